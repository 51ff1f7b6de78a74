/*
 * Shows a text bubble next to an anchor view inside a root ViewGroup, with an arrow pointing at
 * the anchor. It is configured through the nested Builder, and showBubble adds the bubble to the
 * root while it is still invisible. It then posts two runnables on the anchor: the first picks a
 * side and shows one arrow, and the second places the bubble and arrow and makes it visible. It
 * may also animate the bubble in and schedule an automatic dismiss through DismissHandler.
 * dismissBubble removes the added views, notifies the listener and clears every view reference, so
 * the same instance cannot be shown again until text, anchor and root are set again.
 */
package com.baidu.searchbox.ui.bubble;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.android.common.ui.R;
import com.baidu.android.util.devices.DeviceUtils.DeviceDensityUtils;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.config.AppConfig;
import com.baidu.searchbox.ui.CustomLinkMovementMethod;

import java.lang.ref.WeakReference;

/**
 * Also serves as the click listener for the bubble and the mask view, so a tap on either goes
 * through handleClick.
 */
public class BubbleManager implements View.OnClickListener {
    private static final String TAG = "BubbleManager";
    /**
     * Read once when the class loads; it gates all debug logging, including the logging in
     * DismissHandler.
     */
    private static boolean DEBUG = AppConfig.isDebug();
    /**
     * The only message code DismissHandler acts on; dismissBubble removes pending messages with
     * this code.
     */
    private static final int MSG_AUTO_DISMISS_WHAT = 0;
    /**
     * Inflated lazily in initViews and set back to null in resetAll, so a null value means nothing
     * is inflated or the bubble was already dismissed.
     */
    private View bubbleView;
    private TextView textView;
    private View arrowUp;
    private View arrowDown;
    private View arrowLeft;
    private View arrowRight;
    /**
     * Parent that receives the bubble, mask and outside-touch views; all coordinates are computed
     * relative to its top-left corner on screen.
     */
    private ViewGroup mRootView;

    /**
     * Set to true only once the bubble has been placed and made visible, not when it is first
     * added to the root.
     */
    private boolean mIsShowing;

    // 锚点
    private View mAnchorView;

    /**
     * Default background; initViews replaces it with the resource color unless mBgColorSet shows a
     * builder value was given.
     */
    private int mBgColor = 0xCC000000;

    private int mTextColor = Color.WHITE;

    /**
     * Tells initViews not to overwrite a text color supplied through the builder with the resource
     * default.
     */
    private boolean mTextColorSet;

    private boolean mBgColorSet;

    private OnAnchorClickListener anchorClickListener;

    private OnBubbleEventListener eventListener;

    private DismissHandler dismissHandler;

    /**
     * The one arrow view that setArrowPosition made visible; calcAnchorPosition moves it along the
     * bubble edge to point at the anchor center.
     */
    private View currentArrow;

    /**
     * Full-size view added under the bubble when hasMaskView is set; its clicks go to handleClick
     * like bubble clicks.
     */
    private View maskView;

    /**
     * Sized and placed over the anchor when hasOutsideTouchView is set, so taps on the anchor area
     * reach the bubble logic and the anchor click listener.
     */
    private View outsideTouchView;

    private boolean hasMaskView;

    private boolean hasOutsideTouchView;

    private ObjectAnimator animator;

    private CharSequence text;

    private boolean autoDismiss = true;

    /**
     * textSizeUnit and textSize start at -1, and show applies them only when the unit is at least
     * 0 and the size is above 0.
     */
    private int textSizeUnit = -1;

    private float textSize = -1;

    // 气泡存在时间，默认为7s
    private int durationMs = 7000;

    private float arrowGap = 2.0f;

    /**
     * Added to the arrow coordinate computed in calcAnchorPosition, so it shifts the arrow along
     * the bubble edge.
     */
    private float arrowOffset;

    /**
     * When true, any click dismisses the bubble; when false, show installs link handling so spans
     * in the text respond to touches instead.
     */
    private boolean dismissOnClick = true;

    private boolean animateEnabled;

    /**
     * When true, computePosition tries each side in turn; Builder.position turns it off and fixes
     * the side in fixedPosition.
     */
    private boolean autoPosition = true;

