/*
 * Binds fra_main_my.xml from an inflated root. The ll_gxh row and the st_gxh switch are fields,
 * and one listener goes to five rows, ll_vip among them, with no back button as in the activity
 * version.
 */
package com.talnovex.meitu.databinding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.talnovex.meitu.R;

/** Binding for fra_main_my.xml, written by hand as the data-binding compiler would name it. */
public final class FraMainMyBinding {
    private final View root;
    public final LinearLayout llGxh;
    /**
     * Typed as CompoundButton so any checkable widget in the layout fits.
     */
    public final CompoundButton stGxh;

    private FraMainMyBinding(View root) {
        this.root = root;
        llGxh = root.findViewById(R.id.ll_gxh);
        stGxh = root.findViewById(R.id.st_gxh);
    }

    public static FraMainMyBinding bind(View root) {
        return new FraMainMyBinding(root);
    }

    public View getRoot() {
        return root;
    }

    /** Hands the listener to the views the screen's onClickCallback handles. */
    public void setOnClickListener(View.OnClickListener listener) {
        // These rows are found by id on each call, not cached, so a missing id throws
        // NullPointerException here.
        root.findViewById(R.id.ll_mine_message).setOnClickListener(listener);
        root.findViewById(R.id.ll_mine_about_us).setOnClickListener(listener);
        root.findViewById(R.id.ll_vip).setOnClickListener(listener);
        root.findViewById(R.id.ll_mine_yinsi).setOnClickListener(listener);
        root.findViewById(R.id.ll_mine_tiaokuan).setOnClickListener(listener);
    }
}
