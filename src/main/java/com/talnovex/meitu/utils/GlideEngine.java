/*
 * Lets the EasyPhotos picker load its images through Glide: loadPhoto passes the uri straight to
 * Glide, bound to the given context.
 */
package com.talnovex.meitu.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.engine.ImageEngine;

/** The picker's image loader, backed by Glide. */
public class GlideEngine implements ImageEngine {
    @Override
    public void loadPhoto(Context context, Uri uri, ImageView imageView) {
        Glide.with(context).load(uri).into(imageView);
    }
}
