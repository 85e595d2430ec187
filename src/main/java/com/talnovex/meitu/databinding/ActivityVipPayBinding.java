package com.talnovex.meitu.databinding;

import android.view.View;
import android.widget.TextView;

import com.talnovex.meitu.R;

/** Binding for activity_vip_pay.xml, written by hand as the data-binding compiler would name it. */
public final class ActivityVipPayBinding {
    private final View root;
    public final TextView tvPrice;
    public final TextView tvPay;

    /**
     * Either field is null if the layout lacks its id.
     */
    private ActivityVipPayBinding(View root) {
        this.root = root;
        tvPrice = root.findViewById(R.id.tvPrice);
        tvPay = root.findViewById(R.id.tvPay);
    }

    /**
     * Binds an already inflated view; nothing is inflated here.
     */
    public static ActivityVipPayBinding bind(View root) {
        return new ActivityVipPayBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
