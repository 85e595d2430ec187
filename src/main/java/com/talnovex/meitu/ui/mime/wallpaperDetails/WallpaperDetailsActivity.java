/*
 * Shows one wallpaper passed in the intent, downloads its image through the presenter and lets the
 * user save, share or edit it. initView reads the WallpaperEntity, asks the presenter for the raw
 * image bytes, which getBitmapSuccess decodes into the bitmap field, and separately has Glide load
 * the same URL into the image view. Save, share and edit each ask for storage permission first,
 * then write the bitmap to the gallery once and reuse that path through saveFileName. Edit opens
 * EditImageActivity through the launcher, whose callback stores the edited file in the record
 * table.
 */
package com.talnovex.meitu.ui.mime.wallpaperDetails;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.talnovex.meitu.R;
import com.talnovex.meitu.dao.DatabaseManager;
import com.talnovex.meitu.databinding.ActivityWallpaperDetailsBinding;
import com.talnovex.meitu.entitys.RecordEntity;
import com.talnovex.meitu.entitys.WallpaperEntity;
import com.talnovex.meitu.utils.VTBTimeUtils;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.utils.VtbFileUtil;
import com.viterbi.common.utils.VtbShareUtils;
import com.viterbi.common.utils.XXPermissionManager;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import java.io.File;
import java.io.InputStream;

public class WallpaperDetailsActivity extends BaseActivity<ActivityWallpaperDetailsBinding, WallpaperDetailsContract.Presenter> implements WallpaperDetailsContract.View {

