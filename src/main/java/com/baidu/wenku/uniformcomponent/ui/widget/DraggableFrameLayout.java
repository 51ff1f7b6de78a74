/*
 * Lets the user drag a container (the first child) around the layout and, on release, settle it at
 * an edge according to the styled direction and showPercent attributes. The container must hold a
 * primary tip, a secondary tip and an icon, in that order, as onFinishInflate reads them by index.
 * setTip shows the primary tip at most once per calendar day, and six seconds later moveToBottom
 * slides the container down and swaps the icon to the bottom image. String tags on the tips and
 * the icon record which steps have already happened, so a drag or an earlier run makes later
 * moveToBottom calls return early. mPos tracks where the icon ended up and is what clickAct
 * reports.
 */
package com.baidu.wenku.uniformcomponent.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.customview.widget.ViewDragHelper;

import com.baidu.wenku.uniformcomponent.R;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.App;
import component.toolkit.utils.DateUtils;

public class DraggableFrameLayout extends FrameLayout {
    public int originIconRes;
    public int leftIconRes;
    public int rightIconRes;
    public int bottomIconRes;
    /**
     * Third child of the container. Its on-screen position decides where a released drag settles.
     */
    public ImageView icon;
    public int mScreenWidth;
    public ViewDragHelper mDragHelper;
    public ViewGroup container;
    public TextView tipPrimary;
    public TextView tipSecondary;
    /**
     * Snap mode read from XML, default 0. The switch in onViewReleased only handles 1, 2 and 3, so
     * with 0 the container settles at the clamped release point.
     */
    public int direction;
    /**
     * Fraction of the icon width left on screen after snapping. 1 shows it fully, and 0.6 hides
     * 40% past the edge.
     */
    public float showPercent = 1f;
    /**
     * Both stay -1 until the first release. After that onLayout stops re-laying out the children,
     * so the dragged position survives layout passes.
     */
    public int posLeft = -1;
    public int posTop = -1;
    /**
     * When false, touches go to the default FrameLayout handling and the drag helper never sees
     * them.
     */
    public boolean draggable = true;

    // 1 initial, 2 bottom, 3 left, 4 right
    public int mPos = 1;

    public DraggableFrameLayout(Context context) {
        this(context, null);
    }

