/*
 * Builds a search condition for outflow or inflow records and opens the matching result screen
 * with it. The "flow_management" extra sets flowType (0 outflow, 1 inflow). flowType picks the
 * header, the type list shown in the type popup and the AppConfig key list used when the condition
 * is built. Choosing a type reconfigures the two inputs as date pickers, code entry, text,
 * numbers, or a picker row for operators and states; the presenter loads that picker data once and
 * returns it through onOperatorsLoaded and onStatesLoaded. pickerMode records which widget opened
 * the current selection, so the shared selection callbacks know whether a type or a value was
 * picked. On search the inputs are checked and padded, gathered into one reused ConditionBean and
 * passed as the "conditionInfo" extra.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.cynorix.cloundlibrary.manager.logic.presenter.InflowOutflowPresenter;
import com.cynorix.cloundlibrary.manager.logic.bean.CollectingOperator;
import com.cynorix.cloundlibrary.manager.logic.bean.ConditionBean;
import com.cynorix.cloundlibrary.manager.logic.bean.InflowOutflowState;
import com.cynorix.cloundlibrary.manager.logic.view.InflowOutflowView;
import com.cynorix.cloundlibrary.manager.ui.widget.OperatorSelectDialog;
import com.cynorix.cloundlibrary.manager.ui.widget.SelectorPopup;
import com.cynorix.cloundlibrary.manager.ui.widget.StateSelectDialog;
import com.cynorix.cloundlibrary.manager.ui.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.util.CommonUtils;
import com.cynorix.cloundlibrary.manager.util.KeyboardUtils;
import com.cynorix.cloundlibrary.manager.util.MaskTransformationMethod;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves as the view for InflowOutflowPresenter and as the listener for the popup, both dialogs
 * and the date picker it creates. All their callbacks therefore arrive at this one instance and
 * share its fields.
 */
