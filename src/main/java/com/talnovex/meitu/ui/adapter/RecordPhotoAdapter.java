/*
 * Grid adapter for saved works. Each row loads its record's file with Glide, and in edit mode a
 * checkbox shows each record's selected flag.
 */
package com.talnovex.meitu.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talnovex.meitu.R;
import com.talnovex.meitu.entitys.RecordEntity;
import com.viterbi.common.base.BaseRecylerAdapter;

import java.io.File;
import java.util.List;

/** Saved works: the image, or a frame of the video, with its selection box in edit mode. */
public class RecordPhotoAdapter extends BaseRecylerAdapter<RecordEntity> {
    /**
     * When false, every row's checkbox is hidden.
     */
    private boolean show;

    public RecordPhotoAdapter(Context context, List<RecordEntity> list, int layoutId) {
        super(context, list, layoutId);
    }

    public void setShow(boolean show) {
        this.show = show;
        // Every row shows or hides its box, so all visible rows are rebound rather than one.
        notifyDataSetChanged();
    }

    @Override
    protected void onBind(ViewHolder holder, int position, RecordEntity item) {
        ImageView iv = holder.getView(R.id.iv);
        Glide.with(context).load(new File(item.getPath())).into(iv);
        CheckBox select = holder.getView(R.id.cb_select);
        // Visibility and checked state are set on every bind because rows are recycled and would
        // otherwise keep another record's box.
        select.setVisibility(show ? View.VISIBLE : View.GONE);
        select.setChecked(item.isSe());
    }
}
