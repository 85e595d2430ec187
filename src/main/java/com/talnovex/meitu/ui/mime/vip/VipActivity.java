/*
 * Lists membership products and opens the payment screen for the one tapped. initView builds the
 * adapter with no data and sets the item click, then bindEvent fills it with a single product
 * built in code. The tapped product's type, id and price go to VipPayActivity as intent extras.
 */
package com.talnovex.meitu.ui.mime.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnovex.meitu.R;
import com.talnovex.meitu.databinding.ActivityVipBinding;
import com.talnovex.meitu.entitys.AppProductInfo;
import com.talnovex.meitu.ui.adapter.VipInfoAdapter;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.widget.view.ItemDecorationPading;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 会员开通页面
 */
public class VipActivity extends BaseActivity<ActivityVipBinding, BasePresenter> {
    private VipInfoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_vip);
    }

    @Override
    public void initView() {
        // Starts with no data; bindEvent supplies the list after the click listener and layout
        // manager are set.
        adapter = new VipInfoAdapter(mContext, null, R.layout.cell_vip_info);
        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener<AppProductInfo>() {
            @Override
            public void onItemClick(View view, int postion, AppProductInfo model) {
                // Extra keys come from VipPayActivity's constants so both screens read the same
                // names; with the product from bindEvent this sends vip type 1, id 1001 and price
                // 18.
                Intent intent = new Intent(VipActivity.this, VipPayActivity.class);
                intent.putExtra(VipPayActivity.VIP_TYPE, model.getVip_type());
                intent.putExtra(VipPayActivity.PRODUCT_ID, model.getId());
                intent.putExtra(VipPayActivity.PRODUCT_PRICE, model.getPrice());
                startActivity(intent);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        binding.rvContent.setLayoutManager(manager);
        binding.rvContent.addItemDecoration(new ItemDecorationPading(5));
        binding.rvContent.setAdapter(adapter);
    }

    @Override
    public void bindEvent() {

        // The only product shown: a monthly plan whose original and current price are both 18.
        List<AppProductInfo> list = new ArrayList<>();
        AppProductInfo appProductInfo = new AppProductInfo();
        appProductInfo.setId(1001);
        appProductInfo.setAppid(1291);
        appProductInfo.setProduct_name("月会员");
        appProductInfo.setVip_type(1);
        appProductInfo.setOriginal_price(18f);
        appProductInfo.setPrice(18f);
        list.add(appProductInfo);
        // Replaces whatever the adapter held with this one-item list.
        adapter.addAllAndClear(list);
    }

    @Override
    public void onClickCallback(View view) {

    }

}
