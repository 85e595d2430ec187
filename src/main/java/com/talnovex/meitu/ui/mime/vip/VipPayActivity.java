/*
 * Shows the price of the product chosen on the membership list and offers a pay button. initView
 * reads the product type, id and price from the launching intent, and a pay tap shows the loading
 * dialog.
 */
package com.talnovex.meitu.ui.mime.vip;

import android.os.Bundle;
import android.view.View;

import com.talnovex.meitu.R;
import com.talnovex.meitu.databinding.ActivityVipPayBinding;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.base.BasePresenter;

public class VipPayActivity extends BaseActivity<ActivityVipPayBinding, BasePresenter> {
    public static String VIP_TYPE = "vip_type";
    public static String PRODUCT_ID = "product_id";
    public static String PRODUCT_PRICE = "product_price";

    /**
     * These starting values equal the fallbacks used when an extra is missing: type 1, id 0, price
     * 0.
     */
    private int vip_type = 1;
    private int product_id = 0;
    private float price = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_vip_pay);
    }

    @Override
    public void initView() {
        vip_type = getIntent().getIntExtra(VIP_TYPE, 1);
        product_id = getIntent().getIntExtra(PRODUCT_ID, 0);
        price = getIntent().getFloatExtra(PRODUCT_PRICE, 0);
        // String concatenation formats the float, so a price of 18 shows as 18.0.
        binding.tvPrice.setText("" + price);
    }

    @Override
    public void bindEvent() {
        // The activity itself is the listener, so pay taps reach onClickCallback.
        binding.tvPay.setOnClickListener(this);
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.tvPay:
                showLoadingDialog();
                break;
        }
    }

}
