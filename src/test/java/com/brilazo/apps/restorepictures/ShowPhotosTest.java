/*
 * Robolectric tests that open Show_Photos on written pictures, tap cells and buttons, and check
 * the check icons, the buttons' visibility, the files left, the restored copies and the next
 * activity started. folder() puts an unrelated list at index 0 of ListActivity.imageLists and the
 * test's pictures at index 1. open() selects index 1 through the positionx extra, so folder() must
 * run first. checkIcon reads the resource id that a cell's check drawable was made from, so
 * assertions compare it with uncheckgreen or checkgreen.
 */
package com.brilazo.apps.restorepictures;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import com.brilazo.apps.restorepictures.unhide_activity.ListActivity;
import com.brilazo.apps.restorepictures.unhide_activity.ShowRestoreCount;
import com.brilazo.apps.restorepictures.unhide_activity.Show_Photos;
import com.brilazo.apps.restorepictures.unhide_activity.nav_main;
import com.brilazo.apps.restorepictures.unhide_classes.PhotoViewHolder;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** A folder's pictures, their selection, delete and restore. */
public class ShowPhotosTest extends AppTest {

    private ArrayList<String> folder(String... names) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) {
            // A name ending in png gets PNG bytes and any other name gets JPEG, so an
            // extensionless name like photo holds JPEG data.
            paths.add(write(".hidden/" + name, name.endsWith("png") ? PNG : JPEG).getAbsolutePath());
        }
        // The list at index 0 comes from another folder, so a screen that ignored positionx would
        // show one foreign row instead of these.
        ListActivity.imageLists.add(new ArrayList<>(Arrays.asList("/other/.x/1.jpg")));
        ListActivity.imageLists.add(paths);
        // Returns a copy, so whatever the screen removes from the list at index 1 leaves the paths
        // the tests compare against unchanged.
        return new ArrayList<>(paths);
    }

    private Show_Photos open() {
        return start(Show_Photos.class, new Intent(app, Show_Photos.class).putExtra("positionx", 1));
    }

    private static PhotoViewHolder cell(Show_Photos photos, int position) {
        return (PhotoViewHolder) row(photos, R.id.recycler_view_show, position);
    }

    private static int checkIcon(Show_Photos photos, int position) {
        // getCreatedFromResId gives the resource the drawable was made from, which is the only
        // trace of checked or unchecked in the cell.
        return shadowOf(cell(photos, position).checkIcon.getDrawable()).getCreatedFromResId();
    }

    private static int visibility(Show_Photos photos, int id) {
        return photos.findViewById(id).getVisibility();
    }

    @Test
    public void tapsAndSelectAllToggleSelectionAndTheButtons() throws Exception {
        folder("a.jpg", "b.jpg", "c.jpg");
        Show_Photos photos = open();
        assertEquals(3, rows(photos, R.id.recycler_view_show));
        assertEquals(R.drawable.uncheckgreen, checkIcon(photos, 0));

        cell(photos, 0).container.performClick();
        assertEquals(R.drawable.checkgreen, checkIcon(photos, 0));
        assertEquals(R.drawable.uncheckgreen, checkIcon(photos, 1));
        assertEquals(View.VISIBLE, visibility(photos, R.id.delete_btn));
        assertEquals(View.VISIBLE, visibility(photos, R.id.restore_btn));

        // A second tap on the same cell unchecks it, and with no selection left both buttons hide.
        cell(photos, 0).container.performClick();
        assertEquals(R.drawable.uncheckgreen, checkIcon(photos, 0));
        assertEquals(View.GONE, visibility(photos, R.id.delete_btn));
        assertEquals(View.GONE, visibility(photos, R.id.restore_btn));

        photos.findViewById(R.id.select_all_btn).performClick();
        idle();
        for (int i = 0; i < 3; i++) {
            assertEquals(R.drawable.checkgreen, checkIcon(photos, i));
        }
        assertEquals(View.VISIBLE, visibility(photos, R.id.restore_btn));
        photos.findViewById(R.id.select_all_btn).performClick();
        idle();
        assertEquals(R.drawable.uncheckgreen, checkIcon(photos, 2));
        assertEquals(View.GONE, visibility(photos, R.id.delete_btn));

        up(photos, R.id.toolbar_show);
        assertTrue(photos.isFinishing());
    }

    @Test
    public void deleteRemovesNonAdjacentSelectedPicturesFromStorageGridAndFolders() throws Exception {
        ArrayList<String> paths = folder("a.jpg", "b.jpg", "c.jpg", "d.jpg");
        Show_Photos photos = open();

        // Cells 3 and 1 are tapped out of order and are not side by side. Deleting by position
        // would find nothing at 3 once b is gone, since d moves to 2.
        cell(photos, 3).container.performClick();
        cell(photos, 1).container.performClick();
        photos.findViewById(R.id.delete_btn).performClick();
        idle();

        assertFalse(new File(paths.get(1)).exists());
        assertFalse(new File(paths.get(3)).exists());
        assertTrue(new File(paths.get(0)).exists());
        // The folder list at index 1 keeps a and c in their order, and the grid shrinks to those
        // two.
        assertEquals(Arrays.asList(paths.get(0), paths.get(2)), ListActivity.imageFolders.get(1));
        assertEquals(2, rows(photos, R.id.recycler_view_show));
        assertEquals(View.GONE, visibility(photos, R.id.delete_btn));
    }

    @Test
    public void restoreCopiesSelectedPicturesToTheSavedPathWithExtensionsFromContent() throws Exception {
        String saved = storage("Elsewhere").getAbsolutePath() + "/";
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("save_path", saved).commit();
        // Started after save_path is committed, so the restore below is expected to land in that
        // preference's directory; the last test sets nav_main.saveDirectory directly instead.
        start(nav_main.class);
        ArrayList<String> paths = folder("photo", "shot", "c.jpg");
        // Rewrites shot with PNG bytes; folder() had filled it with JPEG because it lacks a png
        // suffix. The two extensionless files therefore call for different extensions.
        write(".hidden/shot", PNG);
        Show_Photos photos = open();

        photos.findViewById(R.id.select_all_btn).performClick();
        photos.findViewById(R.id.restore_btn).performClick();
        idle();

        // Restored names gain an extension from their bytes: photo becomes photo.jpg, shot becomes
        // shot.png, and c.jpg keeps its name.
        assertArrayEquals(JPEG, Files.readAllBytes(new File(saved, "photo.jpg").toPath()));
        assertArrayEquals(PNG, Files.readAllBytes(new File(saved, "shot.png").toPath()));
        assertTrue(new File(saved, "c.jpg").exists());
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(new File(saved, "photo.jpg")), scan.getData());
        Intent count = nextStarted();
        assertEquals(ShowRestoreCount.class.getName(), count.getComponent().getClassName());
        assertEquals(paths, count.getStringArrayListExtra("select"));
        assertEquals(2, count.getIntExtra("val", 0));
        assertNull(nextStarted());
    }

    @Test
    public void restoreThatCopiesNothingBringsTheGridBack() throws Exception {
        folder("a.jpg");
        // Writes a file named blocker and points the save directory at a blocker path, so restore
        // is set up to copy nothing.
        write("blocker", JPEG);
        nav_main.saveDirectory = storage("blocker").getPath() + "/";
        Show_Photos photos = open();

        cell(photos, 0).container.performClick();
        photos.findViewById(R.id.restore_btn).performClick();
        idle();

        // With nothing copied, no count screen starts, the grid shows again and the loader hides.
        assertNull(nextStarted());
        assertEquals(View.VISIBLE, visibility(photos, R.id.recycler_layout));
        assertEquals(View.GONE, visibility(photos, R.id.loaderlayout));
    }
}
