/*
 * Runs one download per Intent on the IntentService worker thread. OkHttp fetches the Intent's
 * data address, and the body is streamed into a file named after the address's last path segment.
 * The system is then asked to open that file as an Android package through a FileProvider URI. A
 * failed response or an I/O error is logged, and the installer is not started.
 */
package com.ni8.tospino.Service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the update whose address is the Intent's data into the app's download folder, offers
 * to install it and stops (IntentService works off the main thread and stops when done).
 */
public class DownloadService extends IntentService {

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Uri uri = intent.getData();
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when shared storage is unavailable, so the file falls
        // back to the app's internal cache folder.
        if (dir == null) dir = getCacheDir();
        File file = new File(dir, uri.getLastPathSegment());
        Request request = new Request.Builder().url(uri.toString()).build();
        // The blocking execute() is allowed here because onHandleIntent never runs on the main
        // thread, and try-with-resources closes the response on every path.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                Log.e("DownloadService", "download failed: " + response.code());
                return;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            }
        } catch (IOException e) {
            Log.e("DownloadService", "download failed", e);
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(FileProvider.getUriForFile(this, "com.ni8.tospino", file),
                "application/vnd.android.package-archive");
        // A Service has no activity task, so NEW_TASK is required; the read grant lets the
        // installer open the content URI.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(install);
    }
}
