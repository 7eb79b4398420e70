/*
 * Lets the doctor choose their hospital from those in the province and city saved in the info
 * preferences. initData builds the presenter, the preferences and a list adapter, and the adapter
 * is handed both the presenter and the preferences for use by its rows. initListeners loads the
 * area's hospitals, and the search icon reloads them filtered by the typed text. A Result arriving
 * through the shared presenter finishes the screen with RESULT_OK.
 */
package com.daldedex.hospital.ui.activity.mine;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldedex.hospital.R;
import com.daldedex.hospital.adapter.ModifyHospitalAdapter;
import com.daldedex.hospital.callback.HospitalCallbacks;
import com.daldedex.hospital.entities.HospitalEntities;
import com.daldedex.hospital.entities.Result;
import com.daldedex.hospital.entities.SectionEntities;
import com.daldedex.hospital.presenter.DoctorInfoPresenter;
import com.daldedex.hospital.ui.base.BaseActivity;
import com.daldedex.hospital.utils.HospitalConstants;

import java.util.ArrayList;

public class ModifyHospitalAty extends BaseActivity implements
        HospitalCallbacks.HospitalCallback<Result> {

    DoctorInfoPresenter<Result> hospitalPresenter;

    SharedPreferences preferences;
    ArrayList<HospitalEntities.DataBean> hospitalList;


    ModifyHospitalAdapter hospitalAdapter;


    @BindView(R.id.et_Search)
    EditText etSearch;
    @BindView(R.id.rv)
    RecyclerView mRv;

    @Override
    public int getLayoutId() {
        return R.layout.aty_modify_hospital;
    }

    @Override
    public void initData() {
        setTitleBar("所属医院", true, true)
                .showBackButton();
        // Created in initData rather than initListeners because the adapter built below needs the
        // presenter in its constructor.
        hospitalPresenter = new DoctorInfoPresenter<>(this, this);
        preferences = getSharedPreferences(HospitalConstants.infoPrefsName, Context.MODE_PRIVATE);

        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        hospitalList = new ArrayList<>();
        // The adapter holds the same list instance that onHospitalLoaded refills in place.
        hospitalAdapter = new ModifyHospitalAdapter(R.layout.apt_modify_hospital, hospitalList, hospitalPresenter, preferences);
        mRv.setAdapter(hospitalAdapter);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // With no saved city, nothing is requested and the list stays empty. A saved province
        // alone is not enough.
        if (!preferences.getString(HospitalConstants.cityKey, "").equals("")) {
            // null is passed as the search text for the plain area listing.
            hospitalPresenter.loadHospitals("http://api.example/chief/getAreaHospital.php",
                    preferences.getString(HospitalConstants.provinceKey, ""),
                    preferences.getString(HospitalConstants.cityKey, ""),
                    null);
        }
    }

    @Override
    public void onResult(Result result) {
        // RESULT_OK is set before finishing so the caller sees that the change went through.
        setResult(RESULT_OK);
        finishWithAnim();
    }

    @Override
    public void onSectionLoaded(SectionEntities entities) {

    }

    @Override
    public void onHospitalLoaded(HospitalEntities entities) {
        // Clearing and then adding replaces the old results, so a search with fewer matches
        // shrinks the list instead of appending to it.
        hospitalList.clear();
        hospitalList.addAll(entities.getData());
        hospitalAdapter.setNewData(hospitalList);
    }

    @OnClick(R.id.iv_Search)
    public void onViewClicked() {
        // The same city guard applies here. With a city saved, an empty search box still sends a
        // search, with "" as the text.
        if (!preferences.getString(HospitalConstants.cityKey, "").equals("")) {
            hospitalPresenter.loadHospitals("http://api.example/chief/searchHospital.php",
                    preferences.getString(HospitalConstants.provinceKey, ""),
                    preferences.getString(HospitalConstants.cityKey, ""),
                    etSearch.getText().toString());
        }
    }
}
