/*
 * Shows a context menu for one chat message and returns the chosen action as the activity result.
 * onCreate picks a layout from the message type and its attributes. The layout's buttons call
 * copy, delete, forward or recall, each of which sets its own result code and then finishes.
 * Touches that fall through to the activity finish it without setting a result.
 */
package com.daldedex.hospital.ui.activity.specialist;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.daldedex.hospital.R;

public class ContextMenuActivity extends EaseBaseActivity {
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "message" extra is required; without it message is null and getType throws.
        EMMessage message = getIntent().getParcelableExtra("message");
        getIntent().getBooleanExtra("ischatroom", false);
        switch (message.getType()) {
            case TXT:
                // Call records are checked before the big-expression flag, so a text message
                // marked as a call always gets the location-style menu.
                if (message.getBooleanAttribute("is_video_call", false) || message.getBooleanAttribute(
                        "is_voice_call", false)) {
                    setContentView(R.layout.em_context_menu_for_location);//视频通话和语音通话
                } else if (message.getBooleanAttribute("em_is_big_expression", false)) {
                    setContentView(R.layout.em_context_menu_for_image);//表情
                } else {
                    setContentView(R.layout.em_context_menu_for_text);//文字消息
                }
                break;
            case LOCATION:
                setContentView(R.layout.em_context_menu_for_location);
                break;
            case IMAGE:
                setContentView(R.layout.em_context_menu_for_image);
                break;
            case VOICE:
                setContentView(R.layout.em_context_menu_for_voice);
                break;
            case VIDEO:
                setContentView(R.layout.em_context_menu_for_video);
                break;
            // File messages reuse the location menu layout.
            case FILE:
                setContentView(R.layout.em_context_menu_for_location);
                break;
        }
    }

    /**
     * Touches that no view consumed end up here and close the menu with the default result, which
     * the caller receives as RESULT_CANCELED.
     */
    @Override public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    public void copy(View view) {
        // RESULT_FIRST_USER is 1, so copy, delete, forward and recall return the codes 1, 2, 3 and
        // 4.
        setResult(RESULT_FIRST_USER);
        finish();
    }

    public void delete(View view) {
        setResult(2);
        finish();
    }

    public void forward(View view) {
        setResult(3);
        finish();
    }

    public void recall(View view) {
        setResult(4);
        finish();
    }
}
