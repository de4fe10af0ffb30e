package com.cynorix.cloundlibrary.manager.bean;

import java.util.List;

/**
 * The condition a statistics or list query runs with: picked choices, one text, or a start-end
 * pair under their keys.
 */
public class StatisticsConditionBean {

    public enum ConditionType {
        SingleSelection, MultiSelection, SingleInput, DoubleInput, DateSelection
    }

    private final ConditionType conditionType;
    private List<SingleSelectionConditionBean> selectConditionResult;
    private String singleConditionKey;
    private String singleValue;
    private String startConditionKey;
    private String startValue;
    private String endConditionKey;
    private String endValue;

    /** Picked choices, each carrying its own key. */
    public StatisticsConditionBean(ConditionType type, List<SingleSelectionConditionBean> selected) {
        conditionType = type;
        selectConditionResult = selected;
    }

    /** One text under its key. */
    public StatisticsConditionBean(String key, String value) {
        conditionType = ConditionType.SingleInput;
        singleConditionKey = key;
        singleValue = value;
    }

    /** A from-to range, of numbers or of dates. */
    public StatisticsConditionBean(ConditionType type, String startKey, String start, String endKey, String end) {
        conditionType = type;
        startConditionKey = startKey;
        startValue = start;
        endConditionKey = endKey;
        endValue = end;
    }

    public ConditionType getConditionType() {
        return conditionType;
    }

    public List<SingleSelectionConditionBean> getSelectConditionResult() {
        return selectConditionResult;
    }

    public String getSingleConditionKey() {
        return singleConditionKey;
    }

    public String getSingleValue() {
        return singleValue;
    }

    public String getStartConditionKey() {
        return startConditionKey;
    }

    public String getStartValue() {
        return startValue;
    }

    public String getEndConditionKey() {
        return endConditionKey;
    }

    public String getEndValue() {
        return endValue;
    }
}
