/*
 * Holds a saved reading position for one book, with the position kept as one colon-separated
 * string in mPosition whose four fields the getters read back as integers, in the order page,
 * file, paragraph and word. getPagePosition splits on colons, while the other three walk the
 * string with indexOf and substring. None of them cache; each parses mPosition afresh. Every
 * method first lets the static $ic supply the result.
 */
package com.baidu.wenku.uniformcomponent.model.bean;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

/**
 * 阅读进度类.
 */
public class ProgressInfo {
    public transient FieldHolder $fh;
    /** id. */
    public int mId;

    /** 标题. */
    public String mTitle = null;

    public String mWKId = null;

    /** 电子书路径. */
    public String mPath = null;

    /** 类型. */
    public int mType;

    /** 阅读进度. */
    public String mPercentage;

    /** 阅读时间. */
    public long mDate;

    /** 阅读位置. */
    public String mPosition;
    /** 书籍类型. */
    public int mBookType;

    public static Interceptable $ic;

    public ProgressInfo() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.mType = 0;
        // mPercentage starts as the string "0" rather than null; mPosition stays null, which every
        // getter reads as 0.
        this.mPercentage = "0";
    }

    public int getPagePosition() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048577, this)) != null) {
            return invokeV.intValue;
        }
        // Example: "3:12:5:40" splits into four parts and gives 3.
        String position = this.mPosition;
        if (position != null) {
            String[] split = position.split(":", 4);
            // Fewer than four fields yields 0; with more, the limit of 4 leaves the extra colons
            // in the last part, so the first field is still used. A non-numeric first field throws
            // NumberFormatException.
            if (split.length == 4) {
                return Integer.parseInt(split[0]);
            }
            return 0;
        }
        return 0;
    }

    public int getFilePosition() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048576, this)) != null) {
            return invokeV.intValue;
        }
        String position = this.mPosition;
        if (position != null) {
            // Drops everything up to the first colon; with no colon indexOf gives -1, so the whole
            // string is kept.
            String substring = position.substring(position.indexOf(":") + 1, this.mPosition.length());
            if (substring != null) {
                // Takes the second field: "3:12:5:40" gives 12. The string needs at least two
                // colons, or substring(0, -1) throws.
                String substring2 = substring.substring(0, substring.indexOf(":"));
                if (substring2 != null) {
                    return Integer.parseInt(substring2);
                }
                return 0;
            }
            return 0;
        }
        return 0;
    }

    public int getParaPosition() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048578, this)) != null) {
            return invokeV.intValue;
        }
        String position = this.mPosition;
        if (position != null) {
            String substring = position.substring(position.indexOf(":") + 1, this.mPosition.length());
            if (substring != null) {
                String substring2 = substring.substring(substring.indexOf(":") + 1, substring.length());
                if (substring2 != null) {
                    // Third field: "3:12:5:40" gives 5; the string needs at least three colons.
                    String substring3 = substring2.substring(0, substring2.indexOf(":"));
                    if (substring3 != null) {
                        return Integer.parseInt(substring3);
                    }
                    return 0;
                }
                return 0;
            }
            return 0;
        }
        return 0;
    }

    public int getWordPosition() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048579, this)) != null) {
            return invokeV.intValue;
        }
        String position = this.mPosition;
        if (position != null) {
            String substring = position.substring(position.indexOf(":") + 1, this.mPosition.length());
            if (substring != null) {
                String substring2 = substring.substring(substring.indexOf(":") + 1, substring.length());
                if (substring2 != null) {
                    // Everything after the third colon is parsed, so "3:12:5:40" gives 40, and a
                    // fifth field makes parseInt throw.
                    String substring3 = substring2.substring(substring2.indexOf(":") + 1, substring2.length());
                    if (substring3 != null) {
                        return Integer.parseInt(substring3);
                    }
                    return 0;
                }
                return 0;
            }
            return 0;
        }
        return 0;
    }
}
