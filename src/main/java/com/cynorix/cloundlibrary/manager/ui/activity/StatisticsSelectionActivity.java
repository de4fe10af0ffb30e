/*
 * Builds one StatisticsConditionBean from the operator's input and stores it in DataManager, then
 * opens the screen that lists results for the menu type; that screen gets only the menu extra.
 * kinds() lists the condition kinds for the menu type. showKind switches the form by the kind's
 * key among three layouts: a date range, one text field, or one to three selector rows. Selector
 * rows are filled from the server in a fixed order: loadChoices records the row in mPickingRow and
 * asks the presenter; showSingleChoiceList drops the answer under that row; onConditionSelected
 * stores the pick in mPicks and clears the rows after it.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.bean.MenuBean;
import com.cynorix.cloundlibrary.manager.bean.SingleSelectionConditionBean;
import com.cynorix.cloundlibrary.manager.bean.StatisticsConditionBean;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.inventory.view.StatisticsConditionView;
import com.cynorix.cloundlibrary.manager.presenter.StatisticsConditionPresenter;
import com.cynorix.cloundlibrary.manager.util.ToastUtils;
import com.cynorix.cloundlibrary.manager.widget.popupwindow.FlowIntoSelectorPPW;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * The query conditions of a statistics, reader-maintenance, message or circulation entry: the
 * operator picks a condition kind and fills it, or picks from the server's list in the selector rows
 * (college, speciality and class in turn), 查询 stores the condition and opens the results.
 */
public class StatisticsSelectionActivity extends BaseActivity implements StatisticsConditionView {

    @BindView(R.id.library_selector_tv)
    TextView mSingleSelectionConditionTitleTv;
    @BindView(R.id.library_selector_rl)
    RelativeLayout mLibrarySelectorLayout;
    @BindView(R.id.library_selector_two_tv)
    TextView mLibrarySelectorSecondTitleTv;
    @BindView(R.id.library_selector_two_rl)
    RelativeLayout mLibrarySelectorSecondLayout;
    @BindView(R.id.library_selector_three_tv)
    TextView mLibrarySelectorThreeTitleTv;
    @BindView(R.id.library_selector_three_rl)
    RelativeLayout mLibrarySelectorThreeLayout;
    @BindView(R.id.start_content_ev)
    EditText mStartContent;
    @BindView(R.id.end_content_ev)
    EditText mEndContent;
    @BindView(R.id.start_content_parent)
    RelativeLayout mStartContentParent;
    @BindView(R.id.end_content_parent)
    RelativeLayout mEndContentParent;
    @BindView(R.id.flow_selector_tv)
    TextView mStatisticsSelectionTitleTv;
    @BindView(R.id.flow_selector_parent)
    RelativeLayout mFlowSelectorParent;
    @BindView(R.id.search_btn)
    Button mSearchBtn;
    @BindView(R.id.edit_ll_parent)
    LinearLayout mEditLlParent;
    @BindView(R.id.date_start_selector_img)
    ImageView mDateStartSelector;
    @BindView(R.id.date_end_selector_img)
    ImageView mDateEndSelector;
    @BindView(R.id.content_space)
    TextView mContentSpace;
    @BindView(R.id.add_new_btn)
    Button mAddNewBtn;

    private MenuBean mMenuBean;
    /** The chosen kind: its key names the ConditionType, its value the query key. */
    private SingleSelectionConditionBean mKind;
    /**
     * Lists the kinds; picking one calls showKind.
     */
    private FlowIntoSelectorPPW mKindSelector;
    private StatisticsConditionPresenter mConditionPresenter;
    /**
     * One popup serves all three rows. A choice is mapped back to a position with indexOf, that
     * is, to the first equal bean in the list last shown.
     */
    private FlowIntoSelectorPPW mChoiceSelector;
    /**
     * Replaced by each server list; onConditionSelected reads the chosen entry from it by
     * position.
     */
    private List<SingleSelectionConditionBean> mChoices = new ArrayList<>();
    /** The choice of each selector row, and the row whose list shows. */
    private final SingleSelectionConditionBean[] mPicks = new SingleSelectionConditionBean[3];
    /**
     * Set by loadChoices before the request, so the answer is shown under the right row and the
     * pick goes into the right slot.
     */
    private int mPickingRow;

