/*
 * Holds the listener that receives measurement, status and result callbacks. Each notify method
 * walks a cloned enumeration and calls the matching Interface_Observer_Bluetooth method on the
 * caller's thread. attach clears the list before adding, so because the list is private and
 * changed only by attach and detach, at most one listener is held.
 */
package brivaza.android.sdk.BP.observer.bluetooth;

import java.util.Enumeration;
import java.util.Vector;

public class Subject_Bluetooth {

	private  Vector listeners = new Vector();
	
	/**
	 * Attaching a second listener drops the first, and attaching the same one twice still leaves a
	 * single entry.
	 */
	public void attach(Interface_Observer_Bluetooth obs){
		listeners.clear();
		listeners.add(obs);
	
	}
	
	/**
	 * Vector.remove matches by equals; removing an object that is not attached leaves the list
	 * unchanged.
	 */
	public void detach(Interface_Observer_Bluetooth obs){
		
		listeners.remove(obs);
		
	}
	
	/**
	 * The enumeration runs over a clone, so detaching or attaching inside a callback doesn't
	 * disturb the notification in progress. The casts in the notify methods hold because attach
	 * only accepts Interface_Observer_Bluetooth.
	 */
	public Enumeration observers(){
		
		return ((Vector)listeners.clone()).elements();
		
	}
	
	//通知观察者角度信息.
	public void notifyObserverAngle(int angle){
		
		//创建枚举对象
		Enumeration enumeration =  observers();
		
		//遍历Vector中所有对象并更新对象状态.
		while( enumeration.hasMoreElements() ){

			 ((Interface_Observer_Bluetooth)enumeration.nextElement()).msgAngle(angle);
			
		}

	}
	
	//通知观察者电池信息.
	public void notifyObserverBattery(int iPower){
		
		//创建枚举对象
		Enumeration enumeration =  observers();
		
		//遍历Vector中所有对象并更新对象状态.
		while( enumeration.hasMoreElements() ){
			
			((Interface_Observer_Bluetooth)enumeration.nextElement()).msgBattery(iPower);
			
		}
		
	}
	
	//通知观察者错误信息.
	public void notifyObserverErrorMsg(int errorCode){
		
		//创建枚举对象
		Enumeration enumeration =  observers();
		
		//遍历Vector中所有对象并更新对象状态.
		while( enumeration.hasMoreElements() ){
			
			 ((Interface_Observer_Bluetooth)enumeration.nextElement()).msgError(errorCode );
			
		}
		
	}
	
	//通知观察者Inden信息.
	public void notifyObserverInden(){
		
		//创建枚举对象
		Enumeration enumeration =  observers();
		
		//遍历Vector中所有对象并更新对象状态.
		while( enumeration.hasMoreElements() ){
			
			 ((Interface_Observer_Bluetooth)enumeration.nextElement()).msgInden();
			
		}
		
	}
	
	//通知观察者测量信息.
	public void notifyObserverMeasure(int pressure, int wave[], boolean heartBeat ){
		
		//创建枚举对象
		Enumeration enumeration =  observers();
		
		//遍历Vector中所有对象并更新对象状态.
		while( enumeration.hasMoreElements() ){
			
			 ((Interface_Observer_Bluetooth)enumeration.nextElement()).msgMeasure(pressure, wave, heartBeat);
			
		}
		
	}
	
	//通知观察者关机信息.
	public void notifyObserverPowerOff(){
		
		//创建枚举对象
		Enumeration enumeration =  observers();
		
		//遍历Vector中所有对象并更新对象状态.
		while( enumeration.hasMoreElements() ){
			
			((Interface_Observer_Bluetooth)enumeration.nextElement()).msgPowerOff();
			
		}
		
	}
	
	//通知观察者压力信息.
	public void notifyObserverPressure(int pressure ){
		
		//创建枚举对象
		Enumeration enumeration =  observers();
		
		//遍历Vector中所有对象并更新对象状态.
		while( enumeration.hasMoreElements() ){
			
			((Interface_Observer_Bluetooth)enumeration.nextElement()).msgPressure(pressure);
			
		}
		
	}
	
	//通知观察者结果信息.
	public void notifyObserverResult(int bp[] ){
		
		//创建枚举对象
		Enumeration enumeration =  observers();
		
		//遍历Vector中所有对象并更新对象状态.
		while( enumeration.hasMoreElements() ){
			
			((Interface_Observer_Bluetooth)enumeration.nextElement()).msgResult(bp );
			
		}
		
	}
	
	/**
	 * Passes the user status to each observer's msgUserStatus.
	 */
	public void notifyObserverUserStatus(int status){
		
		//创建枚举对象
		Enumeration enumeration =  observers();
		
		//遍历Vector中所有对象并更新对象状态.
		while( enumeration.hasMoreElements() ){
			
			((Interface_Observer_Bluetooth)enumeration.nextElement()).msgUserStatus(status);
		}
		
	}
	
	//通知观察者归零中信息.
	public void notifyObserverZeroIng(){
		
		//创建枚举对象
		Enumeration enumeration =  observers();
		
		//遍历Vector中所有对象并更新对象状态.
		while( enumeration.hasMoreElements() ){
			
			((Interface_Observer_Bluetooth)enumeration.nextElement()).msgZeroIng();
			
		}
		
	}
	
	//通知观察者归零结束信息.
	public void notifyObserverZeroOver(){
		
		//创建枚举对象
		Enumeration enumeration =  observers();
		
		//遍历Vector中所有对象并更新对象状态.
		while( enumeration.hasMoreElements() ){
			
			((Interface_Observer_Bluetooth)enumeration.nextElement()).msgZeroOver();
			
		}
		
	}
	
}
