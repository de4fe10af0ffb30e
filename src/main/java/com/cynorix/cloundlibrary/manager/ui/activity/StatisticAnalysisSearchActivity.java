/*
 * Screen where a user picks the condition type and value or range for one kind of statistic, then
 * opens the matching result screen. The intent sets analysisType (0 to 3), which decides the
 * condition-type list, the method that reshapes the inputs and the result activity. Choosing from
 * the shared SelectorPopup either switches the condition type or fills a value. Value lists for
 * hall codes, deposit descriptions and operators are requested from StatisticPresenter only when
 * first needed, and arrive through the StatisticView setters. Both date fields share one
 * DatePickerDialog whose bounds keep the start date no later than the end date. On search, inputs
 * are checked, padded and packed into a reused ConditionBean.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.config.AppConfig;
import com.cynorix.cloundlibrary.manager.logic.bean.CollectingDesipot;
import com.cynorix.cloundlibrary.manager.logic.bean.CollectingOperator;
import com.cynorix.cloundlibrary.manager.logic.bean.ConditionBean;
import com.cynorix.cloundlibrary.manager.logic.bean.GetHallCode;
import com.cynorix.cloundlibrary.manager.logic.bean.Library;
import com.cynorix.cloundlibrary.manager.logic.presenter.StatisticPresenter;
import com.cynorix.cloundlibrary.manager.logic.view.StatisticView;
import com.cynorix.cloundlibrary.manager.ui.widget.SelectorPopup;
import com.cynorix.cloundlibrary.manager.ui.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.util.CommonUtils;
import com.cynorix.cloundlibrary.manager.util.KeyboardUtils;
import com.cynorix.cloundlibrary.manager.util.MaskTransformationMethod;
import com.cynorix.cloundlibrary.manager.util.singleton.AppSingleton;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Acts as its own click, popup, date and presenter-view listener, so every callback below reads
 * and writes the same fields.
 */
