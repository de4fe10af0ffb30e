/*
 * Holds what one row of a statistics list shows: its text, as either a String or a CharSequence,
 * plus layout hints (width, gravity, line count) and reader, selection and record fields.
 */
package com.cynorix.cloundlibrary.manager.bean;

/**
 * 统计列表
 */
public class StatisticsItem {

    //    0:默认   1：选中
    public int mOperateType = 0;
    public int mGravity;
    //    统计项目或事项
    public CharSequence mContentSequence;
    //    借还书统计列表头portrait
    public String mFaceImg;
    //  借还书统计列表头phone
    public String mPhone;
    //  借还书统计列表头libraryReaderRoleId
    public long mLibraryReaderRoleId;
    //    判断是否有portrait
    public boolean hasFaceImage;
    //    第一行显示的线条数
    public int mLines = 1;
    //    阅览室,借还书等右边数字站多少宽;如果大于0会填上视图右边
    public int mWidth;
    //    统计项目或事项
    public String mContent;
    //    记录id
    public long mId;
    //    是否选中
    public boolean isChoose;
    public boolean isDelEnable;

    public StatisticsItem() {
    }

    /**
     * Fills mContent only and leaves mContentSequence null; a String argument always resolves
     * here, as this is the more specific overload.
     */
    public StatisticsItem(String content, int width, int gravity, int lines) {
        this.mContent = content;
        this.mWidth = width;
        this.mGravity = gravity;
        this.mLines = lines;
    }

    /**
     * Reached only with a non-String CharSequence, such as styled text; mContent stays null.
     */
    public StatisticsItem(CharSequence contentS, int width, int gravity, int lines) {
        this.mContentSequence = contentS;
        this.mWidth = width;
        this.mGravity = gravity;
        this.mLines = lines;
    }
}
