/*
 * Checks a zip archive on disk by streaming its entries with ZipInputStream. It rejects the
 * archive if any non-directory entry name contains "../" or if a ".dex" entry name appears twice.
 * It returns true only when the whole archive reads through to its end with neither problem.
 * isValidZip only passes the file's absolute path on to isValidZipPath. In both methods, when the
 * static $ic is set and returns a non-null result, that result's booleanValue is returned and the
 * check is skipped.
 */
package com.baidu.wenku.bdreader.dexcheck;

import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipDexChecker {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public static boolean isValidZip(File file) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65536, null, file)) != null) {
            return invokeL.booleanValue;
        }
        return isValidZipPath(file.getAbsolutePath());
    }

    /**
     * Rejects archives that contain path-traversal entries or the same dex entry twice.
     */
    public static boolean isValidZipPath(String str) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65537, null, str)) != null) {
            return invokeL.booleanValue;
        }
        // A null or empty path gives false without opening any file.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        File file = new File(str);
        // Holds every .dex name seen so far. A new name equal to one of them counts as a repeat.
        HashSet<String> seenDexNames = new HashSet<>();
        FileInputStream fileInputStream = null;
        ZipInputStream zipInputStream = null;
        // z becomes true only when the entry loop runs off the end of the archive. failed records
        // an exception while opening or reading, and it overrides z.
        boolean z = false;
        boolean failed = false;
        try {
            try {
                fileInputStream = new FileInputStream(file);
                zipInputStream = new ZipInputStream(new BufferedInputStream(fileInputStream));
                while (true) {
                    // getNextEntry returns null at the end of the stream. For entries "a/",
                    // "classes.dex" and "classes2.dex", the directory is skipped, two distinct dex
                    // names are stored, and the null then yields true.
                    ZipEntry nextEntry = zipInputStream.getNextEntry();
                    if (nextEntry == null) {
                        z = true;
                        break;
                    }
                    if (nextEntry.isDirectory()) {
                        continue;
                    }
                    String name = nextEntry.getName();
                    // This is a plain substring test anywhere in the name, so "lib/../x.so" stops
                    // the loop with false.
                    if (name.contains("../")) {
                        z = false;
                        break;
                    } else if (name.endsWith(".dex")) {
                        // Names are compared exactly, so "classes.dex" and "a/classes.dex" both
                        // pass. A second "classes.dex" is found in the set and gives false.
                        if (seenDexNames.contains(name)) {
                            z = false;
                            break;
                        }
                        seenDexNames.add(name);
                    }
                }
            } catch (Exception e) {
                // An unreadable file or a corrupt archive lands here. The method then closes
                // whatever was opened and returns false.
                failed = true;
                e.printStackTrace();
            }
        } catch (Throwable th) {
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    throw th;
                }
            }
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            throw th;
        }
        // On failure the result is false whether or not the closes succeed.
        if (failed) {
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
        // Both streams are non-null here, because an exception while creating them would have set
        // failed. A failed close is printed, and z is still returned.
        try {
            zipInputStream.close();
            fileInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return z;
    }
}
