package com.cynorix.cloundlibrary.manager.widget.recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.cynorix.cloundlibrary.manager.util.DensityUtils;

/**
 * A row of a RecyclerArrayAdapter, inflated from a layout; setData fills it. The setters return
 * the holder, so they can be chained.
 */
public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    /** The holder itself, for the row code that fills it. */
    protected final BaseViewHolder<M> holder = this;

    public BaseViewHolder(ViewGroup parent, int layoutRes) {
        this(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void setData(M data) {
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        return (V) itemView.findViewById(id);
    }

    public View getItemView() {
        return itemView;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public BaseViewHolder<M> setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    public BaseViewHolder<M> setImageResource(int id, int resId) {
        ((ImageView) getView(id)).setImageResource(resId);
        return this;
    }

    public BaseViewHolder<M> setVisible(int id, int visibility) {
        getView(id).setVisibility(visibility);
        return this;
    }

    public BaseViewHolder<M> setChecked(int id, boolean checked) {
        ((CompoundButton) getView(id)).setChecked(checked);
        return this;
    }

    public BaseViewHolder<M> setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
        return this;
    }

    /** Loads the image at the url, showing the placeholder until it arrives. */
    public BaseViewHolder<M> setImageUrl(int id, int placeholderRes, String url) {
        Glide.with(getContext()).load(url).placeholder(placeholderRes).into((ImageView) getView(id));
        return this;
    }

    /** Loads the image at the url with rounded corners of the radius in dp. */
    public BaseViewHolder<M> setRoundImageUrl(int id, String url, int placeholderRes, int errorRes, int radius) {
        Glide.with(getContext()).load(url).placeholder(placeholderRes).error(errorRes)
                .transform(new RoundedCorners(DensityUtils.dipToPx(radius))).into((ImageView) getView(id));
        return this;
    }
}
