package com.baidu.searchbox.aps.center.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.aps.base.utils.DebugUtils;
import com.baidu.searchbox.aps.base.utils.PresetVersions;
import com.baidu.searchbox.aps.center.ui.center.CenterUiManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Icons of the plugin list by path: a local file is read at once; a remote icon is fetched on a
 * thread and the row is told through CenterUiManager to set it again. Loaded icons are kept.
 */
public class PluginIconLoader {

    private static final Map<String, Bitmap> ICONS = new HashMap<String, Bitmap>();

    /**
     * Returns null while a remote icon is loading, or when there is none.
     */
    public static Drawable getIcon(final Context context, final String path, final String id) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        synchronized (ICONS) {
            if (ICONS.containsKey(path)) {
                Bitmap bitmap = ICONS.get(path);
                return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
            }
        }
        if (!path.startsWith("http")) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            synchronized (ICONS) {
                ICONS.put(path, bitmap);
            }
            return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        }
        final Context appContext = context.getApplicationContext();
        PresetVersions.createThread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = download(path);
                synchronized (ICONS) {
                    ICONS.put(path, bitmap);
                }
                if (bitmap != null) {
                    CenterUiManager.getInstance(appContext).refreshIcon(id);
                }
            }
        }, "loadPluginIcon").start();
        return null;
    }

    private static Bitmap download(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            if (DebugUtils.isDebug()) {
                Log.d("PluginIconLoader", "download icon failed: " + url, e);
            }
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
