package com.cynorix.cloundlibrary.manager.ui.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over its data; subclasses make and fill the rows, this class reports row clicks.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T data);
    }

    private final List<T> data = new ArrayList<>();
    private OnItemClickListener<T> onItemClickListener;

    /** Replaces the rows, or adds these after them when append is true. */
    public void setData(List<T> rows, boolean append) {
        if (!append) {
            data.clear();
        }
        if (rows != null) {
            data.addAll(rows);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    /** Puts the row at the position, and shows it when notify is true. */
    public void addItem(int position, T item, boolean notify) {
        data.add(position, item);
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public void removeItem(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        setData(null, false);
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        onItemClickListener = listener;
    }

    /** Fills the row of the item. */
    protected abstract void bindItem(RecyclerView.ViewHolder holder, T item);

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        bindItem(holder, data.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int at = holder.getAdapterPosition();
                if (onItemClickListener != null && at != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(at, data.get(at));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
