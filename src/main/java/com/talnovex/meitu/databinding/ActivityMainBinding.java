package com.talnovex.meitu.databinding;

import android.view.View;
import android.widget.RadioButton;

import androidx.viewpager2.widget.ViewPager2;

import com.talnovex.meitu.R;

/** Binding for activity_main.xml, written by hand as the data-binding compiler would name it. */
public final class ActivityMainBinding {
    private final View root;
    public final ViewPager2 mainPage;
    public final RadioButton rbOne;
    public final RadioButton rbMy;
    public final RadioButton rbMine;

    /**
     * An id missing from the layout leaves its field null rather than failing here.
     */
    private ActivityMainBinding(View root) {
        this.root = root;
        mainPage = root.findViewById(R.id.main_page);
        rbOne = root.findViewById(R.id.rb_one);
        rbMy = root.findViewById(R.id.rb_my);
        rbMine = root.findViewById(R.id.rb_mine);
    }

    public static ActivityMainBinding bind(View root) {
        return new ActivityMainBinding(root);
    }

    public View getRoot() {
        return root;
    }

    /** Hands the listener to the views the screen's onClickCallback handles. */
    public void setOnClickListener(View.OnClickListener listener) {
        // Only the camera entry gets the listener; a missing con_camera throws
        // NullPointerException here.
        root.findViewById(R.id.con_camera).setOnClickListener(listener);
    }
}
