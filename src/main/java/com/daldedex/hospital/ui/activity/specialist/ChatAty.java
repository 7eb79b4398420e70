/*
 * Hosts a ChatFragment for one conversation, using the "title" extra as the screen title, with a
 * right-hand text button that opens SpecialistDetailsAty for the "contact" extra.
 */
package com.daldedex.hospital.ui.activity.specialist;

import android.content.Intent;
import android.widget.TextView;

import com.hyphenate.easeui.ui.EaseChatFragment;
import com.daldedex.hospital.R;
import com.daldedex.hospital.entities.Contact;
import com.daldedex.hospital.ui.base.BaseActivity;
import com.daldedex.hospital.ui.frag.ChatFragment;

public class ChatAty extends BaseActivity {
    private EaseChatFragment chatFragment;
    private Contact contact;
    @Override public int getLayoutId() {
        return R.layout.aty_chat;
    }

    @Override public void initData() {
        setTitleBar(getIntent().getStringExtra("title"), true, true).showBackButton()
                .showRightTextColor("资料", R.color.white);
        chatFragment = new ChatFragment();
        Intent intent = getIntent();
        contact = intent.getParcelableExtra("contact");
        // "flag" is put on this activity's own intent before its extras are copied into the
        // fragment arguments, so the fragment receives it along with the caller's extras.
        intent.putExtra("flag", 2);
        chatFragment.setArguments(intent.getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
    }

    @Override public void onRightTextClick(TextView textView) {
        super.onRightTextClick(textView);
        // contact is passed along as read in initData, with type "chat".
        startActivityWithAnim(new Intent(this,SpecialistDetailsAty.class).putExtra("contact",contact).putExtra("type","chat"));
    }
}
