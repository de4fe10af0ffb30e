/*
 * Form for cataloguing one periodical. The storeroom, type and base number come from the intent
 * and configure a CataloguePrintPresenter. The presenter loads data and calls back through the
 * BookFilterView methods, each of which fills a field, shows a dialog or switches the
 * MultiStateLayout. Looking up a number, by typing it or by returning from the scanner with
 * request 1000, prefills the form. checked() gates both the shelf-number lookup and adding copies.
 * A successful add, or the OK button of an error dialog, clears the form for the next periodical.
 * The printer icon follows PrinterManager's state at start and MutableFlag events after that.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.b.MutableFlag;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.bean.SingleSelectionConditionBean;
import com.cynorix.cloundlibrary.manager.inventory.view.BookFilterView;
import com.cynorix.cloundlibrary.manager.presenter.CataloguePrintPresenter;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;
import com.cynorix.cloundlibrary.manager.util.PrinterManager;
import com.cynorix.cloundlibrary.manager.util.ToastUtils;
import com.cynorix.cloundlibrary.manager.widget.MultiStateLayout;
import com.cynorix.cloundlibrary.manager.widget.dialog.CustomDialog;
import com.cynorix.cloundlibrary.manager.widget.popupwindow.FlowIntoSelectorPPW;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Cataloguing of a periodical: the issue range and the publication frequency take the place of
 * the author; copies are added to the temporary list and their labels printed.
 */
public class CatalogueAIPeriodicalDetailActivity extends BaseActivity implements BookFilterView {

    @BindView(R.id.book_num_et)
    EditText mBookNumEt;
    @BindView(R.id.book_name_et)
    EditText mBookNameEt;
    @BindView(R.id.book_pub_et)
    EditText mBookPubEt;
    @BindView(R.id.issue_start_et)
    EditText mIssueStartEt;
    @BindView(R.id.issue_end_et)
    EditText mIssueEndEt;
    @BindView(R.id.flow_selector_tv)
    TextView mFlowSelectorTv;
    @BindView(R.id.book_price_et)
    EditText mBookPriceEt;
    @BindView(R.id.book_classify_num_et)
    EditText mBookClassifyNumEt;
    @BindView(R.id.pub_time_year_et)
    EditText mPubTimeYearEt;
    @BindView(R.id.shelf_num_et)
    EditText mShelfNumEt;
    @BindView(R.id.obtain_shelf_num)
    TextView mObtainShelfNum;
    @BindView(R.id.repetition_rate_et)
    EditText mRepetitionRateEt;
    @BindView(R.id.multi_state_layout)
    MultiStateLayout mMultiStateLayout;

    private CataloguePrintPresenter presenter;
    private FlowIntoSelectorPPW typePopup;
    private SingleSelectionConditionBean publicationTimeType;

    /**
     * All three values are read back in initView; absent extras default to -1, -1 and 1.
     */
    public static void start(Context context, int storeroom, int type, int baseNum) {
        Intent intent = new Intent(context, CatalogueAIPeriodicalDetailActivity.class);
        intent.putExtra("storeroom", storeroom);
        intent.putExtra("type", type);
        intent.putExtra("baseNum", baseNum);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_catalogue_ai_periodical_detail;
    }

    @Override
    public void initToolbar() {
        // Uses the shared titleBar, unlike the borrowing screens; the right icon reflects printer
        // connection when the screen opens.
        titleBar.setTitle("期刊编目");
        titleBar.setLeftBtnIcon(R.mipmap.ic_arrow_left);
        titleBar.setRightBtnIcon(PrinterManager.getInstance().isConnected()
                ? R.mipmap.ic_printer_connected : R.mipmap.ic_printer_disconnect);
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so printer events reach this screen only
        // while it exists.
        EventBus.getDefault().register(this);
        presenter = new CataloguePrintPresenter(getIntent().getIntExtra("storeroom", -1),
                getIntent().getIntExtra("type", -1), getIntent().getIntExtra("baseNum", 1));
        presenter.attachView(this);
        // A choice in the frequency popup goes to showSelectedCondition, which stores it for
        // checked() and for adding copies.
        typePopup = new FlowIntoSelectorPPW(this, new FlowIntoSelectorPPW.CallbackSelectorOptionBean() {
            @Override
            public void callbackOptionBean(SingleSelectionConditionBean optionBean) {
                showSelectedCondition(optionBean);
            }
        });
    }

    @Override
    public void initData() {
        // The repetition rate starts at 1. initNumberLibrary then starts the presenter's first
        // load, whose failure offers a retry through showBarcode.
        mRepetitionRateEt.setText("1");
        presenter.initNumberLibrary();
    }

