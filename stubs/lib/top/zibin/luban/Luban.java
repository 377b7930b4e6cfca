// Stand-in for the Luban image compression library (top.zibin.luban): only the members this app calls.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Compresses one image off the main thread: files up to ignoreBy KB are given back as they are;
 * others are decoded at a size whose long side is at most MAX_SIDE px and written as JPEG
 * (quality QUALITY) into the target directory (the cache directory when none is set).
 */
public class Luban {

    private static final int MAX_SIDE = 1280, QUALITY = 60;
    private final Context mContext;
    private String mPath, mTargetDir;
    /**
     * This starts at 0 here, so any nonempty file is recompressed, whereas the library's builder
     * by default leaves files up to 100 KB as they are.
     */
    private int mIgnoreKb;
    private OnCompressListener mListener;

    private Luban(Context context) {
        mContext = context.getApplicationContext();
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(String path) {
        // Each call replaces the path, so only the last image loaded is compressed; the library
        // queues every loaded path and compresses each in turn.
        mPath = path;
        return this;
    }

    public Luban ignoreBy(int kb) {
        mIgnoreKb = kb;
        return this;
    }

    public Luban setTargetDir(String dir) {
        mTargetDir = dir;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        mListener = listener;
        return this;
    }

    public void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                mListener.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = compress();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onSuccess(file);
                        }
                    });
                } catch (final Throwable e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onError(e);
                        }
                    });
                }
            }
        }, "Luban").start();
    }

    private File compress() throws IOException {
        File source = new File(mPath);
        if (!source.isFile()) {
            throw new IOException("no such file: " + mPath);
        }
        if (source.length() <= mIgnoreKb * 1024L) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mPath, options);
        int side = Math.max(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (side / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(mPath, options);
        if (bitmap == null) {
            throw new IOException("not an image: " + mPath);
        }
        File dir = mTargetDir != null ? new File(mTargetDir) : mContext.getCacheDir();
        dir.mkdirs();
        File target = File.createTempFile("luban_", ".jpg", dir);
        OutputStream out = new FileOutputStream(target);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
        return target;
    }
}
