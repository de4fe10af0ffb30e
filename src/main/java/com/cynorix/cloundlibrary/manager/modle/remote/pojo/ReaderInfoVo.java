/*
 * Flat Gson model of one reader record with no status wrapper: ids, names and card numbers, phone,
 * college and class placement, face image, timestamps, operator and role names, and the money and
 * loan figures.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReaderInfoVo {
    @Expose
    @SerializedName("id")
    public long id;

    @Expose
    @SerializedName("readerId")
    public long readerId;

    @Expose
    @SerializedName("libraryReaderRoleId")
    public long libraryReaderRoleId;

    /**
     * deleteAble, isServiceReader and hasFaceImage are ints rather than booleans, so the JSON must
     * send numbers; a true or false value fails the parse.
     */
    @Expose
    @SerializedName("deleteAble")
    public int deleteAble;

    @Expose
    @SerializedName("isServiceReader")
    public int isServiceReader;

    @Expose
    @SerializedName("cardName")
    public String cardName;

    @Expose
    @SerializedName("readerName")
    public String readerName;

    @Expose
    @SerializedName("idCard")
    public String idCard;

    /**
     * idCard and readerIdCard are two separate keys; each is filled only from its own key and
     * neither falls back to the other.
     */
    @Expose
    @SerializedName("readerIdCard")
    public String readerIdCard;

    @Expose
    @SerializedName("borrowCard")
    public String borrowCard;

    @Expose
    @SerializedName("phone")
    public String phone;

    @Expose
    @SerializedName("genderStr")
    public String genderStr;

    @Expose
    @SerializedName("collegeName")
    public String collegeName;

    @Expose
    @SerializedName("specialtyName")
    public String specialtyName;

    @Expose
    @SerializedName("gradeClassName")
    public String gradeClassName;

    @Expose
    @SerializedName("classMessage")
    public String classMessage;

    @Expose
    @SerializedName("hasFaceImage")
    public int hasFaceImage;

    @Expose
    @SerializedName("readerFaceImage")
    public String readerFaceImage;

    /**
     * Times here are Strings, unlike the long timestamps in ResponseLibraryVo, so they arrive as
     * the server formats them and are not converted.
     */
    @Expose
    @SerializedName("createTime")
    public String createTime;

    @Expose
    @SerializedName("updateTime")
    public String updateTime;

    @Expose
    @SerializedName("userName")
    public String userName;

    @Expose
    @SerializedName("operatingName")
    public String operatingName;

    @Expose
    @SerializedName("roleName")
    public String roleName;

    @Expose
    @SerializedName("remark")
    public String remark;

    /**
     * balance and owePenaltySum are doubles, so arithmetic on them is subject to binary rounding.
     */
    @Expose
    @SerializedName("balance")
    public double balance;

    @Expose
    @SerializedName("borrowerCount")
    public int borrowerCount;

    @Expose
    @SerializedName("owePenaltySum")
    public double owePenaltySum;

    @Expose
    @SerializedName("readerJiBie")
    public String readerJiBie;
}
