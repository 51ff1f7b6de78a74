/*
 * Draws one drawable, centred in the padded content area, chosen from two index-keyed tables: one
 * for states and one for touch actions. It reports clicks and long presses to a listener. Touch
 * events update mAction, and each real change invalidates the view so onDraw picks the new image.
 * When long press is enabled, events are also fed to one static gesture controller, which calls
 * back onLongPress and sets longPressed so the next ACTION_UP sends no click. Each drawable set
 * can grow the content size, an exact measure spec overrides it, and bounds are recentred after
 * each change.
 */
package com.baidu.searchbox.video.videoplayer.ui.full;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BdVideoAbsButton extends BdButton implements BdVideoAbsButtonController.IAbsButtonControllerListener {
    // Gesture controller shared by all buttons, used for long-press detection
    public static BdVideoAbsButtonController sharedController;
    /**
     * Receives onClick and onLongPress2; when null, touches only change the drawn image.
     */
    public IAbsButtonListener eventListener;
    /**
     * Size of the content area inside the padding; computerSize only grows it to fit drawables,
     * while an EXACTLY measure spec overwrites it.
     */
    public int mDrawableWidth, mDrawableHeight;
    /**
     * Indexed by the STATE_* constants and allocated on the first non-null drawable; a null entry
     * means nothing is drawn for that state.
     */
    public Drawable[] stateDrawables;
    public Drawable[] actionDrawables;
    /**
     * mAction is ACTION_NONE (-1) or ACTION_PRESSED (0); -1 cannot index an array, so lookups
     * check for it first.
     */
    public int mState, mAction;

    public final static int ACTION_NONE = -1;
    /**
     * Chained values give ACTION_PRESSED = 0 and ACTION_MAX_COUNT = 1.
     */
    public final static int ACTION_PRESSED = ACTION_NONE + 1;
    public final static int ACTION_MAX_COUNT = ACTION_PRESSED + 1;

    public final static int STATE_ENABLED = 0;
    public final static int STATE_DISABLED = STATE_ENABLED + 1;
    public final static int STATE_FOCUSED = STATE_DISABLED + 1;
    public final static int STATE_SELECTED = STATE_FOCUSED + 1;
    public final static int STATE_CHECKED = STATE_SELECTED + 1;
    public final static int STATE_ACTIVITED = STATE_CHECKED + 1;
    /**
     * STATE_MAX_COUNT is 6, the length of the state table.
     */
    public final static int STATE_MAX_COUNT = STATE_ACTIVITED + 1;

    /**
     * When false, onTouchEvent consumes every event without reacting.
     */
    public boolean pressEnabled;
    public boolean longPressEnabled;
    /**
     * Set by the controller's long-press callback and cleared on ACTION_UP or ACTION_CANCEL; while
     * true, lifting the finger fires no onClick.
     */
    public boolean longPressed;

    public BdVideoAbsButton(Context context) {
        super(context);
        init(context);
    }

    public BdVideoAbsButton(Context context, AttributeSet attrs) {
        super(context);
        init(context);
    }

    public BdVideoAbsButton(Context context, AttributeSet attrs, int defStyle) {
        super(context);
        init(context);
    }

    /**
     * Shared by all constructors: the first button built creates the static controller with its
     * context, and later buttons reuse it. setWillNotDraw(false) lets onDraw run.
     */
    private void init(Context context) {
        setWillNotDraw(false);
        mState = STATE_ENABLED;
        mAction = ACTION_NONE;
        pressEnabled = true;
        longPressEnabled = false;
        if (sharedController == null) {
            sharedController = new BdVideoAbsButtonController(context);
        }
    }

    public void setEventListener(IAbsButtonListener listener) {
        eventListener = listener;
    }

    public void setPressEnable(boolean pressEnable) {
        pressEnabled = pressEnable;
    }

    public void setLongPressEnable(boolean longPressEnable) {
        longPressEnabled = longPressEnable;
    }

    public boolean isLongPressed() {
        return longPressed;
    }

    /**
     * Redraws only on a real change, through onStateChanged, which subclasses can override.
     */
    public void setState(int state) {
        if (mState != state) {
            mState = state;
            onStateChanged(state);
        }
    }

    public int getState() {
        return mState;
    }

    /**
     * A resId of 0 is ignored, so the current drawable stays.
     */
    public void setStateResource(int state, int resId) {
        if (resId != 0)
            setStateDrawable(state, getContext().getResources().getDrawable(resId));
    }

    /**
     * Stores the drawable, grows the content size if the drawable's minimum size exceeds it (which
     * requests a layout), centres it and redraws. A null drawable is ignored, so an entry cannot
     * be cleared this way; state must be below STATE_MAX_COUNT.
     */
    public void setStateDrawable(int state, Drawable drawable) {
        if (drawable != null) {
            if (stateDrawables == null) {
                stateDrawables = new Drawable[STATE_MAX_COUNT];
            }

            stateDrawables[state] = drawable;

            computerSize(drawable);
            computerBounds(drawable);
            invalidate();
        }
    }

    public void setAction(int action) {
        if (mAction != action) {
            mAction = action;
            onActionChanged(action);
        }
    }

    public int getAction() {
        return this.mAction;
    }

    public void setActionResource(int action, int resId) {
        if (resId != 0)
            setActionDrawable(action, getContext().getResources().getDrawable(resId));
    }

    /**
     * Same steps as setStateDrawable, applied to the action table.
     */
    public void setActionDrawable(int action, Drawable drawable) {
        if (drawable != null) {
            if (actionDrawables == null) {
                actionDrawables = new Drawable[STATE_MAX_COUNT];
            }

            actionDrawables[action] = drawable;

            computerSize(drawable);
            computerBounds(drawable);
            invalidate();
        }
    }

    /**
     * The pressed drawable wins when one is set; otherwise the drawable for the current state is
     * used. Example: while pressed with no action drawable set, this returns
     * stateDrawables[mState].
     */
    public Drawable getDrawable() {
        if ((mAction != -1) && (actionDrawables != null)) {
            if (actionDrawables[mAction] != null)
                return actionDrawables[mAction];
        }
        if ((stateDrawables != null) && (stateDrawables[mState] != null))
            return stateDrawables[mState];
        return null;
    }

    public Drawable getStateDrawable(int state) {
        if ((stateDrawables != null) && (stateDrawables[state] != null))
            return stateDrawables[state];
        return null;
    }

    public Drawable getActionDrawable(int action) {
        if ((action != -1) && (actionDrawables != null) && (actionDrawables[action] != null))
            return actionDrawables[action];
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true still claims the gesture, so a disabled button swallows touches.
        if (!pressEnabled) {
            return true;
        }
        // Only when enabled is the event passed to the shared controller, which calls onLongPress
        // on this button once a hold lasts long enough, setting longPressed before the finger
        // lifts.
        if (longPressEnabled)
            sharedController.handleTouch(event, this);
        switch (event.getAction()) {
            // Dragging outside the view drops the pressed look, and dragging back restores it; on
            // a 100x40 view, x = 120 gives ACTION_NONE.
            case MotionEvent.ACTION_MOVE: {
                int width = getWidth();
                int height = getHeight();
                float x = event.getX();
                float y = event.getY();
                if ((x >= 0.0F) && (x <= width) && (y >= 0.0F)
                        && (y <= height)) {
                    setAction(ACTION_PRESSED);
                } else {
                    setAction(ACTION_NONE);
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                setAction(ACTION_PRESSED);
                mIsPress = true;
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                setAction(ACTION_NONE);
                longPressed = false;
                mIsPress = false;
                break;
            }
            case MotionEvent.ACTION_UP: {
                // The action is read before it is reset, so a click fires only if the finger was
                // last inside the view and no long press happened; listener exceptions are
                // printed, not propagated.
                int previousAction = mAction;
                setAction(ACTION_NONE);
                if ((previousAction == ACTION_PRESSED) && (!longPressed) && (eventListener != null)) {
                    try {
                        eventListener.onClick(this);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                longPressed = false;
                mIsPress = false;
                break;
            }
        }
        return true;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        // Without an exact size the view wraps its content: padding of 8 and 8 around a 48-wide
        // drawable gives 64. With an exact size, the content area takes what remains after
        // padding.
        if (widthMode != MeasureSpec.EXACTLY) {
            widthSize = paddingLeft + mDrawableWidth + paddingRight;
        } else {
            mDrawableWidth = (widthSize - paddingLeft - paddingRight);
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = paddingTop + mDrawableHeight + paddingBottom;
        } else {
            mDrawableHeight = (heightSize - paddingTop - paddingBottom);
        }

        setMeasuredDimension(widthSize, heightSize);

        // Every stored drawable is recentred because the content area may have just changed.
        Drawable[] stateArray = stateDrawables;
        int index;
        int length;
        Drawable drawable;
        if (stateArray != null) {
            length = stateArray.length;
            for (index = 0; index < length; index++) {
                drawable = stateArray[index];
                computerBounds(drawable);
            }
        }

        Drawable[] actionArray = actionDrawables;
        if (actionArray != null) {
            length = actionArray.length;
            for (index = 0; index < length; index++) {
                drawable = actionArray[index];
                computerBounds(drawable);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // The canvas is shifted by the padding because bounds are relative to the content
            // area, then restored to its earlier save count.
            int saveCount = canvas.getSaveCount();
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            drawable.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * Both hooks only redraw so getDrawable picks the new image; subclasses can override them to
     * add behaviour.
     */
    public void onStateChanged(int state) {
        invalidate();
    }

    public void onActionChanged(int action) {
        invalidate();
    }

    @Override
    public void onLongPress(MotionEvent event) {
        longPressed = true;
        if (eventListener != null)
            try {
                eventListener.onLongPress2(this, event);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
    }

    /**
     * Grows the content size to at least the drawable's minimum size and never shrinks it;
     * requests a layout only if a dimension changed. Example: a 40x40 area with a 48x32 drawable
     * becomes 48x40.
     */
    public void computerSize(Drawable drawable) {
        if (drawable != null) {
            int oldWidth = mDrawableWidth;
            int oldHeight = mDrawableHeight;
            int minWidth = drawable.getMinimumWidth();
            int minHeight = drawable.getMinimumHeight();
            mDrawableWidth = Math.max(minWidth, mDrawableWidth);
            mDrawableHeight = Math.max(minHeight, mDrawableHeight);
            if ((oldWidth != mDrawableWidth) || (oldHeight != mDrawableHeight))
                requestLayout();
        }
    }

    // Centers the drawable inside the drawable area
    public void computerBounds(Drawable drawable) {
        if (drawable != null) {
            int minWidth = drawable.getMinimumWidth();
            int minHeight = drawable.getMinimumHeight();
            // Example: an area 48 wide and a drawable 32 wide give left = (48 - 32) >> 1 = 8; a
            // drawable wider than the area gets a negative offset.
            int left = mDrawableWidth - minWidth >> 1;
            int top = mDrawableHeight - minHeight >> 1;
            drawable.setBounds(left, top, left + minWidth, top + minHeight);
        }
    }

    /**
     * Callbacks to the button's owner: onLongPress2 on a long press, and onClick on a release that
     * was not a long press.
     */
    public interface IAbsButtonListener {
        public void onLongPress2(BdVideoAbsButton button, MotionEvent event);

        public void onClick(BdVideoAbsButton button);
    }
}
