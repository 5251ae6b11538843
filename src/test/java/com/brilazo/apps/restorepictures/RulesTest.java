/*
 * Checks the rules beneath the screens: FileCopyActivity.copy for folder trees and single files,
 * Scanner_Activity.formatSize at and around unit edges, a list saved by FolderAdapter and read
 * back through the slider, and ImageTypes detection. Files are written with AppTest's helpers
 * under emulated storage.
 */
package com.brilazo.apps.restorepictures;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brilazo.apps.restorepictures.unhide_activity.Scanner_Activity;
import com.brilazo.apps.restorepictures.unhide_classes.ImageTypes;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** Copy, size text, saved lists and the image types that the scan rests on. */
public class RulesTest extends AppTest {
    /**
     * The activity is built without setup, so only its copy method is used, never its screen.
     */
    private final FileCopyActivity copier = Robolectric.buildActivity(FileCopyActivity.class).get();

    @Test
    public void copyRepeatsAFolderTreeUnderMissingParents() throws Exception {
        write("tree/a.jpg", JPEG);
        write("tree/sub/b.png", PNG);
        // Neither "new" nor "new/deep" exists beforehand, so copy has to create the whole chain.
        File target = storage("new/deep/tree");

        copier.copy(storage("tree"), target);

        assertArrayEquals(JPEG, Files.readAllBytes(new File(target, "a.jpg").toPath()));
        assertArrayEquals(PNG, Files.readAllBytes(new File(target, "sub/b.png").toPath()));
    }

    @Test
    public void copyOfAFileCreatesItsFolderAndOverwritesAnExistingFile() throws Exception {
        // 2500 bytes is far more than the 10-byte PNG sample copied over it later. The file must
        // therefore shrink on overwrite, with no old bytes left at its end.
        byte[] large = new byte[2500];
        Arrays.fill(large, (byte) 7);
        File source = write("large.bin", large);
        File target = storage("missing/large.bin");

        copier.copy(source, target);
        assertArrayEquals(large, Files.readAllBytes(target.toPath()));

        copier.copy(write("small.bin", PNG), target);
        assertArrayEquals(PNG, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void formatSizeScalesToTheLargestFittingUnit() {
        // Worked: 1536 / 1024 = 1.5, which gives "1.5 KB", while 150 MB shows no decimal.
        assertEquals("500 B", Scanner_Activity.formatSize(500));
        assertEquals("1.5 KB", Scanner_Activity.formatSize(1536));
        assertEquals("150 MB", Scanner_Activity.formatSize(150L * 1048576));
        assertEquals("3.0 GB", Scanner_Activity.formatSize(3L * 1073741824));
    }

    @Test
    public void formatSizeAtUnitBoundariesAndForNegativeSizes() {
        // 1023 stays in bytes and 1024 is the first KB value. 100 KB still shows one decimal but
        // 101 KB shows none, so the decimal goes once the scaled value passes 100. Negative sizes
        // stay in bytes.
        assertEquals("1023 B", Scanner_Activity.formatSize(1023));
        assertEquals("1.0 KB", Scanner_Activity.formatSize(1024));
        assertEquals("100.0 KB", Scanner_Activity.formatSize(100 * 1024));
        assertEquals("101 KB", Scanner_Activity.formatSize(101 * 1024));
        assertEquals("1.0 MB", Scanner_Activity.formatSize(1048576));
        assertEquals("1.0 GB", Scanner_Activity.formatSize(1073741824));
        assertEquals("-1 B", Scanner_Activity.formatSize(-1));
    }

    @Test
    public void savedListComesBackFromPreferences() {
        ArrayList<String> paths = new ArrayList<>(Arrays.asList("/s/1.jpg", "/s/2.png"));
        // The key is arbitrary; the slider side has to read with the same key to get the list
        // back.
        FolderAdapter.saveList(paths, "some key", app);
        assertEquals(paths, loadPaths("some key"));
    }

    @Test
    public void imageTypesGoByContentOrByName() throws Exception {
        assertTrue(ImageTypes.isJpeg(write("jpeg", JPEG)));
        // A JPEG header is not taken for a PNG.
        assertFalse(ImageTypes.isPng(write("jpeg", JPEG)));
        assertTrue(ImageTypes.isPng(write("png", PNG)));
        assertTrue(ImageTypes.isImage(write("png", PNG)));
        // The content is plain text, but the extension alone, in any case, makes the file an
        // image.
        assertTrue(ImageTypes.isImage(write("Named.WEBP", "text".getBytes())));
        assertFalse(ImageTypes.isImage(write("note.txt", "hello world".getBytes())));
        // Zero bytes and no extension: shorter than every signature, so it is not an image.
        assertFalse(ImageTypes.isImage(write("empty", new byte[0])));
        // The file was never written, so opening it fails and the check answers false.
        assertFalse(ImageTypes.isJpeg(storage("missing")));
    }
}
