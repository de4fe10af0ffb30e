/*
 * Maps a reply whose data holds errorCode, message and one BookVo under the key book; BookVo nests
 * two small objects, PublicationTimeTypeVo and SerialTypeVo, each with name, index and desc. book
 * is a single object, not a list, so a missing key leaves data.book null.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CatalogueBookInfoVo {
    @Expose
    @SerializedName("status")
    public int status;
    @Expose
    @SerializedName("data")
    public ResponseData data;

    public class ResponseData {
        @Expose
        @SerializedName("errorCode")
        public int errorCode;

        @Expose
        @SerializedName("message")
        public String message;

        @Expose
        @SerializedName("book")
        public BookVo book;
    }

    public class BookVo {
        /**
         * An int here, while BorrowBookVo reads the same key as a Number; a value beyond the int
         * range makes Gson fail on this class.
         */
        @Expose
        @SerializedName("libraryBookId")
        public int libraryBookId;

        @Expose
        @SerializedName("isbn")
        public String isbn;

        @Expose
        @SerializedName("properTitle")
        public String properTitle;

        @Expose
        @SerializedName("secondTitle")
        public String secondTitle;

        @Expose
        @SerializedName("sectionNumber")
        public String sectionNumber;

        @Expose
        @SerializedName("sectionName")
        public String sectionName;

        @Expose
        @SerializedName("classificationNumber")
        public String classificationNumber;

        @Expose
        @SerializedName("documentCodeDesc")
        public String documentCodeDesc;

        @Expose
        @SerializedName("verietyCode")
        public int verietyCode;

        @Expose
        @SerializedName("authorCode")
        public String authorCode;

        @Expose
        @SerializedName("author")
        public String author;

        @Expose
        @SerializedName("press")
        public String press;

        /**
         * A String here, unlike the double price in BookInfoResponseVo and BorrowBookInfoVo, so it
         * needs parsing before arithmetic.
         */
        @Expose
        @SerializedName("price")
        public String price;

        @Expose
        @SerializedName("repetitionNum")
        public int repetitionNum;

        /**
         * publishDate, publishDateYear and publishDateMonth come from three separate keys and are
         * not derived from one another here.
         */
        @Expose
        @SerializedName("publishDate")
        public String publishDate;

        @Expose
        @SerializedName("publishDateYear")
        public String publishDateYear;

        @Expose
        @SerializedName("publishDateMonth")
        public String publishDateMonth;

        @Expose
        @SerializedName("publicationTimeType")
        public PublicationTimeTypeVo publicationTimeType;

        @Expose
        @SerializedName("serialType")
        public SerialTypeVo serialType;

    }

    public class PublicationTimeTypeVo {
        @Expose
        @SerializedName("name")
        public String name;

        /**
         * A String in this class but an int in SerialTypeVo, so comparing the two indexes needs a
         * conversion.
         */
        @Expose
        @SerializedName("index")
        public String index;

        @Expose
        @SerializedName("desc")
        public String desc;
    }

    public class SerialTypeVo {
        @Expose
        @SerializedName("name")
        public String name;

        @Expose
        @SerializedName("index")
        public int index;

        @Expose
        @SerializedName("desc")
        public String desc;
    }

}
