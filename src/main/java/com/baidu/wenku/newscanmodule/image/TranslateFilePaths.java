/*
 * Holds file paths for JPEG files kept in a folder named by translateDirName under
 * ReaderSettings.wenkuStDir. The static initializer builds every path once, when the class loads,
 * from the value wenkuStDir has at that moment. If the class-load interceptor returns a result
 * with flag bit 1 set, the block exits early. In that case every path field stays null; only
 * translateDirName is set, by its own initializer.
 */
package com.baidu.wenku.newscanmodule.image;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;

import java.io.File;

public class TranslateFilePaths {
    /**
     * Its field initializer runs before the static block, so the paths built there can already use
     * it.
     */
    public static String translateDirName = "translate";
    public static String selectImageScalePath;
    public static String cropCopyFilePath;
    public static String cropFilePath;
    public static String orgCopyFilePath;
    /**
     * The fields are public and non-final. Assigning translateDir later does not update
     * takePhotoPath or the other paths, because each was concatenated into a plain string once.
     */
    public static String translateDir;
    public static String takePhotoFileName;
    public static String takePhotoPath;
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    static {
        // A non-null interceptor from the result replaces $ic. Flag bit 1 skips the path
        // assignments below through the labelled break.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        init:
        {
            if (interceptable != null) {
                InterceptResult invokeClinit = interceptable.invokeClinit(424084796, "Lcom/baidu/wenku/newscanmodule/b/e;");
                if (invokeClinit != null) {
                    Interceptable interceptor = invokeClinit.interceptor;
                    if (interceptor != null) {
                        $ic = interceptor;
                    }
                    if ((invokeClinit.flags & 1) != 0) {
                        interceptable.invokePostClinit(424084796, "Lcom/baidu/wenku/newscanmodule/b/e;");
                        break init;
                    }
                }
            }
            selectImageScalePath = ReaderSettings.wenkuStDir + File.separator + translateDirName + File.separator + "tr_select_image_scale.jpg";
            cropCopyFilePath = ReaderSettings.wenkuStDir + File.separator + translateDirName + File.separator + "tr_crop_copy_file.jpg";
            cropFilePath = ReaderSettings.wenkuStDir + File.separator + translateDirName + File.separator + "tr_crop_file.jpg";
            orgCopyFilePath = ReaderSettings.wenkuStDir + File.separator + translateDirName + File.separator + "tr_org_copy_file.jpg";
            translateDir = ReaderSettings.wenkuStDir + File.separator + translateDirName;
            takePhotoFileName = "tr_take_photo.jpg";
            // Depends on translateDir and takePhotoFileName, so both must be assigned before this
            // line.
            takePhotoPath = translateDir + File.separator + takePhotoFileName;
        }
    }
}
