/*
 * Display callbacks for comment moderation: a page of CommentBean with its total, delete, hide and
 * status results reported by list position, the count, an empty state, loading, and refresh and
 * load-more completion.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.bean.CommentBean;
import com.cynorix.cloundlibrary.manager.base.Model;

import java.util.List;

public interface CommentManageView extends Model {

    void showEmptyState();

    /**
     * Results are keyed by an int position rather than by a comment identifier.
     */
    void showCommentDeleted(int position);

    void showCommentHidden(int position);

    void showComments(List<CommentBean> comments, int total, boolean refreshing);

    void hideLoading();

    void showLoading();

    void showRefreshing(boolean refreshing);

    void showCommentStatus(int position, boolean hidden);

    void showRefreshComplete();

    void showLoadMoreComplete();

    void showCommentCount(int count);
}
