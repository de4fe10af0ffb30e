/*
 * Logs in as admin before each test and drives the NFC tag screens end to end. bind() types a
 * barcode on the bind screen, waits for its bottom sheet, then hands the running activity a mock
 * discovered-tag intent carrying TAG_ID. Binding the same tag to a second book must give the
 * already-bound message. The unbind screen then looks up the first book, shows one row, removes it
 * on commit and reports that the book has no tag on a second lookup. Rows are counted through
 * rows(), which also works before any adapter is set.
 */
package com.cynorix.cloundlibrary.manager.ui.tempactivity;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cynorix.cloundlibrary.manager.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cynorix.cloundlibrary.manager.ServerTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** RFID tags bound to books by NFC and unbound again. */
public class ChipTagTest extends ServerTestBase {

    /** A tag whose id bytes the screens read back to front: 0A0B0C0D. */
    private static final byte[] TAG_ID = {0x0D, 0x0C, 0x0B, 0x0A};

    @Before
    public void logIn() {
        loginAs("admin", "123456");
    }

    /**
     * Firing the Done editor action submits the barcode as the soft keyboard would; setting the
     * text alone does not fire that action.
     */
    private static void type(Activity screen, String barcode) {
        EditText field = screen.findViewById(R.id.edit_code_et);
        field.setText(barcode);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private static int rows(Activity screen) {
        RecyclerView.Adapter<?> list = screen.<RecyclerView>findViewById(R.id.nfc_binding_book_list_rv).getAdapter();
        // A screen that has listed nothing yet has no adapter; counting that as 0 keeps the
        // waitFor conditions from throwing.
        return list == null ? 0 : list.getItemCount();
    }

    private static ActivityController<ChipBindActivity> bind(String barcode) {
        ActivityController<ChipBindActivity> controller = Robolectric.buildActivity(ChipBindActivity.class).setup();
        type(controller.get(), barcode);
        // The tag is delivered only once the bottom sheet is showing, so it arrives after the
        // screen has reacted to the barcode.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog && ShadowDialog.getLatestDialog().isShowing());
        // The technology array and the extras array have one entry each and are matched by index,
        // so their lengths must agree.
        Tag tag = Tag.createMockTag(TAG_ID, new int[]{1}, new Bundle[]{new Bundle()}, 0L);
        // newIntent passes the intent to the already running activity through onNewIntent, the
        // path a tag discovered while the screen is in front takes.
        controller.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
        return controller;
    }

    @Test
    public void aTagIsBoundToOneBookOnlyAndThenUnbound() {
        ChipBindActivity first = bind("00000101").get();
        waitFor(() -> rows(first) == 1);

        bind("00000102");
        waitFor(() -> "该标签已绑定其他图书".equals(dialogMessage()));

        ChipUnbindActivity unbind = Robolectric.buildActivity(ChipUnbindActivity.class).setup().get();
        type(unbind, "00000101");
        waitFor(() -> rows(unbind) == 1);
        // Checks that the latest dialog, the loading one, has closed once the looked-up row is
        // listed.
        assertFalse("loading shows after the lookup", ShadowDialog.getLatestDialog().isShowing());
        unbind.findViewById(R.id.commit_btn).performClick();
        waitFor(() -> rows(unbind) == 0);
        // The same barcode is looked up again after the commit, now with no tag bound.
        type(unbind, "00000101");
        waitFor(() -> "该书未绑定标签".equals(dialogMessage()));
    }
}
