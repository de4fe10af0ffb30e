/*
 * Stores a boolean fixed at construction, which only the getter exposes afterwards.
 */
package com.cynorix.cloundlibrary.manager.b;

public class ImmutableFlag {
    /**
     * 默认不可用
     */
    private boolean enabled;

    public ImmutableFlag(boolean enabled) {
        this.enabled = enabled;
    }
    public boolean getEnabled() {
        return enabled;
    }
}
