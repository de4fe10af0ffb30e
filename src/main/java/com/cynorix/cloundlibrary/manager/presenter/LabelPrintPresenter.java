/*
 * Builds the single-choice option groups for a label-printing screen and hands them to a
 * ConditionSelectionView as first, second and third conditions. The first two groups are built
 * locally and depend on rememberIndex, which stays 0 until loadRememberIndex receives the library
 * info for the logged-in hall code. Until that response arrives, both builders produce the lists
 * for index 0. The third group comes from getConditionList and is kept in cachedOptions so later
 * calls skip the request. Each request runs on the io scheduler, reports on the Android main
 * thread and is registered through addSubscription.
 */
package com.cynorix.cloundlibrary.manager.presenter;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BasePresenter;
import com.cynorix.cloundlibrary.manager.base.Presenter;
import com.cynorix.cloundlibrary.manager.bean.LibraryBean;
import com.cynorix.cloundlibrary.manager.bean.SingleSelectionConditionBean;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.remote.error.ApiException;
import com.cynorix.cloundlibrary.manager.inventory.view.ConditionSelectionView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LabelPrintPresenter extends BasePresenter<ConditionSelectionView> implements Presenter {
    // remember level of the library, taken from LibraryBean.mNeedRemember
    private int rememberIndex;
    /**
     * Server-supplied third-group options; an empty list means nothing has been loaded yet, so
     * loadCachedOptions will request again.
     */
    private final List<SingleSelectionConditionBean> cachedOptions = new ArrayList<>();

    /**
     * Codes 1, 3 and 4 are always present, and code 2 is added only when rememberIndex is 0 or 1,
     * e.g. index 2 gives 1, 3, 4.
     */
    public void loadPrintOptions() {
        List<SingleSelectionConditionBean> conditions = new ArrayList<>();
        conditions.add(new SingleSelectionConditionBean("重新打印标签", "1", "重新打印标签"));

        if (rememberIndex == 0 || rememberIndex == 1) {
            conditions.add(new SingleSelectionConditionBean("只修改排架号", "2", "只修改排架号"));
        }
        conditions.add(new SingleSelectionConditionBean("只打印标签", "3", "只打印标签"));
        conditions.add(new SingleSelectionConditionBean("自动更新分类号", "4", "自动更新分类号"));

        view.showSecondConditions(conditions);
    }

    /**
     * Only stores the index and rebuilds no list, so the option loaders must be called again
     * afterwards for the new value to show.
     */
    public void loadRememberIndex() {
        String code = DataManager.getInstance().getLoginInfo().mHallCode;
        // Without a hall code the session is treated as gone, so the kicked-offline dialog is
        // shown and no request is made.
        if (code == null) {
            view.showMsgDialog(R.string.kicked_offline);
            return;
        }

        // The loading indicator is dismissed in both onNext and onError, since onCompleted does
        // nothing.
        view.showLoading();

        Subscription subscription = DataManager.getInstance()
                .getLibraryInfo(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LibraryBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view may have been detached before the callback runs, so every view
                        // call is guarded.
                        if (view != null) {
                            view.dismissLoading();

                            if (e instanceof ApiException) {
                                final int errorCode = ((ApiException) e).getCode();
                                // Code 1005 maps to the kicked-offline dialog and 1006 to the
                                // timeout dialog; any other failure shows the load-failed state.
                                if (errorCode == 1005) {
                                    view.showMsgDialog(R.string.kicked_offline);
                                } else if (errorCode == 1006) {
                                    view.showMsgDialog(R.string.operate_timeout);
                                } else {
                                    view.showLoadFailed();
                                }
                            } else {
                                view.showLoadFailed();
                            }

                        }
                    }

                    @Override
                    public void onNext(LibraryBean library) {
                        if (view != null) {
                            view.dismissLoading();

                            // A null library leaves rememberIndex at its previous value.
                            if (library != null) {
                                rememberIndex = library.mNeedRemember.mIndex;
                            } else {
                                view.showLoadFailed();
                            }
                        }
                    }
                });

        addSubscription(subscription);
    }

    /**
     * With rememberIndex 0 or 1 the list is code 1 plus code 3 when showRecalculate is set;
     * otherwise it is code 2 alone, and code 4 always comes last, e.g. index 1 without
     * recalculation gives 1, 4.
     */
    public void loadShelfOptions(boolean showRecalculate) {
        List<SingleSelectionConditionBean> conditions = new ArrayList<>();

        if (rememberIndex == 0 || rememberIndex == 1) {
            conditions.add(new SingleSelectionConditionBean("记忆排架号", "1", "记忆排架号"));
            if (showRecalculate) {
                conditions.add(new SingleSelectionConditionBean("重新计算排架", "3", "重新计算排架"));
            }
        } else {
            conditions.add(new SingleSelectionConditionBean("去排架标签", "2", "去排架标签"));
        }

        conditions.add(new SingleSelectionConditionBean("自动匹配馆号", "4", "自动匹配馆号"));

        view.showFirstConditions(conditions);
    }

    public void loadCachedOptions() {
        final String code = DataManager.getInstance().getLoginInfo().mHallCode;
        if (code == null) {
            view.showMsgDialog(R.string.kicked_offline);
            return;
        }

        // A filled cache is shown at once with no request and no progress dialog.
        if (cachedOptions.size() > 0) {
            view.showThirdConditions(cachedOptions);
        } else {
            view.showProgressDialog();

            Subscription subscription = DataManager.getInstance()
                    .getConditionList(code, 0)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<SingleSelectionConditionBean>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (view != null) {
                                view.dismissProgressDialog();

                                if (e instanceof ApiException) {
                                    final int errorCode = ((ApiException) e).getCode();
                                    if (errorCode == 1005) {
                                        view.showMsgDialog(R.string.kicked_offline);
                                    } else if (errorCode == 1006) {
                                        view.showMsgDialog(R.string.operate_timeout);
                                    } else {
                                        // Unlike loadRememberIndex, other failures here give a
                                        // network-fault toast instead of the load-failed state.
                                        view.showMsgToast(R.string.network_fault);
                                    }
                                } else {
                                    view.showMsgToast(R.string.network_fault);
                                }
                            }
                        }

                        @Override
                        public void onNext(List<SingleSelectionConditionBean> threes) {
                            if (view != null) {
                                view.dismissProgressDialog();

                                // Clearing first makes the response replace the cache rather than
                                // append to it.
                                cachedOptions.clear();
                                cachedOptions.addAll(threes);
                                // An empty response shows nothing and leaves the cache empty, so
                                // the next call requests again.
                                if (cachedOptions.size() > 0) {
                                    view.showThirdConditions(cachedOptions);
                                }
                            }
                        }
                    });

            addSubscription(subscription);
        }
    }
}
