/*
 * Runs a camera screen that previews through a camera view, takes photos and records videos, and
 * lets the user add filters and movable text watermarks before shooting. Clicks go through
 * onClickCallback to helpers that switch facing, aspect ratio, flash and panels. take() picks a
 * full picture, a picture snapshot or a video snapshot, and MyCameraListener saves each result,
 * shows it as the thumbnail and adds it to the device gallery. Watermark bubbles are tracked in
 * mViews and drawn onto the preview and snapshots, so while any exist, capture is forced to a
 * snapshot. A separate path picks one gallery photo, opens an image editor and records the edited
 * file in the database.
 */
package com.talnovex.meitu.ui.mime.camera;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.FileCallback;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Engine;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.filter.Filter;
import com.otaliastudios.cameraview.filter.Filters;
import com.otaliastudios.cameraview.gesture.Gesture;
import com.otaliastudios.cameraview.gesture.GestureAction;
import com.otaliastudios.cameraview.internal.CropHelper;
import com.otaliastudios.cameraview.overlay.OverlayLayout;
import com.otaliastudios.cameraview.size.AspectRatio;
import com.otaliastudios.cameraview.size.Size;
import com.talnovex.meitu.R;
import com.talnovex.meitu.common.App;
import com.talnovex.meitu.common.FilterProvide;
import com.talnovex.meitu.dao.DatabaseManager;
import com.talnovex.meitu.databinding.ActivityCameraBinding;
import com.talnovex.meitu.entitys.FilterEntity;
import com.talnovex.meitu.entitys.RecordEntity;
import com.talnovex.meitu.ui.mime.album.AlbumActivity;
import com.talnovex.meitu.utils.DimenUtil;
import com.talnovex.meitu.utils.GPSUtils;
import com.talnovex.meitu.utils.GlideEngine;
import com.talnovex.meitu.utils.VTBTimeUtils;
import com.talnovex.meitu.widget.view.CameraIndicator;
import com.talnovex.meitu.widget.view.stickerview.BubbleInputDialog;
import com.talnovex.meitu.widget.view.stickerview.BubbleTextView;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.utils.VtbFileUtil;
import com.viterbi.common.utils.XXPermissionManager;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class CameraActivity extends BaseActivity<ActivityCameraBinding, BasePresenter> {

    public static final String SIZE1_1 = "1:1";
    public static final String SIZE4_3 = "4:3";
    public static final String SIZE9_16 = "9:16";
    /**
     * Both folders are resolved when the class loads, from App.myContext, so that context must
     * already be set before this activity class is first touched.
     */
    public static final String VIDEO_PATHS = VtbFileUtil.getBaseFilePath(App.myContext, "videos");
    public static final String PHOTO_PATHS = VtbFileUtil.getBaseFilePath(App.myContext, "photos");

    private Facing facing;
    private Flash flash;
    private long firstTime = 0;
    /**
     * Current aspect state, one of "full" or the three SIZE constants; setSize() steps through
     * them as full, 4:3, 9:16, 1:1 and back to full.
     */
    private String nowSize = "full";
    private BubbleInputDialog mBubbleInputDialog;
    /**
     * Watermark bubbles currently attached to the camera view, in stacking order with the topmost
     * last; take() reads its size to decide between snapshot and full picture.
     */
    private ArrayList<View> mViews = new ArrayList<>();
    private ValueAnimator mEffectAnimator;
    /**
     * One shared params object reused for every aspect change; setSize() only overwrites its width
     * and height, so earlier values never linger.
     */
    private RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_camera);
        // Camera, audio, storage and location are asked for at creation; the camera is bound to
        // the lifecycle only from the success callback.
        checkPermissions();
    }

    @Override
    public void initView() {
        // The listener is created here and registered in bindEvent(), so initView() must have run
        // first or a null listener would be added.
        listener = new MyCameraListener();
        initIndicator();
        setCamera();
        addEffectView();
    }

    @Override
    public void networkstateChange(boolean state) {

    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
        binding.camera.addCameraListener(listener);
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.reversal:
                setFacing();
                break;
            case R.id.proportion:
                setSize();
                break;
            case R.id.pic:
                Bundle bundle = new Bundle();
                // AlbumActivity gets 0 when the camera is in picture mode and 1 in video mode, so
                // it can show the matching kind of media.
                bundle.putInt("mode", binding.camera.getMode().equals(Mode.PICTURE) ? 0 : 1);
                skipAct(AlbumActivity.class, bundle);
                break;
            case R.id.light:
                setFlash();
                break;
            case R.id.w_date:
                addBubble(VTBTimeUtils.getCurrentDate());
                // Each watermark choice adds one bubble and then closes the watermark panel.
                binding.watermark.setVisibility(View.GONE);
                break;
            case R.id.w_div:
                addBubble(getString(R.string.warn_edit_words));
                binding.watermark.setVisibility(View.GONE);
                break;
            case R.id.w_position:
                // Location permission is asked each time the position watermark is chosen; without
                // it only a toast is shown and no bubble is added.
                XXPermissionManager.requestPersmissionsWithoutRepeat(this, true, false, new XXPermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean success) {
                        if (success) {
                            getPositionGps();
                            binding.watermark.setVisibility(View.GONE);
                        } else {
                            ToastUtils.showShort(getString(R.string.warn_per_open));
                        }
                    }
                }, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");

                break;
            case R.id.take:
                take();
                break;
            case R.id.filter:
                // Opening the filter strip closes the watermark panel, and the point button below
                // does the reverse, so at most one of the two panels is shown at a time.
                binding.layout.setVisibility(View.VISIBLE);
                binding.watermark.setVisibility(View.GONE);
                break;
            case R.id.point:
                binding.watermark.setVisibility(View.VISIBLE);
                binding.layout.setVisibility(View.GONE);
                break;
            case R.id.repair:
                startEditImage();
                break;
        }
    }

    private ActivityResultLauncher launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                // The result of the location settings screen carries nothing used here; the user
                // must tap the position button again once location is on.
                result.getData();
            }
        }
    });

    /**
     * Adds a bubble with the address of the last known location. If no location provider is
     * enabled, it opens the system location settings instead and adds nothing.
     */
    private void getPositionGps() {
        if (!GPSUtils.isLocationProviderEnabled(mContext)) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            launcher.launch(intent);//跳转定位设置界面
        } else {
            //获取当前位置信息
            Location location = GPSUtils.getLastLocation();
            // With no cached fix yet, nothing is added and no message is shown, so the tap appears
            // to do nothing.
            if (location != null)
                addBubble("► " + GPSUtils.getAddress(location.getLatitude(), location.getLongitude()));
        }
    }

    private MyCameraListener listener;

    /**
     * Sets up the camera view: three frame-processing threads and pool slots, gestures for zoom,
     * tap focus, long-press capture and vertical exposure scroll, picture mode, no filter, a GL
     * preview surface, the Camera2 engine and a 60 fps preview target.
     */
    private void setCamera() {
        binding.camera.setFrameProcessingExecutors(3);
        binding.camera.setFrameProcessingPoolSize(3);
        binding.camera.mapGesture(Gesture.PINCH, GestureAction.ZOOM);
        binding.camera.mapGesture(Gesture.TAP, GestureAction.AUTO_FOCUS);
        binding.camera.mapGesture(Gesture.LONG_TAP, GestureAction.TAKE_PICTURE);
        binding.camera.mapGesture(Gesture.SCROLL_VERTICAL, GestureAction.EXPOSURE_CORRECTION);
        binding.camera.setMode(Mode.PICTURE);
        binding.camera.setFilter(Filters.NONE.newInstance());
        // A GL surface preview is what lets the camera view apply the filters chosen in
        // addEffectView().
        binding.camera.setPreview(com.otaliastudios.cameraview.controls.Preview.GL_SURFACE);
        binding.camera.setEngine(Engine.CAMERA2);
        binding.camera.setPreviewFrameRate(60f);
    }

    /**
     * Fills the filter strip with one item per FilterEntity, in list order, so child index j in
     * the container always matches filterAll index j in the click handler below.
     */
    private void addEffectView() {
        List<FilterEntity> filterAll = FilterProvide.getFilterAll();
        binding.llEffectContainer.removeAllViews();
        for (int i = 0; i < filterAll.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_video_effect, binding.llEffectContainer, false);
            TextView tv = view.findViewById(R.id.tv);
            ImageView iv = view.findViewById(R.id.iv);
            tv.setText(filterAll.get(i).getName());
            int finalI = i;
            // On tap, every item is visited: the tapped one expands its label if not yet checked
            // and its filter is applied, and any other item still checked collapses. This keeps
            // exactly the tapped entry marked checked.
            view.setOnClickListener(v -> {
                for (int j = 0; j < binding.llEffectContainer.getChildCount(); j++) {
                    View child = binding.llEffectContainer.getChildAt(j);
                    TextView tv_j = child.findViewById(R.id.tv);
                    FilterEntity filterEntity = filterAll.get(j);
                    if (j == finalI) {
                        if (!filterEntity.isChecked()) {
                            openEffectAnimation(tv_j, filterEntity, true);
                        }
                        Filter filter = FilterProvide.getFilter(filterEntity.getKey());
                        // Item 0 hides no flash button; any other filter hides it and turns flash
                        // off, since filtered output needs a snapshot, which take() uses only with
                        // flash off, and snapshots always shoot without flash.
                        if (finalI != 0) {
                            binding.light.setVisibility(View.INVISIBLE);
                            binding.camera.setFlash(Flash.OFF);
                            binding.light.setImageResource(R.mipmap.light_off);
                        } else {
                            binding.light.setVisibility(View.VISIBLE);
                        }
                        binding.camera.setFilter(filter);

                        // Choosing a filter also closes the strip; tapping filter again reopens
                        // it.
                        binding.layout.setVisibility(View.INVISIBLE);

                    } else {
                        if (filterEntity.isChecked()) {
                            openEffectAnimation(tv_j, filterEntity, false);
                        }
                    }
                }
            });
            binding.llEffectContainer.addView(view);
        }
    }

    /**
     * Creates a text bubble with the given text, wires delete, edit toggle, text edit and
     * bring-to-front actions, and attaches it full-size and centered over the camera view.
     */
    private void addBubble(String text) {
        // A new dialog is made on every call and stored in the field, so each bubble's onClick
        // opens whichever dialog was created most recently.
        mBubbleInputDialog = new BubbleInputDialog(CameraActivity.this);
        final BubbleTextView bubbleTextView = new BubbleTextView(CameraActivity.this, Color.WHITE, 0);
        bubbleTextView.setText(text);
        bubbleTextView.setImageResource(R.drawable.shape_watermark_bg);
        bubbleTextView.setOperationListener(new BubbleTextView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Removal from mViews matters for take(): once the last bubble is deleted,
                // pictures may again use the full capture path with flash.
                mViews.remove(bubbleTextView);
                binding.camera.removeView(bubbleTextView);
            }

            @Override
            public void onEdit(BubbleTextView bubbleTextView) {
                if (bubbleTextView.getInEdit()) {
                    bubbleTextView.setInEdit(false);
                } else {
                    bubbleTextView.setInEdit(true);
                }
            }

            @Override
            public void onClick(BubbleTextView bubbleTextView) {
                mBubbleInputDialog.setBubbleTextView(bubbleTextView);
                mBubbleInputDialog.show();
            }

            @Override
            public void onTop(BubbleTextView bubbleTextView) {
                // Moves the bubble to the end of mViews, the topmost slot. Example: with bubbles
                // [A, B, C], tapping top on A gives [B, C, A]; tapping on C returns early.
                int position = mViews.indexOf(bubbleTextView);
                if (position == mViews.size() - 1) {
                    //已经在最上面
                    return;
                }
                View topView = mViews.remove(position);
                mViews.add(mViews.size(), topView);
            }
        });

        mBubbleInputDialog.setCompleteCallBack(new BubbleInputDialog.CompleteCallBack() {
            @Override
            public void onComplete(View view, String text) {
                ((BubbleTextView) view).setText(text);
            }
        });

        // These flags draw the bubble on the live preview and on picture and video snapshots. A
        // full takePicture() result does not go through the overlay, which is why take() forces a
        // snapshot while bubbles exist.
        OverlayLayout.LayoutParams lp = new OverlayLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.drawOnPreview = true;
        lp.drawOnPictureSnapshot = true;
        lp.drawOnVideoSnapshot = true;
        lp.gravity = Gravity.CENTER;
        binding.camera.addView(bubbleTextView, lp);
        mViews.add(bubbleTextView);
    }

    /**
     * In picture mode, a snapshot is taken when flash is off or any bubble exists, so filters and
     * watermarks end up in the image. Flash is then forced off and its icon updated to match. Only
     * with flash on or auto and no bubbles is a full picture taken. In video mode, each call
     * toggles recording.
     */
    private void take() {
        if (binding.camera.getMode().equals(Mode.PICTURE)) {
            if (binding.camera.getFlash().equals(Flash.OFF) || mViews.size() > 0) {
                binding.light.setImageResource(R.mipmap.light_off);
                binding.camera.setFlash(Flash.OFF);
                binding.camera.takePictureSnapshot();
            } else {
                binding.camera.takePicture();
            }
        } else if (binding.camera.getMode().equals(Mode.VIDEO)) {
            // Stopping resets the timer text and brings the controls back; starting records a
            // snapshot video, which includes overlays and the filter, into VIDEO_PATHS named by
            // the current date, and hides the controls.
            if (binding.camera.isTakingVideo()) {
                binding.camera.stopVideo();
                binding.time.stopTimer();
                binding.time.setText("00:00");
                show();
            } else {
                binding.time.startTimer();
                binding.camera.takeVideoSnapshot(new File(VIDEO_PATHS, VTBTimeUtils.getNowDate() + ".mp4"));
                hide();
            }
        }
    }

    /**
     * Receives camera results. Pictures are written to PHOTO_PATHS and videos are already on disk;
     * in both cases the file becomes the thumbnail in binding.pic and is copied to the system
     * gallery.
     */
    class MyCameraListener extends CameraListener {
        @Override
        public void onCameraError(@NonNull CameraException exception) {
            super.onCameraError(exception);
        }

        @Override
        public void onCameraClosed() {
            super.onCameraClosed();
        }

        @Override
        public void onPictureTaken(@NonNull PictureResult result) {
            super.onPictureTaken(result);
            // The file is named from the current date; shots landing on the same name would write
            // to the same path.
            result.toFile(new File(PHOTO_PATHS, VTBTimeUtils.getNowDate() + ".jpg"), new FileCallback() {
                @Override
                public void onFileReady(@Nullable File file) {
                    // A failed write hands over no file.
                    if (file == null) {
                        ToastUtils.showShort(getString(R.string.error_bitmap_save));
                        return;
                    }
                    Glide.with(mContext).load(file.getAbsoluteFile()).into(binding.pic);
                    //保存图片到相册
                    try {
                        // Inserts a copy into the system image gallery; a missing file is only
                        // logged, and the thumbnail shown above stays.
                        MediaStore.Images.Media.insertImage(mContext.getContentResolver(), file.getAbsolutePath(), file.getName(),null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onVideoTaken(@NonNull VideoResult result) {
            super.onVideoTaken(result);
            // The result file is the one passed to takeVideoSnapshot() in take(), so it already
            // sits in VIDEO_PATHS.
            String absolutePath = result.getFile().getAbsolutePath();
            Glide.with(mContext).load(absolutePath).into(binding.pic);
            //保存视频到相册
            VtbFileUtil.saveVideoToAlbum(mContext, absolutePath);
        }
    }

    /**
     * Hides every control during video recording so that only the capture button and the timer
     * stay usable.
     */
    private void hide() {
        binding.reversal.setVisibility(View.INVISIBLE);
        binding.proportion.setVisibility(View.INVISIBLE);
        binding.light.setVisibility(View.INVISIBLE);
        binding.repair.setVisibility(View.INVISIBLE);
        binding.filter.setVisibility(View.INVISIBLE);
        binding.point.setVisibility(View.INVISIBLE);
        binding.pic.setVisibility(View.INVISIBLE);
        binding.indicator.setVisibility(View.INVISIBLE);
        binding.layout.setVisibility(View.INVISIBLE);
        binding.watermark.setVisibility(View.INVISIBLE);
    }

    /**
     * Restores the controls hidden in hide(), except the filter strip and the watermark panel,
     * which stay hidden until their buttons are tapped again.
     */
    private void show() {
        binding.reversal.setVisibility(View.VISIBLE);
        binding.proportion.setVisibility(View.VISIBLE);
        binding.light.setVisibility(View.VISIBLE);
        binding.repair.setVisibility(View.VISIBLE);
        binding.filter.setVisibility(View.VISIBLE);
        binding.point.setVisibility(View.VISIBLE);
        binding.pic.setVisibility(View.VISIBLE);
        binding.indicator.setVisibility(View.VISIBLE);
    }

    /**
     * Steps the preview size one state forward. From 1:1 it goes back to full screen; otherwise it
     * computes the largest centered crop of the screen size with the next ratio and resizes the
     * camera view to it. Example on a 1080x2340 screen: 4:3 gives 1080x810, 9:16 gives 1080x1920
     * and 1:1 gives 1080x1080.
     */
    private void setSize() {
        if (nowSize.equals(SIZE1_1)) {
            params.width = App.screenWidth;
            params.height = App.screenHeight;
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            binding.proportion.setText("Full");
            nowSize = "full";
            binding.camera.setLayoutParams(params);
            return;
        }
        AspectRatio ratio = null;
        // If nowSize ever held a value other than the four known ones, ratio would stay null here.
        if (nowSize.equals("full")) {
            ratio = AspectRatio.parse(SIZE4_3);
            binding.proportion.setText(SIZE4_3);
            nowSize = SIZE4_3;
        } else if (nowSize.equals(SIZE4_3)) {
            ratio = AspectRatio.parse(SIZE9_16);
            binding.proportion.setText(SIZE9_16);
            nowSize = SIZE9_16;
        } else if (nowSize.equals(SIZE9_16)) {
            ratio = AspectRatio.parse(SIZE1_1);
            binding.proportion.setText(SIZE1_1);
            nowSize = SIZE1_1;
        }
        Rect rect = CropHelper.computeCrop(new Size(App.screenWidth, App.screenHeight), ratio);
        params.width = rect.width();
        params.height = rect.height();
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        binding.camera.setLayoutParams(params);
    }

    /**
     * Switches between back and front; any facing other than BACK goes to BACK.
     */
    private void setFacing() {
        facing = binding.camera.getFacing();
        if (facing.equals(Facing.BACK)) {
            binding.camera.setFacing(Facing.FRONT);
        } else {
            binding.camera.setFacing(Facing.BACK);
        }
    }

    /**
     * Only runs while the camera is open, so the icon cannot drift from a flash value the camera
     * never applied. A toast is shown on switching to ON and on leaving ON.
     */
    private void setFlash() {
        // Cycles OFF -> AUTO -> ON -> OFF
        if (!binding.camera.isOpened()) {
            return;
        }
        flash = binding.camera.getFlash();
        if (flash.equals(Flash.OFF)) {
            binding.camera.setFlash(Flash.AUTO);
            binding.light.setImageResource(R.mipmap.light_auto);
        } else if (flash.equals(Flash.ON)) {
            binding.camera.setFlash(Flash.OFF);
            binding.light.setImageResource(R.mipmap.light_off);
            ToastUtils.showShort(getString(R.string.warn_camera_flash_lamp));
        } else if (flash.equals(Flash.AUTO)) {
            binding.camera.setFlash(Flash.ON);
            binding.light.setImageResource(R.mipmap.light_on);
            ToastUtils.showShort(getString(R.string.warn_camera_flash_lamp));
        }
    }

    /**
     * Sets up the two mode tabs. Index 0 switches to picture mode and stops and hides the timer;
     * index 1 switches to video mode and shows the timer.
     */
    private void initIndicator() {
        CameraIndicator.Tab[] tabs = new CameraIndicator.Tab[]{
                new CameraIndicator.Tab() {
                    @Override
                    public String getText() {
                        return "拍照";
                    }
                },
                new CameraIndicator.Tab() {
                    @Override
                    public String getText() {
                        return "视频";
                    }
                }
        };
        binding.indicator.setTabs(tabs);
        binding.indicator.setOnSelectedChangedListener(new CameraIndicator.OnSelectedChangedListener() {
            @Override
            public void onChange(int index, CameraIndicator.Tab tag) {
                if (index == 0) {
                    binding.camera.setMode(Mode.PICTURE);
                    binding.time.stopTimer();
                    binding.time.setVisibility(View.INVISIBLE);
                }
                if (index == 1) {
                    binding.camera.setMode(Mode.VIDEO);
                    binding.time.setTag("00:00");
                    binding.time.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * On success, binding the camera to the activity lifecycle lets the camera view open and close
     * itself with the activity; on refusal nothing is bound and the preview stays closed.
     */
    private void checkPermissions() {
        XXPermissionManager.requestPersmissionsWithoutRepeat(this, true, false, new XXPermissionManager.PermissionListener() {
            @Override
            public void requestResult(boolean success) {
                if (success) {
                    binding.camera.setLifecycleOwner(mContext);
                }
            }
        }, "android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opening is attempted only when camera permission is already granted, so the first resume
        // before the permission result does not try to open.
        if (XXPermissionManager.isGranted(mContext, "android.permission.CAMERA")) {
            binding.camera.open();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is closed on every pause and reopened by onResume(), so it is never held
        // while the screen is in the background.
        binding.camera.close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the camera view's resources; it is not reused after this.
        binding.camera.destroy();
    }

    /**
     * Sets the entry's checked flag, then animates the label height between 30dp and 100dp over
     * 300 ms, growing when isExpand is true and shrinking otherwise. Example at density 3: 90px to
     * 300px when expanding.
     */
    private void openEffectAnimation(TextView tv, FilterEntity model, boolean isExpand) {
        model.setChecked(isExpand);
        int start, end;
        start = DimenUtil.dp2px(mContext, 30);
        end = DimenUtil.dp2px(mContext, 100);
        if (!isExpand) {
            start = DimenUtil.dp2px(mContext, 100);
            end = DimenUtil.dp2px(mContext, 30);
        }
        mEffectAnimator = ValueAnimator.ofInt(start, end);
        mEffectAnimator.setDuration(300);
        mEffectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // New bottom-gravity params are built for every frame, so the label grows upward
                // from the bottom of its item.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, value, Gravity.BOTTOM);
                tv.setLayoutParams(layoutParams);
                tv.requestLayout();
            }
        });
        mEffectAnimator.start();
    }

    /**
     * After storage permission, opens a one-photo picker. If the chosen file decodes to a bitmap,
     * it starts the image editor with that path as input and a new file under "dearxy", named by
     * the current time value, as output.
     */
    private void startEditImage() {
        XXPermissionManager.requestPersmissionsWithoutRepeat(this, true, false, new XXPermissionManager.PermissionListener() {
            @Override
            public void requestResult(boolean success) {
                if (success) {
                    EasyPhotos.createAlbum(mContext, false, true, new GlideEngine())
                            .setCount(1)
                            .setFileProviderAuthority("com.wpftfac.xgzk.fileProvider")
                            .start(new SelectCallback() {
                                @Override
                                public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                    if (photos != null && photos.size() > 0) {
                                        String photoPath = photos.get(0).path;
                                        Bitmap mainBitmap = ImageUtils.getBitmap(photoPath);
                                        // The bitmap is decoded only to confirm the file is a
                                        // readable image; an unreadable pick shows a toast and the
                                        // editor is not opened.
                                        if (mainBitmap != null) {
                                            Intent intent = new Intent(mContext, EditImageActivity.class);
                                            intent.putExtra("file_path", photoPath);
                                            intent.putExtra("extra_output", VtbFileUtil.getBaseFilePath(mContext, "dearxy") + "/" + VTBTimeUtils.currentDateParserLong() + ".jpg");
                                            editImageLauncher.launch(intent);
                                        } else {
                                            ToastUtils.showShort(getString(R.string.warn_bitmap_null));
                                        }
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }
            }
        }, "android.permission.MANAGE_EXTERNAL_STORAGE");
    }

    public static final int ACTION_REQUEST_EDITIMAGE = 9;

    /**
     * When the editor returns OK with data, the output path it reports is decoded. Only if it
     * yields a bitmap is a RecordEntity with that path, its file name, the current time and type
     * "type_bitmap" stored in the database.
     */
    private ActivityResultLauncher editImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                String newFilePath = result.getData().getStringExtra("extra_output");
                Bitmap newBitmap = ImageUtils.getBitmap(newFilePath);
                if (newBitmap != null) {
                    RecordEntity entity = new RecordEntity();
                    entity.setCreateTime(VTBTimeUtils.currentDateParserLong());
                    entity.setPath(newFilePath);
                    entity.setName(new File(newFilePath).getName());
                    entity.setType("type_bitmap");
                    DatabaseManager.getInstance(mContext).getRecordDao().insert(entity);
                }
            }
        }
    });
}
