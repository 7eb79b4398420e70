/*
 * Base for fragments: onCreateView lets the subclass build its view, then calls initData and
 * initListeners before returning it. setTitleBar installs the fragment's toolbar as the hosting
 * activity's action bar. It must run before the show* methods, which read the toolbar field. The
 * navigation helpers hide the keyboard and apply the forward transition on the host activity.
 */
package com.daldedex.hospital.ui.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldedex.hospital.R;
import com.daldedex.hospital.ui.activity.MainActivity;
import com.daldedex.hospital.utils.KeyboardUtils;

public abstract class BaseFragment extends Fragment{

    /**
     * Null until setTitleBar runs, and still null if the view has no toolbar id.
     */
    Toolbar toolbar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = createContentView(inflater, container, savedInstanceState);
        // initData and initListeners run inside onCreateView, before the view is returned and
        // attached, so getView() still returns null in them.
        initData();
        initListeners();
        return view;
    }

    protected abstract View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    protected abstract void initData();

    public BaseFragment setTitleBar(String title, View v) {
        toolbar = (Toolbar) v.findViewById(R.id.toolbar);
        // The host is cast to MainActivity, so calling this from a fragment hosted in another
        // activity throws ClassCastException.
        MainActivity activity = (MainActivity) getActivity();
        if (toolbar != null) {
            // Elevation is always applied on API 21+, unlike BaseActivity, where it depends on a
            // flag.
            if (Build.VERSION.SDK_INT >= 21) {
                toolbar.setElevation(9);
            }
            activity.setSupportActionBar(toolbar);
            ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(title);
        }
        ActionBar supportActionBar = activity.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(false);
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
        return this;
    }

    protected void initListeners() {
    }

    public BaseFragment showBackButton() {
        // Only makes the left image visible; no click listener is attached here.
        ImageView leftImg = (ImageView) toolbar.findViewById(R.id.title_left_img);
        leftImg.setVisibility(View.VISIBLE);
        return this;
    }

    public BaseFragment showRightImage1(int resId) {
        ImageView rightImag = (ImageView) toolbar.findViewById(R.id.tv_RightImag1);
        rightImag.setVisibility(View.VISIBLE);
        rightImag.setImageResource(resId);
        rightImag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightImage1Click();
            }
        });
        return this;
    }

    public BaseFragment showRightImage2(int resId) {
        ImageView rightImag = (ImageView) toolbar.findViewById(R.id.tv_RightImag2);
        rightImag.setVisibility(View.VISIBLE);
        rightImag.setImageResource(resId);
        rightImag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the first image hook, this one receives the clicked view.
                onRightImage2Click(v);
            }
        });
        return this;
    }

    public void onRightImage1Click() {
    }

    public void onRightImage2Click(View v) {
    }

    public void startActivityWithAnim(Class<?> ActivityClass) {
        KeyboardUtils.hideSoftInput(getActivity());
        startActivity(new Intent(getActivity(), ActivityClass));
        playForwardAnim();
    }

    public void startActivityWithAnim(Intent intent) {
        KeyboardUtils.hideSoftInput(getActivity());
        startActivity(intent);
        playForwardAnim();
    }

    public void startActivityForResultWithAnim(Intent intent, int requestCode) {
        KeyboardUtils.hideSoftInput(getActivity());
        // The activity is started from the fragment, so the result is delivered to this fragment's
        // onActivityResult.
        startActivityForResult(intent, requestCode);
        playForwardAnim();
    }

    public void startFragmentActivityForResult(Intent intent, int requestCode) {
        KeyboardUtils.hideSoftInput(getActivity());
        // The activity is started from the host activity, so the result goes to the activity's
        // onActivityResult rather than the fragment's.
        getActivity().startActivityForResult(intent, requestCode);
        playForwardAnim();
    }

    public void playForwardAnim() {
        // The transition is set on the host activity, since overridePendingTransition is an
        // Activity method. getActivity must be non-null, so these helpers need an attached
        // fragment.
        getActivity().overridePendingTransition(R.anim.activity_forward_enter, R.anim.activity_forward_exit);
    }

}
