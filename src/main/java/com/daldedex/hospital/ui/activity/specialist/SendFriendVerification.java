/*
 * Sends a friend request, with a typed verification message, to the user whose id arrived in the
 * "id" extra. The title bar's right-hand "send" text submits through VerificationPresenter; when
 * onResult arrives, the screen finishes with RESULT_OK.
 */
package com.daldedex.hospital.ui.activity.specialist;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.daldedex.hospital.R;
import com.daldedex.hospital.callback.VerificationCallbacks;
import com.daldedex.hospital.presenter.VerificationPresenter;
import com.daldedex.hospital.entities.Result;
import com.daldedex.hospital.ui.base.BaseActivity;
import com.daldedex.hospital.utils.HospitalConstants;

public class SendFriendVerification extends BaseActivity implements VerificationCallbacks.VerificationCallback<Result> {
    @BindView(R.id.et_verification) EditText etVerification;
    VerificationPresenter<Result> presenter;
    String friendId;

    @Override public int getLayoutId() {
        return R.layout.aty_send_friend_verification;
    }

    @Override public void initData() {
        setTitleBar("好友验证", true, true).showBackButton().showRightTextColor("发送", R.color.white);
        // friendId is read once here and reused for every send tap.
        friendId = getIntent().getStringExtra("id");
    }

    @Override public void initListeners() {
        super.initListeners();
        presenter = new VerificationPresenter<>(this, this);
    }

    @Override public void onRightTextClick(TextView rightButton) {
        super.onRightTextClick(rightButton);
        // Sends from doctorId to friendId. An empty message is sent as empty text.
        presenter.submitVerification("http://api.example/chief/addNewFriend.php", HospitalConstants.doctorId, friendId, etVerification.getText().toString());
    }

    @Override public void onResult(Result entity) {
        // RESULT_OK is set for every result delivered here; entity is not inspected.
        setResult(RESULT_OK);
        finishWithAnim();
    }
}
