/*
 * Wraps a string in a SpannableString carrying one AbsoluteSizeSpan over [start, end), sized in dp
 * because the span's dip flag is true. The static $ic interceptor can supply the result instead.
 */
package com.baidu.common.misc;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

public class TextSizeSpanHelper {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * 设置绝对大小
     *
     * @param txt          文本
     * @param start        起始位置（含）
     * @param end          结束位置（不含）
     * @param absoluteSize 字号，单位dp
     * @return 参数无效时返回null
     */
    public static SpannableString applyAbsoluteSize(String txt, int start, int end, int absoluteSize) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLIII(65536, null, txt, start, end, absoluteSize);
            if (result != null) {
                return (SpannableString) result.objValue;
            }
        }

        // Example: "Hello" with start 1, end 3 and size 14 sizes "el" at 14dp. The method returns
        // null for empty text, a size of 0 or less, an empty or reversed range, a negative start,
        // or an end past the length, such as end 6 on "Hello".
        if (TextUtils.isEmpty(txt) || absoluteSize <= 0 || start >= end || start < 0 || end > txt.length()) {
            return null;
        } else {
            SpannableString tempText = new SpannableString(txt);
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(absoluteSize, true);
            // EXCLUSIVE_EXCLUSIVE means text later inserted at either boundary does not take the
            // span's size.
            tempText.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return tempText;
        }
    }

}
