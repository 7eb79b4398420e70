/*
 * Shows a paged, filterable article list in a RecyclerView, with a rotating banner header,
 * swipe-to-refresh and load-more. initData builds the popups, adapter and header. initListeners
 * then creates the presenter and starts the list, section, banner and (if logged in)
 * order-reminder requests, whose answers come back through the HomeCallback methods. The filter
 * fields and page are shared by every list request: filter, publish and refresh handlers reset
 * page to 1, while load-more moves it forward. onResult uses page and the refresh layout's enabled
 * flag to decide whether to replace the list, append to it, roll back or ask again.
 */
package com.daldedex.hospital.ui.frag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldedex.hospital.R;
import com.daldedex.hospital.callback.HomeCallbacks;
import com.daldedex.hospital.adapter.AcademicAdapter;
import com.daldedex.hospital.entities.AcademicListEntities;
import com.daldedex.hospital.entities.BannerEntities;
import com.daldedex.hospital.entities.OrderNotifyEntities;
import com.daldedex.hospital.entities.SectionEntities;
import com.daldedex.hospital.presenter.ContentPresenter;
import com.daldedex.hospital.ui.activity.LoginActivity;
import com.daldedex.hospital.ui.activity.academic.AcademicShareAty;
import com.daldedex.hospital.ui.activity.academic.SearchArticleAty;
import com.daldedex.hospital.ui.activity.mine.MineAuthAty;
import com.daldedex.hospital.ui.activity.specialist.BannerWeb;
import com.daldedex.hospital.ui.base.BaseFragment;
import com.daldedex.hospital.utils.HospitalConstants;
import com.daldedex.hospital.widegt.DepartmentPopup;
import com.daldedex.hospital.widegt.PublishMenu;
import com.daldedex.hospital.widegt.RollHeaderView;
import com.daldedex.hospital.widegt.TypePopup;
import com.tencent.android.tpush.XGLocalMessage;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment listens to its own popups, publish menu, banner header and adapter, so every user
 * choice arrives here as a callback.
 */
