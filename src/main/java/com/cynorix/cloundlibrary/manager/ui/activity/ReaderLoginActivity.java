/*
 * Identifies a reader for one menu entry, either by a camera scan or by account and password, then
 * hands the reader id to that entry's screen. Every path goes through identify, which runs the
 * lookup on an IO thread and handles the answer on the main thread. A non-empty id goes to open.
 * An unknown ID card under the 读者账户 entry goes to ReaderAuthenticationActivity, and any other miss
 * shows a message and resumes scanning. The camera follows the radio choice and the activity
 * lifecycle, and the menu entry must arrive as the "menu_classify" extra, which start supplies.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.cynorix.cloudlibrary.camera.IdCardInfo;
import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.bean.MenuBean;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.remote.error.ApiException;
import com.cynorix.cloundlibrary.manager.util.Md5Utils;
import com.cynorix.cloundlibrary.manager.util.ToastUtils;
import com.cynorix.cloundlibrary.manager.widget.TitleBarView;
import com.cynorix.cloundlibrary.manager.widget.camera.ScanWrapper;

import butterknife.BindView;
import butterknife.OnClick;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Identifies the reader, by a scanned reader card or ID card or by account and password, then
 * opens the screen of the menu entry for that reader.
 */
public class ReaderLoginActivity extends BaseActivity {
    /** An ID-card number: 17 digits and a digit or X. */
    private static final String ID_CARD = "\\d{17}[\\dXx]";

    @BindView(R.id.reader_login_title)
    TitleBarView mTitleBar;
    @BindView(R.id.reader_login_rg)
    RadioGroup mReaderLoginRg;
    @BindView(R.id.reader_login_scan_idcard_rb)
    RadioButton mReaderLoginScanIdcardRb;
    @BindView(R.id.reader_login_account_rb)
    RadioButton mReaderLoginAccountRb;
    @BindView(R.id.reader_login_rl)
    RelativeLayout mReaderLoginRl;
    @BindView(R.id.scan_reader_card)
    ScanWrapper mReaderCardScanWrapper;
    @BindView(R.id.light_btn)
    Button mLightBtn;
    @BindView(R.id.reader_login_account_ll)
    LinearLayout mReaderLoginAccountLl;
    @BindView(R.id.reader_login_account_et)
    EditText mReaderLoginAccountEt;
    @BindView(R.id.reader_login_pwd_et)
    EditText mReaderLoginPwdEt;
    @BindView(R.id.reader_login_btn)
    Button mReaderLoginBtn;

    /**
     * The menu entry from the intent. Its title names the screen, and its type chooses the target
     * screen in open and decides whether unknown ID cards go on to registration.
     */
    private MenuBean mMenuBean;
    /**
     * Each lookup replaces this handle, so onDestroy unsubscribes only the lookup started last.
     */
    private Subscription mSubscription;
    /**
     * Set by onPause so that onResume can tell a return to the screen apart from its first start.
     */
    private boolean mPaused;

    public static void start(Context context, MenuBean menuBean) {
        Intent intent = new Intent(context, ReaderLoginActivity.class);
        intent.putExtra("menu_classify", menuBean);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reader_login;
    }

    @Override
    public void initToolbar() {
        // This screen has its own title bar instead of common_toolbar.
    }

    @Override
    public void initView() {
        mTitleBar.setLeftBtnIcon(R.mipmap.ic_arrow_left);
        mMenuBean = (MenuBean) getIntent().getSerializableExtra("menu_classify");
        mTitleBar.setTitle(mMenuBean.getTitle());
        // Switching the radio group shows either the camera area or the account form, and opens or
        // releases the camera to match.
        mReaderLoginRg.setOnCheckedChangeListener((group, checkedId) -> showScan(checkedId == R.id.reader_login_scan_idcard_rb));
        // Turns on ID-card reading in the scanner; identify later takes the last card read from it
        // through getLastIdCard.
        mReaderCardScanWrapper.setReadIdCards(true);
        mReaderCardScanWrapper.setScanCallback(this::onScanned);
    }

    @Override
    public void initData() {
        // A RadioGroup listener fires only when the checked state changes, so the explicit
        // showScan call still opens the camera if scanning was already selected.
        mReaderLoginScanIdcardRb.setChecked(true);
        showScan(true);
    }

    private void showScan(boolean scan) {
        mReaderLoginRl.setVisibility(scan ? View.VISIBLE : View.GONE);
        mReaderLoginAccountLl.setVisibility(scan ? View.GONE : View.VISIBLE);
        if (scan) {
            mReaderCardScanWrapper.openCamera();
        } else {
            mReaderCardScanWrapper.releaseCamera();
        }
    }

