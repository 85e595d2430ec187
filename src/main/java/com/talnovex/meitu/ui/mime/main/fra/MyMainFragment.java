/*
 * Settings-style page whose clicks open the feedback, about, membership, privacy policy and user
 * agreement screens. initView hides one row for a single distribution channel. bindEvent hands
 * onClickCallback to the binding, and onClickCallback picks the target screen by view id.
 */
package com.talnovex.meitu.ui.mime.main.fra;

import android.content.Intent;
import android.view.View;

import com.talnovex.meitu.R;
import com.talnovex.meitu.common.App;
import com.talnovex.meitu.databinding.FraMainMyBinding;
import com.talnovex.meitu.ui.mime.vip.VipActivity;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.baseUi.AboutActivity;
import com.viterbi.common.baseUi.FeedbackActivity;
import com.viterbi.common.baseUi.UserPrivacyOrAgreementActivity;

public class MyMainFragment extends BaseFragment<FraMainMyBinding, BasePresenter> {

    public static MyMainFragment newInstance() {
        return new MyMainFragment();
    }

    @Override
    public void initView() {
        // The row is hidden only when the build channel equals this exact value; any other channel
        // keeps it visible.
        if (App.viterbi_app_channel.equals("huawei")) {
            binding.llGxh.setVisibility(View.GONE);
        }

        binding.stGxh.setOnCheckedChangeListener((buttonView, isChecked) -> {
        });
    }

    @Override
    public void bindEvent() {
        // Layout clicks reach onClickCallback through the binding, so a new clickable row also
        // needs a case in that switch.
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View view) {
        Intent intent;
        // Ids with no case here are ignored.
        switch (view.getId()) {
            case R.id.ll_mine_message: //意见反馈
                skipAct(FeedbackActivity.class);
                break;
            case R.id.ll_mine_about_us: //关于我们
                skipAct(AboutActivity.class);
                break;
            case R.id.ll_vip: //vip
                startActivity(new Intent(getLifecycleActivity(), VipActivity.class));
                break;
            case R.id.ll_mine_yinsi: //隐私政策
                // Privacy and agreement open the same screen and differ in the type extra; only
                // the privacy case also passes the channel.
                intent = new Intent(getContext(), UserPrivacyOrAgreementActivity.class);
                intent.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.privacy.name());
                intent.putExtra("replayCompanyName", "示例软件工作室");
                intent.putExtra("replayAppName", "他face相机");
                intent.putExtra("channelType", App.viterbi_app_channel);
                intent.putExtra("app_privacy", App.APP_PRIVACY);
                startActivity(intent);
                break;
            case R.id.ll_mine_tiaokuan:  //用户协议
                intent = new Intent(getContext(), UserPrivacyOrAgreementActivity.class);
                intent.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.agreement.name());
                intent.putExtra("replayCompanyName", "示例软件工作室");
                intent.putExtra("replayAppName", "他face相机");
                intent.putExtra("app_privacy", App.APP_PRIVACY);
                startActivity(intent);
                break;
        }
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_my;
    }
}