    @OnClick({R.id.titlebar_left_btn, R.id.titlebar_right_btn, R.id.search_isbn, R.id.scanner_ibtn,
            R.id.catalogue_detail_left_btn, R.id.catalogue_detail_right_btn, R.id.flow_selector_parent,
            R.id.obtain_shelf_num})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left_btn:
                finish();
                break;
            case R.id.titlebar_right_btn:
                PrinterSettingActivity.start(this);
                break;
            case R.id.search_isbn:
                // Looks up the number as typed; the first argument is passed as null.
                presenter.loadBookInfo(null, mBookNumEt.getText().toString().trim());
                break;
            case R.id.scanner_ibtn:
                // The scanner opens only once the presenter holds a catalogue code; otherwise a
                // toast is shown.
                if (TextUtils.isEmpty(presenter.getCatalogueCode())) {
                    ToastUtils.showToast("单号为空");
                    return;
                }
                // 1000 is the request code that onActivityResult matches to read the scanned
                // "ISBN".
                CatalogueScanActivity.startForResultWithCode(this, 1, presenter.getCatalogueCode(), 1000);
                break;
            case R.id.catalogue_detail_left_btn:
                if (!TextUtils.isEmpty(presenter.getCatalogueCode())) {
                    CatalogueInventoryActivity.start(this, presenter.getCatalogueCode());
                }
                break;
            case R.id.flow_selector_parent:
                presenter.loadPublicationTimeTypes();
                break;
            case R.id.obtain_shelf_num:
                // The shelf number is requested only after validation, which also confirms the
                // repetition rate is a positive number before it is parsed here.
                if (checked()) {
                    presenter.loadShelfNum(text(mBookClassifyNumEt), text(mShelfNumEt), text(mBookNumEt),
                            Integer.parseInt(text(mRepetitionRateEt)));
                }
                break;
            case R.id.catalogue_detail_right_btn:
                if (!checked()) {
                    return;
                }
                // A typed shelf number is required unless the presenter reports it as optional.
                if (!presenter.isShelfNumberOptional() && TextUtils.isEmpty(text(mShelfNumEt))) {
                    showMessage("排架号不能为空！");
                    return;
                }
                // publicationTimeType is non-null here because checked() refused a missing
                // selection, and its value string is parsed as the frequency code.
                presenter.addCatalogueBook(text(mBookClassifyNumEt), text(mBookNumEt), text(mBookPubEt),
                        text(mBookPriceEt), text(mBookNameEt), text(mPubTimeYearEt), text(mIssueStartEt),
                        text(mIssueEndEt), Integer.parseInt(publicationTimeType.getValue()), text(mShelfNumEt),
                        Integer.parseInt(text(mRepetitionRateEt)));
                break;
        }
    }

    /**
     * Every form value is trimmed, so a field holding only spaces counts as empty.
     */
    private static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    /** The fields a periodical copy needs, each reported when it is missing or wrong. */
    private boolean checked() {
        // Fields are tested in this order and only the first empty one is reported, one dialog per
        // attempt.
        String[][] required = {{text(mBookNumEt), "刊号不能为空！"}, {text(mBookNameEt), "题名不能为空！"},
                {text(mBookPriceEt), "定价不能为空！"}, {text(mBookPubEt), "出版社不能为空！"},
                {text(mBookClassifyNumEt), "分类号不能为空！"}, {text(mPubTimeYearEt), "出版年不能为空！"},
                {text(mRepetitionRateEt), "复本率不能为空！"}};
        for (String[] field : required) {
            if (TextUtils.isEmpty(field[0])) {
                showMessage(field[1]);
                return false;
            }
        }
        if (publicationTimeType == null) {
            showMessage("请选择出版频率！");
            return false;
        }
        // The price must parse to an amount above zero.
        if (PriceFormatter.parseAmount(text(mBookPriceEt)) <= 0) {
            showMessage("定价错误！");
            return false;
        }
        // Accepts exactly four digits with a nonzero first digit: "1000" and "9999" pass, while
        // "0999" and "12345" fail.
        if (!text(mPubTimeYearEt).matches("^[1-9]\\d{3}$")) {
            showMessage("年份错误！");
            return false;
        }
        if (Integer.parseInt(text(mRepetitionRateEt)) <= 0) {
            showMessage("复本率错误！");
            return false;
        }
        return true;
    }

    /* ------------------------------ the view ------------------------------ */

    @Override
    public void showTitle(String press) {
        // Puts the given value into the publisher field.
        mBookPubEt.setText(press);
    }

    @Override
    public void showIsbn(String tip) {
        // Opens the loading dialog with the given text.
        showLoadingDialog(tip);
    }

    @Override
    public void showPublisher(String classificationNumber) {
        // Fills the classification number field.
        mBookClassifyNumEt.setText(classificationNumber);
    }

    @Override
    public void showNoBook() {
        // Moves focus to the title so the user can type details the lookup did not supply.
        mBookNameEt.requestFocus();
    }

    @Override
    public void showBarcode() {
        // Shows the retry error state; retrying reruns the initial load.
        mMultiStateLayout.showRetryError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.initNumberLibrary();
            }
        });
    }

    @Override
    public void showContent() {
        mMultiStateLayout.showContentView();
    }

    @Override
    public void showErrorTip(String tip) {
        // The dialog cannot be cancelled by tapping outside it. OK clears the form and reloads
        // through initNumberLibrary; cancel only dismisses it.
        final CustomDialog dialog = new CustomDialog(this, R.layout.dialog_layout, R.style.DialogTheme, tip);
        dialog.setCancelable(false);
        dialog.hasNoCancel(false);
        dialog.setOnClickBtnListener(new CustomDialog.OnClickBtnListener() {
            @Override
            public void onClickOk() {
                dialog.dismiss();
                showLoadMoreDone();
                presenter.initNumberLibrary();
            }

            @Override
            public void onClickCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /** Clears the form for the next periodical. */
    @Override
    public void showLoadMoreDone() {
        // Clears each typed field and resets the repetition rate to 1, matching initData. The
        // chosen frequency is kept.
        for (EditText field : new EditText[]{mBookNumEt, mBookNameEt, mBookPubEt, mIssueStartEt, mIssueEndEt,
                mBookPriceEt, mBookClassifyNumEt, mPubTimeYearEt, mShelfNumEt}) {
            field.setText("");
        }
        mRepetitionRateEt.setText("1");
        mBookNumEt.requestFocus();
    }

    @Override
    public void showRefreshDone() {
        showLoadMoreDone();
    }

    @Override
    public void showTabIndex(int resId) {
        showCustomDialog(getString(resId));
    }

    @Override
    public void showCount(int resId) {
        // OK opens the login screen and finishes this one; cancel leaves the user on the form.
        final CustomDialog dialog = new CustomDialog(this, R.layout.dialog_layout, R.style.DialogTheme, getString(resId));
        dialog.hasNoCancel(false);
        dialog.setCancelable(false);
        dialog.setOnClickBtnListener(new CustomDialog.OnClickBtnListener() {
            @Override
            public void onClickOk() {
                dialog.dismiss();
                LoginActivity.start(CatalogueAIPeriodicalDetailActivity.this);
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
    public void showLoading() {
        // Dismisses the loading dialog.
        dismissLoadingDialog();
    }

    @Override
    public void showMessage(String msg) {
        showCustomDialog(msg);
    }

    @Override
    public void hideLoading() {
        // Switches the layout to its progress state.
        mMultiStateLayout.showProgress();
    }

    @Override
    public void showPrice(String title) {
        // Fills the title field.
        mBookNameEt.setText(title);
    }

    @Override
    public void showConditions(List<SingleSelectionConditionBean> data) {
        // Adds the loaded options to the popup and opens it under the frequency field unless it is
        // already showing.
        typePopup.addDatas(data);
        if (!typePopup.isShowing()) {
            typePopup.showAsDropDown(mFlowSelectorTv, 0, 0);
        }
    }

    @Override
    public void showVersion(String shelfNumber) {
        // Fills the shelf number field.
        mShelfNumEt.setText(shelfNumber);
    }

    @Override
    public void showScore(float price) {
        // Fills the price field through PriceFormatter.format.
        mBookPriceEt.setText(PriceFormatter.format(price));
    }

    @Override
    public void showRemark(String publishYear) {
        // Fills the publication year field.
        mPubTimeYearEt.setText(publishYear);
    }

    @Override
    public void showEmpty() {
        // Tells the user no record was found, then focuses the title field.
        showMessage("未查到该刊，请填写刊物信息");
        showNoBook();
    }

    @Override
    public void showReset() {
        // Moves focus to the shelf number field.
        mShelfNumEt.requestFocus();
    }

    @Override
    public void showSelectedCondition(SingleSelectionConditionBean selectedCondition) {
        publicationTimeType = selectedCondition;
        mFlowSelectorTv.setText(selectedCondition.getName());
    }

    /** true: the library keeps shelf numbers itself, so the field is not typed. */
    @Override
    public void showRefreshing(boolean remembered) {
        // When true, the shelf number field is locked and the lookup button is hidden but still
        // takes up its space.
        mShelfNumEt.setEnabled(!remembered);
        mObtainShelfNum.setVisibility(remembered ? View.INVISIBLE : View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivePrinterConnectEvent(MutableFlag event) {
        // Delivered on the main thread, so the icon can be changed directly.
        titleBar.setRightBtnIcon(event.getEnabled() ? R.mipmap.ic_printer_connected : R.mipmap.ic_printer_disconnect);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from request 1000 with a non-empty "ISBN" fills the number field and
        // starts a lookup.
        if (requestCode == 1000 && resultCode == RESULT_OK && !TextUtils.isEmpty(data.getStringExtra("ISBN"))) {
            mBookNumEt.setText(data.getStringExtra("ISBN"));
            presenter.loadBookInfo(null, data.getStringExtra("ISBN"));
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus and detaches the presenter, so no later callback reaches this
        // destroyed view.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }
}
