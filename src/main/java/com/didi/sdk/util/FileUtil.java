package com.didi.sdk.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import org.apache.commons.io.FileUtils;

/** Files of picked pictures: their paths and copies. */
public final class FileUtil {

    private FileUtil() {
    }

    /** The file path of a file or media uri, or null when it has none. */
    public static String getPath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String[] columns = {MediaStore.MediaColumns.DATA};
            try (Cursor cursor = context.getContentResolver().query(uri, columns, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                }
            } catch (RuntimeException e) {
                return null;
            }
        }
        return null;
    }

    /** Copies the file to the destination (its folder is made); false when it could not. */
    public static boolean copyFile(String from, String to) {
        try {
            FileUtils.copyFile(new File(from), new File(to));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
