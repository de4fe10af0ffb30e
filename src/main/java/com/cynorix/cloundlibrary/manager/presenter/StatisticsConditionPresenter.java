/*
 * Fetches the choices of one statistics list from DataManager, passing the earlier choices of the
 * chain along, and shows them on the condition view. The request runs on the io scheduler and
 * reports on the main thread; every result or error first ends the loading state, and the
 * callbacks skip the view once it is detached.
 */
package com.cynorix.cloundlibrary.manager.presenter;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.application.CloundLibraryMangerApplication;
import com.cynorix.cloundlibrary.manager.base.BasePresenter;
import com.cynorix.cloundlibrary.manager.base.Presenter;
import com.cynorix.cloundlibrary.manager.bean.SingleSelectionConditionBean;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.inventory.view.StatisticsConditionView;
import com.cynorix.cloundlibrary.manager.remote.error.ApiException;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the choices of a statistics condition from the server's lists for the condition screen.
 */
public class StatisticsConditionPresenter extends BasePresenter<StatisticsConditionView> implements Presenter {

    /** The choices of the list; the college and speciality chosen narrow the later lists of the chain. */
    public void loadChoices(String list, String... chosen) {
        view.showConditionLoading();
        // chosen is passed as given; a call with no chosen values passes an empty array.
        addSubscription(DataManager.getInstance().getStatisticsChoices(list, chosen)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SingleSelectionConditionBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.hideConditionLoading();
                            // An ApiException with a message shows that message; one with a null
                            // message, or any other error, shows the application's network_fault
                            // string.
                            String message = e instanceof ApiException ? ((ApiException) e).getErrorMessage() : null;
                            view.showConditionError(message != null ? message
                                    : CloundLibraryMangerApplication.getInstance().getString(R.string.network_fault));
                        }
                    }

                    @Override
                    public void onNext(List<SingleSelectionConditionBean> choices) {
                        if (view != null) {
                            view.hideConditionLoading();
                            // An empty list shows the tip 暂无可选项 instead of an empty choice list.
                            if (choices.isEmpty()) {
                                view.showConditionTip("暂无可选项");
                            } else {
                                view.showSingleChoiceList(choices);
                            }
                        }
                    }
                }));
    }
}
