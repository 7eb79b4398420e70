/*
 * Shows the logged-in doctor's friends as a list grouped by initial letter, under a header with a
 * new-friend entry and an all-specialists entry. createContentView finds the RecyclerView that
 * initData then wires to a SpecialistAdapter built over the contacts list, so it must run first.
 * Whenever the fragment resumes or is shown again, loadFriends asks the presenter for the friend
 * list. The presenter answers through onResult, which refills contacts in place, sorts it, and
 * updates both the new-friend dot and the main screen's badge.
 */
package com.daldedex.hospital.ui.frag;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daldedex.hospital.R;
import com.daldedex.hospital.adapter.SpecialistAdapter;
import com.daldedex.hospital.callback.SpecialistCallbacks;
import com.daldedex.hospital.callback2.MarkerType;
import com.daldedex.hospital.entities.Contact;
import com.daldedex.hospital.entities.Result;
import com.daldedex.hospital.entities.SpecialistEntities;
import com.daldedex.hospital.presenter.SpecialistPresenter;
import com.daldedex.hospital.ui.activity.MainActivity;
import com.daldedex.hospital.ui.activity.specialist.AddFriendsAty;
import com.daldedex.hospital.ui.activity.specialist.MineAllSpecialistAty;
import com.daldedex.hospital.ui.activity.specialist.MineNewFriendAty;
import com.daldedex.hospital.ui.base.BaseFragment;
import com.daldedex.hospital.utils.ContactSorter;
import com.daldedex.hospital.utils.HospitalConstants;
import com.daldedex.hospital.widegt.BadgeView;

import java.util.ArrayList;

/**
 * 专家圈: 新的好友, 首席专家, 按首字母分组的好友列表
 */
public class SpecialistFrag extends BaseFragment implements SpecialistCallbacks.SpecialistCallback<SpecialistEntities>, MarkerType {

    RecyclerView mRv;
    SpecialistPresenter<SpecialistEntities> presenter;
    SpecialistAdapter adapter;
    /**
     * Handed to the adapter in initData, and refilled in place by onResult rather than replaced.
     */
    ArrayList<Contact> contacts = new ArrayList<>();
    BadgeView newFriendDot;
    /**
     * "1" when the reply's readflag marks unread friend requests; it stays "0" until the first
     * reply arrives.
     */
    String readflag = "0";

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = View.inflate(getContext(), R.layout.frag_specialist, null);
        // Tapping the right image runs onRightImage1Click, which opens the add-friends screen.
        setTitleBar("专家圈", root).showRightImage1(R.mipmap.ic_add_friend);
        mRv = (RecyclerView) root.findViewById(R.id.rv);
        return root;
    }

    @Override
    protected void initData() {
        presenter = new SpecialistPresenter<>(getActivity(), this);
        // Created after the presenter, because the adapter receives it.
        adapter = new SpecialistAdapter(getActivity(), R.layout.item_specialist, contacts, this, presenter);
        View header = View.inflate(getContext(), R.layout.header_specialist, null);
        newFriendDot = (BadgeView) header.findViewById(R.id.badge_NewFriend);
        // setColor gives the dot its red round background; its visibility is set only in onResult.
        newFriendDot.setColor();
        header.findViewById(R.id.ll_NewFriend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityWithAnim(MineNewFriendAty.class);
            }
        });
        header.findViewById(R.id.tv_AllSpecialist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityWithAnim(MineAllSpecialistAty.class);
            }
        });
        adapter.addHeaderView(header);
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRv.setAdapter(adapter);
    }

    //登录后才能加载好友
    private void loadFriends() {
        // Compares against the "-1" that HospitalConstants.doctorId holds while logged out, so no
        // request is sent before login.
        if (!HospitalConstants.doctorId.equals("-1")) {
            presenter.loadSpecialist("http://serv2.example/chief/getGoodFriends.php", HospitalConstants.doctorId);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes visible, not when it is hidden.
        if (!hidden) {
            loadFriends();
        }
    }

    //启动、登录后及从聊天、新的好友等页面返回时刷新 隐藏时也刷新主页角标
    @Override
    public void onResume() {
        super.onResume();
        loadFriends();
    }

    public boolean isNewFriendUnread() {
        return readflag.equals("1");
    }

    @Override
    public void onRightImage1Click() {
        startActivityWithAnim(AddFriendsAty.class);
    }

    @Override
    public void onResult(SpecialistEntities entities) {
        readflag = entities.getReadflag();
        // A readflag of "1" shows the dot; any other value hides it.
        newFriendDot.setVisibility(isNewFriendUnread() ? View.VISIBLE : View.GONE);
        boolean unread = false;
        contacts.clear();
        for (SpecialistEntities.DataBean bean : entities.getData()) {
            Contact contact = new Contact(ContactSorter.getIndexLetter(bean.getDName()), bean.getDName(), bean.getDHospital(),
                    bean.getDid(), bean.getDAvatar(), bean.getFflag(), bean.getHXName(), bean.getDProfessionalTitle(), bean.getFid());
            // unread ends up true if any contact reports isUnread.
            unread = unread || contact.isUnread();
            contacts.add(contact);
        }
        // Sorting happens before notifyDataSetChanged, so the adapter draws A–Z order with "#"
        // last.
        ContactSorter.sortContacts(contacts);
        // The hosting activity must be a MainActivity, because the next line casts to it to update
        // the tab badge.
        adapter.notifyDataSetChanged();
        ((MainActivity) getActivity()).updateSpecialistBadge(unread);
    }

    //删除好友后重新加载
    @Override
    public void onResultReceived(Result result) {
        loadFriends();
    }

    /**
     * Left empty; this fragment takes the friend list from onResult.
     */
    @Override
    public void onSpecialistLoaded(SpecialistEntities specialist) {
    }
}
