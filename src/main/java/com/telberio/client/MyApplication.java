/*
 * Application subclass that sets up app-wide services through BaseApplication hooks. It reads the
 * API domain from manifest meta-data and opens the greenDAO session. It builds an SSL socket
 * factory from the xhk.cer certificate for Volley and Retrofit, and initializes Fresco and the
 * chat helper. It also runs the server-side logout: a network check, then a Volley LogoutRequest
 * whose success listener logs out of chat and clears the saved login flag. Confirming either the
 * conflict dialog or the doctor-change dialog goes through that same logout and ends on the login
 * screen.
 */
package com.telberio.client;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.support.multidex.MultiDex;

import com.easemob.EMCallBack;
import com.easemob.easeui.utils.EaseCommonUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp.OkHttpImagePipelineConfigFactory;
import com.telberio.client.chat.ChatHelper;
import com.telberio.client.http.LogoutRequest;
import com.telberio.common.prefs.TokenUtil;
import com.galdarel.zkyutils.BaseApplication;
import com.galdarel.zkyutils.download.RetrofitFactory;
import com.galdarel.zkyutils.http.SSLSocketFactoryUtils;
import com.galdarel.zkyutils.http.VolleyRequestSender;
import com.galdarel.zkyutils.utils.DebugUtils;
import com.galdarel.zkyutils.widget.CustomAlertDialog;

import green.dao.jiaping.DaoMaster;
import green.dao.jiaping.DaoSession;
import green.dao.jiaping.upgrade.MyOpenHelper;

public class MyApplication extends BaseApplication {

	private DaoSession daoSession;

	@Override
	public void onCreate() {
		super.onCreate();
		MyApplication.instance = this;
		// 从meta-data中读取URL_DOMAIN
		try {
			PackageManager pm = getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			// If the meta-data has no URL_DOMAIN key, baseUrl becomes null. A missing package is
			// only logged.
			baseUrl = appInfo.metaData.getString("URL_DOMAIN");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		DebugUtils.enabled = false;
	}

	/**
	 * Static handle that other code reads; the logout success listener uses it to reach the chat
	 * helper.
	 */
	public static MyApplication instance = null;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex has to be installed in attachBaseContext, before classes from secondary dex
		// files are loaded.
		MultiDex.install(this);
	}


	@Override
	protected void initDataStore() {
		MyOpenHelper helper = new MyOpenHelper(this, "HUANT_TAI_JI_DB", null);
		// Opening a writable database lets the open helper create or upgrade the schema.
		// daoSession stays null, and getDaoSession returns null, until this hook has run.
		SQLiteDatabase db = helper.getWritableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);
		daoSession = daoMaster.newSession();
	}

	@Override
	protected void initLibraries() {

		//第三方Http请求
		SSLSocketFactoryUtils.createSSLSocketFactory(getApplicationContext(), "xhk.cer");
		// The socket factory is created first and then given to both Volley and Retrofit, so both
		// use the same instance.
		VolleyRequestSender.getInstance(getApplicationContext()).setSslSocketFactory(SSLSocketFactoryUtils.getSslSocketFactory());
		RetrofitFactory.setSslSocketFactory(SSLSocketFactoryUtils.getSslSocketFactory());
	}

	@Override
	protected void initFresco() {
		Fresco.initialize(this, OkHttpImagePipelineConfigFactory
				.newBuilder(this, RetrofitFactory.createHttpClient())
				.build());
	}

	public DaoSession getDaoSession() {
		return daoSession;
	}

	@Override
	protected void initThirdParty() {
		// 环信
		ChatHelper.getInstance(this).init();
	}

	// 登出环信
	public void logout(final EMCallBack callback) {
		// With no network, the callback gets error code 0 and the network_disabled string, and no
		// request is sent.
		if (!EaseCommonUtils.isNetWorkConnected(this)) {
			if (callback != null) {
				callback.onError(0, getString(R.string.network_disabled));
			}
			return;
		}

		LogoutRequest logoutRequest = new LogoutRequest(
				new LogoutSuccessListener(this, callback),
				new LogoutErrorListener(this, callback)
		);
		logoutRequest.token = TokenUtil.getToken(getApplicationContext());
		VolleyRequestSender.getInstance(getApplicationContext()).send(logoutRequest);
	}

	/**
	 * Holds the conflict-pending flag; this class only stores it through the two overrides below
	 * and never acts on it.
	 */
	private boolean logoutPending;

	@Override
	public boolean isConflictPending() {
		return logoutPending;
	}

	@Override
	public void setConflictPending(boolean pending) {
		this.logoutPending = pending;
	}

	@Override
	public void onConflictConfirmed(CustomAlertDialog dialog) {
		logoutWithDialog(dialog);
	}

	@Override
	public void onDoctorChangeConfirmed(CustomAlertDialog dialog) {
		logoutWithDialog(dialog);
	}

	/**
	 * Holds the doctor-change-pending flag, read and written only through the getter and setter
	 * below.
	 */
	private boolean restartPending;

	@Override
	public boolean isDoctorChangePending() {
		return restartPending;
	}

	@Override
	public void setDoctorChangePending(boolean pending) {
		this.restartPending = pending;
	}

	/**
	 * Confirming either the conflict or the doctor-change dialog triggers a full logout that ends
	 * on the login screen.
	 */
	private void logoutWithDialog(CustomAlertDialog dialog) {
		logout(new LogoutCallback(this, dialog));
	}

}
