/*
 * Looks up the camera screen's views once by id from an already inflated root and keeps them as
 * fields. A single setOnClickListener call then routes the clicks of eleven views to one listener;
 * four of those views are fetched by id on each call and are not kept as fields.
 */
package com.talnovex.meitu.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.otaliastudios.cameraview.CameraView;
import com.talnovex.meitu.R;
import com.talnovex.meitu.widget.view.CameraIndicator;
import com.talnovex.meitu.widget.view.TimerView;

/** Binding for activity_camera.xml, written by hand as the data-binding compiler would name it. */
public final class ActivityCameraBinding {
    private final View root;
    /**
     * CameraView comes from the otaliastudios camera library, the same library whose Filters
     * FilterProvide turns into Filter instances.
     */
    public final CameraView camera;
    public final ImageView light;
    public final TextView proportion;
    public final ImageView pic;
    public final TextView reversal;
    public final TextView repair;
    public final TextView filter;
    public final TextView point;
    /**
     * Typed as ViewGroup so the XML may use any container class for these two views without
     * changing this binding.
     */
    public final ViewGroup layout;
    public final ViewGroup watermark;
    public final LinearLayout llEffectContainer;
    /**
     * Both are custom widgets of this app; TimerView is the mm:ss counter that startTimer and
     * stopTimer drive.
     */
    public final CameraIndicator indicator;
    public final TimerView time;

    /**
     * findViewById returns null for an id the layout lacks, so a dropped view leaves its field
     * null rather than failing here.
     */
    private ActivityCameraBinding(View root) {
        this.root = root;
        camera = root.findViewById(R.id.camera);
        light = root.findViewById(R.id.light);
        proportion = root.findViewById(R.id.proportion);
        pic = root.findViewById(R.id.pic);
        reversal = root.findViewById(R.id.reversal);
        repair = root.findViewById(R.id.repair);
        filter = root.findViewById(R.id.filter);
        point = root.findViewById(R.id.point);
        layout = root.findViewById(R.id.layout);
        watermark = root.findViewById(R.id.watermark);
        llEffectContainer = root.findViewById(R.id.ll_effect_container);
        indicator = root.findViewById(R.id.indicator);
        time = root.findViewById(R.id.time);
    }

    /**
     * Nothing is inflated here; root must already be the inflated activity_camera layout, and each
     * call builds a new binding.
     */
    public static ActivityCameraBinding bind(View root) {
        return new ActivityCameraBinding(root);
    }

    public View getRoot() {
        return root;
    }

    /** Hands the listener to the views the screen's onClickCallback handles. */
    public void setOnClickListener(View.OnClickListener listener) {
        reversal.setOnClickListener(listener);
        proportion.setOnClickListener(listener);
        pic.setOnClickListener(listener);
        light.setOnClickListener(listener);
        // These four views have no field and are looked up on every call, so an id missing from
        // the layout throws NullPointerException here.
        root.findViewById(R.id.w_date).setOnClickListener(listener);
        root.findViewById(R.id.w_div).setOnClickListener(listener);
        root.findViewById(R.id.w_position).setOnClickListener(listener);
        root.findViewById(R.id.take).setOnClickListener(listener);
        filter.setOnClickListener(listener);
        point.setOnClickListener(listener);
        repair.setOnClickListener(listener);
    }
}
