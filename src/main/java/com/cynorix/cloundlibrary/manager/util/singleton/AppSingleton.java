package com.cynorix.cloundlibrary.manager.util.singleton;

import android.content.Context;

import com.cynorix.cloundlibrary.manager.logic.bean.Library;

/**
 * Holds the application context for the app's singletons and the library the operator logged in
 * to; release drops them on exit.
 */
public class AppSingleton {

    private static final AppSingleton INSTANCE = new AppSingleton();

    private Context context;
    private Library library;

    public static AppSingleton getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Library getLibrary() {
        return library;
    }

    public void setLibrary(Library library) {
        this.library = library;
    }

    public void release() {
        context = null;
        library = null;
    }
}