    public DraggableFrameLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public DraggableFrameLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        // Attributes are read before init(), so direction and showPercent are already set when the
        // release callback later uses them.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.DraggableFrameLayout);
        direction = typedArray.getInt(R.styleable.DraggableFrameLayout_direction, 0);
        showPercent = typedArray.getFloat(R.styleable.DraggableFrameLayout_showPercent, 1f);
        typedArray.recycle();
        init();
    }

    private void init() {
        originIconRes = R.drawable.main_drag_origin_icon;
        leftIconRes = R.drawable.main_drag_left_icon;
        rightIconRes = R.drawable.main_drag_right_icon;
        bottomIconRes = R.drawable.main_drag_bottom_icon;
        // Read once at construction. The snapping math uses this value, not the layout's own
        // width.
        mScreenWidth = getScreenWidth(getContext());
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            // Accepts any child. As a side effect it restores the origin icon, undoes the
            // moveToBottom slide and hides the primary tip. Tagging the primary tip makes every
            // later moveToBottom return early, so a user drag cancels the pending slide.
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                if (null != icon) {
                    icon.setImageResource(originIconRes);
                }
                if (null != container) {
                    container.setTranslationY(0);
                }

                if (null != tipPrimary) {
                    tipPrimary.setVisibility(GONE);
                    tipPrimary.setTag("tag");
                }


                if (null != tipSecondary) {
                    tipSecondary.setVisibility(GONE);
                }


                return true;
            }

            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                super.onViewCaptured(capturedChild, activePointerId);
            }

            // ViewDragHelper needs a positive range on an axis to start a drag there when a child
            // would otherwise consume the touch. These ranges are the free space around the child.
            @Override
            public int getViewHorizontalDragRange(View child) {
                return getMeasuredWidth() - child.getMeasuredWidth();
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return getMeasuredHeight() - child.getMeasuredHeight();
            }

            // No clamping while dragging, so the child can follow the finger past the edges.
            // Bounds are applied only on release.
            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return left;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                return top;
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                super.onViewReleased(releasedChild, xvel, yvel);
                if (icon == null) {
                    return;
                }
                // The icon is located on screen and then made relative to this layout, because the
                // icon sits inside the container rather than being the dragged view itself.
                int[] myLocation = new int[2];
                icon.getLocationOnScreen(myLocation);
                int x = myLocation[0];
                int y = myLocation[1];
                int[] parentLocation = new int[2];
                getLocationOnScreen(parentLocation);
                int relX = x - parentLocation[0];
                int relY = y - parentLocation[1];
                int measuredWidth = icon.getWidth();
                int measuredHeight = icon.getHeight();
                LogUtils2.d("---mIcon----x:" + x + "  y:" + y + "---curLeft:" + releasedChild.getLeft() +
                        "---curTop:" + releasedChild.getTop());
                // The icon's corner, relative to this layout, is clamped into this layout's bounds. Negative
                // values go to 0, and an overhang past the right or bottom edge is pulled back by
                // the icon size.
                posTop = relY < 0 ? 0 : relY;
                posLeft = relX < 0 ? 0 : relX;
                if (posTop + measuredHeight > getHeight()) {
                    posTop = getHeight() - measuredHeight;
                }
                if (posLeft + measuredWidth > getWidth()) {
                    posLeft = getWidth() - measuredWidth;
                }
                // direction: 1 snaps to the left edge, 2 to the right edge, 3 to the nearer edge
                switch (direction) {
                    case 1:
                        // With showPercent 0.6 and an icon 100 px wide this gives -40, leaving 60
                        // px of the icon on screen at the left edge.
                        posLeft = -(int) ((measuredWidth) * (1 - showPercent));
                        break;
                    case 2:
                        // With a 1080 px screen, 100 px icon and showPercent 0.6 this gives 1020,
                        // so 60 px remain visible at the right.
                        posLeft = mScreenWidth - (int) ((measuredWidth) * showPercent);
                        break;
                    case 3:
                        // tipW shifts the snapped container left by the tip's share of its width.
                        // It uses 30dp by default, the primary tip width minus 10dp when that tip
                        // shows, or half the secondary tip when only that one shows.
                        int tipW = DeviceInfoUtils.dp2px(30f);
                        if (null != tipPrimary && null != tipSecondary) {
                            if (tipPrimary.getVisibility() == VISIBLE) {
                                tipW = tipPrimary.getWidth() - DeviceInfoUtils.dp2px(10f);
                            } else if (tipSecondary.getVisibility() == VISIBLE) {
                                tipW = tipSecondary.getWidth() / 2;
                            }
                        }
                        posLeft = -(int) ((1 - showPercent) * measuredWidth) - tipW;

                        // Side is chosen by the icon's centre on screen. With x 600 and width 100,
                        // 650 is more than 540 on a 1080 px screen, so it snaps right.
                        if (x + measuredWidth / 2 > mScreenWidth / 2) {
                            posLeft = mScreenWidth - (int) ((measuredWidth) * showPercent) - tipW;

                            if (null != icon) {
                                icon.setImageResource(rightIconRes);
                                mPos = 4;
                                hideTips();
                            }
                        } else {
                            if (null != icon) {
                                icon.setImageResource(leftIconRes);
                                mPos = 3;
                                hideTips();
                            }

                        }
                        break;

                }
                // This only starts the animation. computeScroll advances it frame by frame.
                mDragHelper.settleCapturedViewAt(posLeft, posTop);
                invalidate();

            }
        });

    }

    /**
     * Tagging the secondary tip keeps moveToBottom from showing it again later.
     */
    private void hideTips() {
        if (null != tipSecondary) {
            tipSecondary.setTag("tag");
            tipSecondary.setVisibility(GONE);
        }
        if (null != tipPrimary) {
            tipPrimary.setVisibility(GONE);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (getChildAt(0) != null) {
            mPos = 1;
            container = (ViewGroup) getChildAt(0);
            tipPrimary = (TextView) container.getChildAt(0);
            tipSecondary = (TextView) container.getChildAt(1);
            icon = (ImageView) container.getChildAt(2);
            if (null != icon) {
                icon.setImageResource(originIconRes);
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Once a position has been settled by dragging, the children keep it instead of being laid out again
        if (posLeft == -1 && posTop == -1) {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (draggable) {
            return mDragHelper.shouldInterceptTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (draggable) {
            mDragHelper.processTouchEvent(event);
        }
        // The return value ignores whether the drag helper used the event. Touches outside every
        // child are not consumed, so they can reach views underneath.
        return isTouchInChildren(event);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // 继续平滑动画
        if (mDragHelper.continueSettling(true)) {
            invalidate();
        }

    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void moveToBottom() {
        if (null == tipPrimary || null == icon || null == tipSecondary) {
            return;
        }
        // A tag on the primary tip means the user has dragged, and a tag on the icon means the
        // slide already ran. Either one ends the method here, so it runs at most once.
        if (tipPrimary.getTag() != null) {
            return;
        }
        if (icon.getTag() != null) {
            return;
        }
        tipPrimary.setVisibility(GONE);
        if (tipSecondary != null && tipSecondary.getTag() == null) {
            // The secondary tip shows for three seconds, unless hideTips has tagged it first.
            tipSecondary.setVisibility(VISIBLE);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (tipSecondary != null) {
                        tipSecondary.setVisibility(GONE);
                    }
                }
            }, 3000);
        }
        if (mDragHelper == null) {
            return;
        }
        int height = icon.getHeight();
        icon.setTag("tag");
        if (null != container) {
            // The slide distance is proportional to the icon height: 223 px gives 120 px, and 100
            // px gives about 53.8 px.
            final float f = (height * 120 / (223f));
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(container, "translationY", 0, f);
            objectAnimator.setDuration(500);
            objectAnimator.start();

            // The listener waits until the animated value reaches the end value f before it swaps
            // in the bottom icon and sets mPos to 2.
            objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float value = (Float) animation.getAnimatedValue();
                    if (f == value) {
                        if (null != icon) {
                            icon.setImageResource(bottomIconRes);
                            mPos = 2;
                        }
                    }

                }
            });
        }

    }

    // True if this event occurred in the child
    private boolean isTouchInChildren(MotionEvent event) {
        // Each child's bounds are built from getX and getY, which include translation, so a
        // container slid by moveToBottom is hit-tested where it is drawn.
        Rect outRect = new Rect();
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            outRect.set((int) child.getX(), (int) child.getY(), (int) child.getX() +
                    child.getWidth(), (int) child.getY() + child.getHeight());
            if (outRect.contains((int) event.getX(), (int) event.getY())) {
                return true;
            }
        }

        return false;
    }

    public int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.
                getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public void setTip(String message) {
        if (container != null) {
            container.setVisibility(View.VISIBLE);
        }
        // The stored timestamp limits the primary tip to one showing per calendar day. Showing it
        // writes the current time, and the secondary tip only gets the same text without being
        // made visible.
        if (!TextUtils.isEmpty(message)) {
            long lastShowTime = SharedPreferenceCache.getInstance(App.getInstance().app).getLong("show_keke_tip_switch", 0);
            long nowShowTime = System.currentTimeMillis();
            if (!DateUtils.isSameDate(nowShowTime, lastShowTime)) {
                if (tipPrimary != null) {
                    tipPrimary.setText(message);
                    tipPrimary.setVisibility(VISIBLE);
                }

                if (tipSecondary != null) {
                    tipSecondary.setText(message);
                }
                SharedPreferenceCache.getInstance(App.getInstance().app).putLong("show_keke_tip_switch",
                        nowShowTime);

            } else {
                hideTips();
            }
        } else {
            hideTips();
        }

        // This is scheduled whatever the message was, so an empty tip still leads to the bottom
        // slide after six seconds unless a drag has happened first.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                moveToBottom();
            }
        }, 6000);
    }

    public void clickAct() {
        // Sends the current mPos value (1 initial, 2 bottom, 3 left, 4 right) as the type field of
        // the statistics event.
        ServiceLocator.getInstance().getStatisticsService().addAct("50421", "act_id", "50421", "type", mPos);
    }
}
