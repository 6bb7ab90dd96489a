/*
 * Handles the OK button of the authorization dialog: it sends the device serial number from
 * AuthClient, with the app id, key and session token, to ApiAuthorizer, publishes the returned
 * code as user status and starts a measurement for codes 1 to 4. Any exception is published as
 * status 8 instead.
 */
package brivaza.android.sdk.BP.usb;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;

import brivaza.android.sdk.BP.auth.ApiAuthorizer;
import brivaza.android.sdk.BP.auth.AuthClient;

 final class AuthConfirmListener implements DialogInterface.OnClickListener{
	  private final Context context;
      private final String appId;
      private final String appKey;
      private final String sessionToken;
      private AuthDialogThread parent;
      
      AuthConfirmListener(AuthDialogThread parent ,Context context, String appid, String appkey, String sessionToken){
          this.parent = parent;
    	  this.context = context;
    	  this.appId = appid;
    	  this.appKey = appkey;
    	  this.sessionToken = sessionToken;
    }
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		  AuthClient conn = new AuthClient(context);
          try {
			String accessToken = conn.getSerialNumber();
			int stateCode;
			stateCode = ApiAuthorizer.authorize(this.context, this.appId, this.appKey, this.sessionToken, "OpenApiBP", accessToken);
			Message msg = new Message();
			msg.what = stateCode;
			parent.control.controlSubject.notifyObserverUserStatus(stateCode);
			// Only these four codes start a measurement; every other code is just reported to the
			// listeners.
			if(stateCode==1||stateCode==2||stateCode==3||stateCode==4){	
			parent.control.startMeasure();
		    }
          }catch(Exception e){
			Message msg = new Message();
			msg.what = 8;
			parent.control.controlSubject.notifyObserverUserStatus(8);
          }
	}
}
