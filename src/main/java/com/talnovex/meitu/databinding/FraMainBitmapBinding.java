package com.talnovex.meitu.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talnovex.meitu.R;

/** Binding for fra_main_bitmap.xml, written by hand as the data-binding compiler would name it. */
public final class FraMainBitmapBinding {
    private final View root;
    public final RecyclerView recycler;

    /**
     * The field is null if the layout lacks recycler.
     */
    private FraMainBitmapBinding(View root) {
        this.root = root;
        recycler = root.findViewById(R.id.recycler);
    }

    /**
     * Binds an already inflated view; nothing is inflated here.
     */
    public static FraMainBitmapBinding bind(View root) {
        return new FraMainBitmapBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
