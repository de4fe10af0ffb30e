/*
 * Declares ID card callbacks. Data comes either as a whole IDCardBean with a checking flag or as
 * number, name and address strings, alongside error, tip, input clearing, enable, loading and
 * index notices.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;
import com.cynorix.cloundlibrary.manager.bean.IDCardBean;

public interface IDCardView extends Model {
    /**
     * Passes the full bean at once, whereas the three string methods below let an implementation
     * update single fields.
     */
    void showIdCardInfo(IDCardBean result, boolean isChecking);
    void showIdCardNumber(String idCardNumber);
    void showIdCardName(String name);
    void showIdCardAddress(String address);
    void showIdCardError(String s);
    void clearIdCardInputs();
    void setIdCardEnabled(boolean isChecking);
    void onIdCardChanged(int position);
    void onIdCardStatusChanged(int status);
    void onIdCardPageChanged(int size);
    void hideIdCardLoading();
    void onIdCardSelected(int position);
    void showIdCardTip(String state);

}
