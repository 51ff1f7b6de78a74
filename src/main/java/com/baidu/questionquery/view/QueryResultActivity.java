/*
 * Android screen that shows the results of a search run on a captured image. getExtraData reads
 * the extras written by startQueryResultActivity and creates the QuestionQueryPresenter; initViews
 * then binds views, starts the search and registers layout, scroll, share and event listeners. The
 * presenter's callbacks fill the QueryResultPagerAdapter with one fragment per unique question id
 * and switch between loading, empty, error and pager views. Retries from the error view are gated
 * by a daily query limit kept in SharedPreferenceCache, with share and VIP dialogs. Most methods
 * first offer the call to the static Interceptable $ic.
 */
package com.baidu.questionquery.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.baidu.questionquery.R;
import com.baidu.questionquery.callback.QuestionQueryListener;
import com.baidu.questionquery.model.ActionRequest;
import com.baidu.questionquery.model.bean.QuestionDetailBean;
import com.baidu.questionquery.presenter.QuestionQueryPresenter;
import com.baidu.questionquery.view.adapter.QueryResultPagerAdapter;
import com.baidu.questionquery.view.widget.QueryLimitShareDialog;
import com.baidu.questionquery.view.widget.QueryLimitVIPDialog;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.base.view.widget.PopupHelper;
import com.baidu.wenku.base.view.widget.WKBottomLinearView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.h5servicecomponent.widget.QueryLoadingView;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.shareservicecomponent.share.ShareManager;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;
import com.baidu.wenku.uniformcomponent.ui.widget.FixViewPager;
import com.baidu.wenku.uniformcomponent.ui.widget.OuterScrollView;
import com.baidu.wenku.uniformcomponent.ui.widget.QueryResultHeaderView;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.SystemUtil;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.App;
import component.toolkit.utils.DateUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryResultActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, QuestionQueryListener, EventHandler {
    /**
     * File path under ReaderSettings.wenkuStDir, computed once in the static block. It stays null
     * when the class initializer is intercepted.
     */
    public static final String shareImagePath;
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public QueryResultHeaderView headerView;
    public WKImageView shareImage;
    public FixViewPager viewPager;
    public RelativeLayout container;
    public View shareRoot;
    public View shareCardShade;
    public View shareCardHeader;
    public View shareCardFooter;
    public QueryLoadingView loadingView;
    public View emptyView;
    public View rootView;
    public View maskView;
    public View errorView;
    public ImageView headerImage;
    public View retakeButton;
    public View scrollAlphaText;
    public View modifyButton;
    public View bottomBg;
    public View slideTopTouchView;
    public ImageView slideTopTouchBar;
    public View closeButton;
    public TextView reCropText;
    public FrameLayout outstandingStudentContainer;
    /**
     * Scroll distance in pixels over which the title fades in; initViews sets it to 50 dp
     * converted to pixels.
     */
    public int titleFadeDistance;
    /**
     * True when the last query returned no ids, or when notifyQueryImgResultEmpty set it. It
     * selects the retry path and the analytics ids.
     */
    public boolean contentEmpty;
    public QueryResultPagerAdapter pagerAdapter;
    public QuestionQueryPresenter queryPresenter;
    public PopupHelper feedbackPopup;
    public boolean showReCropButton;
    /**
     * Unique question ids joined with a trailing comma, such as "a,b,"; the error-view retry
     * passes it to requestDetail.
     */
    public String joinedIds;
    public int statusBarHeight;
    /**
     * Detail records from the last onDetailSuccess, replaced on each call.
     */
    public List<QuestionDetailBean.DataBean.QueinfoBean> detailList;
    /**
     * This field and the next two hold the daily limit state loaded by initQuerySetting and
     * written by saveQuerySetting: the time of the last counted query in milliseconds, the number
     * of queries counted that day, and the share flag.
     */
    public long lastQueryTime;
    public int dailyQueryCount;
    public boolean shareFlag;
    /**
     * Set by the VIP dialog's payment action so that onResume finishes the activity on return;
     * checkQueryLimit resets it at the start of each check.
     */
    public boolean exitOnResume;
    /**
     * Header image size measured once after the first layout; applyHeaderStretch uses it as the
     * unstretched base.
     */
    public int headerWidth;
    public int headerHeight;
    /**
     * Text from the last onImageCoverWordSuccess, or empty when none came back. It is passed to
     * each bound fragment and to smoothExit.
     */
    public String coverWord;
    /**
     * imagePath is the image sent to the search.
     */
    public String imagePath;
    public OuterScrollView mScrollLayout;
    /**
     * Image shown in the header; getExtraData falls back to imagePath when the source_path extra
     * is empty.
     */
    public String sourcePath;
    public Bitmap sourceBitmap = null;
    /**
     * Tracks the mask's target state so that showMask does not restart a fade already heading that
     * way.
     */
    public boolean isMaskShown = false;
    /**
     * True after a search-level failure and false after a detail failure. The error-view retry
     * uses it to choose between searching again and requesting details.
     */
    public boolean queryFailed = false;
    /**
     * True while the user drags the pager; it is cleared only when the pager returns to idle.
     */
    public boolean pageScrolling = false;
    /**
     * Ensures that the delayed scroll to top posted by pageReady runs once per activity.
     */
    public boolean hasAutoScrolled = false;
    public int pendingCount = 0;
    public int dataVersion = 0;
    /**
     * Set from the header image height in the first global layout and registered with the scroll
     * layout.
     */
    public int scrollHeight = 0;
    /**
     * Maps each unique question id to its pager position. onQuerySuccess rebuilds it, and
     * onDetailSuccess and shareReady read it.
     */
    public Map<String, Integer> idToPosition = new HashMap<>();
    /**
     * Per-position flag that says whether a page is ready to share; it drives whether the header's
     * share button is clickable.
     */
    public Map<Integer, Boolean> shareReadyMap = new HashMap<>();
    public ResultCallback exitCallback = null;
    /**
     * Taken from the need_normal_exit extra. When true, back finishes the activity directly;
     * otherwise it opens the student page.
     */
    public boolean needNormalExit = false;
    /**
     * Set by event 165. While true, back presses are turned into event 166 and the screen stays.
     */
    public boolean interceptBack = false;

    static {
        // A registered class-init interceptor may supply the instance interceptor $ic. When its
        // flags have bit 1 set, invokePostClinit is called and the path computation below is
        // skipped.
        ClassClinitInterceptable classClinitInterceptable = ClassClinitInterceptorStorage.$ic;
        boolean intercepted = false;
        if (classClinitInterceptable != null) {
            InterceptResult invokeClinit = classClinitInterceptable.invokeClinit(-1165089578, "Lcom/baidu/questionquery/view/QueryResultActivity;");
            if (invokeClinit != null) {
                Interceptable interceptor = invokeClinit.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                if ((invokeClinit.flags & 1) != 0) {
                    classClinitInterceptable.invokePostClinit(-1165089578, "Lcom/baidu/questionquery/view/QueryResultActivity;");
                    intercepted = true;
                }
            }
        }
        shareImagePath = intercepted ? null : (ReaderSettings.wenkuStDir + File.separator) + "文库拍搜.png";
    }

    /**
     * With $ic set, invokeUnInit receives a fresh InitContext, and invokeInitBody runs only when
     * the returned flag has bit 1 set.
     */
    public QueryResultActivity() {
        if ($ic != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            $ic.invokeUnInit(65537, initContext);
            int i = initContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                initContext.thisArg = this;
                $ic.invokeInitBody(65537, initContext);
            }
        }
    }

    /**
     * The static accessors that follow let the separate listener classes reach this activity's
     * fields and private methods. Each setter returns the value it stores.
     */
    public static int setScrollHeight(QueryResultActivity activity, int scrollHeight) {
        activity.scrollHeight = scrollHeight;
        return scrollHeight;
    }

    public static View getRootView(QueryResultActivity activity) {
        return activity.rootView;
    }

    public static void stretchHeader(QueryResultActivity activity, float f) {
        activity.applyHeaderStretch(f);
    }

    public static void startVipPayment(QueryResultActivity activity, String str) {
        activity.openVipPaymentPage(str);
    }

    public static void setMaskVisible(QueryResultActivity activity, boolean z) {
        activity.showMask(z);
    }

    public static int setHeaderWidth(QueryResultActivity activity, int headerWidth) {
        activity.headerWidth = headerWidth;
        return headerWidth;
    }

    public static ImageView getHeaderImage(QueryResultActivity activity) {
        return activity.headerImage;
    }

    public static boolean setShareFlag(QueryResultActivity activity, boolean shareFlag) {
        activity.shareFlag = shareFlag;
        return shareFlag;
    }

    public static int getScrollHeight(QueryResultActivity activity) {
        return activity.scrollHeight;
    }

    public static int setHeaderHeight(QueryResultActivity activity, int headerHeight) {
        activity.headerHeight = headerHeight;
        return headerHeight;
    }

    public static boolean setExitOnResume(QueryResultActivity activity, boolean exitOnResume) {
        activity.exitOnResume = exitOnResume;
        return exitOnResume;
    }

    public static OuterScrollView getScrollLayout(QueryResultActivity activity) {
        return activity.mScrollLayout;
    }

    public static void setTitleAlpha(QueryResultActivity activity, int i) {
        activity.applyTitleAlpha(i);
    }

    public static int getHeaderHeight(QueryResultActivity activity) {
        return activity.headerHeight;
    }

    public static void onScrollExitStudent(QueryResultActivity activity) {
        activity.openStudentPage();
    }

    public static QueryResultPagerAdapter getPagerAdapter(QueryResultActivity activity) {
        return activity.pagerAdapter;
    }

    public static FixViewPager getViewPager(QueryResultActivity activity) {
        return activity.viewPager;
    }

    public static String getImagePath(QueryResultActivity activity) {
        return activity.imagePath;
    }

    public static QuestionQueryPresenter getQueryPresenter(QueryResultActivity activity) {
        return activity.queryPresenter;
    }

    public static PopupHelper getFeedbackPopup(QueryResultActivity activity) {
        return activity.feedbackPopup;
    }

    public static View getMaskView(QueryResultActivity activity) {
        return activity.maskView;
    }

    /**
     * Post-increment: it returns the count before the increase, so 3 is returned and the field
     * becomes 4. The callers here ignore the result.
     */
    public static int incrementQueryCount(QueryResultActivity activity) {
        return activity.dailyQueryCount++;
    }

    public static void openVipLimitDialog(QueryResultActivity activity) {
        activity.showVipLimitDialog();
    }

    @Override
    public int getLayoutResourceId() {
        InterceptResult invokeV;
        if ($ic != null && (invokeV = $ic.invokeV(1048578, this)) != null) {
            return invokeV.intValue;
        }
        return R.layout.activity_query_result;
    }

    /**
     * Convenience overload that always shows the re-crop button.
     */
    public static void startQueryResultActivity(Context context, String str, String str2, boolean z) {
        if ($ic == null || $ic.invokeCommon(65567, null, new Object[]{context, str, str2, Boolean.valueOf(z)}) == null) {
            startQueryResultActivity(context, str, str2, z, true);
        }
    }

    public static void startQueryResultActivity(Context context, String str, String str2, boolean z, boolean z2) {
        if ($ic == null || $ic.invokeCommon(65568, null, new Object[]{context, str, str2, Boolean.valueOf(z), Boolean.valueOf(z2)}) == null) {
            // A null context starts nothing.
            if (context == null) {
                return;
            }
            Intent intent = new Intent(context, (Class<?>) QueryResultActivity.class);
            intent.putExtra("image_path", str);
            intent.putExtra("source_path", str2);
            intent.putExtra("need_normal_exit", z);
            intent.putExtra("key_show_re_crop", z2);
            boolean isActivityContext = context instanceof Activity;
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an activity.
            if (!isActivityContext) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            // Only an activity can override its pending transition, so the slide-in animation
            // applies to that case alone.
            if (isActivityContext) {
                ((Activity) context).overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
            }
        }
    }

    /**
     * Relies on getExtraData having run first, because it reads showReCropButton and sourcePath
     * and calls searchWord on the presenter created there.
     */
    @Override
    public void initViews() {
        if ($ic == null || $ic.invokeV(1048581, this) == null) {
            super.initViews();
            this.closeButton = findViewById(R.id.iv_close);
            this.reCropText = (TextView) findViewById(R.id.tv_re_crop);
            this.rootView = findViewById(R.id.query_result_root);
            this.mScrollLayout = (OuterScrollView) findViewById(R.id.query_result_scroll_sl);
            this.headerView = (QueryResultHeaderView) findViewById(R.id.query_result_header);
            this.headerImage = (ImageView) findViewById(R.id.query_result_header_image);
            this.container = (RelativeLayout) findViewById(R.id.query_result_container);
            this.viewPager = (FixViewPager) findViewById(R.id.query_result_viewpager);
            this.loadingView = (QueryLoadingView) findViewById(R.id.query_result_loading);
            // The loading view animates from the start; pageReady, the empty path or an error
            // callback later hides it.
            this.loadingView.startLoading();
            this.emptyView = findViewById(R.id.query_result_empty);
            this.retakeButton = findViewById(R.id.question_query_retake_btn);
            this.modifyButton = findViewById(R.id.question_query_modify_btn);
            this.bottomBg = findViewById(R.id.query_text_b_bg);
            this.slideTopTouchView = findViewById(R.id.slide_top_touch_view);
            this.slideTopTouchBar = (ImageView) findViewById(R.id.slide_top_touch_bar);
            this.maskView = findViewById(R.id.query_result_mask);
            this.shareRoot = findViewById(R.id.query_result_share_root);
            this.shareImage = (WKImageView) findViewById(R.id.query_result_share_image);
            this.shareCardShade = findViewById(R.id.query_result_share_card_shade);
            this.shareCardHeader = findViewById(R.id.query_result_share_card_header);
            this.shareCardFooter = findViewById(R.id.query_result_share_card_footer);
            this.errorView = findViewById(R.id.query_result_error_view);
            this.scrollAlphaText = findViewById(R.id.scroll_alpha_tv);
            this.outstandingStudentContainer = (FrameLayout) findViewById(R.id.ask_outstanding_student_fl);
            // This must follow the headerImage lookup, since it sets the decoded bitmap on that
            // view.
            loadSourceBitmap();
            this.titleFadeDistance = DeviceInfoUtils.dp2px(App.getInstance().app, 50.0f);
            this.pagerAdapter = new QueryResultPagerAdapter(getSupportFragmentManager());
            this.viewPager.setAdapter(this.pagerAdapter);
            // With an offscreen limit of 2, up to two pages on each side of the current one stay
            // alive, which keeps bound fragments from being rebuilt.
            this.viewPager.setOffscreenPageLimit(2);
            this.viewPager.setCanScroll(false);
            this.viewPager.addOnPageChangeListener(this);
            this.loadingView.setOnClickListener(this);
            this.emptyView.setOnClickListener(this);
            this.errorView.setOnClickListener(this);
            this.closeButton.setOnClickListener(this);
            this.reCropText.setOnClickListener(this);
            this.retakeButton.setOnClickListener(this);
            this.modifyButton.setOnClickListener(this);
            this.slideTopTouchView.setOnClickListener(this);
            this.headerView.setOnClickListener(this);
            this.outstandingStudentContainer.setOnClickListener(this);
            if (this.showReCropButton) {
                this.reCropText.setVisibility(View.VISIBLE);
            } else {
                this.reCropText.setVisibility(View.GONE);
            }
            // The handlers are registered here and removed in onDestroy.
            registerEventHandlers();
            ViewClickUtils.setPressedAlphaOf(this.slideTopTouchView, this.slideTopTouchBar);
            setViewStatusBarMargin(this.mScrollLayout);
            this.statusBarHeight = SystemUtil.getStatusBarHeight(ServiceLocator.getInstance().getAppService().getAppContext());
            // The header size is known only after layout, so QueryResultActivity$1 reads it on the
            // first global layout.
            this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new QueryResultActivity$1(this));
            this.mScrollLayout.setScrollListener(new QueryResultActivity$7(this));
            EventTracker.instance.setTimerValue("6211", "loadImg");
            // The search starts as soon as the views are bound; the presenter, which holds this
            // activity, reports back through the callbacks below.
            this.queryPresenter.searchWord(this.imagePath);
            // This is the default share callback; onDestroy clears it.
            ShareManager.getInstance().setCallback(new QueryResultActivity$8(this));
            EventTracker.instance.createEvent("photographSearch", "view", "page").onEvent("6310");
            EventTracker.instance.createEvent("psresultpage", "view", "page").onEvent("6168");
        }
    }

    /**
     * Moves the view below the status bar by giving it a top margin equal to the status bar
     * height. Only views with margin layout params and a zero top margin are changed, so a second
     * call leaves an already offset view alone. For example, with a 72 px status bar, margins
     * 0/0/0/0 become 0/72/0/0.
     */
    public static void setViewStatusBarMargin(View view) {
        if ($ic == null || $ic.invokeL(65564, null, view) == null) {
            if (view != null) {
                int statusBarHeight = SystemUtil.getStatusBarHeight(view.getContext());
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    if (marginLayoutParams.topMargin == 0) {
                        marginLayoutParams.setMargins(marginLayoutParams.leftMargin, statusBarHeight, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
                        view.requestLayout();
                    }
                }
            }
        }
    }

    /**
     * Event types 110 and 165 are the ones handled in onEvent.
     */
    private void registerEventHandlers() {
        if ($ic == null || $ic.invokeV(65569, this) == null) {
            EventDispatcher.getInstance().addEventHandler(110, this);
            EventDispatcher.getInstance().addEventHandler(165, this);
        }
    }

    private void unregisterEventHandlers() {
        if ($ic == null || $ic.invokeV(65570, this) == null) {
            EventDispatcher.getInstance().removeEventHandler(110, this);
            EventDispatcher.getInstance().removeEventHandler(165, this);
        }
    }

    /**
     * Fades the title in and the bottom background out linearly over titleFadeDistance, and
     * multiplying by 1.0f forces float division. With 150 px, an offset of 75 gives title alpha
     * 0.5 and background alpha 0.5; any offset of 150 or more gives 1 and 0.
     */
    private void applyTitleAlpha(int i) {
        float f;
        if ($ic == null || $ic.invokeI(65550, this, i) == null) {
            if (i < this.titleFadeDistance) {
                f = i / (this.titleFadeDistance * 1.0f);
            } else {
                f = 1.0f;
            }
            this.scrollAlphaText.setAlpha(f);
            this.bottomBg.setAlpha(1.0f - f);
        }
    }

    /**
     * Scales the header image about its horizontal center as the scroll offset grows. With
     * headerHeight 400, headerWidth 300 and offset 100, the height becomes 500 and the width 300 *
     * 500 / 400 = 375. A left margin of -(375 - 300) / 2 = -37, using integer division, keeps it
     * centered. Before the first global layout headerHeight is 0, and the ratio is then not
     * finite.
     */
    private void applyHeaderStretch(float f) {
        if ($ic == null || $ic.invokeF(65538, this, f) == null) {
            float f2 = this.headerHeight + f;
            ViewGroup.LayoutParams layoutParams = this.headerImage.getLayoutParams();
            layoutParams.width = (int) (this.headerWidth * (f2 / this.headerHeight));
            layoutParams.height = (int) f2;
            ((ViewGroup.MarginLayoutParams) layoutParams).setMargins((-(layoutParams.width - this.headerWidth)) / 2, 0, 0, 0);
            this.headerImage.setLayoutParams(layoutParams);
        }
    }

    /**
     * Decodes sourcePath into a mutable bitmap and shows it in the header. An empty path or a
     * failed decode leaves the header image as it was.
     */
    private void loadSourceBitmap() {
        if ($ic == null || $ic.invokeV(65571, this) == null) {
            if (!TextUtils.isEmpty(this.sourcePath)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inMutable = true;
                this.sourceBitmap = BitmapFactory.decodeFile(this.sourcePath, options);
            }
            if (this.sourceBitmap != null) {
                this.headerImage.setImageBitmap(this.sourceBitmap);
            }
        }
    }

    /**
     * Reads the extras written by startQueryResultActivity. When they are missing, the re-crop
     * button defaults to shown and need_normal_exit to false. It also creates the presenter that
     * initViews uses.
     */
    @Override
    public void getExtraData(Intent intent) {
        if ($ic == null || $ic.invokeL(1048577, this, intent) == null) {
            super.getExtraData(intent);
            this.imagePath = intent.getStringExtra("image_path");
            this.needNormalExit = intent.getBooleanExtra("need_normal_exit", false);
            this.showReCropButton = intent.getBooleanExtra("key_show_re_crop", true);
            // An empty or absent source_path falls back to imagePath, so the header always has a
            // path to try.
            this.sourcePath = TextUtils.isEmpty(intent.getStringExtra("source_path")) ? this.imagePath : intent.getStringExtra("source_path");
            this.queryPresenter = new QuestionQueryPresenter(this);
        }
    }

    /**
     * Undoes what initViews registered: the page listeners, the share callback and the event
     * handlers.
     */
    @Override
    public void onDestroy() {
        if ($ic == null || $ic.invokeV(1048589, this) == null) {
            super.onDestroy();
            if (this.viewPager != null) {
                this.viewPager.clearOnPageChangeListeners();
            }
            ShareManager.getInstance().clearCallback();
            unregisterEventHandlers();
        }
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        if ($ic != null) {
            if ($ic.invokeIIL(1048586, this, i, i2, intent) != null) {
                return;
            }
        }
        // Request codes 1, 10103 and 10104 go to ShareManager with the result code. The base
        // handler then runs for every code.
        if (i == 1 || i == 10103 || i == 10104) {
            ShareManager.getInstance().dispatchIntent(intent, Integer.valueOf(i2));
        }
        super.onActivityResult(i, i2, intent);
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
        if ($ic != null) {
            $ic.invokeCommon(1048596, this, new Object[]{Integer.valueOf(i), Float.valueOf(f), Integer.valueOf(i2)});
        }
    }

    /**
     * The early return on a null headerView covers calls made before initViews has bound the
     * views.
     */
    @Override
    public void onPageSelected(int i) {
        if ($ic == null || $ic.invokeI(1048597, this, i) == null) {
            if (this.headerView == null) {
                return;
            }
            showBottomView();
            // The share button is clickable only when shareReadyMap holds true for the selected
            // page; a missing entry counts as not ready.
            this.headerView.setShareClickable(this.shareReadyMap.containsKey(Integer.valueOf(i)) && this.shareReadyMap.get(Integer.valueOf(i)).booleanValue());
            // Only the first two pages log a click event.
            if (i == 0) {
                EventTracker.instance.createEvent("result", "clk", null).onEvent("6168");
            } else if (i == 1) {
                EventTracker.instance.createEvent("ask", "clk", null).onEvent("6168");
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        if ($ic == null || $ic.invokeI(1048595, this, i) == null) {
            // ViewPager states: 0 is idle and 1 is dragging. State 2, settling, leaves the flag
            // unchanged.
            if (i == 0) {
                this.pageScrolling = false;
            } else if (i == 1) {
                this.pageScrolling = true;
            }
        }
    }

    /**
     * Builds one page per unique id and requires a non-null list. An empty list takes a separate
     * path: a single page with an empty id, the QueryResultActivity$9 title rule, and an immediate
     * pageReady. Otherwise the pager stays invisible behind the loading view until pageReady is
     * called.
     */
    public void onQuerySuccess(final List<String> list) {
        if ($ic == null || $ic.invokeL(1048599, this, list) == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Called before any page fragment is created here, since the setting only takes
                // effect for WebViews created afterwards.
                WebView.enableSlowWholeDocumentDraw();
            }
            if (this.pagerAdapter != null) {
                List<Fragment> pages = new ArrayList<>();
                if (list.size() == 0) {
                    this.contentEmpty = true;
                    pages.add(BusinessServiceHub.getInstance().getWenkuRouter().createScrollFragment(this.mScrollLayout, ""));
                    this.headerView.setICustomTitleAction(new QueryResultActivity$9(this));
                    this.pagerAdapter.addData(pages);
                    pageReady();
                    return;
                }
                // The id maps are reset only on the non-empty path.
                this.shareReadyMap.clear();
                this.idToPosition.clear();
                StringBuilder sb = new StringBuilder();
                int position = 0;
                // Duplicate ids are skipped, so positions stay dense. For example, ids [a, b, a]
                // give a at 0 and b at 1, with joinedIds "a,b,".
                for (String id : list) {
                    if (!this.idToPosition.containsKey(id)) {
                        sb.append(id).append(",");
                        pages.add(BusinessServiceHub.getInstance().getWenkuRouter().createScrollFragment(this.mScrollLayout, id));
                        this.shareReadyMap.put(Integer.valueOf(position), false);
                        this.idToPosition.put(id, Integer.valueOf(position));
                        position++;
                    }
                }
                this.contentEmpty = false;
                this.joinedIds = sb.toString();
                // A non-empty list always yields at least one page, because the maps were just
                // cleared and the first id is never already present.
                if (pages.isEmpty()) {
                    this.emptyView.setVisibility(View.VISIBLE);
                    this.viewPager.setVisibility(View.GONE);
                    this.loadingView.setVisibility(View.GONE);
                    this.errorView.setVisibility(View.GONE);
                    this.headerView.setIndicatorPager(null, null, 0);
                    CtjManager.getInstance().addAct("ps_result_empty_pv", "act_id", 50032);
                } else {
                    this.loadingView.setVisibility(View.VISIBLE);
                    this.viewPager.setVisibility(View.INVISIBLE);
                    this.emptyView.setVisibility(View.GONE);
                    this.errorView.setVisibility(View.GONE);
                    this.pagerAdapter.addData(pages);
                    // Shows the first page and logs it as tab 1.
                    this.viewPager.setCurrentItem(0);
                    CtjManager.getInstance().addAct("ps_result_pv", "act_id", 50031, "tab", 1);
                }
            }
        }
    }

    /**
     * Binds each returned detail to the page created for its qid. Every qid must be a key of
     * idToPosition, because the looked-up value is unboxed.
     */
    @Override
    public void onDetailSuccess(List<QuestionDetailBean.DataBean.QueinfoBean> list) {
        if ($ic == null || $ic.invokeL(1048591, this, list) == null) {
            if (this.idToPosition != null && this.pagerAdapter != null) {
                if (this.detailList == null) {
                    this.detailList = new ArrayList<>();
                } else {
                    this.detailList.clear();
                }
                if (list != null && list.size() > 0) {
                    this.detailList.addAll(list);
                    for (QuestionDetailBean.DataBean.QueinfoBean queinfoBean : list) {
                        Fragment item = this.pagerAdapter.getItem(this.idToPosition.get(queinfoBean.qid).intValue());
                        BusinessServiceHub.getInstance().getWenkuRouter().bindFragment(this.coverWord, queinfoBean.bdjson, JSON.toJSONString(queinfoBean), item);
                    }
                } else {
                    // A null or empty list binds the placeholder values "-1" and "{}" to page 0,
                    // which must exist in the adapter.
                    BusinessServiceHub.getInstance().getWenkuRouter().bindFragment(this.coverWord, "-1", "{}", this.pagerAdapter.getItem(0));
                }
            }
        }
    }

    /**
     * Search-level failure: setting queryFailed to true makes the error-view retry run searchWord
     * again.
     */
    public void onQueryError() {
        if ($ic == null || $ic.invokeV(1048598, this) == null) {
            this.queryFailed = true;
            // headerView is set only by initViews, so an earlier call records the flag and changes
            // no view.
            if (this.headerView != null) {
                this.errorView.setVisibility(View.VISIBLE);
                this.viewPager.setVisibility(View.GONE);
                this.loadingView.setVisibility(View.GONE);
                this.emptyView.setVisibility(View.GONE);
                this.headerView.setIndicatorPager(null, null, 0);
                this.headerView.setBackgroundResource(R.drawable.shape_top_round_white_bg);
            }
        }
    }

    /**
     * Detail-level failure: setting queryFailed to false makes the retry request the details
     * again, or call notifyNoResult when the content is empty.
     */
    @Override
    public void onDetailError() {
        if ($ic == null || $ic.invokeV(1048590, this) == null) {
            this.queryFailed = false;
            if (this.headerView != null) {
                this.errorView.setVisibility(View.VISIBLE);
                this.viewPager.setVisibility(View.GONE);
                this.loadingView.setVisibility(View.GONE);
                this.emptyView.setVisibility(View.GONE);
                this.headerView.setIndicatorPager(null, null, 0);
                this.headerView.setBackgroundResource(R.drawable.shape_top_round_white_bg);
            }
        }
    }

    /**
     * Stores the cover word, or an empty string when none came back, and logs a search click only
     * for a non-empty word. It then replaces every page with a single tagged fragment built from
     * the word and the image path.
     */
    @Override
    public void onImageCoverWordSuccess(String str, String str2) {
        if ($ic == null || $ic.invokeLL(1048594, this, str, str2) == null) {
            if (!TextUtils.isEmpty(str2)) {
                this.coverWord = str2;
                this.queryPresenter.logSearchClick(str2);
            } else {
                this.coverWord = "";
            }
            this.pagerAdapter.clear();
            this.pagerAdapter.addData(Collections.singletonList(BusinessServiceHub.getInstance().getWenkuRouter().createScrollFragmentWithTag(this.mScrollLayout, str2, this.imagePath)));
        }
    }

    @Override
    public void onImageCoverWordFail(Exception exc) {
        if ($ic == null || $ic.invokeL(1048593, this, exc) == null) {
            onQueryError();
        }
    }

    /**
     * Opens the feedback action sheet as a bottom popup over the mask, and does nothing before the
     * root view exists. A false z fades the mask out, while a true z with a null or empty list
     * does nothing. The QueryResultActivity$10 listener receives str3, str4 and str2 as the
     * callback id, callback function and question ids.
     */
    public void showFeedback(boolean z, List<String> list, String str, String str2, String str3, String str4) {
        if ($ic == null || $ic.invokeCommon(1048606, this, new Object[]{Boolean.valueOf(z), list, str, str2, str3, str4}) == null) {
            if (this.rootView == null) {
                return;
            }
            if (!z || list == null || list.isEmpty()) {
                if (!z) {
                    showMask(false);
                }
                return;
            }
            WKBottomLinearView wKBottomLinearView = new WKBottomLinearView(this, list, str, new QueryResultActivity$10(this, str3, str4, str2));
            wKBottomLinearView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The mask fades in before the popup shows; the QueryResultActivity$11 dismiss
            // listener fades it out again.
            showMask(true);
            // Gravity 80 is Gravity.BOTTOM, so the popup is anchored to the bottom of the root
            // view with no offset.
            this.feedbackPopup = new PopupHelper.PopupBuilder(this).setContentView(wKBottomLinearView).setBackground(new ColorDrawable()).setFocusable(true).setTouchable(true).setOutsideTouchable(false).setOnDismissListener(new QueryResultActivity$11(this)).setAnimationStyle(R.style.Reader_Popup_Menu).show(this.rootView, 80, 0, 0);
        }
    }

    /**
     * Reveals the pager once the adapter has at least one page. It hides the loading, empty and
     * error views and binds the indicator with the page count. On the first call only, it posts a
     * smooth scroll to top 200 ms later.
     */
    public void pageReady() {
        if ($ic == null || $ic.invokeV(1048601, this) == null) {
            if (this.headerView != null && this.pagerAdapter != null && this.pagerAdapter.getCount() > 0) {
                this.headerView.setICustomTitleAction(new QueryResultActivity$12(this));
                showBottomView();
                this.viewPager.setVisibility(View.VISIBLE);
                this.loadingView.setVisibility(View.GONE);
                this.emptyView.setVisibility(View.GONE);
                this.errorView.setVisibility(View.GONE);
                this.headerView.setIndicatorPager(this.viewPager, new QueryResultActivity$13(this), this.pagerAdapter.getCount());
                if (!this.hasAutoScrolled) {
                    this.headerView.postDelayed(new QueryResultActivity$14(this), 200L);
                    this.hasAutoScrolled = true;
                }
            }
        }
    }

    /**
     * Marks the page for question id str as ready to share, and str must be a key of idToPosition.
     * The flag is set only for a position that onQuerySuccess created. If that page is showing,
     * the header button becomes clickable at once.
     */
    public void shareReady(String str) {
        if ($ic == null || $ic.invokeL(1048604, this, str) == null) {
            int position = this.idToPosition.get(str).intValue();
            if (this.shareReadyMap.containsKey(Integer.valueOf(position))) {
                this.shareReadyMap.put(Integer.valueOf(position), true);
            }
            if (this.viewPager != null && position == this.viewPager.getCurrentItem()) {
                this.headerView.setShareClickable(true);
            }
        }
    }

    /**
     * Fades the mask background over 350 ms between a zero-alpha color and #99000000, in the
     * requested direction. A call that matches the current state does nothing. Each call builds a
     * new animator, so a fade reversed midway starts from its start color rather than from the
     * current color.
     */
    private void showMask(boolean z) {
        if ($ic == null || $ic.invokeZ(65565, this, z) == null) {
            if (z == this.isMaskShown) {
                return;
            }
            ValueAnimator maskAnimator = null;
            if (z) {
                this.isMaskShown = true;
                maskAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), Integer.valueOf(Color.parseColor("#00000000")), Integer.valueOf(Color.parseColor("#99000000")));
            } else {
                this.isMaskShown = false;
                maskAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), Integer.valueOf(Color.parseColor("#99000000")), Integer.valueOf(Color.parseColor("#00000000")));
            }
            maskAnimator.setDuration(350L);
            maskAnimator.removeAllListeners();
            maskAnimator.addUpdateListener(new QueryResultActivity$2(this));
            maskAnimator.start();
        }
    }

    /**
     * Loads the daily limit state, defaulting to time 0, count 0 and no share. A time of 0 is what
     * isSameDayDeal treats as first use.
     */
    public void initQuerySetting() {
        if ($ic == null || $ic.invokeV(1048580, this) == null) {
            this.lastQueryTime = SharedPreferenceCache.getInstance(this).getLong("query_pre_time", 0L);
            this.dailyQueryCount = SharedPreferenceCache.getInstance(this).getInt("query_count", 0);
            this.shareFlag = SharedPreferenceCache.getInstance(this).getBoolean("share_flag", false);
        }
    }

    /**
     * Writes the same three keys that initQuerySetting reads.
     */
    public void saveQuerySetting() {
        if ($ic == null || $ic.invokeV(1048603, this) == null) {
            SharedPreferenceCache.getInstance(this).putLong("query_pre_time", this.lastQueryTime);
            SharedPreferenceCache.getInstance(this).putInt("query_count", this.dailyQueryCount);
            SharedPreferenceCache.getInstance(this).commitBoolean("share_flag", this.shareFlag);
        }
    }

    /**
     * Returns true when the query must wait for a dialog or a server check, and false when it may
     * go ahead. VIP users pass. Otherwise the stored counters are loaded and rolled over by day,
     * the share limit is checked before the hard limit, and an allowed query is counted and saved.
     * With mShareFreeCount 3 and mShareScAddCount 2, counts 0 to 2 pass and count 3 without a
     * share opens the share dialog. Counts 3 and 4 pass after sharing, and count 5 calls
     * queryCount when logged in, otherwise the VIP dialog.
     */
    private boolean checkQueryLimit() {
        if ($ic != null) {
            InterceptResult invokeV = $ic.invokeV(65572, this);
            if (invokeV != null) {
                return invokeV.booleanValue;
            }
        }
        // Cleared on every check so that an earlier visit to the VIP page does not finish the
        // activity on a later resume.
        this.exitOnResume = false;
        if (isVip()) {
            return false;
        }
        initQuerySetting();
        isSameDayDeal();
        if (isShareLimitReached()) {
            QueryLimitShareDialog queryLimitShareDialog = new QueryLimitShareDialog(this);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            queryLimitShareDialog.setWidth(displayMetrics.widthPixels);
            queryLimitShareDialog.setListener(new QueryResultActivity$3(this));
            queryLimitShareDialog.show();
            return true;
        }
        if (isQueryLimitReached()) {
            if (ServiceLocator.getInstance().getAccountService().isLogin()) {
                queryCount();
                return true;
            }
            showVipLimitDialog();
            return true;
        }
        this.dailyQueryCount++;
        saveQuerySetting();
        return false;
    }

    /**
     * True once the day's count reaches mShareFreeCount and no share is recorded. For example, a
     * free count of 3, a count of 3 and no share give true.
     */
    private boolean isShareLimitReached() {
        if ($ic != null) {
            InterceptResult invokeV = $ic.invokeV(65573, this);
            if (invokeV != null) {
                return invokeV.booleanValue;
            }
        }
        if (this.dailyQueryCount < WKConfig.getInstance().mShareFreeCount) {
            return false;
        }
        return !this.shareFlag;
    }

    /**
     * The hard limit is the free count plus the share bonus, whatever shareFlag is. For example, 3
     * + 2 limits counts of 5 and above.
     */
    private boolean isQueryLimitReached() {
        if ($ic != null) {
            InterceptResult invokeV = $ic.invokeV(65574, this);
            if (invokeV != null) {
                return invokeV.booleanValue;
            }
        }
        return this.dailyQueryCount >= WKConfig.getInstance().mShareFreeCount + WKConfig.getInstance().mShareScAddCount;
    }

    /**
     * Resets the daily counters when a new day starts. A stored time of 0 means no earlier query,
     * so the time is set to now and the count and share flag are cleared. A later time on another
     * calendar day clears them the same way, while the same day keeps them. A current time not
     * after the stored one resets the time and count but keeps the share flag.
     */
    public void isSameDayDeal() {
        if ($ic == null || $ic.invokeV(1048584, this) == null) {
            if (this.lastQueryTime == 0) {
                this.lastQueryTime = System.currentTimeMillis();
                this.dailyQueryCount = 0;
                this.shareFlag = false;
                return;
            }
            long jCurrentTimeMillis = System.currentTimeMillis();
            if (jCurrentTimeMillis > this.lastQueryTime) {
                if (!DateUtils.isSameDay(jCurrentTimeMillis, this.lastQueryTime)) {
                    this.lastQueryTime = jCurrentTimeMillis;
                    this.dailyQueryCount = 0;
                    this.shareFlag = false;
                    return;
                }
                return;
            }
            this.lastQueryTime = jCurrentTimeMillis;
            this.dailyQueryCount = 0;
        }
    }

    /**
     * VIP applies only when the user is logged in and the cached is_vip flag is true; a logged-out
     * user is never treated as VIP here.
     */
    private boolean isVip() {
        if ($ic != null) {
            InterceptResult invokeV = $ic.invokeV(65575, this);
            if (invokeV != null) {
                return invokeV.booleanValue;
            }
        }
        if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
            return false;
        }
        return SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("is_vip", false);
    }

    /**
     * Opens the VIP cashier URL in the reader with the given source appended as the vipPaySource
     * query parameter.
     */
    private void openVipPaymentPage(String str) {
        if ($ic == null || $ic.invokeL(65553, this, str) == null) {
            BusinessServiceHub.getInstance().getWenkuRouter().openReader(this, "不挂科会员", false, ApiUrls.Urls.vipCashierUrl + "?vipPaySource=" + str, false, 3, 22);
        }
    }

    /**
     * Runs on every resume but acts only after exitOnResume has been set. It then starts a VIP
     * status check and closes the screen.
     */
    private void finishIfVipPageOpened() {
        if ($ic == null || $ic.invokeV(65576, this) == null) {
            if (!this.exitOnResume) {
                return;
            }
            BusinessServiceHub.getInstance().getWenkuServiceApi().checkVipStatus(new QueryResultActivity$4(this));
            finish();
        }
    }

    @Override
    public void onResume() {
        if ($ic == null || $ic.invokeV(1048600, this) == null) {
            super.onResume();
            finishIfVipPageOpened();
        }
    }

    private void showVipLimitDialog() {
        if ($ic == null || $ic.invokeV(65577, this) == null) {
            QueryLimitVIPDialog queryLimitVIPDialog = new QueryLimitVIPDialog(this);
            queryLimitVIPDialog.setListener(new QueryResultActivity$5(this));
            queryLimitVIPDialog.setCanceledOnTouchOutside(false);
            queryLimitVIPDialog.show();
        }
    }

    /**
     * Asks the server for the remaining search count using the action get and the tag queryCount.
     * QueryResultActivity$6 then decides between running the search and showing the VIP dialog.
     */
    public void queryCount() {
        if ($ic == null || $ic.invokeV(1048602, this) == null) {
            ActionRequest actionRequest = new ActionRequest();
            actionRequest.setAction("get");
            HttpRequestManager.getInstance().postFormAsyncTagged("queryCount", actionRequest.buildRequestUrl(), actionRequest.buildFullParamsMap(), new QueryResultActivity$6(this, actionRequest), true);
        }
    }

    @Override
    public void onClick(View view) {
        if ($ic == null || $ic.invokeL(1048588, this, view) == null) {
            int id = view.getId();
            if (id == R.id.question_query_retake_btn) {
                // Retake logs its click and leaves for the student page, which also finishes this
                // activity.
                CtjManager.getInstance().addAct("50098");
                openStudentPage();
                EventTracker.instance.createEvent("result", "clk", "again").onEvent("6168");
                return;
            }
            if (id == R.id.question_query_modify_btn) {
                CtjManager.getInstance().addAct("50097");
                // Modify opens the navigator with the cover word, and this activity stays open.
                smoothExit();
                EventTracker.instance.createEvent("result", "clk", "modify").onEvent("6168");
                return;
            }
            if (id == R.id.slide_top_touch_view) {
                // Depending on the scroll layout's tag state, the bar either leaves for the
                // student page or scrolls to the image height.
                if (this.mScrollLayout.isTag()) {
                    openStudentPage();
                    return;
                } else {
                    this.mScrollLayout.smoothScrollToImgHeight();
                    return;
                }
            }
            if (id == R.id.query_result_error_view) {
                // The retry runs only when checkQueryLimit returns false, that is, for a VIP user
                // or within the allowance. A blocked retry leaves the error view shown while a
                // dialog or the server check takes over.
                if (this.queryPresenter != null && !checkQueryLimit()) {
                    this.loadingView.setVisibility(View.VISIBLE);
                    this.emptyView.setVisibility(View.GONE);
                    this.viewPager.setVisibility(View.INVISIBLE);
                    this.errorView.setVisibility(View.GONE);
                    // queryFailed picks the stage to repeat: a failed search reruns searchWord,
                    // and an empty result calls notifyNoResult. Otherwise the details are
                    // requested again for joinedIds.
                    if (this.queryFailed) {
                        this.queryPresenter.searchWord(this.imagePath);
                        return;
                    }
                    if (this.contentEmpty) {
                        this.queryPresenter.notifyNoResult();
                        return;
                    }
                    this.queryPresenter.requestDetail(this.joinedIds);
                }
                return;
            }
            if (view.getId() == R.id.iv_close) {
                // When the re-crop button is hidden, close just finishes; otherwise it leaves for
                // the student page.
                if (!this.showReCropButton) {
                    finish();
                    return;
                } else {
                    openStudentPage();
                    return;
                }
            }
            if (view.getId() == R.id.ask_outstanding_student_fl) {
                // The logged id depends on whether the content is empty; either way the pager then
                // jumps to its last page.
                if (!this.contentEmpty) {
                    CtjManager.getInstance().addAct("50152");
                } else {
                    CtjManager.getInstance().addAct("50160");
                }
                scrollToLastPage();
                return;
            }
            if (view.getId() == R.id.tv_re_crop) {
                EventTracker.instance.createEvent("psresultpage", "clk", "recut").onEvent("6168");
                finish();
            }
        }
    }

    /**
     * Every finish, including the ones from listeners and openStudentPage, uses the long fade-out
     * exit transition.
     */
    @Override
    public void finish() {
        if ($ic == null || $ic.invokeV(1048576, this) == null) {
            super.finish();
            overridePendingTransition(0, R.anim.fade_out_long);
        }
    }

    @Override
    public void onBackPressed() {
        if ($ic == null || $ic.invokeV(1048587, this) == null) {
            // While interceptBack is true, back only sends event 166 and the screen stays.
            if (this.interceptBack) {
                EventDispatcher.getInstance().sendEvent(new Event(166, null));
                return;
            }
            // The default back handling runs first. Then the activity finishes when needNormalExit
            // is set, or otherwise opens the student page.
            super.onBackPressed();
            if (this.needNormalExit) {
                finish();
            } else {
                openStudentPage();
            }
        }
    }

    /**
     * Routes to the student page and then finishes this activity.
     */
    private void openStudentPage() {
        if ($ic == null || $ic.invokeV(65578, this) == null) {
            ServiceLocator.getInstance().getAppService().route(this, "bdwkst://student/operation?type=158");
            finish();
        }
    }

    private void smoothExit() {
        if ($ic == null || $ic.invokeV(65566, this) == null) {
            if (this.coverWord != null && this.coverWord.length() > 0) {
                // Each run of five asterisks becomes a line break. The field itself is changed, so
                // a later call sees the replaced text.
                this.coverWord = this.coverWord.replace("*****", "\n");
            }
            BusinessServiceHub.getInstance().getPageNavigator().openWithFlag(this, this.coverWord, true);
        }
    }

    /**
     * Returns early when the bar is missing or already gone, so repeated calls change nothing.
     */
    public void hideBottomView() {
        if ($ic == null || $ic.invokeV(1048579, this) == null) {
            if (this.bottomBg == null) {
                return;
            }
            if (this.bottomBg.getVisibility() == View.GONE) {
                return;
            }
            this.bottomBg.setVisibility(View.GONE);
        }
    }

    /**
     * Logs an exposure id only when the bar actually becomes visible; the id depends on
     * contentEmpty.
     */
    public void showBottomView() {
        if ($ic == null || $ic.invokeV(1048605, this) == null) {
            if (this.bottomBg == null) {
                return;
            }
            if (this.bottomBg.getVisibility() == View.VISIBLE) {
                return;
            }
            this.bottomBg.setVisibility(View.VISIBLE);
            if (!this.contentEmpty) {
                CtjManager.getInstance().addAct("50151");
            } else {
                CtjManager.getInstance().addAct("50159");
            }
        }
    }

    @Override
    public void onEvent(Event event) {
        if ($ic == null || $ic.invokeL(1048592, this, event) == null) {
            // Event 110 with Integer data 0 jumps to the last page, and event 165 sets
            // interceptBack from its Boolean data. The data must have those types, or the casts
            // throw.
            if (event.getType() == 110) {
                if (((Integer) event.getData()).intValue() == 0) {
                    scrollToLastPage();
                }
            } else if (event.getType() == 165) {
                this.interceptBack = ((Boolean) event.getData()).booleanValue();
            }
        }
    }

    private void scrollToLastPage() {
        if ($ic == null || $ic.invokeV(65579, this) == null) {
            // Selects the last adapter position with animation, and needs both the adapter and the
            // pager.
            if (this.pagerAdapter != null && this.viewPager != null) {
                this.viewPager.setCurrentItem(this.pagerAdapter.getCount() - 1, true);
            }
        }
    }

    public void showSubmitPassNotePage() {
        if ($ic == null || $ic.invokeV(1048607, this) == null) {
            scrollToLastPage();
        }
    }

    public boolean isContentEmpty() {
        if ($ic != null) {
            InterceptResult invokeV = $ic.invokeV(1048582, this);
            if (invokeV != null) {
                return invokeV.booleanValue;
            }
        }
        return this.contentEmpty;
    }

    @Override
    public boolean isExecuteDispatch() {
        if ($ic != null) {
            InterceptResult invokeV = $ic.invokeV(1048583, this);
            if (invokeV != null) {
                return invokeV.booleanValue;
            }
        }
        return false;
    }

    /**
     * Lets other code mark the result as empty, which changes the retry path and the analytics ids
     * that the bottom bar and student container log.
     */
    public void notifyQueryImgResultEmpty(boolean z) {
        if ($ic == null || $ic.invokeZ(1048585, this, z) == null) {
            this.contentEmpty = z;
            LogUtils2.d("QueryResultActivity", "activity:notifyQueryTextResultEmpty:" + z);
        }
    }
}
