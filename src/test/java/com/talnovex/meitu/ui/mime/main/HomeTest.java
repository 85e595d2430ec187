/*
 * Robolectric tests drive MainActivity and WallpaperDetailsActivity through their real views. They
 * cover page switching, the wallpaper strip and tabs, and download, share and edit of an image
 * served by a MockWebServer. They also cover the create popup, whose picker and editor results are
 * fed back with shadow receiveResult calls, and the works page, which lists and deletes rows kept
 * through RecordDao. Private helpers build each screen and wait for its loading dialog to close,
 * make real PNG bytes and cache files, and read a file's MIME type from its header. The dao comes
 * from the DatabaseManager instance; tearDown closes the database through TestSupport and stops
 * any server a test started.
 */
package com.talnovex.meitu.ui.mime.main;

import static com.talnovex.meitu.TestSupport.frag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.talnovex.meitu.R;
import com.talnovex.meitu.TestSupport;
import com.talnovex.meitu.dao.DatabaseManager;
import com.talnovex.meitu.dao.RecordDao;
import com.talnovex.meitu.entitys.RecordEntity;
import com.talnovex.meitu.entitys.WallpaperEntity;
import com.talnovex.meitu.ui.mime.camera.CameraActivity;
import com.talnovex.meitu.ui.mime.main.fra.MyMainFragment;
import com.talnovex.meitu.ui.mime.main.fra.OneMainFragment;
import com.talnovex.meitu.ui.mime.main.fra.PhotoFragment;
import com.talnovex.meitu.ui.mime.main.fra.TwoMainFragment;
import com.talnovex.meitu.ui.mime.main.fra.VideoFragment;
import com.talnovex.meitu.ui.mime.wallpaperDetails.WallpaperDetailsActivity;
import com.viterbi.common.utils.VtbFileUtil;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;
import com.zhaoss.weixinrecorded.activity.EditVideoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/**
 * NATIVE graphics mode makes Bitmap compress and decode work on real pixels. png(), mime(),
 * editorOk() and the sameAs comparison in icon() all depend on that.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
    /**
     * These are the expected classes values of wallpapers. Index i matches tab i in
     * eachTabGetsItsOwnSeries, and detailsScreen gives its wallpaper the first entry.
     */
    private static final List<String> SERIES = Arrays.asList("热门系列", "推荐系列", "文青系列", "复古系列", "炫酷系列", "插画系列");
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Tests insert and query rows through this dao by the type strings "type_bitmap" and
     * "type_video".
     */
    private final RecordDao dao = DatabaseManager.getInstance(ctx).getRecordDao();
    /**
     * Only the details tests create a server, so it stays null elsewhere and tearDown checks for
     * that.
     */
    private MockWebServer server;

    @After
    public void tearDown() throws Exception {
        TestSupport.closeDatabase();
        if (server != null) server.shutdown();
    }

    /** Job 1: one pager holds home, works and mine; a swipe checks the matching radio button, a tap shows its page. */
    @Test
    public void pagerAndRadioButtonsStayInStep() throws Exception {
        // home() returns only after the loading dialog has closed, so the pages checked below
        // already have their data.
        MainActivity a = home();
        ViewPager2 page = a.findViewById(R.id.main_page);
        RadioButton one = a.findViewById(R.id.rb_one), my = a.findViewById(R.id.rb_my), mine = a.findViewById(R.id.rb_mine);
        assertEquals(3, page.getAdapter().getItemCount());
        assertTrue(frag(a.getSupportFragmentManager(), OneMainFragment.class).getView().isShown());
        // Each fake drag moves the content left by 80% of the pager width, which is past half a
        // page, so it settles on the next page. The first drag should land on works (rb_my) and
        // the second on mine (rb_mine).
        for (RadioButton checked : new RadioButton[]{my, mine}) {
            page.beginFakeDrag();
            page.fakeDragBy(-page.getWidth() * 0.8f);
            page.endFakeDrag();
            TestSupport.settle();
            assertTrue(checked.isChecked());
        }
        // After two drags only rb_mine may be checked, so the buttons act as one exclusive group.
        assertFalse(one.isChecked() || my.isChecked());
        assertTrue(frag(a.getSupportFragmentManager(), MyMainFragment.class).getView().isShown());
        // The taps jump out of order (0, then 2, then 1), so a jump across a page is checked as
        // well as a step to a neighbour. rb_my maps to index 1 (TwoMainFragment) and rb_mine to
        // index 2 (MyMainFragment).
        one.performClick();
        TestSupport.settle();
        assertEquals(0, page.getCurrentItem());
        mine.performClick();
        TestSupport.settle();
        assertEquals(2, page.getCurrentItem());
        my.performClick();
        TestSupport.settle();
        assertEquals(1, page.getCurrentItem());
        assertTrue(frag(a.getSupportFragmentManager(), TwoMainFragment.class).getView().isShown());
    }

    /** Job 2: the strip gets 50 wallpapers and opens one's details; six tabs appear; the settings icon opens MyActivity. */
    @Test
    public void homeShowsStripTabsAndSettings() throws Exception {
        MainActivity a = home();
        View v = frag(a.getSupportFragmentManager(), OneMainFragment.class).getView();
        RecyclerView strip = v.findViewById(R.id.recycler);
        // 50 is the number of wallpapers the strip must hold once loading has finished.
        assertEquals(50, strip.getAdapter().getItemCount());
        TabLayout tabs = v.findViewById(R.id.tab_layout);
        String[] titles = {"精选编辑", "风格大片", "文青", "复古", "炫酷", "插画"};
        assertEquals(6, tabs.getTabCount());
        // Titles are read from each tab's custom TextView, because the tabs carry custom views
        // rather than plain tab text.
        for (int i = 0; i < 6; i++) assertEquals(titles[i], ((TextView) tabs.getTabAt(i).getCustomView()).getText());
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first strip item may belong to any of the six series; the test only requires its
        // classes to be one of them. getNextStartedActivity pops the intent, so the call below
        // sees only the settings launch.
        assertTrue(SERIES.contains(details(shadowOf(a).getNextStartedActivity()).getClasses()));
        v.findViewById(R.id.imageView2).performClick();
        assertEquals(MyActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Each tab's grid holds, and opens, the wallpapers of that tab's own series. */
    @Test
    public void eachTabGetsItsOwnSeries() throws Exception {
        TestSupport.grantAll();
        MainActivity a = home();
        View v = frag(a.getSupportFragmentManager(), OneMainFragment.class).getView();
        TabLayout tabs = v.findViewById(R.id.tab_layout);
        ViewPager2 pager = v.findViewById(R.id.viewpager);
        for (int i = 0; i < 6; i++) {
            tabs.getTabAt(i).select();
            TestSupport.settle();
            // The pager's first child is ViewPager2's inner RecyclerView. Page i is found at
            // adapter position i and its grid inside that page, so the selected page must already
            // be bound when this runs.
            RecyclerView grid = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(i)
                    .itemView.findViewById(R.id.recycler);
            // Each series page shows two wallpapers.
            assertEquals(2, grid.getAdapter().getItemCount());
            grid.findViewHolderForAdapterPosition(0).itemView.performClick();
            TestSupport.settle();
            // Tapping the first wallpaper on tab i must open details carrying SERIES.get(i), which
            // ties tab order to the SERIES order.
            assertEquals(SERIES.get(i), details(shadowOf(a).getNextStartedActivity()).getClasses());
        }
    }

    /** Job 3: the image comes over HTTP; download, share and edit save it once; the edit result adds a photo record. */
    @Test
    public void detailsDownloadShareAndEdit() throws Exception {
        TestSupport.grantAll();
        server = new MockWebServer();
        // Three identical PNG bodies are queued, though only the first request's path is checked
        // below.
        for (int i = 0; i < 3; i++) server.enqueue(new MockResponse().setBody(new Buffer().write(png())));
        server.start();
        WallpaperDetailsActivity a = detailsScreen(server.url("/w.png").toString());
        // takeRequest waits for the screen's fetch. Getting "/w.png" proves the URL from the
        // wallpaperDetails extra was used.
        assertEquals("/w.png", server.takeRequest().getPath());
        // Saved images are expected in this folder under the app's base path.
        File dir = new File(VtbFileUtil.getBaseFilePath(ctx, "dearxy"));
        a.findViewById(R.id.iv_details_download).performClick();
        assertEquals(ctx.getString(R.string.success_bitmap_save), ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.iv_details_download).performClick();
        a.findViewById(R.id.iv_details_share).performClick();
        // Two downloads and one share still leave exactly one file, so the image is written once
        // and reused.
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        // The saved file decodes as JPEG even though the server sent a PNG.
        assertEquals("image/jpeg", mime(saved[0]));
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.wpftfac.xgzk.fileProvider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith(saved[0].getName()));
        a.findViewById(R.id.iv_edit).performClick();
        Intent edit = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(EditImageActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(saved[0].getAbsolutePath(), edit.getStringExtra("file_path"));
        assertEquals(1, dir.listFiles().length);
        // editorOk plays the editor and returns its output path. A single type_bitmap row with
        // exactly that path must follow.
        String out = editorOk(a, edit);
        List<RecordEntity> rows = dao.queryType("type_bitmap");
        assertEquals(1, rows.size());
        assertEquals(out, rows.get(0).getPath());
        a.findViewById(R.id.iv_details_back).performClick();
        assertTrue(a.isFinishing());
    }

    /** With no wallpaper every button says error_bitmap_show; with an image that never arrived nothing is saved. */
    @Test
    public void detailsRefuseWithoutImage() throws Exception {
        TestSupport.grantAll();
        int[] buttons = {R.id.iv_details_download, R.id.iv_details_share, R.id.iv_edit};
        // The screen is built without the wallpaperDetails extra, so there is no wallpaper, and
        // each of the three buttons must show error_bitmap_show.
        WallpaperDetailsActivity a = Robolectric.buildActivity(WallpaperDetailsActivity.class).setup().get();
        for (int id : buttons) {
            a.findViewById(id).performClick();
            assertEquals(ctx.getString(R.string.error_bitmap_show), ShadowToast.getTextOfLatestToast());
        }
        server = new MockWebServer();
        // Every queued response is a 404, so the image never arrives.
        for (int i = 0; i < 3; i++) server.enqueue(new MockResponse().setResponseCode(404));
        server.start();
        a = detailsScreen(server.url("/gone.png").toString());
        // The messages are in the order of the buttons array. Download reports error_bitmap_down,
        // while share and edit both report error_bitmap_save.
        String[] says = {ctx.getString(R.string.error_bitmap_down), ctx.getString(R.string.error_bitmap_save),
                ctx.getString(R.string.error_bitmap_save)};
        for (int i = 0; i < 3; i++) {
            a.findViewById(buttons[i]).performClick();
            assertEquals(says[i], ShadowToast.getTextOfLatestToast());
        }
        // Nothing may be written to the save folder, and neither share nor edit may start an
        // activity.
        assertEquals(0, new File(VtbFileUtil.getBaseFilePath(ctx, "dearxy")).listFiles().length);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** Job 4: the create popup opens the camera, saves an edited photo and an edited video, and cancels. */
    @Test
    public void createMenuOpensCameraAndSavesEdits() throws Exception {
        TestSupport.grantAll();
        MainActivity a = home();
        create(a, R.id.con_01);
        assertEquals(CameraActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // This discards any for-result launch left over from opening the camera, so that pick()
        // below reads the picker's intent.
        shadowOf(a).getNextStartedActivityForResult();
        create(a, R.id.con_02);
        // pick answers the image picker with a real PNG file, and the next for-result launch must
        // be the image editor.
        Intent edit = pick(a, "image/*", file("in.png", png()));
        assertEquals(EditImageActivity.class.getName(), edit.getComponent().getClassName());
        // The editor's input still decodes as PNG, the format of the picked bytes.
        assertEquals("image/png", mime(new File(edit.getStringExtra("file_path"))));
        String out = editorOk(a, edit);
        assertEquals(out, dao.queryType("type_bitmap").get(0).getPath());
        create(a, R.id.con_03);
        // Four bytes are not a real video, yet the video editor is still expected to be launched.
        Intent video = pick(a, "video/*", file("in.mp4", new byte[]{0, 0, 0, 24}));
        assertEquals(EditVideoActivity.class.getName(), video.getComponent().getClassName());
        File edited = file("edit.mp4", new byte[]{1});
        // This fakes the video editor's OK result with an output path and result_data_type 1. It
        // must produce a type_video row with that path and leave the single bitmap row untouched.
        shadowOf(a).receiveResult(video, Activity.RESULT_OK, new Intent()
                .putExtra("intent_path", edited.getAbsolutePath()).putExtra("result_data_type", 1));
        TestSupport.settle();
        assertEquals(edited.getAbsolutePath(), dao.queryType("type_video").get(0).getPath());
        assertEquals(1, dao.queryType("type_bitmap").size());
        // Cancel must dismiss the popup and start nothing for result.
        PopupWindow w = create(a, R.id.tv_cancle);
        assertFalse(w.isShowing());
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }

    /** An unreadable picked image says warn_bitmap_null; an editor OK without a readable output adds no record. */
    @Test
    public void createMenuRejectsUnreadableImages() throws Exception {
        TestSupport.grantAll();
        MainActivity a = home();
        create(a, R.id.con_02);
        // Text bytes under a .jpg name do not decode. The app must start no editor, so pick
        // returns null, and it must show warn_bitmap_null.
        Intent next = pick(a, "image/*", file("bad.jpg", "not an image".getBytes()));
        assertNull(next);
        assertEquals(ctx.getString(R.string.warn_bitmap_null), ShadowToast.getTextOfLatestToast());
        create(a, R.id.con_02);
        Intent edit = pick(a, "image/*", file("in.png", png()));
        // The editor reports OK with the output path it was given, but nothing was written there,
        // so no record may be added.
        shadowOf(a).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("extra_output", edit.getStringExtra("extra_output")));
        TestSupport.settle();
        assertTrue(dao.queryType("type_bitmap").isEmpty());
    }

    /** Job 5: each works tab lists its type or the empty hint; edit mode selects, warns, confirms and deletes. */
    @Test
    public void worksPageListsByTypeAndDeletesSelection() throws Exception {
        // One photo row and one video row exist before the screen is built, so each works tab
        // starts with one item.
        dao.insert(record(file("p.png", png()), "type_bitmap"));
        dao.insert(record(file("v.mp4", new byte[]{1}), "type_video"));
        MainActivity a = home();
        ((RadioButton) a.findViewById(R.id.rb_my)).performClick();
        TestSupport.settle();
        TwoMainFragment two = frag(a.getSupportFragmentManager(), TwoMainFragment.class);
        TabLayout tabs = two.getView().findViewById(R.id.tab_layout);
        assertEquals(ctx.getString(R.string.title_photo), ((TextView) tabs.getTabAt(0).getCustomView()).getText());
        assertEquals(ctx.getString(R.string.title_video), ((TextView) tabs.getTabAt(1).getCustomView()).getText());
        View p = frag(two.getChildFragmentManager(), PhotoFragment.class).getView();
        View vv = frag(two.getChildFragmentManager(), VideoFragment.class).getView();
        RecyclerView grid = p.findViewById(R.id.recycler);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, p.findViewById(R.id.tv_warn).getVisibility());
        tabs.getTabAt(1).select();
        TestSupport.settle();
        assertEquals(1, ((RecyclerView) vv.findViewById(R.id.recycler)).getAdapter().getItemCount());
        assertEquals(View.GONE, vv.findViewById(R.id.tv_warn).getVisibility());
        tabs.getTabAt(0).select();
        TestSupport.settle();
        grid.getChildAt(0).performClick();
        // Entering edit mode swaps the icon to aa_sy_gl_02 and the label to menu_adm_cancle in
        // colorBlue543. It also shows tv_delete and each item's checkbox, all unchecked.
        p.findViewById(R.id.con_edit).performClick();
        TestSupport.settle();
        TextView label = p.findViewById(R.id.tv_edit);
        assertTrue(icon(p, R.mipmap.aa_sy_gl_02));
        assertEquals(ctx.getString(R.string.menu_adm_cancle), label.getText().toString());
        assertEquals(ctx.getColor(R.color.colorBlue543), label.getCurrentTextColor());
        assertEquals(View.VISIBLE, p.findViewById(R.id.tv_delete).getVisibility());
        CheckBox box = grid.getChildAt(0).findViewById(R.id.cb_select);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertFalse(box.isChecked());
        // Delete with nothing selected must only show warn_delete.
        p.findViewById(R.id.tv_delete).performClick();
        assertEquals(ctx.getString(R.string.warn_delete), ShadowToast.getTextOfLatestToast());
        // In edit mode a tap on an item checks its box.
        grid.getChildAt(0).performClick();
        TestSupport.settle();
        assertTrue(((CheckBox) grid.getChildAt(0).findViewById(R.id.cb_select)).isChecked());
        p.findViewById(R.id.tv_delete).performClick();
        // Delete asks for confirmation first. Its positive button removes only the selected bitmap
        // row, leaves the video row, empties the grid and shows the hint.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertTrue(dao.queryType("type_bitmap").isEmpty());
        assertEquals(1, dao.queryType("type_video").size());
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, p.findViewById(R.id.tv_warn).getVisibility());
        // Leaving edit mode restores the aa_sy_gl icon, the menu_adm label in colorGrey999, and
        // the hidden delete button.
        p.findViewById(R.id.con_edit).performClick();
        assertTrue(icon(p, R.mipmap.aa_sy_gl));
        assertEquals(ctx.getString(R.string.menu_adm), label.getText().toString());
        assertEquals(ctx.getColor(R.color.colorGrey999), label.getCurrentTextColor());
        assertEquals(View.GONE, p.findViewById(R.id.tv_delete).getVisibility());
    }

    /**
     * setup() takes the activity through create, start and resume, then loaded() waits for its
     * data.
     */
    private MainActivity home() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        loaded();
        return a;
    }

    private WallpaperDetailsActivity detailsScreen(String url) throws Exception {
        // Gson fills only url and classes, and the wallpaper travels as the serializable
        // wallpaperDetails extra that details() reads back. For example, a server URL ending in
        // /w.png gives a wallpaper of the first series with that URL.
        WallpaperEntity w = new Gson().fromJson("{\"url\":\"" + url + "\",\"classes\":\"热门系列\"}", WallpaperEntity.class);
        Intent i = new Intent(ctx, WallpaperDetailsActivity.class).putExtra("wallpaperDetails", w);
        WallpaperDetailsActivity a = Robolectric.buildActivity(WallpaperDetailsActivity.class, i).setup().get();
        loaded();
        return a;
    }

    /**
     * The helper runs at most 40 settle rounds while the latest dialog is still showing, then one
     * more round. It expects the screen to have shown some dialog, since getLatestDialog is
     * dereferenced directly.
     */
    private static void loaded() throws InterruptedException {
        for (int i = 0; i < 40 && ShadowDialog.getLatestDialog().isShowing(); i++) TestSupport.settle();
        TestSupport.settle();
    }

    private static WallpaperEntity details(Intent i) {
        assertEquals(WallpaperDetailsActivity.class.getName(), i.getComponent().getClassName());
        return (WallpaperEntity) i.getSerializableExtra("wallpaperDetails");
    }

    /**
     * Opens the create popup with con_camera, takes the newest popup from the application shadow
     * and taps the chosen item. The popup is returned so the cancel case can check that it was
     * dismissed.
     */
    private PopupWindow create(MainActivity a, int choice) throws Exception {
        a.findViewById(R.id.con_camera).performClick();
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(w.isShowing());
        w.getContentView().findViewById(choice).performClick();
        TestSupport.settle();
        return w;
    }

    private Intent pick(MainActivity a, String type, File f) throws Exception {
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals(type, pick.getType());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        TestSupport.settle();
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        return next == null ? null : next.intent;
    }

    /**
     * Plays the image editor by re-encoding its input as JPEG at quality 90 into the extra_output
     * path the app chose, then returning OK with that path.
     */
    private String editorOk(Activity a, Intent edit) throws Exception {
        String out = edit.getStringExtra("extra_output");
        FileOutputStream os = new FileOutputStream(out);
        BitmapFactory.decodeFile(edit.getStringExtra("file_path")).compress(Bitmap.CompressFormat.JPEG, 90, os);
        os.close();
        shadowOf(a).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("extra_output", out));
        TestSupport.settle();
        return out;
    }

    /**
     * Builds an 8x8 opaque single-colour PNG. It is a real decodable image, used both as the
     * server body and as picked files.
     */
    private static byte[] png() {
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF3366CC);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private File file(String name, byte[] data) throws Exception {
        // A nanoTime prefix keeps repeated names such as "in.png" from overwriting files written
        // earlier in the same run.
        File f = new File(ctx.getCacheDir(), System.nanoTime() + name);
        try (FileOutputStream os = new FileOutputStream(f)) {
            os.write(data);
        }
        return f;
    }

    /**
     * inJustDecodeBounds reads only the header. outMimeType stays null when the file is not a
     * decodable image.
     */
    private static String mime(File f) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(f.getAbsolutePath(), o);
        return o.outMimeType;
    }

    private static RecordEntity record(File f, String type) {
        RecordEntity r = new RecordEntity();
        r.setPath(f.getAbsolutePath());
        r.setName(f.getName());
        r.setType(type);
        r.setCreateTime(System.currentTimeMillis());
        return r;
    }

    /**
     * Compares the pixels of the current edit icon with the mipmap bitmap. This needs both
     * drawables to be BitmapDrawables.
     */
    private boolean icon(View page, int res) {
        Bitmap shown = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.iv_edit)).getDrawable()).getBitmap();
        return shown.sameAs(((BitmapDrawable) ctx.getDrawable(res)).getBitmap());
    }
}
