/*
 * Base class for the Robolectric tests. Before each test it empties the static scan results and
 * folder lists and makes AsyncTasks run on the calling thread; after each test it tears Glide
 * down. The helpers write files under emulated external storage, start activities through setup
 * and then drain the main looper, and read texts, rows and started intents back from the screens.
 */
package com.brilazo.apps.restorepictures;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brilazo.apps.restorepictures.unhide_activity.Fullscreen_ImageSlider;
import com.brilazo.apps.restorepictures.unhide_activity.ListActivity;
import com.brilazo.apps.restorepictures.unhide_activity.Scanner_Activity;
import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

/** Shared set-up: the app's static state cleared, AsyncTasks run at once, files in storage. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Both arrays begin with ImageTypes' signature bytes and carry extra bytes after them, so
     * detection is exercised on a prefix rather than an exact length. Their sizes, 6 and 10, are
     * also the byte counts the scan test adds up.
     */
    static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 16};
    static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n', 0, 0};
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetApp() {
        Scanner_Activity.foundPictures.clear();
        // imageFolders must point at the same new list as imageLists, matching how ListActivity
        // keeps them.
        ListActivity.imageLists = new ArrayList<>();
        ListActivity.imageFolders = ListActivity.imageLists;
        // Runnable::run executes an AsyncTask's background work at once on the calling thread, so
        // a started activity has finished its scan before the assertions run; tests that need
        // control replace this executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDownGlide() {
        // Glide keeps a static instance, and tearing it down stops one test's requests from
        // reaching the next.
        Glide.tearDown();
    }

    static File storage(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    static File write(String path, byte[] bytes) throws IOException {
        File file = storage(path);
        // Creates any missing parent folders, so a path such as ".hidden/a.jpg" can be written in
        // one call.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return file;
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start and resume; idle() then runs work posted to the main thread,
        // such as AsyncTask results.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app, type));
    }

    static ArrayList<String> loadPaths(String key) {
        // The activity is only built, with get(), so its onCreate never runs; loadPaths is called
        // directly on that bare instance.
        return Robolectric.buildActivity(Fullscreen_ImageSlider.class).get().loadPaths(key);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    Intent nextStarted() {
        // Each call takes the next recorded started intent and returns null once none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static RecyclerView.ViewHolder row(Activity activity, int listId, int position) {
        return ((RecyclerView) activity.findViewById(listId)).findViewHolderForAdapterPosition(position);
    }

    static int rows(Activity activity, int listId) {
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    /** Taps the toolbar's Up arrow. */
    static void up(Activity activity, int toolbarId) {
        Toolbar toolbar = (Toolbar) activity.findViewById(toolbarId);
        // The Up arrow has no id, so it is found as an ImageButton child of the toolbar, and every
        // such child is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        idle();
    }
}
