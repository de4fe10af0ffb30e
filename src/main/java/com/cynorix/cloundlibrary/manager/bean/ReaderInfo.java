package com.cynorix.cloundlibrary.manager.bean;

import java.io.Serializable;

/**
 * The reader a borrowing, deposit or compensation is for.
 */
public class ReaderInfo implements Serializable {
}
