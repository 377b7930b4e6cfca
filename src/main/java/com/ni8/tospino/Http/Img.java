/*
 * Loads an image for a url from three levels in turn: the in-memory LruCache, then a file in the
 * app's external files directory, then the network through a Volley ImageRequest. A network result
 * is shown or handed to the callback, then written to disk on a fixed thread pool and put in the
 * memory cache, so later calls stop at an earlier level. The cache, the per-url write tasks and
 * the pool are static and shared, and the private constructor builds them once when the static
 * instance is created. display() shows the image in an ImageView; displayNoImageView() reports the
 * Bitmap, or null, through a Sys.DownloadImage callback.
 */
package com.ni8.tospino.Http;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.ni8.tospino.Application.MyApplication;
import com.ni8.tospino.Utils.MD5Encoder;
import com.ni8.tospino.Utils.Sys;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Class descript: 自定义获取图片类(也可以用volley自带的获取图片框架)
 * 目前使用三级缓存:
 * 1.内存
 * 2.本地磁盘
 * 3.网络
 */
public class Img {

    /**
     * Keyed by url. Its size is counted in bytes by sizeOf below, with a budget of a quarter of
     * the maximum heap.
     */
    private static LruCache<String, Bitmap> mCache;

    //根据地址获取对应的任务
    private static Map<String, Future<?>> mTaskTags = new LinkedHashMap<>();

    private static Handler mHandler;

    /**
     * Only used by getCacheDir to find the external files directory.
     */
    private Context mContext;

    //创建线程池
    private static ExecutorService mThreadPool;

    /**
     * Static fields initialize in textual order, so this constructor call runs after the fields
     * above. Because they are declared earlier with no initializer, nothing resets the cache and
     * pool it creates.
     */
    private static Img img = new Img(
            MyApplication.getContext());


    /**
     * Returns at once on a memory or disk hit; on a miss the image is set later, when the network
     * request completes.
     */
    public static void display(ImageView iv, String url) {

        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The tag records which url the view currently wants. A late response for an older url
        // therefore cannot overwrite the image once the view has been reused for another url.
        iv.setTag(url);
        // 1从内存缓存中显示
        Bitmap mCacheBitmap = mCache.get(url);
        if (mCacheBitmap != null) {

            if (iv.getTag().equals(url)) {
                iv.setImageBitmap(mCacheBitmap);
            }
            return;
        }

        //从本地磁盘加载
        Bitmap mLocalBitmap = img.loadBitmapFromLocal(url);
        if (mLocalBitmap != null) {

            if (iv.getTag().equals(url)) {
                iv.setImageBitmap(mLocalBitmap);
            }
            return;
        }


        //从网络加载
        img.loadBitmapFromNet(iv, url);
    }

    /**
     * 回调类型显示图片
     *
     * @param url
     * @param downloadImage
     */
    public static void displayNoImageView(String url, Sys.DownloadImage downloadImage) {

        // An empty url still gets an answer (null), so a caller waiting on the callback is not
        // left hanging.
        if (TextUtils.isEmpty(url)) {
            downloadImage.onDowloadImage(null);
            return;
        }
        // 1从内存缓存中显示
        Bitmap mCacheBitmap = mCache.get(url);
        // A recycled bitmap is treated as a miss and falls through to disk and then to the
        // network.
        if (mCacheBitmap != null && !mCacheBitmap.isRecycled()) {
            downloadImage.onDowloadImage(mCacheBitmap);
            return;
        }

        //从本地磁盘加载
        Bitmap mLocalBitmap = img.loadBitmapFromLocal(url);
        if (mLocalBitmap != null && !mLocalBitmap.isRecycled()) {
            downloadImage.onDowloadImage(mLocalBitmap);
            return;
        }

        //从网络加载
        img.loadBitmapFromNet2(url, downloadImage);
    }


    /**
     * 从网络加载图片
     */
    private void loadBitmapFromNet(final ImageView iv,
                                   final String url) {

        // Volley treats maxWidth and maxHeight of 0 as no downscaling. RGB_565 stores 2 bytes per
        // pixel and has no alpha.
        ImageRequest imageRequest = new ImageRequest(url, new Response.Listener<Bitmap>() {

            @Override
            public void onResponse(Bitmap response) {

                // Only sets the bitmap if the view still wants this url; otherwise the result is
                // still cached for later.
                if (iv.getTag().equals(url)) {
                    if (iv != null) {
                        iv.setImageBitmap(response);
                    }
                }
                // 7.写入本地
                write2Local(url, response);
                // 8.添加到内存
                mCache.put(url, response);
            }

        }, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {

            // On failure nothing happens, so the view keeps whatever image it already had.
            @Override
            public void onErrorResponse(VolleyError error) {
            }

        });
        // Nothing is fetched until the request is added to the queue returned by
        // H.getRequestQueue().
        H.getRequestQueue().add(imageRequest);

    }


