// Stand-in for JZXiang's TimePickerDialog (com.jzxiang.pickerview): a support DialogFragment that
// picks hours and minutes (Type.HOURS_MINS, the only type called) with Android's own NumberPickers,
// within the builder's min and max time, and hands the picked time to its OnDateSetListener.
package com.jzxiang.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {

    private Builder config = new Builder();
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar min = calendar(config.minMillseconds);
        Calendar max = calendar(config.maxMillseconds);
        Calendar current = calendar(config.currentMillseconds);
        boolean sameDay = config.minMillseconds > 0 && config.maxMillseconds > 0
                && min.get(Calendar.DAY_OF_YEAR) == max.get(Calendar.DAY_OF_YEAR);

        LinearLayout row = new LinearLayout(getActivity());
        row.setGravity(Gravity.CENTER);
        hourPicker = wheel(sameDay ? min.get(Calendar.HOUR_OF_DAY) : 0, sameDay ? max.get(Calendar.HOUR_OF_DAY) : 23,
                current.get(Calendar.HOUR_OF_DAY));
        // Minutes always span 0-59, and a time outside the min or max is only clamped when
        // confirmed: with min 9:30, picking 9:10 gives 9:30. The library's picker narrows the
        // minute wheel itself instead.
        minutePicker = wheel(0, 59, current.get(Calendar.MINUTE));
        row.addView(hourPicker);
        row.addView(unit(config.hourText));
        row.addView(minutePicker);
        row.addView(unit(config.minuteText));

        return new AlertDialog.Builder(getActivity())
                .setTitle(config.title)
                .setView(row)
                .setPositiveButton(config.sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sure();
                    }
                })
                .setNegativeButton(config.cancelText, null)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        AlertDialog dialog = (AlertDialog) getDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(config.themeColor);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(config.themeColor);
    }

    private void sure() {
        Calendar picked = calendar(config.currentMillseconds);
        picked.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
        picked.set(Calendar.MINUTE, minutePicker.getValue());
        picked.set(Calendar.SECOND, 0);
        picked.set(Calendar.MILLISECOND, 0);
        long millseconds = picked.getTimeInMillis();
        if (config.minMillseconds > 0) {
            millseconds = Math.max(millseconds, config.minMillseconds);
        }
        if (config.maxMillseconds > 0) {
            millseconds = Math.min(millseconds, config.maxMillseconds);
        }
        if (config.callBack != null) {
            config.callBack.onDateSet(this, millseconds);
        }
    }

    private NumberPicker wheel(int from, int to, int value) {
        NumberPicker picker = new NumberPicker(getActivity());
        picker.setMinValue(from);
        picker.setMaxValue(to);
        picker.setValue(Math.max(from, Math.min(to, value)));
        picker.setWrapSelectorWheel(config.cyclic);
        // Below API 29 NumberPicker has no text color or size setters, so the selector color and
        // wheel text size then have no effect; the library's own wheels take these settings on
        // every version.
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextColor(config.selectorColor);
            picker.setTextSize(config.textSize * getResources().getDisplayMetrics().scaledDensity);
        }
        return picker;
    }

    private TextView unit(String text) {
        TextView view = new TextView(getActivity());
        view.setText(text);
        // Only the unit labels take the normal color here, since NumberPicker has no separate
        // color for unselected rows; in the library it colors the wheel items that are not
        // selected.
        view.setTextColor(config.normalColor);
        view.setTextSize(config.textSize);
        return view;
    }

    private static Calendar calendar(long millseconds) {
        Calendar calendar = Calendar.getInstance();
        if (millseconds > 0) {
            calendar.setTimeInMillis(millseconds);
        }
        return calendar;
    }

    public static class Builder {

        OnDateSetListener callBack;
        String cancelText = "取消";
        String sureText = "确定";
        String title = "";
        String hourText = "";
        String minuteText = "";
        boolean cyclic = true;
        long minMillseconds;
        long maxMillseconds;
        long currentMillseconds;
        int themeColor = 0xFF2A7FD4;
        int normalColor = 0xFF999999;
        int selectorColor = 0xFF404040;
        int textSize = 12;

        public Builder setCallBack(OnDateSetListener callBack) {
            this.callBack = callBack;
            return this;
        }

        public Builder setCancelStringId(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setSureStringId(String sureText) {
            this.sureText = sureText;
            return this;
        }

        public Builder setTitleStringId(String title) {
            this.title = title;
            return this;
        }

        /** No year wheel in Type.HOURS_MINS. */
        public Builder setYearText(String yearText) {
            return this;
        }

        /** No month wheel in Type.HOURS_MINS. */
        public Builder setMonthText(String monthText) {
            return this;
        }

        /** No day wheel in Type.HOURS_MINS. */
        public Builder setDayText(String dayText) {
            return this;
        }

        public Builder setHourText(String hourText) {
            this.hourText = hourText;
            return this;
        }

        public Builder setMinuteText(String minuteText) {
            this.minuteText = minuteText;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setMinMillseconds(long minMillseconds) {
            this.minMillseconds = minMillseconds;
            return this;
        }

        public Builder setMaxMillseconds(long maxMillseconds) {
            this.maxMillseconds = maxMillseconds;
            return this;
        }

        public Builder setCurrentMillseconds(long currentMillseconds) {
            this.currentMillseconds = currentMillseconds;
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        /** Hours and minutes are the only wheels (Type.HOURS_MINS). */
        public Builder setType(Type type) {
            return this;
        }

        public Builder setWheelItemTextNormalColor(int normalColor) {
            this.normalColor = normalColor;
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int selectorColor) {
            this.selectorColor = selectorColor;
            return this;
        }

        public Builder setWheelItemTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.config = this;
            return dialog;
        }
    }
}
