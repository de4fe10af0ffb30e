/*
 * Immutable pair of a literature type id and its name, both final and set in the constructor.
 */
package com.cynorix.cloundlibrary.manager.bean;

public class LiteratureTypeBean {
    public String getName() {
        return mName;
    }

    public long getTypeId() {
        return mTypeId;
    }

    private final String mName;
    private final long mTypeId;

    public LiteratureTypeBean(long typeId, String name) {
        mTypeId = typeId;
        mName = name;
    }
}
