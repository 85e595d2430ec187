/*
 * Binds fra_main_one.xml: a list, a container, a tab strip and a pager are found once by id. Only
 * imageView2 receives the click listener.
 */
package com.talnovex.meitu.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.talnovex.meitu.R;

/** Binding for fra_main_one.xml, written by hand as the data-binding compiler would name it. */
public final class FraMainOneBinding {
    private final View root;
    public final RecyclerView recycler;
    /**
     * Typed as ViewGroup so the layout may use any container class for container5.
     */
    public final ViewGroup container5;
    /**
     * The tabs and the pager are held separately; nothing in this binding links one to the other.
     */
    public final TabLayout tabLayout;
    public final ViewPager2 viewpager;

    private FraMainOneBinding(View root) {
        this.root = root;
        recycler = root.findViewById(R.id.recycler);
        container5 = root.findViewById(R.id.container5);
        tabLayout = root.findViewById(R.id.tab_layout);
        viewpager = root.findViewById(R.id.viewpager);
    }

    public static FraMainOneBinding bind(View root) {
        return new FraMainOneBinding(root);
    }

    public View getRoot() {
        return root;
    }

    /** Hands the listener to the views the screen's onClickCallback handles. */
    public void setOnClickListener(View.OnClickListener listener) {
        // imageView2 is the only clickable view wired here; it is found per call and has no field.
        root.findViewById(R.id.imageView2).setOnClickListener(listener);
    }
}
