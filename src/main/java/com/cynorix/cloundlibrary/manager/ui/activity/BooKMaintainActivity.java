/*
 * Screen for editing one book's collection record through BookShelvingPresenter, which it drives
 * with clicks and which it serves through the BookShelvingView methods below. The presenter is
 * built from the three options passed to start, then library info is loaded with every edit field
 * locked; searching a barcode, by the search button or the keyboard's search or done key, goes to
 * the presenter, and the fill and unlock methods below put the record on screen. Saving sends
 * every field trimmed, with one of the two book codes taken from the code field and the other kept
 * from the loaded record.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.bean.SingleSelectionConditionBean;
import com.cynorix.cloundlibrary.manager.inventory.view.BookShelvingView;
import com.cynorix.cloundlibrary.manager.presenter.BookShelvingPresenter;
import com.cynorix.cloundlibrary.manager.util.ToastUtils;
import com.cynorix.cloundlibrary.manager.widget.MultiStateLayout;
import com.cynorix.cloundlibrary.manager.widget.dialog.CustomDialog;
import com.cynorix.cloundlibrary.manager.widget.popupwindow.FlowIntoSelectorPPW;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Upkeep of one book of the collection (典藏维护): its record is loaded by barcode, corrected and
 * saved, and its label printed again as the chosen options say.
 */
public class BooKMaintainActivity extends BaseActivity implements BookShelvingView {

    @BindView(R.id.book_bar_code_et)
    EditText mBarCodeEt;
    @BindView(R.id.book_name_et)
    EditText mBookNameEt;
    @BindView(R.id.book_assistant_name_et)
    EditText mSecondTitleEt;
    @BindView(R.id.book_series_et)
    EditText mSectionNumberEt;
    @BindView(R.id.book_series_name_et)
    EditText mSectionNameEt;
    @BindView(R.id.book_pub_et)
    EditText mBookPubEt;
    @BindView(R.id.book_author_et)
    EditText mBookAuthorEt;
    @BindView(R.id.issue_start_et)
    EditText mIssueStartEt;
    @BindView(R.id.issue_end_et)
    EditText mIssueEndEt;
    @BindView(R.id.flow_selector_tv)
    TextView mFlowSelectorTv;
    @BindView(R.id.pub_time_year_et)
    EditText mPubTimeYearEt;
    @BindView(R.id.book_classify_num_et)
    EditText mBookClassifyNumEt;
    @BindView(R.id.code_type_tv)
    TextView mCodeTypeTv;
    @BindView(R.id.book_code_et)
    EditText mBookCodeEt;
    @BindView(R.id.auxiliary_no_et)
    EditText mAuxiliaryNoEt;
    @BindView(R.id.shelf_num_et)
    EditText mShelfNumEt;
    @BindView(R.id.book_price_et)
    EditText mBookPriceEt;
    @BindView(R.id.attach_price_et)
    EditText mAttachPriceEt;
    @BindView(R.id.confirm_btn)
    View mConfirmBtn;
    @BindView(R.id.multi_state_layout)
    MultiStateLayout mMultiStateLayout;

    /**
     * Created in initView from the start options and set back to null in onDestroy.
     */
    private BookShelvingPresenter presenter;
    private FlowIntoSelectorPPW typePopup;
    /**
     * Chosen from the popup; null until one is chosen and again after clearBookInfo, and sent as
     * is on save.
     */
    private SingleSelectionConditionBean publicationTimeType;
    /** The loaded book's codes; the code field edits the one its code type names, the other is kept. */
    private String verietyCode, authorCode;

    /** The options of the upkeep settings screen; -1 for one that was not chosen. */
    public static void start(Context context, int storeroom, int action, int mode) {
        // The three options travel as int extras and initView reads them back with -1 as default,
        // so a missing extra and an unchosen option look alike.
        Intent intent = new Intent(context, BooKMaintainActivity.class);
        intent.putExtra("storeroom", storeroom);
        intent.putExtra("action", action);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_maintain;
    }

    @Override
    public void initToolbar() {
        titleBar.setTitle("典藏维护");
        titleBar.setLeftBtnIcon(R.mipmap.ic_arrow_left);
    }

