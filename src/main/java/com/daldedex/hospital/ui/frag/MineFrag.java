/*
 * Shows the doctor profile cached in the info prefs, then asks StatusPresenter for the auth
 * status, the notices and the unread appointments. Their replies arrive in onResult,
 * onNotifyLoaded and onAppoUnreadLoaded. The two unread counts live in fields so each reply
 * updates its own badge while keeping the other. showUnread pushes both to the badges and to
 * MainActivity's tab. When doctorId is "-1", nothing is requested and both counts are set to zero.
 */
package com.daldedex.hospital.ui.frag;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daldedex.hospital.R;
import com.daldedex.hospital.callback.UnreadCallbacks;
import com.daldedex.hospital.entities.AppoUnreadEntities;
import com.daldedex.hospital.entities.AuthStatusEntities;
import com.daldedex.hospital.entities.NotifyEntities;
import com.daldedex.hospital.presenter.StatusPresenter;
import com.daldedex.hospital.ui.activity.MainActivity;
import com.daldedex.hospital.ui.activity.mine.MineAppointAty;
import com.daldedex.hospital.ui.activity.mine.MineAuthAty;
import com.daldedex.hospital.ui.activity.mine.MineCollectAty;
import com.daldedex.hospital.ui.activity.mine.MineNotify;
import com.daldedex.hospital.ui.activity.mine.MinePracticeAty;
import com.daldedex.hospital.ui.activity.mine.MineProblemFeedback;
import com.daldedex.hospital.ui.activity.mine.MineSettingAty;
import com.daldedex.hospital.ui.activity.mine.MineVisitTime;
import com.daldedex.hospital.ui.activity.mine.MyShareAty;
import com.daldedex.hospital.ui.activity.mine.UserInfoAty;
import com.daldedex.hospital.ui.base.BaseFragment;
import com.daldedex.hospital.utils.HospitalConstants;
import com.daldedex.hospital.widegt.BadgeView;

/**
 * The "我的" tab: the doctor's profile header, the unread appointments and notices (also shown on
 * the tab), and the entries to the mine screens. It reloads whenever it resumes, shown or hidden, and
 * whenever it is shown again.
 */
public class MineFrag extends BaseFragment implements UnreadCallbacks.UnreadCallback<AuthStatusEntities>, View.OnClickListener {

