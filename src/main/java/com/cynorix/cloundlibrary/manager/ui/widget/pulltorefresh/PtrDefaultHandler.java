package com.cynorix.cloundlibrary.manager.ui.widget.pulltorefresh;

/**
 * What a pull-down on a PtrFrameLayout starts.
 */
public abstract class PtrDefaultHandler {
    public abstract void onRefreshBegin(PtrFrameLayout frame);
}
