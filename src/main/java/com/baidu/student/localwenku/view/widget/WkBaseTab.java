/*
 * Base view for one bottom tab. It inflates a shared layout holding two icons, two text views, a
 * red dot, a numbered dot, a tips view and a Lottie view, then lets the subclass set its text in
 * initChildView. configTabItem applies server tab config: it loads the icons, local resources
 * first and then remote images chosen by tab style, and decides the red dot from stored preference
 * flags. setSelected swaps which text view is visible and clears the red dot once the tab is
 * picked. Subclasses extend the selection, dot and animation hooks.
 */
package com.baidu.student.localwenku.view.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.student.R;
import com.baidu.student.WKApplication;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.uniformcomponent.model.bean.XPageConfDataBean;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public abstract class WkBaseTab extends RelativeLayout {

    public ImageView mDefaultView;

    /**
     * Icon for the selected state; subclasses show, hide and animate it.
     */
    public ImageView mScaleView;

    public View mDotsView;

    public RelativeLayout mRlDotWithNum;

    public TextView mTvDotWithNum;

    public View mTipsView;

    public WKTextView mTabTv;

    /**
     * Copy of the tab text shown while unselected; setSelected hides it through alpha and scale,
     * not through visibility.
     */
    public WKTextView mTabTvTop;

    public LottieAnimationView lottieView;

    public static final String TAB_MAIN = "main";
    public static final String TAB_CAMERA = "camera";
    public static final String TAB_LEARN = "learn";
    public static final String TAB_FIND_ANSWER = "answer";
    public static final String TAB_USER = "user";
    //在线课堂
    public static final String TAB_ONLINE_CLASS = "online";
    public static final String TAB_PASS_NOTE = "passnote";
    public static final String TAB_INFO = "info";
    public static final String TAB_WEB_H5_ONE = "web1";
    public static final String TAB_WEB_H5_TWO = "web2";
    public static final String TAB_WEB_H5_THREE = "web3";
    public static final String TAB_AIGC = "aigc";

    /**
     * Each tab position starts at -1, and no code here changes it.
     */
    public static int positionMain = -1;

    public static int positionCamera = -1;

    public static int positionLearn = -1;

    public static int positionFindAnswer = -1;

    public static int positionUser = -1;

    public static int positionOnlineClass = -1;

    public static int positionPassNote = -1;

    public static int positionInfo = -1;

    public static int positionWebTabOne = -1;

    public static int positionWebTabTwo = -1;

    public static int positionWebTabThree = -1;

    public static int positionAigc = -1;

    /**
     * Either TAB_STYLE_NORMAL or TAB_STYLE_CARTOON; any other value makes loadTabImages skip the
     * remote icons.
     */
    public int mTabStyle;
    public String tabText;
    public String dotShownKey;
    public String dotAgainShownKey;
    //是否有小红点 从配置接口中获取
    public int mRedDotType;

    /**
     * Config value compared with the one stored under dotAgainShownKey; when the two differ, the
     * dot is shown again.
     */
    public String redDotConfigDate;

    public static final int TAB_STYLE_NORMAL = 0;

    public static final int TAB_STYLE_CARTOON = 1;

    public WkBaseTab(Context context) {
        this(context, null);
    }

    public WkBaseTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated before initView, because initView looks up every child by
        // id. initChildView then runs inside this constructor, before any subclass constructor
        // body.
        View.inflate(context, R.layout.tab_search_onlinewenku, this);
        initView();

    }

    public void initView() {
        mDefaultView = findViewById(R.id.tab_indicator_image);
        mScaleView = findViewById(R.id.tab_indicator_image2);
        mTabTv = findViewById(R.id.tab_text_tv);
        // Fake bold is set only on the paint of the selected-state text.
        TextPaint tp = mTabTv.getPaint();
        tp.setFakeBoldText(true);
        mTabTvTop = findViewById(R.id.tab_text_tv2);
        mTipsView = findViewById(R.id.tab_indicator_image_tips);
        mDotsView = findViewById(R.id.tab_indicator_image_dot);
        mRlDotWithNum = findViewById(R.id.rl_dot_with_num);
        mTvDotWithNum = findViewById(R.id.tv_dot_with_num);
        lottieView = findViewById(R.id.tab_indicator_lottie);
        initChildView();
    }

    public abstract void initChildView();

    public void setTabTextRes(int resId) {
        // tabText keeps the resolved string so that configTabItem can fall back to it when the
        // config gives no name.
        tabText = getResources().getString(resId);
        mTabTv.setText(resId);
        mTabTvTop.setText(resId);
    }

    public void setTabText(String text) {
        tabText = text;
        mTabTv.setText(text);
        mTabTvTop.setText(text);
    }

    public void configTabItem(XPageConfDataBean.TabItem tabItem, int tabStyle) {
        mTabStyle = tabStyle;
        // The keys include the tab id, so each tab keeps its own dot flags.
        dotShownKey = "tab_dot_one_show" + tabItem.tab_id;
        dotAgainShownKey = "tab_dot_aglain_show" + tabItem.tab_id;
        mRedDotType = tabItem.red_dot;
        redDotConfigDate = tabItem.red_dot_config_date;
        loadTabImages(tabItem);
        if (!TextUtils.isEmpty(tabItem.tab_name)) {
            setTabText(tabItem.tab_name);
        } else {
            setTabText(tabText);
        }
        // configDot runs last because it reads the keys, dot type and date set above.
        configDot();
    }

    private void loadTabImages(XPageConfDataBean.TabItem tabItem) {
        String normalImgPath = "";
        String selectImgPath = "";

        if (mTabStyle == TAB_STYLE_NORMAL) {
            normalImgPath = tabItem.normal_img;
            selectImgPath = tabItem.select_img;
        } else if (mTabStyle == TAB_STYLE_CARTOON) {
            normalImgPath = tabItem.normalImgCartoon;
            selectImgPath = tabItem.selectImgCartoon;
        }

        // Local drawables are set first so the icons always have a default; a non-empty remote
        // path then loads over them.
        setTabImageResource();

        if (!TextUtils.isEmpty(normalImgPath)) {
            ServiceLocator.getInstance().getImageLoadService().loadImage(mDefaultView, normalImgPath);
        }

        if (!TextUtils.isEmpty(selectImgPath)) {
            ServiceLocator.getInstance().getImageLoadService().loadImage(mScaleView, selectImgPath);
        }
    }

    public abstract void setTabImageResource();

    public void configDot() {
        // The first-show flag reads true until hideTabDot stores false. Example: a config date A
        // with a stored "" gives dotSecondShown true and stores A. The next call with A finds a
        // match, so only the first-show flag decides.
        boolean dotFirstShown = SharedPreferenceCache.getInstance(WKApplication.instance()).getBoolean(dotShownKey, true);
        String nextDateString = SharedPreferenceCache.getInstance(WKApplication.instance()).getString(dotAgainShownKey, "");
        // 二组配置  再显示
        boolean dotSecondShown = false;
        if (!TextUtils.isEmpty(redDotConfigDate) && !redDotConfigDate.equals(nextDateString)) {
            SharedPreferenceCache.getInstance(WKApplication.instance()).applyString(dotAgainShownKey, redDotConfigDate);
            dotSecondShown = true;
        }
        // Type 1 is the only value that can show the dot.
        if (mRedDotType == 1 && (dotFirstShown || dotSecondShown)) {
            mDotsView.setVisibility(VISIBLE);
        } else {
            mDotsView.setVisibility(GONE);
        }
    }

    public void hideTabDot() {
        // The flag is stored only when a dot was actually visible, so selecting a tab without a
        // dot writes nothing.
        if (mRedDotType == 1 && mDotsView.getVisibility() == VISIBLE) {
            mDotsView.setVisibility(GONE);
            SharedPreferenceCache.getInstance(WKApplication.instance()).applyBoolean(dotShownKey, false);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (!selected) {
            // When unselected, the selected text is hidden and the other text is restored to full
            // alpha and scale.
            mTabTv.setVisibility(View.INVISIBLE);
            mTabTvTop.setAlpha(1);
            mTabTvTop.setScaleX(1);
            mTabTvTop.setScaleY(1);
        } else {
            mTabTv.setVisibility(View.VISIBLE);
            mTabTvTop.setAlpha(0);
            mTabTvTop.setScaleX(0);
            mTabTvTop.setScaleY(0);
            // Selecting clears the red dot, and hideTabDot persists that choice.
            hideTabDot();
        }
    }

    /**
     * Spring hook; subclasses call super first and then add their icon animation.
     */
    public void onScaleAnimationBySpringWayOne() {
        startFontAnimator();
    }

    public void startFontAnimator() {
        try {
            // Resets only the scale of mTabTvTop; its alpha stays as setSelected left it.
            mTabTvTop.setScaleX(1);
            mTabTvTop.setScaleY(1);
            mTabTv.setVisibility(View.VISIBLE);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Hook called by WKTabPassNote after its icon scale-in ends; it is empty here.
     */
    public void startZoomToAlpha(){

    }

    /**
     * 图片默认缩小到1的进行动画
     *
     * @param view view
     */
    public void startScaleInDefault(final View view) {
        // A view that is not visible is left alone, so this only replays the pop-in on a view
        // already shown.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        try {
            // 设置view显示，同时开始执行动画
            view.setVisibility(View.VISIBLE);
            ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "scaleX",
                    0f, 1f);
            ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "scaleY",
                    0f, 1f);
            AnimatorSet scaleAnimatorSet = new AnimatorSet();
            // The scale runs for 500 ms while the alpha fade finishes in 200 ms; both start
            // together.
            scaleAnimatorSet.setDuration(500);
            scaleAnimatorSet.playTogether(translationX, translationY);
            scaleAnimatorSet.start();
            ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0f,
                    1f);
            alpha.setDuration(200);
            alpha.setInterpolator(new LinearInterpolator());
            alpha.start();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    public void showDotView() {
        // hideDot runs first so that the plain dot and the numbered dot are never shown at once.
        hideDot();
        mDotsView.setVisibility(VISIBLE);
    }

    public void showDotViewWithNum(int num) {
        // Same reset as showDotView; num is shown as plain decimal text with no upper limit
        // applied.
        hideDot();
        mRlDotWithNum.setVisibility(VISIBLE);
        mTvDotWithNum.setText(String.valueOf(num));
    }

    public void hideDot() {
        mDotsView.setVisibility(GONE);
        mRlDotWithNum.setVisibility(GONE);
        mTvDotWithNum.setText("");
    }

    public boolean isDotShow() {
        // isShown also requires every ancestor to be visible, so this returns false while the tab
        // itself is hidden.
        return mDotsView.isShown() || mRlDotWithNum.isShown();
    }
}
