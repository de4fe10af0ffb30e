/*
 * Presents selection options to a SelectionView: a fixed list of three book types as first-level
 * options, and second-level conditions fetched for the current library hall through DataManager.
 * The fetched conditions are kept in this presenter, so once a non-empty response has arrived,
 * later loadConditions calls show that list again without another request. The request runs on the
 * io scheduler and its callbacks run on the Android main thread, where the view is touched only
 * while it is non-null.
 */
package com.cynorix.cloundlibrary.manager.presenter;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BasePresenter;
import com.cynorix.cloundlibrary.manager.base.Presenter;
import com.cynorix.cloundlibrary.manager.bean.SingleSelectionConditionBean;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.remote.error.ApiException;
import com.cynorix.cloundlibrary.manager.inventory.view.SelectionView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ConditionPresenter extends BasePresenter<SelectionView> implements Presenter {

    /**
     * Holds the last non-empty response; it is cleared and refilled only in onNext, so an empty or
     * failed response leaves whatever it held before.
     */
    private final List<SingleSelectionConditionBean> conditions = new ArrayList<>();

    public void loadConditions() {
        String hallCode = DataManager.getInstance().getLibraryInfo().mHallCode;
        // Without a hall code the method returns silently: no request is made and the view gets no
        // callback, not even the loading indicator.
        if (hallCode == null) {
            return;
        }
        // A non-empty list skips the network call entirely; if the earlier request failed or came
        // back empty, the list is still empty and the next call requests again.
        if (conditions.size() > 0) {
            view.showSecondOptions(conditions);
            return;
        }
        view.showLoading();
        addSubscription(DataManager.getInstance().getSelectionConditions(hallCode, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SingleSelectionConditionBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Callbacks do nothing once view is null, so a result arriving after the
                        // view is gone is dropped.
                        if (view != null) {
                            view.hideLoading();
                            // ApiException code 1005 shows kicked_offline and 1006 shows
                            // operate_timeout through showCount; any other code, or any other
                            // exception type, shows error_code_500 through showSelectedIndex.
                            if (throwable instanceof ApiException) {
                                int code = ((ApiException) throwable).getCode();
                                if (code == 1005) {
                                    view.showCount(R.string.kicked_offline);
                                } else if (code == 1006) {
                                    view.showCount(R.string.operate_timeout);
                                } else {
                                    view.showSelectedIndex(R.string.error_code_500);
                                }
                            } else {
                                view.showSelectedIndex(R.string.error_code_500);
                            }
                        }
                    }

                    @Override
                    public void onNext(List<SingleSelectionConditionBean> response) {
                        if (view != null) {
                            view.hideLoading();
                            // A null or empty list counts as a failure and shows error_code_500
                            // without changing the stored conditions.
                            if (response != null && response.size() > 0) {
                                conditions.clear();
                                conditions.addAll(response);
                                if (conditions.size() > 0) {
                                    view.showSecondOptions(conditions);
                                }
                            } else {
                                view.showSelectedIndex(R.string.error_code_500);
                            }
                        }
                    }
                }));
    }

    /**
     * Builds the first-level options locally with no request: a new list on every call holding
     * codes "1", "2" and "6" in that order. The view must be attached, since there is no null
     * check here.
     */
    public void loadBookTypes() {
        final List<SingleSelectionConditionBean> bookTypes = new ArrayList<>();
        SingleSelectionConditionBean bookType1 = new SingleSelectionConditionBean(
                "中文图书", "1", "中文图书");
        SingleSelectionConditionBean bookType2 = new SingleSelectionConditionBean(
                "中文期刊", "2", "中文期刊");
        SingleSelectionConditionBean bookType3 = new SingleSelectionConditionBean(
                "非标准图书", "6", "非标准图书");
        bookTypes.add(bookType1);
        bookTypes.add(bookType2);
        bookTypes.add(bookType3);
        view.showFirstOptions(bookTypes);
    }
}
