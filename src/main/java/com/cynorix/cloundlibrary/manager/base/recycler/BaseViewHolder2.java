/*
 * Wraps a RecyclerView item view and finds its child views by id, caching each lookup in a
 * SparseArray so repeated binds skip findViewById. Each set* method fetches a child through
 * getView, changes one property and returns the holder, so calls can be chained while binding a
 * row. The constructor stores the holder as the item view's tag, so code that only has the view
 * can get the holder back.
 */
package com.cynorix.cloundlibrary.manager.base.recycler;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecycleView ViewHolder
 */

public class BaseViewHolder2 extends RecyclerView.ViewHolder {

    /**
     * Maps view id to child view; filled lazily by getView and never cleared.
     */
    private SparseArray<View> views;
    private View rootView;
    private int layoutId;

    public BaseViewHolder2(Context context, int layoutId, View itemView) {
        super(itemView);
        this.views = new SparseArray<>();
        this.layoutId = layoutId;
        this.rootView = itemView;
        itemView.setTag(this);
    }

    /**
     * The found view is cast to ImageView, so an id naming a view of another type throws
     * ClassCastException.
     */
    public BaseViewHolder2 setImageRes(int id, int resId) {
        ((ImageView)getView(id)).setImageResource(resId);
        return this;
    }

    public BaseViewHolder2 setOnClickListener2(int id, View.OnClickListener onClickListener) {
        getView(id).setOnClickListener(onClickListener);
        return this;
    }

    public BaseViewHolder2 setTag2(int id, Object tag) {
        getView(id).setTag(tag);
        return this;
    }

    public BaseViewHolder2 setText2(int id, CharSequence content) {
        ((TextView)getView(id)).setText(content);
        return this;
    }

    public BaseViewHolder2 setStringText(int id, String content) {
        ((TextView)getView(id)).setText(content);
        return this;
    }

    public BaseViewHolder2 setTextColor2(int id, int color) {
        ((TextView)getView(id)).setTextColor(color);
        return this;
    }

    public BaseViewHolder2 setVisibility2(int id, int visibility) {
        getView(id).setVisibility(visibility);
        return this;
    }


    public int getLayoutId() {
        return layoutId;
    }

    /**
     * Returns the cached view when present, otherwise searches rootView and caches the result. A
     * null from findViewById is stored too, but because the check is view == null, an id not in
     * the layout is searched again on every call. The cast to V is unchecked, so the caller's
     * expected type is not verified here.
     */
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = rootView.findViewById(id);
            views.put(id, view);
        }
        return (V)view;
    }


}
