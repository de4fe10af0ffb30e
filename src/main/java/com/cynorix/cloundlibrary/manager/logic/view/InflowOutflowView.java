package com.cynorix.cloundlibrary.manager.logic.view;

import com.cynorix.cloundlibrary.manager.logic.bean.CollectingOperator;
import com.cynorix.cloundlibrary.manager.logic.bean.InflowOutflowState;

import java.util.List;

/**
 * The search of the inter-library orders: the states and operators it can be narrowed to.
 */
public interface InflowOutflowView {
    void onStatesLoaded(List<InflowOutflowState> states);

    void onOperatorsLoaded(List<CollectingOperator> operators);

    void onShowProgress();

    void onHideProgress();

    void onNetworkError();

    void onLoadStart();

    void onLoadFinish();

    void onError(String error);

    void onMessage(String message);
}
