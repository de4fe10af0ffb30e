/*
 * Binds an RFID tag to a book. The user types or scans a barcode, and the presenter looks the book
 * up; when the presenter calls showNoDepositBooks, the bottom sheet opens. A tag read while that
 * sheet is showing becomes a byte-reversed hex ID, which goes to the presenter's bindTag together
 * with the barcode. Tags reach the activity through NFC foreground dispatch, which is enabled in
 * onResume, disabled in onPause, and delivers to onNewIntent. A broadcast receiver registered over
 * the same resume-pause span keeps the NFC status text and switch button in step with the adapter.
 * The presenter reports back through the BookDepositView callbacks, which update the book list,
 * the totals, the dialogs and the loading state.
 */
package com.cynorix.cloundlibrary.manager.ui.tempactivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.MifareUltralight;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.nfc.tech.NfcBarcode;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.bean.BookInfoBean;
import com.cynorix.cloundlibrary.manager.inventory.view.BookDepositView;
import com.cynorix.cloundlibrary.manager.presenter.ChipBindPresenter;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;
import com.cynorix.cloundlibrary.manager.util.ToastUtils;
import com.cynorix.cloundlibrary.manager.util.KeyboardUtils;
import com.cynorix.cloundlibrary.manager.permissions.PermissionsDialogFragment;
import com.cynorix.cloundlibrary.manager.ui.activity.ChipBindingScanActivity;
import com.cynorix.cloundlibrary.manager.ui.activity.LoginActivity;
import com.cynorix.cloundlibrary.manager.ui.adapter.ChipBindingBookAdapter;
import com.cynorix.cloundlibrary.manager.widget.dialog.CustomDialog;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.decoration.DividerDecoration;

import java.util.List;

public class ChipBindActivity extends BaseActivity implements BookDepositView {
    @BindView(R.id.edit_code_et)
    EditText mEditCodeEt;
    @BindView(R.id.nfc_binding_book_list_rl)
    RelativeLayout mNfcBindingBookListRl;
    @BindView(R.id.nfc_binding_book_list_rv)
    RecyclerView mBookListRv;
    @BindView(R.id.nfc_state_tv)
    TextView mNfcStateTv;
    @BindView(R.id.nfc_switch_btn)
    Button mNfcSwitchBtn;
    @BindView(R.id.book_sum_tv)
    TextView mBookCountTv;
    @BindView(R.id.book_price_tv)
    TextView mBookPriceTv;
    /**
     * Built once by showNoDepositBooks and reused; an NFC tag is bound only while it is showing,
     * and dismissing it clears the barcode field.
     */
    private BottomSheetDialog bottomSheetDialog;
    private ChipBindPresenter presenter;
    /**
     * Null on devices without NFC; initView, onResume, onPause and the state receiver each check
     * it before use.
     */
    public NfcAdapter nfcAdapter;
    /**
     * Stays null when the adapter is null, because initView returns before creating it; it is only
     * passed on when the adapter exists.
     */
    public PendingIntent nfcPendingIntent;
    /**
     * Created on first resume and then reused; it is registered in each onResume and unregistered
     * in each onPause.
     */
    private NfcStateReceiver stateReceiver = null;
    /**
     * Created by whichever of showDepositBooks or showDepositBook runs first, together with the
     * list's layout manager and divider.
     */
    private ChipBindingBookAdapter bookAdapter;

    /**
     * 配置当前Activity需要的布局文件
     *
     * @return layout文件id
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_chip_bind;
    }

    /**
     * 初始化TitleBar
     */
    @Override
    public void initToolbar() {
        titleBar.setLeftBtnIcon(R.mipmap.ic_arrow_left);
        titleBar.setTitle("标签绑定");
    }

