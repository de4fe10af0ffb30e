/*
 * Generic status/data wrapper; Gson needs a TypeToken naming T, or data deserializes as a map
 * instead of T.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseResultEntityVo<T> {
    @Expose
    @SerializedName("status")
    public int status;

    @Expose
    @SerializedName("data")
    public T data;
}