    /**
     * 从网络加载图片
     */
    private void loadBitmapFromNet2(final String url,
                                    final Sys.DownloadImage downloadImage) {

        ImageRequest imageRequest = new ImageRequest(url, new Response.Listener<Bitmap>() {

            @Override
            public void onResponse(Bitmap response) {
                // The caller gets the bitmap first; the disk write and the caching follow.
                downloadImage.onDowloadImage(response);
                // 7.写入本地
                write2Local(url, response);
                // 8.添加到内存
                mCache.put(url, response);
            }

        }, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Passing null lets the caller tell a failed download from a successful one.
                downloadImage.onDowloadImage(null);
            }

        });
        H.getRequestQueue().add(imageRequest);

    }

    // 2从本地加载图片
    private Bitmap loadBitmapFromLocal(String url) {

        try {

            // Without the read permission the disk level is skipped and null is returned, so
            // display goes to the network.
            if (ContextCompat.checkSelfPermission(MyApplication.getContext(),
                    android.Manifest.permission.READ_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED) {
                //有此权限
                String fileName = MD5Encoder.encode(url);

                // The file name comes from MD5Encoder.encode(url), so the same url always maps to
                // the same file.
                File file = new File(this.getCacheDir(), fileName);
                if (file.exists()) {
                    Bitmap mBitmap = BitmapFactory.decodeFile(file

                            .getAbsolutePath());

                    // This promotes the bitmap to the memory level. If decodeFile returns null,
                    // LruCache.put throws NullPointerException, and the catch below turns that
                    // into a null result.
                    mCache.put(url, mBitmap);
                    return mBitmap;
                }
            }

        } catch (Exception e) {

            // Any failure counts as a disk miss.
            e.printStackTrace();
        }
        return null;
    }


    // 将保存到本地的操作 封装了

    class ImageWriteLocalTask implements Runnable {

        private String mUrl;

        private Bitmap bitmap;

        /**
         * Holds the url, which picks the file name and format, and the bitmap to compress.
         */
        public ImageWriteLocalTask(String url, Bitmap bitmap) {
            Log.d("tag", "写入图片=" + url);
            this.mUrl = url;
            this.bitmap = bitmap;
        }

        /**
         * Runs on the thread pool, off the caller's thread. It does nothing without the write
         * permission.
         */
        @Override
        public void run() {
            // 写入本地的操作

            if (ContextCompat.checkSelfPermission(MyApplication.getContext(),
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED) {
                //有此权限
                FileOutputStream fileOutputStream = null;
                try {
                    String fileName = MD5Encoder.encode(mUrl);
                    File file = new File(getCacheDir(), fileName);
                    Log.d("tag", "写入图片文件路径=" + file.getAbsolutePath());

                    // An existing file is never overwritten; the first write for a url stands.
                    if (!file.exists()) {
                        fileOutputStream = new FileOutputStream(file);
                    } else {
                        return;
                    }

                    // The format is chosen by a substring test on the whole url: "a/b.png" gives
                    // PNG, "x.jpg?s=1" gives JPEG, and anything else falls back to JPEG. Quality
                    // 100 is ignored for PNG.
                    if (mUrl.contains("jpg")) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                                fileOutputStream);
                    } else if (mUrl.contains("png")) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100,
                                fileOutputStream);
                    } else {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                                fileOutputStream);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                } finally {
                    // Closes the stream even when compress throws.
                    try {
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    // 7写入本地方法

    private void write2Local(final String url, final Bitmap response) {

        // At most one write per url is in flight: a task that is still pending or running makes
        // this call return. A finished or cancelled task is replaced by a new submission.
        Future<?> future = mTaskTags.get(url);
        //如果任务没有执行完，跳过
        if (future != null && !future.isCancelled() && // 1任务没有被取消
                !future.isDone()) { // 2任务没有完成 那么这个时候直接返回，连对象都不用创建
            return;
        }

        // 加入到线程池去执行
        future = mThreadPool.submit(new ImageWriteLocalTask(url, response));
        mTaskTags.put(url, future);

    }


    private String getCacheDir() {

        // getExternalFilesDir can return null when shared storage is unavailable; both callers run
        // this inside a try that catches Exception.
        return mContext.getExternalFilesDir(null).getAbsolutePath();
    }

    /**
     * The null checks build the static cache, handler and pool only once, even if the constructor
     * runs again.
     */
    private Img(Context context) {

        this.mContext = context;

        //初始化内存缓存
        if (mCache == null) {
            //内存缓存中的手机内存的１／４
            int maxSize = (int) (Runtime.getRuntime().maxMemory() / 4);
            mCache = new LruCache<String, Bitmap>(maxSize) {

                @Override
                protected int sizeOf(String key,

                                     Bitmap value) {

                    // Byte size of the pixels: a 100x100 RGB_565 bitmap has 200 row bytes, so 200
                    // * 100 = 20,000.
                    return value.getRowBytes() *

                            value.getHeight();
                }
            };
        }

        //初始化handler
        if (mHandler == null) {
            mHandler = new Handler();
        }

        //创建线程池
        if (mThreadPool == null) {
            // Up to 5 disk writes run at once; further tasks wait in the pool's queue.
            mThreadPool = Executors.newFixedThreadPool(5);

        }
    }


}
