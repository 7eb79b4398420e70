/*
 * Base for the app's activities. onCreate registers the activity in ActivityStack, runs
 * beforeContentView, sets the layout from getLayoutId, then calls initData and initListeners;
 * onDestroy hands the activity back to ActivityStack. Every setContentView variant binds the
 * Butter Knife fields, so views are ready when initData runs. A chainable title bar API
 * (setTitleBar first, then the show* methods) wires toolbar buttons to overridable hooks. The
 * start and finish helpers hide the keyboard and apply forward or backward transitions.
 */
package com.daldedex.hospital.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldedex.hospital.R;
import com.daldedex.hospital.utils.ActivityStack;
import com.daldedex.hospital.utils.KeyboardUtils;

/**
 * activity 基类, 可处理通用逻辑和界面
 */
public abstract class BaseActivity extends AppCompatActivity{

    public Toolbar toolbar;
    public ProgressDialog progressDialog;
    /**
     * Set by setTitleBar; when true, back presses also run finishWithAnim.
     */
    public boolean finishOnBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //记录Activity
        ActivityStack.getInstance().pushActivity(this);
        // This hook runs before the layout is set, the only point where a subclass can act before
        // any view exists.
        beforeContentView(savedInstanceState);
        setContentView(getLayoutId());
        // initData runs after binding, so subclasses may use their bound views here.
        initData();
        //设置监听
        initListeners();
    }

    public void beforeContentView(Bundle savedInstanceState){}

    /**
     * When the layout has no toolbar id, toolbar stays null and no title is set. The show* methods
     * then throw, so they need a layout with a toolbar and a prior call to this method.
     */
    public BaseActivity setTitleBar(String title, boolean elevate, boolean finishOnBack){
        this.finishOnBack = finishOnBack;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            // setElevation exists only from API 21, so older devices get a flat toolbar.
            if (Build.VERSION.SDK_INT >= 21 && elevate) {
                toolbar.setElevation(9);
            }
            setSupportActionBar(toolbar);
            ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(title);
        }
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            // The built-in title and up arrow are hidden because the toolbar's own title TextView
            // and back TextView are used instead.
            supportActionBar.setDisplayHomeAsUpEnabled(false);
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
        return this;
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first; finishWithAnim then hides the keyboard and replaces
        // the transition with the backward animation.
        super.onBackPressed();
        if (finishOnBack) {
            finishWithAnim();
        }
    }

    public abstract  int getLayoutId();

    public abstract void initData();

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload binds after the view is set, so fields are bound whichever variant a
        // subclass calls.
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        ButterKnife.bind(this);
    }

    public void initListeners(){}

    @Override
    protected void onDestroy() {
        // Hands this activity to ActivityStack.finishActivity, pairing with the push in onCreate.
        super.onDestroy();
        //关闭Activity
        ActivityStack.getInstance().finishActivity(this);
    }

    public BaseActivity showBackButton() {
        // The back click goes through clickBack, which subclasses can override; by default it
        // finishes with the backward animation.
        TextView mBack = (TextView) toolbar.findViewById(R.id.tv_LeftBack);
        mBack.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBack();
            }
        });
        return this;
    }

    public BaseActivity showRightText(String text) {
        final TextView rightText = (TextView) toolbar.findViewById(R.id.tv_RightText);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(text);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightTextClick(rightText);
            }
        });
        return this;
    }

    public BaseActivity showRightTextColor(String text,int color) {
        final TextView rightText = (TextView) toolbar.findViewById(R.id.tv_RightText);
        rightText.setVisibility(View.VISIBLE);
        // color must be a color resource id, not a color value, because it is resolved through
        // getResources().getColor.
        rightText.setTextColor(getResources().getColor(color));
        rightText.setText(text);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightTextClick(rightText);
            }
        });
        return this;
    }

    public BaseActivity showRightImage(int resId) {
        ImageView rightImag = (ImageView) toolbar.findViewById(R.id.tv_RightImag1);
        rightImag.setVisibility(View.VISIBLE);
        rightImag.setImageResource(resId);
        rightImag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightImageClick();
            }
        });
        return this;
    }

    /**
     * 结束标题栏的链式设置
     */
    public BaseActivity build() {
        // Returns this unchanged; it only ends a call chain.
        return this;
    }

    public void clickBack() {
        finishWithAnim();
    }

    /**
     * Empty hook; override it to react to the right image set by showRightImage.
     */
    public void onRightImageClick() {

    }

    public void onRightTextClick(TextView mTextView) {
    }

    /**
     * 启动activity同时finish掉当前activity
     *
     * @param activityClass
     */
    public void startActivityAndFinish(Class<?> activityClass) {
        // finish is called right after starting, so the user does not return to this activity from
        // the new one.
        startActivityWithAnim(activityClass);
        finish();
    }

    public void startActivityWithAnim(Class<?> ActivityClass) {
        KeyboardUtils.hideSoftInput(this);
        startActivity(new Intent(this, ActivityClass));
        playForwardAnim();
    }

    public void startActivityWithAnim(Intent intent) {
        KeyboardUtils.hideSoftInput(this);
        startActivity(intent);
        playForwardAnim();
    }

    public void startActivityForResultWithAnim(Intent intent, int requestCode) {
        KeyboardUtils.hideSoftInput(this);
        startActivityForResult(intent, requestCode);
        playForwardAnim();
    }

    public void playForwardAnim() {
        // overridePendingTransition applies to the startActivity or finish call just made, which
        // is why the helpers call it last.
        this.overridePendingTransition(R.anim.activity_forward_enter, R.anim.activity_forward_exit);
    }

    public void finishWithAnim() {
        KeyboardUtils.hideSoftInput(this);
        finish();
        playBackwardAnim();
    }

    public void playBackwardAnim() {
        this.overridePendingTransition(R.anim.activity_backward_enter, R.anim.activity_backward_exit);
    }

    public void showProgressDialog(Context context, String msg) {
        // A new dialog is built only when none is showing. A call made while one is visible keeps
        // the old dialog and its message.
        if (progressDialog == null || !progressDialog.isShowing()) {
            this.progressDialog = new ProgressDialog(context);
            progressDialog.requestWindowFeature(Window
                    .FEATURE_NO_TITLE);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(msg);
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Nulling the field lets the next showProgressDialog build a fresh dialog.
            progressDialog = null;
        }
    }
}