    /**
     * Kept so that initData can attach click listeners to the rows.
     */
    View root;
    ImageView mAvatar;
    TextView mName, mHospital, mAuth;
    BadgeView appointBadge, notifyBadge;
    StatusPresenter<AuthStatusEntities> presenter;
    /**
     * Last known counts; each reply replaces one of them and reuses the other.
     */
    int appointUnread, notifyUnread;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.frag_mine, container, false);
        mAvatar = (ImageView) root.findViewById(R.id.iv_Avatar);
        mName = (TextView) root.findViewById(R.id.tv_Name);
        mHospital = (TextView) root.findViewById(R.id.tv_Hospital);
        mAuth = (TextView) root.findViewById(R.id.tv_Auth);
        appointBadge = (BadgeView) root.findViewById(R.id.badge_Appoint);
        notifyBadge = (BadgeView) root.findViewById(R.id.badge_Notify);
        appointBadge.setColor();
        notifyBadge.setColor();
        setTitleBar("我的", root);
        return root;
    }

    @Override
    protected void initData() {
        // refresh uses the presenter, so it has to exist before the first refresh.
        presenter = new StatusPresenter<>(getContext(), this);
        // All rows share one listener, and onClick dispatches on the view id.
        for (int id : new int[]{R.id.ll_Header, R.id.ct_Appoint, R.id.ct_Notify, R.id.ct_Visit, R.id.ct_Practice,
                R.id.ct_Auth, R.id.ct_Collect, R.id.ct_Share, R.id.ct_Feedback, R.id.ct_Setting}) {
            root.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_Header:
                startActivityWithAnim(UserInfoAty.class);
                break;
            case R.id.ct_Appoint:
                startActivityWithAnim(MineAppointAty.class);
                break;
            case R.id.ct_Notify:
                startActivityWithAnim(MineNotify.class);
                break;
            case R.id.ct_Visit:
                startActivityWithAnim(MineVisitTime.class);
                break;
            case R.id.ct_Practice:
                startActivityWithAnim(MinePracticeAty.class);
                break;
            case R.id.ct_Auth:
                startActivityWithAnim(MineAuthAty.class);
                break;
            case R.id.ct_Collect:
                startActivityWithAnim(MineCollectAty.class);
                break;
            case R.id.ct_Share:
                // Only the share screen needs the doctor id, which is passed as "Did".
                startActivityWithAnim(new Intent(getActivity(), MyShareAty.class).putExtra("Did", HospitalConstants.doctorId));
                break;
            case R.id.ct_Feedback:
                startActivityWithAnim(MineProblemFeedback.class);
                break;
            case R.id.ct_Setting:
                //退出登录后由MainActivity回到首页
                startFragmentActivityForResult(new Intent(getActivity(), MineSettingAty.class), 50);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, the tab reloads. When hidden, it reloads only with no signed-in
        // doctor, which just zeroes the counts so the tab badge clears even while hidden.
        if (!hidden || HospitalConstants.doctorId.equals("-1")) {
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        // The signed-out case returns before the prefs are read, so the header text is left as it
        // was.
        if (HospitalConstants.doctorId.equals("-1")) {
            showUnread(0, 0);
            return;
        }
        SharedPreferences prefs = getActivity().getSharedPreferences(HospitalConstants.infoPrefsName, Context.MODE_PRIVATE);
        mName.setText(prefs.getString(HospitalConstants.doctorNameKey, ""));
        // Hospital "A" and title "B" show "A B"; missing keys leave a single space.
        mHospital.setText(prefs.getString(HospitalConstants.hospitalKey, "") + " " + prefs.getString(HospitalConstants.professionalTitleKey, ""));
        // The cached state is shown immediately, and onResult later replaces it with the server's
        // value.
        showAuthState(HospitalConstants.authState);
        Glide.with(this)
                .load("http://api.clinic.example/chief/" + prefs.getString(HospitalConstants.avatarKey, ""))
                .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_avatar).error(R.mipmap.ic_avatar))
                .into(mAvatar);
        // The three requests are independent and may answer in any order, which is why the counts
        // are kept in fields.
        presenter.loadAuthStatus("http://api.clinic.example/chief/getDAuthState.php", HospitalConstants.doctorId);
        presenter.loadNotify("http://api.clinic.example/chief/getMyNotice.php", HospitalConstants.doctorId, "1");
        presenter.loadAppointUnread("http://serv2.example/chief/expertGetUnreadOrder.php", HospitalConstants.doctorId, "1");
    }

    private void showAuthState(String state) {
        // "9" shows 已认证, "2" shows 待审核, and anything else shows 未认证. state must not be null.
        mAuth.setText(state.equals("9") ? "已认证" : state.equals("2") ? "待审核" : "未认证");
    }

    private void showUnread(int appoints, int notices) {
        appointUnread = appoints;
        notifyUnread = notices;
        appointBadge.setBadgeCount(appoints);
        notifyBadge.setBadgeCount(notices);
        ((MainActivity) getActivity()).updateMineBadge(appoints > 0, notices > 0);
    }

    @Override
    public void onResult(AuthStatusEntities entities) {
        // Only the first data entry is used, so an empty list throws.
        AuthStatusEntities.DataBean status = entities.getData().get(0);
        HospitalConstants.authState = status.getDAuthState();
        // The server's state is saved so that the cached value refresh shows next time matches it.
        // commit writes synchronously.
        getActivity().getSharedPreferences(HospitalConstants.infoPrefsName, Context.MODE_PRIVATE).edit()
                .putString(HospitalConstants.authStateKey, status.getDAuthState()).commit();
        // Replaces the cached hospital line with the server's hospital and position.
        mHospital.setText(status.getHospital() + " " + status.getPosition());
        showAuthState(status.getDAuthState());
    }

    @Override
    public void onNotifyLoaded(NotifyEntities notify) {
        int unread = 0;
        for (NotifyEntities.DataBean item : notify.getData()) {
            // A notice with a null Rid counts as unread; for example, Rids null, "5", null give 2.
            if (item.getRid() == null) {
                unread++;
            }
        }
        showUnread(appointUnread, unread);
    }

    @Override
    public void onAppoUnreadLoaded(AppoUnreadEntities appoUnread) {
        // Here getData is the unread appointment count itself.
        showUnread(appoUnread.getData(), notifyUnread);
    }
}
