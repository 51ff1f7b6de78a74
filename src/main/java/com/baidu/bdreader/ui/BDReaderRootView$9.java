/*
 * Glide target that puts a loaded bitmap into a BDReaderImageView's ImageView and reports the
 * start and failure of the load to the activity's resource listener. In scale mode 4 it keeps only
 * the top band of the bitmap whose height-to-width ratio matches val$h to val$w; it does this by
 * re-encoding the bitmap as PNG and decoding just that region. Every other mode shows the whole
 * bitmap center-cropped. Each override first offers the call to the Titan Interceptable and stops
 * if that returns a non-null result.
 */
package com.baidu.bdreader.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.baidu.bdreader.ui.widget.BDReaderImageView;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BDReaderRootView$9 extends BitmapImageViewTarget {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BDReaderImageView val$imageView;
    /**
     * Display mode. Only the value 4 selects the top-band crop in setResource.
     */
    public int val$scaleMode;
    /**
     * val$h and val$w give the wanted height-to-width ratio of the cropped band. In mode 4, val$w
     * must be nonzero because it is a divisor there.
     */
    public int val$h;
    public int val$w;
    public BDReaderRootView this$0;

    public BDReaderRootView$9(BDReaderRootView this$0, ImageView view, BDReaderImageView imageView, int scaleMode, int h, int w) {
        // interceptInit is evaluated as an argument to this(...), so the hook sees the arguments
        // before the Glide target is built.
        this(interceptInit(this$0, view, imageView, scaleMode, h, w), this$0, view, imageView, scaleMode, h, w);
    }

    private BDReaderRootView$9(InitContext newInitContext, BDReaderRootView this$0, ImageView view, BDReaderImageView imageView, int scaleMode, int h, int w) {
        super(newInitContext != null ? (ImageView) newInitContext.callArgs[0] : view);
        if (newInitContext != null) {
            newInitContext.thisArg = this;
            // On the hook path the constructor returns here, so this code leaves the captured
            // fields at their defaults.
            $ic.invokeInitBody(65536, newInitContext);
            return;
        }
        this.this$0 = this$0;
        this.val$imageView = imageView;
        this.val$scaleMode = scaleMode;
        this.val$h = h;
        this.val$w = w;
    }

    // Runs the Titan pre-init hook; returns its context when the hook takes over the constructor body, else null.
    private static InitContext interceptInit(Object... args) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = args;
            interceptable.invokeUnInit(65536, newInitContext);
            if ((newInitContext.flag & 1) != 0) {
                return newInitContext;
            }
        }
        return null;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048577, this, placeholder) != null) {
            return;
        }
        // The listener is optional. With none registered, the load start goes unreported.
        if (BDReaderActivity.getIResourceListener() != null) {
            BDReaderActivity.getIResourceListener().onImageBefore(this.val$imageView.getImageView());
        }
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048576, this, errorDrawable) != null) {
            return;
        }
        if (BDReaderActivity.getIResourceListener() != null) {
            BDReaderActivity.getIResourceListener().onImageFail(this.val$imageView.getImageView());
        }
    }

    @Override
    public void setResource(Bitmap resource) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048578, this, resource) != null) {
            return;
        }
        // A null bitmap or a null image view leaves the view unchanged.
        if (resource != null && this.val$imageView != null) {
            int newWidth;
            if (this.val$scaleMode == 4) {
                BitmapRegionDecoder bitmapRegionDecoder;
                newWidth = resource.getWidth();
                int newHeight = resource.getHeight();
                // This is the band height that keeps the target ratio at the bitmap's width,
                // clamped to the bitmap height. For example, a 600x2000 bitmap with val$w 300 and
                // val$h 400 gives 400*600/300 = 800, so rows 0 to 799 are kept. With val$h 4000
                // the result is 8000, which is clamped to 2000.
                int tmpHeight = (this.val$h * newWidth) / this.val$w;
                if (tmpHeight > newHeight) {
                    tmpHeight = newHeight;
                }
                // A band under one pixel, for example when val$h is 0 or the division truncates to
                // 0, falls back to the full bitmap. If the bitmap itself has a zero side, nothing
                // is shown.
                if (tmpHeight < 1) {
                    if (newWidth >= 1 && newHeight >= 1) {
                        this.val$imageView.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
                        this.val$imageView.getImageView().setImageBitmap(resource);
                        return;
                    }
                    return;
                }
                Rect croppedImageRect = new Rect(0, 0, newWidth, tmpHeight);
                ByteArrayOutputStream byteArrayOutputStream = null;
                InputStream isBm = null;
                try {
                    byteArrayOutputStream = new ByteArrayOutputStream();
                    // BitmapRegionDecoder decodes from an encoded image stream, so the bitmap is
                    // first written losslessly as PNG at quality 100 and then read back from
                    // memory.
                    resource.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                    isBm = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
                    bitmapRegionDecoder = BitmapRegionDecoder.newInstance(isBm, true);
                    try {
                        isBm.close();
                        byteArrayOutputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (IOException e2) {
                    // On a failure here the decoder stays null and the streams are closed. The
                    // view later gets its scale type but no new bitmap.
                    bitmapRegionDecoder = null;
                    e2.printStackTrace();
                    try {
                        if (isBm != null) {
                            isBm.close();
                        }
                        if (byteArrayOutputStream != null) {
                            byteArrayOutputStream.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e3) {
                    bitmapRegionDecoder = null;
                    e3.printStackTrace();
                    try {
                        if (isBm != null) {
                            isBm.close();
                        }
                        if (byteArrayOutputStream != null) {
                            byteArrayOutputStream.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Throwable th) {
                    try {
                        if (isBm != null) {
                            isBm.close();
                        }
                        if (byteArrayOutputStream != null) {
                            byteArrayOutputStream.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Errors that are not Exceptions also close the streams, then propagate to the
                    // caller.
                    throw th;
                }
                // This line runs whether or not the decoder was created, so the scale type is set
                // even when no cropped bitmap follows.
                this.val$imageView.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (bitmapRegionDecoder != null) {
                    try {
                        this.val$imageView.getImageView().setImageBitmap(bitmapRegionDecoder.decodeRegion(croppedImageRect, null));
                        return;
                    } catch (Exception e32) {
                        e32.printStackTrace();
                        return;
                    } finally {
                        // The decoder is released after its single decode attempt, whether that
                        // attempt succeeds or fails.
                        bitmapRegionDecoder.recycle();
                    }
                }
                return;
            }
            // Modes other than 4 show the whole bitmap, cropped by the view to fill it.
            this.val$imageView.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.val$imageView.getImageView().setImageBitmap(resource);
        }
    }
}
