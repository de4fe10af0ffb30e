/*
 * Display callbacks for editing a reader's profile, with one setter per field: name, phone,
 * gender, age, address, email, card and ID numbers, remark and status. Gender, age and status are
 * ints, and there is loading, error, tip and result feedback.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;

public interface ReaderInfoEditView extends Model {

    void showName(String readerName);

    void showPhone(String phone);

    void showGender(int gender);

    void showAge(int age);

    void showAddress(String address);

    void showEmail(String email);

    void showCardNo(String cardNumber);

    void showIdNo(String certificateNumber);

    void showLoading();

    void showError(String message);

    void showTip(String tip);

    void showRemark(String remark);

    void showStatus(int status);

    void showResult(boolean success, String message);
}
