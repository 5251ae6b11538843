/*
 * Drives whole screens: the start screen and its launcher entry, the scan over hidden and visible
 * folders, ListActivity's rows and how they map to folders, and scans that are paused or cut short
 * by the lifecycle. It also covers RateAct and the full-screen slider. Files are placed in
 * emulated storage before an activity starts, and AppTest's executor runs the scan inline unless a
 * test queues it instead.
 */
package com.brilazo.apps.restorepictures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilazo.apps.restorepictures.unhide_activity.Fullscreen_ImageSlider;
import com.brilazo.apps.restorepictures.unhide_activity.ListActivity;
import com.brilazo.apps.restorepictures.unhide_activity.RateAct;
import com.brilazo.apps.restorepictures.unhide_activity.Scanner_Activity;
import com.brilazo.apps.restorepictures.unhide_activity.Show_Photos;
import com.brilazo.apps.restorepictures.unhide_activity.nav_main;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The start screen, the scan, the folder list, RateAct and the slider. */
public class ScreensTest extends AppTest {

    @Test
    public void startShowsScanRootsAndRestoredPicturesAndOpensTheScan() throws Exception {
        write("Restored Photos/r1.jpg", JPEG);
        write("Restored Photos/r2.png", PNG);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        // nav_main has to be the first launcher activity, since that is the one Launch starts.
        assertEquals(nav_main.class.getName(), found.get(0).activityInfo.name);

        nav_main main = start(nav_main.class);

        // No "save_path" is stored, so the default folder under the storage root is expected.
        assertEquals(storage("").getPath() + "/Restored Photos/", nav_main.saveDirectory);
        // There is one scan root, the storage root itself.
        assertEquals(1, rows(main, R.id.steps_list));
        assertEquals(storage("").getAbsolutePath(), ((TextView) row(main, R.id.steps_list, 0).itemView).getText().toString());
        assertEquals(2, rows(main, R.id.restored_list));
        // The grid's files are also saved for the slider; contains is used because listFiles gives
        // no fixed order.
        ArrayList<String> saved = loadPaths("Arraylist_imagespath");
        assertEquals(2, saved.size());
        assertTrue(saved.contains(storage("Restored Photos/r1.jpg").getAbsolutePath()));
        main.findViewById(R.id.scan_btn).performClick();
        assertEquals(Scanner_Activity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void scanCountsPicturesInHiddenFoldersAndOpensTheList() throws Exception {
        // Expected: .hidden holds a.jpg and b, a PNG with no extension, and .thumbs holds c.png,
        // which makes 3 pictures in 2 folders. Visible/d.jpg and note.txt are not counted.
        write(".hidden/a.jpg", JPEG);
        write(".hidden/b", PNG);
        write(".thumbs/c.png", PNG);
        write("Visible/d.jpg", JPEG);
        write(".hidden/note.txt", "hello".getBytes());

        Scanner_Activity scanner = start(Scanner_Activity.class);

        // The expected size is 6 + 2 * 10 = 26 bytes: one JPEG sample plus two PNG samples.
        String expected = "3 " + scanner.getString(R.string.pic) + " " + scanner.getString(R.string.open_detect)
                + Scanner_Activity.formatSize(JPEG.length + 2 * PNG.length);
        assertTrue(text(scanner, R.id.number_text), text(scanner, R.id.number_text).contains(expected));
        assertEquals(View.GONE, scanner.findViewById(R.id.progressView).getVisibility());
        // foundPictures is keyed by each folder's absolute path.
        assertEquals(2, Scanner_Activity.foundPictures.size());
        assertEquals(2, Scanner_Activity.foundPictures.get(storage(".hidden").getAbsolutePath()).size());
        View show = scanner.findViewById(R.id.show_unhide_pictures);
        assertEquals(View.VISIBLE, show.getVisibility());
        show.performClick();
        Intent list = nextStarted();
        assertEquals(ListActivity.class.getName(), list.getComponent().getClassName());
        // The list receives the total picture count, 3, as "size".
        assertEquals(3, list.getIntExtra("size", 0));
    }

    @Test
    public void scanWithoutHiddenPicturesSaysSoAndBackOpensTheStart() throws Exception {
        // Only a visible picture and a hidden non-picture exist, so the scan finds nothing.
        write("Visible/d.jpg", JPEG);
        write(".hidden/note.txt", "hello".getBytes());

        Scanner_Activity scanner = start(Scanner_Activity.class);

        assertEquals(scanner.getString(R.string.no_image_found), text(scanner, R.id.number_text));
        assertEquals(View.GONE, scanner.findViewById(R.id.show_unhide_pictures).getVisibility());
        scanner.onBackPressed();
        // Back starts nav_main and finishes the scan screen.
        assertEquals(nav_main.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void folderListShowsEachFolderAndOpensItsPictures() {
        // The folders are placed in foundPictures directly instead of being scanned; the map's
        // value order decides the row order.
        Scanner_Activity.foundPictures.put("/s/.a", new ArrayList<>(Arrays.asList("/s/.a/1.jpg", "/s/.a/2.jpg")));
        Scanner_Activity.foundPictures.put("/s/.b", new ArrayList<>(Arrays.asList("/s/.b/3.jpg")));

        ListActivity list = start(ListActivity.class, new Intent(app, ListActivity.class).putExtra("size", 3));

        assertTrue(text(list, R.id.toolbar_title).startsWith("3 "));
        // The two names must share the same object, not just hold equal lists.
        assertTrue(ListActivity.imageLists == ListActivity.imageFolders);
        assertEquals(new ArrayList<>(Scanner_Activity.foundPictures.values()), ListActivity.imageLists);
        assertEquals(2, rows(list, R.id.recycler_view));
        for (int i = 0; i < 2; i++) {
            FolderViewHolder holder = (FolderViewHolder) row(list, R.id.recycler_view, i);
            int count = ListActivity.imageLists.get(i).size();
            assertEquals(count + " " + list.getString(R.string.pic), holder.countView.getText().toString());
        }
        ((FolderViewHolder) row(list, R.id.recycler_view, 1)).thumbnail.performClick();
        Intent photos = nextStarted();
        assertEquals(Show_Photos.class.getName(), photos.getComponent().getClassName());
        // "positionx" carries the tapped row's index, here 1.
        assertEquals(1, photos.getIntExtra("positionx", -1));
    }

    @Test
    public void folderListSkipsAnEmptiedFolder() {
        Scanner_Activity.foundPictures.put("/s/.a", new ArrayList<>(Arrays.asList("/s/.a/1.jpg", "/s/.a/2.jpg")));
        // An emptied folder gets no row.
        Scanner_Activity.foundPictures.put("/s/.b", new ArrayList<String>());

        ListActivity list = start(ListActivity.class);

        assertEquals(1, rows(list, R.id.recycler_view));
        assertEquals("2 " + list.getString(R.string.pic), ((FolderViewHolder) row(list, R.id.recycler_view, 0)).countView.getText().toString());
    }

    @Test
    public void rowsAfterAnEmptiedFolderOpenTheFolderTheyCount() {
        // Four one-picture folders are set up; then the second is emptied and the fourth grows to
        // three pictures.
        for (String name : new String[] {"a", "b", "c", "d"}) {
            Scanner_Activity.foundPictures.put("/s/." + name, new ArrayList<>(Arrays.asList("/s/." + name + "/1.jpg")));
        }
        // The list is indexed in the map's value order, the same order ListActivity copies.
        List<ArrayList<String>> lists = new ArrayList<>(Scanner_Activity.foundPictures.values());
        lists.get(1).clear();
        lists.get(3).add("/s/3/2.jpg");
        lists.get(3).add("/s/3/3.jpg");

        ListActivity list = start(ListActivity.class);

        assertEquals(3, rows(list, R.id.recycler_view));
        // Rows 1 and 2 come after the emptied folder, so each shows and opens folder row + 1: row
        // 1 is index 2 with 1 picture, and row 2 is index 3 with 3 pictures.
        for (int row = 1; row < 3; row++) {
            FolderViewHolder holder = (FolderViewHolder) row(list, R.id.recycler_view, row);
            assertEquals(lists.get(row + 1).size() + " " + list.getString(R.string.pic), holder.countView.getText().toString());
            holder.thumbnail.performClick();
            assertEquals(row + 1, nextStarted().getIntExtra("positionx", -1));
        }
    }

    @Test
    public void aPauseDuringABackgroundScanShowsTheButtonAndTheWalkGoesOn() throws Exception {
        write(".hidden/a.jpg", JPEG);
        write(".other/b.jpg", JPEG);
        // The "pause" flag in the "file" preferences starts as true; the scan is expected to leave
        // it false.
        app.getSharedPreferences("file", 0).edit().putBoolean("pause", true).commit();
        ArrayList<Runnable> queued = new ArrayList<>();
        // The AsyncTask's background runnable is queued instead of run, so the test can run it on
        // a real separate thread.
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        Scanner_Activity scanner = start(Scanner_Activity.class);

        // The walk runs off the main thread and the test waits for it; idle then delivers the
        // results it posted to the main looper.
        Thread scan = new Thread(queued.get(0));
        scan.start();
        scan.join();
        idle();

        assertFalse(app.getSharedPreferences("file", 0).getBoolean("pause", true));
        // Both hidden folders are found even though the pause flag was set.
        assertEquals(2, Scanner_Activity.foundPictures.size());
        assertTrue(text(scanner, R.id.number_text).contains("2 " + scanner.getString(R.string.pic)));
        scanner.findViewById(R.id.show_unhide_pictures).performClick();
        assertEquals(ListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void closingTheScanStopsItsWalk() throws Exception {
        write(".hidden/a.jpg", JPEG);
        ArrayList<Runnable> queued = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(queued::add);

        // The activity is destroyed before its queued walk runs, and running the walk afterwards
        // must record nothing.
        Robolectric.buildActivity(Scanner_Activity.class).setup().pause().stop().destroy();
        queued.get(0).run();
        idle();

        assertTrue(Scanner_Activity.foundPictures.isEmpty());
    }

    @Test
    public void rateActIsRegisteredAndShowsItsScreen() throws Exception {
        // getActivityInfo throws NameNotFoundException for an unregistered class, so this call
        // alone checks the registration.
        app.getPackageManager().getActivityInfo(new ComponentName(app, RateAct.class), 0);

        RateAct rate = start(RateAct.class);

        ViewGroup content = (ViewGroup) rate.findViewById(android.R.id.content);
        // The text is the first child of the first child of the content view.
        TextView words = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(rate.getString(R.string.Ratereview), words.getText().toString());
    }

    @Test
    public void tapOnRestoredPictureOpensTheSliderThere() throws Exception {
        for (String name : new String[] {"r1.jpg", "r2.jpg", "r3.jpg"}) {
            write("Restored Photos/" + name, JPEG);
        }
        nav_main main = start(nav_main.class);

        // This taps the middle one of three restored pictures.
        row(main, R.id.restored_list, 1).itemView.performClick();
        Intent intent = nextStarted();
        assertEquals(1, intent.getIntExtra("position", -1));
        // The intent the grid produced is passed on unchanged, so the slider receives its
        // "position".
        Fullscreen_ImageSlider slider = start(Fullscreen_ImageSlider.class, intent);

        ViewPager pager = (ViewPager) slider.findViewById(R.id.pager);
        // There are three pages from the saved list, and the slider opens at page 1.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The pages are the ImageViews that ImagePagerAdapter builds.
        assertTrue(pager.getChildAt(0) instanceof ImageView);
    }

    @Test
    public void sliderWithoutSavedListHasNoPages() {
        // No list is saved in this test, so the pager ends up with zero pages.
        Fullscreen_ImageSlider slider = start(Fullscreen_ImageSlider.class);

        assertEquals(0, ((ViewPager) slider.findViewById(R.id.pager)).getAdapter().getCount());
    }
}
