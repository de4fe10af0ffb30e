package com.cynorix.cloundlibrary.manager.ocr;

/**
 * What an ID card is captured for, and so which screen it goes on to.
 */
public enum CaptureType {
    BORROW_BOOK, LOST_BOOK, MONEY_BACK, CHANGE_USER_PASSWORD
}