    private BubblePosition fixedPosition = BubblePosition.INVALID;

    private BubbleManager() {
    }

    public void dismissBubble() {
        // mIsShowing becomes true only in the posted placement runnable. A dismiss before
        // placement finishes still removes the added views, and the posted runnables then stop.
        if (mRootView == null || bubbleView == null
                || (!mIsShowing && bubbleView.getParent() == null)) {
            return;
        }
        // Captured before mIsShowing is cleared so onBubbleDismiss fires only if the bubble
        // actually became visible.
        boolean wasShowing = mIsShowing;
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        if (hasMaskView && maskView != null) {
            mRootView.removeView(maskView);
        }
        if (hasOutsideTouchView && outsideTouchView != null) {
            mRootView.removeView(outsideTouchView);
        }
        mRootView.removeView(bubbleView);
        mIsShowing = false;

        if (dismissHandler != null) {
            // This drops any pending auto dismiss.
            dismissHandler.removeMessages(MSG_AUTO_DISMISS_WHAT);
        }
        // Must run before resetAll, which sets eventListener to null.
        if (wasShowing && eventListener != null) {
            eventListener.onBubbleDismiss();
        }
        if (DEBUG) {
            Log.d(TAG, "---------dismissBubble-------- ");
        }

        // After this, text, anchor and root are null, so canShow fails and showBubble does nothing
        // until the builder sets them again.
        resetAll();
    }

    /**
     * Drops references to views, listener, handler and animator so that a dismissed bubble no
     * longer keeps the anchor or root alive.
     */
    private void resetAll() {
        mRootView = null;
        bubbleView = null;
        currentArrow = null;
        textView = null;
        mAnchorView = null;
        eventListener = null;
        dismissHandler = null;
        arrowUp = null;
        arrowDown = null;
        maskView = null;
        outsideTouchView = null;
        animator = null;
        text = null;
    }

    public boolean isHidden() {
        return !mIsShowing;
    }

    /**
     * Does nothing unless text, anchor and root are set and the bubble is not already showing.
     */
    public void showBubble() {
        if (!canShow()) {
            return;
        }
        // isHidden stays true until the placement runnable finishes, so a second call in that
        // window passes this check; show then removes the existing views from their parent and
        // adds them again.
        if (!isHidden()) {
            return;
        }
        show();
        if (DEBUG) {
            Log.d(TAG, "---------showBubble---------, anchorView -->"
                    + mAnchorView.getClass().getSimpleName());
        }
    }

    private boolean canShow() {
        return !TextUtils.isEmpty(text) && mAnchorView != null && mRootView != null;
    }

    /**
     * Adds the views in the order mask, outside-touch, bubble, so the bubble is drawn above the
     * other two.
     */
    private void show() {
        initViews();
        if (hasMaskView && maskView != null) {
            removeFromParent(maskView);
            mRootView.addView(maskView);
        }
        if (hasOutsideTouchView && outsideTouchView != null) {
            removeFromParent(outsideTouchView);
            mRootView.addView(outsideTouchView);
        }
        removeFromParent(bubbleView);
        mRootView.addView(bubbleView);
        // Invisible rather than gone, so the bubble still takes part in layout and gets measured
        // sizes that computePosition can use before it is seen.
        bubbleView.setVisibility(View.INVISIBLE);

        // Only non-dismissing bubbles get link handling, because with dismissOnClick a tap on a
        // link would also dismiss the bubble.
        if (!dismissOnClick) {
            setupLinkMovement();
        }
        textView.setText(text);
        textView.setTextColor(mTextColor);

        if (textSizeUnit >= 0 && textSize > 0) {
            textView.setTextSize(textSizeUnit, textSize);
        }
        // anchorView 还未 layout 的情况下，post 一下
        mAnchorView.post(new Runnable() {
            @Override
            public void run() {
                // The bubble may have been dismissed between posting and running, which leaves
                // bubbleView null.
                if (bubbleView == null) {
                    return;
                }
                final BubblePosition position = computePosition();
                // No side has room, so every view added in show is removed again; mIsShowing stays
                // false and no listener is called.
                if (position == BubblePosition.INVALID) {
                    mRootView.removeView(bubbleView);
                    if (hasMaskView && maskView != null) {
                        mRootView.removeView(maskView);
                    }
                    if (hasOutsideTouchView && outsideTouchView != null) {
                        mRootView.removeView(outsideTouchView);
                    }
                    return;
                } else {
                    setArrowPosition(position);
                    postArrowAt(position);
                }
            }
        });
    }

