/*
 * A set of static helpers for comma-list lookup, view inflation, double-click filtering, and
 * parsing URL query values into a Bundle. They also cover window alpha changes, conversion between
 * Bitmap and Base64 text, reading a JSON string array, and decoding Base64 clipboard payloads.
 * Most methods stand alone. The exception is isFastDoubleClick, which reads and writes the shared
 * static lastClickTime, so all callers in the process share one click window.
 */
package component.toolkit.utils;

import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import component.toolkit.utils.model.ClipBordEntity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonFunctionUtils {
    /**
     * Holds the time in milliseconds of the last click that isFastDoubleClick let through; it is
     * shared by every caller.
     */
    public static long lastClickTime;

    /**
     * 判断是否存在于list数组中
     **/
    public static boolean isListHaveKey(String key, String list) {
        boolean result = false;
        if (!TextUtils.isEmpty(list) && !TextUtils.isEmpty(key)) {
            // Items are compared exactly and are not trimmed, so for the list "a, b" the key "b"
            // does not match, because the item is " b".
            String[] bundle = list.split(",");
            if (bundle.length > 0) {
                for (String item : bundle) {
                    if (key.equals(item)) {
                        result = true;
                        break;
                    }
                }
                return result;
            }
        }
        return result;
    }

    /**
     * 填充并创建view并返回
     */
    public static View inflate(Context context, int layoutId) {
        View inflateView = null;
        // A layout id of zero or less returns null. Otherwise the view is inflated with a null
        // root, so the layout's root layout_* attributes get no parent to apply to.
        if (layoutId <= 0) {
            return null;
        }
        //这里root传null
        inflateView = LayoutInflater.from(context).inflate(layoutId, null, false);

        return inflateView;
    }

    /**
     * 处理重复点击
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long diff = time - lastClickTime;
        // A click within 1000 ms of the last accepted click is rejected without moving the window.
        // For clicks at 0, 500 and 1200 ms, the click at 500 is rejected and the one at 1200 is
        // accepted. A diff of zero or less counts as a new click.
        if (0 < diff && diff < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 解析url参数
     **/
    public static void parseUrl(Bundle bundle, String key) {
        // The key must hold a string, because trim on a missing value throws NullPointerException.
        String value = bundle.getString(key).trim();
        // Only the text between the first and the second '?' is parsed. For
        // "page?id=5&open=true&n=x", the bundle gets int id=5, boolean open=true and string n="x".
        String array[] = value.split("\\?");
        if (array.length > 1) {
            String url = array[1];
            String list[] = url.split("&");
            for (String item : list) {
                String temp[] = item.split("=");
                // Pairs with no '=', an empty name or an empty value are skipped. For "a=b=c",
                // only "b" is used as the value.
                if (temp.length < 2 || TextUtils.isEmpty(temp[0]) || TextUtils.isEmpty(temp[1])) {
                    continue;
                }
                if (temp[1].equals("true") || temp[1].equals("false")) {
                    bundle.putBoolean(temp[0], Boolean.valueOf(temp[1]));
                } else {
                    try {
                        // Values that are not numbers, or that overflow int such as "99999999999",
                        // fall back to being stored as strings.
                        int intValue = Integer.parseInt(temp[1]);
                        bundle.putInt(temp[0], intValue);
                    } catch (Exception e) {
                        bundle.putString(temp[0], temp[1]);
                    }

                }
            }
        }
    }


    /****
     * 设置背景透明度作用于Activity
     */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Bitmap转化为String
     */
    public static String bitmapToString(Bitmap bitmap) {
        //将Bitmap转换成字符串
        String string = null;
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        // The bytes are encoded as lossless PNG, and the quality argument does not change the PNG
        // output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bStream);
        byte[] bytes = bStream.toByteArray();
        // DEFAULT inserts line breaks, and stringToBitmap decodes with the same flag, so the two
        // methods round-trip.
        string = Base64.encodeToString(bytes, Base64.DEFAULT);
        return string;
    }

    /**
     * @Title: stringToBitmap
     * @Description: 将String转换成Bitmap类型
     * @param string
     * 	Bitmap字符串
     * @return Bitmap
     */
    public static Bitmap stringToBitmap(String string) {
        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            // Text that is not valid Base64 throws and is caught, so the method returns null.
            // Bytes that are not an image also make decodeByteArray return null.
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 指定改变窗口的透明度
     * start_amount、end_amount 透明度大小 0-1
     */
    public static void dimBackground(final Activity dim_activity, final float start_amount, final float end_amount) {
        final Window window = dim_activity.getWindow();
        // Over 300 ms, each animation frame writes the current value into the window's alpha.
        ValueAnimator va = ValueAnimator.ofFloat(start_amount, end_amount);
        int dim_duration = 300;
        va.setDuration(dim_duration);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                WindowManager.LayoutParams windowParams = window.getAttributes();
                // The cast is needed because ofFloat yields boxed Float values.
                windowParams.alpha = (float) animation.getAnimatedValue();
                window.setAttributes(windowParams);
            }
        });
        va.start();
    }


    /**
     * @param activity 当前的Activity
     * @param alpha    0 ~ 1
     */
    public static void changeBackgroundAlpha(Activity activity, float alpha) {
        // Unlike setBackgroundAlpha, a null activity is ignored here instead of throwing.
        if (activity != null) {
            WindowManager.LayoutParams lp = activity.getWindow()
                    .getAttributes();
            lp.alpha = alpha;
            activity.getWindow().setAttributes(lp);
        }
    }

    /**
     * 解析json数据为 list
     **/
    public static ArrayList getList(String name, String response) {
        JSONObject jsParser;
        ArrayList list = new ArrayList();
        try {
            jsParser = new JSONObject(response);
            // A missing key or invalid JSON is caught and an empty list is returned. An error part
            // way through returns the items already added, and getString turns numbers into their
            // text form.
            JSONArray array = jsParser.getJSONArray(name);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (Exception e) {
            return list;
        }

        return list;
    }

    /**
     * 处理剪切板
     */
    public static ClipBordEntity clipBordWapToApp(String stuff) {
        // An empty entity comes back for empty input, for a payload without the expected keys, and
        // for any decode or parse failure.
        ClipBordEntity entity = new ClipBordEntity();
        if (TextUtils.isEmpty(stuff)) {
            return entity;
        }
        try {
            byte[] bytes = Base64.decode(stuff, Base64.DEFAULT);
            stuff = new String(bytes);
            LogUtils2.d("剪贴板", "-----内容:" + stuff);
            // The substring check keeps unrelated clipboard text out of the JSON parser. refer and
            // router are filled only when "from" equals "wkst".
            if (!TextUtils.isEmpty(stuff) && stuff.contains("wkst_refer") && stuff.contains("from")) {
                JSONObject jsonObject = new JSONObject(stuff);
                String from = jsonObject.optString("from", "");
                if ("wkst".equals(from)) {
                    entity.refer = jsonObject.optString("wkst_refer", "");
                    entity.router = jsonObject.optString("router", "");
                }
                LogUtils2.d("剪贴板", "--------from:" + from + "---wkstRefer:" + entity.refer);
                LogUtils2.d("剪贴板", "--------from:" + from + "---wkstRefer:" + entity.router);
            }
        } catch (Exception e) {
            LogUtils2.d(e.toString());
        }
        return entity;
    }
}
