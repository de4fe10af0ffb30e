/*
 * Manages the comments on one target id: paged loading, adding top-level comments and replies, and
 * deleting comments and replies. Each action is a request run on the io scheduler, with results on
 * the main thread. After adding a comment or reply, or deleting a reply, a success reloads page 1
 * through loadComments, so the list is refreshed from the server instead of being edited locally.
 * Deleting a comment calls showEmptyState instead. The add and reply-delete methods call
 * view.hideLoading() before the request, and every write callback calls view.showLoading() once an
 * answer arrives. Errors share one pattern: 1005 and 1006 map to fixed strings through
 * showCommentHidden.
 */
package com.cynorix.cloundlibrary.manager.presenter;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BasePresenter;
import com.cynorix.cloundlibrary.manager.base.Presenter;
import com.cynorix.cloundlibrary.manager.bean.BaseListBean;
import com.cynorix.cloundlibrary.manager.bean.CommentBean;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.remote.error.ApiException;
import com.cynorix.cloundlibrary.manager.inventory.view.CommentManageView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentPresenter extends BasePresenter<CommentManageView> implements Presenter {

    /**
     * Id of the commented target. It is used as the target of every load and publish, and
     * removeComment sends it as the id to delete.
     */
    private final long targetId;

    public CommentPresenter(long targetId) {
        this.targetId = targetId;
    }

    /**
     * Deletes by targetId itself, not by a comment id. Unlike the other write methods it makes no
     * view call before the request, and on success it shows the empty state without reloading.
     */
    public void removeComment(){
        addSubscription(DataManager.getInstance().deleteComment(String.valueOf(targetId)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        view.showLoading();
                        if (e instanceof ApiException) {
                            int errorCode = ((ApiException) e).getErrorCode();
                            // Codes 1005 and 1006 return early after their message, so
                            // network_fault is shown only for other errors, including failures
                            // that are not ApiException.
                            if (errorCode == 1005) {
                                //异地登录的错误码
                                view.showCommentHidden(R.string.kicked_offline);
                                return;
                            } else if (errorCode == 1006) {
                                //超时的错误码
                                view.showCommentHidden(R.string.operate_timeout);
                                return;
                            }
                        }
                        view.showCommentDeleted(R.string.network_fault);
                    }

                    @Override
                    public void onNext(Boolean result) {
                        if (view == null) {
                            return;
                        }
                        view.showLoading();
                        view.showEmptyState();
                    }
                }));

    }

    public void removeReply(final long replyId){
        // This call has no null check, so a view must be attached when removeReply is called. The
        // same holds for addComment and addReply.
        view.hideLoading();
        addSubscription(DataManager.getInstance().deleteReply(String.valueOf(replyId)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        view.showLoading();
                        if (e instanceof ApiException) {
                            int errorCode = ((ApiException) e).getErrorCode();
                            if (errorCode == 1005) {
                                //异地登录的错误码
                                view.showCommentHidden(R.string.kicked_offline);
                                return;
                            } else if (errorCode == 1006) {
                                //超时的错误码
                                view.showCommentHidden(R.string.operate_timeout);
                                return;
                            }
                        }
                        view.showCommentDeleted(R.string.network_fault);
                    }

                    @Override
                    public void onNext(Boolean result) {
                        if (view == null) {
                            return;
                        }
                        view.showLoading();
                        // The reload that follows passes isAddComment false, so refreshing after a
                        // deleted reply never triggers showCommentCount.
                        view.showRefreshComplete();
                        //删除评论回复后，刷新当前评论列表
                        loadComments(1, false);
                    }
                }));
    }

    /**
     * Fetches pages of 10 comments. isAddComment matters only when the returned page has entries,
     * and then showCommentCount(1) follows showComments. A null or empty response goes to
     * showRefreshing, with pageNo == 1 as the first-page flag.
     */
    public void loadComments(final int pageNo, final boolean isAddComment) {
        addSubscription(DataManager.getInstance().getComments(targetId, pageNo, 10).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseListBean<CommentBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        if (e instanceof ApiException) {
                            int errorCode = ((ApiException) e).getErrorCode();
                            if (errorCode == 1005) {
                                //异地登录的错误码
                                view.showCommentHidden(R.string.kicked_offline);
                                return;
                            } else if (errorCode == 1006) {
                                //超时的错误码
                                view.showCommentHidden(R.string.operate_timeout);
                                return;
                            }
                        }
                        // Unlike the write methods, load errors other than 1005 and 1006 go to
                        // showCommentStatus with the first-page flag, and no showLoading call is
                        // made.
                        view.showCommentStatus(R.string.network_fault,  pageNo == 1);
                    }

                    @Override
                    public void onNext(BaseListBean<CommentBean> response) {
                        if (view == null) {
                            return;
                        }
                        if (response != null && response.mList != null && response.mList.size() > 0) {
                            view.showComments(response.mList, response.mTotalCount, pageNo == 1);
                            if(isAddComment){
                                view.showCommentCount(1);
                            }
                        } else {
                            view.showRefreshing(pageNo == 1);
                        }
                    }
                }));
    }

    public void addComment(String comment) {
        view.hideLoading();
        // The operator id is read from DataManager on each call and sent as the publisher.
        String mOperateID = DataManager.getInstance().getOperatorInfo().mOperaterId;
        // Publish type 1 with an empty parent id marks a top-level comment. addReply sends type 2
        // with the parent comment's id instead.
        addSubscription(DataManager.getInstance().publishComment(String.valueOf(targetId), "", mOperateID, 1, comment)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        view.showLoading();
                        if (e instanceof ApiException) {
                            int errorCode = ((ApiException) e).getErrorCode();
                            if (errorCode == 1005) {
                                //异地登录的错误码
                                view.showCommentHidden(R.string.kicked_offline);
                                return;
                            } else if (errorCode == 1006) {
                                //超时的错误码
                                view.showCommentHidden(R.string.operate_timeout);
                                return;
                            }
                        }
                        view.showCommentDeleted(R.string.network_fault);
                    }

                    @Override
                    public void onNext(Boolean result) {
                        if (view == null) {
                            return;
                        }
                        view.showLoading();
                        // The reload that follows passes isAddComment true, so a non-empty first
                        // page also triggers showCommentCount(1).
                        view.showLoadMoreComplete();
                        //添加评论后，刷新当前评论列表
                        loadComments(1, true);
                    }
                }));
    }

    public void addReply(long commentID, String comment) {
        view.hideLoading();
        String mOperateID = DataManager.getInstance().getOperatorInfo().mOperaterId;
        // This is the same publish call as in addComment, but with type 2 and commentID as the
        // parent. For commentID 42 the parent argument is "42".
        addSubscription(DataManager.getInstance().publishComment(String.valueOf(targetId), String.valueOf(commentID), mOperateID, 2, comment)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        view.showLoading();
                        if (e instanceof ApiException) {
                            int errorCode = ((ApiException) e).getErrorCode();
                            if (errorCode == 1005) {
                                //异地登录的错误码
                                view.showCommentHidden(R.string.kicked_offline);
                                return;
                            } else if (errorCode == 1006) {
                                //超时的错误码
                                view.showCommentHidden(R.string.operate_timeout);
                                return;
                            }
                        }
                        view.showCommentDeleted(R.string.network_fault);
                    }

                    @Override
                    public void onNext(Boolean result) {
                        if (view == null) {
                            return;
                        }
                        view.showLoading();
                        view.showLoadMoreComplete();
                        //回复评论后，刷新当前评论列表
                        loadComments(1, true);
                    }
                }));
    }
}