    @Override
    public void initView() {
        presenter = new BookShelvingPresenter(getIntent().getIntExtra("storeroom", -1),
                getIntent().getIntExtra("action", -1), getIntent().getIntExtra("mode", -1));
        // Attached here, before initData makes the first presenter call.
        presenter.attachView(this);
        typePopup = new FlowIntoSelectorPPW(this, new FlowIntoSelectorPPW.CallbackSelectorOptionBean() {
            @Override
            public void callbackOptionBean(SingleSelectionConditionBean optionBean) {
                // The chosen option is kept for saving and its name shown in the selector text.
                publicationTimeType = optionBean;
                mFlowSelectorTv.setText(optionBean.getName());
            }
        });
        mBookClassifyNumEt.addTextChangedListener(new WordCapitalizeWatcher(this));
        mBarCodeEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search and done actions trigger a search; returning true consumes them,
                // while false lets the keyboard handle any other action as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    presenter.searchBookByCode(mBarCodeEt.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
        // Fields stay locked until a found book unlocks them; the barcode field is not in the lock
        // list, so it stays usable for searching.
        setEditEnable(false);
        presenter.loadLibraryInfo();
    }

    /**
     * Trimmed text of a field, so input of spaces only is sent as an empty string.
     */
    private static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    @OnClick({R.id.titlebar_left_btn, R.id.search_btn, R.id.flow_selector_tv, R.id.obtain_shelf_num, R.id.confirm_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left_btn:
                finish();
                break;
            case R.id.search_btn:
                presenter.searchBookByCode(text(mBarCodeEt));
                break;
            case R.id.flow_selector_tv:
                presenter.loadConditions();
                break;
            case R.id.obtain_shelf_num:
                presenter.submitFrameCode(text(mShelfNumEt));
                break;
            case R.id.confirm_btn:
                // contentEquals compares against the label's CharSequence; when it reads 著者号 the
                // code field holds the author code, otherwise the variety code.
                boolean byAuthor = "著者号".contentEquals(mCodeTypeTv.getText());
                // Worked example: under 著者号, with loaded verietyCode V1 and the code field edited
                // to A2, the call sends V1 and A2 for the two codes; under any other label it
                // sends the field's text and the loaded authorCode.
                presenter.saveBook(text(mBarCodeEt), text(mBookNameEt), text(mSecondTitleEt), text(mSectionNumberEt),
                        text(mSectionNameEt), text(mBookPubEt), text(mBookAuthorEt), text(mPubTimeYearEt),
                        text(mBookClassifyNumEt), byAuthor ? verietyCode : text(mBookCodeEt),
                        byAuthor ? text(mBookCodeEt) : authorCode, text(mAuxiliaryNoEt), text(mShelfNumEt),
                        text(mBookPriceEt), text(mAttachPriceEt), text(mIssueStartEt), text(mIssueEndEt),
                        publicationTimeType);
                break;
        }
    }

    /* ------------------------------ the view ------------------------------ */

    @Override
    public void showProgress() {
        // A loading dialog with the default loading text; showLoading below instead switches the
        // page layout to its progress state.
        showLoadingDialog(getString(R.string.loading));
    }

    @Override
    public void dismissProgress() {
        dismissLoadingDialog();
    }

    @Override
    public void showProgressMessage(String message) {
        showLoadingDialog(message);
    }

    @Override
    public void showLoading() {
        mMultiStateLayout.showProgress();
    }

    @Override
    public void hideLoading() {
        mMultiStateLayout.showContentView();
    }

