/*
 * Drives a book-cataloguing screen: the user enters or scans a book number, a
 * CatalogueAddPresenter looks the book up and pushes the results back through the BookManageView
 * callbacks, which fill the form fields. The user can then ask the presenter for a shelf number or
 * submit the book, and both paths run the same field checks first. initView registers with
 * EventBus, builds the presenter from the launch extras and loads the catalogue info. initData
 * wires the input filters, the keyboard search action and a title watcher. onDestroy unregisters
 * and detaches the presenter, so the presenter only reaches this view between those two points.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.b.FlagPlaceholder;
import com.cynorix.cloundlibrary.manager.b.MutableFlag;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.inventory.view.BookManageView;
import com.cynorix.cloundlibrary.manager.presenter.CatalogueAddPresenter;
import com.cynorix.cloundlibrary.manager.util.DecimalInputFilter;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;
import com.cynorix.cloundlibrary.manager.util.PrinterManager;
import com.cynorix.cloundlibrary.manager.util.ToastUtils;
import com.cynorix.cloundlibrary.manager.widget.MultiStateLayout;
import com.cynorix.cloundlibrary.manager.widget.TitleBarView;
import com.cynorix.cloundlibrary.manager.widget.dialog.CustomDialog;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements BookManageView so the presenter can report back through the show callbacks. Each
 * callback writes into a field chosen by its code, not by its name: showAuthor fills the
 * publication-month field and showPrice fills the title field, for example.
 */
public class CatalogueAIDetailActivity extends BaseActivity implements BookManageView {

    @BindView(R.id.book_name_et)
    EditText mBookNameEt;
    @BindView(R.id.book_num_et)
    EditText mBookNumEt;
    @BindView(R.id.shelf_num_et)
    EditText mShelfNumEt;
    @BindView(R.id.scanner_isbn)
    ImageButton mScannerIsbnBtn;
    @BindView(R.id.book_assistant_name_et)
    EditText mBookAssistantNameEt;
    @BindView(R.id.book_series_et)
    EditText mBookSeriesEt;
    @BindView(R.id.book_series_name_et)
    EditText mBookSeriesNameEt;
    @BindView(R.id.book_price_et)
    EditText mBookPriceEt;
    @BindView(R.id.book_pub_et)
    EditText mBookPubEt;
    @BindView(R.id.book_author_et)
    EditText mBookAuthorEt;
    @BindView(R.id.book_classify_num_et)
    EditText mBookClassifyNumEt;
    @BindView(R.id.pub_time_year_et)
    EditText mPubTimeYearEt;
    @BindView(R.id.pub_time_month_et)
    EditText mPubTimeMonthEt;
    @BindView(R.id.repetition_rate_et)
    EditText mRepetitionRateEt;
    @BindView(R.id.book_name_expand_btn)
    ImageButton mBookNameExpandBtn;
    @BindView(R.id.book_num_ll)
    LinearLayout mBookNumLl;
    @BindView(R.id.book_series_number_ll)
    LinearLayout mBookSeriesNumberLl;
    /**
     * Public, unlike the other bound views; the expand toggle and showLoadMoreDone enable and
     * disable it along with the form inputs.
     */
    @BindView(R.id.catalogue_detail_right_btn)
    public Button mAddBookBtn;
    @BindView(R.id.search_isbn)
    ImageButton mSearchIsbnBtn;
    @BindView(R.id.obtain_shelf_num)
    TextView mObtainShelfNum;
    /**
     * Switches between content, progress and error states; showRefreshDone, hideLoading and
     * showEmpty drive it.
     */
    @BindView(R.id.multi_state_layout)
    MultiStateLayout mMultiStateLayout;

