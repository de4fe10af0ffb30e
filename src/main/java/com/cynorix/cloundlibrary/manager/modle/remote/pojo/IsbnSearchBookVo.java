/*
 * Describes one book returned by an ISBN search, filled from the keys named in each
 * @SerializedName. IsbnSearchResultVo collects these in its list. The publication time type
 * arrives as a nested object that carries only a name.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IsbnSearchBookVo {

    @Expose
    @SerializedName("id")
    public long id;

    /**
     * The key text must match the server's key exactly; the Java field name can change, but this
     * string cannot.
     */
    @Expose
    @SerializedName("verietyCode")
    public String verietyCode;

    @Expose
    @SerializedName("isbn")
    public String isbn;

    @Expose
    @SerializedName("properTitle")
    public String properTitle;

    @Expose
    @SerializedName("author")
    public String author;

    @Expose
    @SerializedName("press")
    public String press;

    /**
     * Price is kept as a String, not a number, so any arithmetic on it needs parsing first.
     */
    @Expose
    @SerializedName("price")
    public String price;

    @Expose
    @SerializedName("publishDate")
    public long publishDate;

    @Expose
    @SerializedName("publishDateYear")
    public String publishDateYear;

    @Expose
    @SerializedName("classificationNumber")
    public String classificationNumber;

    @Expose
    @SerializedName("publicationTimeType")
    public PublicationTimeType publicationTimeType;

    public class PublicationTimeType {

        @Expose
        @SerializedName("name")
        public String name;

    }
}
