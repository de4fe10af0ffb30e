/*
 * Immutable key, value and name triple: the constructor stores each argument once, and the final
 * fields are exposed only through getters.
 */
package com.cynorix.cloundlibrary.manager.bean;

public class SingleSelectionConditionBean {
    private final String mKey;
    private final String mValue;
    private final String mName;

    /**
     * Accepts null arguments without checks.
     */
    public SingleSelectionConditionBean(String key, String value, String name) {
        mKey = key;
        mValue = value;
        mName = name;
    }

    public String getKey() {
        return mKey;
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }
}
