/*
 * Backs the phone's contacts with a content provider registered under the com.android.contacts
 * authority, and adds doctors to the test server whose phones match those contacts. The tests then
 * check the specialist list on MineAllSpecialistAty, its side index and the details screen's
 * actions. The static cursor is shared between open(), which fills it, and the provider, which
 * returns it. The provider must therefore be registered after the cursor is built.
 */
package com.daldedex.hospital.specialist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.daldedex.hospital.R;
import com.daldedex.hospital.ui.activity.specialist.ChatAty;
import com.daldedex.hospital.ui.activity.specialist.MineAllSpecialistAty;
import com.daldedex.hospital.ui.activity.specialist.SpecialistDetailsAty;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

/** 首席专家: the specialists among the phone's contacts, and a specialist's details. */
public class ChiefSpecialistsTest extends SpecialistTestBase {
    /**
     * The field is static because Robolectric creates Phones itself; every query returns whichever
     * cursor open() built last.
     */
    static MatrixCursor phones;

    /** The device's contacts: one phone number per row. */
    public static class Phones extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Uri, projection, selection and order are all ignored, so every query gets the same
            // two columns, display_name and data1.
            return phones;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    MineAllSpecialistAty open() throws InterruptedException {
        login("1");
        // Two numbers match existing doctors 王芳 and 刘强, and the loop adds 15 more.
        phones = new MatrixCursor(new String[]{"display_name", "data1"});
        phones.addRow(new Object[]{"王芳", "13800000002"});
        phones.addRow(new Object[]{"刘强", "13800000003"});
        // i runs from 10 to 24, and each copy of doctor 3 gets a new id, name and phone from
        // 13900000010 to 13900000024. Copying into a new map leaves the seeded row unchanged.
        for (int i = 10; i < 25; i++) {
            Map<String, Object> doctor = new LinkedHashMap<>(server.db.find("doctor", "Did", "3"));
            doctor.put("Did", "" + i);
            doctor.put("DName", "周医生" + i);
            doctor.put("DPhone", "139000000" + i);
            server.db.insert("doctor", doctor);
            phones.addRow(new Object[]{"周医生", "139000000" + i});
        }
        // The provider is registered after the cursor is filled and before the screen that queries
        // it opens.
        Robolectric.setupContentProvider(Phones.class, "com.android.contacts");
        return fromTab(R.id.tv_AllSpecialist, MineAllSpecialistAty.class);
    }

    @Test
    public void specialistsInContactsWithSideIndex() throws Exception {
        MineAllSpecialistAty a = open();
        RecyclerView rv = a.findViewById(R.id.rv_contacts);
        // The 17 contact numbers give 18 rows and a stored size of 18; row 17, the last, is the
        // signed-in doctor, marked 自己.
        assertEquals(18, rv.getAdapter().getItemCount());
        assertEquals(18, a.getSharedPreferences("Contact", Context.MODE_PRIVATE).getInt("size", 0));
        assertEquals("添加好友", text(row(rv, 0), R.id.tv_friend));
        assertEquals("已添加", text(row(rv, 1), R.id.tv_friend));
        assertEquals("自己", text(row(rv, 17), R.id.tv_friend));
        assertEquals("Z", text(row(rv, 2), R.id.tv_index));

        // Robolectric lays nothing out on its own, so the list is given a fixed 480 by 400 size
        // before and after the touch.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 400);
        View side = a.findViewById(R.id.side_bar);
        side.layout(0, 0, 30, 270);
        // The bar is given a 30 by 270 size, and the touch goes down at y 255. The assertion
        // expects this to scroll the list to row 2, where the Z group of 周医生 rows starts.
        side.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 255, 0));
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 400);
        // The second layout is needed so the visible position reflects the scroll.
        assertEquals(2, ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void detailsAddChatShare() throws Exception {
        MineAllSpecialistAty a = open();
        RecyclerView rv = a.findViewById(R.id.rv_contacts);
        click(row(rv, 0));
        SpecialistDetailsAty liu = next(a, SpecialistDetailsAty.class);
        // Row 0 is 刘强 (Did 3), whose page URL carries his Did.
        assertEquals("http://serv2.expert-portal.example/chief/expertDetail.php?Did=3",
                shadowOf((WebView) liu.findViewById(R.id.web_SpecialList)).getLastLoadedUrl());
        assertTrue(shown(liu.getWindow().getDecorView(), R.id.tv_AddFriend));
        click(liu.findViewById(R.id.tv_RightImag1));
        Intent send = shadowOf(liu).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        click(liu.findViewById(R.id.tv_His_Share));
        assertEquals("3", shadowOf(liu).getNextStartedActivity().getStringExtra("Did"));
        click(liu.findViewById(R.id.tv_AddFriend));
        Intent request = shadowOf(liu).getNextStartedActivity();
        assertEquals("3", request.getStringExtra("id"));
        // An OK result from the add-friend screen closes the details screen.
        shadowOf(liu).receiveResult(request, Activity.RESULT_OK, null);
        assertTrue(liu.isFinishing());

        click(row(rv, 1));
        SpecialistDetailsAty wang = next(a, SpecialistDetailsAty.class);
        click(wang.findViewById(R.id.tv_Chat));
        ChatAty chat = next(wang, ChatAty.class);
        assertEquals("doctor2", chat.getIntent().getStringExtra("userId"));
        click(chat.findViewById(R.id.tv_RightText));
        // Details opened from a chat hide the chat button.
        assertEquals(View.GONE, next(chat, SpecialistDetailsAty.class).findViewById(R.id.tv_Chat).getVisibility());

        click(row(rv, 17));
        click(next(a, SpecialistDetailsAty.class).findViewById(R.id.tv_AddFriend));
        // Row 17 is the signed-in doctor, and adding yourself is refused.
        assertEquals("不能添加自己为好友", toast());
    }
}
