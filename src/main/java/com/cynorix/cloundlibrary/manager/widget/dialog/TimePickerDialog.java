/*
 * A dialog for choosing a start and an end time, using four pickers for start hour, start minute,
 * end hour and end minute, limited to either a morning or an afternoon range. After construction,
 * initDatas must be called: it sets the title, stores the mode, fills the pickers from the given
 * times and then attaches the hour listeners that rebuild the minute lists. On confirm, the chosen
 * values are joined into "hour:minute" text, parsed and checked by mode-specific rules. A valid
 * range dismisses the dialog and passes "start - end" to the listener; otherwise a toast is shown.
 */
package com.cynorix.cloundlibrary.manager.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.util.ToastUtils;
import com.cynorix.cloundlibrary.manager.widget.PickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 时间选择对话框
 */
public class TimePickerDialog extends Dialog {

    /**
     * Morning hours run from 0 to 12 inclusive; hour 12 is the upper bound, so it only allows
     * minute 0.
     */
    private static final Integer[] HOUR_AM = new Integer[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};

    /**
     * Afternoon hours; chooseTimeForToday puts a 0 in front of these, giving 13 entries where
     * index 0 is hour 0 (midnight).
     */
    private static final Integer[] HOUR_PM = new Integer[]{12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23};

    /**
     * Minutes in 10-minute steps, so the pickers never offer values such as 15.
     */
    private static final Integer[] MINUTE = new Integer[]{ 0, 10, 20, 30, 40, 50};

    private PickerView mFromHourPv;
    private PickerView mFromMinutePv;
    private PickerView mEndHourPv;
    private PickerView mEndMinutePv;
    private TextView mTitle;

    /**
     * Selects which hour list is used, which minute rule the hour listeners apply, and which
     * validation branch runs on confirm; set only by initDatas.
     */
    private boolean mIsAm;//现在是否是上午

    private OnTimeChangeListener mListener;

    public TimePickerDialog(Context context) {
        super(context, R.style.DialogTheme);
        initView(context);
    }

    /**
     * Both buttons share this listener and are told apart by view id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_cancel:
                    dismiss();
                    break;
                // This case has no break, so after its block it falls through to default, which
                // only breaks.
                case R.id.btn_ok:
                    if (mListener != null) {
                        //将时间转换为可方便判断的文字
                        String startTime = mFromHourPv.getChoosdData() + ":" + mFromMinutePv.getChoosdData();
                        String endTime = mEndHourPv.getChoosdData() + ":" + mEndMinutePv.getChoosdData();
                        //如果开始时间小于结束时间
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");//转换时间格式

                        try {
                            Date data1 = sdf.parse(startTime);
                            Date data2 = sdf.parse(endTime);
                            // In the morning, a start and end that are both 00:00 are accepted;
                            // any other pair needs a start strictly earlier than the end.
                            if (mIsAm) {//如果是上午
                                if ((startTime.equals("00:00") && endTime.equals("00:00")) ||
                                        data1.before(data2)) {

                                    dismiss();
                                    mListener.onChange(startTime + " - " + endTime);
                                } else {
                                    ToastUtils.show(R.string.end_time_must_bigger_than_start_time);
                                }
                            } else {//下午
                                // In the afternoon, 0 stands for the midnight end, which parses as
                                // the earliest time but acts as the latest. Both zero is accepted.
                                // Two non-zero times need start before end. A zero end with a
                                // non-zero start is accepted, as in 20:0 - 0:0. A zero start with
                                // a non-zero end is rejected. The "00:00" checks compare text, so
                                // they depend on how getChoosdData formats its values.
                                if (startTime.equals("00:00") && endTime.equals("00:00")) {
                                    dismiss();
                                    mListener.onChange(startTime + " - " + endTime);
                                } else if (!startTime.equals("00:00") && !endTime.equals("00:00") && data1.before(data2)) {
                                    dismiss();
                                    mListener.onChange(startTime + " - " + endTime);
                                } else if (endTime.equals("00:00")) {
                                    dismiss();
                                    mListener.onChange(startTime + " - " + endTime);
                                } else if (startTime.equals("00:00")) {
                                    ToastUtils.show(R.string.start_time_error);
                                } else {
                                    ToastUtils.show(R.string.end_time_must_bigger_than_start_time);
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                default:
                    break;
            }
        }
    };

    /**
     * 为今天选择时间，初始化时间选择器
     *
     * @param fromTime (9:00)
     * @param endTime  (18:00)
     * @param isAm     现在是上午？
     */
    private void chooseTimeForToday(String fromTime, String endTime, boolean isAm) {
        List<Integer> hours = new ArrayList<>();
        List<Integer> minute1 = new ArrayList<>();
        List<Integer> minute2 = new ArrayList<>();

        int endHour;
        int startHour = Integer.valueOf(fromTime.split(":")[0].trim());
        int startMin = Integer.valueOf(fromTime.split(":")[1].trim());
        endHour = Integer.valueOf(endTime.split(":")[0].trim());
        int endMin = Integer.valueOf(endTime.split(":")[1].trim());

        if (isAm) {//上午
            hours.addAll(Arrays.asList(HOUR_AM));
            if (startHour == 12) {
                minute1.clear();
                minute1.add(0);
            } else {
                minute1.addAll(Arrays.asList(MINUTE));
            }

            if (endHour == 12) {
                minute2.clear();
                minute2.add(0);
            } else {
                minute2.addAll(Arrays.asList(MINUTE));
            }

        } else {//下午
            hours.addAll(Arrays.asList(HOUR_PM));
            // Inserting at index 0 gives [0, 12, 13, …, 23]; the afternoon listeners rely on
            // position 0 meaning this hour.
            hours.add(0, 0);

            if (startHour == 0) {//0点只能选择0分
                minute1.clear();
                minute1.add(0);
            } else {
                minute1.addAll(Arrays.asList(MINUTE));

            }
            if (endHour == 0) {
                minute2.clear();
                minute2.add(0);
            } else {
                minute2.addAll(Arrays.asList(MINUTE));
            }

        }

        // The same hours list instance is given to both hour pickers.
        mFromHourPv.setData(hours, startHour);
        mFromMinutePv.setData(minute1, startMin);
        mEndHourPv.setData(hours, endHour);
        mEndMinutePv.setData(minute2, endMin);
    }


