/*
 * Drives the ID-card borrowing screens: LibraryManagementScansarCodeActivity built from an Intent
 * that carries an IdCardBean, the details screen for a card with no account, and CaptureActivity
 * reading a card from a camera frame. Each test logs in, opens the borrowing screen for a card and
 * waits until the reader's limits and user code have loaded. It then lists books by scan callback,
 * typed barcode or scanner frame, posts them, and checks the outcome on screen or through
 * DataManager against the test server. The borrowing screen's getters expose its loaded state, so
 * the tests wait on that state instead of on views.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.ServerTestBase;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.ocr.CameraManager;
import com.cynorix.cloundlibrary.manager.ocr.CaptureActivity;
import com.cynorix.cloundlibrary.manager.ocr.CaptureType;
import com.cynorix.cloundlibrary.manager.ocr.IdCardBean;
import com.cynorix.cloundlibrary.manager.ui.widget.scanner.ScannerView;
import com.idcard.TFieldID;
import com.idcard.TRECAPIImpl;
import com.idcard.TengineID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.EnumMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 借书管理 by ID card and scanned books, the older screens, opened from their manifest entries. */
public class BorrowByScanTest extends ServerTestBase {

    /** The borrowing screen for the card, as the capture screen opens it. */
    private static org.robolectric.android.controller.ActivityController<LibraryManagementScansarCodeActivity> borrowing(
            String name, String number) {
        IdCardBean card = new IdCardBean();
        card.name = name;
        card.idCardNumber = number;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LibraryManagementScansarCodeActivity.class)
                .putExtra("IDcardBean", card);
        // The controller is returned instead of the activity, so a test can still deliver an
        // activity result to the screen.
        return Robolectric.buildActivity(LibraryManagementScansarCodeActivity.class, intent).setup();
    }

    @Test
    public void aBookScannedIsBorrowedForTheReaderOfTheCard() throws Exception {
        loginAs("admin", "123456");
        LibraryManagementScansarCodeActivity borrow = borrowing("赵六", "110101199606061239").get();
        // A borrowable count of 10 and a non-empty user code show that the reader's account has
        // loaded before any book is scanned.
        waitFor(() -> borrow.getBorrowableCount() == 10 && !borrow.getUserCode().isEmpty());
        RecyclerView books = borrow.findViewById(R.id.mRecyclerView);
        // The scanned text is the library code and a hyphen followed by the barcode.
        borrow.callbackShowText("CL001-00000112");
        waitFor(() -> books.getAdapter().getItemCount() == 1);
        // The 600 ms pause keeps the posting tap out of the double-tap interval.
        Thread.sleep(600);
        borrow.findViewById(R.id.buttonPosting).performClick();
        waitFor(() -> books.getAdapter().getItemCount() == 0);
        // An emptied list alone doesn't prove success, so the reader's loans are read back: the
        // first is 00000112.
        assertEquals("00000112", DataManager.getInstance().getBorrowedBooks("1011").toBlocking().single().get(0).mBarNumber);
    }

    @Test
    public void aReaderWhoOwesFinesIsAskedToPayBeforeABookIsListed() throws Exception {
        loginAs("admin", "123456");
        LibraryManagementScansarCodeActivity borrow = borrowing("周八", "110101198808081237").get();
        // The penalty is a string parsed as a double; any amount above zero makes the scan stop at
        // the payment form.
        waitFor(() -> borrow.getPenalty() != null && !borrow.getUserCode().isEmpty());
        assertTrue(Double.parseDouble(borrow.getPenalty()) > 0);
        borrow.callbackShowText("CL001-00000114");
        shadowOf(Looper.getMainLooper()).idle();
        // The payment form is the latest popup, and its children at positions 1, 2 and 3 are taken
        // as amount, password and submit button, so reordering that layout breaks this test.
        android.view.ViewGroup pay = (android.view.ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(pay.isShown());
        // No book is listed while the fine is unpaid.
        assertEquals(0, borrow.getBorrowCount());
        ((EditText) pay.getChildAt(1)).setText("1.5");
        ((EditText) pay.getChildAt(2)).setText("654321");
        pay.getChildAt(3).performClick();
        // The wrong password is reported in a toast, not in a dialog.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void booksTypedAsTheHintShowsAndScannedAreBorrowedAndMistakesRefused() throws Exception {
        loginAs("CLXC", "admin", "123456");
        LibraryManagementScansarCodeActivity borrow = borrowing("刘洋", "110102199101011232").get();
        waitFor(() -> borrow.getBorrowableCount() == 3 && !borrow.getUserCode().isEmpty());
        ScannerView scanner = borrow.findViewById(R.id.mScannerView);
        // At library CLXC the barcode field's hint shows the prefixed form that this library's
        // barcodes take.
        assertEquals("录入条码号如：CLXC0000001", scanner.<EditText>findViewById(R.id.editTextBarNum).getHint().toString());
        RecyclerView books = borrow.findViewById(R.id.mRecyclerView);
        // CLX1 doesn't match the prefix and is refused with a toast at once, before any request;
        // lower-case clxc1 is accepted, so the prefix is matched without regard to case.
        typeBarcode(scanner, "CLX1");
        assertEquals("输入格式不正确！", ShadowToast.getTextOfLatestToast());
        typeBarcode(scanner, "clxc1");
        waitFor(() -> books.getAdapter().getItemCount() == 1);
        scanFrame(scanner, "CLXC-0000099");
        // A scanned frame with an unknown number opens a dialog, whose OK button is pressed before
        // the next scan.
        waitFor(() -> "条码号错误！".equals(dialogMessage()));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        scanFrame(scanner, "CLXC-0000002");
        waitFor(() -> books.getAdapter().getItemCount() == 2);
        Thread.sleep(600);
        borrow.findViewById(R.id.buttonPosting).performClick();
        waitFor(() -> books.getAdapter().getItemCount() == 0);
        // Both books, the typed one and the scanned one, are now on the reader's loan list.
        assertEquals(2, DataManager.getInstance().getBorrowedBooks("1013").toBlocking().single().size());
    }

    @Test
    public void moreBooksThanTheReaderMayBorrowAreRefusedWithTheServersMessage() throws Exception {
        loginAs("admin", "123456");
        LibraryManagementScansarCodeActivity borrow = borrowing("赵六", "110101199606061239").get();
        waitFor(() -> borrow.getBorrowableCount() > 3 && !borrow.getUserCode().isEmpty());
        RecyclerView books = borrow.findViewById(R.id.mRecyclerView);
        // Each barcode waits for its own row before the next one is scanned, with listed taken
        // afresh on every pass, so the four books are listed one by one.
        for (String barNumber : new String[]{"00000111", "00000113", "00000114", "00000118"}) {
            int listed = books.getAdapter().getItemCount();
            borrow.callbackShowText("CL001-" + barNumber);
            waitFor(() -> books.getAdapter().getItemCount() == listed + 1);
        }
        Thread.sleep(600);
        borrow.findViewById(R.id.buttonPosting).performClick();
        // The server refuses the whole posting, and all four books stay listed.
        waitFor(() -> "超出可借册数".equals(dialogMessage()));
        assertEquals(4, books.getAdapter().getItemCount());
    }

    @Test
    public void anUnregisteredCardsReaderCompletesTheirDetailsAndIsFound() throws Exception {
        loginAs("admin", "123456");
        org.robolectric.android.controller.ActivityController<LibraryManagementScansarCodeActivity> borrow =
                borrowing("孙七", "110101199707071230");
        // A card without an account starts the details screen instead of loading the reader's
        // limits.
        waitFor(() -> shadowOf(borrow.get()).peekNextStartedActivity() != null);
        Intent started = started(borrow.get());
        LibraryManagementPerfectInformationActivity details = Robolectric.buildActivity(
                LibraryManagementPerfectInformationActivity.class, started).setup().get();
        details.<android.widget.EditText>findViewById(R.id.editTextPerfectInformationPassword).setText("135790");
        // Mismatched passwords keep the screen open; confirm is pressed again once they match and
        // a phone number has been given.
        details.<android.widget.EditText>findViewById(R.id.editTextPerfectInformationRePassword).setText("135791");
        Thread.sleep(600);
        details.findViewById(R.id.buttonConfirm).performClick();
        assertTrue(!details.isFinishing());
        details.<android.widget.EditText>findViewById(R.id.editTextPerfectInformationRePassword).setText("135790");
        details.<android.widget.EditText>findViewById(R.id.editTextPhoneNumber).setText("13800001012");
        Thread.sleep(600);
        details.findViewById(R.id.buttonConfirm).performClick();
        waitFor(details::isFinishing);

        // The details screen's result is handed back with result code 100; the reader is then
        // found and has 10 borrowable books.
        shadowOf(borrow.get()).receiveResult(started, 100, shadowOf(details).getResultIntent());
        waitFor(() -> borrow.get().getBorrowableCount() == 10);
        // checkReaderAccount turns the card number into an account, and that account's reader info
        // carries the name from the card.
        assertEquals("孙七", DataManager.getInstance().getReaderInfo(
                DataManager.getInstance().checkReaderAccount("110101199707071230").toBlocking().single()).toBlocking().single().mName);
    }

    @Test
    public void aCardBeforeTheCameraOpensTheScreenOfItsType() throws Exception {
        loginAs("admin", "123456");
        Intent intent = new Intent().putExtra("IdCardType", CaptureType.BORROW_BOOK);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        Map<TFieldID, String> fields = new EnumMap<>(TFieldID.class);
        fields.put(TFieldID.NUM, "110101199606061239");
        fields.put(TFieldID.NAME, "赵六");
        // presentCard primes the recognizer with these fields for the TIDCARD2 engine, and the
        // finally block resets it to null so no card is left set after this test.
        TRECAPIImpl.presentCard(TengineID.TIDCARD2, fields);
        try {
            capture.surfaceCreated(new SurfaceView(capture).getHolder());
            Camera camera = CameraManager.getInstance().getCamera();
            // The preview buffer holds 640*480*3/2 = 460800 bytes, the size of one 640x480 frame
            // at 12 bits per pixel; the fields the recognizer reports were set above.
            shadowOf(camera).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            TRECAPIImpl.presentCard(null, null);
        }
        // Confirming the card popup opens the borrowing screen with the card number and finishes
        // the capture screen.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.id_card_confirm_btn).performClick();
        LibraryManagementScansarCodeActivity borrow = open(LibraryManagementScansarCodeActivity.class, capture);
        assertTrue(capture.isFinishing());
        assertEquals("110101199606061239", borrow.getCurrentBarNumber());
    }
}
