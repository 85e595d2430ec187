/*
 * Binds activity_wallpaper_details.xml by finding five ImageViews once in an inflated root. Unlike
 * most bindings here, it has no setOnClickListener, so any click handling is set on these fields
 * directly.
 */
package com.talnovex.meitu.databinding;

import android.view.View;
import android.widget.ImageView;

import com.talnovex.meitu.R;

/** Binding for activity_wallpaper_details.xml, written by hand as the data-binding compiler would name it. */
public final class ActivityWallpaperDetailsBinding {
    private final View root;
    public final ImageView ivDetails;
    public final ImageView ivDetailsBack;
    public final ImageView ivDetailsShare;
    public final ImageView ivDetailsDownload;
    public final ImageView ivEdit;

    private ActivityWallpaperDetailsBinding(View root) {
        this.root = root;
        ivDetails = root.findViewById(R.id.iv_details);
        ivDetailsBack = root.findViewById(R.id.iv_details_back);
        ivDetailsShare = root.findViewById(R.id.iv_details_share);
        ivDetailsDownload = root.findViewById(R.id.iv_details_download);
        ivEdit = root.findViewById(R.id.iv_edit);
    }

    /**
     * Only wraps a root that is already inflated; a missing id leaves its field null.
     */
    public static ActivityWallpaperDetailsBinding bind(View root) {
        return new ActivityWallpaperDetailsBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
