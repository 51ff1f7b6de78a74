/*
 * Holds the path of the font list JSON file inside the reader's storage directory.
 */
package com.baidu.wenku.bdreader;

import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;

public class ReaderFontConfig {
    public final static String fontListPath = ReaderSettings.wenkuStDir + "/fonts/fontList.json";
}
