/*
 * Carries the reader's display state for an open book: reading mode, chapter entries, page-turn
 * effect, night mode, and the layout and file type codes. ReaderConsts reads mPageTransState and
 * mFileType from ReaderController2.bookStatus to pick page paddings.
 */
package com.baidu.bdlayout.layout.entity;

import com.baidu.bdlayout.layout.model.ChapterEntry;
import com.baidu.bdlayout.ui.widget.bookviewpage.transformer.TransformerEffect;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.util.ArrayList;

public class BookStatusEntity {
    public static Interceptable $ic;
    /**
     * 地址
     */
    public static String mCatalogJson;
    /**
     * Like mCatalogJson, this is static, so one value is shared by every instance and starts as
     * null.
     */
    public static String mParaOfPageJson;
    public transient FieldHolder $fh;
    /**
     * 阅读模式
     */
    public int readMode;
    /**
     * ldf目录章节信息
     */
    public ArrayList<ChapterEntry> mDictFileInfos;
    /**
     * 页面翻页模式
     */
    public TransformerEffect mPageTransState;
    /**
     * 是否是夜间模式
     */
    public boolean isNightMode;
    /**
     * 重排状态
     */
    public int mLayoutState;

    /**
     * 布局类型, LDF or SDF
     */
    public int mLayoutType;

    /**
     * 文件类型
     */
    public int mFileType;

    /**
     * If an interceptor is installed and sets bit 1 of the context flag, it runs the body instead
     * and none of these defaults are applied. Otherwise readMode starts at 1, the page-turn effect
     * at STACK, and the three int codes stay 0.
     */
    public BookStatusEntity() {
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
        this.readMode = 1;
        this.mDictFileInfos = null;
        mPageTransState = TransformerEffect.STACK;
        isNightMode = false;
    }
}
