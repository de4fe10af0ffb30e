/*
 * Loads the choice lists for the statistic search conditions. Each public loader calls load with
 * the server's list name and a function that turns the generic name/value choices into the view's
 * own item type. load shows the loading indicator and fetches on an IO thread; on the main thread
 * it hides the indicator and reports an error, reports no data, or hands the list to that
 * function. The three loaders are independent of one another.
 */
package com.cynorix.cloundlibrary.manager.logic.presenter;

import com.cynorix.cloundlibrary.manager.bean.SingleSelectionConditionBean;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.logic.bean.CollectingDesipot;
import com.cynorix.cloundlibrary.manager.logic.bean.CollectingOperator;
import com.cynorix.cloundlibrary.manager.logic.bean.GetHallCode;
import com.cynorix.cloundlibrary.manager.logic.view.StatisticView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The lists the statistic analysis search picks its condition values from: the takings' items,
 * the operators and the libraries.
 */
public class StatisticPresenter {

    private final StatisticView view;

    public StatisticPresenter(StatisticView view) {
        this.view = view;
    }

    /**
     * list names which choice list the server returns; show runs on the main thread, and only for
     * a non-empty list.
     */
    private void load(String list, final Action1<List<SingleSelectionConditionBean>> show) {
        view.showLoading();
        DataManager.getInstance().getStatisticsChoices(list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SingleSelectionConditionBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        // Every failure, whatever its kind, shows the fixed network_fault text.
                        view.showError(LibraryStatisticsPresenter.text(com.cynorix.cloundlibrary.manager.R.string.network_fault));
                    }

                    @Override
                    public void onNext(List<SingleSelectionConditionBean> choices) {
                        view.hideLoading();
                        // An empty list shows the no-data state, and show is not called.
                        if (choices.isEmpty()) {
                            view.showNoData();
                        } else {
                            show.call(choices);
                        }
                    }
                });
    }

    public void loadCollectingDesipots() {
        load("gatheringOperations", choices -> {
            List<CollectingDesipot> items = new ArrayList<>();
            for (SingleSelectionConditionBean choice : choices) {
                CollectingDesipot item = new CollectingDesipot();
                item.desc = choice.getName();
                // The choice value must be a decimal integer here because takings items are kept
                // as int; a non-numeric value makes parseInt throw.
                item.value = Integer.parseInt(choice.getValue());
                items.add(item);
            }
            view.setCollectingDesipots(items);
        });
    }

    public void loadCollectingOperators() {
        load("operatorIds", choices -> {
            List<CollectingOperator> operators = new ArrayList<>();
            for (SingleSelectionConditionBean choice : choices) {
                CollectingOperator operator = new CollectingOperator();
                // For operators, the choice value becomes the id kept as text, and the choice name
                // becomes the user name.
                operator.id = choice.getValue();
                operator.userName = choice.getName();
                operators.add(operator);
            }
            view.setCollectingOperators(operators);
        });
    }

    public void loadHallCodes() {
        load("libraryHallCodes", choices -> {
            List<GetHallCode> libraries = new ArrayList<>();
            for (SingleSelectionConditionBean choice : choices) {
                GetHallCode library = new GetHallCode();
                // Only the value is kept for libraries; the choice's name is dropped.
                library.belongLibraryHallCode = choice.getValue();
                libraries.add(library);
            }
            view.setHallCodes(libraries);
        });
    }
}
