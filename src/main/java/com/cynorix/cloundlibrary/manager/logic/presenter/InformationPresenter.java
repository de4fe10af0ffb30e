/*
 * Pages through library news from DataManager, 20 items to a page, and opens a single item by
 * marking it read on the server. Both requests subscribe on the io scheduler and observe on the
 * Android main thread, so the view is called only on the UI thread. Each news item seen in a list
 * is kept in a static map by id. loadDetail builds the detail from that map, not from the read
 * reply, so an item must have appeared in a list first.
 */
package com.cynorix.cloundlibrary.manager.logic.presenter;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.application.CloundLibraryMangerApplication;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.logic.bean.Information;
import com.cynorix.cloundlibrary.manager.logic.bean.InformationDetail;
import com.cynorix.cloundlibrary.manager.logic.view.InformationView;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.MsgVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.ReadMsgVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The library's news, page by page, and the detail of one: opening it marks it read on the server.
 */
public class InformationPresenter {

    private static final int PAGE_SIZE = 20;
    /** The news seen in lists, by id, for the detail screen. */
    private static final Map<String, MsgVo.MsgList> SEEN = new HashMap<>();

    private final InformationView view;
    private int nextPage = 1;

    public InformationPresenter(InformationView view) {
        this.view = view;
    }

    /**
     * Resolves a string resource through the application instance, for the error texts passed to
     * the view.
     */
    private static String text(int resId) {
        return CloundLibraryMangerApplication.getInstance().getString(resId);
    }

    /** A fresh first page, or the page after the last one loaded when append is true. */
    public void getInformationList(final boolean append) {
        final int page = append ? nextPage : 1;
        view.onFetchStart();
        // Only a fresh load shows the loading indicator; every reply or error hides it either way.
        if (!append) {
            view.onShowLoading();
        }
        DataManager.getInstance().queryNews(page, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MsgVo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error the request raises is reported as a network fault.
                        view.onHideLoading();
                        view.onNetworkFault();
                    }

                    @Override
                    public void onNext(MsgVo vo) {
                        view.onHideLoading();
                        if (vo.status != 200 || vo.data == null) {
                            // Without data the code counts as 0. Code 1005 gives kicked_offline
                            // and 1006 gives operate_timeout. Anything else, such as 0 or 500,
                            // gives the generic error_code_500 text.
                            int code = vo.data == null ? 0 : vo.data.errorCode;
                            view.onLoadError(text(code == 1005 ? R.string.kicked_offline
                                    : code == 1006 ? R.string.operate_timeout : R.string.error_code_500));
                            return;
                        }
                        // A missing or empty list ends paging without moving nextPage and tells
                        // the view whether it was an append.
                        if (vo.data.resultList == null || vo.data.resultList.isEmpty()) {
                            view.onHasMoreData(append);
                            return;
                        }
                        List<Information> informations = new ArrayList<>();
                        for (MsgVo.MsgList news : vo.data.resultList) {
                            Information information = new Information();
                            information.id = String.valueOf(news.newsId);
                            information.title = news.content;
                            information.createDate = news.startDate;
                            informations.add(information);
                            // Ids repeat across reloads, so a later copy replaces the earlier one;
                            // the static map also outlives this presenter.
                            SEEN.put(information.id, news);
                        }
                        // For example, appending after page 2 loaded asks for page 3, and on
                        // success nextPage becomes 4.
                        nextPage = page + 1;
                        view.onInformationsLoaded(informations, append, vo.data.totalCount);
                    }
                });
    }

    public void loadDetail(final String id) {
        view.showLoading();
        // A non-numeric id makes Long.parseLong throw NumberFormatException before any request is
        // made.
        DataManager.getInstance().setNewsReadStatus(Long.parseLong(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReadMsgVo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.onNetworkError();
                    }

                    @Override
                    public void onNext(ReadMsgVo vo) {
                        view.hideLoading();
                        MsgVo.MsgList news = SEEN.get(id);
                        // A status of 200 is not enough: an id that no list load has stored also
                        // yields the generic error.
                        if (vo.status != 200 || news == null) {
                            view.showError(text(R.string.error_code_500));
                            return;
                        }
                        InformationDetail detail = new InformationDetail();
                        detail.id = id;
                        detail.title = news.content;
                        detail.content = news.content;
                        detail.createDate = news.startDate;
                        view.onDetailLoaded(detail);
                    }
                });
    }
}
