/*
 * Binds SpecialistDetailsAty's WebView, container and three TextViews by id. Clicks on the three
 * TextViews all go to the activity's single onViewClicked handler, which switches on the view id.
 * unbind nulls the fields and removes the listeners.
 */
package com.daldedex.hospital.ui.activity.specialist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldedex.hospital.R;

public class SpecialistDetailsAty_ViewBinding<T extends SpecialistDetailsAty> implements Unbinder {
    protected T target;

    /**
     * The clicked views are kept here so unbind can remove their listeners after the target's
     * fields are nulled.
     */
    private View hisShareView;
    private View addFriendView;
    private View chatView;

    @UiThread
    public SpecialistDetailsAty_ViewBinding(final T target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_SpecialList, "field 'mWebView'", WebView.class);
        View hisShare = Utils.findRequiredView(source, R.id.tv_His_Share, "field 'mHisShare' and method 'onViewClicked'");
        target.mHisShare = Utils.castView(hisShare, R.id.tv_His_Share, "field 'mHisShare'", TextView.class);
        hisShareView = hisShare;
        // Butter Knife's debouncing listener ignores clicks that arrive in quick succession, which
        // keeps a fast double tap from running onViewClicked twice.
        hisShare.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View addFriend = Utils.findRequiredView(source, R.id.tv_AddFriend, "field 'mAddFriend' and method 'onViewClicked'");
        target.mAddFriend = Utils.castView(addFriend, R.id.tv_AddFriend, "field 'mAddFriend'", TextView.class);
        addFriendView = addFriend;
        addFriend.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View chat = Utils.findRequiredView(source, R.id.tv_Chat, "field 'mChat' and method 'onViewClicked'");
        target.mChat = Utils.castView(chat, R.id.tv_Chat, "field 'mChat'", TextView.class);
        chatView = chat;
        chat.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The container is bound without a listener; initData hides it together with the chat
        // button.
        target.mChatLayout = Utils.findRequiredViewAsType(source, R.id.frame_Layout, "field 'mChatLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mWebView = null;
        target.mHisShare = null;
        target.mAddFriend = null;
        target.mChat = null;
        target.mChatLayout = null;

        // Listeners are cleared before the view references are dropped, so the views stop holding
        // the anonymous listeners that capture target.
        hisShareView.setOnClickListener(null);
        hisShareView = null;
        addFriendView.setOnClickListener(null);
        addFriendView = null;
        chatView.setOnClickListener(null);
        chatView = null;

        this.target = null;
    }
}
