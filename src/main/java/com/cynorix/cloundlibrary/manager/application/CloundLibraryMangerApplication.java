/*
 * Sets up process-wide services when the app starts. onCreate stores this object in the static
 * instance and installs the crash handler. It then gives ImageLoader an OkHttp client and
 * initialises SpCache and AppSingleton. getResources is overridden so every call resets the
 * configuration to defaults, which keeps font scale at 1.
 */
package com.cynorix.cloundlibrary.manager.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.cynorix.cloundlibrary.manager.network.image.ImageLoader;
import com.cynorix.cloundlibrary.manager.storage.SpCache;
import com.cynorix.cloundlibrary.manager.util.singleton.AppSingleton;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class CloundLibraryMangerApplication extends Application {


    /**
     * Null until onCreate runs, so getInstance returns null before that.
     */
    static CloundLibraryMangerApplication instance;

    public Context appContext;

    public static CloundLibraryMangerApplication getInstance() {
        return instance;
    }

    private void initHttpClient() {
        // Both timeouts are 10 * 2000 = 20000 ms, or 20 seconds.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10 * 2000, TimeUnit.MILLISECONDS)
                .readTimeout(10 * 2000, TimeUnit.MILLISECONDS)
                .build();
        ImageLoader.setHttpClient(okHttpClient);
    }

    public void initContext(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * 初始化基础组件
     */
    public void initBaseComponent() {
        // Preferences are stored under the name "cloud_library_manager", private to this app; this
        // must run before anything reads SpCache.
        SpCache.init(this, "cloud_library_manager", MODE_PRIVATE);
        AppSingleton.getInstance().init(this);
    }

    //禁止更改系统字体
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        // A default Configuration has font scale 1, so the user's font-size setting is overridden
        // on each call.
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initContext(this);
        // The handler is installed before the remaining setup, so an uncaught exception thrown
        // later on the main thread reaches CrashHandler.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.create(this));
        initHttpClient();
        initBaseComponent();
        getResources(); //禁止更改系统字体
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // System.gc only requests a collection; the runtime may ignore it.
        System.gc();
    }
}
