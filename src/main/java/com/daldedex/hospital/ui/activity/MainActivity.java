/*
 * Hosts the four bottom tabs and their fragments, and decides which tabs need a login. initData
 * restores the logged-in doctor from infoPrefs into HospitalConstants, with "-1" meaning nobody,
 * and loads chat data when someone is logged in. It then adds all four fragments at once and shows
 * only the first. onSelected swaps the visible fragment, but sends users to LoginActivity for tabs
 * 2 and 3 while doctorId is "-1"; onActivityResult then returns to the last tab actually shown.
 */
package com.daldedex.hospital.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.Toast;

import butterknife.BindView;

import com.hyphenate.chat.EMClient;
import com.leethink.badger.BadgeSync;
import com.daldedex.hospital.R;
import com.daldedex.hospital.entities.Leak;
import com.daldedex.hospital.ui.base.BaseActivity;
import com.daldedex.hospital.ui.frag.AcademicFrag;
import com.daldedex.hospital.ui.frag.DynamicFrag;
import com.daldedex.hospital.ui.frag.MineFrag;
import com.daldedex.hospital.ui.frag.SpecialistFrag;
import com.daldedex.hospital.utils.HospitalConstants;

import me.majiajie.pagerbottomtabstrip.PageBottomTabLayout;
import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

/**
 * 主页面
 */

public class MainActivity extends BaseActivity implements OnTabItemSelectedListener {

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Last tab whose fragment was really shown. currentTab records every selection, even one
     * blocked for login.
     */
    int selectedTab = 0;
    /**
     * Public flag; while it is true, updateSpecialistBadge returns without changing the dot.
     */
    public boolean badgeSuppressed = false;
    private boolean badgeLocked = false;
    /**
     * Time of the last back press, for the two-second exit window in onBackPressed.
     */
    private long lastPressTime = 0;

    int currentTab = 0;
    /**
     * Replayed by onResume into updateSpecialistBadge; it starts false.
     */
    boolean messagePending;
    @BindView(R.id.tab)
    PageBottomTabLayout mTab;

    NavigationController tabController;
    /**
     * Index order matches the tab items: 0 academic, 1 dynamic, 2 specialist, 3 mine. onSelected
     * indexes this array with the tab positions.
     */
    private Fragment[] fragments;

    AcademicFrag academicFrag;
    DynamicFrag dynamicFrag;
    SpecialistFrag specialistFrag;
    MineFrag mineFrag;


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {

        //同步app角标
        BadgeSync.sync(getApplicationContext());

        //尝试获取已登陆用户id 若有则载入本地消息记录
        prefs = getSharedPreferences(HospitalConstants.infoPrefsName, MODE_PRIVATE);
        // "-1" is the default for every value, and doctorId equal to "-1" is the not-logged-in
        // test used by initData and onSelected.
        HospitalConstants.doctorId =  prefs.getString(HospitalConstants.doctorIdKey, "-1");
        HospitalConstants.authState = prefs.getString(HospitalConstants.authStateKey, "-1");
        HospitalConstants.hxName = prefs.getString(HospitalConstants.hxNameKey, "-1");

        // Chat conversations and groups are loaded only for a logged-in doctor.
        if (!HospitalConstants.doctorId.equals("-1")) {
            EMClient.getInstance().chatManager().loadAllConversations();
            EMClient.getInstance().groupManager().loadAllGroups();
        }

        academicFrag = new AcademicFrag();
        dynamicFrag = new DynamicFrag();
        specialistFrag = new SpecialistFrag();
        mineFrag = new MineFrag();

        fragments = new Fragment[]{academicFrag, dynamicFrag, specialistFrag, mineFrag};

        //获取tab管理器
        tabController = mTab.material()
                .addItem(R.mipmap.icon_academic, "学术")
                .addItem(R.mipmap.icon_dynamic, "协会动态")
                .addItem(R.mipmap.icon_specialist, "专家圈")
                .addItem(R.mipmap.icon_mine, "我的").build();

        //监听tab选择
        tabController.addTabItemSelectedListener(this);

        // All four fragments are added in one transaction and only the first is shown, matching
        // tab 0 being selected at start.
        getSupportFragmentManager().beginTransaction().add(R.id.container,
                academicFrag).add(R.id.container,
                dynamicFrag).add(R.id.container,
                specialistFrag).add(R.id.container,
                mineFrag).show(academicFrag).hide(dynamicFrag).hide(specialistFrag).hide(mineFrag).commit();
    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.e("hospital", "onResume");
        //每次主页面恢复时 检查专家圈是否有未读项目
        updateSpecialistBadge(messagePending);
    }

    /**
     * The dot on tab 2 is set for a new message or for an unread new-friend item in the specialist
     * fragment.
     */
    public void updateSpecialistBadge(boolean hasNewMessage) {

        //屏蔽条件
        if (badgeSuppressed || badgeLocked) return;

        // messagePending is updated only in this branch. onResume passes it back in, so a true
        // value set here re-lights the dot on the next resume.
        if (hasNewMessage || specialistFrag.isNewFriendUnread()) {
            messagePending = hasNewMessage;
            tabController.setHasMessage(2, true);
        } else {
            tabController.setHasMessage(2, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        // Request 100 comes from the login redirect in onSelected. LoginActivity returns RESULT_OK
        // on every exit, so the strip moves back to selectedTab. For example, tapping tab 3 while
        // on tab 1 and then leaving login selects tab 1 again.
        if (requestCode == 100) {//从登录界面返回
            tabController.setSelect(selectedTab);
        }
        // For request 50, the first tab is selected and LoginActivity is opened without waiting
        // for a result.
        if (requestCode == 50) {
            tabController.setSelect(0);
            startActivityWithAnim(new Intent(this, LoginActivity.class));
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new Intent so later getIntent calls see it instead of the launching one.
        setIntent(intent);
    }

    public void updateMineBadge(boolean conference, boolean follow) {

        // The Mine tab shows a dot if either flag is true.
        if (!conference && !follow) {
            tabController.setHasMessage(3, false);
        } else {
            tabController.setHasMessage(3, true);
        }
    }

    @Override
    protected void onDestroy() {
        Leak.fixFocusedViewLeak(getApplication());
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back exits only when pressed twice within 2000 ms. Presses at 0 and 1500 ms exit;
        // presses at 0 and 2500 ms just show the toast again.
        if (System.currentTimeMillis() - lastPressTime > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastPressTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onSelected(int index, int old) {

        // For tabs 2 and 3 without a login, the method returns before selectedTab or the fragments
        // change, so onActivityResult can restore the old tab.
        currentTab = index;

        //未登录时 专家圈和我的需先登录
        if ((index == 3 || index == 2) && HospitalConstants.doctorId.equals("-1")) {
            startActivityForResultWithAnim(new Intent(this, LoginActivity.class), 100);
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }

        //切换fragment
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        // The old fragment is hidden rather than removed, so its state survives. The isAdded check
        // keeps a fragment from being added twice.
        tx.hide(fragments[old]);
        if (!fragments[index].isAdded()) {
            tx.add(R.id.container, fragments[index]);
        }
        tx.show(fragments[index]).commit();
        selectedTab = index;
    }

    @Override
    public void onRepeat(int index) {

    }
}
