/*
 * Edits one weekly visit-time slot: a hospital, a weekday, a morning/afternoon part and a start
 * and end time. The title passed in the intent picks the mode, and edit mode fills the rows from
 * the passed item. The row pickers store the chosen hospital, weekday and part in the shared
 * presenter. The two time rows share one picker dialog and write startTime and endTime. Save
 * checks these values and then calls create or update on the presenter, and onResult closes the
 * screen with RESULT_OK.
 */
package com.daldedex.hospital.ui.activity.mine;

import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.daldedex.hospital.R;
import com.daldedex.hospital.callback.AppointmentCallbacks;
import com.daldedex.hospital.presenter.AppointmentPresenter;
import com.daldedex.hospital.entities.Result;
import com.daldedex.hospital.entities.VisitEntities;
import com.daldedex.hospital.ui.base.BaseActivity;
import com.daldedex.hospital.utils.HospitalConstants;
import com.daldedex.hospital.widegt.CustomTextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SettingVisitTime extends BaseActivity implements OnDateSetListener, AppointmentCallbacks.AppointmentCallback<Result> {

    /**
     * Holds the chosen hospital id, weekday index and part of day; save and update read them back
     * from here.
     */
    AppointmentPresenter<Result> presenter;
    /**
     * One dialog serves both time rows; pickerIndex decides which field a picked time goes to.
     */
    TimePickerDialog timePicker;
    String pageTitle;
    // 0: adding a new visit time, 1: editing an existing one
    int mode;
    /**
     * Set only in edit mode; in add mode it stays null, so delete and update must not run then.
     */
    VisitEntities.DataBean item;
    // startTime keeps the trailing "~" separator
    String startTime, endTime;

    @BindView(R.id.ct_Hospital) CustomTextView mHospital;
    @BindView(R.id.ct_Week) CustomTextView mWeek;
    @BindView(R.id.ct_Fragment) CustomTextView mFragment;
    @BindView(R.id.ct_Time) CustomTextView mTime;
    @BindView(R.id.ct_TimeEnd) CustomTextView mTimeEnd;

    String[] weekNames = {"星期日", "星期一", "星期二", "星期三",
            "星期四", "星期五", "星期六"};

    @Override
    public int getLayoutId() {
        return R.layout.aty_setting_visit;
    }

    @Override
    public void initData() {
        // The mode depends on an exact match with the add title; any other title, including a
        // mistyped one, opens edit mode and reads an item. A missing extra makes equals throw a
        // NullPointerException.
        pageTitle = getIntent().getStringExtra("title");
        if (pageTitle.equals("新增出诊时间")) {
            setTitleBar(pageTitle, true, true).showBackButton();
            mode = 0;
        } else {
            setTitleBar(pageTitle, true, true).showBackButton().showRightTextColor("删除", R.color.white);
            item = getIntent().getParcelableExtra("item");
            mHospital.setRightTv(item.getHName(), null);
            // getTDate must parse to 0..6; any other value throws when indexing weekNames.
            mWeek.setRightTv(weekNames[Integer.parseInt(item.getTDate())], null);
            mFragment.setRightTv(item.getTAmPm(), null);
            mTime.setRightTv(item.getTime().split("~")[0], null);
            mTimeEnd.setRightTv(item.getTime().split("~")[1], null);
            // For a stored time "08:00~12:00" this gives startTime "08:00~" and endTime "12:00",
            // so startTime + endTime rebuilds "08:00~12:00" on save.
            startTime = item.getTime().split("~")[0] + "~";
            endTime = item.getTime().split("~")[1];
            mode = 1;
        }

        mHospital.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void onTextViewClick() {
                super.onTextViewClick();
                // The presenter shows the choice and writes the result into the row, so the
                // activity only reads it back at save time.
                presenter.pickHospital(mHospital);
            }
        });
        mWeek.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void onTextViewClick() {
                super.onTextViewClick();
                presenter.pickWeekday(mWeek);
            }
        });
        mFragment.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void onTextViewClick() {
                super.onTextViewClick();
                presenter.pickAmPm(mFragment);
            }
        });
        mTime.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void onTextViewClick() {
                super.onTextViewClick();
                // Set before showing, so that onDateSet knows which row the picked time belongs
                // to.
                pickerIndex = 0;
                timePicker.show(getSupportFragmentManager(), "all");
            }
        });
        mTimeEnd.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void onTextViewClick() {
                super.onTextViewClick();
                pickerIndex = 1;
                timePicker.show(getSupportFragmentManager(), "all");
            }
        });
    }

    @Override
    public void onRightTextClick(TextView view) {
        super.onRightTextClick(view);
        // Deletes by the item's id; the delete text is only added in edit mode, where item is set.
        presenter.cancelAppointment("http://api.clinic.example/chief/delOutCallTime.php", item.getTid());
    }

    @OnClick(R.id.btn_save)
    public void clickBtnSave() {
        // The weekday is not checked here. In add mode startTime and endTime stay null until both
        // time rows have been picked.
        if (startTime == null || endTime == null || presenter.getHospitalId() == null || presenter.getAmPm() == null) {
            Toast.makeText(this, "请将数据补充完整", Toast.LENGTH_SHORT).show();
        } else if (mode == 0) {
            presenter.createAppointment(
                    "http://api.clinic.example/chief/addOutCallTime.php",
                    HospitalConstants.doctorId,
                    "",
                    "",
                    "",
                    startTime + endTime);
        } else {
            // Sends every current selection, so rows the user left alone keep the values seeded in
            // initListeners.
            presenter.updateAppointment(
                    "http://api.clinic.example/chief/modOutCallTime.php",
                    HospitalConstants.doctorId,
                    item.getTid(),
                    presenter.getHospitalId(),
                    presenter.getWeekdayIndex(),
                    presenter.getAmPm(),
                    startTime + endTime);
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Created here rather than in initData; the row listeners there only read presenter when
        // clicked.
        presenter = new AppointmentPresenter<Result>(this, this);
        presenter.loadHospitals("http://api.clinic.example/chief/getOrderHospital.php");
        // Reads mode and item, so initData must already have run; this seeds the presenter with
        // the item's stored values.
        if (mode == 1) {
            presenter.setWeekdayIndex(Integer.parseInt(item.getTDate()));
            presenter.setHospitalId(item.getHid());
            presenter.setAmPm(item.getTAmPm());
        }
        timePicker = presenter.buildTimePicker(SettingVisitTime.this);
    }

    @Override
    public void onResult(Result result) {
        // Create, update and delete all end here, and each one closes the screen with RESULT_OK
        // for the caller to refresh.
        setResult(RESULT_OK);
        finishWithAnim();
    }

    // 0: picking the start time, 1: picking the end time
    int pickerIndex = 0;

    @Override
    public void onDateSet(TimePickerDialog dialog, long millseconds) {
        // For example, picking 08:30 on the start row stores "08:30~" and shows "08:30" on that
        // row.
        if (pickerIndex == 0) {
            startTime = formatTime(millseconds) + "~";
            mTime.setRightTv(formatTime(millseconds), null);
        } else {
            endTime = formatTime(millseconds);
            mTimeEnd.setRightTv(formatTime(millseconds), null);
        }
    }

    /**
     * Formats in the device's default time zone with a new formatter on each call, giving hours
     * and minutes only.
     */
    public String formatTime(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("hh:mm");
        return format.format(new Date(millis));
    }
}
