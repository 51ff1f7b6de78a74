/*
 * Numbered tip style constants. styleDefault is computed as styleFull plus one, which gives 4.
 */
package com.baidu.searchbox.feed.video.model;

public class AutoPlayTipsStyle {
    public interface BubbleSpannableClickListener {
    }

    public static int styleFull = 3 ;
    public static int styleDefault = 1 + styleFull;
    public static int styleSimple = 1;
    public static int styleMinimal = 2 ;
}
