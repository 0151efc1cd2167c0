/*
 * Android Application that, in onCreate, stores itself and its application context in static
 * fields, hands itself to SdkGlobalVars and initializes CrashHandler; the static getters return
 * null until onCreate has run.
 */
package com.lanrilia.gxqcdc.common;

import android.app.Application;
import android.content.Context;

public class MainApplication extends Application {
    private static MainApplication self;
    private static Context mContext;

    public MainApplication() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        self = this;
        SdkGlobalVars.getInstance().setApp(this);
        mContext = getApplicationContext();
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);
    }

    public static MainApplication getInstance() {
        return self;
    }
    public static Context getContext(){return mContext;
    }

}