public class InflowOutflowManagementActivity extends BaseActivity implements View.OnClickListener, InflowOutflowView
        , StateSelectDialog.OnActionListener, OperatorSelectDialog.OnActionListener, SelectorPopup
                .PopupListener, DatePickerDialog.OnDateSetListener {
    /**
     * Cached states. It stays empty until onStatesLoaded replaces the reference, and while it is
     * empty, choosing type 7 asks the presenter to load them.
     */
    private List<InflowOutflowState> stateList = new ArrayList<InflowOutflowState>();
    /**
     * Cached operators. It stays empty until onOperatorsLoaded replaces the reference, and while
     * it is empty, choosing type 4 asks the presenter to load them.
     */
    private List<CollectingOperator> operatorList = new ArrayList<CollectingOperator>();
    private List<String> itemList = new ArrayList<String>();

    private InflowOutflowPresenter presenter;
    /**
     * A single picker instance serves both inputs; dateTarget decides which input onDateSet writes
     * to.
     */
    private DatePickerDialog datePickerDialog;
    private SelectorPopup typePopup;
    private StateSelectDialog stateDialog;
    private OperatorSelectDialog operatorDialog;

    private TextView centerText, selectorText, libraryNumberText;
    private EditText beginEdit, endEdit;
    private Button searchButton, addButton;
    private ImageView arrowIcon, arrowIcon2, startSelectIcon, endSelectIcon;
    private RelativeLayout libraryNumberLayout, endInputLayout;
    private LinearLayout searchLayout;

    /** 查询条件 */
    private ConditionBean condition = new ConditionBean();
    /** 流出 or 流入 */
    private int flowType = 0, dateTarget = 0, selectedType = 0, selectedIndex = 0, pickerMode =
            0;
    /**
     * Key of the last picked state or operator. For types 4 and 7 getBeginCondition sends it as
     * the begin condition instead of any shown text.
     */
    private String selectedId;
    /**
     * Reset to true at the start of each search. The code-format checks set it to false, and the
     * search then stops after their error dialog.
     */
    private boolean inputValid = true;

    /**
     * Pushes the cached states into the dialog only when there are some, so an empty cache leaves
     * the dialog's earlier contents in place.
     */
    private void showStates() {
        if (stateList.size() > 0) {
            stateDialog.setData(stateList);
        }
    }

    private void showOperators() {
        if (operatorList.size() > 0) {
            operatorDialog.setData(operatorList);
        }
    }

    /**
     * Each dismiss helper checks for null and for showing state, so onPopupDismissed can call all
     * three whichever one is open.
     */
    private void dismissTypePopup() {
        if (null != typePopup && typePopup.isShowing()) {
            typePopup.dismiss();
        }
    }

    private void dismissStateDialog() {
        if (null != stateDialog && stateDialog.isShowing()) {
            stateDialog.dismiss();
        }
    }

    private void dismissOperatorDialog() {
        if (null != operatorDialog && operatorDialog.isShowing()) {
            operatorDialog.dismiss();
        }
    }

    /**
     * Builds the prompt from the current type label; a label X gives 请选择X!.
     */
    private void showSelectTip() {
        String title = selectorText.getText().toString().trim();
        showMessageDialog(new StringBuffer().append("请选择").append(title).append
                ("!").toString());
    }

    /**
     * Called on each type change so that text entered for one type is never searched under
     * another.
     */
    private void clearInputs() {
        beginEdit.setText("");
        endEdit.setText("");
    }

    /**
     * Fills the shared condition field instead of creating a new object, so each search overwrites
     * the previous values. When the picker row is visible (types 4 and 7) the begin value comes
     * from getBeginCondition; otherwise it is the uppercased begin input. The end value is the
     * trimmed end input. The key is the entry at selectedIndex in the outflow or inflow key list,
     * chosen by flowType.
     */
    private ConditionBean buildCondition() {
        if (libraryNumberLayout.getVisibility() == View.VISIBLE) {
            condition.beginCondition = getBeginCondition();
        } else {
            condition.beginCondition = getBeginText();
        }
        condition.endCondition = getEndText();
        if (flowType == 0) {
            condition.key = AppConfig.getOutflowKeys().get(selectedIndex);
        } else if (flowType == 1) {
            condition.key = AppConfig.getInflowKeys().get(selectedIndex);
        }
        return condition;
    }

    /**
     * Empty input is skipped. An invalid code sets inputValid to false and shows an error. A valid
     * code is replaced by its padded form with the cursor at the end, so the later read in
     * buildCondition sees the padded text.
     */
    private void formatBeginInput() {
        String beginCondition = beginEdit.getText().toString().trim().toUpperCase();
        if (!TextUtils.isEmpty(beginCondition)) {
            if (!isValidCode(beginCondition)) {
                inputValid = false;
                showMessageDialog("输入格式不正确!");
            } else {
                String code = formatCode(beginCondition);
                beginEdit.setText(code);
                beginEdit.setSelection(code.length());
            }
        }
    }

    /**
     * Applies the same check and padding as formatBeginInput to the end input.
     */
    private void formatEndInput() {
        String endCondition = endEdit.getText().toString().trim().toUpperCase();
        if (!TextUtils.isEmpty(endCondition)) {
            if (!isValidCode(endCondition)) {
                inputValid = false;
                showMessageDialog("输入格式不正确!");
            } else {
                String code = formatCode(endCondition);
                endEdit.setText(code);
                endEdit.setSelection(code.length());
            }
        }
    }

    /**
     * Toggles focus, touch focus and clickability together. Enabling also takes focus and
     * disabling drops it.
     */
    private void setInputEnabled(EditText input, boolean focusable) {
        input.setFocusableInTouchMode(focusable);
        input.setFocusable(focusable);
        input.setClickable(focusable);
        if (focusable) {
            input.requestFocus();
        } else {
            input.clearFocus();
        }
    }

    /**
     * Sets the earliest selectable day to the first of January of a fixed year. It is reapplied
     * after every pick and before opening for the begin input, because setMinDateFromBegin may
     * have raised the minimum.
     */
    private void applyMinDate(DatePickerDialog dialog) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, 0);
        calendar.set(Calendar.YEAR, 2016);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        dialog.setMinDate(calendar);
    }

    /**
     * Target 0 (begin) caps the picker at the chosen end date when one exists and resets the
     * minimum. Target 1 (end) starts the range at the chosen begin date and caps it at today. The
     * isAdded check stops a second tap from showing the fragment while it is already attached.
     */
    private void showDatePicker(int dateTarget) {
        switch (dateTarget) {
            case 0:
                if (null != datePickerDialog && !datePickerDialog.isAdded()) {
                    setMaxDateFromEnd();
                    applyMinDate(datePickerDialog);
                    datePickerDialog.show(getSupportFragmentManager(), "Datepickerdialog");
                }
                break;
            case 1:
                if (null != datePickerDialog && !datePickerDialog.isAdded()) {
                    setMinDateFromBegin();
                    datePickerDialog.setMaxDate(Calendar.getInstance());
                    datePickerDialog.show(getSupportFragmentManager(), "Datepickerdialog");
                }
                break;
            default:
                break;
        }
    }

    /**
     * The date icons appear only for type 0. onClick uses their visibility to tell a missing date
     * from other empty input.
     */
    private void setSelectIcon(boolean date) {
        startSelectIcon.setVisibility(date ? View.VISIBLE : View.GONE);
        endSelectIcon.setVisibility(date ? View.VISIBLE : View.GONE);
    }

    /**
     * Must match the whole string: one of six two-letter prefixes followed by at least one digit,
     * so a bare prefix fails. Callers pass uppercased text.
     */
    private boolean isValidCode(String code) {
        String pattern = "^(JS|BM|HS|BS|PD|LT)\\d{1,}$";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(code);
        return m.matches();
    }

    /**
     * Re-enabling focus and dropping the click listeners first undoes the date setup left by an
     * earlier type. As a result, only type 0 leaves the inputs unfocusable with taps opening the
     * picker. Types 4 and 7 fetch their picker data from the presenter on first use and later just
     * refill the dialog from the cache.
     */
    private void configureInputs(int type) {
        setInputsFocusable(true);
        beginEdit.setOnClickListener(null);
        endEdit.setOnClickListener(null);
        switch (type) {
            case 0:
                // 日期
                setInputsFocusable(false);
                setInputKind(beginEdit, InputKind.DATE);
                setInputKind(endEdit, InputKind.DATE);
                beginEdit.setOnClickListener(this);
                endEdit.setOnClickListener(this);
                break;
            case 1:
                setInputKind(beginEdit, InputKind.LETTER);
                setInputKind(endEdit, InputKind.LETTER);
                break;
            case 2:
                setInputKind(beginEdit, InputKind.LETTER);
                setInputKind(endEdit, InputKind.LETTER);
                break;
            case 3:
                setInputKind(beginEdit, InputKind.TEXT);
                setInputKind(endEdit, InputKind.TEXT);
                break;
            case 4:
                // 采集人选择
                setInputKind(beginEdit, InputKind.TEXT);
                setInputKind(endEdit, InputKind.TEXT);
                // Loading runs through the presenter, and the list comes back in
                // onOperatorsLoaded.
                if (operatorList.size() == 0) {
                    presenter.loadOperators();
                } else {
                    showOperators();
                }
                break;
            case 5:
                setInputKind(beginEdit, InputKind.NUMBER);
                setInputKind(endEdit, InputKind.NUMBER);
                break;
            case 6:
                setInputKind(beginEdit, InputKind.NUMBERDECIMAL);
                setInputKind(endEdit, InputKind.NUMBERDECIMAL);
                break;
            case 7:
                // 状态
                setInputKind(beginEdit, InputKind.TEXT);
                setInputKind(endEdit, InputKind.TEXT);
                if (stateList.size() == 0) {
                    // The states come back in onStatesLoaded, which fills the dialog.
                    presenter.loadStates(flowType);
                } else {
                    showStates();
                }
                break;
            default:
                // 默认文本
                setInputKind(beginEdit, InputKind.TEXT);
                setInputKind(endEdit, InputKind.TEXT);
                break;
        }
    }

    /**
     * Passing true swaps the free-text row for the picker row. onItemSelected passes true for
     * types 4 and 7.
     */
    private void setSearchLayoutVisible(boolean search) {
        searchLayout.setVisibility(search ? View.GONE : View.VISIBLE);
        libraryNumberLayout.setVisibility(search ? View.VISIBLE : View.GONE);
    }

    /**
     * A code longer than two characters whose digit part has at most eight characters gets zeros
     * inserted after the prefix. The number of zeros is eight minus the whole code's length, so
     * JS12 (length 4) becomes JS000012. A code of eight or more characters gets no zeros.
     */
    private String formatCode(String orderNumber) {
        int length = orderNumber.length();
        if (length > 2) {
            String substring = orderNumber.substring(2, orderNumber.length());
            if (substring.length() <= 8) {
                String prefix = orderNumber.substring(0, 2);
                StringBuffer buffer = new StringBuffer();
                buffer.append(prefix);
                for (int i = 0; i < 8 - length; i++) {
                    buffer.append("0");
                }
                orderNumber = buffer.append(substring).toString();
            }
        }
        return orderNumber;
    }

    /**
     * Passing true hides the end input and the separator text. onItemSelected passes true only for
     * type 3, which leaves a single input.
     */
    private void setEndLayoutVisible(boolean visible) {
        endInputLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
        centerText.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    private void setInputsFocusable(boolean focusable) {
        setInputEnabled(endEdit, focusable);
        setInputEnabled(beginEdit, focusable);
    }

    /**
     * Opens on today, with selection limited from the fixed minimum up to today. autoDismiss
     * closes the dialog after a pick, and dismissOnPause closes it when the activity pauses.
     */
    private void initDatePicker() {
        Calendar calendar = Calendar.getInstance();
        datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.autoDismiss(true);
        datePickerDialog.setThemeDark(false);
        datePickerDialog.vibrate(true);
        datePickerDialog.dismissOnPause(true);
        datePickerDialog.showYearPickerFirst(false);
        datePickerDialog.setAccentColor(Color.parseColor("#8a633d"));
        applyMinDate(datePickerDialog);
        datePickerDialog.setMaxDate(Calendar.getInstance());
    }

    /**
     * Parses the year-month-day text written by onDateSet, subtracting one from the month because
     * Calendar months start at zero. For example, Y-3-5 sets month index 2 and day 5. An empty
     * begin input leaves the current minimum unchanged.
     */
    private void setMinDateFromBegin() {
        String input = getBeginText();
        if (!TextUtils.isEmpty(input)) {
            String[] split = input.split("-");
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, Integer.parseInt(split[0]));
            calendar.set(Calendar.MONTH, Integer.parseInt(split[1]) - 1);
            calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(split[2]));
            datePickerDialog.setMinDate(calendar);
        }
    }

    /**
     * Works like setMinDateFromBegin, but reads the end input and sets the upper bound.
     */
    private void setMaxDateFromEnd() {
        String input = getEndText();
        if (!TextUtils.isEmpty(input)) {
            String[] split = input.split("-");
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, Integer.parseInt(split[0]));
            calendar.set(Calendar.MONTH, Integer.parseInt(split[1]) - 1);
            calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(split[2]));
            datePickerDialog.setMaxDate(calendar);
        }
    }

    private void loadInflowTypes() {
        typePopup.setItems(AppConfig.getInflowTypes());
    }

    private void loadOutflowTypes() {
        typePopup.setItems(AppConfig.getOutflowTypes());
    }

    /**
     * The views must be looked up in initActionBar before initProgressDialog and
     * initNoCancelDialog use them. The presenter is created first so that it exists before any
     * listener can call it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_management_management);
        presenter = new InflowOutflowPresenter(this);
        initActionBar();
        initDatePicker();
        initProgressDialog();
        initNoCancelDialog();
    }

    /**
     * Both inputs start unfocusable. The click listeners added in initNoCancelDialog make taps
     * open the picker, which matches the type 0 date setup.
     */
    public void initActionBar() {
        centerText = (TextView) findViewById(R.id.centerTextView);
        selectorText = (TextView) findViewById(R.id.editTextSelector);
        libraryNumberText = (TextView) findViewById(R.id.mTextViewLibraryNumber);
        beginEdit = (EditText) findViewById(R.id.editTextComForm);
        endEdit = (EditText) findViewById(R.id.editTextTo);
        searchButton = (Button) findViewById(R.id.buttonSearch);
        addButton = (Button) findViewById(R.id.buttonNewAdd);
        startSelectIcon = (ImageView) findViewById(R.id.imageViewSelect1);
        endSelectIcon = (ImageView) findViewById(R.id.imageViewSelect2);
        arrowIcon = (ImageView) findViewById(R.id.mImageViewArrow);
        arrowIcon2 = (ImageView) findViewById(R.id.mImageViewArrow2);
        searchLayout = (LinearLayout) findViewById(R.id.searchLayout);
        endInputLayout = (RelativeLayout) findViewById(R.id.editTextToLayout);
        libraryNumberLayout = (RelativeLayout) findViewById(R.id.mTextViewLibraryNumberLayout);
        setInputsFocusable(false);
    }

    /**
     * Installs the mask transformation on both inputs and creates the popup and dialogs with this
     * activity as both context and listener. flowType defaults to 0. For inflow the add button is
     * hidden. Any value other than 0 or 1 sets no header and no type list.
     */
    public void initProgressDialog() {
        beginEdit.setTransformationMethod(new MaskTransformationMethod());
        endEdit.setTransformationMethod(new MaskTransformationMethod());

        typePopup = new SelectorPopup(this, this);
        stateDialog = new StateSelectDialog(this, this);
        operatorDialog = new OperatorSelectDialog(this, this);

        //默认为流出界面
        flowType = getIntent().getIntExtra("flow_management", 0);
        if (flowType == 0) {
            initHeaderWithBack("流出管理");
            loadOutflowTypes();
        } else if (flowType == 1) {
            initHeaderWithBack("流入管理");
            addButton.setVisibility(View.GONE);
            loadInflowTypes();
        }
    }

    public void initNoCancelDialog() {
        selectorText.setOnClickListener(this);
        libraryNumberText.setOnClickListener(this);
        addButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        startSelectIcon.setOnClickListener(this);
        endSelectIcon.setOnClickListener(this);
        beginEdit.setOnClickListener(this);
        endEdit.setOnClickListener(this);
    }

    /**
     * Drops the presenter reference when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Taps for which CommonUtils.isFastDoubleClick() is true are ignored. The keyboard is hidden
        // before any popup or picker appears.
        if (!CommonUtils.isFastDoubleClick()) {
            KeyboardUtils.hideKeyboard(this);
            if (v == selectorText) {
                // pickerMode 0 makes onItemSelected treat the next pick as a search type. The type
                // list is reloaded on every open.
                pickerMode = 0;
                if (flowType == 0) {
                    loadOutflowTypes();
                } else if (flowType == 1) {
                    loadInflowTypes();
                }
                typePopup.showAsDropDown(selectorText, 0, 0);
                typePopup.refresh();
                arrowIcon.setImageResource(R.mipmap.ic_arrow_up);
            } else if (v == addButton) {
                Intent intent = new Intent();
                intent.setClass(this, OutflowManagementAddNewActivity.class);
                startActivity(intent);
            } else if (v == searchButton) {
                // inputValid is reset before validateInput runs. For type 1, validateInput pads or
                // rejects the codes, and it runs before buildCondition so the condition reads the
                // padded text.
                inputValid = true;
                validateInput();
                Intent intent = new Intent();
                if (flowType == 0) {
                    ConditionBean conditionBean = buildCondition();
                    if (conditionBean != null) {
                        // The placeholder text means no operator or state has been picked yet for
                        // types 4 and 7.
                        if (libraryNumberText.getText().toString().trim()
                                .equals("请选择") && libraryNumberLayout.getVisibility() ==
                                View.VISIBLE) {
                            showSelectTip();
                            return;
                        }
                        // A search is rejected only when both values are empty; one empty side is
                        // allowed. Visible date icons mean type 0, which gets a date-specific
                        // message.
                        if ((TextUtils.isEmpty(conditionBean.beginCondition) &&
                                TextUtils.isEmpty(conditionBean.endCondition))) {
                            if (startSelectIcon.getVisibility() == View.VISIBLE) {
                                showMessageDialog("请选择日期！");
                                return;
                            }
                            showMessageDialog("输入不能为空！");
                            return;
                        }
                        // The format error dialog was already shown by validateInput.
                        if (!inputValid) {
                            return;
                        }
                        intent.setClass(InflowOutflowManagementActivity.this, OutflowManagementActivity
                                .class);
                        intent.putExtra("conditionInfo", conditionBean);
                    }
                } else if (flowType == 1) {
                    ConditionBean conditionBean = buildCondition();
                    if (conditionBean != null) {
                        if (libraryNumberText.getText().toString().trim()
                                .equals("请选择") && libraryNumberLayout.getVisibility() ==
                                View.VISIBLE) {
                            showSelectTip();
                            return;
                        }
                        if ((TextUtils.isEmpty(conditionBean.beginCondition) &&
                                TextUtils.isEmpty(conditionBean.endCondition))) {
                            if (startSelectIcon.getVisibility() == View.VISIBLE) {
                                showMessageDialog("请选择日期！");
                                return;
                            }
                            showMessageDialog("输入不能为空！");
                            return;
                        }
                        if (!inputValid) {
                            return;
                        }
                        intent.setClass(InflowOutflowManagementActivity.this, InflowManagementActivity
                                .class);
                        intent.putExtra("conditionInfo", conditionBean);
                    }
                }
                startActivity(intent);
            } else if (v == libraryNumberText) {
                // pickerMode 1 makes the selection callbacks write the picked text into
                // libraryNumberText instead of changing the type.
                pickerMode = 1;
                if (selectedType == 4) {
                    showOperators();
                    operatorDialog.showAsDropDown(libraryNumberText, 0, 0);
                    operatorDialog.refresh();
                    arrowIcon2.setImageResource(R.mipmap.ic_arrow_up);
                } else if (selectedType == 7) {
                    showStates();
                    stateDialog.showAsDropDown(libraryNumberText, 0, 0);
                    stateDialog.refresh();
                    arrowIcon2.setImageResource(R.mipmap.ic_arrow_up);
                }
            } else if (v == startSelectIcon) {
                dateTarget = 0;
                showDatePicker(dateTarget);
            } else if (v == endSelectIcon) {
                dateTarget = 1;
                showDatePicker(dateTarget);
            } else if (v == beginEdit) {
                dateTarget = 0;
                showDatePicker(dateTarget);
            } else if (v == endEdit) {
                dateTarget = 1;
                showDatePicker(dateTarget);
            }
        }
    }

    /**
     * Writes year-month-day without zero padding, converting the month from zero-based; for
     * example, monthOfYear 2 and day 5 give Y-3-5. The default bounds are then restored, so the
     * next opening starts from the fixed minimum and today before showDatePicker narrows them.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        String date = new StringBuffer().append(year).append("-").append
                (monthOfYear + 1).append("-").append(dayOfMonth).toString();
        if (dateTarget == 0) {
            beginEdit.setText(date);
        } else if (dateTarget == 1) {
            endEdit.setText(date);
        }
        applyMinDate(datePickerDialog);
        datePickerDialog.setMaxDate(Calendar.getInstance());
    }

    /**
     * Closes whichever popup or dialog is open and points both arrows back down.
     */
    @Override
    public void onPopupDismissed() {
        dismissTypePopup();
        dismissStateDialog();
        dismissOperatorDialog();
        arrowIcon.setImageResource(R.mipmap.ic_arrow_down);
        arrowIcon2.setImageResource(R.mipmap.ic_arrow_down);
    }

    /**
     * For types 4 and 7 the begin value is the key of the picked state or operator, not its shown
     * text. Any other type with the picker row visible uses the row's text.
     */
    public String getBeginCondition() {
        return selectedType == 4 || selectedType == 7 ? selectedId : libraryNumberText.getText().toString().trim();
    }

    /**
     * Uppercased so code prefixes match isValidCode and reach the condition in uppercase.
     */
    public String getBeginText() {
        return beginEdit.getText().toString().trim().toUpperCase();
    }

    public String getEndText() {
        return endEdit.getText().toString().trim();
    }

    /**
     * Only type 1 gets the code-format check and padding.
     */
    public void validateInput() {
        if (selectedType == 1) {
            formatBeginInput();
            formatEndInput();
        }
    }

    /**
     * Replaces the cached list with the presenter's list. An empty list is stored but nothing is
     * pushed to the dialog, so the next type 7 choice loads again.
     */
    @Override
    public void onStatesLoaded(List<InflowOutflowState> states) {
        stateList = states;
        if (states.size() > 0) {
            showStates();
        }
    }

    /**
     * Replaces the cached list with the presenter's list. An empty list is stored but nothing is
     * pushed to the dialog, so the next type 4 choice loads again.
     */
    @Override
    public void onOperatorsLoaded(List<CollectingOperator> operators) {
        operatorList = operators;
        if (operators.size() > 0) {
            showOperators();
        }
    }

    /**
     * For a type pick (pickerMode 0) the position sets selectedType, which drives input and picker
     * behaviour, and selectedIndex, which indexes the key list. It then resets the inputs, icons,
     * rows and placeholder. For example, position 3 hides the end input, and position 7 shows the
     * picker row and loads or shows states. For a value pick (pickerMode 1) only the row label
     * changes.
     */
    @Override
    public void onItemSelected(int position, String title, int id) {
        dismissTypePopup();
        if (pickerMode == 0) {
            selectedType = position;
            selectedIndex = position;
            setSelectIcon(position == 0);
            setSearchLayoutVisible(position == 4 || position == 7);
            setEndLayoutVisible(position != 3 ? false : true);
            clearInputs();
            configureInputs(position);
            libraryNumberText.setText("请选择");
            if (!TextUtils.isEmpty(title)) {
                selectorText.setText(title);
            }
        } else if (pickerMode == 1) {
            if (!TextUtils.isEmpty(title)) {
                libraryNumberText.setText(title);
            }
        }
    }

    /**
     * The key is stored in every mode so that getBeginCondition can send it. In pickerMode 1 the
     * row label becomes the state's text.
     */
    @Override
    public void onStateSelected(int index, String itemKey, String itemText, int type) {
        selectedId = itemKey;
        dismissStateDialog();
        if (pickerMode == 0) {
            selectedIndex = index;
            setSearchLayoutVisible(index != 4 && index != 7 ? false : true);
            libraryNumberText.setText("请选择");
            if (!TextUtils.isEmpty(itemText)) {
                selectorText.setText(itemText);
            }
        } else if (pickerMode == 1) {
            if (!TextUtils.isEmpty(itemText)) {
                libraryNumberText.setText(itemText);
            }
        }
    }

    /**
     * Handles operators the same way onStateSelected handles states, storing the key in every
     * mode.
     */
    @Override
    public void onOperatorSelected(int index, String itemKey, String itemText, int type) {
        selectedId = itemKey;
        dismissOperatorDialog();
        if (pickerMode == 0) {
            //选中采集人
            selectedIndex = index;
            setSearchLayoutVisible(index != 4 && index != 7 ? false : true);
            libraryNumberText.setText("请选择");
            if (!TextUtils.isEmpty(itemText)) {
                selectorText.setText(itemText);
            }
        } else if (pickerMode == 1) {
            if (!TextUtils.isEmpty(itemText)) {
                libraryNumberText.setText(itemText);
            }
        }
    }

    @Override
    public void onShowProgress() {
        showProgress();
    }

    @Override
    public void onHideProgress() {
        // Closes the progress indicator through the base class's delayed dismissal.
        dismissProgressDelayed();
    }

    @Override
    public void onNetworkError() {
        showMessageDialog(getString(R.string.network_fault));
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onMessage(String message) {
        showToast(message);
    }
}
