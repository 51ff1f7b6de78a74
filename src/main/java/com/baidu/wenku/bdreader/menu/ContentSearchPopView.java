/*
 * A floating button pinned to the bottom-left of an activity's content frame shows the current
 * search words and a hit count. Its inner view grows and shrinks by animating its layout width.
 * show() adds at most one such view per content frame. While attached, the view listens for event
 * type 106, whose bundle fills both texts, measures the expanded width and reveals the view.
 * isFold and isAnimation are shared between the two animation methods and onClick: a click on the
 * body either opens the search view through the registered listener or expands a folded button.
 */
package com.baidu.wenku.bdreader.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.bdreader.contentsearch.listener.SearchViewListener;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

/**
 * 搜索结果按钮
 */
public class ContentSearchPopView extends RelativeLayout implements View.OnClickListener, EventHandler {

    /**
     * Length in milliseconds of both the collapse and the expand width animations.
     */
    public static final int ANIMATION_DURATION = 300;
    public View mAnimationView;
    public View mSearchNextView;
    public TextView mSearchWordTv;
    public TextView mSearchWordNumTv;

    public ViewWrapper mViewWrapper;
    /**
     * Collapsed target width; it stays 0 until the first event sets it to mIconWidth.
     */
    public int mShortWidth;
    /**
     * Expanded target width; it starts at 200dp from init and is replaced by the measured width on
     * each event.
     */
    public int mLongWidth;
    public int mIconWidth;
    /**
     * Set true when a collapse animation ends and false when an expand animation ends; onClick
     * branches on it.
     */
    public boolean isFold = false;
    /**
     * Raised in onAnimationStart and cleared on cancel or end; both animation methods return early
     * while it is set, so two width animations are not started together.
     */
    public boolean isAnimation = false;
    public SearchViewListener mSearchViewLinster;

    public ContentSearchPopView(Context context) {
        super(context);
        init(context);
    }

    public ContentSearchPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ContentSearchPopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void registerSearchCallBack(SearchViewListener listener) {
        mSearchViewLinster = listener;
    }