public class StatisticAnalysisSearchActivity extends BaseActivity implements View.OnClickListener,
        StatisticView, SelectorPopup.PopupListener,
        DatePickerDialog.OnDateSetListener {

    /**
     * Used only by the three load calls in applyTypeFilters and applyCollectingType, and only when
     * the matching list is still empty.
     */
    private StatisticPresenter presenter;

    private Button mButtonSearch;
    private TextView mEditTextSelector;
    private TextView mTextViewLibraryNumber;
    private TextView mCenterTextView;
    private EditText mEditTextComForm;
    private EditText mEditTextTo;
    private ImageView mImageViewSelect1;
    private ImageView mImageViewSelect2;
    private RelativeLayout mEditTextToLayout;
    private LinearLayout mSearchLayout;
    private RelativeLayout mTextViewLibraryNumberLayout;
    /**
     * One popup serves both the condition-type list (type 0, under mEditTextSelector) and the
     * value list (type 1, under mTextViewLibraryNumber); setItems swaps its contents before each
     * use.
     */
    private SelectorPopup mSelectorPopup;
    private ImageView mImageViewArrow;
    private ImageView mImageViewArrow2;

    /**
     * Single picker shared by the start and end fields; mDatePickerIndex tells onDateSet which
     * field gets the picked date.
     */
    private DatePickerDialog mDatePickerDialogYear;
    /**
     * Read from the "statistic_analysis_position" extra, defaulting to -1, which matches no case,
     * so no options load and search does nothing.
     */
    private int analysisType;
    //0：起始日期，1：结束日期
    private int mDatePickerIndex = 0;
    /**
     * Popup position of the chosen condition type; it indexes the AppConfig key lists in the
     * build*Condition methods and picks which value list the dropdown shows.
     */
    private int selectedType = 0;
    /**
     * One instance, overwritten by each build*Condition call and passed to the result activity on
     * every search.
     */
    private ConditionBean condition = new ConditionBean();
    //图书馆分馆编码
    private List<String> hallCodes = new ArrayList<>();
    //CollectingDesipot 说明及取值
    private List<String> descriptions = new ArrayList<>();
    /**
     * Stays index-aligned with descriptions because both are built from the same list with the
     * same non-null desc filter, so one popup position selects the matching value.
     */
    private List<String> desipotValues = new ArrayList<>();
    //操作员名称、id
    private List<String> operatorNames = new ArrayList<>();
    /**
     * Filled in step with operatorNames, so a popup position maps to that operator's id.
     */
    private List<String> operatorIds = new ArrayList<>();

    //选中的 CollectingDesipot 取值
    private String beginChoice;
    //选中的操作员id
    private String endChoice;

    /**
     * Set to true at the start of each search; formatBeginInput or formatEndInput clear it when a
     * field fails the code pattern, which keeps analysis types 0 to 2 from opening the result
     * screen.
     */
    private boolean flowInputValid = true;

    /**
     * Only condition type 1 of analysis types 0, 1 and 2 is checked and normalized; every other
     * pairing leaves both inputs and flowInputValid as they are.
     */
    public void validateInputs() {
        int selectedType = getSelectedType();
        switch (analysisType) {
            case 0:
                if (selectedType == 1) {
                    formatBeginInput();
                    formatEndInput();
                }
                break;
            case 1:
                if (selectedType == 1) {
                    formatBeginInput();
                    formatEndInput();
                }
                break;
            case 2:
                if (selectedType == 1) {
                    formatBeginInput();
                    formatEndInput();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts on today, closes itself after a pick and is bounded from a fixed January 1st up to
     * today; showDatePicker narrows these bounds before each display.
     */
    private void initDatePicker() {
        Calendar calendar = Calendar.getInstance();
        mDatePickerDialogYear = DatePickerDialog.newInstance(
                this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        mDatePickerDialogYear.autoDismiss(true);
        mDatePickerDialogYear.setThemeDark(false);
        mDatePickerDialogYear.vibrate(true); //设置震动效果
        mDatePickerDialogYear.dismissOnPause(true);
        mDatePickerDialogYear.showYearPickerFirst(false);
        int color = Color.parseColor("#8a633d"); //设置主题色
        mDatePickerDialogYear.setAccentColor(color);
        //设置最小值/最大值，限定可选日期范围
        setDefaultMinDate(mDatePickerDialogYear);
        mDatePickerDialogYear.setMaxDate(Calendar.getInstance());
    }

    /**
     * Binds every view field, so it must run before the other init steps that use them; inputs
     * stay disabled until a condition type is chosen.
     */
    public void initActionBar() {
        mButtonSearch = findViewById(R.id.buttonSearch);
        mEditTextSelector = findViewById(R.id.editTextSelector);
        mTextViewLibraryNumber = findViewById(R.id.mTextViewLibraryNumber);
        mCenterTextView = findViewById(R.id.centerTextView);
        mEditTextComForm = findViewById(R.id.editTextComForm);
        mEditTextTo = findViewById(R.id.editTextTo);
        mImageViewSelect1 = findViewById(R.id.imageViewSelect1);
        mImageViewSelect2 = findViewById(R.id.imageViewSelect2);
        mEditTextToLayout = findViewById(R.id.editTextToLayout);
        mSearchLayout = findViewById(R.id.searchLayout);
        mTextViewLibraryNumberLayout = findViewById(R.id.mTextViewLibraryNumberLayout);
        mImageViewArrow = findViewById(R.id.mImageViewArrow);
        mImageViewArrow2 = findViewById(R.id.mImageViewArrow2);
        setInputsEnabled(false);
    }

    /**
     * Masks both inputs, creates the popup with this activity as both context and listener, sets
     * the header title when one is passed, and preloads the condition-type list for the analysis
     * type.
     */
    public void initProgressDialog() {
        mEditTextComForm.setTransformationMethod(new MaskTransformationMethod());
        mEditTextTo.setTransformationMethod(new MaskTransformationMethod());
        mSelectorPopup = new SelectorPopup(this, this);
        Intent intent = getIntent();
        String statisticAnalysis = intent.getStringExtra("statistic_analysis_name");
        if (!TextUtils.isEmpty(statisticAnalysis)) {
            initHeaderWithBack(statisticAnalysis);
        }
        analysisType = intent.getIntExtra("statistic_analysis_position", -1);
        switch (analysisType) {
            case 0:
                loadOperatorList();
                break;
            case 1:
                loadLibraryList();
                break;
            case 2:
                loadSecondList();
                break;
            case 3:
                loadFirstList();
                break;
            default:
                break;
        }
    }

    /**
     * Every click goes to onClick, which tells the views apart by identity.
     */
    public void initNoCancelDialog() {
        mButtonSearch.setOnClickListener(this);
        mEditTextSelector.setOnClickListener(this);
        mImageViewSelect1.setOnClickListener(this);
        mImageViewSelect2.setOnClickListener(this);
        mTextViewLibraryNumber.setOnClickListener(this);
        mEditTextComForm.setOnClickListener(this);
        mEditTextTo.setOnClickListener(this);
    }

    /**
     * Order matters: views are bound first because initProgressDialog and initNoCancelDialog use
     * them, and the presenter exists before any popup choice can call it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistic_analysis_search);
        presenter = new StatisticPresenter(this);
        initActionBar();
        initDatePicker();
        initProgressDialog();
        initNoCancelDialog();
    }

    @Override
    public void onClick(View v) {
        // Taps that CommonUtils reports as too quick after the previous one are ignored.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        KeyboardUtils.hideKeyboard(this);
        if (v == mButtonSearch) {//搜索
            // Reset before validateInputs so a failure from an earlier search does not block this
            // one.
            flowInputValid = true;
            validateInputs();
            switch (analysisType) {
                case 0:
                    // With the dropdown row showing, a null or placeholder value prompts for a
                    // choice; otherwise one non-empty bound that passed validation opens the
                    // result screen, and with both bounds empty the message asks for a date only
                    // when the date icons show, that is for type 0.
                    ConditionBean conditionDate = buildDateCondition();
                    if (conditionDate != null) {
                        if (mTextViewLibraryNumberLayout.getVisibility() == View.VISIBLE
                                && (conditionDate.beginCondition == null
                                || conditionDate.beginCondition.equals("请选择"))) {
                            showSelectPrompt();
                        } else if (!TextUtils.isEmpty(conditionDate.beginCondition) || !TextUtils.isEmpty(conditionDate.endCondition)) {
                            if (flowInputValid) {
                                Intent intent = new Intent(this, LibraryStatisticsActivity.class);
                                intent.putExtra("statistic_analysis_type", 0);
                                intent.putExtra("conditionInfo", conditionDate);
                                startActivity(intent);
                            }
                        } else {
                            if (mImageViewSelect1.getVisibility() == View.VISIBLE) {
                                showMessageDialog("请选择日期！");
                            } else {
                                showMessageDialog("输入不能为空！");
                            }
                        }
                    }
                    break;
                case 1:
                    // Same gating as analysis type 0, but the key comes from the text key list.
                    ConditionBean conditionText = buildTextCondition();
                    if (conditionText != null) {
                        if (mTextViewLibraryNumberLayout.getVisibility() == View.VISIBLE
                                && (conditionText.beginCondition == null
                                || conditionText.beginCondition.equals("请选择"))) {
                            showSelectPrompt();
                        } else if (!TextUtils.isEmpty(conditionText.beginCondition) || !TextUtils.isEmpty(conditionText.endCondition)) {
                            if (flowInputValid) {
                                Intent intent = new Intent(this, LibraryStatisticsActivity.class);
                                intent.putExtra("statistic_analysis_type", 1);
                                intent.putExtra("conditionInfo", conditionText);
                                startActivity(intent);
                            }

                        } else {
                            if (mImageViewSelect1.getVisibility() == View.VISIBLE) {
                                showMessageDialog("请选择日期！");
                            } else {
                                showMessageDialog("输入不能为空！");
                            }

                        }
                    }
                    break;
                case 2:
                    // For the deposit and operator types the begin value is beginChoice or
                    // endChoice, null until a value is picked, so the null check below triggers
                    // the prompt.
                    ConditionBean collectingCondition = buildCollectingCondition();
                    if (collectingCondition != null) {
                        if (mTextViewLibraryNumberLayout.getVisibility() == View.VISIBLE
                                && (collectingCondition.beginCondition == null
                                || collectingCondition.beginCondition.equals("请选择"))) {
                            showSelectPrompt();
                        } else if (!TextUtils.isEmpty(collectingCondition.beginCondition) || !TextUtils.isEmpty(collectingCondition.endCondition)) {
                            if (flowInputValid) {
                                Intent intent = new Intent(this, CollectingStatisticsActivity.class);
                                intent.putExtra("statistic_analysis_type", 2);
                                intent.putExtra("conditionInfo", collectingCondition);
                                startActivity(intent);
                            }

                        } else {
                            if (mImageViewSelect1.getVisibility() == View.VISIBLE) {
                                showMessageDialog("请选择日期！");
                            } else {
                                showMessageDialog("输入不能为空！");
                            }
                        }
                    }
                    break;
                case 3:
                    // Analysis type 3 has no dropdown row and no format check, so only an empty
                    // range blocks the reader result screen.
                    ConditionBean operatorCondition = buildOperatorCondition();
                    if (operatorCondition != null) {
                        if (!TextUtils.isEmpty(operatorCondition.beginCondition) || !TextUtils.isEmpty(operatorCondition.endCondition)) {
                            Intent intent = new Intent(this, ReaderStatisticsActivity.class);
                            intent.putExtra("statistic_analysis_type", 3);
                            intent.putExtra("conditionInfo", operatorCondition);
                            startActivity(intent);
                        } else {
                            if (mImageViewSelect1.getVisibility() == View.VISIBLE) {
                                showMessageDialog("请选择日期！");
                            } else {
                                showMessageDialog("输入不能为空！");
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        } else if (v == mEditTextSelector) {
            // The option list is reloaded because a value list may have replaced it; popup type 0
            // marks the next pick as a condition-type choice.
            switch (analysisType) {
                case 0:
                    loadOperatorList();
                    break;
                case 1:
                    loadLibraryList();
                    break;
                case 2:
                    loadSecondList();
                    break;
                case 3:
                    loadFirstList();
                    break;
                default:
                    break;
            }
            mSelectorPopup.setType(0);
            mSelectorPopup.showAsDropDown(mEditTextSelector, 0, 0);
            mSelectorPopup.dimBackground();
            // Arrow points up while the popup is open; onPopupDismissed turns it back.
            mImageViewArrow.setImageResource(R.mipmap.ic_arrow_up);
        } else if (v == mImageViewSelect1) {
            //日期选择1
            mDatePickerIndex = 0;
            showDatePicker(mDatePickerIndex);
        } else if (v == mImageViewSelect2) {
            //日期选择2
            mDatePickerIndex = 1;
            showDatePicker(mDatePickerIndex);
        } else if (v == mTextViewLibraryNumber) {
            // The value dropdown opens only when its list has entries; for analysis type 2 the
            // list depends on selectedType (2 deposit descriptions, 4 operators), and analysis
            // type 3 has none.
            switch (analysisType) {
                case 0:
                case 1:
                    if (hallCodes.size() > 0) {
                        showHallCodes();
                        showSelectorPopup();
                    }
                    break;
                case 2:
                    if (selectedType == 2) {
                        if (descriptions.size() > 0) {
                            showDescriptions();
                            showSelectorPopup();
                        }
                    } else if (selectedType == 4) {
                        if (operatorNames.size() > 0) {
                            showOperatorNames();
                            showSelectorPopup();
                        }
                    }
                    break;
                default:
                    break;
            }
        } else if (v == mEditTextComForm) {
            //弹出日期选择器
            mDatePickerIndex = 0;
            // Tapping the inputs reaches here only while their listener is set, which the
            // type-switch methods do only for the date type.
            showDatePicker(mDatePickerIndex);
        } else if (v == mEditTextTo) {
            //弹出日期选择器
            mDatePickerIndex = 1;
            showDatePicker(mDatePickerIndex);
        }
    }

    /**
     * The size check keeps an empty list from replacing the popup's items.
     */
    private void showHallCodes() {
        if (hallCodes.size() > 0)
            mSelectorPopup.setItems(hallCodes);
    }

    private void showDescriptions() {
        if (descriptions.size() > 0)
            mSelectorPopup.setItems(descriptions);
    }

    private void showOperatorNames() {
        if (operatorNames.size() > 0) {
            //操作员名称
            mSelectorPopup.setItems(operatorNames);
        }
    }

    /**
     * Builds the prompt from the selector's title, for example "X" gives "请选择X!".
     */
    private void showSelectPrompt() {
        String title = mEditTextSelector.getText().toString().trim();
        String msg = new StringBuffer("请选择").append(title).append("!").toString();
        showMessageDialog(msg);
    }

    /**
     * Type 1 makes onItemSelected treat the pick as a value rather than a condition type.
     */
    private void showSelectorPopup() {
        mSelectorPopup.setType(1);
        mSelectorPopup.showAsDropDown(mTextViewLibraryNumber, 0, 0);
        mSelectorPopup.dimBackground();
        mImageViewArrow2.setImageResource(R.mipmap.ic_arrow_up);
    }

    //弹层选择监听
    @Override
    public void onItemSelected(int position, String name, int type) {
        //type为0：条件类型选择
        //type为1：下拉值选择
        dismissSelector();
        // Both inputs are cleared on every pick so text typed for one condition type is never sent
        // with another.
        mEditTextComForm.setText("");
        mEditTextTo.setText("");
        if (analysisType == 0 || analysisType == 1) {
            if (type == 0) {
                selectedType = position;
                applyTypeFilters(position, name);
            } else if (type == 1) {
                mTextViewLibraryNumber.setText(name);
            }
        } else if (analysisType == 2) {
            if (type == 0) {
                selectedType = position;
                applyCollectingType(position, name);
            } else if (type == 1) {
                mTextViewLibraryNumber.setText(name);
                if (selectedType == 2) {
                    // The position indexes the list aligned with the shown names; only emptiness
                    // is guarded.
                    if (desipotValues.size() > 0)
                        beginChoice = desipotValues.get(position);
                } else if (selectedType == 4) {//操作员名称
                    if (operatorIds.size() > 0)
                        endChoice = operatorIds.get(position);
                }
            }
        } else if (analysisType == 3) {
            // Analysis type 3 has no value list, so every pick is handled as a condition-type
            // choice whatever its type.
            selectedType = position;
            applySelectionType(position, name);
        }
    }

    private void dismissSelector() {
        if (mSelectorPopup != null && mSelectorPopup.isShowing()) {
            mSelectorPopup.dismiss();
        }
    }

    /**
     * Condition-type switch for analysis type 3: position 0 is a date range, 1 and 2 a single text
     * value, 3 a number range and others a text range.
     */
    private void applySelectionType(int position, String name) {
        mEditTextSelector.setText(name);
        mImageViewSelect1.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        mImageViewSelect2.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        setInputsEnabled(true);
        // Listeners are removed first and added back only for the date type, so text types get
        // keyboard entry while date fields open the picker.
        mEditTextComForm.setOnClickListener(null);
        mEditTextTo.setOnClickListener(null);
        switch (position) {
            case 0://日期
                setInputKind(mEditTextComForm, BaseActivity.InputKind.DATE);
                setInputKind(mEditTextTo, BaseActivity.InputKind.DATE);
                showEndInput();
                // Enabled above and disabled again here so the date fields take no typing; taps
                // still reach the listener set just after.
                setInputsEnabled(false);
                //对mEditTextComFrom、mEditTextTo设置点击事件
                mEditTextComForm.setOnClickListener(this);
                mEditTextTo.setOnClickListener(this);
                break;
            case 1:
                setInputKind(mEditTextComForm, BaseActivity.InputKind.TEXT);
                setInputKind(mEditTextTo, BaseActivity.InputKind.TEXT);
                hideEndInput();
                break;
            case 2:
                setInputKind(mEditTextComForm, BaseActivity.InputKind.TEXT);
                setInputKind(mEditTextTo, BaseActivity.InputKind.TEXT);
                hideEndInput();
                break;
            case 3://数字
                setInputKind(mEditTextComForm, BaseActivity.InputKind.NUMBER);
                setInputKind(mEditTextTo, BaseActivity.InputKind.NUMBER);
                showEndInput();
                break;
            default:
                setInputKind(mEditTextComForm, BaseActivity.InputKind.TEXT);
                setInputKind(mEditTextTo, BaseActivity.InputKind.TEXT);
                showEndInput();
                break;
        }
    }

    //入藏统计的条件类型切换
    private void applyCollectingType(int position, String name) {
        // Condition-type switch for analysis type 2: 0 date range, 1 letter range, 2 deposit
        // dropdown, 3 decimal range, 4 operator dropdown, others a text range.
        mEditTextSelector.setText(name);
        mImageViewSelect1.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        mImageViewSelect2.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // For positions 2 and 4 the dropdown row replaces the input row, so
        // buildCollectingCondition takes the begin value from the stored choice.
        mTextViewLibraryNumberLayout.setVisibility(position == 2 || position == 4 ? View.VISIBLE : View.GONE);
        mSearchLayout.setVisibility(position == 2 || position == 4 ? View.GONE : View.VISIBLE);
        setInputsEnabled(true);
        mEditTextComForm.setOnClickListener(null);
        mEditTextTo.setOnClickListener(null);
        switch (position) {
            case 0://日期
                showEndInput();
                setInputsEnabled(false);
                //对mEditTextComFrom、mEditTextTo设置点击事件
                mEditTextComForm.setOnClickListener(this);
                mEditTextTo.setOnClickListener(this);
                setInputKind(mEditTextComForm, BaseActivity.InputKind.DATE);
                setInputKind(mEditTextTo, BaseActivity.InputKind.DATE);
                break;
            case 1://text
                showEndInput();
                setInputKind(mEditTextComForm, BaseActivity.InputKind.LETTER);
                setInputKind(mEditTextTo, BaseActivity.InputKind.LETTER);
                break;
            case 2:
                hideEndInput();
                setInputKind(mEditTextComForm, BaseActivity.InputKind.TEXT);
                setInputKind(mEditTextTo, BaseActivity.InputKind.TEXT);
                mTextViewLibraryNumber.setText("请选择");
                // Cleared so a search before a new pick sends null and prompts instead of reusing
                // an old value.
                beginChoice = null;
                // Deposit descriptions are requested only once; after they arrive the cached list
                // is shown.
                if (descriptions.size() == 0) {
                    //加载说明列表
                    presenter.loadCollectingDesipots();
                } else {
                    //显示选择的菜单栏
                    showDescriptions();
                }
                break;
            case 3://数字
                setInputKind(mEditTextComForm, BaseActivity.InputKind.NUMBERDECIMAL);
                setInputKind(mEditTextTo, BaseActivity.InputKind.NUMBERDECIMAL);
                showEndInput();
                break;
            case 4://操作员
                setInputKind(mEditTextComForm, BaseActivity.InputKind.TEXT);
                setInputKind(mEditTextTo, BaseActivity.InputKind.TEXT);
                hideEndInput();
                mTextViewLibraryNumber.setText("请选择");
                // Cleared for the same reason as beginChoice, so a stale operator id is never
                // sent.
                endChoice = null;
                if (operatorNames.size() == 0) {
                    //请求接口
                    presenter.loadCollectingOperators();
                } else {
                    //显示操作员名称
                    showOperatorNames();
                }
                break;
            default://text
                setInputKind(mEditTextComForm, BaseActivity.InputKind.TEXT);
                setInputKind(mEditTextTo, BaseActivity.InputKind.TEXT);
                showEndInput();
                break;
        }
    }

    /**
     * Condition-type switch for analysis types 0 and 1: 0 date range, 1 letter range, 2 hall-code
     * dropdown, 3 number range, 4 single text, 5 decimal range.
     */
    private void applyTypeFilters(int position, String name) {
        mEditTextSelector.setText(name);
        mImageViewSelect1.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        mImageViewSelect2.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        mTextViewLibraryNumberLayout.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
        mSearchLayout.setVisibility(position == 2 ? View.GONE : View.VISIBLE);
        // Caps the start field at 4 characters for the hall-code type and 10 for the others.
        mEditTextComForm.setFilters(new InputFilter[]
                {new InputFilter.LengthFilter(position == 2 ? 4 : 10)});
        mEditTextComForm.setFilters(new InputFilter[]
                {new InputFilter.LengthFilter(position == 2 ? 4 : 10)});
        setInputsEnabled(true);
        mEditTextComForm.setOnClickListener(null);
        mEditTextTo.setOnClickListener(null);

        switch (position) {
            case 0://日期
                showEndInput();
                setInputKind(mEditTextComForm, BaseActivity.InputKind.DATE);
                setInputKind(mEditTextTo, BaseActivity.InputKind.DATE);
                setInputsEnabled(false);
                mEditTextComForm.setOnClickListener(this);
                mEditTextTo.setOnClickListener(this);
                break;
            case 1://text
                showEndInput();
                setInputKind(mEditTextComForm, BaseActivity.InputKind.LETTER);
                setInputKind(mEditTextTo, BaseActivity.InputKind.LETTER);
                break;
            case 2://分馆编码
                setInputKind(mEditTextComForm, BaseActivity.InputKind.TEXT);
                hideEndInput();
                mTextViewLibraryNumber.setText("请选择");
                // Hall codes are requested only while the cached list is empty.
                if (hallCodes.size() == 0) {
                    //加载图书馆编码
                    presenter.loadHallCodes();
                } else {
                    //显示分馆编码
                    showHallCodes();
                }
                break;
            case 3://数字
                setInputKind(mEditTextComForm, BaseActivity.InputKind.NUMBER);
                setInputKind(mEditTextTo, BaseActivity.InputKind.NUMBER);
                showEndInput();
                break;
            case 4:
                setInputKind(mEditTextComForm, BaseActivity.InputKind.TEXT);
                hideEndInput();
                break;
            case 5:
                //数字
                setInputKind(mEditTextComForm, BaseActivity.InputKind.NUMBERDECIMAL);
                setInputKind(mEditTextTo, BaseActivity.InputKind.NUMBERDECIMAL);
                showEndInput();
                break;
            default:
                showEndInput();
                break;
        }
    }

    /**
     * The end field is handled first and the start field last, so enabling leaves focus on the
     * start field.
     */
    private void setInputsEnabled(boolean enabled) {
        setEditEnabled(mEditTextTo, enabled);
        setEditEnabled(mEditTextComForm, enabled);
    }

    private void setEditEnabled(EditText text, boolean enabled) {
        // Turning focus and clicks off stops the soft keyboard from opening, which is what the
        // date type relies on.
        text.setFocusableInTouchMode(enabled);
        text.setFocusable(enabled);
        text.setClickable(enabled);
        if (enabled) {
            text.requestFocus();
        } else {
            text.clearFocus();
        }
    }

    /**
     * Single-value mode: hides the end field and the separator between the two fields.
     */
    private void hideEndInput() {
        mEditTextToLayout.setVisibility(View.GONE);
        mCenterTextView.setVisibility(View.GONE);
    }

    /**
     * Range mode: shows the end field and the separator.
     */
    private void showEndInput() {
        mEditTextToLayout.setVisibility(View.VISIBLE);
        mCenterTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    private void loadFirstList() {
        // Each load*List method swaps the popup's items to one of the AppConfig condition-type
        // lists.
        mSelectorPopup.setItems(AppConfig.getReaderStatisticOptions());
    }

    private void loadSecondList() {
        mSelectorPopup.setItems(AppConfig.getCollectingStatisticOptions());
    }

    private void loadLibraryList() {
        mSelectorPopup.setItems(AppConfig.getLibraryStatisticOptions());
    }

    private void loadOperatorList() {
        // Analysis type 0 shows the same condition-type list as type 1.
        mSelectorPopup.setItems(AppConfig.getLibraryStatisticOptions());
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNoData() {

    }

    //按图书馆协议筛选可选项
    @Override
    public void setCollectingDesipots(List<CollectingDesipot> collectingDesipotList) {
        // Library settings decide which deposit options are offered; an empty response leaves the
        // current lists unchanged.
        List<CollectingDesipot> collectingDesipots = new ArrayList<>();
        collectingDesipots.clear();
        if (collectingDesipotList.size() > 0) {
            Library library = AppSingleton.getInstance().getLibrary();
            if (library != null) {
                // Agreement 1 keeps all options, agreement 2 keeps only values 15 and 11, and
                // agreement 3 keeps those two when deposit is 0 or all when deposit is 1; any
                // other setting or a null library yields an empty list.
                switch (library.agreement) {
                    case 1:
                        collectingDesipots.addAll(collectingDesipotList);
                        break;
                    case 2:
                        for (CollectingDesipot cd : collectingDesipotList) {
                            if (cd.value == 15 || cd.value == 11) {
                                collectingDesipots.add(cd);
                            }
                        }
                        break;
                    case 3:
                        if (library.deposit == 0) {
                            for (CollectingDesipot cd : collectingDesipotList) {
                                if (cd.value == 15 || cd.value == 11) {
                                    collectingDesipots.add(cd);
                                }
                            }
                        } else if (library.deposit == 1) {
                            collectingDesipots.addAll(collectingDesipotList);
                        }
                        break;
                    default:
                        break;
                }
            }
            // Both lists are rebuilt from the same filtered list, which keeps their positions
            // aligned.
            descriptions = extractDescriptions(collectingDesipots);
            desipotValues = extractValues(collectingDesipots);
            showDescriptions();
        }
    }

    @Override
    public void setHallCodes(List<GetHallCode> getHallCodeList) {
        // An empty response keeps the cached codes; null codes are skipped.
        if (getHallCodeList.size() > 0) {
            hallCodes.clear();
            for (GetHallCode gc : getHallCodeList) {
                String belongLibraryHallCode = gc.belongLibraryHallCode;
                if (belongLibraryHallCode != null) {
                    hallCodes.add(belongLibraryHallCode);
                }
            }
            //显示分馆编码
            showHallCodes();
        }
    }

    @Override
    public void setCollectingOperators(List<CollectingOperator> collectingOperatorList) {
        if (collectingOperatorList.size() > 0) {
            operatorNames.clear();
            operatorIds.clear();
            for (CollectingOperator co : collectingOperatorList) {
                String userName = co.userName;
                String id = co.id;
                // An operator is added only when both name and id are present, so the two lists
                // always grow together.
                if (userName != null && id != null) {
                    operatorNames.add(userName);
                    operatorIds.add(id);
                }
            }
            //操作员名称
            showOperatorNames();
        }
    }

    /**
     * Returns the non-null descriptions in list order; extractValues uses the same filter so
     * positions match.
     */
    public List<String> extractDescriptions(List<CollectingDesipot> collectingDesipotList) {
        //获取说明
        List<String> desipotDescroptions = new ArrayList<>();
        desipotDescroptions.clear();
        for (CollectingDesipot cd : collectingDesipotList) {
            String desc = cd.desc;
            if (desc != null) {
                desipotDescroptions.add(desc);
            }
        }
        return desipotDescroptions;
    }

    public List<String> extractValues(List<CollectingDesipot> collectingDesipotList) {
        //获取value
        List<String> desipotValues = new ArrayList<>();
        desipotValues.clear();
        for (CollectingDesipot cd : collectingDesipotList) {
            int value = cd.value;
            // Filtered on desc, not value, so the value list lines up with extractDescriptions.
            if (cd.desc != null) {
                desipotValues.add(String.valueOf(value));
            }
        }
        return desipotValues;
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        // Month is zero-based so 1 is added, and nothing is zero-padded: monthOfYear 2 and
        // dayOfMonth 5 give text ending in "-3-5".
        String result = new StringBuffer().append(year).append("-")
                .append(monthOfYear + 1).append("-")
                .append(dayOfMonth).toString();
        if (mDatePickerIndex == 0) {
            mEditTextComForm.setText(result);
        } else if (mDatePickerIndex == 1) {
            mEditTextTo.setText(result);
        }
        // Bounds are reset after every pick so the next opening starts from the defaults before
        // showDatePicker narrows them.
        setDefaultMinDate(mDatePickerDialogYear);
        mDatePickerDialogYear.setMaxDate(Calendar.getInstance());
    }

    private void setDefaultMinDate(DatePickerDialog datePickerDialog) {
        // Only year, month and day are set; the current time of day is kept.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, 0);
        calendar.set(Calendar.YEAR, 2016);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        datePickerDialog.setMinDate(calendar);
    }

    /**
     * The start picker is capped by the chosen end date and the end picker floored by the chosen
     * start date, so the range cannot be reversed; the isAdded check keeps the shared dialog from
     * being shown twice.
     */
    private void showDatePicker(int which) {
        switch (which) {
            case 0:
                if (mDatePickerDialogYear != null && !mDatePickerDialogYear.isAdded()) {
                    applyMaxDate();
                    setDefaultMinDate(mDatePickerDialogYear);
                    mDatePickerDialogYear.show(getSupportFragmentManager(), "Datepickerdialog");
                }
                break;
            case 1:
                if (mDatePickerDialogYear != null && !mDatePickerDialogYear.isAdded()) {
                    applyMinDate();
                    mDatePickerDialogYear.setMaxDate(Calendar.getInstance());
                    mDatePickerDialogYear.show(getSupportFragmentManager(), "Datepickerdialog");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Expects the year-month-day text that onDateSet writes: "y-3-5" splits into three parts and
     * sets MONTH to 2.
     */
    private void applyMinDate() {
        //重置最小值，设置所选时间为最小值
        String beginCondition = getBeginText();
        if (!TextUtils.isEmpty(beginCondition)) {
            String[] result = beginCondition.split("-");
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, Integer.parseInt(result[0]));
            calendar.set(Calendar.MONTH, Integer.parseInt(result[1]) - 1);
            calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(result[2]));
            mDatePickerDialogYear.setMinDate(calendar);
        }
    }

    private void applyMaxDate() {
        //重置最大值，设置所选时间为最大值
        String endCondition = getEndText();
        // Same parsing as applyMinDate, applied to the end field to cap the start picker; an empty
        // end field leaves the current maximum.
        if (!TextUtils.isEmpty(endCondition)) {
            String[] endResult = endCondition.split("-");
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, Integer.parseInt(endResult[0]));
            calendar.set(Calendar.MONTH, Integer.parseInt(endResult[1]) - 1);
            calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(endResult[2]));
            mDatePickerDialogYear.setMaxDate(calendar);
        }
    }

    /**
     * Drops the presenter and the cached lists when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter != null)
            presenter = null;
        if (hallCodes != null) {
            hallCodes.clear();
            hallCodes = null;
        }
        if (descriptions != null) {
            descriptions.clear();
            descriptions = null;
        }
        if (operatorNames != null) {
            operatorNames.clear();
            operatorNames = null;
        }
        if (desipotValues != null) {
            desipotValues.clear();
            desipotValues = null;
        }
        if (operatorIds != null) {
            operatorIds.clear();
            operatorIds = null;
        }
    }

    private ConditionBean buildDateCondition() {
        // With the dropdown row showing, the displayed value, such as a hall code, becomes the
        // begin condition.
        if (mTextViewLibraryNumberLayout.getVisibility() == View.VISIBLE) {
            condition.beginCondition = getLibraryNumberText();
        } else {
            condition.beginCondition = getBeginText();
        }
        condition.endCondition = getEndText();
        // The key is found by selectedType position, so selectedType must be a valid index into
        // the key list.
        condition.key = AppConfig.getDateConditionKeys().get(getSelectedType());
        return condition;
    }

    private ConditionBean buildTextCondition() {
        if (mTextViewLibraryNumberLayout.getVisibility() == View.VISIBLE) {
            condition.beginCondition = getLibraryNumberText();
        } else {
            condition.beginCondition = getBeginText();
        }
        condition.endCondition = getEndText();
        condition.key = AppConfig.getTextConditionKeys().get(getSelectedType());
        return condition;
    }

    private ConditionBean buildOperatorCondition() {
        // Analysis type 3 always reads both text fields, since it has no dropdown row.
        condition.beginCondition = getBeginText();
        condition.endCondition = getEndText();
        condition.key = AppConfig.getOperatorConditionKeys().get(getSelectedType());
        return condition;
    }

    private ConditionBean buildCollectingCondition() {
        // For deposit or operator types the stored value or id is sent instead of the displayed
        // name.
        if (mTextViewLibraryNumberLayout.getVisibility() == View.VISIBLE) {
            if (selectedType == 2) {
                condition.beginCondition = beginChoice;
            } else if (selectedType == 4) {//操作员id
                condition.beginCondition = endChoice;
            } else {
                condition.beginCondition = getLibraryNumberText();
            }
        } else {
            condition.beginCondition = getBeginText();
        }
        condition.endCondition = getEndText();
        // Key lookup uses the same selectedType position as the collecting option list.
        condition.key = AppConfig.getCollectingConditionKeys().get(getSelectedType());
        return condition;
    }

    public String getLibraryNumberText() {
        return mTextViewLibraryNumber.getText().toString().trim();
    }

    public String getBeginText() {
        return mEditTextComForm.getText().toString().trim();
    }

    public String getEndText() {
        return mEditTextTo.getText().toString().trim();
    }

    public int getSelectedType() {
        return selectedType;
    }

    //格式校验
    private void formatBeginInput() {
        // Upper-cases the start text, then either flags a pattern failure or writes back the
        // padded code with the cursor at the end; empty text is skipped.
        String text = "";
        String input1Text = mEditTextComForm.getText().toString().trim().toUpperCase();
        if (!TextUtils.isEmpty(input1Text)) {
            if (!isValidFormat(input1Text)) {
                flowInputValid = false;
                showMessageDialog("输入格式不正确!");
            } else {
                // For analysis types 0 to 2 the code is padded before it is written back.
                if (analysisType == 0 || analysisType == 1 || analysisType == 2) {
                    text = padCode(input1Text);
                }
                mEditTextComForm.setText(text);
                mEditTextComForm.setSelection(text.length());
            }
        }
    }

    private void formatEndInput() {
        String text = "";
        // Same check and padding as formatBeginInput, applied to the end field.
        String input1Text = mEditTextTo.getText().toString().trim().toUpperCase();
        if (!TextUtils.isEmpty(input1Text)) {
            if (!isValidFormat(input1Text)) {
                flowInputValid = false;
                showMessageDialog("输入格式不正确!");
            } else {
                if (analysisType == 0 || analysisType == 1 || analysisType == 2) {
                    text = padCode(input1Text);
                }
                mEditTextTo.setText(text);
                mEditTextTo.setSelection(text.length());
            }
        }
    }

    private boolean isValidFormat(String code) {
        // One of six two-letter prefixes followed by at least one digit; callers upper-case first,
        // so "js12" passes while "JS" and "JSA1" fail.
        String prefix = "^(JS|BM|HS|BS|PD|LT)\\d{1,}$";
        Pattern pattern = Pattern.compile(prefix);
        return pattern.matcher(code).matches();
    }

    //在两位前缀之后补零
    private String padCode(String code) {
        // Pads with zeros after the prefix to a total of 8 characters: "JS123" has length 5, so 3
        // zeros give "JS000123"; codes of 2 characters or fewer, or with more than 8 characters
        // after the prefix, are returned unchanged.
        int length = code.length();
        if (length > 2) {
            String reset = code.substring(2, code.length());
            if (reset.length() <= 8) {
                String condition = code.substring(0, 2);
                StringBuffer buffer = new StringBuffer();
                buffer.append(condition);
                // The zero count comes from the full length, so a code already 8 to 10 characters
                // long gets none.
                for (int i = 0; i < (8 - length); i++) {
                    buffer.append("0");
                }
                buffer.append(reset);
                code = buffer.toString();
            }
        }
        return code;
    }

    @Override
    public void onPopupDismissed() {
        // Both arrows are reset because the same popup may have been anchored under either view.
        dismissSelector();
        mImageViewArrow.setImageResource(R.mipmap.ic_arrow_down);
        mImageViewArrow2.setImageResource(R.mipmap.ic_arrow_down);
    }
}