    /**
     * The second post gives the arrow that was just made visible a chance to be measured before
     * calcAnchorPosition reads its size.
     */
    private void postArrowAt(final BubblePosition position) {
        // arrowUp/arrowDown 还未 layout 的情况下，post 一下
        mAnchorView.post(new Runnable() {
            @Override
            public void run() {
                if (bubbleView == null) {
                    return;
                }
                int[] anchorPosition = calcAnchorPosition(position);
                // anchorPosition is the bubble's top-left corner relative to the root, as returned
                // by calcBubblePosition.
                bubbleView.setX(anchorPosition[0]);
                bubbleView.setY(anchorPosition[1]);
                bubbleView.setVisibility(View.VISIBLE);

                if (animateEnabled) {
                    // Start offset of 11dp plus the arrow gap; e.g. with arrowGap 2 the bubble
                    // starts 13dp away from its final spot.
                    int delta = DeviceDensityUtils.dp2px(null, 11.0f + arrowGap);
                    if (position == BubblePosition.UP || position == BubblePosition.DOWN) {
                        // An UP bubble starts lower by delta and rises into place; a DOWN bubble
                        // starts higher by delta and drops into place.
                        float startY = position == BubblePosition.UP
                                ? anchorPosition[1] + delta : anchorPosition[1] - delta;
                        animateIn(bubbleView, anchorPosition[0], anchorPosition[0], startY,
                                anchorPosition[1]);
                    } else if (position == BubblePosition.RIGHT || position == BubblePosition.LEFT) {
                        // A LEFT bubble starts further right by delta and a RIGHT bubble further
                        // left, so each slides toward its final spot.
                        float startX = position == BubblePosition.LEFT
                                ? anchorPosition[0] + delta : anchorPosition[0] - delta;
                        animateIn(bubbleView, startX, anchorPosition[0], anchorPosition[1],
                                anchorPosition[1]);
                    }
                }
                // Covers exactly the anchor's measured bounds, with the offset computed like
                // getAnchorLocation.
                if (hasOutsideTouchView && outsideTouchView != null) {
                    ViewGroup.LayoutParams outsideLp = outsideTouchView.getLayoutParams();
                    outsideLp.width = mAnchorView.getMeasuredWidth();
                    outsideLp.height = mAnchorView.getMeasuredHeight();
                    outsideTouchView.setLayoutParams(outsideLp);

                    int[] anchorLocation = new int[2];
                    mAnchorView.getLocationOnScreen(anchorLocation);
                    int[] rootLocation = new int[2];
                    mRootView.getLocationOnScreen(rootLocation);
                    outsideTouchView.setX(anchorLocation[0] - rootLocation[0]);
                    outsideTouchView.setY(anchorLocation[1] - rootLocation[1]);
                }
                // Set only here, so dismissBubble and isHidden see the bubble as showing only
                // after placement.
                mIsShowing = true;
                if (autoDismiss) {
                    // dismissHandler is created in initViews, which show always runs before
                    // posting.
                    dismissHandler.sendEmptyMessageDelayed(MSG_AUTO_DISMISS_WHAT, durationMs);
                }
                if (eventListener != null) {
                    eventListener.onBubbleShow();
                }
            }
        });
    }

    /**
     * The arrow on the side facing the anchor is the one made visible: a bubble above the anchor
     * uses the bottom arrow, one below uses the top arrow, and so on.
     */
    private void setArrowPosition(BubblePosition position) {
        hideArrows();
        switch (position) {
            case UP:
                arrowDown.setVisibility(View.VISIBLE);
                ((ArrowView) arrowDown).setDirection(4);
                currentArrow = arrowDown;
                break;
            case DOWN:
                arrowUp.setVisibility(View.VISIBLE);
                ((ArrowView) arrowUp).setDirection(2);
                currentArrow = arrowUp;
                break;
            case LEFT:
                arrowRight.setVisibility(View.VISIBLE);
                ((ArrowView) arrowRight).setDirection(3);
                currentArrow = arrowRight;
                break;
            case RIGHT:
                arrowLeft.setVisibility(View.VISIBLE);
                ((ArrowView) arrowLeft).setDirection(1);
                currentArrow = arrowLeft;
                break;
            default:
                break;
        }
    }

