package com.talnovex.meitu.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnovex.meitu.R;

/** Binding for activity_album.xml, written by hand as the data-binding compiler would name it. */
public final class ActivityAlbumBinding {
    private final View root;
    public final ImageView ivBack;
    public final TextView tvTitle;
    public final RecyclerView recycler;
    public final TextView tvEmpty;

    /**
     * findViewById does not throw; a field stays null if the inflated layout lacks its id.
     */
    private ActivityAlbumBinding(View root) {
        this.root = root;
        ivBack = root.findViewById(R.id.iv_back);
        tvTitle = root.findViewById(R.id.tv_title);
        recycler = root.findViewById(R.id.recycler);
        tvEmpty = root.findViewById(R.id.tv_empty);
    }

    /**
     * Binds an already inflated view; nothing is inflated here.
     */
    public static ActivityAlbumBinding bind(View root) {
        return new ActivityAlbumBinding(root);
    }

    public View getRoot() {
        return root;
    }

    /** Hands the listener to the views the screen's onClickCallback handles. */
    public void setOnClickListener(View.OnClickListener listener) {
        // Only the back button; grid items are not wired here.
        ivBack.setOnClickListener(listener);
    }
}
