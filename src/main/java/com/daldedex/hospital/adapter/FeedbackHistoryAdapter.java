/*
 * Binds each feedback row to its layout: the doctor's content and time always, the reply only when
 * one exists. Data arrives through the constructor or setHistory, and the base adapter calls
 * convert once per visible row.
 */
package com.daldedex.hospital.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldedex.hospital.R;
import com.daldedex.hospital.entities.FeedbackHistoryEntities;

import java.util.List;

/**
 * The doctor's feedback, each with the reply once there is one.
 */
public class FeedbackHistoryAdapter extends BaseQuickAdapter<FeedbackHistoryEntities.DataBean, BaseViewHolder> {

    public FeedbackHistoryAdapter(@LayoutRes int layoutResId, @Nullable List<FeedbackHistoryEntities.DataBean> data) {
        super(layoutResId, data);
    }

    /**
     * Replaces the whole list through the base adapter's setNewData, so every row is bound again
     * from the new data.
     */
    public void setHistory(List<FeedbackHistoryEntities.DataBean> history) {
        setNewData(history);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedbackHistoryEntities.DataBean item) {
        helper.setText(R.id.tv_Content, item.getBackcontent());
        helper.setText(R.id.tv_Time, item.getBacktime());
        helper.setText(R.id.tv_Reply, "回复：" + item.getReplycontent());
        helper.setText(R.id.tv_ReplyTime, item.getReplytime());
        // Rows are recycled, so visibility is set both ways here; empty reply content hides the
        // reply block.
        helper.getView(R.id.ll_Reply).setVisibility(item.getReplycontent().equals("") ? View.GONE : View.VISIBLE);
    }
}