    /**
     * 初始化Presenter和NFC适配器
     */
    @SuppressLint("WrongConstant")
    @Override
    public void initView() {
        presenter = new ChipBindPresenter();
        presenter.attachView(this);
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // Without an adapter, the dialog explains why and initView returns before the pending
        // intent is created; onResume then shows the unsupported state.
        if (nfcAdapter == null) {
            showCustomDialog("设备不支持NFC功能!");
            return;
        }
        //扫描到的标签通过此Intent交给当前Activity
        Intent intent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // SINGLE_TOP makes the tag intent reach this instance through onNewIntent instead of
        // starting a new one, and FLAG_MUTABLE lets the system add the tag extras to it.
        nfcPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE);
    }

    /**
     * 设置条码输入框的监听
     */
    @Override
    public void initData() {
        mEditCodeEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action hides the keyboard and queries with the trimmed text, even
                // when it is empty; returning false leaves the default handling of the action in
                // place.
                KeyboardUtils.hideKeyboardFromView(mEditCodeEt);
                String barcode = mEditCodeEt.getText().toString().trim();
                presenter.queryBook(barcode);
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code passed to ChipBindingScanActivity.start, and the scanner
        // returns the code under the ISBN extra; it fills the field, moves the cursor to its end
        // and queries as if typed.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            String isbn = data.getStringExtra("ISBN");
            mEditCodeEt.setText(isbn);
            mEditCodeEt.setSelection(isbn.length());
            presenter.queryBook(isbn);
        }
    }

    @OnClick({R.id.scan_code_btn, R.id.nfc_switch_btn, R.id.titlebar_left_btn})
    public void onViewClicked(View view) {
        // Reached through the debouncing listeners set in the view binding. The NFC button opens
        // system settings whatever label it shows, and the label is refreshed on return by
        // onResume or by the state receiver.
        switch (view.getId()) {
            case R.id.scan_code_btn: //扫描条码
                checkCameraPermission();
                break;
            case R.id.nfc_switch_btn: //打开NFC设置
                startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
                break;
            case R.id.titlebar_left_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in line with the latest tag intent.
        setIntent(intent);
        // A tag read with an empty barcode field is rejected first, so the sheet is left as it is.
        if (TextUtils.isEmpty(mEditCodeEt.getText().toString().trim())) {
            showDepositMessage("请先输入条码号");
            return;
        }

        // Tags are used only while the sheet from showNoDepositBooks is showing; otherwise the
        // intent is dropped. The sheet closes for any action, but only ACTION_TAG_DISCOVERED goes
        // on to binding.
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            // Dismissal runs the listener that clears the barcode field, but Dialog delivers that
            // listener through a posted message, so the field read for bindTag below still holds
            // the barcode.
            bottomSheetDialog.dismiss();
            if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(intent.getAction())) {
                //得到 tag
                Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
                String hexTag = bytesToHex(tag.getId()).toUpperCase();
                String rfid = "";
                // An empty tag ID gives an empty string here and ends in the format error dialog.
                if (!TextUtils.isEmpty(hexTag) && hexTag.length() % 2 == 0) {
                    //按字节倒序
                    for (int i = 0; i < hexTag.length() / 2; i++) {
                        // Each byte pair is put in front, which reverses byte order: ID bytes 04
                        // A1 3C give hex 04A13C, then rfid becomes 04, A104 and finally 3CA104.
                        rfid = hexTag.substring(i * 2, i * 2 + 2) + rfid;
                    }
                    presenter.bindTag(mEditCodeEt.getText().toString().trim(), rfid);
                } else {
                    showCustomDialog("RFID标签格式异常!");
                }
            }

        }
    }

    /**
     * Writes two uppercase hex digits per byte; %X on a Byte treats it as unsigned 8 bits, so
     * (byte) 0xA1 gives A1 rather than a sign-extended value. An empty array gives an empty
     * string.
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Foreground dispatch must be off while the activity is paused, and the receiver
        // registered in onResume is unregistered here, so each resume-pause pair registers it
        // once.
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
        if (stateReceiver != null) {
            unregisterReceiver(stateReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Shows the same three states as NfcStateReceiver (enabled, disabled, absent); the two
        // copies must be changed together.
        if (nfcAdapter != null) {
            if (nfcAdapter.isEnabled()) {
                mNfcSwitchBtn.setText("关闭NFC");
                mNfcSwitchBtn.setGravity(Gravity.CENTER);
                mNfcStateTv.setVisibility(View.GONE);
            } else {
                mNfcSwitchBtn.setText("开启NFC");
                mNfcSwitchBtn.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                mNfcStateTv.setVisibility(View.VISIBLE);
                mNfcStateTv.setText("NFC未开启，请点击开启！");
            }
        } else {
            mNfcSwitchBtn.setVisibility(View.GONE);
            mNfcStateTv.setVisibility(View.VISIBLE);
            mNfcStateTv.setText("设备不支持NFC功能！");
        }

        if (nfcAdapter != null) {
            // While resumed, this activity gets tag intents ahead of other apps, through
            // nfcPendingIntent and so onNewIntent.
            IntentFilter[] intentFilters = new IntentFilter[]{
                    new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED),
                    new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED),
                    new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)
            };
            String[][] techLists = new String[][]{
                    new String[]{Ndef.class.getName(), NfcA.class.getName(), NfcB.class.getName(), NfcF.class.getName(),
                            NfcV.class.getName(), NdefFormatable.class.getName(), MifareClassic.class.getName(),
                            MifareUltralight.class.getName(), NfcBarcode.class.getName()}
            };
            nfcAdapter.enableForegroundDispatch(this, nfcPendingIntent, intentFilters, techLists);
        }
        // Registered on every resume, even without NFC, which matches the unconditional unregister
        // in onPause.
        if (stateReceiver == null) {
            stateReceiver = new NfcStateReceiver();
        }
        IntentFilter stateFilter = new IntentFilter();
        stateFilter.addAction(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED);
        registerReceiver(stateReceiver, stateFilter);
    }

    /**
     * When the adapter state changes while the activity is resumed, refreshes the NFC status text
     * and switch, then closes the binding sheet, whose dismiss listener also clears the barcode
     * field.
     */
    private class NfcStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (
                    intent.getAction().equals(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)
            ) {
                if (nfcAdapter != null) {
                    if (nfcAdapter.isEnabled()) {
                        mNfcSwitchBtn.setText("关闭NFC");
                        mNfcSwitchBtn.setGravity(Gravity.CENTER);
                        mNfcStateTv.setVisibility(View.GONE);
                    } else {
                        mNfcSwitchBtn.setText("开启NFC");
                        mNfcSwitchBtn.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                        mNfcStateTv.setVisibility(View.VISIBLE);
                        mNfcStateTv.setText("NFC未开启，请点击开启！");
                    }
                } else {
                    mNfcSwitchBtn.setVisibility(View.GONE);
                    mNfcStateTv.setVisibility(View.VISIBLE);
                    mNfcStateTv.setText("设备不支持NFC功能！");
                }
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                }
            }
        }
    }


    private void requestCameraPermission() {//申请相机权限
        // Below API 23 the camera permission is granted at install time, so the scanner starts at
        // once with request code 1000, which onActivityResult checks.
        if (Build.VERSION.SDK_INT < 23) {
            ChipBindingScanActivity.start(this, 1000);
        } else {
            XXPermissions permissionRequest = XXPermissions.with(this);
            permissionRequest.permission(Manifest.permission.CAMERA);
            permissionRequest.request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    // The scanner starts only when every requested permission is granted; a
                    // partial grant does nothing here.
                    if (all) {
                        ChipBindingScanActivity.start(ChipBindActivity.this, 1000);
                    }
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    if (never) { //如果是被永久拒绝就显示权限对话框
                        showPermissionDialog(permissions);
                    } else {
                        ToastUtils.show("获取相机权限失败");
                    }
                }
            });
        }
    }

    private void checkCameraPermission() {
        // When isGranted returns true, the request goes ahead at once. Otherwise an explanation dialog
        // comes first, and the request runs only after OK.
        if (XXPermissions.isGranted(this, Manifest.permission.CAMERA)) {
            requestCameraPermission();
        } else {
            final CustomDialog dialog = new CustomDialog(this, R.layout.dialog_layout, R.style.DialogTheme, "相机权限使用说明：\n用于扫描图书二维码");
            // Not cancellable, so the back key and outside taps leave it open; only its buttons
            // close it.
            dialog.setCancelable(false);
            dialog.setOkBtnTxt("好的");
            dialog.hasNoCancel(false);
            dialog.show();
            dialog.setOnClickBtnListener(new CustomDialog.OnClickBtnListener() {
                @Override
                public void onClickCancel() {
                    dialog.dismiss();
                }

                @Override
                public void onClickOk() {
                    dialog.dismiss();
                    requestCameraPermission();
                }
            });
        }
    }

    private void showPermissionDialog(List<String> permissions) {
        PermissionsDialogFragment permissionsDialogFragment = PermissionsDialogFragment.newInstance(permissions, 1);
        permissionsDialogFragment.show(getSupportFragmentManager(), "PermissionsDialogFragment");
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The view's tag must hold an Integer position; a null tag or one of another type
            // throws here. The adapter row itself is removed in showDepositCountAndFee, which
            // receives a position to remove.
            int position = (int) v.getTag();
            presenter.removeBook(position);
        }
    };

    public static void start(Context context) {
        Intent starter = new Intent(context, ChipBindActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter attached in initView.
        presenter.release();
    }

    @Override
    public void showDepositBooks(List<BookInfoBean> books, int sum, double totalFee) {
        // The totals come from the presenter and are shown even when the list is empty.
        mBookCountTv.setText(getString(R.string.total_sum_three, String.valueOf(sum)));
        mBookPriceTv.setText(getString(R.string.total_price_two, PriceFormatter.format(totalFee)));
        // A non-empty result sets up the list on first use and passes the books to the adapter's
        // addAll; an empty one hides the panel with INVISIBLE, which keeps its layout space.
        if (books.size() > 0) {
            // The null check adds the divider decoration only once.
            if (bookAdapter == null) {
                bookAdapter = new ChipBindingBookAdapter(this, itemClickListener);
                mBookListRv.setHasFixedSize(true);
                mBookListRv.setLayoutManager(new LinearLayoutManager(this));
                int dividerHeight = getResources().getDimensionPixelSize(R.dimen.space_margin_1dp);
                DividerDecoration dividerDecoration = new DividerDecoration(Color.parseColor("#D0D0D0"), dividerHeight, 0, 0);
                dividerDecoration.setDrawHeaderFooter(true);
                mBookListRv.addItemDecoration(dividerDecoration);
                mBookListRv.setAdapter(bookAdapter);
            }
            if (mNfcBindingBookListRl.getVisibility() != View.VISIBLE) {
                mNfcBindingBookListRl.setVisibility(View.VISIBLE);
            }
            bookAdapter.addAll(books);
        } else {
            mNfcBindingBookListRl.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showDepositBook(BookInfoBean book, int sum, double totalFee) {
        mBookCountTv.setText(getString(R.string.total_sum_three, String.valueOf(sum)));
        mBookPriceTv.setText(getString(R.string.total_price_two, PriceFormatter.format(totalFee)));
        // Same one-time setup as in showDepositBooks, because either may be called first.
        if (bookAdapter == null) {
            bookAdapter = new ChipBindingBookAdapter(this, itemClickListener);
            mBookListRv.setHasFixedSize(true);
            mBookListRv.setLayoutManager(new LinearLayoutManager(this));
            int dividerHeight = getResources().getDimensionPixelSize(R.dimen.space_margin_1dp);
            DividerDecoration dividerDecoration = new DividerDecoration(Color.parseColor("#D0D0D0"), dividerHeight, 0, 0);
            dividerDecoration.setDrawHeaderFooter(true);
            mBookListRv.addItemDecoration(dividerDecoration);
            mBookListRv.setAdapter(bookAdapter);
        }
        if (mNfcBindingBookListRl.getVisibility() != View.VISIBLE) {
            mNfcBindingBookListRl.setVisibility(View.VISIBLE);
        }
        bookAdapter.add(book);
        bookAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNoDepositBooks() {
        // Built on the first call and reused. Since it cannot be cancelled, it is closed only by
        // the cancel text, the tag flow in onNewIntent and the NFC state receiver.
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new BottomSheetDialog(this);
            @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(R.layout.activity_chip_bind_bottom_sheet_dialog, null);
            bottomSheetDialog.setContentView(view);
            view.findViewById(R.id.cancelTv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheetDialog.dismiss();
                }
            });
            bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Clearing the field means the next tag needs a fresh barcode, since
                    // onNewIntent rejects an empty field.
                    mEditCodeEt.setText("");
                }
            });
            bottomSheetDialog.setCancelable(false);
        }
        // Calling this again while the sheet is showing does nothing.
        if (!bottomSheetDialog.isShowing()) {
            bottomSheetDialog.show();
        }
    }

    @Override
    public void onDepositSelected(int resId) {
        showCustomDialog(getString(resId));
    }

    @Override
    public void onDepositRemoved(int resId) {
        final CustomDialog dialog = new CustomDialog(this, R.layout.dialog_layout, R.style.DialogTheme, getString(resId));
        dialog.setCancelable(false);
        dialog.hasNoCancel(false);
        dialog.show();
        // OK closes this screen and starts LoginActivity; cancel only closes the dialog.
        dialog.setOnClickBtnListener(new CustomDialog.OnClickBtnListener() {
            @Override
            public void onClickCancel() {
                dialog.dismiss();
            }

            @Override
            public void onClickOk() {
                dialog.dismiss();
                finish();
                LoginActivity.start(ChipBindActivity.this);
            }
        });
    }

    @Override
    public void showDepositCountAndFee(int removePosition, int sum, double totalFee) {
        // bookAdapter must already exist, so a book has to have been shown first, and
        // removePosition must be a valid adapter position.
        mBookCountTv.setText(getString(R.string.total_sum_three, String.valueOf(sum)));
        mBookPriceTv.setText(getString(R.string.total_price_two, PriceFormatter.format(totalFee)));
        bookAdapter.remove(removePosition);
        bookAdapter.notifyDataSetChanged();
        // When the last row goes, the panel is hidden with INVISIBLE, as for an empty list.
        if (bookAdapter.getItemCount() == 0) {
            mNfcBindingBookListRl.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void hideDepositLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showDepositLoading() {
        showLoadingDialog(getString(R.string.loading));
    }

    @Override
    public void showDepositMessage(String message) {
        showCustomDialog(message);
    }
}
