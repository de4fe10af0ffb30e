/*
 * Serializable holder of three double amounts; nothing in the class keeps them consistent with
 * each other.
 */
package com.cynorix.cloundlibrary.manager.bean;

import java.io.Serializable;

public class ReaderDepositInfo implements Serializable {

    public double mBalance;
    public double mOccupyDeposit;
    public double mAvailableBalance;



}
