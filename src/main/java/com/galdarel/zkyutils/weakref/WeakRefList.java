/*
 * Keeps a list of weakly held items without duplicates, matching by identity. Cleared references
 * are never pruned and stay in the public list until removed.
 */
package com.galdarel.zkyutils.weakref;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WeakRefList<T> {
	
	public List<WeakReference<T>> items = new ArrayList<WeakReference<T>>();
	
	public void add(T item){
		for(WeakReference<T> weakRef : items){
			if(weakRef.get() == item)
				return;
		}
		
		WeakReference<T> weakRef = new WeakReference<T>(item);
		items.add(weakRef);
	}
	
	public void remove(T item){
		for(int i = 0; i < items.size(); i++){
			WeakReference<T> weakRef = items.get(i);
			if(weakRef.get() == item) {
				// Only the first match is removed.
				items.remove(i);
				break;
			}
		}
	}
	 
}
