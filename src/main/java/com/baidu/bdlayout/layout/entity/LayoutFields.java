/*
 * Defines integer keys, one per named layout attribute. The only behavior is the interceptor hook
 * in the constructor. Each key is a compile-time constant, so callers get the number inlined, and
 * a changed value takes effect only in code that is recompiled. Every value shown is distinct, but
 * declaration order does not follow numeric order, so a new key must be checked against the whole
 * list.
 */
package com.baidu.bdlayout.layout.entity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class LayoutFields {

    /**
     * Stays null unless it is set from outside; only the constructor reads it here.
     */
    public static Interceptable $ic;

    public static final int x = 10120;

    public static final int y = 10130;

    public static final int width = 10140;

    public static final int height = 10150;

    /**
     * imageType through validNotation fill every step-1 value between height (10150) and fileIndex
     * (10160), so no free number is left in that span.
     */
    public static final int imageType = 10151;

    public static final int rectData = 10152;

    public static final int headBeforeTailAfter = 10153;

    public static final int operationType = 10154;

    public static final int selectString = 10155;

    public static final int offsetInfo = 10156;

    public static final int deleteTags = 10157;

    // 删除当前那条笔记。
    public static final int deteleCurrentNotation = 10158;
    public static final int validNotation = 10159;

    public static final int fileIndex = 10160;

    // json文件笔记的开始索引
    public static final int beginFileIndex = 10161;

    // json文件笔记结束索引
    public static final int EndFileIndex = 10162;

    public static final int type = 10170;

    public static final int data = 10180;

    public static final int coverIndex = 10190;

    public static final int pageCount = 10210;

    public static final int needNext = 10220;

    public static final int paragraphIndex = 10230;

    public static final int wordIndex = 10240;

    public static final int isLast = 10250;

    /**
     * Differs from EndFileIndex (10162) only in letter case. Java treats them as two separate
     * keys, so a mistyped capital silently selects the other value.
     */
    public static final int endFileIndex = 10260;

    public static final int endParagraphIndex = 10270;

    public static final int endWordIndex = 10280;

    public static final int ldfText = 10290;

    public static final int ldfIndex = 10300;

    public static final int target = 10310;

    public static final int action = 10320; // action: add, modify layout action

    public static final int fullX = 10330;

    public static final int fullY = 10340;

    public static final int fullWidth = 10350;

    public static final int fullHeight = 10360;

    public static final int bkgColor = 10370;

    public static final int isFullScreen = 10380;

    public static final int sdfText = 10390;

    public static final int charIndex = 10400;

    public static final int endCharIndex = 10410;

    public static final int sdfIndex = 10420;

    public static final int pageInSdf = 10430;

    public static final int refresh = 10440;

    public static final int progressBar = 10450;

    public static final int preparedFile = 10451;

    /**
     * Declared before fontsize and fontname but numbered after them (10480 against 10460 and
     * 10470).
     */
    public static final int linecount = 10480;

    public static final int fontsize = 10460;

    public static final int fontname = 10470;

    public static final int pagetype = 10500;

    /**
     * matrix0 to matrix5 take six consecutive values, 10501 to 10506.
     */
    public static final int matrix0 = 10501;

    public static final int matrix1 = 10502;

    public static final int matrix2 = 10503;

    public static final int matrix3 = 10504;

    public static final int matrix4 = 10505;

    public static final int matrix5 = 10506;

    /**
     * 10020 is lower than every key declared above it. bookUri, brackOff and fileOffset further
     * down also sit in this lower range.
     */
    public static final int screenIndex = 10020;

    public static final int imageSourcewidth = 10490;

    public static final int bgimage = 10496;

    public static final int xreaderimageoriginwidth = 10491;

    public static final int xreaderimageoriginheight = 10492;

    public static final int xreaderimageoriginx = 10493;

    public static final int xreaderimageoriginy = 10494;

    public static final int z = 10495;

    public static final int xreaderpageimagecount = 10497;

    public static final int bookUri = 10010;

    public static final int handler = 10090;

    public static final int screenOffset = 10050;

    public static final int screenCount = 10060;

    public static final int lastScreenCount = 10070;

    /**
     * These two keys step by 100 (10600, 10700), away from the other screen keys at 10050 to
     * 10070.
     */
    public static final int leftScreenCount = 10600;

    public static final int rightScreenCount = 10700;

    public static final int pageInLdf = 10080;

    public static final int notationTag = 10111;
    public static final int message = 10110;

    public static final int error = 10100;

    public static final int fileOffset = 10040;

    public static final int brackOff = 10030;

    public static final int iExtandWidth = 10112;
    public static final int iExtandHeight = 10113;

    public static final int bookmark = 10510;
    public static final int pagestate = 10520;

    public static final int wordBeginIndex = 10530;

    public static final int wordEndIndex = 10540;

    public static final int retrievalPosData = 10550;
    public static final int retrievalcontent = 10551;

    public static final int pagelayoutheight = 10552;

    public static final int ldfstartfileIndex = 10553;
    public static final int ldfendfileIndex = 10554;
    /**
     * Grouped with the ldf index pair but numbered after videotype (10555) and retrievalRangeData
     * (10556).
     */
    public static final int layoutEndFileIndex = 10559;

    public static final int videotype = 10555;

    public static final int retrievalRangeData = 10556;

    public static final int retrievalDrawAllFlag = 10800;

    /**
     * The only six-digit key in the list, so a new key must be checked against it as well as
     * against the five-digit ones.
     */
    public static final int haveCustomeStr = 101591;

    /**
     * The only instance field, so objects of this class carry no layout data of their own.
     */
    public transient FieldHolder $fh;

    /**
     * Only consults the interceptor: when one is installed and bit 1 of the flag is set, the body
     * goes to invokeInitBody. Either way no field is assigned, since every key is static.
     */
    public LayoutFields() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }
}
