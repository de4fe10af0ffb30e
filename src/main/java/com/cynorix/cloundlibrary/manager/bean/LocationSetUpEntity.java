/*
 * Models a nested response: a status code and a Data object holding an error code, a message and a
 * list of DataList entries, each of which can carry a ClassRange and a RoomType. Every type is a
 * plain getter/setter holder with no logic or validation, so any field left unset reads as null, 0
 * or false. Data is a non-static inner class, while DataList, ClassRange and RoomType are static,
 * so creating a Data in code needs an existing outer instance.
 */
package com.cynorix.cloundlibrary.manager.bean;

import java.util.List;

public class LocationSetUpEntity {

    private Data data;
    private int status;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Non-static inner class: each instance is tied to an outer LocationSetUpEntity, so code must
     * create it as outer.new Data() rather than new Data().
     */
    public class Data {

        private int errorCode;
        private String message;
        /**
         * Element type is the static nested DataList; it stays null when never set.
         */
        private List<DataList> list;

        public int getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        /**
         * Returns the stored list itself, not a copy, so changes the caller makes show through
         * this object.
         */
        public List<DataList> getList() {
            return list;
        }

        public void setList(List<DataList> list) {
            this.list = list;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * Static nested, so it can be created without an outer instance. Its numeric fields use
     * Number, so readers convert with intValue() or longValue() and must check for null first.
     */
    public static class DataList {

        private ClassRange classRange;
        private Number createBy;
        private String descName;
        private String hallCode;
        /**
         * Primitive, so it reads false when never set, unlike the Number fields, which read null.
         */
        private boolean hasBook;
        private Number id;
        private Number level;
        private String remark;
        private RoomType roomType;
        private Number storeroom;
        private Number updateBy;

        public ClassRange getClassRange() {
            return classRange;
        }

        public void setClassRange(ClassRange classRange) {
            this.classRange = classRange;
        }

        public Number getCreateBy() {
            return createBy;
        }

        public void setCreateBy(Number createBy) {
            this.createBy = createBy;
        }

        public String getDescName() {
            return descName;
        }

        public void setDescName(String descName) {
            this.descName = descName;
        }

        public String getHallCode() {
            return hallCode;
        }

        public void setHallCode(String hallCode) {
            this.hallCode = hallCode;
        }

        public boolean isHasBook() {
            return hasBook;
        }

        public void setHasBook(boolean hasBook) {
            this.hasBook = hasBook;
        }

        public Number getId() {
            return id;
        }

        public void setId(Number id) {
            this.id = id;
        }

        public Number getLevel() {
            return level;
        }

        public void setLevel(Number level) {
            this.level = level;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public RoomType getRoomType() {
            return roomType;
        }

        public void setRoomType(RoomType roomType) {
            this.roomType = roomType;
        }

        public Number getStoreroom() {
            return storeroom;
        }

        public void setStoreroom(Number storeroom) {
            this.storeroom = storeroom;
        }

        public Number getUpdateBy() {
            return updateBy;
        }

        public void setUpdateBy(Number updateBy) {
            this.updateBy = updateBy;
        }
    }

    /**
     * Static nested holder of a description, a name and a Number index, reached through
     * DataList.classRange.
     */
    public static class ClassRange {

        private String desc;
        /**
         * Number rather than int, so an unset index is null, and calling intValue() on it then
         * throws NullPointerException.
         */
        private Number index;
        private String name;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public Number getIndex() {
            return index;
        }

        public void setIndex(Number index) {
            this.index = index;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Same shape as ClassRange without the name, reached through DataList.roomType.
     */
    public static class RoomType {

        private String desc;
        private Number index;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public Number getIndex() {
            return index;
        }

        public void setIndex(Number index) {
            this.index = index;
        }
    }
}
