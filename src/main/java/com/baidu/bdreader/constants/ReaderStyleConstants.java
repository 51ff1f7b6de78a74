/*
 * Holds shared reader paths and text colors. The directory paths end with a file separator. Both
 * colors parse to the same opaque gray, with and without explicit alpha.
 */
package com.baidu.bdreader.constants;

import android.graphics.Color;

import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;

import java.io.File;

public interface ReaderStyleConstants {
    String dataDirPath = (ReaderSettings.defineFileDir + File.separator);
    String styleDirPath = (ReaderSettings.updateDir + File.separator);
    String defineStyleDirPath = (ReaderStyleConstants.styleDirPath + "defineStyle");
    int  textColor = Color.parseColor("#484848");
    int textColorWithAlpha = Color.parseColor("#FF484848");
}
