/*
 * Drives the weeding screen end to end. Barcodes typed into the code field either join the list or
 * raise a dialog, and the right-hand button asks for a reason. A confirmed reason weeds every
 * listed book and empties the list, and a weeded barcode is then refused when it is typed again.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.ServerTestBase;
import com.cynorix.cloundlibrary.manager.bean.MenuBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** Weeding (剔旧): typed barcodes are listed, then weeded with a reason. */
public class KickOutUsedTest extends ServerTestBase {

    /**
     * Submits through the editor's Done action, the same path as the soft keyboard, rather than
     * through a button.
     */
    private static void type(KickOutUsedActivity screen, String barcode) {
        EditText field = screen.findViewById(R.id.edit_code_et);
        field.setText(barcode);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void typedBooksAreWeededWithAReasonAndNotListedAgain() {
        loginAs("admin", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KickOutUsedActivity.class)
                .putExtra("menu_classify", new MenuBean("剔旧管理", MenuBean.MenuType.KICK_OUT_USED));
        KickOutUsedActivity screen = Robolectric.buildActivity(KickOutUsedActivity.class, intent).setup().get();
        type(screen, "00000105");
        RecyclerView list = screen.findViewById(R.id.kick_out_use_list_rv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        type(screen, "00000103");
        // Book 00000103 is refused with the 该书已借出 dialog, so the list keeps only the row from
        // 00000105, and only that book is weeded.
        waitFor(() -> "该书已借出".equals(dialogMessage()));

        screen.findViewById(R.id.kick_out_right_btn).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        reason.<EditText>findViewById(R.id.dlg_et).setText("破损");
        reason.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> "剔旧成功！".equals(dialogMessage()));
        // Read right after the success message: the weeded row must be gone, taking the count from
        // 1 to 0.
        assertEquals(0, list.getAdapter().getItemCount());

        type(screen, "00000105");
        waitFor(() -> "该书已剔旧".equals(dialogMessage()));
    }
}
