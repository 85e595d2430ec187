/*
 * Settings screen with back, feedback, about, terms and privacy entries, each of which opens a
 * shared base screen or closes this one. For one build channel it also hides a row. Click routing
 * runs through the data-binding click listener that bindEvent sets.
 */
package com.talnovex.meitu.ui.mime.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.talnovex.meitu.R;
import com.talnovex.meitu.common.App;
import com.talnovex.meitu.databinding.ActivityMyBinding;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.baseUi.AboutActivity;
import com.viterbi.common.baseUi.FeedbackActivity;
import com.viterbi.common.baseUi.UserPrivacyOrAgreementActivity;

public class MyActivity extends BaseActivity<ActivityMyBinding, BasePresenter>  {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_my);
    }


    @Override
    public void initView() {

        // The channel comes from a static field on App; when it matches this one value, llGxh is
        // hidden.
        if (App.viterbi_app_channel.equals("huawei")){
            binding.llGxh.setVisibility(View.GONE);
        }
        binding.stGxh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            }
        });
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
    }


    @Override
    public void onClickCallback(View view) {
        int id = view.getId();
        // Each id opens its own screen; ids not listed here are ignored.
        if (id == R.id.iv_back) {

            finish();

        }else if (id == R.id.ll_mine_message){
            skipAct(FeedbackActivity.class);
        }else if (id == R.id.ll_mine_about_us){
            skipAct(AboutActivity.class);
        }else if (id == R.id.ll_mine_tiaokuan){
            Intent intent = new Intent(mContext, UserPrivacyOrAgreementActivity.class);
            // Passes the enum constant's name as a string to select the terms text; the privacy
            // branch below passes the privacy constant instead.
            intent.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.agreement.name());
            intent.putExtra("replayCompanyName", "Example Company");
            intent.putExtra("replayAppName", "\u4ed6face\u76f8\u673a");
            intent.putExtra("app_privacy", App.APP_PRIVACY);
            startActivity(intent);
        }else if (id == R.id.ll_mine_yinsi){
            Intent intent = new Intent(mContext, UserPrivacyOrAgreementActivity.class);
            intent.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.privacy.name());
            intent.putExtra("replayCompanyName", "Example Company");
            intent.putExtra("replayAppName","\u4ed6face\u76f8\u673a");
            // Unlike the terms branch, the privacy screen also receives the build channel.
            intent.putExtra("channelType",App.viterbi_app_channel);
            intent.putExtra("app_privacy",App.APP_PRIVACY);
            startActivity(intent);
        }
    }
}
