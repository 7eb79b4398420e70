/*
 * Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (not served by any registry): a
 * RecyclerView adapter over a list of items, each shown in one row layout bound by convert(), with
 * an optional header row above the items and a load-more footer below them that asks its listener
 * for the next page when it comes into view.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int HEADER_VIEW = 0x00000111;
    public static final int LOADING_VIEW = 0x00000222;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;
    private LinearLayout mHeaderLayout;
    private RequestLoadMoreListener mRequestLoadMoreListener;
    private RecyclerView mRecyclerView;
    private boolean mLoadMoreEnable;
    private boolean mNextLoadEnable;
    private boolean mLoadMoreEndGone;
    private boolean mLoading;
    private boolean mLoadFailed;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    /** Shows this list from now on, and opens the load-more footer again. */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        if (mRequestLoadMoreListener != null) {
            mLoadMoreEnable = true;
            mNextLoadEnable = true;
            mLoading = false;
            mLoadFailed = false;
        }
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mData.remove(position);
        int internalPosition = position + getHeaderLayoutCount();
        notifyItemRemoved(internalPosition);
        notifyItemRangeChanged(internalPosition, mData.size() - position);
    }

    /** Adds a view to the header row (one row above the items that holds every header view). */
    public int addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderLayout.addView(header);
        if (mHeaderLayout.getChildCount() == 1) {
            notifyItemInserted(0);
        }
        return mHeaderLayout.getChildCount() - 1;
    }

    public int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    /** Turns load-more on; the listener is called, on recyclerView's next frame, when the footer is shown. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mRequestLoadMoreListener = listener;
        mRecyclerView = recyclerView;
        mLoadMoreEnable = true;
        mNextLoadEnable = true;
        mLoading = false;
    }

    public void setEnableLoadMore(boolean enable) {
        mLoadMoreEnable = enable;
        notifyDataSetChanged();
    }

    /** No more pages: the footer says so, or goes away when gone is true; the listener is not called again. */
    public void loadMoreEnd(boolean gone) {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        mNextLoadEnable = false;
        mLoadMoreEndGone = gone;
        notifyDataSetChanged();
    }

    /** The next page failed: the footer says so and asks the listener again when it is tapped. */
    public void loadMoreFail() {
        mLoading = false;
        mLoadFailed = true;
        notifyDataSetChanged();
    }

    private int getLoadMoreViewCount() {
        if (mRequestLoadMoreListener == null || !mLoadMoreEnable || mData.isEmpty()) {
            return 0;
        }
        return !mNextLoadEnable && mLoadMoreEndGone ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int index = position - getHeaderLayoutCount();
        if (index < 0) {
            return HEADER_VIEW;
        }
        return index < mData.size() ? getDefItemViewType(index) : LOADING_VIEW;
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == HEADER_VIEW) {
            if (mHeaderLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) mHeaderLayout.getParent()).removeView(mHeaderLayout);
            }
            return createBaseViewHolder(mHeaderLayout);
        }
        if (viewType == LOADING_VIEW) {
            // The footer is a plain TextView made here with fixed texts, unlike the library, which
            // inflates its LoadMoreView layout and shows a progress bar while loading.
            TextView footer = new TextView(mContext);
            footer.setGravity(Gravity.CENTER);
            int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            footer.setPadding(padding, padding, padding, padding);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return createBaseViewHolder(footer);
        }
        return onCreateDefViewHolder(parent, viewType);
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false));
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == HEADER_VIEW) {
            return;
        }
        if (type == LOADING_VIEW) {
            if (mLoadFailed) {
                ((TextView) holder.itemView).setText("加载失败，点击重试");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLoadFailed = false;
                        notifyDataSetChanged();
                    }
                });
                return;
            }
            holder.itemView.setOnClickListener(null);
            ((TextView) holder.itemView).setText(mNextLoadEnable ? "正在加载..." : "没有更多数据了");
            autoLoadMore();
            return;
        }
        convert(holder, mData.get(position - getHeaderLayoutCount()));
    }

    private void autoLoadMore() {
        if (!mNextLoadEnable || mLoading) {
            return;
        }
        mLoading = true;
        // This stub always posts to the RecyclerView passed to setOnLoadMoreListener, so that view
        // must not be null; the library calls the listener at once when it has no RecyclerView.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mRequestLoadMoreListener.onLoadMoreRequested();
            }
        });
    }
}