    public static void start(Context context, MenuBean menuBean) {
        Intent intent = new Intent(context, StatisticsSelectionActivity.class);
        intent.putExtra("menu_classify", menuBean);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_statistics_selection;
    }

    @Override
    public void initToolbar() {
        titleBar.setLeftBtnIcon(R.mipmap.ic_arrow_left);
    }

    @Override
    public void initView() {
        mMenuBean = (MenuBean) getIntent().getSerializableExtra("menu_classify");
        if (titleBar != null) {
            titleBar.setTitle(mMenuBean.getTitle());
        }
        mLibrarySelectorLayout.setVisibility(View.GONE);
        mLibrarySelectorSecondLayout.setVisibility(View.GONE);
        mLibrarySelectorThreeLayout.setVisibility(View.GONE);
        // The add-new button is offered only for the outflow menu type.
        mAddNewBtn.setVisibility(mMenuBean.getType() == MenuBean.MenuType.CIRCULATE_OUTFLOW ? View.VISIBLE : View.GONE);
        mKindSelector = new FlowIntoSelectorPPW(this, this::showKind);
        // kinds() reads mMenuBean, so the extra has to be read above before this runs.
        mKindSelector.addDatas(kinds());
        mChoiceSelector = new FlowIntoSelectorPPW(this, choice -> onConditionSelected(mChoices.indexOf(choice)));
        mConditionPresenter = new StatisticsConditionPresenter();
        mConditionPresenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mConditionPresenter.detachView();
    }

    @Override
    public void initData() {
        // The date kind is always added first in kinds(), so the form opens as a date range.
        showKind(kinds().get(0));
    }

    private static SingleSelectionConditionBean pick(String list, String name) {
        // Builds a list kind: the key marks it as SingleSelection, the value names the list the
        // presenter loads, and the name is the label.
        return new SingleSelectionConditionBean(StatisticsConditionBean.ConditionType.SingleSelection.name(), list, name);
    }

