/*
 * Lets the user arrange associations for a city. A draggable, swipeable list of selected entries
 * sits above a list of the chosen city's entries, with a city picker to switch cities. dataList
 * comes in as the 'data' extra and is the one list both adapters receive; originalDataList is a
 * snapshot of its starting order. The presenter delivers a city's entries to onResult, a pick in
 * the city picker calls onSelected to reload them, and the adapters report back through
 * onSelectionChanged and onDelete. On leaving by either back path, dataList is returned under
 * 'data' with RESULT_OK only when hasOrderChanged finds a difference.
 */
package com.daldedex.hospital.ui.activity.dynamic;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.daldedex.hospital.R;
import com.daldedex.hospital.callback.DynamicTitleCityCallbacks;
import com.daldedex.hospital.adapter.DynamicCityListAdapter;
import com.daldedex.hospital.adapter.DynamicListAdapter;
import com.daldedex.hospital.entities.DynamicTitleEntities;
import com.daldedex.hospital.presenter.DynamicTitleCityPresenter;
import com.daldedex.hospital.ui.base.BaseActivity;
import com.daldedex.hospital.utils.HospitalConstants;

import java.util.ArrayList;
import java.util.List;

public class DynamicSettingAty extends BaseActivity implements CityPicker.OnCityItemClickListener, DynamicTitleCityCallbacks.DynamicTitleCityCallback<DynamicTitleEntities>,
        DynamicCityListAdapter.OnSelectionChangeListener, DynamicListAdapter.OnDeleteListener {
    DynamicListAdapter listAdapter;
    DynamicCityListAdapter cityAdapter;
    /**
     * The same instance is handed to listAdapter and cityAdapter, so both see the same entries.
     */
    ArrayList<DynamicTitleEntities.DataBean> dataList;
    /**
     * A copy of the incoming list's references, made once in initData; reordering dataList later
     * leaves it untouched.
     */
    ArrayList<DynamicTitleEntities.DataBean> originalDataList;
    /**
     * Entries for the currently chosen city, refilled on each onResult.
     */
    ArrayList<DynamicTitleEntities.DataBean> cityDataList;
    DynamicTitleCityPresenter societyRequester;
    /**
     * Starting province and city from the intent; onSelected does not overwrite them.
     */
    String province;
    String city;
    CityPicker cityPicker;
    private ItemDragAndSwipeCallback dragCallback;
    private ItemTouchHelper itemTouchHelper;

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.rv_City)
    RecyclerView mRv_City;
    @BindView(R.id.tv_Title_Dynamic)
    TextView mTvCity;
    @BindView(R.id.tv_City)
    TextView mCity;
    @Override
    public int getLayoutId() {
        return R.layout.aty_dynamic_setting;
    }

    @Override
    public void initData() {
        setTitleBar("协会设置", true,true).showBackButton();
        province=getIntent().getStringExtra("province");
        city=getIntent().getStringExtra("city");
        mTvCity.setText(city+"协会");
        mCity.setText(city);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setItemAnimator(new DefaultItemAnimator());
        mRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The caller must supply the 'data' extra. If it is missing this is null, and addAll on
        // the next lines throws.
        dataList = getIntent().getParcelableArrayListExtra("data");
        originalDataList=new ArrayList<>();
        originalDataList.addAll(dataList);
        //原初始列表
        listAdapter = new DynamicListAdapter(R.layout.apt_dynamic_list, dataList);
        //原始数据adapter
        dragCallback = new ItemDragAndSwipeCallback(listAdapter);
        itemTouchHelper = new ItemTouchHelper(dragCallback);
        itemTouchHelper.attachToRecyclerView(mRv);
        // Swipes are allowed toward both the start and the end edge.
        dragCallback.setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);
        //可拖拽
        listAdapter.enableDragItem(itemTouchHelper);
        //设置拖拽绑定
        listAdapter.setListener(this);
        mRv.setAdapter(listAdapter);
        mRv_City.setLayoutManager(new LinearLayoutManager(this));
        mRv_City.setItemAnimator(new DefaultItemAnimator());
        mRv_City.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        cityDataList = new ArrayList<>();
        // The city adapter also receives dataList, next to its own cityDataList, and reports back
        // through this activity's listener.
        cityAdapter = new DynamicCityListAdapter(R.layout.apt_dynamic_list, dataList,cityDataList);
        cityAdapter.setListener(this);
        mRv_City.setAdapter(cityAdapter);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        societyRequester = new DynamicTitleCityPresenter(this, this);
        // The first load uses the province and city from the intent; the answer arrives in
        // onResult.
        societyRequester.loadDynamicTitles("http://server.example/chief/getSociety.php", HospitalConstants.doctorId, province, city);
        // The picker opens preset to the same location and reports picks to onSelected.
        cityPicker=societyRequester.createCityPicker(province, city);
        cityPicker.setOnCityItemClickListener(this);
    }

    @Override
    public void clickBack() {
        // Without a change no result is set, so the caller gets Android's default RESULT_CANCELED.
        if (hasOrderChanged()) {
            setResult(RESULT_OK, new Intent().putExtra("data", dataList));
        }
        super.clickBack();
    }

    @Override
    public void onBackPressed() {
        // Same check as clickBack, here for the system back key.
        if (hasOrderChanged()) {
            setResult(RESULT_OK, new Intent().putExtra("data", dataList));
        }
        super.onBackPressed();
    }

    /**
     * Checks the order by sid. Different sizes return true. Otherwise the first position where the
     * sids differ returns true: original [A,B] against current [B,A] stops at position 0. Equal
     * sids in the same order return false.
     */
    public boolean hasOrderChanged() {
        if (originalDataList.size() != dataList.size()) {
            return true;
        }
        for (int i = 0; i < originalDataList.size(); i++) {
            if (!originalDataList.get(i).getSid().equals(dataList.get(i).getSid())) {
                return true;
            }
        }

        return false;
    }

    @OnClick(R.id.ll_City)
    public void clickCity() {
        cityPicker.show();
    }

    @Override
    public void onResult(DynamicTitleEntities entities) {
        // cityDataList is cleared and refilled in place, then handed to the adapter again.
        cityDataList.clear();
        cityDataList.addAll(entities.getData());
        cityAdapter.setNewData(cityDataList);
    }

    @Override
    public void onSelectionChanged(List<DynamicTitleEntities.DataBean> e) {
        // The selection reported by the city adapter replaces the top list's data.
        listAdapter.setNewData(e);
    }

    @Override
    public void onDelete(DynamicTitleEntities.DataBean title) {
        // Each city row whose name and sid both equal the removed entry is redrawn through
        // notifyItemChanged.
        for(int i=0;i<cityDataList.size();i++){
            if(cityDataList.get(i).getSCateName().equals(title.getSCateName())&&cityDataList.get(i).getSid().equals(title.getSid())){
                cityAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void onSelected(String... params) {
        // params[0] is the province and params[1] the city. The local city hides the field, so the
        // field keeps the intent value while the labels and the city's entries refresh for the new
        // pick.
        String pro=params[0];
        String city=params[1];
        mCity.setText(city);
        mTvCity.setText(city+"协会");
        societyRequester.loadDynamicTitles("http://server.example/chief/getSociety.php", HospitalConstants.doctorId, pro, city);
    }

    @Override
    public void onCancel() {

    }
}
