// Stand-in for the maker's base library (com.viterbi.common): shows the user agreement or the privacy
// policy (extra "type"), naming the company and app it is given, with the app's own privacy text.
package com.viterbi.common.baseUi;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class UserPrivacyOrAgreementActivity extends AppCompatActivity {
    public enum PRIVACY {
        privacy, agreement
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PRIVACY type = PRIVACY.valueOf(getIntent().getStringExtra("type"));
        String company = getIntent().getStringExtra("replayCompanyName");
        String app = getIntent().getStringExtra("replayAppName");
        String text;
        if (type == PRIVACY.privacy) {
            setTitle("隐私政策");
            text = "隐私政策\n\n" + company + "（以下简称“我们”）深知个人信息对您的重要性。本政策说明《" + app
                    + "》如何收集、使用和保护您的信息。\n\n" + getIntent().getStringExtra("app_privacy")
                    + "\n\n渠道：" + getIntent().getStringExtra("channelType");
        } else {
            setTitle("用户协议");
            text = "用户协议\n\n欢迎使用《" + app + "》。本协议是您与" + company
                    + "之间关于使用本软件的约定。使用本软件即表示您同意本协议。";
        }
        TextView content = new TextView(this);
        content.setPadding(32, 32, 32, 32);
        content.setText(text);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(content);
        setContentView(scroll);
    }
}
