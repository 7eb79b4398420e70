/*
 * Binds visit schedule entries to rows that show the hospital name and a time line built from the
 * weekday name, the AM/PM value and the time. The edit icon opens SettingVisitTime for a result,
 * passing the entry and an edit title.
 */
package com.daldedex.hospital.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldedex.hospital.R;
import com.daldedex.hospital.entities.VisitEntities;
import com.daldedex.hospital.ui.activity.mine.SettingVisitTime;

import java.util.List;

public class VisitAdapter extends BaseQuickAdapter<VisitEntities.DataBean, BaseViewHolder> {


    /**
     * Indexed by the parsed TDate value, from 0 (Sunday) to 6 (Saturday).
     */
    public String[] weekDayNames= {"星期日","星期一","星期二","星期三","星期四","星期五","星期六"};

    Activity activity;

    public VisitAdapter(Activity activity, @LayoutRes int layoutResId, @Nullable List<VisitEntities.DataBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final VisitEntities.DataBean item) {

        helper.setText(R.id.tv_HName, item.getHName());

        // For example, TDate "1" selects the second name, which is then joined with TAmPm and the
        // time, separated by single spaces.
        helper.setText(R.id.tv_Time, weekDayNames[Integer.parseInt(item.getTDate())] + " " + item.getTAmPm() + " " + item.getTime());

        helper.getView(R.id.iv_Edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1 lets the hosting activity's result handler recognise the return
                // from editing this entry.
                activity.startActivityForResult(new Intent(activity, SettingVisitTime.class).putExtra("title", "编辑出诊时间").putExtra("item", item), 1);

                activity.overridePendingTransition(R.anim.activity_forward_enter, R.anim.activity_forward_exit);
            }
        });
    }
}
