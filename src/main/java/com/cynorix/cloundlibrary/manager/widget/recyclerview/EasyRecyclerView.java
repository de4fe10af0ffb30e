/*
 * Builds its whole view tree in code: a SwipeRefreshLayout holding the RecyclerView, then a
 * centered spinner and two full-size message texts, all stacked in one frame. The private show
 * method keeps exactly one of these four visible. Callers set the list up through the setters
 * here, pick a state by hand with showEmpty and showError, or let setAdapterWithProgress move
 * between spinner, list and empty state as the adapter reports changes.
 */
package com.cynorix.cloundlibrary.manager.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.decoration.DividerDecoration;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.swipe.OnRefreshListener;

/**
 * A RecyclerView in a pull-to-refresh frame, with a progress, an empty and an error state. After
 * setAdapterWithProgress the progress shows until the adapter's data first changes; from then on
 * an empty adapter shows the empty state.
 */
public class EasyRecyclerView extends FrameLayout {

    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final View progressView;
    private final TextView emptyView;
    private final TextView errorView;

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshLayout = new SwipeRefreshLayout(context);
        // Pull-to-refresh stays off until setRefreshListener turns it on, so without a listener a
        // pull does nothing.
        refreshLayout.setEnabled(false);
        recyclerView = new RecyclerView(context);
        refreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressView = new ProgressBar(context);
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        emptyView = stateText(context, R.string.no_datas);
        errorView = stateText(context, R.string.network_fault);
        // The list is the state shown at start, with spinner and texts hidden.
        showRecycler();
    }

    private TextView stateText(Context context, int text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * Takes one of the four views; passing any other view hides all four.
     */
    private void show(View shown) {
        refreshLayout.setVisibility(shown == refreshLayout ? VISIBLE : GONE);
        progressView.setVisibility(shown == progressView ? VISIBLE : GONE);
        emptyView.setVisibility(shown == emptyView ? VISIBLE : GONE);
        errorView.setVisibility(shown == errorView ? VISIBLE : GONE);
    }

    private void showRecycler() {
        show(refreshLayout);
    }

    public void showEmpty() {
        // Ends a pull-refresh that led here, so the refresh spinner is off when the list is shown
        // again later.
        refreshLayout.setRefreshing(false);
        show(emptyView);
    }

    public void showError() {
        refreshLayout.setRefreshing(false);
        show(errorView);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        showRecycler();
    }

    public void setAdapterWithProgress(final RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        show(progressView);
        // With no adapter the spinner stays until another state is chosen by hand.
        if (adapter == null) {
            return;
        }
        // Only onChanged is handled, which notifyDataSetChanged triggers; RecyclerArrayAdapter
        // reports every change that way while its notifyOnChange is true.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshLayout.setRefreshing(false);
                // Example: a first page of zero rows shows the empty text; a later page of 20 rows
                // shows the list again. Each change also ends the pull spinner.
                if (adapter.getItemCount() == 0) {
                    show(emptyView);
                } else {
                    showRecycler();
                }
            }
        });
    }

    public void setItemDecoration(int color, int height, int paddingLeft, int paddingRight) {
        // Each call adds one more DividerDecoration next to any added before.
        recyclerView.addItemDecoration(new DividerDecoration(color, height, paddingLeft, paddingRight));
    }

    public void setRefreshListener(OnRefreshListener listener) {
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }
}
