/*
 * Fetches named choice lists from DataManager and turns each SingleSelectionConditionBean into the
 * bean the search form expects. Operators keep value as id and name as userName; states keep value
 * as value and name as desc. load shows progress before each request, and every outcome (success,
 * failure or offline) hides it before reporting.
 */
package com.cynorix.cloundlibrary.manager.logic.presenter;

import com.cynorix.cloundlibrary.manager.bean.SingleSelectionConditionBean;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.logic.bean.CollectingOperator;
import com.cynorix.cloundlibrary.manager.logic.bean.InflowOutflowState;
import com.cynorix.cloundlibrary.manager.logic.view.InflowOutflowView;

import java.util.ArrayList;
import java.util.List;

/**
 * The operators and order states the inter-library order search can be narrowed to.
 */
public class InflowOutflowPresenter {

    private final InflowOutflowView view;

    public InflowOutflowPresenter(InflowOutflowView view) {
        this.view = view;
    }

    /**
     * Asks for the list named operatorIds; the view receives the operators in the order the server
     * sent them.
     */
    public void loadOperators() {
        load("operatorIds", new Choices() {
            @Override
            public void onNext(List<SingleSelectionConditionBean> choices) {
                view.onHideProgress();
                List<CollectingOperator> operators = new ArrayList<>();
                for (SingleSelectionConditionBean choice : choices) {
                    CollectingOperator operator = new CollectingOperator();
                    operator.id = choice.getValue();
                    operator.userName = choice.getName();
                    operators.add(operator);
                }
                view.onOperatorsLoaded(operators);
            }
        });
    }

    /** The states are those of both flows. */
    public void loadStates(int flowType) {
        load("circulateStatuses", new Choices() {
            @Override
            public void onNext(List<SingleSelectionConditionBean> choices) {
                view.onHideProgress();
                List<InflowOutflowState> states = new ArrayList<>();
                for (SingleSelectionConditionBean choice : choices) {
                    InflowOutflowState state = new InflowOutflowState();
                    state.value = choice.getValue();
                    state.desc = choice.getName();
                    states.add(state);
                }
                view.onStatesLoaded(states);
            }
        });
    }

    /**
     * The list name picks which choice list the server returns. Both loaders share this path, so
     * progress is shown the same way for each.
     */
    private void load(String list, Choices reply) {
        view.onShowProgress();
        Reply.run(DataManager.getInstance().getStatisticsChoices(list), reply);
    }

    /** The failures all choice lists share. */
    private abstract class Choices extends Reply<List<SingleSelectionConditionBean>> {
        /**
         * Progress is hidden first, so a failed load never leaves the indicator up; then the
         * message is shown.
         */
        @Override
        void failed(String message) {
            view.onHideProgress();
            view.onMessage(message);
        }

        /**
         * Offline reports the network error rather than a message.
         */
        @Override
        void offline() {
            view.onHideProgress();
            view.onNetworkError();
        }
    }
}