    /**
     * Runs on a later pass of the decor view's message queue, once the content frame can be looked
     * up.
     */
    public static void show(final Activity activity) {
        final FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        decorView.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout materialContainerView = (FrameLayout) decorView.findViewById(android.R.id.content);
                if (materialContainerView == null) {
                    return;
                }
                // If a ContentSearchPopView is already a child, only its visibility is synced to
                // contentSearchModeEnable and nothing is added, so repeated calls never create
                // duplicates.
                for (int i = 0; i < materialContainerView.getChildCount(); i++) {
                    View viewItem = materialContainerView.getChildAt(i);
                    if (viewItem instanceof ContentSearchPopView) {
                        WKConfig.getInstance();
                        if (!WKConfig.contentSearchModeEnable) {
                            viewItem.setVisibility(View.GONE);
                        } else {
                            viewItem.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                }

                // A newly added view stays GONE from init until an event arrives, whatever the
                // config flag says.
                ContentSearchPopView searchPopView = new ContentSearchPopView(activity);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
                layoutParams.leftMargin = DeviceInfoUtils.dp2px(activity, 18f);
                layoutParams.bottomMargin = DeviceInfoUtils.dp2px(activity, 70f);
                searchPopView.setLayoutParams(layoutParams);
                materialContainerView.addView(searchPopView);

                // This act is recorded only when a new view is actually added.
                CtjManager.getInstance().addAct("50146");
            }
        });
    }

    /**
     * Inflates the layout into this view, wires both clickable children to onClick and sets the
     * default widths.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.bdreader_key_search_view, this);
        mAnimationView = findViewById(R.id.search_view_animation_view);
        mSearchNextView = findViewById(R.id.search_next_view);
        mSearchWordTv = (TextView) findViewById(R.id.search_word_tv);
        mSearchWordNumTv = (TextView) findViewById(R.id.search_word_num_tv);

        mSearchNextView.setOnClickListener(this);
        mAnimationView.setOnClickListener(this);

        mIconWidth = DeviceInfoUtils.dp2px(53f);
        mLongWidth = DeviceInfoUtils.dp2px(context, 200f);
        mViewWrapper = new ViewWrapper(mAnimationView);

        // Stays hidden until onEvent has filled in the texts.
        setVisibility(GONE);
    }

    /**
     * Collapses the button, and does nothing if it is already folded or an animation is running.
     */
    public void showShortPopView() {
        if (isFold) {
            return;
        }
        if (isAnimation) {
            return;
        }

        // ObjectAnimator drives the "width" property through ViewWrapper.setWidth; for example,
        // with mLongWidth 420 and mShortWidth 159 the layout width steps from 420 down to 159 over
        // 300 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(mViewWrapper, "width", mLongWidth, mShortWidth).setDuration(ANIMATION_DURATION);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isAnimation = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                isAnimation = false;
            }

            // Android also calls onAnimationEnd after a cancel, so a cancelled collapse still
            // marks the view folded.
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isFold = true;
                isAnimation = false;
            }
        });
        objectAnimator.start();
    }

    /**
     * Expands the button; it checks only isAnimation, since onClick calls it only when isFold is
     * true.
     */
    private void showLongPopView() {
        if (isAnimation) {
            return;
        }

        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(mViewWrapper, "width", mShortWidth, mLongWidth).setDuration(ANIMATION_DURATION);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isAnimation = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                isAnimation = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isFold = false;
                isAnimation = false;
            }
        });
        objectAnimator.start();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // The next button advances the search position; the animated body either opens the search
        // UI or expands.
        if (vId == R.id.search_next_view) {
            ContentSearchView.gotoNextPosition();
            CtjManager.getInstance().addAct("50142");
        } else if (vId == R.id.search_view_animation_view) {
            // Logs the fold state as it was before this click changes anything.
            CtjManager.getInstance().addAct("50141", "act_id", "50141",
                    "isFold", isFold);
            // An expanded button opens the search view, if a listener is registered; a folded one
            // expands instead.
            if (!isFold) {
                if (mSearchViewLinster != null) {
                    mSearchViewLinster.showSearchView();
                }
            } else {
                this.showLongPopView();
                CtjManager.getInstance().addAct("50143");
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached; onDetachedFromWindow removes the handler, so the
        // dispatcher does not keep delivering to a detached view.
        EventDispatcher.getInstance().addEventHandler(
                106, this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    public void onDetachedFromWindow() {
        EventDispatcher.getInstance().removeEventHandler(
                106, this);
        super.onDetachedFromWindow();

    }

    @Override
    public void onEvent(Event event) {
        if (event.getType() == 106) {
            // Expects a Bundle holding a string array under "seardWord" and an int under
            // "searchCount"; a null array leaves the word text empty.
            Bundle bundle = (Bundle) event.getData();
            String[] searchContentList = bundle.getStringArray("seardWord");
            int categoryNum = bundle.getInt("searchCount");
            String showContent = "";

            // Show at most 6 characters of the search words, then an ellipsis
            boolean isMore = true;
            int searchWordLength = 0;
            for (int i = 0; searchContentList != null && i < searchContentList.length && isMore; i++) {
                char[] charItem = searchContentList[i].toCharArray();
                for (int j = 0; j < charItem.length && isMore; j++) {
                    showContent += charItem[j];
                    searchWordLength++;
                    if (searchWordLength >= 6) {
                        isMore = false;
                        showContent += "...";
                    }
                }

                // The space between words counts toward the limit of 6. For ["ab","cdef"], "ab"
                // gives 2, the space gives 3, then "cde" reaches 6 and "..." is appended, giving
                // "ab cde...". Input shorter than 6 characters keeps a trailing space, for example
                // "ab ".
                if (isMore) {
                    showContent += " ";
                    searchWordLength++;
                    if (searchWordLength >= 6) {
                        isMore = false;
                        showContent += "...";
                    }
                }
            }

            mSearchWordTv.setText(showContent);
            mSearchWordNumTv.setText(String.valueOf(categoryNum));
            // Measuring with UNSPECIFIED specs lets the inner view size itself to the new texts.
            // That natural width becomes the expanded target and the icon width becomes the
            // collapsed target. Neither width is applied here; they only take effect through the
            // animations.
            int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            mAnimationView.measure(widthSpec, heightSpec);
            mLongWidth = mAnimationView.getMeasuredWidth();
            mShortWidth = mIconWidth;
            LogUtils2.d("--数据加载完成-onEvent---mLongWidth：" + mLongWidth);

            // The first event is what reveals a view added by show().
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * Exposes the wrapped view's layout-params width and height as getter and setter pairs so
     * ObjectAnimator can animate them by name. The getters return the raw param values, which may
     * be the negative MATCH_PARENT or WRAP_CONTENT constants rather than pixels.
     */
    private static class ViewWrapper {

        public View rView;

        public ViewWrapper(View view) {
            rView = view;
        }

        public int getWidth() {
            return rView.getLayoutParams().width;
        }

        public void setWidth(int width) {
            ViewGroup.LayoutParams layoutParams = rView.getLayoutParams();
            layoutParams.width = width;
            // Reassigning the params makes the view request a new layout at each animation step.
            rView.setLayoutParams(layoutParams);
        }

        public int getHeight() {
            return rView.getLayoutParams().height;
        }

        public void setHeight(int height) {
            ViewGroup.LayoutParams layoutParams = rView.getLayoutParams();
            layoutParams.height = height;
            rView.setLayoutParams(layoutParams);
        }
    }
}
