package com.talnovex.meitu.databinding;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.talnovex.meitu.R;

/** Binding for fra_main_two.xml, written by hand as the data-binding compiler would name it. */
public final class FraMainTwoBinding {
    private final View root;
    public final TabLayout tabLayout;
    public final ViewPager2 viewpager;

    /**
     * An id missing from the layout leaves its field null.
     */
    private FraMainTwoBinding(View root) {
        this.root = root;
        tabLayout = root.findViewById(R.id.tab_layout);
        viewpager = root.findViewById(R.id.viewpager);
    }

    /**
     * Binds an already inflated view; nothing is inflated here.
     */
    public static FraMainTwoBinding bind(View root) {
        return new FraMainTwoBinding(root);
    }

    public View getRoot() {
        return root;
    }

    /** The screen's onClickCallback handles no view of this layout, so none gets the listener. */
    public void setOnClickListener(View.OnClickListener listener) {
    }
}
