/*
 * Shows the fields of a read ID card in a full-width popup with two buttons. Confirm hands the
 * callback the card last given to setIdCard, and retry asks the callback to restart the preview.
 * The popup does not show itself: the caller fills it with setIdCard and then shows it.
 */
package com.cynorix.cloundlibrary.manager.ui.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.ocr.IdCardBean;

/**
 * The ID card read, for the operator to confirm, or to read again.
 */
public class IdCardPopup extends PopupWindow {

    public interface IdCardCallback {
        void onCardInfoConfirmed(IdCardBean idCard);

        void onPreviewRestart();
    }

    private final TextView cardText;
    private IdCardBean idCard;

    public IdCardPopup(Activity activity, View parent, final IdCardCallback callback) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_id_card, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        cardText = getContentView().findViewById(R.id.id_card_info_tv);
        // Dismisses before calling back, so the callback finds the popup closed. idCard is read at
        // click time and is still null if setIdCard was never called.
        getContentView().findViewById(R.id.id_card_confirm_btn).setOnClickListener(v -> {
            dismiss();
            callback.onCardInfoConfirmed(idCard);
        });
        getContentView().findViewById(R.id.id_card_retry_btn).setOnClickListener(v -> {
            dismiss();
            callback.onPreviewRestart();
        });
    }

    public void setIdCard(IdCardBean idCard) {
        this.idCard = idCard;
        // The text runs as name, then sex and nation on one line, then birthday, address and the
        // ID number, each after its label.
        cardText.setText(new StringBuilder().append("姓名：").append(idCard.name)
                .append("\n性别：").append(idCard.sex).append("  民族：").append(idCard.nation)
                .append("\n出生：").append(idCard.birthday)
                .append("\n住址：").append(idCard.address)
                .append("\n公民身份号码：").append(idCard.idCardNumber));
    }
}
