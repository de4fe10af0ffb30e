package com.cynorix.cloudlibrary.camera;

/**
 * The fields read off the front of an ID card; all empty for the back.
 */
public class IdCardInfo {
    public String name;
    public String sex;
    public String nation;
    public String birthday;
    public String address;
    public String number;
    public String validity;
    public String issuingAuthority;
    public byte[] headImage;
}
