/*
 * Runs one share request inside a delegate activity and reports a boolean outcome back through the
 * delegate result. onAttachedToWindow reads the JSON from mParams, and callShare copies its fields
 * into a ShareContent and gets a bitmap. It downloads the image with OkHttp when the URL starts
 * with http, or decodes a local file otherwise. share then shrinks the bitmap to about 30 KB of
 * PNG and passes the content to ShareHelper. Empty parameters, failed downloads and both
 * ShareHelper callbacks all end in notifyShareResult, which stores the flag under SHARE_RESULT and
 * finishes the delegate.
 */
package com.baidu.student.bdhost.impl.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.process.ipc.delegate.activity.BindingVariables;
import com.baidu.student.bdhost.app.self.share.ShareContent;
import com.baidu.student.bdhost.app.self.share.ShareHelper;
import com.baidu.student.bdhost.app.self.share.ShareListener;
import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.util.SwanAppJSONUtils;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class ShareDelegation extends BindingVariables {
    /**
     * Used only as a prefix test, so it matches both http and https URLs.
     */
    public static final String HTTP = "http";
    /**
     * getZoomImage(Bitmap) compares against the literal 30, not this constant, so changing this
     * constant alone does not change the size limit.
     */
    public static final int IMAGE_SIZE_KB = 30;
    /**
     * Bundle key for the share JSON string; it is the same string SwanAppSocialShareImpl writes
     * into the launch bundle.
     */
    public static final String SHARE_PARAMS = "share_params";
    /**
     * Key of the boolean that SwanAppSocialShareImpl reads back from the delegate result; a
     * missing key reads as false there.
     */
    public static final String SHARE_RESULT = "share_result";
    public static final String TAG = "ShareDelegation";
    /**
     * Copied from SwanAppLibConfig.DEBUG in the static initializer, unless the class-init
     * interceptor reports that it handled initialization.
     */
    public static boolean DEBUG;
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    static {
        clinit:
        {
        // A registered class-init interceptor may supply the instance interceptor $ic. When its
        // flags have bit 1 set, post-init runs and the labeled break skips the DEBUG assignment,
        // which leaves DEBUG false.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            InterceptResult invokeClinit = interceptable.invokeClinit(906032656,
                    "Lcom/baidu/student/bdhost/impl/share/ShareDelegation;");
            if (invokeClinit != null) {
                Interceptable interceptor = invokeClinit.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                if ((invokeClinit.flags & 1) != 0) {
                    interceptable.invokePostClinit(906032656, "Lcom/baidu/student/bdhost/impl/share/ShareDelegation;");
                    break clinit;
                }
            }
        }
        DEBUG = SwanAppLibConfig.DEBUG;
        }
    }

    public ShareDelegation() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65537, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65537, newInitContext);
                return;
            }
        }
    }

    /**
     * optString turns missing keys into empty strings, so imageUrl is never null here. An empty
     * URL takes the decodeFile branch, which gives a null bitmap that share accepts without
     * failing.
     */
    private void callShare(JSONObject shareParams) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(65541, this, shareParams) != null) {
            return;
        }
        final ShareContent shareContent = new ShareContent();
        shareContent.setTitle(shareParams.optString("title"));
        shareContent.setContent(shareParams.optString("content"));
        String imageUrl = shareParams.optString("imageUrl");
        shareContent.setImageUrl(imageUrl);
        shareContent.setPath(shareParams.optString("path"));
        shareContent.setLinkUrl(shareParams.optString("linkUrl"));
        shareContent.setType(3);
        // Remote images are downloaded first, local ones are decoded from the file path
        if (imageUrl.startsWith(HTTP)) {
            // A new OkHttpClient is built for each share. enqueue runs the request off the calling
            // thread and calls onFailure or onResponse on an OkHttp worker thread, so share and
            // notifyShareResult run on that thread.
            new OkHttpClient().newCall(new Request.Builder().url(imageUrl).build()).enqueue(new Callback() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                @Override
                public void onFailure(Call call, IOException iOException) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeLL(1048576, this, call, iOException) == null) {
                        ShareDelegation.this.notifyShareResult(false);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeLL(1048577, this, call, response) == null) {
                        // A non-2xx response closes the body and fails the share without reading
                        // it.
                        if (!response.isSuccessful()) {
                            response.close();
                            ShareDelegation.this.notifyShareResult(false);
                            return;
                        }
                        byte[] bytes;
                        try {
                            // bytes() reads the whole body into memory and closes it. A read error
                            // fails the share instead of propagating.
                            bytes = response.body().bytes();
                        } catch (IOException e2) {
                            ShareDelegation.this.notifyShareResult(false);
                            return;
                        }
                        // decodeByteArray returns null for data it cannot decode. share then
                        // continues with a null bitmap rather than reporting failure.
                        ShareDelegation.this.share(shareContent, BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                    }
                }
            });
        } else {
            share(shareContent, BitmapFactory.decodeFile(imageUrl));
        }
    }

    /**
     * Encodes the bitmap as lossless PNG, where the quality value 100 has no effect, and can
     * recycle the source afterwards. The bytes are taken after recycle, which works because
     * compress has already written all the data into the stream. A null or recycled bitmap returns
     * null.
     */
    public static byte[] bitmapToByteArray(Bitmap bitmap, boolean recycleSource) {
        InterceptResult invokeLZ;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLZ = interceptable.invokeLZ(65540, null, bitmap, recycleSource)) != null) {
            return (byte[]) invokeLZ.objValue;
        }
        if (bitmap == null) {
            return null;
        }
        if (bitmap.isRecycled()) {
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        if (recycleSource) {
            bitmap.recycle();
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, so this catch can only log.
            byteArrayOutputStream.close();
        } catch (Exception e2) {
            Log.e(TAG, e2.toString());
        }
        return byteArray;
    }

    /**
     * Returns the input unchanged if it already fits, or a newly scaled bitmap otherwise. A null
     * or recycled input returns null.
     */
    public static Bitmap getZoomImage(Bitmap bitmap) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65542, null, bitmap)) != null) {
            return (Bitmap) invokeL.objValue;
        }
        if (bitmap == null) {
            return null;
        }
        if (bitmap.isRecycled()) {
            return null;
        }
        // Scale down until the PNG encoding is at most 30 KB
        Bitmap bitmap2 = bitmap;
        while (true) {
            byte[] bitmapToByteArray = bitmapToByteArray(bitmap2, false);
            // Integer division means any encoding under 31744 bytes passes. For example, 31000
            // bytes gives 30 KB and returns at once.
            if (bitmapToByteArray.length / 1024 <= 30) {
                return bitmap2;
            }
            // The size ratio is split evenly over both axes. For 120 KB, length = 120 / 30.0 = 4.0
            // and its square root is 2, so width and height are halved and the pixel count drops
            // by 4. The new bitmap is then re-encoded and checked again.
            double length = (bitmapToByteArray.length / 1024) / 30.0;
            bitmap2 = getZoomImage(bitmap2, bitmap2.getWidth() / Math.sqrt(length), bitmap2.getHeight() / Math.sqrt(length));
        }
    }

    /**
     * Scales each axis by target divided by current size, with filtering, and draws from the full
     * source. For example, an 800x600 bitmap with targets 400.0 and 300.0 gives a 400x300 bitmap.
     * Returns null when the input is null or recycled, or when either target is not positive.
     */
    public static Bitmap getZoomImage(Bitmap bitmap, double targetWidth, double targetHeight) {
        InterceptResult invokeCommon;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeCommon = interceptable.invokeCommon(65543, null, new Object[]{bitmap, Double.valueOf(targetWidth), Double.valueOf(targetHeight)})) != null) {
            return (Bitmap) invokeCommon.objValue;
        }
        if (bitmap == null) {
            return null;
        }
        if (bitmap.isRecycled()) {
            return null;
        }
        if (targetWidth <= 0.0 || targetHeight <= 0.0) {
            return null;
        }
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(((float) targetWidth) / width, ((float) targetHeight) / height);
        return Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
    }

    /**
     * The single exit for every outcome: it writes the flag into mResult, which is the value
     * SwanAppSocialShareImpl reads back from the DelegateResult, and then finishes the delegate.
     * It may run on the OkHttp callback thread.
     */
    final void notifyShareResult(boolean success) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(65544, this, success) == null) {
            if (DEBUG) {
                Log.d(TAG, "notify callBack: " + success);
            }
            this.mResult.putBoolean(SHARE_RESULT, success);
            finish();
        }
    }

    @Override
    public void onAttachedToWindow() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            super.onAttachedToWindow();
            String shareParamsJson = this.mParams.getString(SHARE_PARAMS);
            if (TextUtils.isEmpty(shareParamsJson)) {
                notifyShareResult(false);
            } else {
                callShare(SwanAppJSONUtils.parseString(shareParamsJson));
            }
        }
    }

    @Override
    public boolean onExec() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048577, this)) != null) {
            return invokeV.booleanValue;
        }
        return false;
    }

    /**
     * Shrinks the bitmap to about 30 KB of PNG before building the share. ShareHelper gets the
     * delegate's agent, and its onSuccess and onFailed callbacks map to notifyShareResult(true)
     * and notifyShareResult(false).
     */
    final void share(ShareContent shareContent, Bitmap bitmap) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(65545, this, shareContent, bitmap) == null) {
            shareContent.setBitmap(getZoomImage(bitmap));
            ShareHelper.share(getAgent(), shareContent, new ShareListener() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                @Override
                public void onFailed(int i) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeI(1048576, this, i) == null) {
                        if (SwanAppLibConfig.DEBUG) {
                            Log.e(ShareDelegation.TAG, "分享失败：" + i);
                        }
                        ShareDelegation.this.notifyShareResult(false);
                    }
                }

                @Override
                public void onSuccess() {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeV(1048577, this) == null) {
                        ShareDelegation.this.notifyShareResult(true);
                    }
                }
            });
        }
    }
}
