package com.melbebex.www.jcprintersdk;

import com.melbebex.www.jcprintersdk.printerInterface.PrintTask;
import com.melbebex.www.jcprintersdk.printerInterface.PrinterInfoGetter;
import com.melbebex.www.jcprintersdk.printerInterface.PrinterInfoSetter;

/** @hide */
public abstract class PrinterAccessor {
    /**
     * Printer type
     */
    // Universal Printer Type
    public int type;

    /** @hide */
    public int getType() {
        // type is public with no setter here, so this returns whatever was last assigned to it.
        return this.type;
    }

    /**
     * Read only information
     */

    /** @hide */
    public abstract PrinterInfoGetter getInfoGetter();

    /**
     * Read-Write information
     */
    /** @hide */
    public abstract PrinterInfoSetter getInfoSetter();

    /**
     * Print Services
     */
    /** @hide */
    public abstract PrintTask getPrintTask();

}