    /**
     * The condition kinds of this menu entry: a date range, one text where the entry has one, and
     * the server's lists of the values its query keys take.
     */
    private List<SingleSelectionConditionBean> kinds() {
        List<SingleSelectionConditionBean> kinds = new ArrayList<>();
        // The value "Time" becomes the query keys "startTime" and "endTime" in search.
        kinds.add(new SingleSelectionConditionBean(StatisticsConditionBean.ConditionType.DateSelection.name(), "Time", "日期"));
        switch (mMenuBean.getType()) {
            case READER_MAINTAIN:
            case READER_MAINTAIN_SPECIAL_ROLE:
            case READER_MAINTAIN_BLACK_LIST:
            case STATISTICS_READER:
                kinds.add(new SingleSelectionConditionBean(StatisticsConditionBean.ConditionType.SingleInput.name(), "borrowCard", "读者证号"));
                break;
            case CIRCULATE_OUTFLOW:
            case CIRCULATE_INFLOW:
                kinds.add(new SingleSelectionConditionBean(StatisticsConditionBean.ConditionType.SingleInput.name(), "circulateNumber", "流通单号"));
                break;
            // Reader messages get no text kind, so they offer only the date range.
            case READER_MSG:
                break;
            default:
                kinds.add(new SingleSelectionConditionBean(StatisticsConditionBean.ConditionType.SingleInput.name(), "isbn", "ISBN"));
                break;
        }
        // Menu types not named in this switch, such as reader maintenance, circulation and reader
        // messages, add no list kinds.
        switch (mMenuBean.getType()) {
            case STATISTICS_BOOK:
                kinds.addAll(Arrays.asList(pick("storerooms", "库位"), pick("libraryHallCodes", "馆号")));
                break;
            case STATISTICS_ACCESSION:
                kinds.addAll(Arrays.asList(pick("storerooms", "库位"), pick("operators", "操作员")));
                break;
            case STATISTICS_KICK_OUT_USED:
                kinds.add(pick("operators", "操作员"));
                break;
            case STATISTICS_CHECK_LOSS:
                kinds.add(pick("inventoryHallCodes", "馆号"));
                break;
            case STATISTICS_BORROW:
                kinds.addAll(Arrays.asList(pick("borrowHallCodes", "馆号"), pick("operators", "操作员")));
                break;
            case STATISTICS_RETURN:
                kinds.addAll(Arrays.asList(pick("returnHallCodes", "馆号"), pick("operators", "操作员")));
                break;
            case STATISTICS_COMPENSATE:
                kinds.add(pick("compensateHallCodes", "馆号"));
                break;
            case STATISTICS_LIB_CIRCULATE:
                kinds.addAll(Arrays.asList(pick("circulateStatuses", "流通状态"), pick("circulateHallCodes", "流通馆")));
                break;
            case STATISTICS_CURRENT_CIRCULATE:
                kinds.add(pick("circulateHallCodes", "流通馆"));
                break;
            case STATISTICS_READER:
                kinds.add(pick("readerTypes", "读者类型"));
                // Schools and colleges keep their readers' college, speciality and class.
                int hallType = DataManager.getInstance().getLibraryInfo().hallType;
                // For any other hallType, the college, speciality and class chain is not offered.
                if (hallType == 0 || hallType == 1) {
                    // The MultiSelection key shows all three rows; its value, "colleges", is the
                    // list loaded for row 0.
                    kinds.add(new SingleSelectionConditionBean(StatisticsConditionBean.ConditionType.MultiSelection.name(), "colleges", "院系"));
                }
                break;
            case STATISTICS_DEPOSIT:
                kinds.addAll(Arrays.asList(pick("gatheringOperations", "项目"), pick("operators", "操作员")));
                break;
            case STATISTICS_PENALTY_FREE:
                kinds.addAll(Arrays.asList(pick("penaltyFreeApplicants", "申请人"), pick("penaltyFreeStatuses", "审核状态")));
                break;
            default:
                break;
        }
        return kinds;
    }

    private boolean picked(SingleSelectionConditionBean kind) {
        // Any key other than date or single input counts as a selector kind, which here means
        // SingleSelection or MultiSelection.
        return !StatisticsConditionBean.ConditionType.DateSelection.name().equals(kind.getKey())
                && !StatisticsConditionBean.ConditionType.SingleInput.name().equals(kind.getKey());
    }

    private void showKind(SingleSelectionConditionBean kind) {
        mKind = kind;
        boolean date = StatisticsConditionBean.ConditionType.DateSelection.name().equals(kind.getKey());
        mStatisticsSelectionTitleTv.setText(kind.getName());
        // Input from the previous kind is cleared so that it is not submitted under the new kind's
        // key.
        mStartContent.setText("");
        mEndContent.setText("");
        // For the date kind, the start field cannot take focus, so its text comes only from the
        // date picker its click opens.
        mStartContent.setFocusable(!date);
        mStartContent.setFocusableInTouchMode(!date);
        mStartContent.setHint(date ? "开始日期" : "请输入" + kind.getName());
        mEndContent.setHint("结束日期");
        mDateStartSelector.setVisibility(date ? View.VISIBLE : View.GONE);
        mDateEndSelector.setVisibility(date ? View.VISIBLE : View.GONE);
        mContentSpace.setVisibility(date ? View.VISIBLE : View.GONE);
        mEndContentParent.setVisibility(date ? View.VISIBLE : View.GONE);
        boolean chain = StatisticsConditionBean.ConditionType.MultiSelection.name().equals(kind.getKey());
        // A SingleSelection kind shows only row 0; a MultiSelection kind shows all three rows; the
        // other kinds show the edit area instead.
        mEditLlParent.setVisibility(picked(kind) ? View.GONE : View.VISIBLE);
        mLibrarySelectorLayout.setVisibility(picked(kind) ? View.VISIBLE : View.GONE);
        mLibrarySelectorSecondLayout.setVisibility(chain ? View.VISIBLE : View.GONE);
        mLibrarySelectorThreeLayout.setVisibility(chain ? View.VISIBLE : View.GONE);
        // All picks and row titles are reset, because row 0's title uses the new kind's name.
        onConditionRemoved(0);
    }

