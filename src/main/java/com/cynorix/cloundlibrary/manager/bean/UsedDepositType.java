package com.cynorix.cloundlibrary.manager.bean;

/**
 * Records which deposit source was used. NO_DEPOSIT means none applied.
 */
public enum UsedDepositType {
    PLATFORM_DEPOSIT, // 平台押金
    LIB_DEPOSIT, // 馆内部分或全部
    NO_DEPOSIT; // 未使用押金
}
