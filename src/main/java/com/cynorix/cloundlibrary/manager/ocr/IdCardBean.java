package com.cynorix.cloundlibrary.manager.ocr;

import java.io.Serializable;

/**
 * The fields read off the front of an ID card, handed to the screen that goes on with it.
 */
public class IdCardBean implements Serializable {
    public String name;
    public String sex;
    public String nation;
    public String birthday;
    public String idCardNumber;
    public String address;
    public String issuingAuthority;
    public String validPeriod;
}