    /**
     * Clears the arrow from any earlier placement so only one arrow is visible.
     */
    private void hideArrows() {
        arrowUp.setVisibility(View.GONE);
        arrowDown.setVisibility(View.GONE);
        arrowLeft.setVisibility(View.GONE);
        arrowRight.setVisibility(View.GONE);
    }

    /**
     * Gives links the normal color list, and no highlight when tapped. A listener switches the
     * link color to the pressed color on ACTION_DOWN and restores the color list on every other
     * action.
     */
    private void setupLinkMovement() {
        final Resources resources = AppRuntime.getAppContext().getResources();
        textView.setLinkTextColor(
                resources.getColorStateList(
                        R.color.home_tab_bubble_tips_text_color));
        textView.setHighlightColor(Color.TRANSPARENT);
        final CustomLinkMovementMethod movementMethod = new CustomLinkMovementMethod();
        movementMethod.setOnLinkMovementListener(new CustomLinkMovementMethod.OnLinkMovementListener() {
            @Override
            public void onLinkTouch(TextView view, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    textView.setLinkTextColor(
                            resources.getColor(R.color.bubble_link_text_color));
                } else {
                    textView.setLinkTextColor(
                            resources.getColorStateList(
                                    R.color.home_tab_bubble_tips_text_color));
                }
            }

            @Override
            public void onLinkClick(TextView view, MotionEvent event) {
            }
        });
        textView.setMovementMethod(movementMethod);
    }

    /**
     * A view can have only one parent, so each view is detached before it is added to the root.
     */
    private void removeFromParent(View view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Cancels any running animation, then fades alpha from 0 to 1 and moves translationX and
     * translationY from the start values to the targets over 300 ms.
     */
    private void animateIn(View view, float fromX, float transX, float fromY, float transY) {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }

        animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f),
                PropertyValuesHolder.ofFloat("translationX", fromX, transX),
                PropertyValuesHolder.ofFloat("translationY", fromY, transY));
        animator.setDuration(300);
        animator.start();
    }

    /**
     * @return new int[]{x, y}
     */
    private int[] calcAnchorPosition(final BubblePosition position) {
        int[] anchorLocation = new int[2];
        mAnchorView.getLocationOnScreen(anchorLocation);

        int[] rootLocation = new int[2];
        mRootView.getLocationOnScreen(rootLocation);

        int[] xy = new int[2];
        // Example for UP: anchor on screen at (100, 500), root at (0, 80) and anchor 200 wide.
        // That gives x = 100 + 100 = 200 and y = 420 minus the arrowGap in pixels.
        if (position == BubblePosition.UP) {
            xy[0] = anchorLocation[0] - rootLocation[0] + (mAnchorView.getMeasuredWidth() / 2);
            xy[1] = anchorLocation[1] - rootLocation[1] - DeviceDensityUtils
                    .dp2px(mAnchorView.getContext(), arrowGap);
        } else if (position == BubblePosition.DOWN) {
            xy[0] = anchorLocation[0] - rootLocation[0] + (mAnchorView.getMeasuredWidth() / 2);
            xy[1] = anchorLocation[1] - rootLocation[1] + mAnchorView.getMeasuredHeight()
                    + DeviceDensityUtils.dp2px(mAnchorView.getContext(), arrowGap);
        } else if (position == BubblePosition.LEFT) {
            xy[0] = anchorLocation[0] - rootLocation[0] - DeviceDensityUtils
                    .dp2px(mAnchorView.getContext(), arrowGap);
            xy[1] = anchorLocation[1] - rootLocation[1] + (mAnchorView.getMeasuredHeight() / 2);
        } else if (position == BubblePosition.RIGHT) {
            xy[0] = anchorLocation[0] - rootLocation[0] + mAnchorView.getMeasuredWidth()
                    + DeviceDensityUtils.dp2px(mAnchorView.getContext(), arrowGap);
            xy[1] = anchorLocation[1] - rootLocation[1] + (mAnchorView.getMeasuredHeight() / 2);
        }

        int[] xy2 = calcBubblePosition(xy, position);

        // The arrow is placed relative to the bubble's left edge. Example: anchor point x 200,
        // bubble left edge 45 and arrow width 30 give an arrow x of 200 - 45 - 15 = 155, plus
        // arrowOffset.
        if (position == BubblePosition.UP || position == BubblePosition.DOWN) {
            // 纵向位置，对应的气泡箭头的横向位置
            int half = Math.max(arrowDown.getMeasuredWidth() / 2, arrowUp.getMeasuredWidth() / 2);
            currentArrow.setX(xy[0] - xy2[0] - half + arrowOffset);
        } else if (position == BubblePosition.LEFT || position == BubblePosition.RIGHT) {
            // 横向位置，对应的气泡箭头的纵向位置
            int half = Math.max(arrowLeft.getMeasuredHeight() / 2, arrowRight.getMeasuredHeight() / 2);
            currentArrow.setY(xy[1] - xy2[1] - half + arrowOffset);
        }
        return xy2;
    }

    /**
     * 检测气泡位置是否屏幕适配，若超出屏幕，则移动气泡位置
     *
     * @return new int[]{x, y}
     */
    private int[] calcBubblePosition(final int[] xy, final BubblePosition position) {
        if (position == BubblePosition.INVALID) {
            return xy;
        }

        int x = xy[0];
        int y = xy[1];
        int[] newXY = new int[2];
        int bubbleWidth = bubbleView.getMeasuredWidth();
        int bubbleHeight = bubbleView.getMeasuredHeight();
        int rootWidth = mRootView.getMeasuredWidth();
        int rootHeight = mRootView.getMeasuredHeight();

        int marginRight = 15;
        if (position == BubblePosition.UP || position == BubblePosition.DOWN) {
            // 居中时，从中点到左（上），右（下）的距离不足
            if (bubbleWidth / 2 >= x) {
                newXY[0] = DeviceDensityUtils.dp2px(mRootView.getContext(), marginRight);
            } else if (bubbleWidth / 2 >= rootWidth - x) {
                newXY[0] = rootWidth - bubbleWidth - DeviceDensityUtils
                        .dp2px(mRootView.getContext(), marginRight);
            } else {
                newXY[0] = xy[0] - bubbleView.getMeasuredWidth() / 2;
            }
            // Above the anchor the bubble's bottom meets the anchor point, so its top is one
            // bubble height higher; below, the top sits at the point.
            if (position == BubblePosition.UP) {
                newXY[1] = xy[1] - bubbleView.getMeasuredHeight();
            } else {
                newXY[1] = xy[1];
            }
        } else if (position == BubblePosition.LEFT || position == BubblePosition.RIGHT) {
            // 居中时，从中点到上，下的距离不足
            if (bubbleHeight / 2 >= y) {
                newXY[1] = DeviceDensityUtils.dp2px(mRootView.getContext(), 15);
            } else if (bubbleHeight / 2 >= rootHeight - y) {
                newXY[1] = rootHeight - bubbleHeight - DeviceDensityUtils.dp2px(mRootView.getContext(), 15);
            } else {
                newXY[1] = xy[1] - bubbleView.getMeasuredHeight() / 2;
            }
            // To the left the bubble's right edge meets the anchor point; to the right its left
            // edge does.
            if (position == BubblePosition.LEFT) {
                newXY[0] = xy[0] - bubbleView.getMeasuredWidth();
            } else {
                newXY[0] = xy[0];
            }
        }
        return newXY;
    }

    /**
     * Runs only while bubbleView is null, so it inflates once per show cycle; colors are applied
     * here, and later color changes do not reach an already inflated bubble.
     */
    private void initViews() {
        if (bubbleView == null) {
            bubbleView = LayoutInflater.from(mAnchorView.getContext())
                    .inflate(R.layout.bubble_tip, mRootView, false);
            textView = bubbleView.findViewById(R.id.bubble_text);
            arrowUp = bubbleView.findViewById(R.id.bubble_arrow_up);
            arrowDown = bubbleView.findViewById(R.id.bubble_arrow_down);
            arrowLeft = bubbleView.findViewById(R.id.bubble_arrow_left);
            arrowRight = bubbleView.findViewById(R.id.bubble_arrow_right);
            bubbleView.setOnClickListener(this);

            if (!mTextColorSet) {
                mTextColor = mRootView.getContext().getResources().getColor(R.color.white_text);
            }
            if (!mBgColorSet) {
                mBgColor = mRootView.getContext().getResources().getColor(R.color.bubble_bg_color);
            }
            textView.setTextColor(mTextColor);
            // The colored background is the text view's drawable, recolored only when it is a
            // GradientDrawable, and every ArrowView arrow gets the same color so it matches.
            if (textView.getBackground() instanceof GradientDrawable) {
                ((GradientDrawable) textView.getBackground()).setColor(mBgColor);
            }
            if (arrowUp instanceof ArrowView) {
                ((ArrowView) arrowUp).setArrowViewColor(mBgColor);
            }
            if (arrowDown instanceof ArrowView) {
                ((ArrowView) arrowDown).setArrowViewColor(mBgColor);
            }
            if (arrowLeft instanceof ArrowView) {
                ((ArrowView) arrowLeft).setArrowViewColor(mBgColor);
            }
            if (arrowRight instanceof ArrowView) {
                ((ArrowView) arrowRight).setArrowViewColor(mBgColor);
            }

            // Handler() with no arguments binds to the looper of the thread running show, which is
            // where the delayed auto-dismiss will run.
            dismissHandler = new DismissHandler(this);
            // 屏蔽事件
            maskView = new View(mAnchorView.getContext());
            maskView.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
            maskView.setOnClickListener(this);

            outsideTouchView = new View(mAnchorView.getContext());
            outsideTouchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Handles the tap like a bubble click first, which may dismiss, then tells the
                    // anchor listener, which resetAll does not clear.
                    handleClick(view);
                    if (anchorClickListener != null) {
                        anchorClickListener.onAnchorClick();
                    }
                }
            });
        }
    }

    /**
     * In auto mode returns the first side that fits, in the order above, below, left, right; in
     * fixed mode returns the fixed side only if it fits, otherwise INVALID.
     */
    private BubblePosition computePosition() {
        if (autoPosition) {
            if (canShowAbove()) {
                return BubblePosition.UP;
            }
            if (canShowBelow()) {
                return BubblePosition.DOWN;
            }
            if (canShowLeft()) {
                return BubblePosition.LEFT;
            }
            if (canShowRight()) {
                return BubblePosition.RIGHT;
            }

            if (DEBUG) {
                Log.d(TAG, "bubble can not show up or down anchor, "
                        + "because no enough space");
            }

            return BubblePosition.INVALID;
        } else {
            return canPlaceAt(fixedPosition) ? fixedPosition : BubblePosition.INVALID;
        }
    }

    private boolean canPlaceAt(BubblePosition position) {
        switch (position) {
            case UP:
                return canShowAbove();
            case DOWN:
                return canShowBelow();
            case LEFT:
                return canShowLeft();
            case RIGHT:
                return canShowRight();
            default:
                return false;
        }
    }


    /**
     * Fits above when the anchor top, relative to the root, leaves room for the bubble height plus
     * the gap, and the anchor center is far enough from both side edges.
     */
    private boolean canShowAbove() {
        int[] anchorLocation = getAnchorLocation();
        int spaceNeed = bubbleView.getMeasuredHeight() + DeviceDensityUtils
                .dp2px(mAnchorView.getContext(), arrowGap);
        int verticalSpaceNeed = anchorLocation[1];
        return spaceNeed <= verticalSpaceNeed && isVerticalFit();
    }

    /**
     * Space below is the root height minus the anchor bottom, e.g. 1800 - 60 - 420 = 1320 pixels.
     */
    private boolean canShowBelow() {
        int[] anchorLocation = getAnchorLocation();
        int spaceNeed = bubbleView.getMeasuredHeight() + DeviceDensityUtils
                .dp2px(mAnchorView.getContext(), arrowGap);
        int verticalSpaceNeed = mRootView.getMeasuredHeight()
                - mAnchorView.getMeasuredHeight()
                - anchorLocation[1];
        return spaceNeed <= verticalSpaceNeed && isVerticalFit();
    }

    /**
     * The left and right checks use bubble width and the horizontal free space, plus the vertical
     * centering check in isHorizontalFit.
     */
    private boolean canShowLeft() {
        int[] anchorLocation = getAnchorLocation();
        int spaceNeed = bubbleView.getMeasuredWidth() + DeviceDensityUtils
                .dp2px(mAnchorView.getContext(), arrowGap);
        int horizontalSpaceNeed = anchorLocation[0];
        return spaceNeed <= horizontalSpaceNeed && isHorizontalFit();
    }

    private boolean canShowRight() {
        int[] anchorLocation = getAnchorLocation();
        int spaceNeed = bubbleView.getMeasuredWidth() + DeviceDensityUtils
                .dp2px(mAnchorView.getContext(), arrowGap);
        int horizontalSpaceNeed = mRootView.getMeasuredWidth()
                - mAnchorView.getMeasuredWidth()
                - anchorLocation[0];
        return spaceNeed <= horizontalSpaceNeed && isHorizontalFit();
    }

    /**
     * Anchor top-left relative to the root's top-left, both taken from screen coordinates so
     * nested offsets cancel out.
     */
    private int[] getAnchorLocation() {
        int[] anchorLocation = new int[2];
        mAnchorView.getLocationOnScreen(anchorLocation);
        int[] rootLocation = new int[2];
        mRootView.getLocationOnScreen(rootLocation);
        return new int[]{
                anchorLocation[0] - rootLocation[0],
                anchorLocation[1] - rootLocation[1]
        };
    }

    private int getAnchorCenterX() {
        return getAnchorLocation()[0] + (mAnchorView.getMeasuredWidth() / 2);
    }

    /**
     * Distance from the anchor center to the root's right edge; e.g. root 1080, anchor left 900
     * and width 100 give 130.
     */
    private int getAnchorCenterXFromRight() {
        int[] anchorLocation = getAnchorLocation();
        return mRootView.getMeasuredWidth() - anchorLocation[0] - (mAnchorView.getMeasuredWidth() / 2);
    }

    private int getAnchorCenterY() {
        return getAnchorLocation()[1] + (mAnchorView.getMeasuredHeight() / 2);
    }

    private int getAnchorCenterYFromBottom() {
        int[] anchorLocation = getAnchorLocation();
        return mRootView.getMeasuredHeight() - anchorLocation[1] - (mAnchorView.getMeasuredHeight() / 2);
    }

    /**
     * Used for left and right bubbles. The anchor center Y must be at least 15dp plus the bubble
     * radius plus half the horizontal arrow height away from both the top and the bottom of the
     * root.
     */
    private boolean isHorizontalFit() {
        final Context context = mAnchorView.getContext();
        int diff = DeviceDensityUtils.dp2px(context, 15) + context.getResources()
                .getDimensionPixelSize(R.dimen.bubble_radius)
                + context.getResources()
                .getDimensionPixelSize(R.dimen.bubble_horizontal_arrow_view_height) / 2;
        return diff <= getAnchorCenterY()
                && diff <= getAnchorCenterYFromBottom();
    }

    /**
     * Used for up and down bubbles. The anchor center X must be at least 15dp plus half the radius
     * plus half the vertical arrow width away from both side edges of the root.
     */
    private boolean isVerticalFit() {
        final Context context = mAnchorView.getContext();
        int diff = DeviceDensityUtils.dp2px(context, 15) + context.getResources()
                .getDimensionPixelSize(R.dimen.bubble_radius) / 2
                + context.getResources().getDimensionPixelSize(R.dimen.bubble_vertical_arrow_view_width) / 2;
        return diff <= getAnchorCenterX()
                && diff <= getAnchorCenterXFromRight();
    }


    @Override
    public void onClick(View view) {
        handleClick(view);
    }

    /**
     * Notifies before dismissing, since dismissBubble clears eventListener.
     */
    private void handleClick(View view) {
        if (eventListener != null) {
            eventListener.onBubbleClick();
        }
        if (dismissOnClick) {
            dismissBubble();
        }
        if (DEBUG) {
            Log.d(TAG, "bubble dismiss after click ");
        }
    }

    /**
     * Holds the manager weakly, so a pending auto-dismiss message does not keep the manager alive;
     * if it has been collected, the message is ignored.
     */
    static class DismissHandler extends Handler {
        WeakReference<BubbleManager> managerRef;

        public DismissHandler(BubbleManager manager) {
            managerRef = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_AUTO_DISMISS_WHAT) {
                BubbleManager manager = managerRef.get();
                if (manager != null) {
                    if (isDebug()) {
                        Log.d(TAG, "bubble dismiss after overtime");
                    }
                    manager.dismissBubble();
                }
            }
        }
    }

    public interface OnAnchorClickListener {
        void onAnchorClick();
    }

    public interface OnBubbleEventListener {
        void onBubbleShow();

        void onBubbleClick();

        void onBubbleDismiss();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Each setter writes straight into one BubbleManager created with the builder, and build
     * returns that same instance on every call.
     */
    public static class Builder {
        BubbleManager bubbleManager;

        private Builder() {
            bubbleManager = new BubbleManager();
        }

        public BubbleManager build() {
            return bubbleManager;
        }

        public Builder text(CharSequence str) {
            bubbleManager.setText(str);
            return this;
        }

        public Builder textSize(int unit, float size) {
            bubbleManager.setTextSize(unit, size);
            return this;
        }

        public Builder textColor(int textColor) {
            bubbleManager.setTextColor(textColor);
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            bubbleManager.setBackground(backgroundColor);
            return this;
        }

        public Builder anchor(View anchorView, ViewGroup rootView) {
            bubbleManager.setAnchor(anchorView, rootView);
            return this;
        }

        public Builder duration(int durationMs) {
            bubbleManager.setDuration2(durationMs);
            return this;
        }

        public Builder arrowGap(float gap) {
            bubbleManager.setArrowGap(gap);
            return this;
        }

        public Builder listener(OnBubbleEventListener listener) {
            bubbleManager.setEventListener(listener);
            return this;
        }

        public Builder animateEnabled(boolean enabled) {
            bubbleManager.setAnimateEnabled(enabled);
            return this;
        }

        /**
         * Turns off automatic side selection; if the chosen side lacks room, the bubble is not
         * shown at all.
         */
        public Builder position(BubblePosition position) {
            bubbleManager.autoPosition = false;
            bubbleManager.fixedPosition = position;
            return this;
        }
    }

    private static boolean isDebug() {
        return DEBUG;
    }

    private void setText(CharSequence str) {
        if (DEBUG && TextUtils.isEmpty(str)) {
            Log.d(TAG, "str is empty !!!, will show nothing !!!");
        }
        this.text = str;
    }

    private void setTextSize(int unit, float size) {
        // Only logs; negative values are still stored, and show then skips applying the size.
        if (DEBUG && (unit < 0 || size < 0)) {
            Log.d(TAG, "nuit and size must bigger than 0 !!!, will show nothing !!!");
        }
        this.textSizeUnit = unit;
        this.textSize = size;
    }

    private void setAnchor(View anchorView, ViewGroup rootView) {
        if (DEBUG && (anchorView == null || rootView == null)) {
            Log.d(TAG, "anchor or rootView is null !!!, will show nothing !!!");
        }
        this.mAnchorView = anchorView;
        this.mRootView = rootView;
    }

    private void setTextColor(int textColor) {
        mTextColor = textColor;
        mTextColorSet = true;
    }

    private void setBackground(int backgroundColor) {
        this.mBgColor = backgroundColor;
        this.mBgColorSet = true;
    }

    /**
     * Zero or negative durations fall back to 7000 ms, e.g. duration(0) gives a 7 s auto-dismiss.
     */
    private void setDuration2(int at) {
        if (at <= 0) {
            this.durationMs = 7000;
        } else {
            this.durationMs = at;
        }
    }

    private void setArrowGap(float gap) {
        this.arrowGap = gap;
    }

    private void setEventListener(OnBubbleEventListener listener) {
        this.eventListener = listener;
    }

    private void setAnimateEnabled(boolean enabled) {
        this.animateEnabled = enabled;
    }
}
