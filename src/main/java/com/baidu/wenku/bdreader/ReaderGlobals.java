/*
 * Static slots for the storage root, temp path and application context, each null until assigned.
 */
package com.baidu.wenku.bdreader;

import android.content.Context;

public class ReaderGlobals {

    public static String storageRoot = null;

    public static String storageTemp = null;

    public static Context mApplicationContext;
}
