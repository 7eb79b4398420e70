/*
 * Lets the logged-in doctor type a free-text problem report and send it through a
 * FeedbackSubmitter. The title bar is set up in initData and the presenter is created in
 * initListeners, so clickSubmit depends on initListeners having run first. When a Result arrives,
 * this form is finished and the history screen is opened in its place. The title bar's right text
 * opens the same history screen on top of the form.
 */
package com.daldedex.hospital.ui.activity.mine;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldedex.hospital.R;
import com.daldedex.hospital.callback.FeedbackHistoryCallbacks;
import com.daldedex.hospital.entities.FeedbackHistoryEntities;
import com.daldedex.hospital.entities.Result;
import com.daldedex.hospital.presenter.FeedbackSubmitter;
import com.daldedex.hospital.ui.base.BaseActivity;
import com.daldedex.hospital.utils.HospitalConstants;
import com.daldedex.hospital.utils.KeyboardUtils;

/**
 * 问题反馈
 */

public class MineProblemFeedback extends BaseActivity implements FeedbackHistoryCallbacks.FeedbackHistoryCallback<Result> {

    /**
     * Built with this activity for both constructor arguments; this activity implements the
     * callback interface, so this is where onResult is delivered.
     */
    FeedbackSubmitter<Result> feedbackPresenter;

    @BindView(R.id.et_Content)
    EditText mContent;

    @Override
    public int getLayoutId() {
        return R.layout.aty_mine_problem_feedback;
    }

    @Override
    public void initData() {
        setTitleBar("问题反馈", true, true)
                .showBackButton()
                .showRightTextColor("历史记录", R.color.white);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        feedbackPresenter = new FeedbackSubmitter<>(this, this);
    }

    @OnClick(R.id.ll_Content)
    public void clickContent() {
        // A tap anywhere on the surrounding container opens the soft keyboard for the text field,
        // so the user does not have to hit the EditText itself.
        KeyboardUtils.showSoftInput(this, mContent);
    }

    @OnClick(R.id.btn_Submit)
    public void clickSubmit() {
        // Only a completely empty string is rejected; whitespace-only text such as "   " passes
        // this check and is sent as is.
        if (mContent.getText().toString().equals("")) {
            Toast.makeText(this, "请填写内容", Toast.LENGTH_SHORT).show();
        } else {
            // The doctor id is read from the shared static field at click time, so it reflects the
            // current login. After a logout in MineSettingAty it would be "-1". The text is read
            // again here instead of reusing the value from the check.
            feedbackPresenter.submitFeedback("http://api.example/chief/addBack.php", HospitalConstants.doctorId,
                    "1", mContent.getText().toString());
        }
    }

    @Override
    public void onRightTextClick(TextView rightTextView) {
        super.onRightTextClick(rightTextView);
        // The form is not finished here, so pressing back on the history screen returns to the
        // unsent text.
        startActivityWithAnim(new Intent(this, FeedbackHistoryAty.class));
    }

    @Override
    public void onResult(Result result) {
        // Any Result reaches this point, and none of its fields are checked. The form is then
        // closed and replaced by the history screen, so back does not return to it.
        startActivityAndFinish(FeedbackHistoryAty.class);
    }

    @Override
    public void onFeedbackHistoryLoaded(FeedbackHistoryEntities entities) {

    }
}
