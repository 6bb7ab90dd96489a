package com.ellelor.communication.cloud.data;

import android.content.Context;
import android.content.SharedPreferences;

public class HS_InAuthor {
	public Context context;
	/**
	 * Eagerly created singleton; every caller shares the same context, init flag and timer state.
	 */
	private static final HS_InAuthor instance = new HS_InAuthor();
	private boolean iniflag = false;
	private boolean timer_run = false;
	public  static HS_InAuthor getInstance(){
		return instance;
	}
	
	
	// Copies the user's stored credentials into the shared SDK author preferences.
	public void initAuthor(Context context, String user){
		// Reads from a per-user file named by the user string plus "userinfo"; missing keys are
		// copied as empty strings.
		SharedPreferences shared = context.getSharedPreferences(user+"userinfo", context.MODE_PRIVATE);
		String HS_email = shared.getString("email", "");
		String HS_apiName = shared.getString("apiName", "");
		String HS_Host = shared.getString("Host", "");
		String HS_accessToken = shared.getString("accessToken", "");
		String HS_refreshToken = shared.getString("refreshToken", "");
		String HS_client_id = shared.getString("client_id", "");
		String HS_client_secret = shared.getString("client_secret", "");
		SharedPreferences shared_input = context.getSharedPreferences("brivaza.sdk.author", context.MODE_PRIVATE);
		SharedPreferences.Editor shared_editor = shared_input.edit();
		shared_editor.putString("email", HS_email);
	    shared_editor.putString("apiName", HS_apiName);
	    shared_editor.putString("Host", HS_Host);
	    shared_editor.putString("accessToken", HS_accessToken);
	    shared_editor.putString("refreshToken", HS_refreshToken);
	    shared_editor.putString("client_id", HS_client_id);
	    shared_editor.putString("client_secret", HS_client_secret);
	    // Synchronous commit, so the author preferences are written before the context is stored
	    // and any upload timer starts.
	    shared_editor.commit();
	    this.context = context;

	}
	/**
	 * Starts the upload timer at most once per process; call initAuthor first or the timer gets a
	 * null context.
	 */
	public void run()	{
		if (!timer_run){
			new HS_Up(this.context).Start_timer();
			timer_run = true;
		}
	}
}
