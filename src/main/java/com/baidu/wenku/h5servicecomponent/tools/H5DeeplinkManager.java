/*
 * Decides whether a URL should go to another app as a deep link, and opens it. isNeedDeepLink
 * compares the URL's scheme with a list loaded lazily on its first call from the
 * needDeepLinkSchema value of the "commonConf" update file, a comma-separated string.
 * isSupportDeepLink instead asks the package manager whether any activity resolves a VIEW intent
 * for the URL, skipping http and ftp prefixes. openCustomerDeepLink fires that intent in a new
 * task. A shared instance comes from a holder class, and the schema list lives in that instance.
 */
package com.baidu.wenku.h5servicecomponent.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.uniformcomponent.model.bean.CommonConfEntity;
import com.baidu.wenku.uniformcomponent.utils.ApkFileUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * H5DeeplinkManager
 * 深链处理类，如果判断为深链schema则进行处理
 */
public class H5DeeplinkManager {

    /**
     * The constructor is public, so other instances can exist beside the shared one, each with its
     * own list.
     */
    public H5DeeplinkManager(){
       deeplinkSchema = null;
    }

    public static H5DeeplinkManager getInstance(){
        return SingletonLoader.INSTANCE;
    }

    public List<String> deeplinkSchema;

    /**
     * 是否需要深链处理，schema命中深链列表里则处理
     */
    public boolean isNeedDeepLink(String url) {
        // Null means the list is not loaded yet. After loading, the list is non-null even when
        // empty, so this method does not read the file again.
        if (deeplinkSchema == null) {
            fillDeepLinkSchema();
        }

        try {
            //schema匹配进行处理
            if (!TextUtils.isEmpty(url)) {
                String schemaTitle = Uri.parse(url).getScheme();
                if (!TextUtils.isEmpty(schemaTitle)) {
                    for (int index = 0; index < deeplinkSchema.size(); index++) {
                        if (schemaTitle.equals(deeplinkSchema.get(index))) {
                            return true;
                        }
                    }
                }
            }
        } catch (Throwable e) {
        }

        return false;
    }

    private void fillDeepLinkSchema() {
        // The list is created before the file is read, so a missing or unparsable file still
        // leaves an empty, non-null list.
        deeplinkSchema = new ArrayList<String>();

        Context context = ServiceLocator.getInstance().getAppService().getAppContext();

        String content = ApkFileUtils.readUpdateFile(context, "commonConf", false);
        String schemaStr = "";
        if(!TextUtils.isEmpty(content)){
            try {
                CommonConfEntity entity = JSON.parseObject(content, CommonConfEntity.class);
                schemaStr = entity.needDeepLinkSchema;
            } catch (Exception e) {
                e.printStackTrace();
                schemaStr = "";
            }
        }

        if (!TextUtils.isEmpty(schemaStr)) {
            // Entries are not trimmed: "a, b" stores "a" and " b", and " b" never equals a parsed
            // scheme. Empty pieces such as the middle one in "a,,b" are skipped.
            String[] schema = schemaStr.split("[,]");
            if (schema != null) {
                for (int i = 0; i < schema.length; i++) {
                    if (!TextUtils.isEmpty(schema[i])) {
                        deeplinkSchema.add(schema[i]);
                    }
                }
            }
        }

    }


    /**
     * 以新任务方式打开给定的深链
     */
    public void openCustomerDeepLink(Context context, String url) {

        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets startActivity work from a non-Activity context such as the application
            // context. A failed start, for example when no app handles the link, is only logged.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * 判断给定的url，设备是否支持
     */
    public boolean isSupportDeepLink(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // 不进行http、https和ftp的深链接处理
        if (!url.startsWith("http") && !url.startsWith("https") && !url.startsWith("ftp")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            Context context = ServiceLocator.getInstance().getAppService().getAppContext();
            return deviceCanHandleIntent(context, intent);
        }
        return false;
    }

    public boolean deviceCanHandleIntent(Context context, Intent intent) {
        boolean empty = false;
        try {
            // Any failure in the query is treated the same as finding no handler, and returns
            // false.
            empty = context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
        } catch (Throwable e) {
            return false;
        }
        return !empty;
    }

    /**
     * INSTANCE is created when getInstance first touches this class, and the JVM runs that class
     * initialization only once.
     */
    private static class SingletonLoader {
        public static final H5DeeplinkManager INSTANCE = new H5DeeplinkManager();

        private SingletonLoader() {
        }
    }
}
