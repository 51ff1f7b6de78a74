/*
 * Holds a plain-text book as length sections of one file, plus each section's start offset in
 * pmFileSection. The offsets are cached in a hidden .sec file under the work path's .log
 * directory, named after an MD5 hash of mUri. writeFileSectionInfo stores them as comma-separated
 * text. readFileSectionInfo loads them back only after checking their count and ordering.
 */
package com.baidu.wenku.bdreader.readcontrol.txt.model;

import android.text.TextUtils;

import com.baidu.bdlayout.file.FileUtils2;
import com.baidu.bdlayout.layout.entity.WKBook;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.bdreader.base.util.HashUtils;

import java.io.File;

public class WkTxtBook extends WKBook {
    public static final String SECTION_FILE_EXTEND = ".sec";
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public String mBookId;
    /**
     * One start offset per section; its length is fixed by the constructor's length argument.
     */
    public int[] pmFileSection;

    public WkTxtBook(int length, String mBookId2) {
        super(length, mBookId2);
        this.mBookId = mBookId2;
        this.mFileExt = ".txt";
        this.pmFileSection = new int[length];
    }

    /**
     * Points every file slot at the same mFilePreUri, so all sections refer to one text file.
     */
    @Override
    public void initFiles() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            for (int i = 0; i < this.mFiles.length; i++) {
                this.mFiles[i] = this.mFilePreUri;
            }
        }
    }

    /**
     * Each offset is followed by a comma, so {0, 4096, 8192} becomes "0,4096,8192,". An existing
     * file is deleted before writing, and the result of the write is returned.
     */
    public boolean writeFileSectionInfo() {
        Interceptable interceptable = $ic;
        InterceptResult intercepted;
        if (interceptable != null && (intercepted = interceptable.invokeV(1048578, this)) != null) {
            return intercepted.booleanValue;
        } else {
            StringBuffer offsetStr = new StringBuffer();
            int i = 0;
            while (true) {
                int[] iArr = this.pmFileSection;
                if (i >= iArr.length) {
                    break;
                }
                offsetStr.append(iArr[i]);
                offsetStr.append(",");
                i++;
            }
            if (FileUtils2.isFileExist(getSectionFilePath())) {
                FileUtils2.deleteRecursive(getSectionFilePath());
            }
            return FileUtils2.writeText(getSectionFilePath(), offsetStr.toString(), false);
        }
    }

    /**
     * Accepts the cached offsets only when their count equals pmFileSection.length and the values
     * are non-negative and never decrease; otherwise it returns false. String.split drops the
     * trailing empty string, so "0,4096,8192," yields three values.
     */
    public boolean readFileSectionInfo() {
        Interceptable interceptable = $ic;
        InterceptResult intercepted;
        if (interceptable != null && (intercepted = interceptable.invokeV(1048577, this)) != null) {
            return intercepted.booleanValue;
        } else {
            String sectionInfo = FileUtils2.readTextFileUtf8(getSectionFilePath());
            if (TextUtils.isEmpty(sectionInfo)) {
                return false;
            }
            String[] offsetStr = sectionInfo.split(",");
            if (offsetStr.length != this.pmFileSection.length) {
                return false;
            }
            int lastNum = 0;
            // Validation is a full pass before any copy, so a bad file leaves pmFileSection
            // unchanged. A non-numeric value reads as 0, which fails the order check if an earlier
            // value was positive.
            for (int i = 0; i < this.pmFileSection.length; i++) {
                int num = str2Int(offsetStr[i]).intValue();
                if (num < lastNum || num < 0) {
                    return false;
                }
                lastNum = num;
            }
            for (int i2 = 0; i2 < this.pmFileSection.length; i2++) {
                this.pmFileSection[i2] = str2Int(offsetStr[i2]).intValue();
            }
            return true;
        }
    }

    private String getSectionFilePath() {
        Interceptable interceptable = $ic;
        InterceptResult intercepted;
        if (interceptable != null && (intercepted = interceptable.invokeV(65537, this)) != null) {
            return (String) intercepted.objValue;
        } else {
            return FileUtils2.getWorkPath() + File.separator + ".log" + File.separator + "." + HashUtils.md5(this.mUri) + SECTION_FILE_EXTEND;
        }
    }

    /**
     * Parses a decimal integer, returning 0 for null or for text that isn't a valid int, including
     * values outside the int range.
     */
    public static Integer str2Int(String str) {
        Interceptable interceptable = $ic;
        InterceptResult intercepted;
        if (interceptable != null && (intercepted = interceptable.invokeL(65538, null, str)) != null) {
            return (Integer) intercepted.objValue;
        } else if (str == null) {
            return 0;
        } else {
            try {
                return Integer.valueOf(str);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
