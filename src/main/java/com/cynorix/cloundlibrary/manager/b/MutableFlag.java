/*
 * Wraps a private boolean, false at creation, read and changed through the getter and setter.
 */
package com.cynorix.cloundlibrary.manager.b;

public class MutableFlag {
    /**
     * 默认不可用
     */
    private boolean enabled;
    public boolean getEnabled() {
        return enabled;
    }
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
