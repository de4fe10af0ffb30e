/*
 * Maps one flat JSON object of book details, mostly strings, with enum-like values nested as
 * CommonDTO or BookNumberTypeDTO objects. Errors arrive in the same object as errorCode and
 * message, with no data wrapper. Only those two fields carry @Expose, so a Gson built with
 * excludeFieldsWithoutExposeAnnotation fills just them. Missing keys leave strings and objects
 * null and numbers zero.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookInfoResponseVo {

    @SerializedName("barNumber")
    public String barNumber;
    /**
     * bookId, id and belongCustomerId come from separate long keys; nothing here links them, so
     * one need not equal another.
     */
    @SerializedName("bookId")
    public long bookId;
    /**
     * A single string, while fullBarNumbers is a list from its own key; Gson fills them
     * independently, and the list is null, not empty, when its key is missing.
     */
    @SerializedName("fullBarNumber")
    public String fullBarNumber;
    @SerializedName("fullBarNumbers")
    public List<String> fullBarNumbers;
    /**
     * Dates such as borrowDate, dueDate, createTime and updateTime are not parsed here, so their
     * format is whatever the server sends.
     */
    @SerializedName("borrowDate")
    public String borrowDate;
    /**
     * CommonDTO is shared by this field and eight others, so changing it changes all of them at
     * once.
     */
    @SerializedName("bookState")
    public CommonDTO bookState;
    @SerializedName("fullProperTitle")
    public String fullProperTitle;
    @SerializedName("isbn")
    public String isbn;
    @SerializedName("properTitle")
    public String properTitle;
    @SerializedName("secondTitle")
    public String secondTitle;
    @SerializedName("parataxisTitle")
    public String parataxisTitle;
    @SerializedName("collectionTitle")
    public String collectionTitle;
    @SerializedName("descName")
    public String descName;
    @SerializedName("authorCode")
    public String authorCode;
    @SerializedName("author")
    public String author;
    @SerializedName("collectionAuthor")
    public String collectionAuthor;
    @SerializedName("secondAuthor")
    public String secondAuthor;
    @SerializedName("collectiveAuthor")
    public String collectiveAuthor;
    @SerializedName("publicationTimeType")
    public CommonDTO publicationTimeType;
    @SerializedName("startIssueNum")
    public String startIssueNum;
    @SerializedName("endIssueNum")
    public String endIssueNum;
    @SerializedName("issueNum")
    public String issueNum;
    /**
     * Arrives as a CommonDTO object, while bodylanguageStr is a plain string from its own key;
     * Gson fills the two separately.
     */
    @SerializedName("bodylanguage")
    public CommonDTO bodylanguage;
    @SerializedName("source")
    public CommonDTO source;
    @SerializedName("serialType")
    public CommonDTO serialType;
    @SerializedName("praiseNum")
    public int praiseNum;
    @SerializedName("collectiveAuthorLiabilityManner")
    public CommonDTO collectiveAuthorLiabilityManner;
    @SerializedName("secondAuthorLiabilityManner")
    public CommonDTO secondAuthorLiabilityManner;
    @SerializedName("collectionLiabilityManner")
    public CommonDTO collectionLiabilityManner;
    @SerializedName("authorLiabilityManner")
    public CommonDTO authorLiabilityManner;
    @SerializedName("orderNumber")
    public String orderNumber;
    @SerializedName("hallCode")
    public String hallCode;
    @SerializedName("holdingCode")
    public String holdingCode;
    @SerializedName("stayLibraryHallCode")
    public String stayLibraryHallCode;
    /**
     * Uses BookNumberTypeDTO, whose index is an Integer and so is null rather than 0 when the key
     * is absent.
     */
    @SerializedName("bookNumberType")
    public BookNumberTypeDTO bookNumberType;
    @SerializedName("classificationNumber")
    public String classificationNumber;
    @SerializedName("verietyCode")
    public String verietyCode;
    @SerializedName("auxiliaryNo")
    public String auxiliaryNo;
    @SerializedName("documentCode")
    public String documentCode;
    @SerializedName("frameCode")
    public String frameCode;
    @SerializedName("regionCode")
    public String regionCode;
    @SerializedName("sectionNumber")
    public String sectionNumber;
    @SerializedName("subjoinClassificationNumber")
    public String subjoinClassificationNumber;
    @SerializedName("catalogueDate")
    public String catalogueDate;
    @SerializedName("belongLibraryHallCode")
    public String belongLibraryHallCode;
    @SerializedName("updateBy")
    public long updateBy;
    @SerializedName("replicaRate")
    public int replicaRate;
    @SerializedName("catalogueCode")
    public String catalogueCode;
    @SerializedName("documentCodeDesc")
    public String documentCodeDesc;
    @SerializedName("pageSize")
    public String pageSize;
    /**
     * deposit, attachPrice and price are binary floating point, so 0.1 + 0.2 gives
     * 0.30000000000000004 and sums need rounding before display.
     */
    @SerializedName("deposit")
    public double deposit;
    @SerializedName("issuePlace")
    public String issuePlace;
    @SerializedName("unifyNumber")
    public String unifyNumber;
    @SerializedName("makeDateStr")
    public String makeDateStr;
    /**
     * needDeposit, borrowDepositType, isFull and storeroom are plain ints whose values are not
     * interpreted here; an absent key reads as 0.
     */
    @SerializedName("needDeposit")
    public int needDeposit;
    /**
     * renewTimes, pageNumber and pageSize are typed as strings, unlike borrowNum and praiseNum, so
     * arithmetic on them needs a parse first.
     */
    @SerializedName("renewTimes")
    public String renewTimes;
    @SerializedName("bodylanguageStr")
    public String bodylanguageStr;
    @SerializedName("pageNumber")
    public String pageNumber;
    @SerializedName("id")
    public long id;
    @SerializedName("belongCustomerId")
    public long belongCustomerId;
    @SerializedName("createBy")
    public long createBy;
    @SerializedName("createTime")
    public String createTime;
    @SerializedName("searchCode")
    public String searchCode;
    /**
     * publishDate, publishDateYearMonth, publishDateYear and publishDateMonth come from four keys;
     * none is derived from another here, so they can disagree.
     */
    @SerializedName("publishDate")
    public String publishDate;
    @SerializedName("publishDateYearMonth")
    public String publishDateYearMonth;
    @SerializedName("dueDate")
    public String dueDate;
    @SerializedName("borrowNum")
    public int borrowNum;
    @SerializedName("publishDateYear")
    public String publishDateYear;
    @SerializedName("publishDateMonth")
    public String publishDateMonth;
    @SerializedName("attachPrice")
    public double attachPrice;
    @SerializedName("borrowDepositType")
    public int borrowDepositType;
    @SerializedName("updateTime")
    public String updateTime;
    @SerializedName("price")
    public double price;
    @SerializedName("isFull")
    public int isFull;
    @SerializedName("sectionName")
    public String sectionName;
    @SerializedName("operUser")
    public long operUser;
    @SerializedName("shelfDesc")
    public String shelfDesc;
    @SerializedName("tag")
    public String tag;
    @SerializedName("storeroom")
    public int storeroom;
    @SerializedName("ownRecentTime")
    public long ownRecentTime;
    @SerializedName("oldTitle")
    public String oldTitle;
    @SerializedName("press")
    public String press;
    @SerializedName("revision")
    public String revision;

    @Expose
    @SerializedName("errorCode")
    public int errorCode;
    @Expose
    @SerializedName("message")
    public String message;

    /**
     * Static nested, so it can be created without an outer BookInfoResponseVo; desc, name and
     * index come straight from the nested JSON object.
     */
    public static class CommonDTO {
        @SerializedName("desc")
        public String desc;
        @SerializedName("name")
        public String name;
        @SerializedName("index")
        public int index;
    }


    public static class BookNumberTypeDTO {
        @SerializedName("desc")
        public String desc;
        @SerializedName("index")
        public Integer index;
        @SerializedName("father")
        public String father;
        @SerializedName("bookType")
        public String bookType;
    }


}
