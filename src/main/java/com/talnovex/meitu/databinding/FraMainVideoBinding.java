/*
 * Binds fra_main_video.xml: a list, edit controls and a warning text are found by id once. Clicks
 * on the con_edit container and on the delete text go to one listener.
 */
package com.talnovex.meitu.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnovex.meitu.R;

/** Binding for fra_main_video.xml, written by hand as the data-binding compiler would name it. */
public final class FraMainVideoBinding {
    private final View root;
    public final RecyclerView recycler;
    /**
     * ivEdit and tvEdit are kept for updating their look; they get no listener of their own here.
     */
    public final ImageView ivEdit;
    public final TextView tvEdit;
    public final TextView tvDelete;
    public final TextView tvWarn;

    private FraMainVideoBinding(View root) {
        this.root = root;
        recycler = root.findViewById(R.id.recycler);
        ivEdit = root.findViewById(R.id.iv_edit);
        tvEdit = root.findViewById(R.id.tv_edit);
        tvDelete = root.findViewById(R.id.tv_delete);
        tvWarn = root.findViewById(R.id.tv_warn);
    }

    public static FraMainVideoBinding bind(View root) {
        return new FraMainVideoBinding(root);
    }

    public View getRoot() {
        return root;
    }

    /** Hands the listener to the views the screen's onClickCallback handles. */
    public void setOnClickListener(View.OnClickListener listener) {
        // con_edit has no field and is found on each call; a missing id would throw
        // NullPointerException.
        root.findViewById(R.id.con_edit).setOnClickListener(listener);
        tvDelete.setOnClickListener(listener);
    }
}
