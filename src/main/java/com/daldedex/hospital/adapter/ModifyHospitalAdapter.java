/*
 * Lists hospitals by name; tapping one saves its name under the hospital preferences key and sends
 * a doctor-detail update that fills only the hospital field.
 */
package com.daldedex.hospital.adapter;

import android.content.SharedPreferences;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldedex.hospital.R;
import com.daldedex.hospital.entities.HospitalEntities;
import com.daldedex.hospital.entities.Result;
import com.daldedex.hospital.presenter.DoctorInfoPresenter;
import com.daldedex.hospital.utils.HospitalConstants;

import java.util.List;

public class ModifyHospitalAdapter extends BaseQuickAdapter<HospitalEntities.DataBean, BaseViewHolder> {

    DoctorInfoPresenter<Result> presenter;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    public ModifyHospitalAdapter(@LayoutRes int layoutResId, @Nullable List<HospitalEntities.DataBean> data, DoctorInfoPresenter<Result> presenter, SharedPreferences preferences) {
        super(layoutResId, data);
        this.presenter = presenter;
        this.preferences = preferences;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HospitalEntities.DataBean item) {
        helper.setText(R.id.tv_Name, item.getHName());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new editor is taken on each click, and commit writes the value synchronously
                // before the update request is sent.
                editor = preferences.edit();
                editor.putString(HospitalConstants.hospitalKey, item.getHName());
                editor.commit();
                // Every argument except the doctor id and the hospital name is an empty string, so
                // only the hospital is supplied in this update.
                presenter.modifyDoctorInfo("http://api.clinic.example/chief/modDoctorDetail.php",
                        HospitalConstants.doctorId, "", item.getHName(), "", "", "", "", "", "");
            }
        });
    }
}
