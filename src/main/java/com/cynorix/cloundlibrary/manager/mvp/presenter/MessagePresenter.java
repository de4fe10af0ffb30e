/*
 * Loads notice pages from DataManager.queryNews on an io thread and hands the results to the
 * attached MsgView on the Android main thread, turning each MsgVo.MsgList item into a MsgInfo.
 * Both requests go through addSubscription from BasePresenter. Every callback checks view first,
 * since it can be null when a reply arrives. readMessage sends one notice's read state and then
 * updates a single row by its position.
 */
package com.cynorix.cloundlibrary.manager.mvp.presenter;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BasePresenter;
import com.cynorix.cloundlibrary.manager.bean.MsgInfo;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.inventory.view.MsgView;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.MsgVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.ReadMsgVo;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The library's notices, page by page, and marking one read. Page 1 refreshes the list.
 */
public class MessagePresenter extends BasePresenter<MsgView> {

    /**
     * Notices asked for per page; every page number is sent with this same size, so pages stay
     * aligned between calls.
     */
    private static final int PAGE_SIZE = 20;

    public void loadMessages(final int pageNo) {
        // Only page 1 counts as a refresh; the flag rides along to every view callback so the view
        // knows which kind of load finished, e.g. pageNo 2 passes false.
        final boolean isRefresh = pageNo == 1;
        addSubscription(DataManager.getInstance().queryNews(pageNo, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MsgVo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parse failures arrive here and show network_fault with the
                        // refresh flag; nothing retries.
                        if (view != null) {
                            view.setMessageRead(R.string.network_fault, isRefresh);
                        }
                    }

                    @Override
                    public void onNext(MsgVo vo) {
                        if (view == null) {
                            return;
                        }
                        // A status other than 200 or a missing data block is a failure; an
                        // errorCode inside a 200 reply with data is never checked.
                        if (vo.status != 200 || vo.data == null) {
                            // The code is read only when data exists; a null data block gives 0,
                            // which falls to the generic error_code_500 text.
                            int code = vo.data == null ? 0 : vo.data.errorCode;
                            // 1005 goes to onMessageRemoved with kicked_offline and 1006 with
                            // operate_timeout; any other code, e.g. 0 or 500, shows error_code_500
                            // through setMessageRead.
                            if (code == 1005 || code == 1006) {
                                view.onMessageRemoved(code == 1005 ? R.string.kicked_offline : R.string.operate_timeout);
                            } else {
                                view.setMessageRead(R.string.error_code_500, isRefresh);
                            }
                            return;
                        }
                        // An empty or absent list is not an error: only setMessageEnabled gets the
                        // refresh flag and showMessages is skipped, whether page 1 is empty or a
                        // later page comes back empty.
                        if (vo.data.resultList == null || vo.data.resultList.isEmpty()) {
                            view.setMessageEnabled(isRefresh);
                            return;
                        }
                        List<MsgInfo> messages = new ArrayList<>();
                        for (MsgVo.MsgList news : vo.data.resultList) {
                            MsgInfo info = new MsgInfo();
                            info.mId = news.newsId;
                            info.mMsg = news.content;
                            // content fills both mMsg and mItemContent, so the two always match.
                            info.mItemContent = news.content;
                            info.mDateInfo = news.startDate;
                            // Only the exact string 1 marks a notice read; null or any other value
                            // leaves it unread, and calling equals on the literal avoids a null
                            // pointer.
                            info.mIsRead = "1".equals(news.status);
                            messages.add(info);
                        }
                        // totalCount from the server goes to the view unchanged, beside the mapped
                        // page.
                        view.showMessages(messages, vo.data.totalCount, isRefresh);
                    }
                }));
    }

    /**
     * position is captured now and used when the reply arrives; if the list changes in between, a
     * different row gets marked.
     */
    public void readMessage(long id, final int position) {
        addSubscription(DataManager.getInstance().setNewsReadStatus(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReadMsgVo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ReadMsgVo vo) {
                        // Only status 200 marks the row; any other status leaves the view
                        // unchanged.
                        if (view != null && vo.status == 200) {
                            view.markMessageRead(position);
                        }
                    }
                }));
    }
}
