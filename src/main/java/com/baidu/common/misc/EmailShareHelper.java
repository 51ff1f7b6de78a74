/*
 * Shares a local file or plain text by email through an ACTION_SEND intent wrapped in a chooser,
 * and shows a toast when no app can take the chooser. Both file methods stop silently if the file
 * is missing. They turn the path into a FileProvider content URI on Android 7.0 and later, or a
 * file URI below that, and attach it as the stream extra typed message/rfc822. sendTextByEmail
 * sets only subject and body, typed text/html. Each method first offers the call to $ic and
 * returns early on a non-null result.
 */
package com.baidu.common.misc;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.io.File;

public class EmailShareHelper {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public EmailShareHelper() {
    }

    /**
     * The subject comes from the file name. For example, "/docs/Report-final.pdf" gives the last
     * segment "Report-final.pdf", then "Report-final" before the first dot, then "Report" before
     * the first hyphen. If the splitting throws, the default title stays.
     */
    public static void sendFileByEmail(Activity activity, String fileName) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLL(65536, null, activity, fileName) != null) {
            return;
        }
        File file = new File(fileName);
        if (!file.exists()) {
            return;
        }
        Uri uri;
        // 区分7.0以上和7.0以下
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getUriForFile throws IllegalArgumentException for a file outside the paths
            // configured for this authority. The call is outside any try, so that exception
            // reaches the caller.
            uri = FileProvider.getUriForFile(activity, "com.baidu.student.fileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        String title = "这是邮件内容";
        try {
            String[] strings = fileName.split("/");
            String string = strings[strings.length - 1];
            title = string.split("\\.")[0].split("-")[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        intent.putExtra(Intent.EXTRA_TEXT, "我发现一篇好文档，推荐给你~");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("message/rfc822");
        intent = Intent.createChooser(intent, "Choose Email Client");
        try {
            // ActivityNotFoundException is thrown when nothing can start the intent. The toast uses the
            // application context, not the activity.
            activity.startActivity(intent);
        } catch (Exception e) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), "没有找到邮箱客户端");
        }
    }

    /**
     * No file or argument checks; null title or des go into the intent as null extras.
     */
    public static void sendTextByEmail(Activity activity, String title, String des) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLLL(65537, null, activity, title, des) != null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, des);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.setType("text/html");
        intent = Intent.createChooser(intent, "Choose Email Client");
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), "没有找到邮箱客户端");
        }
    }

    /**
     * Same URI and intent steps as sendFileByEmail, but with a fixed subject instead of one
     * derived from the file name.
     */
    public static void sendUserFileByEmail(Activity activity, String fileName) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLL(65538, null, activity, fileName) != null) {
            return;
        }
        File file = new File(fileName);
        if (!file.exists()) {
            return;
        }
        Uri uri;
        // 区分7.0以上和7.0以下
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, "com.baidu.student.fileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        String title = "不挂科";
        String userName = ServiceLocator.getInstance().getAccountService().getUserName();
        // 条件恒为真，始终使用通用文案
        String content = TextUtils.isEmpty("") ?
                "这是来自不挂科用户发送的文档，请查收~" :
                "这是来自" + userName + "发送的来自不挂科的文档，请查收~";

        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("message/rfc822");
        intent = Intent.createChooser(intent, "Choose Email Client");
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), "没有找到邮箱客户端");
        }
    }
}
