/*
 * Runs the authorization request away from the caller's thread and shows its result in a dialog.
 * The text is the result's message, an "Authorization" line, then one name and description pair
 * per item; OK goes to AuthConfirmListener and cancel to AuthCancelListener. If the request
 * throws, status 8 is reported and no dialog appears.
 */
package brivaza.android.sdk.BP.usb;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

import brivaza.android.sdk.BP.auth.AuthClient;
import brivaza.android.sdk.BP.auth.AuthItem;
import brivaza.android.sdk.BP.auth.AuthResult;

 final class AuthDialogThread extends Thread{
   USBControlForBP control;
    private final Context context;
    private final String appId;
    private final String appKey;
    
    AuthDialogThread(USBControlForBP control, Context context, String appid, String appkey){
    	this.control = control;
    	this.context = context;
    	this.appId = appid;
    	this.appKey = appkey;
    }
    
	@Override
	public final void run(){
		  String sessionToken = control.userId;
		  AuthClient conn = new AuthClient(this.context);
		  String v = "";
		  AuthResult authResult = null;
		  try{
		  authResult = conn.requestAuthorization(this.appId, this.appKey);
		  ArrayList items = authResult.getItems();
		if (items.size() > 0 && items != null){
			  v = "";
			  for(int i=0;i<items.size();i++){
				AuthItem item = (AuthItem)items.get(i);
				// Each item adds its name, a colon and a line break, then its description and a
				// line break.
				v += item.getName()+":\n"+item.getDescription()+"\n";
			  }
         }
		  v = authResult.getMessage() + "Authorization : \n" + v;
		  }catch(Exception e){
			  Message msg = new Message();
			  msg.what = 8;
			  control.controlSubject.notifyObserverUserStatus(8);
		  }
		  // Without a result there is nothing to show
		  if (authResult == null) {
			  return;
		  }
		  // A plain Thread has no Looper, and the dialog needs one on this thread; loop() then
		  // keeps serving this thread's messages, so run does not return here.
		  Looper.prepare();
		  new AlertDialog.Builder(this.context).setTitle(authResult.getTitle()).setMessage(v).setPositiveButton("OK", new AuthConfirmListener(this, this.context, this.appId, this.appKey, sessionToken)).setOnCancelListener(new AuthCancelListener(this)).show();
		  Looper.loop();
		}
}
