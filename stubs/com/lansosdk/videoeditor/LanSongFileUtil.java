// Stand-in for the LanSong video SDK's LanSongFileUtil: only the folders the app sets before a video edit.
package com.lansosdk.videoeditor;

import android.content.Context;

import java.io.File;

public final class LanSongFileUtil {
    public static String DEFAULT_DIR_BASE;
    // The folder last given to setFileDir; EditVideoActivity saves its output there.
    public static String FILE_DIR;

    private LanSongFileUtil() {
    }

    public static void setDEFAULT_DIR(Context context) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        DEFAULT_DIR_BASE = base.getAbsolutePath() + "/lansongBox/";
    }

    public static void setFileDir(String dir) {
        FILE_DIR = dir;
        if (dir != null) {
            new File(dir).mkdirs();
        }
    }
}