    /** A scanned ID-card number is looked up among the registered readers, any other code as a reader card. */
    void onScanned(String code) {
        // Scanning stays paused while the lookup runs. identify restarts the preview when the
        // reader is not found or the request fails, and a successful lookup leaves the screen.
        mReaderCardScanWrapper.pausePreviewScan();
        // String.matches requires the whole code to fit the pattern, so an 18-character number
        // ending in X counts as an ID card, while a longer code is looked up as a reader card.
        if (code.matches(ID_CARD)) {
            identify(DataManager.getInstance().checkReaderAccount(code), code);
        } else {
            // Passing a null ID card means a reader-card miss can never open registration.
            identify(DataManager.getInstance().getReaderIdByCodeScan(code), null);
        }
    }

    @OnClick({R.id.light_btn, R.id.reader_login_btn, R.id.titlebar_left_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.light_btn:
                mReaderCardScanWrapper.turnLight();
                break;
            case R.id.reader_login_btn:
                String account = mReaderLoginAccountEt.getText().toString().trim();
                String password = mReaderLoginPwdEt.getText().toString().trim();
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                    ToastUtils.showToast("请输入读者账号和密码");
                    return;
                }
                // The password is sent as its MD5 hash. The null ID card means an unknown account
                // only produces the not-registered message.
                identify(DataManager.getInstance().readerLogin(account, Md5Utils.md5(password)), null);
                break;
            case R.id.titlebar_left_btn:
                finish();
                break;
            default:
                break;
        }
    }

    private void identify(Observable<String> readerId, final String idCard) {
        // The loading dialog is dismissed in both the success handler and the error handler below.
        showLoadingDialog(getString(R.string.loading));
        mSubscription = readerId.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(id -> {
                    dismissLoadingDialog();
                    // An empty or null id means the lookup found no reader.
                    if (!TextUtils.isEmpty(id)) {
                        open(id);
                    } else if (idCard != null && mMenuBean.getType() == MenuBean.MenuType.READER_ACCOUNT) {
                        Intent check = new Intent(this, ReaderAuthenticationActivity.class).putExtra("idCard", idCard);
                        IdCardInfo card = mReaderCardScanWrapper.getLastIdCard();
                        // Name and nation are attached only when the card last read by the camera
                        // carries this same number. Without them, ReaderAuthenticationActivity
                        // shows an empty name and 汉族.
                        if (card != null && card.number.trim().equals(idCard)) {
                            check.putExtra("name", card.name).putExtra("nation", card.nation);
                        }
                        startActivity(check);
                        finish();
                    } else {
                        showCustomDialog("该读者尚未注册");
                        mReaderCardScanWrapper.startPreviewScan();
                    }
                }, e -> {
                    dismissLoadingDialog();
                    // Shows the server's message when the error is an ApiException that carries
                    // one; otherwise it shows the network_fault string.
                    showCustomDialog(e instanceof ApiException && ((ApiException) e).getErrorMessage() != null
                            ? ((ApiException) e).getErrorMessage() : getString(R.string.network_fault));
                    mReaderCardScanWrapper.startPreviewScan();
                });
    }

    /** Opens the screen of the menu entry for the reader and leaves this one. */
    private void open(String readerId) {
        // BORROW_MANAGE uses that screen's own start method, and the other entries pass the id as
        // the "readerId" extra. Any type not listed, 读者账户 included, opens the password screen.
        switch (mMenuBean.getType()) {
            case BORROW_MANAGE:
                BorrowBookManagementActivity.start(this, readerId);
                break;
            case TAKE_DEPOSIT:
                startActivity(new Intent(this, ChargeLibDepositActivity.class).putExtra("readerId", readerId));
                break;
            case REFUND_DEPOSIT:
                startActivity(new Intent(this, RefundDepositActivity.class).putExtra("readerId", readerId));
                break;
            case COMPENSATE_MANAGE:
                startActivity(new Intent(this, LostBookActivity.class).putExtra("readerId", readerId));
                break;
            default:
                startActivity(new Intent(this, ReaderPwdManagementActivity.class).putExtra("readerId", readerId));
                break;
        }
        // Because this screen finishes, going back from the opened screen skips the login.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPaused = true;
        // The camera is released whenever the screen leaves the foreground, in either mode.
        mReaderCardScanWrapper.releaseCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mPaused is false on the first resume, so the camera that initData opened is not opened a
        // second time. After a pause, the camera reopens only if scanning is selected.
        if (mPaused && mReaderLoginScanIdcardRb.isChecked()) {
            mReaderCardScanWrapper.openCamera();
        }
        mPaused = false;
    }

    @Override
    protected void onDestroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
