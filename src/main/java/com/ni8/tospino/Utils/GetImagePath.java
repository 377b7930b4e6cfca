/*
 * Resolves an image Uri from the picker to a file path. File Uris give their path directly. On API
 * 19 and above, document Uris are handled per provider authority, and other Uris are queried for
 * their DATA column. Unknown document providers, empty queries and null cursors give null.
 */
package com.ni8.tospino.Utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 由相册返回的Uri得到图片文件路径
 */
public class GetImagePath {

    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) return uri.getPath();
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
            // Document ids have the form "type:value"; e.g. "image:42" splits into "image" and
            // "42".
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            switch (uri.getAuthority()) {
                case "com.android.externalstorage.documents":
                    // "primary:DCIM/a.jpg" becomes the shared storage root plus "/DCIM/a.jpg",
                    // with the volume part dropped.
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                case "com.android.providers.downloads.documents":
                    // "raw:" ids already carry the file path; any other id must be numeric, or
                    // parseLong throws, and it is looked up among public downloads.
                    if (split[0].equals("raw")) return split[1];
                    return getDataColumn(context, ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(split[0])), null, null);
                case "com.android.providers.media.documents":
                    // The type picks the video, audio or images table, with images for any other
                    // type, and the value selects the row by _id.
                    Uri contentUri = split[0].equals("video") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            : split[0].equals("audio") ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                            : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            return null;
        }
        return getDataColumn(context, uri, null, null);
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] args) {
        // Only the DATA column is requested, and finally closes the cursor even when reading
        // throws.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, args, null);
        if (cursor == null) return null;
        try {
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)) : null;
        } finally {
            cursor.close();
        }
    }
}