    @Override
    public void showLoadLibraryFailed() {
        // Shows a retry state whose click loads library info again, so a failed first load can be
        // repeated without leaving the screen.
        mMultiStateLayout.showRetryError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadLibraryInfo();
            }
        });
    }

    @Override
    public void showForceLogoutDialog(int resId) {
        final CustomDialog dialog = new CustomDialog(this, R.layout.dialog_layout, R.style.DialogTheme, getString(resId));
        // Not cancelable; OK goes to the login screen and closes this one, cancel only closes the
        // dialog.
        dialog.setCancelable(false);
        dialog.hasNoCancel(false);
        dialog.setOnClickBtnListener(new CustomDialog.OnClickBtnListener() {
            @Override
            public void onClickOk() {
                dialog.dismiss();
                LoginActivity.start(BooKMaintainActivity.this);
                finish();
            }

            @Override
            public void onClickCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void showMessage(int resId) {
        showCustomDialog(getString(resId));
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void setEditEnable(boolean enable) {
        // Sixteen record views plus the save button; the barcode field and the code type label are
        // not among them.
        for (View field : new View[]{mBookNameEt, mSecondTitleEt, mSectionNumberEt, mSectionNameEt, mBookPubEt,
                mBookAuthorEt, mIssueStartEt, mIssueEndEt, mFlowSelectorTv, mPubTimeYearEt, mBookClassifyNumEt,
                mBookCodeEt, mAuxiliaryNoEt, mShelfNumEt, mBookPriceEt, mAttachPriceEt, mConfirmBtn}) {
            field.setEnabled(enable);
        }
    }

    @Override
    public void clearBookInfo() {
        // Empties the fifteen text fields; the barcode and the code type label are left as they
        // are.
        for (EditText field : new EditText[]{mBookNameEt, mSecondTitleEt, mSectionNumberEt, mSectionNameEt, mBookPubEt,
                mBookAuthorEt, mIssueStartEt, mIssueEndEt, mPubTimeYearEt, mBookClassifyNumEt, mBookCodeEt,
                mAuxiliaryNoEt, mShelfNumEt, mBookPriceEt, mAttachPriceEt}) {
            field.setText("");
        }
        // Reset with the selector text so a save after clearing sends null rather than the earlier
        // book's type.
        publicationTimeType = null;
        mFlowSelectorTv.setText("");
    }

    @Override
    public void setBarNumber(String barNumber) {
        mBarCodeEt.setText(barNumber);
    }

    @Override
    public void setClassificationNumber(String classificationNumber) {
        mBookClassifyNumEt.setText(classificationNumber);
    }

    @Override
    public void setFrameCode(String frameCode) {
        mShelfNumEt.setText(frameCode);
    }

    @Override
    public void setCodeTypeName(String name) {
        mCodeTypeTv.setText(name);
    }

    @Override
    public void onClassificationLoaded() {
        mBookClassifyNumEt.requestFocus();
    }

    @Override
    public void showBookFound() {
        // Only the frame code changes: its field, 取架号 and 保存 open.
        mShelfNumEt.setEnabled(true);
        mConfirmBtn.setEnabled(true);
        mShelfNumEt.requestFocus();
    }

    @Override
    public void showStoreroomTip() {
        ToastUtils.showToast("该书将移到所选库位");
    }

    @Override
    public void onSaveSuccess() {
        ToastUtils.showToast("保存成功！");
        // Only the barcode is cleared and focused, ready for the next book; the other fields keep
        // the saved values.
        mBarCodeEt.setText("");
        mBarCodeEt.requestFocus();
    }

    @Override
    public void onSaveFailed() {
        showCustomDialog("保存失败！");
    }

    @Override
    public void showPublicationTimeTypes(List<SingleSelectionConditionBean> types) {
        typePopup.addDatas(types);
        // The options are handed over on every load, but the popup is shown only when it is not
        // already open.
        if (!typePopup.isShowing()) {
            typePopup.showAsDropDown(mFlowSelectorTv, 0, 0);
        }
    }

    @Override
    public void setBookInfo(String title, String secondTitle, String sectionNumber, String sectionName, String press,
                            String author, String year, String verietyCode, String authorCode, String auxiliaryNo,
                            String frameCode, String price, String attachPrice) {
        // Books reuse the periodical filler with empty issue numbers, then set the author, which
        // setPeriodicalInfo leaves untouched; a periodical therefore keeps whatever author text
        // was there.
        setPeriodicalInfo(title, secondTitle, sectionNumber, sectionName, press, "", "", year, verietyCode, authorCode,
                auxiliaryNo, frameCode, price, attachPrice);
        mBookAuthorEt.setText(author);
    }

    @Override
    public void setPeriodicalInfo(String title, String secondTitle, String sectionNumber, String sectionName, String press,
                                  String startIssueNum, String endIssueNum, String year, String verietyCode, String authorCode,
                                  String auxiliaryNo, String frameCode, String price, String attachPrice) {
        mBookNameEt.setText(title);
        mSecondTitleEt.setText(secondTitle);
        mSectionNumberEt.setText(sectionNumber);
        mSectionNameEt.setText(sectionName);
        mBookPubEt.setText(press);
        mIssueStartEt.setText(startIssueNum);
        mIssueEndEt.setText(endIssueNum);
        mPubTimeYearEt.setText(year);
        this.verietyCode = verietyCode;
        this.authorCode = authorCode;
        // Picks the code by the current label, so setCodeTypeName has to run before this for the
        // field to match; both codes are kept either way for saving.
        mBookCodeEt.setText("著者号".contentEquals(mCodeTypeTv.getText()) ? authorCode : verietyCode);
        mAuxiliaryNoEt.setText(auxiliaryNo);
        mShelfNumEt.setText(frameCode);
        mBookPriceEt.setText(price);
        mAttachPriceEt.setText(attachPrice);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is only set in initView, hence the null check; it is detached from this view
        // and the reference dropped.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }
}
