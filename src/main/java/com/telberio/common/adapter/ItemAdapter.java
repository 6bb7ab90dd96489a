/*
 * Adapts a list of models to rows built from ItemView subclasses, for use in list widgets. Each
 * row view is created by reflection from the configured class through its single-Context
 * constructor. When no class is configured it comes from ItemViewFactory, and recycled views are
 * reused as they are. getView then pushes the model and the selected flag into the row.
 */
package com.telberio.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galdarel.zkyutils.utils.LogUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class ItemAdapter<T> extends BaseAdapter {
    private final Context context;
    private Class<? extends ItemView> viewClass;
    private List<T> items = new ArrayList<T>();
    /**
     * -1 matches no row position, and nothing in this class changes it, so every row receives
     * false.
     */
    private int selectedPosition = -1;

    public ItemAdapter(Context context, Class<? extends ItemView> viewClass) {
        this.context = context;
        this.viewClass = viewClass;
    }

    @Override
    public int getCount() {
        // A null list, which setItems accepts, is reported as zero rows.
        if (items == null) {
            LogUtils.log("ffa", "======1");
            return 0;
        }
        LogUtils.log("ffa", "======2:" + items.size());
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T data = getItem(position);

        // A recycled view is cast to ItemView, which assumes every row in the list came from this
        // adapter.
        ItemView itemView = obtainView(convertView, data);
        itemView.setModel(data);
        itemView.setIsSelected(position == selectedPosition);
        // Ids start at 1, so position 0 gets id 1.
        itemView.setId(position + 1);

        return itemView;
    }

    public void setItems(List<T> items) {
        this.items = items;
        // notifyDataSetChanged makes the attached list re-query getCount and getView.
        refresh();
    }

    private void refresh() {
        notifyDataSetChanged();
    }

    private ItemView obtainView(View convertView, T model) {
        return convertView != null ? (ItemView) convertView : createView(model);
    }

    private ItemView createView(T model) {
        if (viewClass == null) {
            return ItemViewFactory.createView(context, model);
        }

        try {
            // The class must declare a constructor that takes exactly one Context. setAccessible
            // lets a non-public one be used as well.
            Constructor<? extends ItemView> constructor = viewClass.getDeclaredConstructor(Context.class);
            constructor.setAccessible(true);
            return constructor.newInstance(context);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Any reflection failure falls back to a plain ItemView, whose setModel does nothing, so
        // the row shows up empty.
        return new ItemView<T>(context);
    }
}
