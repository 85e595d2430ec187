package com.talnovex.meitu;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.talnovex.meitu.dao.DatabaseManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;

/** Shared steps of the app's tests. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Grants every permission the app asks for; all-files access goes with the storage Robolectric sets up. */
    public static void grantAll() {
        // This gives Robolectric an external storage directory that the app can write files to.
        ShadowEnvironment.addExternalDir("external");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Runs the main looper while background work (io threads, Glide) finishes. */
    public static void settle() throws InterruptedException {
        // Ten rounds of idling plus a 50 ms sleep, about half a second. The final idle delivers
        // what the last sleep let finish.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first fragment of the given class that the manager holds. */
    public static <T extends Fragment> T frag(FragmentManager fm, Class<T> c) {
        // get() throws if the manager holds no fragment of that class.
        return fm.getFragments().stream().filter(c::isInstance).map(c::cast).findFirst().get();
    }

    /** Closes the app's database and drops its instance, so the next test starts empty. */
    public static void closeDatabase() throws Exception {
        // This reaches the private static singleton field by name, so renaming that field breaks
        // every test that calls this.
        Field field = DatabaseManager.class.getDeclaredField("instance");
        field.setAccessible(true);
        DatabaseManager db = (DatabaseManager) field.get(null);
        if (db != null) {
            db.close();
            // With the field cleared, the next getInstance opens a fresh database.
            field.set(null, null);
        }
    }
}
