/*
 * Activity that lists a group's specialists so the user can pick one to mention, and returns the
 * chosen name to the caller. initData reads the group id, binds the sidebar to the list and
 * installs the click handler. initListeners creates the presenter and requests the specialist
 * list; the result comes back through onResult, where it becomes EaseUser rows sorted by initial
 * letter. A handler and runnable pair can poll the server for the group until it has admins, and
 * then reload the list.
 */
package com.daldedex.hospital.ui.chat.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.adapter.EaseContactAdapter;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.EaseSidebar;
import com.daldedex.hospital.R;
import com.daldedex.hospital.callback.PickAtUserCallbacks;
import com.daldedex.hospital.presenter.PickAtUserPresenter;
import com.daldedex.hospital.entities.SpecialistEntities;
import com.daldedex.hospital.ui.base.BaseActivity;
import com.daldedex.hospital.utils.HospitalConstants;
import com.daldedex.hospital.utils.PinyinIndexer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PickAtUserActivity extends BaseActivity implements PickAtUserCallbacks.PickAtUserCallback<SpecialistEntities> {
    ListView listView;
    List<EaseUser> users;
    View headerView;

    String groupId;
    EMGroup group;

    PickAtUserPresenter<SpecialistEntities> presenter;
    SpecialistEntities specialists;

    /**
     * Each message schedules refreshThread to run three seconds later; with the branch in
     * refreshThread this forms a polling loop that stops once the group has admins.
     */
    @SuppressLint("HandlerLeak")
    Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshHandler.postDelayed(refreshThread, 3000);
        }
    };

    /**
     * The Thread is only ever posted to the handler as a Runnable, so its run method executes on
     * the handler's looper thread and the thread itself is not started.
     */
    Thread refreshThread = new Thread(new Runnable() {
        public void run() {
            try {
                // If either server call throws, group keeps whatever value it already held.
                group = EMClient.getInstance().groupManager().getGroupFromServer(groupId);
                EMClient.getInstance().groupManager().fetchGroupMembers(groupId, "", 200);
            } catch (Exception e) {
                e.printStackTrace();
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("mate", "" + group.getAdminList().size());
                    // Once the group has at least one admin the specialist list is requested
                    // again; otherwise a new message re-arms the three-second poll.
                    if (group.getAdminList().size() > 0) {
                        presenter.loadSpecialist("http://api.clinic.example/chief/getExpFriends.php", HospitalConstants.doctorId);
                    } else {
                        refreshHandler.sendEmptyMessage(1);
                    }
                }
            });
        }
    });

    @Override
    public int getLayoutId() {
        return R.layout.activity_pick_at_user;
    }

    @Override
    public void initData() {
        setTitleBar("成员", true, true).build();
        groupId = getIntent().getStringExtra("groupId");
        // Locally cached group, later replaced by the server copy in refreshThread.
        group = EMClient.getInstance().groupManager().getGroup(groupId);

        EaseSidebar sidebar = (EaseSidebar) findViewById(R.id.sidebar);
        listView = (ListView) findViewById(R.id.list);
        // The sidebar scrolls this ListView by index letter.
        sidebar.setListView(listView);
        //init the list
        setupList();

        initExtras();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // The presenter calls back into onResult with the result of the request.
        presenter = new PickAtUserPresenter<>(this, this);
        presenter.loadSpecialist("http://api.clinic.example/chief/getExpFriends.php", HospitalConstants.doctorId);
    }

    void initExtras() {
    }

    void setupList() {
        // Rows from onResult are appended to this list, so setupList must run before a result
        // arrives.
        users = new ArrayList<>();

        if (headerView != null) {
            listView.removeHeaderView(headerView);
            headerView = null;
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EaseUser user = (EaseUser) listView.getItemAtPosition(position);
                // Tapping your own entry does nothing and leaves the activity open.
                if (!EMClient.getInstance().getCurrentUser().equals(user.getUsername())) {
                    // The returned "username" is the specialist's display name, because onResult
                    // builds each EaseUser from getDName.
                    setResult(RESULT_OK, new Intent().putExtra("username", user.getUsername()));
                    finish();
                }

            }
        });
    }

    public void back(View view) {
        finish();
    }

    @Override
    public void onResult(SpecialistEntities specialistEntities) {
        specialists = specialistEntities;
        for (int i = 0; i < specialistEntities.getData().size(); i++) {
            EaseUser easeUser = new EaseUser(specialistEntities.getData().get(i).getDName());//用户名
            // The avatar is a path relative to the clinic API base, so the base is prefixed here.
            easeUser.setAvatar("http://api.clinic.example/chief/" + specialistEntities.getData().get(i).getDAvatar());//头像
            easeUser.setInitialLetter(getInitialLetter(specialistEntities.getData().get(i).getDName()));//用户名的拼音的首字母
            users.add(easeUser);
        }

        // Sorts by initial letter with "#" last, and by nick within the same letter. For example,
        // letters "C", "#" and "A" order as A, C, #, and two "#" entries fall through to the nick
        // comparison.
        Collections.sort(users, new Comparator<EaseUser>() {
            @Override
            public int compare(EaseUser lhs, EaseUser rhs) {
                return compareUsers(lhs, rhs);
            }

            public int compareUsers(EaseUser lhs, EaseUser rhs) {
                // Equal letters, including two "#" entries, are ordered by nick.
                if (lhs.getInitialLetter().equals(rhs.getInitialLetter())) {
                    return lhs.getNick().compareTo(rhs.getNick());
                } else {
                    // A "#" on either side sorts that entry after any letter.
                    if ("#".equals(lhs.getInitialLetter())) {
                        return 1;
                    } else if ("#".equals(rhs.getInitialLetter())) {
                        return -1;
                    }
                    return lhs.getInitialLetter().compareTo(rhs.getInitialLetter());
                }

            }
        });

        if (headerView != null) {
            listView.removeHeaderView(headerView);
            headerView = null;
        }
        // The adapter is rebuilt from the full sorted list on each result.
        listView.setAdapter(new PickUserAdapter(this, 0, users));
    }

    /**
     * Gives the index letter for a name as "A" to "Z", or "#" for empty or null names, names with
     * a leading digit and names that map to no Latin letter.
     */
    public static String getInitialLetter(String username) {
        if (TextUtils.isEmpty(username)) {
            return "#";
        }

        // A leading digit goes straight to "#" without a pinyin lookup; for example "3rd" gives
        // "#".
        if (Character.isDigit(username.toLowerCase().charAt(0))) {
            return "#";
        }

        String letter = "#";
        String c = username.substring(0, 1);
        // Only the first character is looked up, so the letter depends on that character alone.
        ArrayList<PinyinIndexer.PinyinEntry> list = PinyinIndexer.getInstance().getTokens(c);

        // The first token's pinyin decides the letter; for example a pinyin of "li" gives "L".
        if (list != null && list.size() > 0 && list.get(0).pinyin.length() > 0) {
            String c2 = list.get(0).pinyin.substring(0, 1).toUpperCase();
            char ch = c2.charAt(0);
            // A first pinyin character outside A to Z after upper-casing still counts as "#".
            if (ch < 'A' || ch > 'Z') {
                return "#";
            }
            return c2;
        }
        return letter;
    }

    private class PickUserAdapter extends EaseContactAdapter {

        public PickUserAdapter(Context context, int resource, List<EaseUser> objects) {
            super(context, resource, objects);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending poll so it does not run after the activity is gone.
        refreshHandler.removeCallbacks(refreshThread);
    }
}
