/*
 * Activity listing the files of one of the camera's two output folders, chosen by the intent's
 * mode extra. Files are sorted newest first and shown as Glide thumbnails in a three-column grid.
 * Whichever of the grid and the empty hint applies is shown. The back button only finishes the
 * screen.
 */
package com.talnovex.meitu.ui.mime.album;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.talnovex.meitu.R;
import com.talnovex.meitu.databinding.ActivityAlbumBinding;
import com.talnovex.meitu.ui.mime.camera.CameraActivity;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.BaseRecylerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The camera's saved work: extra "mode" 0 lists the photos and 1 the videos, newest first, in a
 * three-column grid, with a hint when there are none.
 */
public class AlbumActivity extends BaseActivity<ActivityAlbumBinding, BasePresenter> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_album);
    }

    @Override
    public void initView() {
        // A missing extra reads as 0, so any mode other than 1 opens the photo list.
        boolean video = getIntent().getIntExtra("mode", 0) == 1;
        binding.tvTitle.setText(video ? "视频" : "照片");

        // The folder paths are CameraActivity constants, so this screen lists whatever that screen
        // saved there.
        List<File> files = listFiles(video ? CameraActivity.VIDEO_PATHS : CameraActivity.PHOTO_PATHS);
        binding.recycler.setLayoutManager(new GridLayoutManager(mContext, 3));
        binding.recycler.setAdapter(new AlbumAdapter(mContext, files, R.layout.item_album));
        // Exactly one of the grid and the empty hint is visible. With no files, only the hint
        // shows.
        binding.recycler.setVisibility(files.isEmpty() ? View.GONE : View.VISIBLE);
        binding.tvEmpty.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindEvent() {
        // All clicks go through the binding's single listener to onClickCallback.
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View view) {
        // iv_back is the only view ActivityAlbumBinding wires, so it is the only case handled.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    /** The folder's files, newest first (file names are dates, so they break ties). */
    private static List<File> listFiles(String path) {
        // The filter drops subfolders. listFiles returns null if the folder is missing or
        // unreadable, and that case yields an empty list.
        File[] files = new File(path).listFiles(File::isFile);
        if (files == null) {
            return new ArrayList<>();
        }
        // The array is copied into an ArrayList so the adapter gets an ordinary resizable list.
        List<File> list = new ArrayList<>(Arrays.asList(files));
        list.sort((a, b) -> {
            // The arguments are swapped, so a file modified at 2000 comes before one modified at
            // 1000. When the times are equal, names compare in reverse, so b.jpg precedes a.jpg.
            int c = Long.compare(b.lastModified(), a.lastModified());
            return c != 0 ? c : b.getName().compareTo(a.getName());
        });
        return list;
    }

    /**
     * Static so it holds no reference to the activity; it only needs the context passed in.
     */
    private static class AlbumAdapter extends BaseRecylerAdapter<File> {

        AlbumAdapter(Context context, List<File> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        protected void onBind(ViewHolder holder, int position, File item) {
            ImageView iv = holder.getView(R.id.iv);
            // Glide shows a frame for video files.
            Glide.with(context).load(item).into(iv);
        }
    }
}
