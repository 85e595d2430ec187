package com.talnovex.meitu.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talnovex.meitu.R;

/** Binding for activity_vip.xml, written by hand as the data-binding compiler would name it. */
public final class ActivityVipBinding {
    private final View root;
    public final RecyclerView rvContent;

    /**
     * The field is null if the layout lacks rv_content.
     */
    private ActivityVipBinding(View root) {
        this.root = root;
        rvContent = root.findViewById(R.id.rv_content);
    }

    /**
     * Binds an already inflated view; nothing is inflated here.
     */
    public static ActivityVipBinding bind(View root) {
        return new ActivityVipBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