    /**
     * The listeners receive a list position, not an hour value. In the morning, position 12 is
     * hour 12 because HOUR_AM starts at 0. In the afternoon, position 0 is the inserted midnight
     * entry. Either case limits the minutes to 0.
     */
    private void initListeners() {
        mFromHourPv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(int position) {
                List<Integer> minute = new ArrayList<>();
                if (mIsAm) {
                    if (position == 12) {
                        minute.clear();
                        minute.add(0);
                    } else {
                        minute.addAll(Arrays.asList(MINUTE));
                    }
                } else {
                    if (position == 0) {
                        minute.clear();
                        minute.add(0);
                    } else {
                        minute.addAll(Arrays.asList(MINUTE));
                    }

                }

                // Each time a start hour is picked, the start minute picker is rebuilt with a new
                // list.
                mFromMinutePv.setData(minute, 0);
            }
        });

        mEndHourPv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(int position) {
                List<Integer> minute = new ArrayList<>();
                if (mIsAm) {
                    if (position == 12) {
                        minute.clear();
                        minute.add(0);
                    } else {
                        minute.addAll(Arrays.asList(MINUTE));
                    }
                } else {
                    if (position == 0) {
                        minute.clear();
                        minute.add(0);
                    } else {
                        minute.addAll(Arrays.asList(MINUTE));
                    }

                }
                // The end minute picker is rebuilt the same way whenever an end hour is picked.
                mEndMinutePv.setData(minute, 0);
            }
        });
    }

    /**
     * The layout must contain every id looked up here, or the casts and setOnClickListener calls
     * below fail on null views.
     */
    private void initView(Context context) {
        View contentView = View.inflate(context, R.layout.view_time_picker, null);
        setContentView(contentView);
        mFromHourPv = (PickerView) contentView.findViewById(R.id.from_hour_pv);
        mFromMinutePv = (PickerView) contentView.findViewById(R.id.from_minute_pv);
        mEndHourPv = (PickerView) contentView.findViewById(R.id.end_hour_pv);
        mEndMinutePv = (PickerView) contentView.findViewById(R.id.end_minute_pv);

        mTitle = (TextView) contentView.findViewById(R.id.time_dialog_title_tv);

        TextView confirm = (TextView) contentView.findViewById(R.id.btn_ok);
        TextView cancel = (TextView) contentView.findViewById(R.id.btn_cancel);
        confirm.setOnClickListener(mOnClickListener);
        cancel.setOnClickListener(mOnClickListener);
    }

    /**
     * Call this before showing the dialog, because the pickers have no data until
     * chooseTimeForToday runs. startTime and endTime must be in "H:mm" form, such as 9:00.
     */
    public void initDatas(boolean isAm, String startTime, String endTime, String title) {
        mTitle.setText(title);

        mIsAm = isAm;

        chooseTimeForToday(startTime, endTime, isAm);
        initListeners();
    }

    public void setOnTimeChangeListener(OnTimeChangeListener listener) {
        this.mListener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Called only after a confirmed range passes validation, with text such as "9:0 - 11:30",
     * built from the pickers' chosen values.
     */
    public interface OnTimeChangeListener {

        void onChange(String time);

    }
}
