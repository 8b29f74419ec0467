/*
 * Collects a feedback message and a phone number and saves them as a feedback object through Bmob.
 * ClickCommitAction rejects empty text, shows the HUD and starts an asynchronous save. The save
 * callback dismisses the HUD, then finishes the activity on success or keeps the form open with an
 * error toast on failure.
 */
package com.ralrebex.flow;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.ralrebex.tools.feedback;

public class FeedBackActivity extends BaseActivity {

    private KProgressHUD hud;
    private EditText input,phone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        hud = KProgressHUD.create(this);
        hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        hud.setLabel("提交中...");
        input = findViewById(R.id.feedback_input);
        phone = findViewById(R.id.feedback_phone_input);
    }

    public void ClickCommitAction(View v){
        String text = input.getText().toString();
        // Only the message is required, so the phone number may be empty.
        if (text.length() <= 0){
            Toast.makeText(this,"请输入您的诉求",Toast.LENGTH_LONG).show();
            return;
        }
        hud.show();
        feedback feedback = new feedback();
        feedback.setContent(text);
        feedback.setPhone(phone.getText().toString());
        feedback.save(new SaveListener<String>() {
            @Override
            public void done(String s, BmobException e) {
                // The HUD is dismissed before branching, so both outcomes clear it.
                hud.dismiss();
                if(e==null){
                    Toast.makeText(FeedBackActivity.this,"反馈成功,我们将尽快处理",Toast.LENGTH_LONG).show();
                    FeedBackActivity.this.finish();
                }else{
                    e.printStackTrace();
                    Toast.makeText(FeedBackActivity.this,"提交失败,请稍后再试!",Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
