/*
 * Decides what the scan treats as a picture. isImage first accepts a name ending in one of
 * EXTENSIONS, with case ignored; otherwise it reads the file's first bytes and compares them with
 * the JPEG or the PNG signature. getScanRoots gives the folders the walk starts from, and it holds
 * only the external storage root.
 */
package com.brilazo.apps.restorepictures.unhide_classes;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

/**
 * Where the scan starts and which files count as pictures: a JPEG or PNG by its first bytes, or a
 * name with a usual picture extension.
 */
public class ImageTypes {
    private static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF};
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'};
    private static final String[] EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif", ".webp"};

    public static HashSet<String> getScanRoots() {
        HashSet<String> roots = new HashSet<String>();
        roots.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        return roots;
    }

    public static boolean isJpeg(File file) {
        return startsWith(file, JPEG);
    }

    public static boolean isPng(File file) {
        return startsWith(file, PNG);
    }

    public static boolean isImage(File file) {
        // Locale.ROOT keeps the lower-casing independent of the device language, so "Named.WEBP"
        // becomes "named.webp" and matches.
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (String extension : EXTENSIONS) {
            if (name.endsWith(extension)) {
                return true;
            }
        }
        // Only files whose names did not match are opened. A PNG stored as "b", with no extension,
        // is accepted here. Each check opens the file on its own, so a non-picture is read twice.
        return isJpeg(file) || isPng(file);
    }

    // An unreadable file, or one shorter than the signature, does not match.
    private static boolean startsWith(File file, byte[] signature) {
        // Only signature.length bytes are read, so a longer file matches on its prefix alone.
        byte[] head = new byte[signature.length];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < head.length) {
                // read may return fewer bytes than asked for, so the loop goes on until the header
                // is full. A -1 before that means the file is shorter than the signature; an empty
                // file gives -1 on the first read.
                int n = in.read(head, read, head.length - read);
                if (n < 0) {
                    return false;
                }
                read += n;
            }
        } catch (IOException e) {
            // A missing file makes FileInputStream throw FileNotFoundException, which is an
            // IOException, so the check answers false.
            return false;
        }
        return Arrays.equals(head, signature);
    }
}
