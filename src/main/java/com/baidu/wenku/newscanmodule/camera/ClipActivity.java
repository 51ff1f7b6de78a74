/*
 * Shows a captured photo, lets the user rotate it and drag a crop box, then crops, compresses and
 * saves the selection and opens a search or sub-tab screen with it. launch packs the path,
 * orientation, action and source type into the Intent. initViews reads them and, once the first
 * layout gives the background view a size, decodes the file, scales it to fit and adds a
 * CameraClipView over it. Rotation taps update shared fields (rotation, isFrameRotated, isSwapped,
 * scaleX/Y, offsetX/Y), which cropImage later uses to map the crop box back to scaledBitmap pixels
 * and to rotate the result. Every method first offers the call to the static Interceptable in $ic
 * and, when that returns a result, returns early.
 */
package com.baidu.wenku.newscanmodule.camera;

import com.baidu.questionquery.view.QueryResultActivity;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.findanswer.search.model.request.SearchLimitRequest;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.newscanmodule.R;
import com.baidu.wenku.newscanmodule.camera.upload.UploadHelper;
import com.baidu.wenku.newscanmodule.camera.view.CameraClipBgView;
import com.baidu.wenku.newscanmodule.camera.view.CameraClipView;
import com.baidu.wenku.newscanmodule.thread.ThreadHelper;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.UnLoginSearchCountUtil;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.App;
import component.toolkit.utils.ToastUtils;
import component.toolkit.utils.toast.WenkuToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class ClipActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * When non-null, each method passes its call here first with a fixed integer id. A non-null
     * result makes the method return at once, using that result where the method has a return
     * value.
     */
    public static Interceptable $ic;

    public transient FieldHolder $fh;

    /**
     * Background view that draws the decoded photo. onRotateClick also rotates it directly when
     * the frame itself is not rotated.
     */
    public CameraClipBgView clipBgView;

    public static final String KEY_IMG_PATH = "key_path";

    /**
     * Despite its text, this extra carries one of the ORI_ int constants, not a boolean. initViews
     * reads it with ORI_0 as the default.
     */
    public static final String KEY_SCREEN_ORITATION = "key_is_portrait";

    /**
     * Action extra: 0 sends the crop to QueryResultActivity and shows the tips text, and 1 opens a
     * sub-tab through the business router.
     */
    public static final String KEY_ACTION_TYPE = "key_action_type";

    /**
     * Source type extra. Value 2 keeps the caller's task when launched from an Activity, skips
     * returning to CameraActivity, and passes true to QueryResultActivity.
     */
    public static final String KEY_FROM_TYPE = "key_from_type";

    /**
     * When true, which is the default, the activity finishes after a successful crop.
     */
    public static final String KEY_FINISH_CURRENT_PAGE = "key_finish_current_page";

    /**
     * Orientations as passed by the caller. The values are indexes, not degrees;
     * computeRotationDegrees and applyOrientationRotation turn them into 0, 90, 180 or 270.
     */
    public static final int ORI_0 = 0;

    public static final int ORI_90 = 1;

    public static final int ORI_180 = 2;

    public static final int ORI_270 = 3;

    public ImageView confirmButton;

    public ImageView repeatButton;

    public TextView tipsView;

    public ImageView rotateButton;

    /**
     * Current ORI_ value. ORI_90 and ORI_270 mark the clip view as landscape.
     */
    public int orientation = ORI_0;

    /**
     * Degrees matching orientation. When the user has not rotated, cropImage turns the result by
     * the negative of this value.
     */
    public int rotationDegrees;

    public String mPath;

    public int mAction;

    public int mFromType;

    public ArrayList<String> mPermissionList = new ArrayList<>();

    /**
     * rawBitmap is decoded straight from mPath. scaledBitmap is the EXIF-rotated, fitted copy
     * whose pixel space the crop coordinates refer to. rotatedBitmap is a one-time rescaled copy
     * shown while the frame sits at 90 or 270 degrees.
     */
    public Bitmap rawBitmap;

    public Bitmap scaledBitmap;

    public Bitmap rotatedBitmap;

    /**
     * Crop rectangle used by onRequestPermissionsResult when permission request 1 is granted.
     */
    public int left, top, right, bottom;

    /**
     * Mapping between on-screen clip coordinates and scaledBitmap pixels while isSwapped is true:
     * screen = pixel * scale + offset. resizeClipFrame sets the scales, and the background clip
     * listener sets the offsets.
     */
    public float offsetX, offsetY, scaleX, scaleY;

    /**
     * True while rotatedBitmap is shown, with the frame at 90 or 270. cropImage then undoes the
     * scale and offset.
     */
    public boolean isSwapped = false;

    /**
     * Set on the first rotate tap. From then on, cropImage rotates by the user's angle instead of
     * by -rotationDegrees.
     */
    public boolean isUserRotated = false;

    /**
     * Set once the photo was too large to turn inside the frame, so the whole clipFrame is rotated
     * instead. It is never cleared, and it makes later taps read the frame's rotation.
     */
    public boolean isFrameRotated = false;

    /**
     * Angle applied to the background and clip views when the frame itself is not rotated.
     */
    public float rotation = 0.0f;

    public ViewGroup clipFrame;

    /**
     * Last clip box read from clipView by readClipBounds.
     */
    public float clipLeft, clipTop, clipRight, clipBottom;

    public boolean finishCurrentPage = true;

    /**
     * Null until the first layout adds it. It stays null for photos under 300 px on both sides.
     */
    public CameraClipView clipView;

    @Override
    public int getLayoutResourceId() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048578, this)) != null) {
            return invokeV.intValue;
        }
        // initViews looks up ccb_bg, ccb_clip_fl, tv_tips and the three buttons in this layout,
        // and layoutTips anchors to image_center_help.
        return R.layout.activity_clip;
    }

    /**
     * Source-only annotation restricting an int to the four ORI_ constants.
     */
    @IntDef({ORI_0, ORI_90, ORI_180, ORI_270})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ORI {
    }

    /**
     * Starts the activity without the source-type and finish extras, so initViews falls back to 0
     * and true. NEW_TASK is always added, which lets a non-Activity context start it.
     */
    public static void launch(Context launchContext, int action, String path, int orientation) {
        Interceptable interceptable = $ic;
        if (interceptable != null
                && interceptable.invokeCommon(65567, null, new Object[]{launchContext, action, path, orientation}) != null) {
            return;
        }
        Intent intent = new Intent(launchContext, ClipActivity.class);
        intent.putExtra(KEY_IMG_PATH, path);
        intent.putExtra(KEY_SCREEN_ORITATION, orientation);
        intent.putExtra(KEY_ACTION_TYPE, action);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchContext.startActivity(intent);
    }

    /**
     * Same as the full overload with finishCurrentPage set to true.
     */
    public static void launch(Context launchContext, int action, String path, int orientation, int fromType) {
        Interceptable interceptable = $ic;
        if (interceptable == null
                || interceptable.invokeCommon(65568, null, new Object[]{launchContext, action, path, orientation, fromType}) == null) {
            launch(launchContext, action, path, orientation, fromType, true);
        }
    }

    public static void launch(Context launchContext, int action, String path, int orientation, int fromType, boolean finishCurrentPage) {
        Interceptable interceptable = $ic;
        if (interceptable != null
                && interceptable.invokeCommon(65569, null, new Object[]{launchContext, action, path, orientation, fromType, finishCurrentPage}) != null) {
            return;
        }
        Intent intent = new Intent(launchContext, ClipActivity.class);
        intent.putExtra(KEY_IMG_PATH, path);
        intent.putExtra(KEY_SCREEN_ORITATION, orientation);
        intent.putExtra(KEY_ACTION_TYPE, action);
        intent.putExtra(KEY_FROM_TYPE, fromType);
        intent.putExtra(KEY_FINISH_CURRENT_PAGE, finishCurrentPage);
        // Only a type-2 launch from an Activity stays in the caller's task. Every other case adds
        // NEW_TASK, which Android requires when the context is not an Activity.
        if (fromType != 2 || !(launchContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        launchContext.startActivity(intent);
    }

    @Override
    public void initViews() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048579, this) != null) {
            return;
        }
        // Without an Intent the defaults stay in place: a null path, ORI_0 and action 0.
        Intent intent = getIntent();
        if (intent != null) {
            mPath = intent.getStringExtra(KEY_IMG_PATH);
            orientation = intent.getIntExtra(KEY_SCREEN_ORITATION, ORI_0);
            mAction = intent.getIntExtra(KEY_ACTION_TYPE, 0);
            mFromType = intent.getIntExtra(KEY_FROM_TYPE, 0);
            finishCurrentPage = intent.getBooleanExtra(KEY_FINISH_CURRENT_PAGE, true);
            // Must run after orientation is read, since rotationDegrees is derived from it.
            computeRotationDegrees();
        }

        clipBgView = findViewById(R.id.ccb_bg);
        confirmButton = findViewById(R.id.iv_camera_clip_over);
        repeatButton = findViewById(R.id.iv_repeat);
        tipsView = findViewById(R.id.tv_tips);
        tipsView.setVisibility(mAction == 0 ? View.VISIBLE : View.GONE);
        rotateButton = findViewById(R.id.iv_rotate);
        clipFrame = findViewById(R.id.ccb_clip_fl);
        rotateButton.setOnClickListener(this);
        repeatButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // Turns the three buttons to match the orientation before any layout happens.
        applyOrientationRotation();

        // Image work waits for the first global layout, because clipBgView has no width or height
        // before then.
        clipBgView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                Interceptable interceptable2 = $ic;
                                if (interceptable2 == null || interceptable2.invokeV(1048576, this) == null) {
                                    // The listener is removed at once, so decoding and view
                                    // insertion happen only once even though global layout fires
                                    // repeatedly.
                                    clipBgView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    if (!TextUtils.isEmpty(mPath)) {
                                        try {
                                            // Called here because layoutTips needs the tips view's
                                            // measured width, which exists only after layout.
                                            layoutTips();
                                            BitmapFactory.Options options = new BitmapFactory.Options();
                                            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                            rawBitmap = BitmapFactory.decodeFile(mPath, options);
                                            int clipBgWidth = clipBgView.getWidth();
                                            int clipBgHeight = clipBgView.getHeight();
                                            // A photo smaller than the view on both sides is
                                            // copied as is, with no EXIF rotation and no scaling.
                                            // Any larger photo is turned by its EXIF angle and
                                            // then scaled to fit.
                                            if (rawBitmap.getWidth() < clipBgWidth && rawBitmap.getHeight() < clipBgHeight) {
                                                scaledBitmap = Bitmap.createBitmap(rawBitmap);
                                            } else {
                                                int degree = getImgRotate(mPath);
                                                if (degree != -1) {
                                                    scaledBitmap = rotateBitmap(rawBitmap, degree);
                                                } else {
                                                    scaledBitmap = Bitmap.createBitmap(rawBitmap);
                                                }
                                                // The fit factor keeps the aspect ratio. For a
                                                // 1080x1920 view and a 3000x4000 bitmap:
                                                // min(1080/3000, 1920/4000) = min(0.36, 0.48) =
                                                // 0.36, giving a 1080x1440 bitmap.
                                                float scale = Math.min(clipBgWidth * 1.0f / (scaledBitmap.getWidth() * 1.f), clipBgHeight * 1.0f / (scaledBitmap.getHeight() * 1.f));
                                                // Guards against a zero-size view, which would give
                                                // a scale of 0.
                                                if (scale <= 0) {
                                                    scale = 1;
                                                }

                                                Matrix matrix = new Matrix();
                                                matrix.postScale(scale, scale);
                                                scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0,
                                                        scaledBitmap.getWidth(), scaledBitmap.getHeight(),
                                                        matrix, true);
                                            }

                                            clipBgView.setBitmap(scaledBitmap);

                                            // Below 300 px on both sides no clip view is added,
                                            // and the confirm button then submits the whole image.
                                            if (scaledBitmap.getHeight() < 300 && scaledBitmap.getWidth() < 300) {
                                                return;
                                            }
                                            CameraClipView clipView = new CameraClipView(ClipActivity.this);
                                            clipView.setId(R.id.cpv_clip);
                                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                                    scaledBitmap.getWidth(),
                                                    scaledBitmap.getHeight()
                                            );
                                            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                                            // Inserted at child index 1, centered and sized to the
                                            // bitmap, so the crop area covers exactly the drawn
                                            // image.
                                            clipFrame.addView(clipView, 1, lp);
                                            // The local clipView shadows the field, so the field
                                            // is filled by looking the view up by its id.
                                            ClipActivity.this.clipView = findViewById(R.id.cpv_clip);
                                            // Portrait unless the orientation is ORI_90 or
                                            // ORI_270.
                                            ClipActivity.this.clipView.setPortrait(ClipActivity.this.orientation != ORI_90
                                                    && ClipActivity.this.orientation != ORI_270);
                                        } catch (Exception e) {
                                            // Any exception here is only logged. scaledBitmap or
                                            // clipView may then stay null, which onClick and
                                            // onRotateClick check for.
                                            LogUtils2.e("----crash:" + e.toString());
                                        }
                                    }
                                }
                            }
                        }
                );
        EventTracker.INSTANCE
                .createEvent("photoDone", "view", null).onEvent("6167");
    }

    /**
     * Maps the file's EXIF orientation tag to 90, 180 or 270 degrees. Normal, undefined, any
     * mirrored value and an unreadable file all give -1.
     */
    public int getImgRotate(String path) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048577, this, path)) != null) {
            return invokeL.intValue;
        }
        int degree = -1;
        // Stays 0, the EXIF undefined value, if reading the file fails, so the switch then leaves
        // degree at -1.
        int mOrientation = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            mOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            e.printStackTrace();
        }
        switch (mOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
            case ExifInterface.ORIENTATION_UNDEFINED:
                break;
            case ExifInterface.ORIENTATION_NORMAL:
                break;
        }
        return degree;
    }

    /**
     * Rotates the confirm, retake and rotate buttons by 0, 90, 180 or 270 degrees. An unknown
     * value falls back to 0.
     */
    private void applyOrientationRotation() {
        Interceptable interceptable = $ic;
        if (interceptable != null &&
                interceptable.invokeV(65545, this) != null) {
            return;
        }
        float rotateDegrees;
        if (orientation == ORI_0) {
            rotateDegrees = 0f;
        } else if (orientation == ORI_90) {
            rotateDegrees = 90f;
        } else if (orientation == ORI_180) {
            rotateDegrees = 180f;
        } else if (orientation == ORI_270) {
            rotateDegrees = 270f;
        } else {
            rotateDegrees = 0f;
        }
        confirmButton.setRotation(rotateDegrees);
        repeatButton.setRotation(rotateDegrees);
        rotateButton.setRotation(rotateDegrees);
    }

    @Override
    public void onDestroy() {
        Interceptable interceptable = $ic;
        if (interceptable != null &&
                interceptable.invokeV(1048582, this) != null) {
            return;
        }
        super.onDestroy();
        // Recycles the decoded bitmaps and nulls them. A crop task that starts afterwards sees
        // scaledBitmap as null and returns.
        if (rawBitmap != null) {
            rawBitmap.recycle();
            rawBitmap = null;
        }
        if (scaledBitmap != null) {
            scaledBitmap.recycle();
            scaledBitmap = null;
        }
        ThreadHelper.shutdown();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Interceptable interceptable = $ic;
        if (interceptable != null &&
                interceptable.invokeILL(1048583, this, requestCode, permissions, grantResults) != null) {
            return;
        }
        // Only request code 1 is handled, and an empty result array does nothing.
        if (requestCode == 1) {
            int length = grantResults.length;
            if (length == 0) {
                return;
            }
            // A single denied permission is enough to show the lack-of-permission toast and skip
            // cropping.
            for (int i = 0; i < length; ++i) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(),
                            com.baidu.wenku.uniformcomponent.R.string.permission_lack);
                    return;
                }
            }
            // Crops with the rectangle held in the left/top/right/bottom fields.
            cropImage(left, top, right, bottom);
        }
    }

    /**
     * Returns true when every listed permission is granted or when none are given. Each denied
     * permission is collected in mPermissionList, which is cleared only at the start of a
     * non-empty check.
     */
    public boolean checkNeedPermission(String... permissions) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048576, this, permissions)) != null) {
            return invokeL.booleanValue;
        }
        boolean success = true;
        if (permissions != null && permissions.length > 0) {
            int length = permissions.length;
            mPermissionList.clear();
            for (int i = 0; i < length; i++) {
                if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                    success = false;
                }
            }
        }
        return success;
    }

    private void layoutTips() {
        Interceptable interceptable = $ic;
        if (interceptable != null &&
                interceptable.invokeV(65546, this) != null) {
            return;
        }
        // ORI_90 and ORI_270 place the rotated tips 26dp above image_center_help, with a side
        // margin of minus half the measured text width plus 20dp on the left or right. ORI_180
        // aligns the tips to the top of the clip frame with a 15dp margin and turns them upside
        // down. ORI_0 keeps the layout file's placement.
        if (orientation == ORI_90) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tipsView.getLayoutParams();
            lp.leftMargin = -((1 * tipsView.getMeasuredWidth()) / 2) + DeviceInfoUtils.dp2px(App.getInstance().app, 20.0f);
            lp.bottomMargin = DeviceInfoUtils.dp2px(App.getInstance().app, 26.0f);
            lp.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.addRule(RelativeLayout.ABOVE, R.id.image_center_help);
            tipsView.setRotation(90);
            tipsView.setLayoutParams(lp);
        } else if (orientation == ORI_270) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tipsView.getLayoutParams();
            lp.rightMargin = -((1 * tipsView.getMeasuredWidth()) / 2) + DeviceInfoUtils.dp2px(App.getInstance().app, 20.0f);
            lp.bottomMargin = DeviceInfoUtils.dp2px(App.getInstance().app, 26.0f);
            lp.addRule(RelativeLayout.ABOVE, R.id.image_center_help);
            lp.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            tipsView.setRotation(270);
            tipsView.setLayoutParams(lp);
        } else if (orientation == ORI_180) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tipsView.getLayoutParams();
            lp.topMargin = DeviceInfoUtils.dp2px(15.0f);
            lp.removeRule(RelativeLayout.ABOVE);
            lp.addRule(RelativeLayout.ALIGN_TOP, R.id.ccb_clip_fl);
            tipsView.setRotation(180);
            tipsView.setLayoutParams(lp);
        }

        tipsView.setVisibility(mAction == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Crops scaledBitmap to the given box, rotates the result, saves it twice under the cache clip
     * folder, then opens the next screen, uploads the clip and may finish. The work runs inside a
     * Runnable passed to ThreadHelper.executeTask. The box is in clip-view coordinates and is
     * mapped to bitmap pixels when isSwapped is set.
     */
    private void cropImage(int setLeft, final int setTop, int setRight, int setBottom) {
        Interceptable interceptable = $ic;
        if (interceptable != null &&
                interceptable.invokeIIII(65559, this, setLeft, setTop, setRight, setBottom) != null) {
            return;
        }
        final int finalL = setLeft;
        final int finalT = setTop;
        final int finalR = setRight;
        final int finalB = setBottom;
        ThreadHelper.executeTask(new Runnable() {
            @Override
            public void run() {
                Interceptable interceptable2 = $ic;
                if (interceptable2 == null || interceptable2.invokeV(1048576, this) == null) {
                    // scaledBitmap is null when decoding failed or after onDestroy recycled it.
                    if (scaledBitmap == null) {
                        return;
                    }
                    // Starts timer 6211, tagged as a camera search result.
                    EventTracker.INSTANCE.startTimer("6211");
                    EventTracker.INSTANCE.addTimerDetails("6211", null, "searchResult", "camera");
                    int left = finalL;
                    int top = finalT;
                    int right = finalR;
                    int bottom = finalB;
                    // Undoes the on-screen mapping of the rotated frame. With offsetX 100 and
                    // scaleX 0.5, a left edge at 300 becomes (300 - 100) / 0.5 = 400 bitmap
                    // pixels.
                    if (isSwapped) {
                        left = (int) ((finalL - offsetX) / scaleX);
                        top = (int) ((finalT - offsetY) / scaleY);
                        right = (int) ((finalR - offsetX) / scaleX);
                        bottom = (int) ((finalB - offsetY) / scaleY);
                    }
                    // 防止裁剪框越界
                    if (left < 0) {
                        left = 0;
                    }
                    if (top < 0) {
                        top = 0;
                    }
                    if (right > scaledBitmap.getWidth()) {
                        right = scaledBitmap.getWidth();
                    }
                    if (bottom > scaledBitmap.getHeight()) {
                        bottom = scaledBitmap.getHeight();
                    }

                    // Sizes are taken after clamping, and abs keeps them positive even if the
                    // edges arrive reversed.
                    int clipWidth = Math.abs(right - left);
                    int clipHeight = Math.abs(bottom - top);
                    // 未做裁剪时不裁剪
                    if (clipWidth < 5 || clipHeight < 5) {
                        left = 0;
                        top = 0;
                        right = scaledBitmap.getWidth();
                        bottom = scaledBitmap.getHeight();
                    }

                    // 防止坐标点越界
                    if (top + clipHeight > scaledBitmap.getHeight()) {
                        top = 0;
                        bottom = scaledBitmap.getHeight();
                    }
                    if (left + clipWidth > scaledBitmap.getWidth()) {
                        left = 0;
                        right = scaledBitmap.getWidth();
                    }

                    int width = Math.abs(right - left);
                    int height = Math.abs(bottom - top);
                    LogUtils2.d("cliplog", "height:" + height +
                            "srcBitmap.getHeight():" + scaledBitmap.getHeight() +
                            "width:" + width +
                            "--srcBitmap.getWidth()" + scaledBitmap.getWidth() +
                            "-----------right - left:" + (right - left) +
                            "-------------bottom - top:" + (bottom - top) +
                            "-----top:" + top +
                            "----left:" + left +
                            "----------l:" + finalL +
                            "------t:" + finalT +
                            "-------r:" + finalR +
                            "--------b:" + finalB);
                    FileOutputStream sourceFos = null;
                    ByteArrayOutputStream sourceOut = null;
                    FileOutputStream destFos = null;
                    File imgDir;
                    File sourceFile = null;
                    File destFile = null;
                    try {
                        // The crop is cut from scaledBitmap, so its pixels are at the fitted
                        // scale, not the original photo's resolution.
                        Bitmap resultBitmap = Bitmap.createBitmap(scaledBitmap, left, top, width, height);
                        // rotate to origin rotation
                        if (isUserRotated) {
                            if (isFrameRotated) {
                                resultBitmap = rotateBitmap(resultBitmap, (int) clipFrame.getRotation());
                            } else {
                                resultBitmap = rotateBitmap(resultBitmap, (int) rotation);
                            }
                        } else {
                            resultBitmap = rotateBitmap(resultBitmap, -rotationDegrees);
                        }
                        String imgDirPath = ReaderSettings.getCacheDir(true) + File.separator + "clip";

                        imgDir = new File(imgDirPath);
                        if (!imgDir.exists()) {
                            imgDir.mkdirs();
                        }
                        // Both files share one millisecond timestamp, so the pair from one crop
                        // can be matched by name.
                        long nowTime = System.currentTimeMillis();
                        sourceFile = new File(imgDirPath, nowTime + "_source.jpg");
                        destFile = new File(imgDirPath, nowTime + "_dest.jpg");
                        if (sourceFile.exists()) {
                            sourceFile.delete();
                        }
                        sourceFile.createNewFile();
                        sourceFos = new FileOutputStream(sourceFile);
                        // The _source file is written as PNG even though it is named .jpg. PNG
                        // ignores the quality value, so this copy is lossless.
                        resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, sourceFos);
                        if (destFile.exists()) {
                            destFile.delete();
                        }
                        destFile.createNewFile();
                        destFos = new FileOutputStream(destFile);
                        sourceOut = new ByteArrayOutputStream();
                        // The first attempt is PNG, which is kept only if it is 200 KB or less.
                        // The 50 has no effect on PNG.
                        resultBitmap.compress(Bitmap.CompressFormat.PNG, 50, sourceOut);

                        // Sizes are whole KB from integer division. Example: a 600 KB PNG is
                        // replaced by JPEG at 90; if that is 350 KB it tries 80, and if that gives
                        // 190 KB the loop condition fails and the 190 KB result stays.
                        int threshold = 200;
                        int quality = 90;
                        while (sourceOut.toByteArray().length / 1024 > threshold) {
                            int lastSize = sourceOut.toByteArray().length / 1024;
                            sourceOut.reset();
                            resultBitmap.compress(Bitmap.CompressFormat.JPEG, quality, sourceOut);
                            // Each pass lowers the quality by 10. The loop ends at the lowest
                            // quality or when a pass no longer changes the size.
                            if (quality <= 10 || lastSize == sourceOut.toByteArray().length / 1024) {
                                break;
                            }
                            quality -= 10;
                        }
                        byte[] byteArray = sourceOut.toByteArray();
                        // The compressed bytes are decoded and written again as JPEG at 100 into
                        // the _dest file. The dest file carries the compression loss, but its own
                        // size is not checked.
                        Bitmap destBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                        destBitmap.compress(Bitmap.CompressFormat.JPEG, 100, destFos);
                        String originImagePath = destFile.getAbsolutePath();
                        String sourceImagePath = sourceFile.getAbsolutePath();
                        if (TextUtils.isEmpty(sourceImagePath)) {
                            sourceImagePath = originImagePath;
                        }
                        // Action 0 opens QueryResultActivity with the dest and source paths,
                        // passing true only for source type 2. Action 1 opens a sub-tab with the
                        // source path first, then the dest path. Any other action opens nothing
                        // but still uploads.
                        if (mAction == 0) {
                            // 搜题
                            if (mFromType == 2) {
                                QueryResultActivity.startQueryResultActivity(ClipActivity.this,
                                        destFile.getAbsolutePath(),
                                        sourceFile.getAbsolutePath(), true);
                            } else {
                                QueryResultActivity.startQueryResultActivity(ClipActivity.this,
                                        destFile.getAbsolutePath(),
                                        sourceFile.getAbsolutePath(), false);
                            }
                        } else if (mAction == 1) {
                            BusinessServiceHub.getInstance().getTabFragmentRouter().openSubTab(ClipActivity.this, sourceImagePath, originImagePath);
                        }
                        // Uploads with the original photo path and the lossless source crop.
                        UploadHelper.uploadClip(mPath, sourceImagePath);

                        if (finishCurrentPage) {
                            ClipActivity.this.finish();
                        }

                    } catch (Exception e) {
                        LogUtils2.e("----crash:" + e.toString());
                        // On any failure only the dest file is deleted, and a source file already
                        // written stays in the cache folder.
                        if (destFile != null) {
                            destFile.delete();
                        }
                    } finally {
                        // Each stream closes in its own try, so one failing close does not skip
                        // the others.
                        try {
                            if (sourceFos != null) {
                                sourceFos.close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (sourceOut != null) {
                                sourceOut.flush();
                                sourceOut.close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            if (destFos != null) {
                                destFos.flush();
                                destFos.close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        Interceptable interceptable = $ic;
        if (interceptable != null &&
                interceptable.invokeV(1048580, this) != null) {
            return;
        }
        // Type-2 callers get no new CameraActivity. Other callers are sent back to the camera
        // before this page finishes with a fade-in.
        if (mFromType != 2) {
            startActivity(new Intent(this, CameraActivity.class));
        }
        overridePendingTransition(R.anim.fade_in, 0);
        finish();
    }

    @Override
    public void onClick(View v) {
        Interceptable interceptable = $ic;
        if (interceptable != null &&
                interceptable.invokeL(1048581, this, v) != null) {
            return;
        }
        // Retake behaves like back and also logs a cancel click event.
        if (v.getId() == R.id.iv_repeat) {
            if (mFromType != 2) {
                startActivity(new Intent(this, CameraActivity.class));
            }
            EventTracker.INSTANCE
                    .createEvent("photoDone", "clk", "cancel").onEvent("6167");
            overridePendingTransition(R.anim.fade_in, 0);
            finish();
        } else if (v.getId() == R.id.iv_camera_clip_over) {
            // Records the confirm time before any check, so even a blocked search stamps it.
            BusinessServiceHub.getInstance().getBusinessCallback()
                    .setElapsedTime(System.currentTimeMillis());
            // The search-limit request goes out before the login gate, so it is sent even when the
            // dialog then blocks the search.
            uploadSearchOperation();
            // A logged-out user passes only while UnLoginSearchCountUtil.tryCountSearch allows
            // another search. Otherwise a login dialog appears and no crop happens.
            if (!ServiceLocator.getInstance().getAccountService().isLogin() && !UnLoginSearchCountUtil.tryCountSearch()) {
                UnLoginSearchCountUtil.showLoginDialog(ClipActivity.this, new UnLoginSearchCountUtil.OnPositiveClickListener() {
                    @Override
                    public void onPositiveClick() {
                        Interceptable interceptable2 = $ic;
                        if (interceptable2 == null ||
                                interceptable2.invokeV(1048577, this) == null) {
                            BusinessServiceHub.getInstance().getWenkuBusinessManager().openUserCenter(ClipActivity.this);
                            CtjManager.getInstance().addAct("50363");
                        }
                    }

                    @Override
                    public void onNegativeClick() {
                        Interceptable interceptable2 = $ic;
                        if (interceptable2 == null ||
                                interceptable2.invokeV(1048576, this) == null) {
                            CtjManager.getInstance().addAct("50362");
                        }
                    }
                });
                CtjManager.getInstance().addAct("50361");
                return;
            }

            if (mFromType == 1) {
                CtjManager.getInstance().addAct("50189");
            }

            // 短截图全图提交
            if (scaledBitmap == null) {
                return;
            }
            // Without a clip view, as with photos under 300 px on both sides, the whole bitmap is
            // cropped.
            if (scaledBitmap.getHeight() < 300 && scaledBitmap.getWidth() < 300) {
                cropImage(0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight());
                return;
            }
            if (clipView == null) {
                return;
            }
            // Hands the clip view a callback that passes its box to cropImage.
            clipView.clip(new CameraClipView.OnClipListener() {
                @Override
                public void onClip(int left, int top, int right, int bottom) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null ||
                            interceptable2.invokeIIII(1048576, this, left, top, right, bottom) == null) {
                        cropImage(left, top, right, bottom);
                    }
                }
            });

            EventTracker.INSTANCE
                    .createEvent("photoDone", "clk", "shotDone").onEvent("6167");
        } else if (v.getId() == R.id.iv_rotate) {
            onRotateClick(v);
            EventTracker.INSTANCE
                    .createEvent("photoDone", "clk", "rotate").onEvent("6167");
        }
    }

    /**
     * Fires an async GET built by SearchLimitRequest. The reply is ignored, and any exception
     * while building or sending is only printed.
     */
    public void uploadSearchOperation() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048584, this) != null) {
            return;
        }
        try {
            SearchLimitRequest switchRequest = new SearchLimitRequest();
            HttpRequestManager.getInstance().getAsync(switchRequest.buildUrl(), switchRequest.getCommonParams(), (LoadCallback) new CodedCallback() {
                @Override
                public void onSuccess(int code, String message) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 != null && interceptable2.invokeIL(1048576, this, code, message) != null) {
                        return;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the photo 90 degrees clockwise per tap: 0 to 90 to 180 to 270 and back to 0. A missing
     * bitmap shows a toast and closes the page.
     */
    private void onRotateClick(View view) {
        Interceptable interceptable = $ic;
        if (interceptable != null &&
                interceptable.invokeL(65549, this, view) != null) {
            return;
        }
        if (scaledBitmap == null) {
            ToastUtils.showToast("\u56fe\u7247\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5");
            finish();
            return;
        }
        // The current angle is read from whichever view is being turned: the frame once
        // isFrameRotated is set, and otherwise the background view.
        float rotation = isFrameRotated ? clipFrame.getRotation() : clipBgView.getRotation();
        // Values other than these four are left unchanged.
        if (rotation == 0f) {
            rotation = 90f;
        } else if (rotation == 90f) {
            rotation = 180f;
        } else if (rotation == 180f) {
            rotation = 270f;
        } else if (rotation == 270f) {
            rotation = 0f;
        }
        isUserRotated = true;
        // the image no longer fits once turned, so the whole frame is rotated and resized instead
        if (scaledBitmap.getHeight() > clipFrame.getWidth()
                || scaledBitmap.getWidth() > clipFrame.getHeight()) {
            isFrameRotated = true;
            clipFrame.setRotation(rotation);
            resizeClipFrame(rotation);
        } else {
            // An image that fits turns in place: the background and clip view rotate together, and
            // the angle is stored for cropImage.
            clipBgView.setRotation(rotation);
            if (clipView != null) {
                clipView.setRotation(rotation);
            }
            this.rotation = rotation;
        }
    }

    /**
     * Resizes the rotated frame so it fits on screen, and records the scale from bitmap pixels to
     * the shrunk frame.
     */
    private void resizeClipFrame(float rotation) {
        Interceptable interceptable = $ic;
        if (interceptable != null &&
                interceptable.invokeF(65544, this, rotation) != null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = clipFrame.getLayoutParams();
        int width = DeviceInfoUtils.getScreenWidth(this);
        int height = DeviceInfoUtils.getScreenHeight(this);
        if (rotation == 90 || rotation == 270) {
            // Example with a 1080 px wide screen and a 1080x1920 frame: newWidth = 1080*1080/1920
            // = 607 in integer math. The frame becomes 607 wide and 1080 tall and shifts up by
            // 540.
            int newWidth = (int) (width * clipFrame.getWidth() / clipFrame.getHeight());
            layoutParams.height = width;
            layoutParams.width = newWidth;
            clipFrame.setLayoutParams(layoutParams);
            clipFrame.setTranslationY(-(width / 2));
            // getWidth and getHeight still return the pre-resize size here, because new layout
            // params take effect on the next layout pass. For the 1080x1920 frame, both scales are
            // 1080/1920 = 0.5625.
            scaleX = clipFrame.getWidth() / (float) clipFrame.getHeight();
            scaleY = width / (float) clipFrame.getHeight();

            applyBackgroundTransform(rotation, scaleX, scaleY);

        } else {
            // At 0 or 180 the frame returns to full screen size and position, and the background
            // shows scaledBitmap again.
            layoutParams.width = width;
            layoutParams.height = height;
            clipFrame.setLayoutParams(layoutParams);
            clipFrame.setTranslationY(0);

            applyBackgroundTransform(rotation, 1f, 1f);
        }
    }

    /**
     * Copies the clip view's current box into the clipLeft to clipBottom fields.
     */
    private void readClipBounds() {
        Interceptable interceptable = $ic;
        if (interceptable == null ||
                interceptable.invokeV(65547, this) == null) {
            clipLeft = clipView.getClipLeft();
            clipTop = clipView.getClipTop();
            clipRight = clipView.getClipRight();
            clipBottom = clipView.getClipBottom();
        }
    }

    /**
     * Moves the clip box. It does nothing until both the frame and the clip view exist.
     */
    private void setClipLocation(float newLeft, float newTop, float newRight, float newBottom) {
        Interceptable interceptable = $ic;
        if (interceptable != null &&
                interceptable.invokeCommon(65558, this, new Object[]{newLeft, newTop, newRight, newBottom}) != null) {
            return;
        }
        if (clipFrame == null || clipView == null) {
            return;
        }
        clipView.setLocation(newLeft, newTop, newRight, newBottom);
    }

    /**
     * Swaps the background bitmap to suit the frame's angle and installs a listener that moves the
     * crop box when the background's clip area changes. A zero scale or a missing view returns
     * early with no change.
     */
    private void applyBackgroundTransform(float rotation, float scaleX, float scaleY) {
        Interceptable interceptable = $ic;
        if (interceptable != null &&
                interceptable.invokeCommon(65562, this, new Object[]{rotation, scaleX, scaleY}) != null) {
            return;
        }
        if (clipFrame == null || clipBgView == null || scaleX == 0 || scaleY == 0) {
            return;
        }
        if (rotation == 90 || rotation == 270) {
            // rotatedBitmap is built only on the first 90 or 270 turn and reused afterwards, so
            // later scale arguments do not change it.
            if (scaledBitmap != null && rotatedBitmap == null) {
                Matrix matrix = new Matrix();
                matrix.postScale(scaleX, scaleY);
                rotatedBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0,
                        scaledBitmap.getWidth(), scaledBitmap.getHeight(),
                        matrix, true);
            }
            isSwapped = true;
            clipBgView.setBitmap(rotatedBitmap);
        } else {
            isSwapped = false;
            clipBgView.setBitmap(scaledBitmap);
        }

        clipBgView.setOnClipListener(new CameraClipBgView.OnClipListener() {
            @Override
            public void onClipChanged(float clipLeft, float clipTop) {
                Interceptable interceptable2 = $ic;
                if (interceptable2 != null &&
                        interceptable2.invokeCommon(1048576, this, new Object[]{clipLeft, clipTop}) != null) {
                    return;
                }
                // Reads the box first, so the mapping below starts from the clip view's current
                // coordinates.
                readClipBounds();
                // Uses the rotation this listener was installed with, not the activity's rotation
                // field.
                if (rotation == 90 || rotation == 270) {
                    offsetX = clipBgView.getClipBgLeft();
                    offsetY = clipBgView.getClipBgTop();
                    // Maps pixel coordinates onto the resized frame. With scale 0.5625 and offsetX
                    // 20, a left edge of 400 goes to 400*0.5625+20 = 245.
                    setClipLocation(ClipActivity.this.clipLeft * ClipActivity.this.scaleX + offsetX,
                            ClipActivity.this.clipTop * ClipActivity.this.scaleY + offsetY,
                            ClipActivity.this.clipRight * ClipActivity.this.scaleX + offsetX,
                            ClipActivity.this.clipBottom * ClipActivity.this.scaleY + offsetY);
                } else {
                    // The reverse mapping uses the scale fields and the offsets from the last 90
                    // or 270 change, not the 1f values passed for 0 and 180.
                    setClipLocation((ClipActivity.this.clipLeft - offsetX) / ClipActivity.this.scaleX,
                            (ClipActivity.this.clipTop - offsetY) / ClipActivity.this.scaleY,
                            (ClipActivity.this.clipRight - offsetX) / ClipActivity.this.scaleX,
                            (ClipActivity.this.clipBottom - offsetY) / ClipActivity.this.scaleY);
                }
            }
        });
    }

    /**
     * Unlike applyOrientationRotation, an unknown orientation leaves rotationDegrees as it was,
     * which is 0 for a new activity.
     */
    private void computeRotationDegrees() {
        Interceptable interceptable = $ic;
        if (interceptable == null ||
                interceptable.invokeV(65548, this) == null) {
            if (orientation == ORI_0) {
                rotationDegrees = 0;
            } else if (orientation == ORI_90) {
                rotationDegrees = 90;
            } else if (orientation == ORI_180) {
                rotationDegrees = 180;
            } else if (orientation == ORI_270) {
                rotationDegrees = 270;
            }
        }
    }

    /**
     * Returns a new bitmap turned by the given degrees, with a negative value turning the other
     * way. createBitmap sizes it to hold the turned image, so width and height swap for 90 and
     * 270.
     */
    private Bitmap rotateBitmap(Bitmap originBitmap, int rotation) {
        InterceptResult invokeLI;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLI = interceptable.invokeLI(65554, this, originBitmap, rotation)) != null)
            return (Bitmap) invokeLI.objValue;
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap rotatedBitmap = Bitmap.createBitmap(originBitmap, 0, 0,
                originBitmap.getWidth(), originBitmap.getHeight(),
                matrix, true);
        return rotatedBitmap;
    }
}
