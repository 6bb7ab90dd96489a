/*
 * When run, asks the control to verify the user via verifyUser, unless the control's authRequested
 * is already set.
 */
package brivaza.android.sdk.BP.usb;

import android.content.Context;

final class ConnectTask implements Runnable{
	private final Context context;
	private USBControlForBP control;
	private final String appId;
	private final String appKey;
	
	ConnectTask(USBControlForBP usbcontrol, Context context, String appid, String appkey){
		this.control = usbcontrol;
		this.context = context;
		this.appId = appid;
		this.appKey = appkey;
	}

	@Override
	public final void run() {
		if(!control.authRequested){
			control.verifyUser(context, appId, appKey);
		}
	}
}
