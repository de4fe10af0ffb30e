/*
 * Holds one public boolean field, false until some code sets it.
 */
package com.cynorix.cloundlibrary.manager.b;

public class FlagHolder {
    /**
     * 默认不可用
     */
    public boolean enabled;
}
