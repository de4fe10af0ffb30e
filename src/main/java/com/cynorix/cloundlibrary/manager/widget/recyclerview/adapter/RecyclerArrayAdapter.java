/*
 * Keeps the rows in one list and, once a load-more listener is set and at least one row exists,
 * adds a footer row after them. The footer's layout and behaviour follow moreState: in STATE_MORE
 * binding it calls the listener once, guarded by loadingMore; addAll and clear reset the state to
 * STATE_MORE, stopMore and pauseMore switch it. Subclasses create item holders in
 * OnCreateViewHolder and may return view types from getViewType.
 */
package com.cynorix.cloundlibrary.manager.widget.recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter over an array of items, with an optional load-more footer: when the footer comes
 * into view the listener is asked for more; stopMore shows that there is no more, pauseMore that
 * loading failed (a tap on the footer tries again).
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * -1 cannot clash with view types from getViewType as long as subclasses use non-negative
     * ones.
     */
    private static final int TYPE_FOOTER = -1;
    private static final int STATE_MORE = 0;
    private static final int STATE_NO_MORE = 1;
    private static final int STATE_PAUSED = 2;

    protected Context mContext;
    private final List<T> objects = new ArrayList<>();
    /**
     * When false, the mutators and setMoreState change data without telling the RecyclerView, so
     * the caller has to notify it.
     */
    private boolean notifyOnChange = true;
    private OnItemClickListener itemClickListener;
    private OnLoadMoreListener moreListener;
    /**
     * Footer layout ids for each state; 0 leaves the footer an empty frame.
     */
    private int moreLayout, noMoreLayout, errorLayout;
    private int moreState = STATE_MORE;
    /**
     * True from the moment onLoadMore is called until addAll, clear, stopMore or pauseMore;
     * rebinding the footer meanwhile does not ask again.
     */
    private boolean loadingMore;

    public RecyclerArrayAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public int getViewType(int position) {
        return 0;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setCustomMoreView(int moreLayout, int noMoreLayout, int errorLayout, OnLoadMoreListener listener) {
        this.moreLayout = moreLayout;
        this.noMoreLayout = noMoreLayout;
        this.errorLayout = errorLayout;
        moreListener = listener;
    }

    /** Load more with an empty footer. */
    public void setNullMoreView(OnLoadMoreListener listener) {
        // All three layouts are 0, so the footer is an empty frame that still calls onLoadMore
        // when bound.
        setCustomMoreView(0, 0, 0, listener);
    }

    public void stopMore() {
        setMoreState(STATE_NO_MORE);
    }

    public void pauseMore() {
        setMoreState(STATE_PAUSED);
    }

    private void setMoreState(int state) {
        moreState = state;
        loadingMore = false;
        if (moreListener != null && notifyOnChange) {
            notifyDataSetChanged();
        }
    }

    public void setNotifyOnChange(boolean notifyOnChange) {
        this.notifyOnChange = notifyOnChange;
    }

    public void addAll(Collection<? extends T> collection) {
        if (collection != null) {
            objects.addAll(collection);
        }
        // Any addAll, even of null or an empty collection, resets to STATE_MORE and frees
        // loadingMore, so a footer that comes into view again asks for the next page.
        moreState = STATE_MORE;
        loadingMore = false;
        if (notifyOnChange) {
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike addAll and clear, both remove methods leave moreState and loadingMore as they are.
     */
    public void remove(T object) {
        objects.remove(object);
        if (notifyOnChange) {
            notifyDataSetChanged();
        }
    }

    public void remove(int position) {
        objects.remove(position);
        if (notifyOnChange) {
            notifyDataSetChanged();
        }
    }

    public void clear() {
        objects.clear();
        moreState = STATE_MORE;
        loadingMore = false;
        if (notifyOnChange) {
            notifyDataSetChanged();
        }
    }

    public T getItem(int position) {
        return objects.get(position);
    }

    public int getCount() {
        return objects.size();
    }

    /**
     * With no rows there is no footer, so an empty list never calls onLoadMore; the first page has
     * to be loaded another way.
     */
    private boolean hasFooter() {
        return moreListener != null && !objects.isEmpty();
    }

    @Override
    public int getItemCount() {
        return objects.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at index objects.size(); with 3 rows and a listener, positions 0 to 2
        // are items and 3 is the footer.
        return position == objects.size() ? TYPE_FOOTER : getViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            FrameLayout footer = new FrameLayout(parent.getContext());
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder<Object>(footer);
        }
        return OnCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_FOOTER) {
            bindFooter((FrameLayout) holder.itemView);
            return;
        }
        holder.setData(getItem(position));
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind.
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            });
        }
    }

    /** Shows the footer layout of the current state, and asks for more in STATE_MORE. */
    private void bindFooter(FrameLayout footer) {
        // Clears the previous state's view and click handler, since the same frame is rebound each
        // time the state changes.
        footer.removeAllViews();
        footer.setOnClickListener(null);
        // Example: after pauseMore the errorLayout is inflated; a tap calls
        // setMoreState(STATE_MORE), whose notifyDataSetChanged (while notifyOnChange is on)
        // rebinds the footer and, loadingMore being false, calls onLoadMore again.
        int layout = moreState == STATE_MORE ? moreLayout : moreState == STATE_NO_MORE ? noMoreLayout : errorLayout;
        if (layout != 0) {
            LayoutInflater.from(footer.getContext()).inflate(layout, footer, true);
        }
        if (moreState == STATE_MORE) {
            if (!loadingMore) {
                loadingMore = true;
                moreListener.onLoadMore();
            }
        } else if (moreState == STATE_PAUSED) {
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setMoreState(STATE_MORE);
                }
            });
        }
    }
}