    /**
     * Accepts exactly four digits with a non-zero first digit: "1998" matches, while "0998", "998"
     * and "19980" do not.
     */
    private final Pattern yearPattern = Pattern.compile("^[1-9]\\d{3}$");
    /**
     * Created in initView and set to null in onDestroy; click handlers and callbacks use it
     * without a null check in between.
     */
    private CatalogueAddPresenter presenter;
    /**
     * Rotations for the expand button, loaded by loadAnimations; they must exist before the first
     * toggle or form reset starts one.
     */
    private Animation expandAnimation, collapseAnimation;
    /**
     * Set true only when a scan result (request 1000) starts a lookup, and false after a keyboard
     * search or a search-result pick; showBookRemoved reopens the scanner only while it is true.
     */
    private boolean scanMode = false;

    /**
     * Loads the R.anim.roate_0_180 rotation for expanding and R.anim.roate_180_360 for collapsing,
     * and gives both a linear interpolator so the arrow turns at constant speed.
     */
    private void loadAnimations() {
        expandAnimation = AnimationUtils.loadAnimation(this, R.anim.roate_0_180);
        collapseAnimation = AnimationUtils.loadAnimation(this, R.anim.roate_180_360);
        LinearInterpolator expandInterpolator = new LinearInterpolator();
        LinearInterpolator collapseInterpolator = new LinearInterpolator();
        expandAnimation.setInterpolator(expandInterpolator);
        // Fill-after keeps the button at its end angle when the animation finishes; without it the
        // arrow would snap back before the next toggle.
        expandAnimation.setFillAfter(true);
        collapseAnimation.setInterpolator(collapseInterpolator);
        collapseAnimation.setFillAfter(true);
    }

