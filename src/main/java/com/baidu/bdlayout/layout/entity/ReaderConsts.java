/*
 * Holds the reader's page padding values and its paging and preload counts, and picks the padding
 * set to use from the current book status. Non-final statics get their defaults in the static
 * block, which an installed class-init interceptor can skip. Each getPadding method checks
 * ReaderController2.bookStatus: a vertical page turn with file type 4 uses the xreader paddings,
 * any other vertical turn uses the V_ set, and everything else uses the horizontal set.
 * getPaddingTop must run once before getPaddingOffset for the status-bar height to be folded into
 * PADDING_OFFSET.
 */
package com.baidu.bdlayout.layout.entity;

import android.content.Context;
import android.graphics.Point;

import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.bdlayout.ui.widget.bookviewpage.transformer.TransformerEffect;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class ReaderConsts {

	public static Interceptable $ic;
	public transient FieldHolder $fh;

	//单精度图片居左转让的Padding
	public static final int CLICKIMAGEPADDING = 4;

	//单精度图片缩放转让的最小倍率
	public static final int JinGuBangImageMinScale = 6;

	/*****************横竖屏以及各个模式下的Padding ***********************/

	public static final int PADDING_BOTTOM = 60;
	public static final int PADDING_LEFT = 24;
	public static final int PADDING_TOP = 50;
	public static final int PADDING_RIGHT = 24;
	/**
	 * Starts as (24, 50) from the static block and is replaced with (24, 50 + notchHeight) on the
	 * first getPaddingTop call. Because the field is reassigned, getPaddingOffset can return
	 * different Points before and after that call.
	 */
	public static Point PADDING_OFFSET;
	public static final int V_PADDING_TOP = 0;
	public static final int V_PADDING_RIGHT = 18;
	public static final int V_PADDING_BOTTOM = 0;
	public static final int V_PADDING_LEFT = 18;
	// 竖屏下PADDING的偏移量
	public static final Point V_PADDING_OFFSET = new Point(V_PADDING_LEFT, V_PADDING_TOP);

	// Xreader竖屏的Padding
	public static final int XREADER_V_PADDING_TOP = 0;
	public static final int XREADER_V_PADDING_RIGHT = 0;
	public static final int XREADER_V_PADDING_BOTTOM = 0;
	public static final int XREADER_V_PADDING_LEFT = 0;
	public static final Point XREADER_V_PADDING_OFFSET = new Point(XREADER_V_PADDING_LEFT, XREADER_V_PADDING_TOP);
	/**
	 * 横屏一个页面ldf包含的SDF页数
	 */
	public static int FULL_PAGE_IN_SDF;
	/**
	 * 为float分页生成的单个PartialPage的页数（特殊的FULL_PAGE_IN_SDF）
	 */
	public static int PARTIAL_PAGE_IN_SDF_BAIDU;
	public static int PARTIAL_PAGE_IN_SDF_WENKU;
	/**
	 * 1300 = 13 × 100, matching the 13 that PARTIAL_PAGE_IN_SDF_BAIDU gets at class init; the
	 * WENKU pair is 700 = 7 × 100. As compile-time constants they do not follow later changes to
	 * those fields.
	 */
	public static final int PARTIAL_SAVE_PAGE_IN_SDF_BAIDU = 13 * 100;
	public static final int PARTIAL_SAVE_PAGE_IN_SDF_WENKU = 7 * 100;
	/**
	 * 横屏一次生成的ldf的页面数,文库和百科有差别
	 */
	public static int PAGE_IN_LDF_BAIDU;
	public static int PAGE_IN_LDF_WENKU;
	public static int XREADERPAGE_IN_LDF_WENKU;
	public static final int VALIDATE_FULL_PAGE_NUMBERS = 3;
	public static int PAGE_PreLoad_LDF_Single_BAIDU;
	public static int PAGE_PreLoad_LDF_Single_WENKU;
	public static int PAGE_PreLoad_XREADERLDF_Single_WENKU;
	public static String APP_WORK_PATH;
	public static String APP_NAME;
	/**
	 * 横屏的总页数
	 */
	public static final int EXPECT_SCREEN_COUNT = 10000;
	/**
	 * Prefix that WKBook copies into its own static mPreUri when WKBook is initialized; a later
	 * change here does not reach that copy.
	 */
	public static String mPreUri;

	static {
		// A class-init interceptor runs before the defaults: its result may supply $ic, and if bit
		// 1 of its flags is set, the labeled break skips every assignment below. In that case
		// these statics keep their Java defaults (null, 0, false).
		ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
		init: {
			if (interceptable != null) {
				InterceptResult result = interceptable.invokeClinit(-2094797460,
						"Lcom/baidu/bdlayout/layout/entity/ReaderConsts;");
				if (result != null) {
					Interceptable interceptor = result.interceptor;
					if (interceptor != null) {
						$ic = interceptor;
					}
					if ((result.flags & 1) != 0) {
						interceptable.invokePostClinit(-2094797460, "Lcom/baidu/bdlayout/layout/entity/ReaderConsts;");
						break init;
					}
				}
			}
			PADDING_OFFSET = new Point(PADDING_LEFT, PADDING_TOP);
			// Read once, here: 2000 when ScreenUtils2.newClipboardApi is true at class init,
			// otherwise 1000. Later changes to that flag do not update this value.
			FULL_PAGE_IN_SDF = ScreenUtils2.newClipboardApi ? 2000 : 1000;
			PARTIAL_PAGE_IN_SDF_BAIDU = 13;
			PARTIAL_PAGE_IN_SDF_WENKU = 7;
			PAGE_IN_LDF_BAIDU = 13;
			PAGE_IN_LDF_WENKU = 11;
			XREADERPAGE_IN_LDF_WENKU = 11;
			PAGE_PreLoad_LDF_Single_BAIDU = 5;
			PAGE_PreLoad_LDF_Single_WENKU = 3;
			PAGE_PreLoad_XREADERLDF_Single_WENKU = 3;
			APP_WORK_PATH = "BaiduYuedu";
			APP_NAME = "pmAppName";
			mPreUri = "bdjson://library.example/";
			// notchInit and notchHeight are declared further down without initializers, so these
			// assignments stand. An initializer added there would run after this block, because
			// static initializers run in textual order.
			notchInit = false;
			notchHeight = 0;
		}
	}

	/**
	 * Only runs the interceptor hook; all state is static, so instances hold nothing but $fh.
	 */
	public ReaderConsts() {
		Interceptable interceptable = $ic;
		if (interceptable != null) {
			InitContext context = TitanRuntime.newInitContext();
			interceptable.invokeUnInit(65537, context);
			int flag = context.flag;
			if ((flag & 1) != 0) {
				int i = flag & 2;
				context.thisArg = this;
				interceptable.invokeInitBody(65537, context);
				return;
			}
		}
	}

	/**
	 * Returns whatever PADDING_OFFSET currently holds in the horizontal case: (24, 50) until
	 * getPaddingTop has run, then (24, 50 + notchHeight). In vertical mode it returns (0, 0) for
	 * file type 4 and (18, 0) otherwise.
	 */
	public static Point getPaddingOffset() {
		Interceptable interceptable = $ic;
		if (interceptable != null) {
			InterceptResult result = interceptable.invokeV(65540, null);
			if (result != null) {
				return (Point) result.objValue;
			}
		}
		if (ReaderController2.bookStatus != null && ReaderController2.bookStatus.mPageTransState == TransformerEffect.VERTICAL) {
			if (ReaderController2.bookStatus.mFileType == 4) {
				return XREADER_V_PADDING_OFFSET;
			} else {
				return V_PADDING_OFFSET;
			}
		}
		return PADDING_OFFSET;
	}

	// 状态栏高度（dp），首次调用getPaddingTop时计算
	public static boolean notchInit;
	public static int notchHeight;
	/**
	 * The notch step runs before the mode check, so even a call made in vertical mode fixes
	 * notchHeight and rebuilds PADDING_OFFSET; the vertical results stay 0 regardless of the
	 * notch.
	 */
	public static int getPaddingTop(Context context) {
		Interceptable interceptable = $ic;
		if (interceptable != null) {
			InterceptResult result = interceptable.invokeL(65542, null, context);
			if (result != null) {
				return result.intValue;
			}
		}
		if (!notchInit) {
			// The int cast truncates the dp value: for example, 24.75 dp becomes 24, giving a
			// horizontal top padding of 50 + 24 = 74.
			notchHeight = (int) ScreenUtils2.pxToDip(context, ScreenUtils2.getStatusBarHeight(context));
			PADDING_OFFSET = new Point(PADDING_LEFT, PADDING_TOP + notchHeight);
			notchInit = true;
		}
		if (ReaderController2.bookStatus != null && ReaderController2.bookStatus.mPageTransState == TransformerEffect.VERTICAL) {
			if (ReaderController2.bookStatus.mFileType == 4) {
				return XREADER_V_PADDING_TOP;
			} else {
				return V_PADDING_TOP;
			}
		}
		return PADDING_TOP + notchHeight;
	}

	/**
	 * Uses the same mode selection as getPaddingTop but with no status-bar adjustment: 60
	 * horizontally, 0 in either vertical case.
	 */
	public static int getPaddingBottom() {
		Interceptable interceptable = $ic;
		if (interceptable != null) {
			InterceptResult result = interceptable.invokeV(65538, null);
			if (result != null) {
				return result.intValue;
			}
		}
		if (ReaderController2.bookStatus != null && ReaderController2.bookStatus.mPageTransState == TransformerEffect.VERTICAL) {
			if (ReaderController2.bookStatus.mFileType == 4) {
				return XREADER_V_PADDING_BOTTOM;
			} else {
				return V_PADDING_BOTTOM;
			}
		}
		return PADDING_BOTTOM;
	}

	/**
	 * 24 horizontally, 18 in vertical mode, 0 for vertical file type 4; a null bookStatus falls
	 * through to 24.
	 */
	public static int getPaddingLeft() {
		Interceptable interceptable = $ic;
		if (interceptable != null) {
			InterceptResult result = interceptable.invokeV(65539, null);
			if (result != null) {
				return result.intValue;
			}
		}
		if (ReaderController2.bookStatus != null && ReaderController2.bookStatus.mPageTransState == TransformerEffect.VERTICAL) {
			if (ReaderController2.bookStatus.mFileType == 4) {
				return XREADER_V_PADDING_LEFT;
			} else {
				return V_PADDING_LEFT;
			}
		}
		return PADDING_LEFT;
	}

	/**
	 * Mirrors getPaddingLeft: 24, 18 or 0 under the same checks.
	 */
	public static int getPaddingRight() {
		Interceptable interceptable = $ic;
		if (interceptable != null) {
			InterceptResult result = interceptable.invokeV(65541, null);
			if (result != null) {
				return result.intValue;
			}
		}
		if (ReaderController2.bookStatus != null && ReaderController2.bookStatus.mPageTransState == TransformerEffect.VERTICAL) {
			if (ReaderController2.bookStatus.mFileType == 4) {
				return XREADER_V_PADDING_RIGHT;
			} else {
				return V_PADDING_RIGHT;
			}
		}
		return PADDING_RIGHT;
	}
}
