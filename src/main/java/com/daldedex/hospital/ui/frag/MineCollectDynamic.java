/*
 * Reuses MineCollectShareFrag's paging and refresh, changing only the collect type and the row
 * adapter.
 */
package com.daldedex.hospital.ui.frag;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldedex.hospital.R;
import com.daldedex.hospital.adapter.CollectDynamicAdapter;
import com.daldedex.hospital.entities.AcademicListEntities;

/**
 * 我的收藏: collected association news (CAType "2"), shown as news rows.
 */
public class MineCollectDynamic extends MineCollectShareFrag {

    public MineCollectDynamic() {
        // Set in the constructor so the value is in place before onRefresh sends the first
        // request.
        collectType = "2";
    }

    @Override
    protected BaseQuickAdapter<AcademicListEntities.DataBean, ?> createAdapter() {
        // items is the parent's list, created in initData just before createAdapter runs, so it is
        // non-null here.
        return new CollectDynamicAdapter(getActivity(), R.layout.apt_dynamic_child, items);
    }
}
