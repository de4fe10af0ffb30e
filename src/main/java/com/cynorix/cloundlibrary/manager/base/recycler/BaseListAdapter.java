/*
 * Binds one item for each row of a shared list. onCreateViewHolder inflates the single layout,
 * onBindViewHolder hands the item at that position to the subclass's onBindData, and the row count
 * is the list's size. The add and clear methods edit that same list in place.
 */
package com.cynorix.cloundlibrary.manager.base.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;
import java.util.List;

/**
 * A list adapter whose rows all use one layout. It works on the list it is given, so changes to
 * that list show after notifyDataSetChanged.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseViewHolder2> {

    protected final Context context;
    /**
     * This is the caller's list itself, not a copy, so an edit by either side is seen by the
     * other.
     */
    protected final List<T> mList;
    private final int layoutId;

    public BaseListAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.mList = data;
        this.layoutId = layoutId;
    }

    protected abstract void onBindData(BaseViewHolder2 holder, int position, T item);

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder2(context, layoutId, LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        onBindData(holder, position, mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void clear() {
        mList.clear();
    }

    /**
     * Later rows shift down by one; index must lie between 0 and the list size.
     */
    public void add(int index, T item) {
        mList.add(index, item);
    }

    public void addAll(int index, Collection<? extends T> items) {
        mList.addAll(index, items);
    }
}
