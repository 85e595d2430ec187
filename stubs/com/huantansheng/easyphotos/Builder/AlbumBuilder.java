// Stand-in for the EasyPhotos picker library: asks the system picker for one image (or video) and
// reports it as a file copied into the app's cache folder.
package com.huantansheng.easyphotos.Builder;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.FileIOUtils;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.viterbi.common.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

public class AlbumBuilder {
    private final FragmentActivity activity;
    private boolean onlyVideo;
    private int minSecond = 0;
    private int maxSecond = Integer.MAX_VALUE;
    private SelectCallback callback;

    public AlbumBuilder(FragmentActivity activity) {
        this.activity = activity;
    }

    public AlbumBuilder setCount(int count) {
        return this; // the system picker returns a single item
    }

    /**
     * The authority is ignored here, while the EasyPhotos builder keeps it for the FileProvider
     * its camera capture uses.
     */
    public AlbumBuilder setFileProviderAuthority(String authority) {
        return this;
    }

    /**
     * The flag is ignored, so the picker asks for images unless onlyVideo was called. In
     * EasyPhotos, true shows videos alongside images in the album.
     */
    public AlbumBuilder setVideo(boolean showVideo) {
        return this;
    }

    public AlbumBuilder onlyVideo() {
        onlyVideo = true;
        return this;
    }

    public AlbumBuilder setVideoMinSecond(int seconds) {
        minSecond = seconds;
        return this;
    }

    public AlbumBuilder setVideoMaxSecond(int seconds) {
        maxSecond = seconds;
        return this;
    }

    /**
     * Unlike EasyPhotos, which opens its own album screen, this launches the system
     * ACTION_GET_CONTENT picker through a headless fragment and reports at most one Photo.
     */
    public void start(SelectCallback callback) {
        this.callback = callback;
        PickerFragment fragment = new PickerFragment();
        fragment.builder = this;
        activity.getSupportFragmentManager().beginTransaction()
                .add(fragment, "easyphotos_picker").commitNowAllowingStateLoss();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType(onlyVideo ? "video/*" : "image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        try {
            fragment.launcher.launch(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("没有可用的相册");
            fragment.remove();
            callback.onCancel();
        }
    }

    private void deliver(ActivityResult result) {
        Uri uri = result.getResultCode() == Activity.RESULT_OK && result.getData() != null
                ? result.getData().getData() : null;
        if (uri == null) {
            callback.onCancel();
            return;
        }
        String path = copyToCache(uri);
        if (path == null) {
            ToastUtils.showShort(onlyVideo ? "视频读取失败" : "图片读取失败");
            callback.onCancel();
            return;
        }
        if (onlyVideo) {
            long ms = durationMs(path);
            if (ms >= 0 && (ms < minSecond * 1000L || ms > maxSecond * 1000L)) {
                new File(path).delete();
                ToastUtils.showShort("视频时长需在" + minSecond + "-" + maxSecond + "秒之间");
                callback.onCancel();
                return;
            }
        }
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(path));
        callback.onResult(photos, false);
    }

    private String copyToCache(Uri uri) {
        String ext = onlyVideo ? ".mp4" : ".jpg";
        String name = uri.getLastPathSegment();
        if (name != null) {
            name = name.substring(name.lastIndexOf('/') + 1);
            int dot = name.lastIndexOf('.');
            if (dot > 0 && name.substring(dot + 1).matches("[A-Za-z0-9]{1,5}")) {
                ext = name.substring(dot).toLowerCase(Locale.ROOT);
            }
        }
        File out = null;
        try {
            out = File.createTempFile("pick_", ext, activity.getCacheDir());
            if (FileIOUtils.writeFileFromIS(out, activity.getContentResolver().openInputStream(uri))) {
                return out.getAbsolutePath();
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        if (out != null) {
            out.delete();
        }
        return null;
    }

    private static long durationMs(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? -1 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return -1;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to free
            }
        }
    }

    // Headless fragment that owns the result launcher. FragmentManager only accepts public static
    // fragment classes. After a recreation it has no builder and just removes itself.
    public static class PickerFragment extends Fragment {
        private AlbumBuilder builder;
        private final ActivityResultLauncher<Intent> launcher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), this::onPicked);

        private void onPicked(ActivityResult result) {
            remove();
            if (builder != null) {
                builder.deliver(result);
            }
        }

        private void remove() {
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