    /** The title of a selector row with no choice. */
    private String rowTitle(int row) {
        // For a kind named 馆号, row 0 reads "请选择馆号"; rows 1 and 2 have fixed labels.
        return "请选择" + (row == 1 ? "专业" : row == 2 ? "班级" : mKind.getName());
    }

    private TextView rowTitleView(int row) {
        return row == 1 ? mLibrarySelectorSecondTitleTv : row == 2 ? mLibrarySelectorThreeTitleTv : mSingleSelectionConditionTitleTv;
    }

    /** Loads the choices of the row, which need the rows before it chosen. */
    private void loadChoices(int row) {
        // Clicking row 2 with row 0 chosen but row 1 not shows the row 1 prompt and sends no
        // request.
        for (int before = 0; before < row; before++) {
            if (mPicks[before] == null) {
                ToastUtils.showToast(rowTitle(before) + "！");
                return;
            }
        }
        mPickingRow = row;
        if (row == 0) {
            // Row 0 loads the kind's own list, for example "storerooms". Row 1 is filtered by the
            // college chosen, and row 2 by both the college and the speciality.
            mConditionPresenter.loadChoices(mKind.getValue());
        } else if (row == 1) {
            mConditionPresenter.loadChoices("specialtys", mPicks[0].getValue());
        } else {
            mConditionPresenter.loadChoices("classes", mPicks[0].getValue(), mPicks[1].getValue());
        }
    }

    @Override
    public void showConditionLoading() {
        showLoadingDialog(getString(R.string.loading));
    }

    @Override
    public void hideConditionLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showSingleChoiceList(List<SingleSelectionConditionBean> beans) {
        mChoices = beans;
        mChoiceSelector.addDatas(beans);
        // The popup is anchored under the parent of the row's title, which is that row's layout.
        mChoiceSelector.showAsDropDown((View) rowTitleView(mPickingRow).getParent(), 0, 0);
    }

    /** The conditions come from the kinds and their lists, so a list of whole conditions is not shown. */
    @Override
    public void showConditionList(List<StatisticsConditionBean> beans) {
    }

    @Override
    public void showConditionError(String message) {
        showCustomDialog(message);
    }

    @Override
    public void showConditionTip(String tip) {
        ToastUtils.showToast(tip);
    }

    /** The choice at the position of the list shown, for the row picking it; later rows are chosen again. */
    @Override
    public void onConditionSelected(int position) {
        // Later rows are cleared first, since their lists depended on this pick; changing the
        // college clears speciality and class. For row 2 the clear starts at 3 and does nothing.
        onConditionRemoved(mPickingRow + 1);
        mPicks[mPickingRow] = mChoices.get(position);
        rowTitleView(mPickingRow).setText(mPicks[mPickingRow].getName());
    }

    /** Clears the choices of the row and those after it. */
    @Override
    public void onConditionRemoved(int position) {
        // Position 0 clears every row; position 3 clears none.
        for (int row = position; row < mPicks.length; row++) {
            mPicks[row] = null;
            rowTitleView(row).setText(rowTitle(row));
        }
    }