public class AcademicFrag extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, HomeCallbacks.HomeCallback<AcademicListEntities>,
        RollHeaderView.HeaderClickListener, DepartmentPopup.DepartmentListener, PublishMenu.PublishMenuListener, TypePopup.TypePopupListener {
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.ll_Search)
    LinearLayout mSearch;
    @BindView(R.id.ll_Select)
    LinearLayout mSelect;
    @BindView(R.id.ll_Black)
    LinearLayout mBlack;
    /**
     * Built in initData from the activity field, which is only non-null between onAttach and
     * onDetach.
     */
    DepartmentPopup departmentPopup;
    TypePopup typePopup;
    PublishMenu publishMenu;
    /**
     * Sent with every list request; an empty string means no filter. Only departmentId and
     * filterId are changed in this class, and levelId, yearId and sortId stay empty.
     */
    String departmentId = "";
    String levelId = "";
    String yearId = "";
    String filterId = "";
    String sortId = "";
    String keyword = "";
    /**
     * The 1-based page last requested. At 1 onResult replaces the list; above 1 it appends.
     */
    int page = 1;
    /**
     * Banner image URLs, kept in the same order as banner.getData() and handed to the header.
     */
    List<String> bannerUrls;
    BannerEntities banner;
    /**
     * Backing list shared with the adapter. onResult changes it in place and passes the same list
     * back to setNewData.
     */
    ArrayList<AcademicListEntities.DataBean> articles;
    AcademicAdapter adapter;
    /**
     * Starts empty and is replaced by onSectionLoaded. The department popup shows whatever this
     * holds when it is opened.
     */
    List<SectionEntities.KeyBean> departments;
    ContentPresenter<AcademicListEntities> presenter;
    Activity activity;
    RollHeaderView headerView;
    SharedPreferences prefs;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent,
                                     Bundle savedInstanceState) {
        View root = View.inflate(getContext(), R.layout.frag_academic, null);
        setTitleBar("首席专家", root)
                .showBackButton()
                .showRightImage1(R.mipmap.ic_discussion)
                .showRightImage2(R.mipmap.ic_publish);
        // Fills the @BindView fields and click handlers through the generated binding class;
        // initData relies on them being set.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initData() {
        prefs = getActivity().getSharedPreferences("GroupShield", Context.MODE_PRIVATE);
        bannerUrls = new ArrayList<>();
        departments = new ArrayList<>();
        departmentPopup = new DepartmentPopup(activity);
        departmentPopup.setListener(this);
        typePopup = new TypePopup(activity);
        typePopup.setListener(this);
        publishMenu = new PublishMenu(activity);
        publishMenu.setListener(this);
        mSearch.setVisibility(View.VISIBLE);
        mSelect.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        articles = new ArrayList<>();
        adapter = new AcademicAdapter(activity, R.layout.apt_academic, articles);
        // Ties load-more to mRv, so the adapter calls onLoadMoreRequested when the list end is
        // reached.
        adapter.setOnLoadMoreListener(this, mRv);
        // The header is added before the adapter is set. createHeaderView is the only place
        // headerView is assigned, and onBannerLoaded calls it without a null check.
        View header = createHeaderView();
        adapter.addHeaderView(header);
        mRv.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // onRefresh, the filter handlers and onActivityResult all call presenter, so they depend
        // on this having run.
        presenter = new ContentPresenter<>(activity, this);
        page = 1;
        // Every full reload sets page to 1 before the request, so onResult replaces the
        // list instead of appending to it.
        presenter.loadAcademicList("http://api.example/chief/getArticle.php", "", departmentId, levelId, yearId, filterId, sortId, page + "");
        presenter.loadSections("http://api.example/chief/getSection.php");
        presenter.loadBanners("http://api.example/chief/getAdvertInfo.php", "1");
        // A doctorId of "-1" is the case that sends the user to LoginActivity elsewhere here.
        // Order reminders are only requested for other ids.
        if (!HospitalConstants.doctorId.equals("-1")) {
            presenter.loadOrderNotify("http://api.example/chief/expertGetTomOrder.php", HospitalConstants.doctorId);
        }
    }

    @Override
    public void onHeaderClick(int position) {
        // position indexes banner.getData() directly. Content type "1" opens the row's url field;
        // any other type passes its content field as the url.
        if (banner != null && banner.getData() != null) {
            if (banner.getData().get(position).getContenttype().equals("1")) {
                startActivityWithAnim(new Intent(getActivity(), BannerWeb.class)
                        .putExtra("url", banner.getData().get(position).getUrl())
                        .putExtra("title", banner.getData().get(position).getAdverttitle()));
            } else {
                startActivityWithAnim(new Intent(getActivity(), BannerWeb.class)
                        .putExtra("url", banner.getData().get(position).getContent())
                        .putExtra("title", banner.getData().get(position).getAdverttitle()));
            }
        }
    }

    @Override
    public void onRefresh() {
        // Paired with adapter.setEnableLoadMore(true) in the page-1 branch of onResult.
        adapter.setEnableLoadMore(false);
        page = 1;
        presenter.loadAcademicList("http://api.example/chief/getArticle.php", "", departmentId, levelId, yearId, filterId, sortId, page + "");
    }

    /**
     * Rebinds each row whose HX room id equals RoomId, without changing the data. Rows with no
     * room id are skipped before the comparison.
     */
    public void refreshItemByRoom(String RoomId) {
        Log.e("mate", RoomId);

        for (int i = 0; i < articles.size(); i++) {
            if (articles.get(i).getHXRoomId() != null)
                if (articles.get(i).getHXRoomId().equals(RoomId)) {
                    Log.e("mate", articles.get(i).getHXRoomId() + " " + i + "  " + articles.get(i).getATitle());
                    // position is shifted by one for the list header
                    adapter.notifyItemChanged(i + 1);
                }
        }
    }

    @Override
    public void onResult(AcademicListEntities result) {
        // The branch is picked from the current value of page, not from the request that produced
        // this result. Page back at 1 while swipe-to-refresh is still off means the list was reloaded
        // (a filter, department or publish) while a later page loaded: this result may be that
        // later page, so it is not shown and page 1 is asked for again.
        if (page == 1 && !mSwipeRefreshLayout.isEnabled()) {
            mSwipeRefreshLayout.setEnabled(true);
            onRefresh();
            return;
        }
        // Both branches clear the list, so an empty first page shows an empty list rather than the
        // old rows. Then the spinner stops.
        if (page == 1) {
            if (result.getData().size() > 0) {
                articles.clear();
                articles.addAll(result.getData());
                adapter.setNewData(articles);
            } else {
                articles.clear();
                adapter.setNewData(articles);
            }
            mSwipeRefreshLayout.setRefreshing(false);
            adapter.setEnableLoadMore(true);
        } else {
            // A non-empty page is appended. An empty one undoes the increment made in
            // onLoadMoreRequested and tells the adapter the list has ended. For example, page 3
            // coming back empty leaves page at 2.
            if (result.getData().size() > 0) {
                articles.addAll(result.getData());
                adapter.setNewData(articles);
                adapter.setEnableLoadMore(true);
            } else {
                page -= 1;
                adapter.loadMoreEnd(false);
            }
            // Swipe-to-refresh is turned off in onLoadMoreRequested() while a later page loads and is turned back on
            // here for both outcomes, or above when page was set back to 1 meanwhile.
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    @Override
    public void onSectionLoaded(SectionEntities result) {
        // Replaces the department list outright; no merge with earlier results.
        departments = result.getKey();
    }

    @Override
    public void onBannerLoaded(BannerEntities banner) {
        // Kept so onHeaderClick can look up the clicked row.
        this.banner = banner;
        bannerUrls.clear();
        // bannerUrls keeps the same order as banner.getData(), so a header position maps straight
        // back to its banner row in onHeaderClick.
        for (BannerEntities.DataBean item : banner.getData()) {
            bannerUrls.add(item.getCarouselpic());
        }
        headerView.setImgUrlData(bannerUrls);
    }

    @Override
    public void onOrderNotifyLoaded(OrderNotifyEntities result) {
        // Both flags at 1 gives the combined reminder, and a single flag gives its own message.
        // With neither flag set, nothing is shown.
        if (result.getOutPatient() == 1 && result.getSugerflag() == 1) {
            showNotification("您明天有预约的手术和门诊");
        } else if (result.getOutPatient() == 1) {
            showNotification("您明天有预约的门诊");
        } else if (result.getSugerflag() == 1) {
            showNotification("您明天有预约的手术");
        }
    }

    @Override
    public void onRightImage1Click() {
        super.onRightImage1Click();
        // Not logged in opens login with request code 100, which onActivityResult ignores. An
        // authState other than "9" opens the auth screen. Otherwise the compose screen opens with
        // type "3" and request code 1, so a successful post reloads page 1.
        if (HospitalConstants.doctorId.equals("-1")) {
            startActivityForResultWithAnim(new Intent(getActivity(), LoginActivity.class), 100);
            Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
        } else {
            if (!HospitalConstants.authState.equals("9")) {
                startActivityWithAnim(new Intent(getActivity(), MineAuthAty.class));
            } else {
                startActivityForResultWithAnim(new Intent(getActivity(),
                        AcademicShareAty.class)
                        .putExtra("title", "发表病例讨论")
                        .putExtra("type", "3")
                        .putExtra("AReleasePeopleId", HospitalConstants.doctorId)
                        .putExtra("AOriginalId", "0")
                        .putExtra("AParentId", "0"), 1);
            }
        }
    }

    @Override
    public void onRightImage2Click(View v) {
        super.onRightImage2Click(v);
        // Uses the same login and auth gates as onRightImage1Click. Passing both opens the publish
        // menu anchored at v, with the mask shown.
        if (HospitalConstants.doctorId.equals("-1")) {
            startActivityForResultWithAnim(new Intent(getActivity(), LoginActivity.class), 100);
            Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
        } else {
            if (!HospitalConstants.authState.equals("9")) {
                startActivityWithAnim(new Intent(getActivity(), MineAuthAty.class));
            } else {
                publishMenu.show(v);
                setMaskVisibility(mBlack, View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.tv_Departments)
    public void clickDepartments(View v) {
        // Until onSectionLoaded has run, the popup gets the initial empty list.
        departmentPopup.show(v, departments);
        setMaskVisibility(mBlack, View.VISIBLE);
    }

    @OnClick(R.id.ll_search)
    public void clickSearch() {
        // Plain start, with no animation and no result handling.
        startActivity(new Intent(getActivity(), SearchArticleAty.class));
    }

    @OnClick(R.id.tv_Type)
    public void clickType(View v) {
        typePopup.show(v);
        setMaskVisibility(mBlack, View.VISIBLE);
    }

    public View createHeaderView() {
        // The header takes layout params from mRv's parent but is not attached there; the adapter
        // adds it as a header.
        View header = getActivity().getLayoutInflater().inflate(R.layout.header_view, (ViewGroup) mRv.getParent(), false);
        headerView = (RollHeaderView) header.findViewById(R.id.headerView);
        headerView.setOnHeaderViewClickListener(this);
        return header;
    }

    @Override
    public void onPublishMenuDismiss() {
        // Passing 1 takes setMaskVisibility's hiding case.
        setMaskVisibility(mBlack, 1);
    }

    @Override
    public void onFilterSelected(String id) {
        // page is reset before the request so onResult treats the answer as a fresh first page.
        page = 1;
        filterId = id;
        presenter.loadAcademicList("http://api.example/chief/getArticle.php", "", departmentId, levelId, yearId, filterId, sortId, page + "");
    }

    @Override
    public void onDepartmentPopupDismiss() {
        setMaskVisibility(mBlack, 1);
    }

    @Override
    public void onTypeSelected(int departmentId) {
        page = 1;
        // -1 clears the department filter by sending an empty string; any other id is sent as its
        // decimal text, so 12 becomes "12".
        this.departmentId = departmentId == -1 ? "" : departmentId + "";
        presenter.loadAcademicList("http://api.example/chief/getArticle.php", "", this.departmentId, levelId, yearId, filterId, sortId, page + "");
    }

    @Override
    public void onTypePopupDismiss() {
        setMaskVisibility(mBlack, 1);
    }

    @Override
    public void onPublishTypeSelected(int type) {
        // The menu is closed before the compose screen starts. Request code 1 makes a successful
        // post reload the list.
        publishMenu.dismiss();
        startActivityForResultWithAnim(new Intent(getActivity(),
                AcademicShareAty.class)
                .putExtra("type", type + "")
                .putExtra("AReleasePeopleId", HospitalConstants.doctorId)
                .putExtra("AOriginalId", "0")
                .putExtra("AParentId", "0"), 1);
    }

    // type 0 shows the mask, type 1 hides it
    public void setMaskVisibility(View v, int type) {
        // Any value other than 0 (View.VISIBLE) or 1 leaves v unchanged.
        switch (type) {
            case View.VISIBLE:
                v.setVisibility(View.VISIBLE);
                break;
            case 1:
                v.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The popups, adapter, presenter and toasts receive this field; it is cleared again in
        // onDetach.
        this.activity = getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }


    public void showNotification(String message) {
        // Queues a local notification through the XG push SDK with a fixed title and fixed
        // schedule fields. Its action opens the appointment activity, named by class.
        XGLocalMessage msg = new XGLocalMessage();
        msg.setType(1);
        msg.setTitle("提醒");
        msg.setContent(message);
        msg.setDate("20140930");
        msg.setHour("19");
        msg.setMin("31");
        msg.setBuilderId(0);
        msg.setAction_type(1);
        msg.setActivity("com.daldedex.hospital.ui.activity.mine.MineAppointAty");
        msg.setStyle_id(1);
        msg.setRing_raw("input");
        XGPushManager.addLocalNotification(getActivity(), msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, the compose screens, together with RESULT_OK reloads page 1 with
        // the current filters.
        if (resultCode == getActivity().RESULT_OK && requestCode == 1) {
            page = 1;
            presenter.loadAcademicList("http://api.example/chief/getArticle.php", "", departmentId, levelId, yearId, filterId, sortId, page + "");
        }
    }

    // load the next page
    @Override
    public void onLoadMoreRequested() {
        // Disabled so a pull-to-refresh can't reset page while a later page is loading.
        // onResult re-enables it.
        mSwipeRefreshLayout.setEnabled(false);
        // For example, after page 2 is shown this asks for page 3; if page 3 comes back empty,
        // onResult sets page back to 2.
        page += 1;
        presenter.loadAcademicList("http://api.example/chief/getArticle.php", "", departmentId, levelId, yearId, filterId, sortId, page + "");
    }
}
