package com.zaltero.general;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;

/**
 * Parses and renders one page of an open document in native code. The progressive calls return
 * 0 when done, 8 when they need to be continued, else an error code.
 */
public class PdfPageNative {
   public static native ObjectRef loadPage(ObjectRef doc, int pageIndex);

   public static native int startParsingPage(ObjectRef page, boolean textOnly, int timeout);

   public static native int continueParsingPage(ObjectRef page, int timeout);

   public static native void getPageSize(ObjectRef page, PointF size);

   public static native void getPageDisplayingMatrix(ObjectRef page, Rect rect, int rotate, Matrix matrix);

   public static native void createPageRenderer(ObjectRef page, Bitmap bitmap, ObjectRef renderer);

   public static native int startRenderingPage(ObjectRef renderer, Matrix matrix, int flags, Object pause, int timeout);

   public static native int continueRenderingPage(ObjectRef renderer, int timeout);

   public static native void stopRenderingPage(ObjectRef renderer);

   public static native void closePage(ObjectRef page);
}
