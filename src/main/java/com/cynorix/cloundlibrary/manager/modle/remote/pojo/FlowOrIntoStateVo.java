/*
 * One processing-state entry parsed from a state list, pairing a display name with a string value.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * @Description: 流通||通入 处理状态对象
 */
public class FlowOrIntoStateVo {

    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("value")
    public String value;

}
