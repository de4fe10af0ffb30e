/*
 * Holds one lazily created, shared on/off flag that starts enabled; the field is volatile, so a
 * change made on one thread is visible to readers on other threads.
 */
package com.melbebex.www.jcprintersdk;

public class PrintFlagHolder {

    public volatile boolean enabled = true;

    public static PrintFlagHolder instance;

    public static PrintFlagHolder getInstance() {
        if (instance == null) {
            instance = new PrintFlagHolder();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
