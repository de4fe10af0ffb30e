/*
 * Holds eight string fields for one printed entry, each reachable only through a getter/setter
 * pair with no logic, so an unset field reads as null.
 */
package com.cynorix.cloundlibrary.manager.bean;

public class PrintEntity {
    private String verietyCode;
    private String barNumber;
    /**
     * Kept apart from barNumber and fullBarNumber; no setter derives one from another, so each
     * must be set on its own.
     */
    private String barNumberTwo;
    private String storeroomName;
    private String classificationNumber;
    private String hallCode;
    private String frameCode;
    /**
     * Not built from the other fields here; it reads null unless setFullBarNumber is called.
     */
    private String fullBarNumber;

    /**
     * Getters return the stored reference directly with no defaulting, so callers must handle
     * null.
     */
    public String getBarNumber() {
        return barNumber;
    }

    public String getBarNumberTwo() {
        return barNumberTwo;
    }

    public String getClassificationNumber() {
        return classificationNumber;
    }

    public String getFrameCode() {
        return frameCode;
    }

    public String getFullBarNumber() {
        return fullBarNumber;
    }

    public String getHallCode() {
        return hallCode;
    }

    public String getStoreroomName() {
        return storeroomName;
    }

    public String getVerietyCode() {
        return verietyCode;
    }

    public void setBarNumber(String barNumber) {
        this.barNumber = barNumber;
    }

    public void setBarNumberTwo(String barNumberTwo) {
        this.barNumberTwo = barNumberTwo;
    }

    public void setClassificationNumber(String classificationNumber) {
        this.classificationNumber = classificationNumber;
    }

    public void setFrameCode(String frameCode) {
        this.frameCode = frameCode;
    }

    public void setFullBarNumber(String fullBarNumber) {
        this.fullBarNumber = fullBarNumber;
    }

    public void setHallCode(String hallCode) {
        this.hallCode = hallCode;
    }

    public void setStoreroomName(String storeroomName) {
        this.storeroomName = storeroomName;
    }

    public void setVerietyCode(String verietyCode) {
        this.verietyCode = verietyCode;
    }
}