    /**
     * Turns text that Integer.parseInt rejects into 0, so callers that treat 0 as invalid reject
     * it as well: "07" gives 7, while "ab", "" and null give 0.
     */
    private static int parseIntOrZero(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /*====================启动方式=====================*/
    public static void start(Context context, int position, int type, int bookType) {
        // Packs the three ints under the keys "storeroom", "type" and "baseNum"; initView reads
        // them back under the same keys, and bookType travels as "baseNum".
        Intent intent = new Intent(context, CatalogueAIDetailActivity.class);
        intent.putExtra("storeroom", position);
        intent.putExtra("type", type);
        intent.putExtra("baseNum", bookType);
        context.startActivity(intent);
    }

    /*====================methods=====================*/
    @Override
    public void showAuthor(String author) {
        // Puts the received author text into the publication-month field.
        mPubTimeMonthEt.setText(author);
    }

    @Override
    public void showTitle(String title) {
        // Puts the received title into the publisher field.
        mBookPubEt.setText(title);
    }

    @Override
    public void showIsbn(String isbn) {
        // Shows the loading dialog with the ISBN text as its content.
        showLoadingDialog(isbn);
    }

    @Override
    public void showPublisher(String publisher) {
        // Fills the classification-number field; its text watcher then copies the value into the
        // title bar.
        mBookClassifyNumEt.setText(publisher);
    }

    @Override
    public void showNoBook() {
        // Makes the title field focusable and moves focus there, so the title can be typed by hand
        // when the lookup finds nothing.
        mBookNameEt.setFocusable(true);
        mBookNameEt.setFocusableInTouchMode(true);
        mBookNameEt.requestFocus();
        mBookNameEt.findFocus();
    }

    @Override
    public void showBarcode(String book_sn) {
        // Shows the book number in a dialog that cannot be cancelled by back or outside touch. OK
        // clears the form and reloads the catalogue info for the next entry; Cancel only closes
        // the dialog.
        final CustomDialog dialog = new CustomDialog(this, R.layout.dialog_layout, R.style.DialogTheme, book_sn);
        dialog.setCancelable(false);
        dialog.hasNoCancel(false);
        dialog.show();
        dialog.setOnClickBtnListener(new CustomDialog.OnClickBtnListener() {
            @Override
            public void onClickOk() {
                dialog.dismiss();
                showLoadMoreDone();
                presenter.loadCatalogueInfo();
            }

            @Override
            public void onClickCancel() {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showLoadMoreDone() {
        // If the title group is expanded, collapses it with the same steps as the expand button's
        // collapse branch, so every input is usable again. It then clears every field.
        if (mBookAssistantNameEt.getVisibility() == View.VISIBLE) {
            mBookAssistantNameEt.setVisibility(View.GONE);
            mBookSeriesNumberLl.setVisibility(View.GONE);
            mBookNameExpandBtn.startAnimation(collapseAnimation);

            mBookNumLl.setEnabled(true);
            mBookNumEt.setEnabled(true);
            mSearchIsbnBtn.setEnabled(true);
            mScannerIsbnBtn.setEnabled(true);
            mBookPriceEt.setEnabled(true);
            mBookPubEt.setEnabled(true);
            mBookAuthorEt.setEnabled(true);
            mBookClassifyNumEt.setEnabled(true);
            mPubTimeYearEt.setEnabled(true);
            mPubTimeMonthEt.setEnabled(true);

            // 排架号
            if (presenter.isRememberOff()) {
                mShelfNumEt.setEnabled(true);
                mObtainShelfNum.setVisibility(View.VISIBLE);
            } else {
                mShelfNumEt.setEnabled(false);
                mObtainShelfNum.setVisibility(View.INVISIBLE);
            }

            mRepetitionRateEt.setEnabled(true);
            mAddBookBtn.setEnabled(true);

            mBookNameEt.setHint("");
        }
        // Focus goes back to the book number so the next entry starts there.
        mBookNumEt.setText("");
        mBookNumEt.requestFocus();
        mBookNumEt.findFocus();
        mBookNameEt.setText("");
        mBookAssistantNameEt.setText("");
        mBookSeriesEt.setText("");
        mBookSeriesNameEt.setText("");
        mBookPriceEt.setText("");
        mBookPubEt.setText("");
        mBookAuthorEt.setText("");
        // Clearing this field fires the text watcher, which resets the title bar to the plain
        // screen title.
        mBookClassifyNumEt.setText("");
        mPubTimeYearEt.setText("");
        mPubTimeMonthEt.setText("");
        mShelfNumEt.setText("");
        // Resets the copy count to 1, so a fresh entry passes the copy-count check without typing.
        mRepetitionRateEt.setText("1");
    }

    @Override
    public void showRefreshDone() {
        // Shows the form content once loading has finished.
        mMultiStateLayout.showContentView();
    }

    @Override
    public void showBookRemoved() {
        // Only in scan mode, reopens the scanner with request 1000 so scanning continues with the
        // next book. An empty catalogue code gives a toast instead.
        if (scanMode) {
            if (!TextUtils.isEmpty(presenter.getCatalogueCode())) {
                CatalogueScanActivity.startForResultWithCode(this, 1, presenter.getCatalogueCode(), 1000);
            } else {
                ToastUtils.showToast("单号为空");
            }
        }
    }

    @Override
    public void showCategory(String category) {
        // Puts the category text into the author field.
        mBookAuthorEt.setText(category);
    }

    @Override
    public void showLocation(String location) {
        // Puts the location text into the series-name field.
        mBookSeriesNameEt.setText(location);
    }

    @Override
    public void showCoverUrl(String cover) {
        // Puts the cover text into the series field.
        mBookSeriesEt.setText(cover);
    }

    @Override
    public void showTabIndex(int type) {
        // The int is treated as a string resource id and shown in the common message dialog.
        showCustomDialog(getString(type));
    }

    @Override
    public void showCount(int type) {
        // The int is a string resource id. OK opens LoginActivity and finishes this screen; Cancel
        // only closes the dialog.
        final CustomDialog dialog = new CustomDialog(
                this, R.layout.dialog_layout, R.style.DialogTheme, getString(type));
        dialog.hasNoCancel(false);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setOnClickBtnListener(new CustomDialog.OnClickBtnListener() {
            @Override
            public void onClickOk() {
                dialog.dismiss();
                LoginActivity.start(CatalogueAIDetailActivity.this);
                finish();
            }

            @Override
            public void onClickCancel() {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showLoading() {
        // Closes the loading dialog.
        dismissLoadingDialog();
    }

    @Override
    public void showMessage(String msg) {
        // Every validation failure below reaches the user through this dialog.
        showCustomDialog(msg);
    }

    @Override
    public void hideLoading() {
        // Switches the multi-state layout to its progress view.
        mMultiStateLayout.showProgress();
    }

    @Override
    public void showPrice(String price) {
        // Puts the received price text into the title field.
        mBookNameEt.setText(price);
    }

    /*====================事件接收=====================*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNewCatalogueNum(FlagPlaceholder event) {
        showLoadMoreDone();
        presenter.loadCatalogueInfo();
    }

    @Override
    public void initData() {
        // The animations are loaded here, before any toggle or form reset can start one.
        loadAnimations();
        mBookPriceEt.setFilters(new InputFilter[]{new DecimalInputFilter(true)});
        // Shows a numeric keyboard that allows a sign and a decimal point; the decimal filter set
        // above then checks what is typed.
        mBookPriceEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        mPubTimeYearEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        mPubTimeMonthEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        // The keyboard's search action on the book number starts a lookup with no library book id.
        // Returning true consumes only that action; any other action returns false so the default
        // handling runs.
        mBookNumEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String book_sn = mBookNumEt.getText().toString().trim();
                    presenter.loadBookInfo(null, book_sn);
                    scanMode = false;
                    return true;
                }
                return false;
            }
        });
        // Keeps the title bar in step with the classification number. For example, "K825" shows
        // the screen title followed by "<K825>", and empty text shows the plain title.
        mBookClassifyNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    titleBar.setTitle("智能编目<" + s.toString() + ">");
                } else {
                    titleBar.setTitle("智能编目");
                }
            }
        });

        // 初始化打印机状态
        if (PrinterManager.getInstance().isConnected()) {
            titleBar.setRightBtnIcon(R.mipmap.ic_printer_connected);
        } else {
            titleBar.setRightBtnIcon(R.mipmap.ic_printer_disconnect);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_catalogue_ai_detail;
    }

    @Override
    public void showVersion(String version) {
        // Puts the received version text into the shelf-number field.
        mShelfNumEt.setText(version);
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy; both subscriber methods depend on this
        // registration.
        EventBus.getDefault().register(this);
        // A missing storeroom or type defaults to -1, while a missing baseNum defaults to 1, so
        // only an explicit -1 baseNum fails the check below.
        int storeroom = getIntent().getIntExtra("storeroom", -1);
        int type = getIntent().getIntExtra("type", -1);
        int baseNum = getIntent().getIntExtra("baseNum", 1);
        // finish() only schedules the close, so execution carries on to the lines below.
        if (storeroom == -1 || type == -1 || baseNum == -1) {
            finish();
        }
        // The view is attached before loadCatalogueInfo so that the callbacks of the first load
        // have a target.
        presenter = new CatalogueAddPresenter(storeroom, type, baseNum);
        presenter.attachView(this);
        presenter.loadCatalogueInfo();
    }

    @Override
    public void initToolbar() {
        // The same plain title the classification watcher restores when that field is empty.
        titleBar.setTitle("智能编目");
        titleBar.setLeftBtnIcon(R.mipmap.ic_arrow_left);
    }

    @Override
    public void showRemark(String remark) {
        // Puts the received remark text into the publication-year field.
        mPubTimeYearEt.setText(remark);
    }

    @OnClick({R.id.book_name_expand_btn, R.id.scanner_isbn, R.id.catalogue_detail_right_btn,
            R.id.titlebar_left_btn, R.id.obtain_shelf_num,
            R.id.titlebar_right_btn, R.id.catalogue_detail_left_btn, R.id.search_isbn})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.titlebar_left_btn:
                finish();
                break;

            case R.id.titlebar_right_btn:
                PrinterSettingActivity.start(this);
                break;

            // Toggles the title group. Expanding shows the subtitle and series rows, disables
            // every other input and the add button, and puts a main-title hint on the title field,
            // so only title-group fields can be edited. Collapsing reverses this, and the shelf
            // field follows the same isRememberOff rule as showLoadMoreDone.
            case R.id.book_name_expand_btn:
                if (mBookAssistantNameEt.getVisibility() == View.VISIBLE) {
                    mBookAssistantNameEt.setVisibility(View.GONE);
                    mBookSeriesNumberLl.setVisibility(View.GONE);
                    mBookNameExpandBtn.startAnimation(collapseAnimation);

                    mBookNumLl.setEnabled(true);
                    mBookNumEt.setEnabled(true);
                    mSearchIsbnBtn.setEnabled(true);
                    mScannerIsbnBtn.setEnabled(true);
                    mBookPriceEt.setEnabled(true);
                    mBookPubEt.setEnabled(true);
                    mBookAuthorEt.setEnabled(true);
                    mBookClassifyNumEt.setEnabled(true);
                    mPubTimeYearEt.setEnabled(true);
                    mPubTimeMonthEt.setEnabled(true);

                    // 排架号
                    if (presenter.isRememberOff()) {
                        mShelfNumEt.setEnabled(true);
                        mObtainShelfNum.setVisibility(View.VISIBLE);
                    } else {
                        mShelfNumEt.setEnabled(false);
                        mObtainShelfNum.setVisibility(View.INVISIBLE);
                    }

                    mRepetitionRateEt.setEnabled(true);
                    mAddBookBtn.setEnabled(true);

                    mBookNameEt.setHint("");
                } else {
                    mBookAssistantNameEt.setVisibility(View.VISIBLE);
                    mBookSeriesNumberLl.setVisibility(View.VISIBLE);
                    mBookNameExpandBtn.startAnimation(expandAnimation);

                    mBookNumLl.setEnabled(false);
                    mBookNumEt.setEnabled(false);
                    mSearchIsbnBtn.setEnabled(false);
                    mScannerIsbnBtn.setEnabled(false);
                    mBookPriceEt.setEnabled(false);
                    mBookPubEt.setEnabled(false);
                    mBookAuthorEt.setEnabled(false);
                    mBookClassifyNumEt.setEnabled(false);
                    mPubTimeYearEt.setEnabled(false);
                    mPubTimeMonthEt.setEnabled(false);
                    mShelfNumEt.setEnabled(false);
                    mObtainShelfNum.setVisibility(View.INVISIBLE);
                    mRepetitionRateEt.setEnabled(false);
                    mAddBookBtn.setEnabled(false);

                    mBookNameEt.setHint("正题名");
                }
                break;

            // Checks fields in order and stops at the first failure with a message: book number,
            // title, price, publisher, author, classification, year, month, shelf number and copy
            // count.
            case R.id.catalogue_detail_right_btn:
                String bookNum = mBookNumEt.getText().toString().trim();
                if (TextUtils.isEmpty(bookNum)) {
                    showMessage("书号不能为空！");
                    return;
                }
                String bookName = mBookNameEt.getText().toString().trim();
                if (TextUtils.isEmpty(bookName)) {
                    showMessage("题名不能为空！");
                    return;
                }
                String bookPrice = mBookPriceEt.getText().toString().trim();
                if (TextUtils.isEmpty(bookPrice)) {
                    showMessage("定价不能为空！");
                    return;
                }
                // The price must parse to more than zero, so "0" and "-3" are rejected even though
                // the input type allows a sign.
                if (PriceFormatter.parseAmount(bookPrice) <= 0F) {
                    showMessage("定价错误！");
                    return;
                }
                String bookPublish = mBookPubEt.getText().toString().trim();
                if (TextUtils.isEmpty(bookPublish)) {
                    showMessage("出版社不能为空！");
                    return;
                }
                String bookAuthor = mBookAuthorEt.getText().toString().trim();
                if (TextUtils.isEmpty(bookAuthor)) {
                    showMessage("著作者不能为空！");
                    return;
                }
                String classifyNum = mBookClassifyNumEt.getText().toString().trim();
                if (TextUtils.isEmpty(classifyNum)) {
                    showMessage("分类号不能为空！");
                    return;
                }
                String bookPubYear = mPubTimeYearEt.getText().toString().trim();
                if (TextUtils.isEmpty(bookPubYear)) {
                    showMessage("出版年不能为空！");
                    return;
                }
                // Year text must match yearPattern; for example, "98" is refused here.
                if (!yearPattern.matcher(bookPubYear).matches()) {
                    showMessage("年份错误！");
                    return;
                }
                String bookPubMonth = mPubTimeMonthEt.getText().toString().trim();
                if (TextUtils.isEmpty(bookPubMonth)) {
                    showMessage("出版月不能为空！");
                    return;
                }
                // The month must fall between 1 and 12: "13" fails, and "ab" becomes 0 through
                // parseIntOrZero and fails too.
                if (parseIntOrZero(bookPubMonth) <= 0 || parseIntOrZero(bookPubMonth) > 12) {
                    showMessage("月份错误！");
                    return;
                }
                String shelfNum = mShelfNumEt.getText().toString().trim();
                // A shelf number is required only when isRememberOff() is true; the cursor is then
                // moved to that field.
                if (presenter.isRememberOff() && TextUtils.isEmpty(shelfNum)) {
                    showMessage("排架号不能为空！");
                    mShelfNumEt.requestFocus();
                    mShelfNumEt.findFocus();
                    return;
                }
                if (TextUtils.isEmpty(mRepetitionRateEt.getText().toString().trim())) {
                    showMessage("复本率不能为空！");
                    return;
                }
                // The copy count is parsed with Integer.parseInt, and a count of 0 is refused.
                int repetition = Integer.parseInt(mRepetitionRateEt.getText().toString().trim());
                if (repetition == 0) {
                    showMessage("复本率错误！");
                    return;
                }
                // The subtitle and the two series fields are optional and may be passed as empty
                // strings.
                String bookAssistantName = mBookAssistantNameEt.getText().toString().trim();
                String bookSeries = mBookSeriesEt.getText().toString().trim();
                String bookSeriesName = mBookSeriesNameEt.getText().toString().trim();

                // The argument order differs from the on-screen order: author, classification,
                // book number, publisher, price, title, subtitle, series name, series, month,
                // year, shelf number, copies.
                presenter.addBook(bookAuthor, classifyNum, bookNum, bookPublish, bookPrice, bookName,
                        bookAssistantName, bookSeriesName, bookSeries, bookPubMonth, bookPubYear, shelfNum, repetition);
                break;

            // Needs a catalogue code. It opens that catalogue's inventory list and clears the form
            // so this screen is ready on return.
            case R.id.catalogue_detail_left_btn:
                if (TextUtils.isEmpty(presenter.getCatalogueCode())) {
                    ToastUtils.showToast("单号为空");
                    return;
                }
                CatalogueInventoryActivity.start(this, presenter.getCatalogueCode());
                showLoadMoreDone();
                break;

            // Opens the search screen with request 1001; the chosen LIB_BOOK_ID comes back through
            // onActivityResult.
            case R.id.search_isbn:
                if (TextUtils.isEmpty(mBookNumEt.getText().toString().trim())) {
                    showMessage("书号不能为空！");
                    return;
                }
                IsbnSearchResultActivity
                        .start(this, mBookNumEt.getText().toString().trim(), 1, 1001);
                break;

            // Opens the scanner with request 1000; the scanned ISBN comes back through
            // onActivityResult.
            case R.id.scanner_isbn:
                if (TextUtils.isEmpty(presenter.getCatalogueCode())) {
                    ToastUtils.showToast("单号为空");
                    return;
                }
                CatalogueScanActivity.startForResultWithCode(this, 1, presenter.getCatalogueCode(), 1000);
                break;

            // Runs the same checks as the add button except the shelf number, which is the value
            // being requested; the copy count must be above zero.
            case R.id.obtain_shelf_num:
                String book_sn = mBookNumEt.getText().toString().trim();
                if (TextUtils.isEmpty(book_sn)) {
                    showMessage("书号不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(mBookNameEt.getText().toString().trim())) {
                    showMessage("题名不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(mBookPriceEt.getText().toString().trim())) {
                    showMessage("定价不能为空！");
                    return;
                }
                if (PriceFormatter.parseAmount(mBookPriceEt.getText().toString().trim()) <= 0F) {
                    showMessage("定价错误！");
                    return;
                }
                if (TextUtils.isEmpty(mBookPubEt.getText().toString().trim())) {
                    showMessage("出版社不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(mBookAuthorEt.getText().toString().trim())) {
                    showMessage("著作者不能为空！");
                    return;
                }
                String classifyNumber = mBookClassifyNumEt.getText().toString().trim();
                if (TextUtils.isEmpty(classifyNumber)) {
                    showMessage("分类号不能为空！");
                    return;
                }
                String publishYear = mPubTimeYearEt.getText().toString().trim();
                if (TextUtils.isEmpty(publishYear)) {
                    showMessage("出版年不能为空！");
                    return;
                }
                if (!yearPattern.matcher(publishYear).matches()) {
                    showMessage("年份错误！");
                    return;
                }
                String publishMonth = mPubTimeMonthEt.getText().toString().trim();
                if (TextUtils.isEmpty(publishMonth)) {
                    showMessage("出版月不能为空！");
                    return;
                }
                if (Integer.parseInt(publishMonth) <= 0 || Integer.parseInt(publishMonth) > 12) {
                    showMessage("月份错误！");
                    return;
                }
                if (TextUtils.isEmpty(mRepetitionRateEt.getText().toString().trim())) {
                    showMessage("复本率不能为空！");
                    return;
                }
                int repetitionRate = Integer.parseInt(mRepetitionRateEt.getText().toString().trim());
                if (repetitionRate <= 0) {
                    showMessage("复本率错误！");
                    return;
                }
                // Sends the classification, the current shelf text (which may be empty), the book
                // number and the copy count.
                presenter.loadShelfNumber(classifyNumber, mShelfNumEt.getText().toString().trim(), book_sn, repetitionRate);
                break;
        }
    }

    @Override
    public void showEmpty() {
        mMultiStateLayout.showError();
        mMultiStateLayout.showRetryError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadCatalogueInfo();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivePrinterConnectEvent(MutableFlag event) {
        if (event != null) {
            if (event.getEnabled()) {
                titleBar.setRightBtnIcon(R.mipmap.ic_printer_connected);
            } else {
                titleBar.setRightBtnIcon(R.mipmap.ic_printer_disconnect);
            }
        }
    }

    @Override
    public void showSubtitle(String subtitle) {
        // Puts the received subtitle into the subtitle field.
        mBookAssistantNameEt.setText(subtitle);
    }

    @Override
    public void showRefreshing(boolean isRefreshing) {
        if (isRefreshing) {
            mShelfNumEt.setEnabled(false);
            mObtainShelfNum.setVisibility(View.INVISIBLE);
        } else {
            mShelfNumEt.setEnabled(true);
            mObtainShelfNum.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showScore(double score) {
        if (score == 0) {
            mBookPriceEt.setText("0.00");
        } else {
            mBookPriceEt.setText(PriceFormatter.format(score));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            String ISBN = data.getStringExtra("ISBN");
            if (TextUtils.isEmpty(ISBN)) {
                return;
            }
            mBookNumEt.setText(ISBN);
            presenter.loadBookInfo(null, ISBN);
            scanMode = true;
        } else if (requestCode == 1001 && resultCode == RESULT_OK) {
            String book_sn = mBookNumEt.getText().toString().trim();
            String book_id = data.getStringExtra("LIB_BOOK_ID");
            if (TextUtils.isEmpty(book_sn) || TextUtils.isEmpty(book_id)) {
                return;
            }
            presenter.loadBookInfo(book_id, book_sn);
            scanMode = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

}
