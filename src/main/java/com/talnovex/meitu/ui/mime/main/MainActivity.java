/*
 * Hosts a three-page ViewPager2 that stays in sync with three radio buttons, and starts the create
 * flows: camera, single-photo edit and single-video edit. initView fills the page list and the
 * radio button list in the same order, so a position in one is the same tab in the other. The page
 * callback and the shared checked listener each drive the other side. Tapping the camera area asks
 * for permissions, then shows a popup whose choice either opens the camera or opens an album
 * picker that passes the chosen file to an editor through one of two result launchers. When its
 * editor returns OK, each launcher writes a RecordEntity to the database.
 */
package com.talnovex.meitu.ui.mime.main;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.ImageUtils;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lansosdk.videoeditor.LanSongFileUtil;
import com.talnovex.meitu.R;
import com.talnovex.meitu.dao.DatabaseManager;
import com.talnovex.meitu.databinding.ActivityMainBinding;
import com.talnovex.meitu.entitys.RecordEntity;
import com.talnovex.meitu.ui.adapter.MainPager2Adapter;
import com.talnovex.meitu.ui.mime.camera.CameraActivity;
import com.talnovex.meitu.ui.mime.main.fra.MyMainFragment;
import com.talnovex.meitu.ui.mime.main.fra.OneMainFragment;
import com.talnovex.meitu.ui.mime.main.fra.TwoMainFragment;
import com.talnovex.meitu.utils.GlideEngine;
import com.talnovex.meitu.utils.VTBTimeUtils;
import com.talnovex.meitu.widget.pop.PopupWindowManager;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.utils.VtbFileUtil;
import com.viterbi.common.utils.XXPermissionManager;
import com.viterbi.common.widget.pop.PopupWindowBase;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;
import com.zhaoss.weixinrecorded.activity.EditVideoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Home screen: three swipeable pages that stay in step with three radio buttons, plus the entry point
 * for camera, photo edit and video edit, which record their outputs in the database.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding, MainContract.Presenter>
        implements MainContract.View {
    /**
     * Created in initView and used only to show the create popup anchored to the tapped view.
     */
    private PopupWindowManager pop;
    /**
     * Filled in initView; its index is the page position, so onPageSelected can look up the
     * matching button directly.
     */
    List<RadioButton> radiobuttons = new ArrayList<>();
    private OneMainFragment oneFra;
    private TwoMainFragment twoFra;
    /**
     * The order of this list sets each fragment's page index, which is 0, 1 or 2, and the checked
     * listener's setCurrentItem values depend on it.
     */
    List<Fragment> mFragmentList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the data-binding layout, so binding must exist before initView and bindEvent
        // use its views.
        setDataBindingLayout(R.layout.activity_main);
    }

    @Override
    public void initView() {
        pop = new PopupWindowManager(mContext);
        oneFra = OneMainFragment.newInstance();
        twoFra = TwoMainFragment.newInstance();
        mFragmentList.add(oneFra);
        mFragmentList.add(twoFra);
        // Third page; unlike the first two, no field keeps a reference to it.
        mFragmentList.add(MyMainFragment.newInstance());

        radiobuttons.add(binding.rbOne);
        radiobuttons.add(binding.rbMy);
        radiobuttons.add(binding.rbMine);

        MainPager2Adapter adapter = new MainPager2Adapter(mContext, mFragmentList);
        // With a limit of 3 and three pages, all fragments stay alive and are never rebuilt
        // when the user swipes.
        binding.mainPage.setOffscreenPageLimit(3);
        binding.mainPage.setAdapter(adapter);
        /**
         * 左右切换的监听事件
         * 0代表左侧页面
         * 1代表中间页面
         * 2代表右侧页面
         * */
        //ViewPage的滑动事件
        binding.mainPage.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Index into radiobuttons by page position; the list order (rbOne, rbMy, rbMine) must
                // match the fragment order (oneFra, twoFra, mine page), or the wrong tab gets checked.
                RadioButton button = radiobuttons.get(position);
                // Detaching the listener before setChecked stops the check from calling
                // setCurrentItem again for the page that was just selected; it is reattached
                // straight after.
                button.setOnCheckedChangeListener(null);
                button.setChecked(true);
                button.setOnCheckedChangeListener(onCheckedChangeListener);
            }

        });
        // The same listener instance serves all three buttons and tells them apart by view id.
        binding.rbOne.setOnCheckedChangeListener(onCheckedChangeListener);
        binding.rbMy.setOnCheckedChangeListener(onCheckedChangeListener);
        binding.rbMine.setOnCheckedChangeListener(onCheckedChangeListener);
        VTBEventMgr.getInstance().statEventActivity(this);
    }



    /*RadioButton的选中事件*/
    private final CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only the button that became checked acts; the false events from buttons losing their
            // check are ignored.
            if (isChecked) {
                switch (buttonView.getId()) {
                    case R.id.rb_one:  //初始页面
                        binding.mainPage.setCurrentItem(0);
                        break;
                    case R.id.rb_my://我的页面
                        binding.mainPage.setCurrentItem(1);
                        break;
                    case R.id.rb_mine://我的
                        binding.mainPage.setCurrentItem(2);
                        break;

                }
            }
        }
    };
    @Override
    public void networkstateChange(boolean isconnect) {
    }

    @Override
    public void bindEvent() {
        // Routes clicks from the layout's bound views into onClickCallback; only con_camera is
        // handled there.
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View view) {
        if (view.getId() == R.id.con_camera){
            XXPermissionManager.requestPersmissionsWithoutRepeat(this, true,false, new XXPermissionManager.PermissionListener() {
                @Override
                public void requestResult(boolean isOk) {
                    // If the permissions are refused, nothing happens and the popup is not shown.
                    if (isOk) {
                        pop.showCreate(view, new PopupWindowBase.OnClickListener() {
                            @Override
                            public void onClick(Object data) {
                                // The popup passes back a tag for the option tapped, and each
                                // branch tests it against one of three option names to pick the
                                // camera, photo or video flow.
                                if ("con_01".endsWith(data.toString())){
                                    skipAct(CameraActivity.class);
                                }else if ("con_02".endsWith(data.toString())){
                                    // With setCount(1) the picker allows a single photo, so the
                                    // callback reads only the first entry.
                                    EasyPhotos.createAlbum(mContext, false, false, new GlideEngine())
                                            .setCount(1)
                                            .setFileProviderAuthority("com.wpftfac.xgzk.fileProvider")
                                            .start(new SelectCallback() {
                                                @Override
                                                public void onResult(ArrayList<Photo> photos, boolean isOriginal) {

                                                    String photo = photos.get(0).path;
                                                    // Decoding the file first means only images that can
                                                    // be read reach the editor; otherwise a toast is
                                                    // shown and nothing is launched.
                                                    if (ImageUtils.getBitmap(photo) != null){
                                                        editImageClick(photo);
                                                    }else {
                                                        ToastUtils.showShort(getString(R.string.warn_bitmap_null));
                                                    }
                                                }

                                                @Override
                                                public void onCancel() {
                                                }
                                            });

                                }else if ("con_03".endsWith(data.toString())){
                                    EasyPhotos.createAlbum(mContext, false, false, new GlideEngine())
                                            .setCount(1)
                                            .setFileProviderAuthority("com.wpftfac.xgzk.fileProvider")
                                            .setVideo(true)
                                            .onlyVideo()
                                            .setVideoMinSecond(3)
                                            .setVideoMaxSecond(600)
                                            .start(new SelectCallback() {
                                                @Override
                                                public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                                    String photo = photos.get(0).path;
                                                    // Each launch gets its own cache folder under
                                                    // DEFAULT_DIR_BASE, named by the current time in
                                                    // milliseconds; for example, a time of 12345 gives
                                                    // DEFAULT_DIR_BASE + "12345/". Separate sessions
                                                    // therefore do not share cache files.
                                                    LanSongFileUtil.setDEFAULT_DIR(mContext);
                                                    LanSongFileUtil.setFileDir(LanSongFileUtil.DEFAULT_DIR_BASE +
                                                            System.currentTimeMillis() + "/");//设置一个缓存目录
                                                    Intent intent = new Intent(mContext, EditVideoActivity.class);
                                                    intent.putExtra("intent_path", photo);
                                                    // The editor is started through editVideoLauncher so that
                                                    // its result is saved as a video record.
                                                    editVideoLauncher.launch(intent);
                                                }

                                                @Override
                                                public void onCancel() {
                                                }
                                            });
                                }
                            }
                        });
                    }
                }
            },Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO,Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    /**
     * Registered in a field initializer, so it runs during construction, before the activity
     * starts, which is when AndroidX requires launchers to be registered.
     */
    private ActivityResultLauncher editImageLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            // A cancelled edit, or a result without an Intent, records nothing.
                            if (result.getResultCode() == android.app.Activity.RESULT_OK
                                    && result.getData() != null) {
                                String extra = result.getData().getStringExtra("extra_output");
                                // Records the output only if the returned path decodes as a
                                // bitmap, so a missing or unreadable file never becomes a record.
                                Bitmap bitmap = ImageUtils.getBitmap(extra);
                                if (bitmap != null) {
                                    RecordEntity recordEntity = new RecordEntity();
                                    recordEntity.setCreateTime(VTBTimeUtils.currentDateParserLong());
                                    recordEntity.setPath(extra);
                                    // The record name is the last path segment; for example,
                                    // "/dir/123.jpg" becomes "123.jpg".
                                    recordEntity.setName(new File(extra).getName());
                                    recordEntity.setType("type_bitmap");
                                    DatabaseManager.getInstance(mContext).getRecordDao().insert(recordEntity);
                                }
                            }
                        }
                    });
    /**
     * Receives the video editor's result and saves it as a video record. Like editImageLauncher,
     * it is registered while the activity is being constructed.
     */
    private ActivityResultLauncher editVideoLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            if (result.getResultCode() == RESULT_OK && result.getData() != null){
                                // When the extra is missing, the default of 1 treats the result as
                                // type 1, so it is recorded.
                                int  resultType = result.getData().getIntExtra("result_data_type", 1);
                                // Records only results of type 1; any other result type is
                                // dropped.
                                if (resultType == 1){
                                    String path = result.getData().getStringExtra("intent_path");
                                    RecordEntity recordEntity = new RecordEntity();
                                    recordEntity.setCreateTime(VTBTimeUtils.currentDateParserLong());
                                    recordEntity.setPath(path);
                                    recordEntity.setName(new File(path).getName());
                                    // Marked "type_video" so these records can be told apart from
                                    // the "type_bitmap" image records.
                                    recordEntity.setType("type_video");
                                    DatabaseManager.getInstance(mContext).getRecordDao().insert(recordEntity);

                                }

                            }
                        }
                    });
    /**
     * 跳转到编辑界面
     * @param imagePath
     */
    private void editImageClick(String imagePath) {
        Intent intent = new Intent(mContext, EditImageActivity.class);
        intent.putExtra("file_path", imagePath);
        // The output path is the app's "dearxy" base folder plus a timestamp and ".jpg", for
        // example <base>/123456.jpg. editImageLauncher later reads the output path back from the
        // "extra_output" extra of the returned Intent.
        intent.putExtra("extra_output", VtbFileUtil.getBaseFilePath(mContext, "dearxy") + "/" + VTBTimeUtils.currentDateParserLong() + ".jpg");
        // Launching through editImageLauncher rather than startActivity means the edited image is
        // saved as a record when the editor returns.
        editImageLauncher.launch(intent);
    }
}
