// Stand-in for the EasyPhotos picker library: entry point that makes an album builder.
package com.huantansheng.easyphotos;

import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.engine.ImageEngine;

public final class EasyPhotos {
    private EasyPhotos() {
    }

    public static AlbumBuilder createAlbum(FragmentActivity activity, boolean isShowCamera, boolean isShowGif,
                                           ImageEngine engine) {
        // Unlike EasyPhotos, this stub ignores the camera, GIF and image engine arguments.
        return new AlbumBuilder(activity);
    }
}
