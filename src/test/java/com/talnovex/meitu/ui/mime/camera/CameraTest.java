/*
 * Drives CameraActivity under Robolectric and checks its features through the real views:
 * permission-gated opening, the photo/video indicator, facing, ratio and flash, the filter panel,
 * watermark bubbles, the video timer, picture saving, the album thumbnail and the repair flow.
 * Most tests call open(), which grants permissions and runs the activity to resumed. They reach
 * views by id through small helpers and advance the main looper with idle, scroll or await so
 * posted work and animations finish before asserting. Touches go straight to onTouchEvent, and the
 * database singleton is closed after every test so rows never carry over.
 */
package com.talnovex.meitu.ui.mime.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Camera;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.CamcorderProfile;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.engine.CameraEngine;
import com.talnovex.meitu.R;
import com.talnovex.meitu.TestSupport;
import com.talnovex.meitu.common.FilterProvide;
import com.talnovex.meitu.dao.DatabaseManager;
import com.talnovex.meitu.entitys.FilterEntity;
import com.talnovex.meitu.entitys.RecordEntity;
import com.talnovex.meitu.ui.mime.album.AlbumActivity;
import com.talnovex.meitu.utils.DimenUtil;
import com.talnovex.meitu.utils.VTBTimeUtils;
import com.talnovex.meitu.widget.view.CameraIndicator;
import com.talnovex.meitu.widget.view.stickerview.BubbleTextView;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    /**
     * Set by open() or by the first test; every view helper reads from this activity.
     */
    private ActivityController<CameraActivity> controller;
    private CameraActivity activity;

    @After
    public void tearDown() throws Exception {
        // Clearing the singleton makes the next test's getInstance open a fresh database.
        TestSupport.closeDatabase();
    }

    /** Job 1: the camera opens once permissions are granted; a missing device is reported without a crash. */
    @Test
    public void opensAfterPermissionsAndSurvivesNoCamera() throws Exception {
        // Only created, so the error listener is attached before start and resume try to open the
        // camera.
        controller = Robolectric.buildActivity(CameraActivity.class).create();
        activity = controller.get();
        List<CameraException> errors = new ArrayList<>();
        camera().addCameraListener(new CameraListener() {
            @Override
            public void onCameraError(@NonNull CameraException exception) {
                errors.add(exception);
            }
        });
        controller.start().resume().visible();
        TestSupport.settle();
        // Before permissions are granted, resuming must not produce any camera error.
        assertTrue(errors.isEmpty());
        TestSupport.grantAll();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Replays the activity's own permission request; a new int array holds zeros, which is
        // PERMISSION_GRANTED for every entry.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        // No camera info is registered in this test, so opening fails with REASON_NO_CAMERA.
        await(() -> !errors.isEmpty());
        assertEquals(CameraException.REASON_NO_CAMERA, errors.get(0).getReason());
        assertFalse(camera().isOpened());
        // The error must leave the activity running.
        assertFalse(activity.isFinishing());
    }

    /** Job 2: a tap or swipe on 拍照/视频 switches the mode; the timer shows only for video. */
    @Test
    public void indicatorSwitchesModeAndTimer() {
        open();
        assertEquals("拍照", text(tab(0)));
        assertEquals("视频", text(tab(1)));
        // A click on the video tab starts a scroll animation, and scroll() lets it finish before
        // the mode is checked.
        tab(1).performClick();
        scroll();
        assertMode(Mode.VIDEO, View.VISIBLE);
        // A finger moving right (+80) goes back to picture and moving left (-80) goes to video,
        // with the timer hidden for picture.
        swipe(80);
        assertMode(Mode.PICTURE, View.INVISIBLE);
        swipe(-80);
        assertMode(Mode.VIDEO, View.VISIBLE);
    }

    /** A swipe must be longer than 50 px and cannot move past either end. */
    @Test
    public void indicatorSwipeThresholdAndEnds() {
        open();
        // -50 is exactly the threshold and does not switch, and +80 from picture is already at the
        // left end, so the mode stays PICTURE.
        swipe(-50);
        swipe(80);
        assertMode(Mode.PICTURE, View.INVISIBLE);
        // -51 is one pixel past the threshold and switches to video.
        swipe(-51);
        assertMode(Mode.VIDEO, View.VISIBLE);
        // At the right end -80 cannot move further, and +50 is again only at the threshold, so
        // VIDEO stays.
        swipe(-80);
        swipe(50);
        assertMode(Mode.VIDEO, View.VISIBLE);
    }

    /** Job 3: facing flips, the ratio cycles with label and size, flash does nothing while closed. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void facingRatioAndFlashWhileClosed() {
        open();
        view(R.id.reversal).performClick();
        assertEquals(Facing.FRONT, camera().getFacing());
        view(R.id.reversal).performClick();
        assertEquals(Facing.BACK, camera().getFacing());
        String[] labels = {"4:3", "9:16", "1:1", "Full"};
        // At xxhdpi the 360 dp width is 1080 px. 4:3 gives 1080 × 3 / 4 = 810, 9:16 gives 1080 ×
        // 16 / 9 = 1920, 1:1 gives 1080, and Full gives the 780 dp screen height, 2340 px.
        int[] heights = {810, 1920, 1080, 2340};
        for (int i = 0; i < labels.length; i++) {
            view(R.id.proportion).performClick();
            assertEquals(labels[i], text(view(R.id.proportion)));
            assertEquals(1080, camera().getLayoutParams().width);
            assertEquals(heights[i], camera().getLayoutParams().height);
        }
        // No device is open in this test, so flash stays OFF with the off icon and no toast.
        view(R.id.light).performClick();
        assertFalse(camera().isOpened());
        assertEquals(Flash.OFF, camera().getFlash());
        assertEquals(R.mipmap.light_off, icon());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** With a device open, flash cycles OFF -> AUTO -> ON -> OFF with matching icons; a filter turns it off; pause closes it. */
    @Test
    public void flashCyclesWithIconsWhileOpen() throws Exception {
        // One camera info and one low-quality camcorder profile give Robolectric's shadow camera a
        // device it can open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_LOW,
                ShadowCamcorderProfile.createProfile(0, 0, 2, 2, 1000000, 30, 640, 480, 3, 96000, 44100, 1));
        open();
        await(camera()::isOpened);
        Flash[] flashes = {Flash.AUTO, Flash.ON, Flash.OFF};
        int[] icons = {R.mipmap.light_auto, R.mipmap.light_on, R.mipmap.light_off};
        for (int i = 0; i < flashes.length; i++) {
            view(R.id.light).performClick();
            assertEquals(flashes[i], camera().getFlash());
            assertEquals(icons[i], icon());
            // The first click, to AUTO, shows no toast; after the clicks to ON and back to OFF,
            // the latest toast is warn_camera_flash_lamp.
            assertEquals(i == 0 ? null : activity.getString(R.string.warn_camera_flash_lamp), ShadowToast.getTextOfLatestToast());
        }
        // One more click sets flash to AUTO again, so the filter tap has something to turn off.
        view(R.id.light).performClick();
        tapFilter(view(R.id.ll_effect_container), 1);
        assertEquals(Flash.OFF, camera().getFlash());
        assertEquals(R.mipmap.light_off, icon());
        // Pausing must close the device.
        controller.pause();
        assertFalse(camera().isOpened());
    }

    /** Job 4: a tapped filter is set, its label expands, the previous collapses, flash hides but for item 0. */
    @Test
    public void filterPanelSetsFilter() {
        open();
        view(R.id.filter).performClick();
        assertEquals(View.VISIBLE, view(R.id.layout).getVisibility());
        ViewGroup list = view(R.id.ll_effect_container);
        List<FilterEntity> all = FilterProvide.getFilterAll();
        // The panel holds one item per FilterProvide entry, in the same order.
        assertEquals(all.size(), list.getChildCount());
        assertEquals(all.get(2).getName(), text(label(list, 2)));
        tapFilter(list, 2);
        // Classes are compared because each getFilter call builds its own filter instance.
        assertEquals(FilterProvide.getFilter(all.get(2).getKey()).getClass(), camera().getFilter().getClass());
        // The picked label grows to 100 dp while the others stay at 30 dp.
        assertEquals(DimenUtil.dp2px(activity, 100), label(list, 2).getLayoutParams().height);
        // Picking a filter other than item 0 hides the light button and closes the panel.
        assertEquals(View.INVISIBLE, view(R.id.light).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.layout).getVisibility());
        // The panel closed after the last pick, so it is reopened before the next one.
        view(R.id.filter).performClick();
        tapFilter(list, 0);
        assertEquals(FilterProvide.getFilter(all.get(0).getKey()).getClass(), camera().getFilter().getClass());
        assertEquals(DimenUtil.dp2px(activity, 30), label(list, 2).getLayoutParams().height);
        assertEquals(DimenUtil.dp2px(activity, 100), label(list, 0).getLayoutParams().height);
        assertEquals(View.VISIBLE, view(R.id.light).getVisibility());
    }

    /** Job 5: date and text bubbles appear; a tap edits the text via the dialog; delete removes it. */
    @Test
    public void watermarkBubblesEditAndDelete() {
        open();
        view(R.id.point).performClick();
        assertEquals(View.VISIBLE, view(R.id.watermark).getVisibility());
        view(R.id.w_date).performClick();
        assertEquals(View.GONE, view(R.id.watermark).getVisibility());
        // Adds the text bubble after the date bubble; bubbles() returns them in child order.
        view(R.id.w_div).performClick();
        List<BubbleTextView> bubbles = bubbles();
        assertEquals(2, bubbles.size());
        assertEquals(VTBTimeUtils.getCurrentDate(), bubbles.get(0).getText());
        BubbleTextView bubble = bubbles.get(1);
        assertEquals(activity.getString(R.string.warn_edit_words), bubble.getText());
        // Runs pending work so the bubble is laid out and has a size before its centre is touched.
        idle(0);
        // A new bubble is centred in its view, so the view's centre lies inside it. A down and up
        // at the same point stay within the slop and count as a tap, which opens the edit dialog.
        touch(bubble, MotionEvent.ACTION_DOWN, bubble.getWidth() / 2f, bubble.getHeight() / 2f);
        touch(bubble, MotionEvent.ACTION_UP, bubble.getWidth() / 2f, bubble.getHeight() / 2f);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View decor = dialog.getWindow().getDecorView();
        EditText edit = find(decor, EditText.class).get(0);
        assertEquals(bubble.getText(), edit.getText().toString());
        edit.setText("春游");
        // The first button of the dialog confirms the edit.
        find(decor, Button.class).get(0).performClick();
        assertEquals("春游", bubble.getText());
        assertFalse(dialog.isShowing());
        assertTrue(bubble.getInEdit());
        // Drawing syncs the drawable's bounds to the bubble. The delete mark is centred on the
        // bubble's top-right corner, so touching drawn.right/top lands inside its enlarged hit
        // circle.
        bubble.draw(new Canvas(Bitmap.createBitmap(bubble.getWidth(), bubble.getHeight(), Bitmap.Config.ARGB_8888)));
        Rect drawn = bubble.getDrawable().getBounds();
        touch(bubble, MotionEvent.ACTION_DOWN, drawn.right, drawn.top);
        // Only the date bubble remains.
        assertEquals(Collections.singletonList(bubbles.get(0)), bubbles());
    }

    /** Job 5: with GPS and network on and a GPS fix, position adds the fix's address. */
    @Test
    @Config(shadows = AddressGeocoder.class)
    public void positionWatermarkShowsAddress() {
        open();
        // The fix is simulated before the taps so a last known location exists when the position
        // is looked up.
        ShadowLocationManager location = locationFix();
        view(R.id.point).performClick();
        view(R.id.w_position).performClick();
        // The address is shown after a "► " prefix.
        assertEquals("► 北京市海淀区", bubbles().get(0).getText());
        assertEquals(View.GONE, view(R.id.watermark).getVisibility());
        view(R.id.w_position).performClick();
        // After a second tap, exactly one GPS update listener is registered.
        assertEquals(1, location.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
    }

    /** Position falls back to 未知 without a geocoder result and opens the settings when location is off. */
    @Test
    public void positionFallsBackOrOpensSettings() {
        open();
        ShadowLocationManager location = locationFix();
        // Without the AddressGeocoder shadow the lookup yields no address, so the text falls back.
        view(R.id.w_position).performClick();
        assertEquals("► 未知", bubbles().get(0).getText());
        location.setLocationEnabled(false);
        view(R.id.w_position).performClick();
        // With location off, the tap opens the location settings for a result and adds no bubble.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertEquals(1, bubbles().size());
    }

    /** Job 6: in video mode the shutter starts the timer and hides the controls. */
    @Test
    public void videoShutterStartsTimerAndHidesControls() {
        open();
        tab(1).performClick();
        scroll();
        // In video mode the shutter starts recording, and the timer starts at 00:00.
        view(R.id.take).performClick();
        assertEquals("00:00", text(view(R.id.time)));
        // Advancing the main looper by one second ticks the timer once.
        idle(1000);
        assertEquals("00:01", text(view(R.id.time)));
        for (int id : new int[]{R.id.reversal, R.id.proportion, R.id.light, R.id.repair, R.id.filter, R.id.point, R.id.pic, R.id.indicator}) {
            assertEquals(View.INVISIBLE, view(id).getVisibility());
        }
    }

    /** A taken picture that cannot be written says error_bitmap_save. */
    @Test
    public void pictureWriteFailureSaysSaveFailed() throws Exception {
        open();
        // With the photo directory gone, writing the picture fails.
        assertTrue(FileUtils.delete(CameraActivity.PHOTO_PATHS));
        // PictureResult.Stub has no public constructor, so reflection builds one holding a single
        // byte.
        Constructor<PictureResult.Stub> stub = PictureResult.Stub.class.getDeclaredConstructor();
        stub.setAccessible(true);
        PictureResult.Stub picture = stub.newInstance();
        picture.data = new byte[]{1};
        // Delivers the picture through CameraView's private engine callback, as if a device had
        // taken it.
        Field callbacks = CameraView.class.getDeclaredField("mCameraCallbacks");
        callbacks.setAccessible(true);
        ((CameraEngine.Callback) callbacks.get(camera())).dispatchOnPictureTaken(picture);
        // The save finishes off the main thread, so the toast is polled for.
        await(() -> activity.getString(R.string.error_bitmap_save).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Job 7: the thumbnail opens the album on photos (0) or videos (1), with files or the empty hint. */
    @Test
    public void thumbnailOpensAlbumForMode() throws Exception {
        open();
        File dir = new File(CameraActivity.PHOTO_PATHS);
        dir.mkdirs();
        image(new File(dir, "20240101_120000.jpg"));
        // In picture mode the thumbnail opens the album with mode 0, which lists the one photo.
        AlbumActivity album = album(0);
        assertEquals(1, ((RecyclerView) album.findViewById(R.id.recycler)).getAdapter().getItemCount());
        assertEquals(View.GONE, album.findViewById(R.id.tv_empty).getVisibility());
        tab(1).performClick();
        scroll();
        // In video mode the album gets mode 1 and shows the empty hint instead of the list.
        album = album(1);
        assertEquals(View.GONE, album.findViewById(R.id.recycler).getVisibility());
        assertEquals(View.VISIBLE, album.findViewById(R.id.tv_empty).getVisibility());
    }

    /** Job 8: repair picks an image, edits it and saves the output as a type_bitmap record. */
    @Test
    public void repairSavesEditedImage() throws Exception {
        open();
        // The picked image leads the activity to start the editor, passing an output path in
        // extra_output.
        Intent edit = pick(image(new File(activity.getCacheDir(), "src.jpg")));
        assertEquals(EditImageActivity.class.getName(), edit.getComponent().getClassName());
        String out = edit.getStringExtra("extra_output");
        // A real image is written at that output path before the result returns, so the activity
        // can read it.
        image(new File(out));
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("extra_output", out));
        TestSupport.settle();
        List<RecordEntity> rows = DatabaseManager.getInstance(activity).getRecordDao().queryType("type_bitmap");
        assertEquals(1, rows.size());
        assertEquals(out, rows.get(0).getPath());
    }

    /** An unreadable pick says warn_bitmap_null; an unreadable editor output saves nothing. */
    @Test
    public void repairRefusesUnreadableImages() throws Exception {
        // With invalid data disallowed, decoding bytes that are not an image gives null instead of
        // a placeholder bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        open();
        File bad = new File(activity.getCacheDir(), "bad.jpg");
        Files.write(bad.toPath(), "not an image".getBytes());
        // pick returns null because no editor was started for the unreadable file.
        assertNull(pick(bad));
        assertEquals(activity.getString(R.string.warn_bitmap_null), ShadowToast.getTextOfLatestToast());
        Intent edit = pick(image(new File(activity.getCacheDir(), "src.jpg")));
        // Nothing was written at the output path, so the result points to a file that cannot be
        // read and no record is saved.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("extra_output", edit.getStringExtra("extra_output")));
        TestSupport.settle();
        assertTrue(DatabaseManager.getInstance(activity).getRecordDao().queryType("type_bitmap").isEmpty());
    }

    @Implements(Geocoder.class)
    public static class AddressGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAddressLine(0, "北京市海淀区");
            return Collections.singletonList(address);
        }
    }

    private void open() {
        TestSupport.grantAll();
        // setup runs create, start, postCreate, resume and visible in order.
        controller = Robolectric.buildActivity(CameraActivity.class).setup();
        activity = controller.get();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private View tab(int index) {
        // The indicator's children are its tabs in order: 0 is photo, 1 is video.
        return ((CameraIndicator) view(R.id.indicator)).getChildAt(index);
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private List<BubbleTextView> bubbles() {
        // Bubbles are searched for under the camera view, the root included.
        return find(camera(), BubbleTextView.class);
    }

    private CameraView camera() {
        return view(R.id.camera);
    }

    private int icon() {
        // Compares icons by the resource id the light button's drawable was created from.
        return shadowOf(((ImageView) view(R.id.light)).getDrawable()).getCreatedFromResId();
    }

    private void assertMode(Mode mode, int timer) {
        assertEquals(mode, camera().getMode());
        assertEquals(timer, view(R.id.time).getVisibility());
    }

    private void scroll() {
        // Advances 400 ms for the animation, then calls computeScroll directly, since no frame
        // drawing drives it here.
        idle(400);
        CameraIndicator indicator = view(R.id.indicator);
        indicator.computeScroll();
        indicator.computeScroll();
    }

    private void swipe(float dx) {
        CameraIndicator indicator = view(R.id.indicator);
        // Sends only a down at x 200 and an up at 200 + dx, with no move events, so only the
        // down-to-up distance counts.
        touch(indicator, MotionEvent.ACTION_DOWN, 200, 10);
        touch(indicator, MotionEvent.ACTION_UP, 200 + dx, 10);
        scroll();
    }

    private static void idle(long millis) {
        // Advances the looper's clock and runs every task due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void touch(View view, int action, float x, float y) {
        // The event has zero times and no meta state and goes straight to onTouchEvent, bypassing
        // dispatch and any parent interception.
        view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static TextView label(ViewGroup list, int index) {
        return list.getChildAt(index).findViewById(R.id.tv);
    }

    private static void tapFilter(ViewGroup list, int index) {
        list.getChildAt(index).performClick();
        // Waits 400 ms for the label height animation.
        idle(400);
    }

    private ShadowLocationManager locationFix() {
        ShadowLocationManager location = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.98);
        fix.setLongitude(116.31);
        // The fix time is set to now so the fix counts as recent.
        fix.setTime(System.currentTimeMillis());
        // The simulated fix becomes the last known location and is delivered to registered
        // listeners.
        location.simulateLocation(fix);
        return location;
    }

    private AlbumActivity album(int mode) {
        view(R.id.pic).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), intent.getComponent().getClassName());
        // -1 makes a missing mode extra fail the assertion.
        assertEquals(mode, intent.getIntExtra("mode", -1));
        return Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
    }

    private Intent pick(File file) throws InterruptedException {
        view(R.id.repair).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // Returns the file's URI as the picker result, then settles while the image is decoded.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        TestSupport.settle();
        // The next started-for-result intent is the editor, or null when the image was refused.
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        return next == null ? null : next.intent;
    }

    private static File image(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8×8 JPEG at quality 90 is enough to decode as a real image.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 100 times, 50 ms apart (about five seconds), then asserts, so a timeout
        // fails the test.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Depth-first with the parent before its children, so the results follow the view tree's child
     * order.
     */
    private static <T> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
