/*
 * Holds a store room's id, name, number, book flag and type, all set once in the constructor and
 * read through getters.
 */
package com.cynorix.cloundlibrary.manager.bean;

public class LibStoreRoomBean {
    private String mName;
    private RoomType mRoomType;
    private boolean mHasBook;
    private long mNumber;
    private long mId;

    public long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public long getNumber() {
        return mNumber;
    }

    public RoomType getRoomType() {
        return mRoomType;
    }

    public boolean isHasBook() {
        return mHasBook;
    }

    public LibStoreRoomBean(long id, String name, long number, boolean hasBook, RoomType roomType) {
        mId = id;
        mName = name;
        mNumber = number;
        mHasBook = hasBook;
        mRoomType = roomType;
    }

    /**
     * RoomType is a non-static inner class, so creating one needs an enclosing LibStoreRoomBean
     * instance, as in outer.new RoomType(1, desc); it pairs an index with a description.
     */
    public class RoomType {
        private int mIndex;
        private String mDesc;

        public String getDesc() {
            return mDesc;
        }

        public RoomType(int index, String desc) {
            mIndex = index;
            mDesc = desc;
        }

        public int getIndex() {
            return mIndex;
        }
    }
}