    @OnClick({R.id.library_selector_rl, R.id.library_selector_two_rl, R.id.library_selector_three_rl,
            R.id.start_content_ev, R.id.end_content_ev, R.id.flow_selector_parent, R.id.search_btn,
            R.id.date_start_selector_img, R.id.date_end_selector_img, R.id.add_new_btn, R.id.titlebar_left_btn})
    public void onViewClicked(View view) {
        // Read from the kind current at the time of the click.
        boolean date = StatisticsConditionBean.ConditionType.DateSelection.name().equals(mKind.getKey());
        switch (view.getId()) {
            case R.id.flow_selector_parent:
                mKindSelector.showAsDropDown(mFlowSelectorParent, 0, 0);
                break;
            case R.id.start_content_ev:
            case R.id.date_start_selector_img:
                // In text mode, a click on the start field only focuses it for typing.
                if (date) {
                    pickDate(mStartContent);
                }
                break;
            case R.id.end_content_ev:
            case R.id.date_end_selector_img:
                // No date check is needed here because the end field and its icon are hidden
                // unless the kind is a date.
                pickDate(mEndContent);
                break;
            case R.id.search_btn:
                search(date);
                break;
            case R.id.library_selector_rl:
                loadChoices(0);
                break;
            case R.id.library_selector_two_rl:
                loadChoices(1);
                break;
            case R.id.library_selector_three_rl:
                loadChoices(2);
                break;
            case R.id.add_new_btn:
                startActivity(new Intent(this, FlowManageInLibraryListActivity.class));
                break;
            case R.id.titlebar_left_btn:
                finish();
                break;
            default:
                break;
        }
    }

    private void pickDate(final EditText target) {
        Calendar now = Calendar.getInstance();
        new DatePickerDialog(this, (picker, year, month, day) ->
                target.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day)),
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void search(boolean date) {
        String start = mStartContent.getText().toString().trim();
        String end = mEndContent.getText().toString().trim();
        StatisticsConditionBean condition;
        if (picked(mKind)) {
            // Only row 0 is required. The picks list keeps row order and skips empty rows, so
            // choosing a college and a speciality gives two entries.
            if (mPicks[0] == null) {
                ToastUtils.showToast(rowTitle(0) + "！");
                return;
            }
            List<SingleSelectionConditionBean> picks = new ArrayList<>();
            for (SingleSelectionConditionBean pick : mPicks) {
                if (pick != null) {
                    picks.add(pick);
                }
            }
            // The key came from ConditionType.name(), so valueOf maps it back to the same
            // constant.
            condition = new StatisticsConditionBean(StatisticsConditionBean.ConditionType.valueOf(mKind.getKey()), picks);
        } else if (date) {
            // One end of the range is enough; with only a start, the end is sent as an empty
            // string.
            if (TextUtils.isEmpty(start) && TextUtils.isEmpty(end)) {
                ToastUtils.showToast("请选择日期！");
                return;
            }
            condition = new StatisticsConditionBean(StatisticsConditionBean.ConditionType.DateSelection,
                    "start" + mKind.getValue(), start, "end" + mKind.getValue(), end);
        } else {
            if (TextUtils.isEmpty(start)) {
                ToastUtils.showToast("输入不能为空！");
                return;
            }
            // A text kind sends its query key with the trimmed text.
            condition = new StatisticsConditionBean(mKind.getValue(), start);
        }
        // The condition is stored before the next screen starts, because the intent carries only
        // the menu.
        DataManager.getInstance().setStatisticsCondition(condition);
        Class<?> screen;
        // Reader maintenance and circulation have their own list screens; every other type,
        // statistics and reader messages alike, uses the result list.
        switch (mMenuBean.getType()) {
            case READER_MAINTAIN:
            case READER_MAINTAIN_SPECIAL_ROLE:
            case READER_MAINTAIN_BLACK_LIST:
                screen = ReaderMaintainActivity.class;
                break;
            case CIRCULATE_OUTFLOW:
                screen = FlowManagementListActivity.class;
                break;
            case CIRCULATE_INFLOW:
                screen = IntoManagementListActivity.class;
                break;
            default:
                screen = StatisticsResultListActivity.class;
                break;
        }
        startActivity(new Intent(this, screen).putExtra("menu_classify", mMenuBean));
    }
}
