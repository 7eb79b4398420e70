/*
 * Lists the doctor's own entry plus each specialist whose phone number appears in the device
 * contacts, grouped by index letter, with a side bar for jumping between letters. initData reads
 * the local phone numbers once. onResume reloads the specialist list through the presenter, and
 * onResult filters it against those numbers, saves the count in the "Contact" prefs, sorts the
 * list and hands it to the adapter. The contacts list is shared with the adapter and the side bar
 * listener, so it is cleared and refilled in place rather than replaced.
 */
package com.daldedex.hospital.ui.activity.specialist;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.daldedex.hospital.R;
import com.daldedex.hospital.callback.AllSpecialistCallbacks;
import com.daldedex.hospital.adapter.MineAllSpecialistAdapter;
import com.daldedex.hospital.entities.Contact;
import com.daldedex.hospital.entities.SpecialistEntities;
import com.daldedex.hospital.presenter.AllSpecialistPresenter;
import com.daldedex.hospital.ui.base.BaseActivity;
import com.daldedex.hospital.utils.ContactSorter;
import com.daldedex.hospital.utils.HospitalConstants;
import com.daldedex.hospital.widegt.WaveSideBar;

import java.util.ArrayList;

public class MineAllSpecialistAty extends BaseActivity implements AllSpecialistCallbacks.AllSpecialistCallback<SpecialistEntities> {
    @BindView(R.id.rv_contacts) RecyclerView rvContacts;
    @BindView(R.id.side_bar) WaveSideBar sideBar;
    AllSpecialistPresenter<SpecialistEntities> presenter;

    ArrayList<String> localPhones;
    MineAllSpecialistAdapter adapter;
    private ArrayList<Contact> contacts;
    SharedPreferences contactPrefs;
    SharedPreferences.Editor prefsEditor;

    @Override public int getLayoutId() {
        return R.layout.aty_mine_all_specialist;
    }

    @Override public void initData() {
        setTitleBar("首席专家", true, true).showBackButton();
        // The only value written to these prefs here is the list size, in onResult.
        contactPrefs = getSharedPreferences("Contact", MODE_PRIVATE);
        contacts = new ArrayList<>();
        localPhones = new ArrayList<>();
        adapter = new MineAllSpecialistAdapter(this, R.layout.item_contacts, contacts);
        rvContacts.setLayoutManager(new LinearLayoutManager(this));
        rvContacts.setAdapter(adapter);
        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override public void onSelectIndexItem(String index) {
                // Relies on contacts already being in sorted order, which onResult
                // ensures.
                for (int i = 0; i < contacts.size(); i++) {
                    // The first entry whose index matches is scrolled to the top with zero offset;
                    // a letter with no entry scrolls nowhere.
                    if (contacts.get(i).getIndex().equals(index)) {
                        ((LinearLayoutManager)rvContacts.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }
            }
        });
        loadLocalPhones();
    }

    private void loadLocalPhones() {
        String[] projection = new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER };
        // A null cursor leaves localPhones empty, so only the doctor's own entry can pass the
        // filter in onResult.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null);
        if (cursor == null) {
            return;
        }
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            // Numbers are stored exactly as the provider returns them, and onResult compares them
            // by exact string equality: a stored "123-4567" does not match "1234567".
            String contactPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            localPhones.add(contactPhone);
        }
        cursor.close();
    }

    @Override protected void onResume() {
        super.onResume();
        // presenter stays null until initListeners runs; once it is set, every return to this
        // screen reloads the list.
        if (presenter != null) {
            presenter.loadSpecialist("http://api.example/chief/getExpFriends.php", HospitalConstants.doctorId);
        }
    }


    @Override public void initListeners() {
        super.initListeners();
        presenter = new AllSpecialistPresenter<>(this, this);
    }

    @Override public void onResult(SpecialistEntities entity) {
        // The list is cleared first so that each reload replaces the list instead of appending to
        // it.
        contacts.clear();
        for (int i = 0; i < entity.getData().size(); i++) {
            SpecialistEntities.DataBean bean = entity.getData().get(i);
            // The entry for the current doctorId is kept whatever its phone; every other entry
            // needs a phone number that is in localPhones.
            if (bean.getDid().equals(HospitalConstants.doctorId)) {
                contacts.add(new Contact(ContactSorter.getIndexLetter(bean.getDName()), bean.getDName(), bean.getDHospital(), bean.getDid(), bean.getDAvatar(),bean.getFflag(),bean.getHXName(),bean.getDProfessionalTitle()));
            } else if (localPhones.contains(bean.getDPhone())) {
                contacts.add(new Contact(ContactSorter.getIndexLetter(bean.getDName()), bean.getDName(), bean.getDHospital(), bean.getDid(), bean.getDAvatar(),bean.getFflag(),bean.getHXName(),bean.getDProfessionalTitle()));
            }
        }
        prefsEditor = contactPrefs.edit();
        // The size is saved before sorting, which does not change it.
        prefsEditor.putInt("size", contacts.size());
        prefsEditor.commit();
        ContactSorter.sortContacts(contacts);
        adapter.setNewData(contacts);
    }
}
