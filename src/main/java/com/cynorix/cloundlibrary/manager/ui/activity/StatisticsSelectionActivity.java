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
import com.cynorix.cloundlibrary.manager.util.ToastUtils;
import com.cynorix.cloundlibrary.manager.widget.popupwindow.FlowIntoSelectorPPW;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * The query conditions of a statistics, reader-maintenance, message or circulation entry: the
 * operator picks a condition kind and fills it, 查询 stores the condition and opens the results.
 */
public class StatisticsSelectionActivity extends BaseActivity {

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
    private FlowIntoSelectorPPW mKindSelector;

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
        mAddNewBtn.setVisibility(mMenuBean.getType() == MenuBean.MenuType.CIRCULATE_OUTFLOW ? View.VISIBLE : View.GONE);
        mKindSelector = new FlowIntoSelectorPPW(this, this::showKind);
        mKindSelector.addDatas(kinds());
    }

    @Override
    public void initData() {
        showKind(kinds().get(0));
    }

    /** The condition kinds of this menu entry: a date range, and one text where the entry has one. */
    private List<SingleSelectionConditionBean> kinds() {
        List<SingleSelectionConditionBean> kinds = new ArrayList<>();
        kinds.add(new SingleSelectionConditionBean(StatisticsConditionBean.ConditionType.DateSelection.name(), "Time", "日期"));
        switch (mMenuBean.getType()) {
            case READER_MAINTAIN:
            case READER_MAINTAIN_SPECIAL_ROLE:
            case READER_MAINTAIN_BLACK_LIST:
            case STATISTICS_READER:
                kinds.add(new SingleSelectionConditionBean(StatisticsConditionBean.ConditionType.SingleInput.name(), "cardName", "读者证号"));
                break;
            case CIRCULATE_OUTFLOW:
            case CIRCULATE_INFLOW:
                kinds.add(new SingleSelectionConditionBean(StatisticsConditionBean.ConditionType.SingleInput.name(), "circulateNumber", "流通单号"));
                break;
            case READER_MSG:
                break;
            default:
                kinds.add(new SingleSelectionConditionBean(StatisticsConditionBean.ConditionType.SingleInput.name(), "isbn", "ISBN"));
                break;
        }
        return kinds;
    }

    private void showKind(SingleSelectionConditionBean kind) {
        mKind = kind;
        boolean date = StatisticsConditionBean.ConditionType.DateSelection.name().equals(kind.getKey());
        mStatisticsSelectionTitleTv.setText(kind.getName());
        mStartContent.setText("");
        mEndContent.setText("");
        mStartContent.setFocusable(!date);
        mStartContent.setFocusableInTouchMode(!date);
        mStartContent.setHint(date ? "开始日期" : "请输入" + kind.getName());
        mEndContent.setHint("结束日期");
        mDateStartSelector.setVisibility(date ? View.VISIBLE : View.GONE);
        mDateEndSelector.setVisibility(date ? View.VISIBLE : View.GONE);
        mContentSpace.setVisibility(date ? View.VISIBLE : View.GONE);
        mEndContentParent.setVisibility(date ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.library_selector_rl, R.id.library_selector_two_rl, R.id.library_selector_three_rl,
            R.id.start_content_ev, R.id.end_content_ev, R.id.flow_selector_parent, R.id.search_btn,
            R.id.date_start_selector_img, R.id.date_end_selector_img, R.id.add_new_btn, R.id.titlebar_left_btn})
    public void onViewClicked(View view) {
        boolean date = StatisticsConditionBean.ConditionType.DateSelection.name().equals(mKind.getKey());
        switch (view.getId()) {
            case R.id.flow_selector_parent:
                mKindSelector.showAsDropDown(mFlowSelectorParent, 0, 0);
                break;
            case R.id.start_content_ev:
            case R.id.date_start_selector_img:
                if (date) {
                    pickDate(mStartContent);
                }
                break;
            case R.id.end_content_ev:
            case R.id.date_end_selector_img:
                pickDate(mEndContent);
                break;
            case R.id.search_btn:
                search(date);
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
        if (date) {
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
            condition = new StatisticsConditionBean(mKind.getValue(), start);
        }
        DataManager.getInstance().setStatisticsCondition(condition);
        Class<?> screen;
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
