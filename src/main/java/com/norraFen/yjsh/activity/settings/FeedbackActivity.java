/*
 * Collects feedback text and a phone number, checks that both are filled, and submits them through
 * NetManager's feedback call while a loading dialog is shown. Both listener callbacks move back to
 * the UI thread before touching dialogs. On success a confirmation is shown and the screen closes
 * shortly after. On failure the server's message is shown and the input stays in place for another
 * try.
 */
package com.norraFen.yjsh.activity.settings;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.norraFen.yjsh.R;
import com.norraFen.yjsh.base.TitleActivity;
import com.norraFen.yjsh.netModule.NetManager;
import com.norraFen.yjsh.utils.YCUtils;

import ycnet.runchinaup.core.ycimpl.data.YCRespData;
import ycnet.runchinaup.core.ycimpl.response.YCResponseListener;

public class FeedbackActivity extends TitleActivity {
    /**
     * Both fields are read again from their edit texts on every submit attempt, so they only hold
     * the values from the last attempt.
     */
    private String content, tel;
    private QMUIRoundButton commitBtn;

    @Override
    public int loadLayout() {
        return R.layout.activity_feedback_layout;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.feedback);
        commitBtn = findViewById(R.id.feedback_commit_btn);
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitFeedback();
            }
        });
    }

    /**
     * Checks run content first, then phone; the first empty one shows its tip and returns, so no
     * request is sent and no loading dialog appears.
     */
    private void commitFeedback() {
        content = ((EditText) findViewById(R.id.feedback_context_editTxt)).getText().toString();
        if (YCUtils.isEmpty(content)) {
            showMessageDialog(getResources().getString(R.string.feedback_context_not_null_tips));
            return;
        }
        tel = ((EditText) findViewById(R.id.feedback_tel_editTxt)).getText().toString();
        if (YCUtils.isEmpty(tel)) {
            showMessageDialog(getResources().getString(R.string.feedback_tel_not_null_tips));
            return;
        }
        showLoadingDialog("");
        // The third argument is an empty string on every submission.
        NetManager.getNetManager().feedback(content, tel, "", new YCResponseListener<YCRespData>() {
            @Override
            public void onSuccess(YCRespData data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        showMessageDialog(getResources().getString(R.string.feedback_commit_success));
                        // The 1600 ms delay keeps the success message on screen for a moment
                        // before finish() closes the activity.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1600);
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                // The base listener's onError runs first, then the loading dialog is replaced by a
                // failure dialog that shows msg.
                super.onError(code, msg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        showFailDialog(msg);
                    }
                });
            }
        });
    }
}
