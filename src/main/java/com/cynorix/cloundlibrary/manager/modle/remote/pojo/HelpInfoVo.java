/*
 * Parsed help menu tree: data holds a title and a list of menu entries, each with a name, a url
 * and a hasChildren flag. An entry's childs field is again a ResponseData, so the same shape nests
 * as deep as the reply goes.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HelpInfoVo {

    @Expose
    @SerializedName("data")
    public ResponseData data;


    @Expose
    @SerializedName("status")
    public int status;

    public class ResponseData {
        @Expose
        @SerializedName("title")
        public String title;

        @Expose
        @SerializedName("menus")
        public List<MenuBeanVo> menus;

        public class MenuBeanVo {

            @Expose
            @SerializedName("name")
            public String name;

            @Expose
            @SerializedName("url")
            public String url;

            @Expose
            @SerializedName("hasChildren")
            public boolean hasChildren;

            /**
             * Null when the key is absent, whatever hasChildren says; nothing here keeps the two
             * consistent.
             */
            @Expose
            @SerializedName("childs")
            public ResponseData childs;
        }
    }
}
