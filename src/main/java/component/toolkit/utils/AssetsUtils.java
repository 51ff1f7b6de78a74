/*
 * Reads a whole file from the app's assets into a String, decoded as UTF-8, and returns null if
 * opening or reading fails.
 */
package component.toolkit.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * @describe 读取assets目录的数据
 */

public class AssetsUtils {
    public static String getFromAssets(Context context, String fileName) {
        String result = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().getAssets().open(fileName);
            // 获取文件的字节数
            int lenght = inputStream.available();
            // 创建byte数组
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream(lenght);
            // available() only sets the starting capacity of the output buffer, and this loop
            // reads 8 KB chunks until read returns -1, so the full content is collected even when
            // that estimate is low.
            byte[] chunk = new byte[8192];
            int count;
            // 将文件中的数据读到byte数组中
            while ((count = inputStream.read(chunk)) != -1) {
                outputStream.write(chunk, 0, count);
            }
            byte[] buffer = outputStream.toByteArray();
            try {
                result = new String(buffer, 0, buffer.length, "utf-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a required charset, but if it were rejected the bytes are decoded with
                // the platform default charset instead.
                result = new String(buffer, 0, buffer.length);
            }
        } catch (Exception e) {
            // Any failure to open or read leaves result null, and that null is what the caller
            // gets back.
            e.printStackTrace();
        } finally {
            // The stream is closed on both the success and the failure path.
            CloseUtils.closeIO(inputStream);
        }
        return result;
    }
}
