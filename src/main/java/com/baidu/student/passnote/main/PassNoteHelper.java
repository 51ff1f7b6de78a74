/*
 * Static helpers for the pass-note flow. submitNote sends an answer through the
 * PassNoteDetailModel singleton and hands the reply to a SubmitCallback, which in turn calls
 * shareNote or handleLimitReached. shareNote reaches the detail screen through the router that
 * BusinessServiceHub returns, and handleLimitReached shows the limit-share dialog.
 * adjustImageLayout separately sizes an ImageView from a "width,height" string. Every helper
 * except handleLimitReached first checks the static $ic hook and skips its body when the hook
 * returns a result.
 */
package com.baidu.student.passnote.main;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.student.passnote.main.detail.model.PassNoteDetailModel;
import com.baidu.student.passnote.main.view.PassNoteLimitShareDialog;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

import component.toolkit.utils.App;

public class PassNoteHelper {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public static void handleLimitReached(Activity activity) {
        showLimitShareDialog(activity);
    }

    /**
     * The view may be null; SubmitCallback keeps it and makes it clickable again when the answer,
     * failure or error arrives.
     */
    public static void submitNote(Activity activity, View view, String sourceId, int type, String extra) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65536, null, new Object[]{activity, view, sourceId, Integer.valueOf(type), extra}) == null) {
            PassNoteDetailModel.getInstance().submitAnswer(sourceId, type, extra, new SubmitCallback(view, activity));
        }
    }

    public static void showLimitShareDialog(Activity activity) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65537, null, activity) == null) {
            new PassNoteLimitShareDialog(activity).show();
        }
    }

    /**
     * Goes through the shared router rather than starting an activity directly, with from type 0.
     * With PassNoteRouter in place, an empty noteId ends in a toast.
     */
    public static void shareNote(Activity activity, String noteId) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(65540, null, activity, noteId) == null) {
            BusinessServiceHub.getInstance().getTabFragmentRouter().openTabAt(activity, noteId, 0);
        }
    }

    /**
     * Sizes the image view from a "width,height" string and returns the rotation to apply to it.
     */
    public static float adjustImageLayout(ImageView imageView, String size) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLL = interceptable.invokeLL(65539, null, imageView, size);
            if (invokeLL != null) {
                return invokeLL.floatValue;
            }
        }
        // An empty or null string, or one without a comma, leaves the view untouched and returns
        // 0.
        boolean empty = TextUtils.isEmpty(size);
        float rotation = 0.0f;
        if (!empty && size.contains(",")) {
            try {
                // Only the first two comma-separated parts are read. A string such as "300,"
                // splits into a single part, so index 1 throws; the outer catch swallows this,
                // leaving the view unchanged and the rotation at 0.
                String widthText = size.split(",")[0];
                String heightText = size.split(",")[1];
                int width = 100;
                int height;
                // Integers are tried first, then decimals truncated to int, so "120.7,300" gives
                // 120 by 300. Width is assigned only after both values parse, so any failure falls
                // back to 100 by 100.
                try {
                    int parsedWidth = Integer.parseInt(widthText);
                    height = Integer.parseInt(heightText);
                    width = parsedWidth;
                } catch (Exception e) {
                    try {
                        int parsedWidth = (int) Double.parseDouble(widthText);
                        height = (int) Double.parseDouble(heightText);
                        width = parsedWidth;
                    } catch (Exception e2) {
                        height = 100;
                    }
                }
                int screenWidth = DeviceInfoUtils.getScreenWidth(App.getInstance().app);
                int screenHeight = DeviceInfoUtils.getScreenHeight(App.getInstance().app);
                // Narrow, tall images are shown rotated, so width and height swap.
                if (height > width * 2 && width < screenWidth * 7 / 11) {
                    // Example: on a 1080-px-wide screen the width limit is 1080*7/11 = 687. A 200
                    // by 500 image is more than twice as tall as it is wide and narrower than 687,
                    // so rotation becomes -90 and the layout continues with 500 by 200.
                    rotation = -90.0f;
                    int swap = width;
                    width = height;
                    height = swap;
                }
                int maxWidth = screenWidth - DeviceInfoUtils.dp2px(46.0f);
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                int tripleScreenWidth = screenWidth * 3;
                // Wide portrait images get a height of half the screen width, with the width
                // scaled to keep the ratio. Strips more than three times as wide as tall are
                // capped at maxWidth (the screen width minus 46 dp) or set to three quarters of
                // the screen width. Everything else is clamped. Example on a 1080 screen: 800 by
                // 1200 has 800 > 648 and is taller than wide, so the height is 540 and the width
                // is 800*540/1200 = 360.
                if (width > tripleScreenWidth / 5 && height > width) {
                    int targetHeight = screenWidth / 2;
                    int targetWidth = width * targetHeight / height;
                    layoutParams.height = targetHeight;
                    layoutParams.width = targetWidth;
                } else if (width > height * 3) {
                    if (width >= maxWidth) {
                        layoutParams.height = height;
                        layoutParams.width = maxWidth;
                    } else {
                        int targetWidth = tripleScreenWidth / 4;
                        layoutParams.height = height * targetWidth / width;
                        layoutParams.width = targetWidth;
                    }
                } else {
                    int min = Math.min(height, screenHeight / 2);
                    if (height > width && width > maxWidth / 2) {
                        layoutParams.height = min / 2;
                        layoutParams.width = width / 2;
                    } else {
                        layoutParams.height = Math.min(height, screenHeight / 2);
                        layoutParams.width = Math.min(width, maxWidth);
                    }
                }
                // A view without layout params throws at the first assignment above. The catch
                // swallows it, and any rotation already chosen is still returned.
                imageView.setLayoutParams(layoutParams);
            } catch (Exception e3) {
            }
        }
        return rotation;
    }
}
