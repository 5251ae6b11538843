/*
 * Copies a file or a whole directory tree to a destination path. Apart from that, the class is a
 * plain activity whose toolbar home button closes it. The copy method calls itself for each
 * directory entry and creates each target directory before descending into it. Regular files are
 * streamed through a fixed-size buffer.
 */
package com.brilazo.apps.restorepictures;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.MenuItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCopyActivity extends android.support.v7.app.AppCompatActivity {
    private Paint paint = new Paint();

    // Copies a file, or a directory tree recursively, to the destination.
    public void copy(File file, File destination) throws IOException {
        // i indexes the entries returned by file.list(), and the loop returns once i reaches the
        // array length, so an empty source directory only creates its destination.
        int i = 0;
        if (file.isDirectory()) {
            if (!destination.exists() && !destination.mkdirs()) {
                throw new IOException("Cannot create dir " + destination.getAbsolutePath());
            }
            String[] list = file.list();
            while (true) {
                int index = i;
                if (index >= list.length) {
                    return;
                }
                copy(new File(file, list[index]), new File(destination, list[index]));
                i = index + 1;
            }
        }
        // A regular file needs its parent directory to exist first; getParentFile returns null for
        // a bare file name, and then no directory is created.
        if (destination.getParentFile() != null && !destination.getParentFile().exists() && !destination.getParentFile().mkdirs()) {
            throw new IOException("Cannot create dir " + destination.getParentFile().getAbsolutePath());
        }
        InputStream fileInputStream = new FileInputStream(file);
        OutputStream fileOutputStream = new FileOutputStream(destination);
        // Bytes move in chunks of up to 1024. A 2500-byte file takes reads of 1024, 1024 and 452
        // before read returns -1 and both streams are closed.
        byte[] buffer = new byte[1024];
        while (true) {
            int read = fileInputStream.read(buffer);
            if (read > 0) {
                fileOutputStream.write(buffer, 0, read);
            } else {
                fileInputStream.close();
                fileOutputStream.close();
                return;
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the toolbar home item is handled here; every other item goes to the superclass.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            getClass().getName();
        } catch (Exception e) {
        }
    }
}
