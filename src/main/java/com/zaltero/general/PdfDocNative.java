package com.zaltero.general;

/**
 * Opens a PDF document from a block source; all parsing happens in native code. Calls return 0
 * on success, else the engine's error code.
 */
public class PdfDocNative {
   public static native int openDocument(FileRead file, String password, ObjectRef doc);

   public static native int getPageCount(ObjectRef doc);

   public static native int closeDocument(ObjectRef doc);
}
