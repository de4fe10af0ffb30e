package com.cynorix.cloundlibrary.manager.util.singleton;

import android.content.Context;

/**
 * Holds the application context for the app's singletons; release drops it on exit.
 */
public class AppSingleton {

    private static final AppSingleton INSTANCE = new AppSingleton();

    private Context context;

    public static AppSingleton getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void release() {
        context = null;
    }
}