    /**
     * Null when the intent lacks the "wallpaperDetails" extra; each button except back checks it
     * and shows an error toast instead.
     */
    private WallpaperEntity mWallpaper;
    /**
     * Set only by getBitmapSuccess, so it stays null until the download finishes, and also when
     * the bytes cannot be decoded.
     */
    private Bitmap bitmap;
    /**
     * Gallery path from the first save that returns one; later save, share and edit clicks reuse
     * it instead of writing another copy.
     */
    private String saveFileName;
    /**
     * Only a RESULT_OK result carrying data is recorded, and only if the editor's
     * output file decodes to a bitmap, so a cancelled or failed edit leaves no record.
     */
    private ActivityResultLauncher launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                // Same key that editImageClick sets to the target path, so savePath is the file
                // the editor was told to write.
                String savePath = result.getData().getStringExtra("extra_output");
                Bitmap editedBitmap = ImageUtils.getBitmap(savePath);
                if (editedBitmap != null) {
                    RecordEntity entity = new RecordEntity();
                    entity.setCreateTime(VTBTimeUtils.currentDateParserLong());
                    entity.setPath(savePath);
                    entity.setName(new File(savePath).getName());
                    entity.setType("type_bitmap");
                    DatabaseManager.getInstance(mContext).getRecordDao().insert(entity);
                }
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_wallpaper_details);

    }

    @Override
    public void initView() {
        // The presenter has to exist before the getBitmap call a few lines below uses it.
        createPresenter(new WallpaperDetailsPresenter(this));

        mWallpaper = (WallpaperEntity) getIntent().getSerializableExtra("wallpaperDetails");

        if (mWallpaper != null) {
            // The image on screen comes from Glide, but save, share and edit work on the bitmap
            // from this separate request, so they have data only after getBitmapSuccess has run.
            presenter.getBitmap(mWallpaper.getUrl());

            Glide.with(mContext).load(mWallpaper.getUrl()).into(binding.ivDetails);
        }

        VTBEventMgr.getInstance().statEventActivity(this);
    }

    @Override
    public void bindEvent() {
        // All four buttons share the activity as listener and are told apart by view id in
        // onClickCallback.
        binding.ivDetailsBack.setOnClickListener(this);
        binding.ivDetailsShare.setOnClickListener(this);
        binding.ivDetailsDownload.setOnClickListener(this);
        binding.ivEdit.setOnClickListener(this);
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.iv_details_back:
                finish();
                break;
            case R.id.iv_details_download:
                if (mWallpaper == null) {
                    ToastUtils.showShort(getString(R.string.error_bitmap_show));
                    return;
                }

                // The callback runs after the permission answer; if not every permission is
                // granted, nothing happens.
                XXPermissionManager.requestPersmissionsWithoutRepeat(this, true, false, new XXPermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean isAllSucceed) {
                        if (isAllSucceed) {
                            // With no decoded bitmap nothing is saved and the download error toast
                            // shows.
                            if (bitmap != null) {
                                if (TextUtils.isEmpty(saveFileName)) {
                                    // The name is the current time plus ".gif" when the URL ends
                                    // in ".gif", otherwise ".jpg"; a URL ending in "a.gif" gives
                                    // "<time>.gif".
                                    saveFileName = VtbFileUtil.saveImageToGalleryJPG(mContext, bitmap, "dearxy", VTBTimeUtils.currentDateParserLong() + (mWallpaper.getUrl().endsWith(".gif") ? ".gif" : ".jpg"), true);
                                }
                                ToastUtils.showShort(getString(R.string.success_bitmap_save));
                            } else {
                                ToastUtils.showShort(getString(R.string.error_bitmap_down));
                            }
                        }
                    }
                }, "android.permission.MANAGE_EXTERNAL_STORAGE");
                break;
            case R.id.iv_details_share:
                if (mWallpaper == null) {
                    ToastUtils.showShort(getString(R.string.error_bitmap_show));
                    return;
                }

                XXPermissionManager.requestPersmissionsWithoutRepeat(this, true, false, new XXPermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean isAllSucceed) {
                        if (isAllSucceed) {
                            if (TextUtils.isEmpty(saveFileName)) {
                                saveFileName = VtbFileUtil.saveImageToGalleryJPG(mContext, bitmap, "dearxy", VTBTimeUtils.currentDateParserLong() + (mWallpaper.getUrl().endsWith(".gif") ? ".gif" : ".jpg"), true);
                            }

                            // An empty path means the save gave no file, so there is nothing to
                            // share and an error toast shows instead.
                            if (TextUtils.isEmpty(saveFileName)) {
                                ToastUtils.showShort(getString(R.string.error_bitmap_save));
                                return;
                            }

                            // The authority string must match a FileProvider declared for the app,
                            // or the share cannot build a content URI for the file.
                            VtbShareUtils.shareFile(mContext, "com.wpftfac.xgzk.fileProvider", saveFileName);
                        }
                    }
                }, "android.permission.MANAGE_EXTERNAL_STORAGE");

                break;
            case R.id.iv_edit:
                if (mWallpaper == null) {
                    ToastUtils.showShort(getString(R.string.error_bitmap_show));
                    return;
                }

                XXPermissionManager.requestPersmissionsWithoutRepeat(this, true, false, new XXPermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean isAllSucceed) {
                        if (isAllSucceed) {
                            if (TextUtils.isEmpty(saveFileName)) {
                                saveFileName = VtbFileUtil.saveImageToGalleryJPG(mContext, bitmap, "dearxy", VTBTimeUtils.currentDateParserLong() + (mWallpaper.getUrl().endsWith(".gif") ? ".gif" : ".jpg"), true);
                            }

                            if (TextUtils.isEmpty(saveFileName)) {
                                ToastUtils.showShort(getString(R.string.error_bitmap_save));
                                return;
                            }

                            if (!TextUtils.isEmpty(saveFileName)) {
                                // The editor opens the saved gallery copy, not the downloaded
                                // stream.
                                editImageClick(saveFileName);
                            }
                        }
                    }
                }, "android.permission.MANAGE_EXTERNAL_STORAGE");

                break;
            default:
                break;
        }
    }

    @Override
    public void hideLoading() {
        // Closes the loading dialog that the presenter opens in getBitmap.
        hideLoadingDialog();
    }

    @Override
    public void getBitmapSuccess(InputStream inputStream) {
        if (inputStream != null) {
            // decodeStream returns null for data it cannot decode, which leaves bitmap null.
            bitmap = BitmapFactory.decodeStream(inputStream);
        } else {
            ToastUtils.showShort(getString(R.string.error_bitmap_down));
        }
    }

    private void editImageClick(String path) {

        Intent intent = new Intent(mContext, EditImageActivity.class);
        intent.putExtra("file_path", path);
        // Output goes to the app's "dearxy" folder as "<time>.jpg", and the launcher callback
        // reads this path back from "extra_output".
        intent.putExtra("extra_output", VtbFileUtil.getBaseFilePath(mContext, "dearxy") + "/" + VTBTimeUtils.currentDateParserLong() + ".jpg");
        // The result arrives in the launcher callback declared with the fields.
        launcher.launch(intent);
    }
}
