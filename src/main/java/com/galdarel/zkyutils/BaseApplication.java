package com.galdarel.zkyutils;

import android.app.Application;
import android.content.Context;

import com.galdarel.zkyutils.widget.CustomAlertDialog;

/**
 * A base application whose subclasses supply library setup. The static instance is set as soon as
 * onCreate starts.
 */
public abstract class BaseApplication extends Application {
    public static String baseUrl;
    public static BaseApplication instance = null;
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set before the init hooks run, so they can already reach it.
        instance = this;
        context = getApplicationContext();
        //初始化第三方库
        initLibraries();
        //初始化数据存储库
        initDataStore();
        //初始化Fresco
        initFresco();
        //初始化第三方库或自定义组件
        initThirdParty();
    }

    /**
     * 初始化第三方库
     */
    protected abstract void initLibraries();
    /**
     * 初始化数据存储库
     */
    protected abstract void initDataStore();

    /**
     * 初始化第三方库或自定义组件
     */
    protected abstract void initThirdParty();

    /**
     * 初始化Fresco
     */
    protected void initFresco() {
        // This runs after initDataStore and before initThirdParty. A subclass that overrides it
        // without calling super leaves Fresco uninitialized.
        com.facebook.drawee.backends.pipeline.Fresco.initialize(this);
    }

    public abstract void setConflictPending(boolean pending);

    public void setDoctorChangePending(boolean pending) {
    }

    /**
     * Whether a sign-in elsewhere has ended this one and the user has not yet been told
     */
    public boolean isConflictPending() {
        // By default nothing is pending, neither a conflict nor a doctor change. Subclasses
        // override these to change that.
        return false;
    }

    public boolean isDoctorChangePending() {
        return false;
    }

    public void onConflictConfirmed(CustomAlertDialog dialog) {
    }

    public void onDoctorChangeConfirmed(CustomAlertDialog dialog) {
    }
}
