/*
 * Hosts a two-page pager of photo and video record lists with a tab strip above it. initView calls
 * initTabs, which builds the pager adapter and the tab colour listener once, then refills the
 * pages and rebinds the tabs on each call. Tabs carry custom TextViews that start grey and turn
 * dark when selected, so the selection listener relies on every tab having a TextView custom view.
 */
package com.talnovex.meitu.ui.mime.main.fra;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.talnovex.meitu.R;
import com.talnovex.meitu.databinding.FraMainTwoBinding;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.baseUi.baseAdapter.ViewPager2Adapter;

import java.util.ArrayList;
import java.util.List;

public class TwoMainFragment extends BaseFragment<FraMainTwoBinding, BasePresenter> {

    public static TwoMainFragment newInstance() {
        return new TwoMainFragment();
    }

    private ViewPager2Adapter viewPagerAdapter;
    /**
     * Kept so a repeat initTabs call can detach the previous tab binding before a new one is
     * attached.
     */
    private TabLayoutMediator mMediator;

    @Override
    public void initView() {
        initTabs();
    }
    private PhotoFragment photoFragment;
    private VideoFragment videoFragment;

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
    }

    private void initTabs() {
        if (viewPagerAdapter == null) {
            viewPagerAdapter = new ViewPager2Adapter(this);
            // A limit of 2 keeps both pages retained while switching between the two tabs.
            binding.viewpager.setOffscreenPageLimit(2);
            binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                // The cast holds only because onConfigureTab gives every tab a TextView as its
                // custom view.
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    ((TextView) tab.getCustomView()).setTextColor(getResources().getColor(R.color.colorBlack333, null));

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    ((TextView) tab.getCustomView()).setTextColor(getResources().getColor(R.color.colorGrey999, null));
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            binding.viewpager.setAdapter(viewPagerAdapter);
        }

        // Emptying the adapter first keeps a repeat call from leaving four pages instead of two.
        viewPagerAdapter.clearAllFragment();

        // Title order must match the addFragment order below, since onConfigureTab picks a title
        // by page position: 0 is photo, 1 is video.
        List<String> mTitle = new ArrayList<>();
        mTitle.add(getString(R.string.title_photo));
        mTitle.add(getString(R.string.title_video));

        photoFragment = PhotoFragment.newInstance();
        videoFragment = VideoFragment.newInstance();



        viewPagerAdapter.addFragment(photoFragment);
        viewPagerAdapter.addFragment(videoFragment);


        if (mMediator != null) {
            mMediator.detach();
        }
        //使用mMediator将tablayout和viewpager进行关联
        mMediator = new TabLayoutMediator(binding.tabLayout, binding.viewpager, new TabLayoutMediator.TabConfigurationStrategy() {

            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                String s = mTitle.get(position);
                TextView tabText = new TextView(mContext);
                tabText.setText(s);
                tabText.setTextColor(getResources().getColor(R.color.colorGrey999, null));
                tabText.setGravity(Gravity.CENTER);
                tab.setCustomView(tabText);
            }
        });
        // attach requires the pager to already have an adapter, which is why setAdapter runs in
        // the first-time block above.
        mMediator.attach();
        // Tells the pager its page list changed after the clear and re-add.
        viewPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClickCallback(View v) {

        switch (v.getId()) {

        }
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_two;
    }
}
