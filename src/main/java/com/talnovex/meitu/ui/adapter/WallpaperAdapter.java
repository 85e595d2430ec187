/*
 * Shows each wallpaper's thumbnail by handing its url string to Glide, which loads it into the
 * row's image.
 */
package com.talnovex.meitu.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talnovex.meitu.R;
import com.talnovex.meitu.entitys.WallpaperEntity;
import com.viterbi.common.base.BaseRecylerAdapter;

import java.util.List;

/** Wallpaper thumbnails, loaded from their urls. */
public class WallpaperAdapter extends BaseRecylerAdapter<WallpaperEntity> {

    public WallpaperAdapter(Context context, List<WallpaperEntity> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void onBind(ViewHolder holder, int position, WallpaperEntity item) {
        ImageView iv = holder.getView(R.id.iv);
        Glide.with(context).load(item.getUrl()).into(iv);
    }
}
