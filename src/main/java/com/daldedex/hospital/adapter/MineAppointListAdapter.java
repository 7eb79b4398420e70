/*
 * Binds appointment orders to rows, showing an unread badge, a status label and an order summary.
 * Tapping a row marks it read through the presenter and opens the appointment details for a
 * result. The type string passed in selects which status label table and date format to use, and
 * is also forwarded to the details screen.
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
import com.daldedex.hospital.entities.MineAppointEntities;
import com.daldedex.hospital.presenter.AppointPresenter;
import com.daldedex.hospital.ui.activity.mine.AppointDetailsAty;
import com.daldedex.hospital.utils.HospitalConstants;
import com.daldedex.hospital.widegt.BadgeView;

import java.util.List;

public class MineAppointListAdapter extends BaseQuickAdapter<MineAppointEntities.DataBean, BaseViewHolder> {

    Activity activity;
    AppointPresenter<MineAppointEntities> presenter;
    String type;

    public MineAppointListAdapter(Activity activity, String type, @LayoutRes int layoutResId, @Nullable List<MineAppointEntities.DataBean> data, AppointPresenter<MineAppointEntities> presenter) {
        super(layoutResId, data);
        this.type = type;
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MineAppointEntities.DataBean item) {
        final BadgeView badge = helper.getView(R.id.badge);

        // A null rid means the order has not been read, so a badge with count 1 is shown.
        if (item.getRid() == null) {
            badge.setVisibility(View.VISIBLE);
            badge.setBadgeCount(1);
            badge.setColor();
        } else {
            badge.setVisibility(View.GONE);
        }
        // Surgery-type orders index confirmStatusLabels by the numeric status and show only the
        // date part; for example, "2020-01-02 10:00" shows as "2020-01-02". Other types use
        // payStatusLabels and the full date. A status outside the table would throw.
        if (type.equals("手术")) {
            helper.setText(R.id.tv_State, HospitalConstants.confirmStatusLabels[Integer.parseInt(item.getStatus())]);
            helper.setText(R.id.tv_Time, item.getOrderHospitalName() + " " + item.getOrderDate().split(" ")[0]);
        } else {
            helper.setText(R.id.tv_State, HospitalConstants.payStatusLabels[Integer.parseInt(item.getStatus())]);
            helper.setText(R.id.tv_Time, item.getOrderDate());
        }
        helper.setText(R.id.tv_Name, item.getSicknessName());
        helper.setText(R.id.tv_billId, "订单号 " + item.getOrderNum());
        helper.setText(R.id.tv_DName, item.getSubType()  + " " + item.getSubName()+ " 预约");

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap on an unread order clears the badge and reports the read to the
                // server. Setting rid locally means later rebinds hide the badge without reloading
                // the data.
                if (item.getRid() == null) {
                    badge.setBadgeCount(0);
                    presenter.markRead(
                            "http://api.clinic.example/chief/readOrder.php",
                            HospitalConstants.doctorId,
                            "1",
                            item.getPoId()
                    );
                    item.setRid(HospitalConstants.doctorId);
                }
                // Started for a result with request code 1, so the host activity can react when
                // the details screen closes.
                activity.startActivityForResult(new Intent(activity, AppointDetailsAty.class)
                        .putExtra("title", type + "预约详情")
                        .putExtra("poId", item.getPoId())
                        .putExtra("type", type), 1);
                activity.overridePendingTransition(R.anim.activity_forward_enter, R.anim.activity_forward_exit);
            }
        });
    }
}
