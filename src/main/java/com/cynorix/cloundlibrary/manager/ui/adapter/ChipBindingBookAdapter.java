/*
 * Keeps its own list of books and inflates one row per book, showing the barcode, title and price
 * formatted by PriceFormatter.format. Only addAll calls notifyDataSetChanged. After add, remove or
 * clear, the view keeps showing the old rows until the owner notifies it. Every row shares the one
 * click listener, which tells rows apart by the position stored as the row's tag.
 */
package com.cynorix.cloundlibrary.manager.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.bean.BookInfoBean;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * The books of the tag screens: barcode, title and price. A tap on a row goes to the listener with
 * the row's position as the view's tag.
 */
public class ChipBindingBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final View.OnClickListener listener;
    private final List<BookInfoBean> books = new ArrayList<>();

    public ChipBindingBookAdapter(Context context, View.OnClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void add(BookInfoBean book) {
        books.add(book);
    }

    public void addAll(List<BookInfoBean> items) {
        books.addAll(items);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // This removes by index, so it throws for a position outside 0 to size-1. It also shifts
        // every later book down by one.
        books.remove(position);
    }

    public void clear() {
        books.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, so an empty anonymous subclass is enough to hold the inflated
        // row.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.view_chip_binding_book_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookInfoBean book = books.get(position);
        ((TextView) holder.itemView.findViewById(R.id.book_bar_number_tv)).setText(book.mBarNumber);
        ((TextView) holder.itemView.findViewById(R.id.book_title_tv)).setText(book.mProperTitle);
        ((TextView) holder.itemView.findViewById(R.id.book_price_item_tv)).setText(PriceFormatter.format(book.mPrice));
        // The tag is the position at bind time, as an Integer. For example, a row bound at 3 keeps
        // tag 3 after remove(1) until it is rebound, although its book is now at 2.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return books.size();
    }
}
