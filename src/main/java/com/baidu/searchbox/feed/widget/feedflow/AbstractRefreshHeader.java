/*
 * Tracks how far the pull-to-refresh header has been pulled and turns changes in that distance
 * into integer state changes, each of which runs a per-state hook and then an optional listener.
 * Callers move the header through offsetTopAndBottom, which keeps the running offset at zero or
 * above and passes the change to onOffset. onOffset compares mActualOffset with the trigger length
 * or the refresh view height and calls changeState, which acts only when the state differs and
 * then runs onStateChange. Each non-constructor method first consults the static $ic hook and runs
 * its own body only when that hook is null or returns null.
 */
package com.baidu.searchbox.feed.widget.feedflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.baidu.android.util.devices.screen.DeviceDensityUtils;
import com.baidu.searchbox.feed.util.FeedLog;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

public abstract class AbstractRefreshHeader extends ViewGroup implements IRefreshState {
    public static Interceptable $ic;
    /**
     * Default sizes in dp; the constructor applies the same values, 33 and 50, as literals.
     */
    public static final int DEFAULT_REFRESH_VIEW_HEIGHT = 33;
    public static final int DEFAULT_TRIGGER_REFRESH_LENGTH = 50;
    public transient FieldHolder $fh;
    /**
     * Running pull distance, kept at zero or above by offsetTopAndBottom; onOffset reads it to
     * choose the next state.
     */
    public int mActualOffset;
    public Context mContext;
    public float mMaxPullHeight;
    /**
     * Value of mActualOffset at the end of the previous offsetTopAndBottom call, used to work out
     * the change passed to onOffset.
     */
    public int mOffset;
    public OnLoadingStateChangeListener mOnStateChangeListener;
    public int mRefreshViewH;
    public int mResultCount;
    /**
     * Current state code, starting at 0; onStateChange runs onInit for 0, onPulling for 1,
     * onReleaseToRefresh for 2, onRefreshing for 3, onGoingHome for 4, onResultShowing for 6,
     * onAnimateToRefresh for 7 and onReleaseToSecond for 9.
     */
    public int mState;
    /**
     * Pull distance that must be exceeded before state 1 moves to 2.
     */
    public float mTriggerRefreshLength;

    public interface OnLoadingStateChangeListener {
        void onStateChange(int i);
    }

    public AbstractRefreshHeader(Context context) {
        this(context, (AttributeSet) null);
    }

    public AbstractRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractRefreshHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mState = 0;
        // Both lengths go through dp2px so that the thresholds are in the same units as
        // mActualOffset; for example, at a density of 3 the trigger length becomes 150.
        this.mRefreshViewH = DeviceDensityUtils.dp2px(getContext(), 33.0f);
        this.mTriggerRefreshLength = DeviceDensityUtils.dp2px(getContext(), 50.0f);
        // Stays zero until setMaxPullHeight is called; this class only stores it and returns it.
        this.mMaxPullHeight = 0.0f;
        this.mContext = context;
    }

    public void setState(int state) {
        Interceptable interceptable = $ic;
        // If the $ic hook is set and returns a non-null result, the assignment is skipped; every
        // method below uses the same guard.
        if (interceptable == null || interceptable.invokeI(1048600, this, state) == null) {
            this.mState = state;
        }
    }

    public int getState() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048581, this)) == null) {
            return this.mState;
        }
        return invokeV.intValue;
    }

    /**
     * The state hooks only write a debug log line by default; a subclass can override them to
     * change how the header looks in each state.
     */
    public void onInit() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048586, this) == null) {
            FeedLog.d("RefreshHeader", "-> onInit");
        }
    }

    public void onPulling() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048588, this) == null) {
            FeedLog.d("RefreshHeader", "-> onPulling");
        }
    }

    public void onReleaseToRefresh() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048590, this) == null) {
            FeedLog.d("RefreshHeader", "-> onReleaseToRefresh");
        }
    }

    public void onRefreshing() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048589, this) == null) {
            FeedLog.d("RefreshHeader", "-> onRefreshing");
        }
    }

    public void onGoingHome() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048585, this) == null) {
            FeedLog.d("RefreshHeader", "-> onGoingHome");
        }
    }

    public void onToShowResult() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048595, this) == null) {
            FeedLog.d("RefreshHeader", "-> onToShowResult");
        }
    }

    public void onResultShowing() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048592, this) == null) {
            FeedLog.d("RefreshHeader", "-> onResultShowing");
        }
    }

    public void onToAutoRefresh() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048594, this) == null) {
            FeedLog.d("RefreshHeader", "-> onToAutoRefresh");
        }
    }

    public void onAnimateToRefresh() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048584, this) == null) {
            FeedLog.d("RefreshHeader", "-> onAnimateToRefresh");
        }
    }

    public void onReleaseToSecond() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048591, this) == null) {
            FeedLog.d("RefreshHeader", "-> onReleaseToSecond");
        }
    }

    public float computeValidOffset(float offset) {
        InterceptResult invokeF;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeF = interceptable.invokeF(1048577, this, offset)) == null) {
            // Limits a negative move to the current pull, so applying the result cannot go below
            // zero; with mActualOffset 40, an offset of -60 returns -40.
            return Math.max(-this.mActualOffset, offset);
        }
        return invokeF.floatValue;
    }

    public void changeState(int newState) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048576, this, newState) == null) {
            // Asking for the current state does nothing, so the hooks and listener run once per
            // transition even though onOffset calls this on every move.
            if (newState != getState()) {
                // The state is stored before the hook runs, so getState inside a hook or the
                // listener already returns newState.
                setState(newState);
                onStateChange(newState);
            }
        }
    }

    public void onStateChange(int state) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048593, this, state) == null) {
            // Codes 5 and 8, and any code not listed, run no hook here but still reach the
            // listener below.
            switch (state) {
                case 0:
                    onInit();
                    break;
                case 1:
                    onPulling();
                    break;
                case 2:
                    onReleaseToRefresh();
                    break;
                case 3:
                    onRefreshing();
                    break;
                case 4:
                    onGoingHome();
                    break;
                case 6:
                    onResultShowing();
                    break;
                case 7:
                    onAnimateToRefresh();
                    break;
                case 9:
                    onReleaseToSecond();
                    break;
            }
            // The listener is optional; it runs after the state hook.
            if (this.mOnStateChangeListener != null) {
                this.mOnStateChangeListener.onStateChange(state);
            }
        }
    }

    public void offsetTopAndBottom(int offset, boolean isDirectlyScroll, int state) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048583, this, new Object[]{Integer.valueOf(offset), Boolean.valueOf(isDirectlyScroll), Integer.valueOf(state)}) == null) {
            int mayBeOffset = this.mActualOffset;
            // Never let the accumulated offset drop below zero.
            if (offset + mayBeOffset < 0) {
                offset = -mayBeOffset;
            }
            this.mActualOffset = mayBeOffset + offset;
            // This is the change since the last call, and mOffset is then brought up to date for
            // the next one.
            int differ = this.mActualOffset - this.mOffset;
            this.mOffset = this.mActualOffset;
            // The state check runs before invalidate, so the redraw already uses the new state.
            onOffset(differ, isDirectlyScroll, state);
            invalidate();
        }
    }

    /**
     * The offset argument is not used: the next state depends only on the state passed in and the
     * total mActualOffset.
     */
    public void onOffset(int offset, boolean isDirectlyScroll, int state) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048587, this, new Object[]{Integer.valueOf(offset), Boolean.valueOf(isDirectlyScroll), Integer.valueOf(state)}) == null) {
            switch (state) {
                case 0:
                    // Any pull above zero moves state 0 to pulling.
                    if (this.mActualOffset > 0) {
                        changeState(1);
                        return;
                    }
                    return;
                case 1:
                    // With a trigger length of 150, an offset of 151 moves to state 2 and an
                    // offset of 0 returns to state 0; in state 2, falling back to 150 or less
                    // returns to state 1.
                    if (this.mActualOffset > this.mTriggerRefreshLength) {
                        changeState(2);
                        return;
                    } else if (this.mActualOffset == 0) {
                        changeState(0);
                        return;
                    } else {
                        return;
                    }
                case 2:
                    if (this.mActualOffset <= this.mTriggerRefreshLength) {
                        changeState(1);
                        return;
                    }
                    return;
                case 5:
                    // State 5 becomes 6 once the offset has shrunk to the refresh view height or
                    // below.
                    if (this.mActualOffset <= getRefreshViewH()) {
                        changeState(6);
                        return;
                    }
                    return;
                case 6:
                    // From state 6, pulling past the refresh view height starts a new pull as
                    // state 1, and an offset of zero resets to state 0.
                    if (this.mActualOffset > getRefreshViewH()) {
                        changeState(1);
                        return;
                    } else if (this.mActualOffset == 0) {
                        changeState(0);
                        return;
                    } else {
                        return;
                    }
                case 7:
                    // State 7 becomes refreshing once the offset reaches the refresh view height.
                    if (this.mActualOffset >= getRefreshViewH()) {
                        changeState(3);
                        return;
                    }
                    return;
                case 8:
                    // State 8 becomes refreshing on any offset call, whatever the distance.
                    changeState(3);
                    return;
                case 9:
                    // State 9 resets at zero and falls back to pulling once the offset is below
                    // the trigger length.
                    if (this.mActualOffset == 0) {
                        changeState(0);
                        return;
                    } else if (this.mActualOffset < this.mTriggerRefreshLength) {
                        changeState(1);
                        return;
                    } else {
                        return;
                    }
                default:
                    return;
            }
        }
    }

    public float getTriggerRefreshLength() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048582, this)) == null) {
            return this.mTriggerRefreshLength;
        }
        return invokeV.floatValue;
    }

    public void setTriggerRefreshLength(float triggerRefreshLength) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeF(1048601, this, triggerRefreshLength) == null) {
            this.mTriggerRefreshLength = triggerRefreshLength;
        }
    }

    public int getRefreshViewH() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048579, this)) == null) {
            return this.mRefreshViewH;
        }
        return invokeV.intValue;
    }

    public void setRefreshViewH(int refreshViewH) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048598, this, refreshViewH) == null) {
            this.mRefreshViewH = refreshViewH;
        }
    }

    public float getMaxPullHeight() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048578, this)) == null) {
            return this.mMaxPullHeight;
        }
        return invokeV.floatValue;
    }

    public void setMaxPullHeight(float maxPullHeight) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeF(1048596, this, maxPullHeight) == null) {
            this.mMaxPullHeight = maxPullHeight;
        }
    }

    public int getResultCount() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048580, this)) == null) {
            // Only stored and returned here; nothing else in this class reads it.
            return this.mResultCount;
        }
        return invokeV.intValue;
    }

    public void setResultCount(int resultCount) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048599, this, resultCount) == null) {
            this.mResultCount = resultCount;
        }
    }

    public void setOnStateChangeListener(OnLoadingStateChangeListener listener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048597, this, listener) == null) {
            // Passing null stops notifications, because onStateChange checks for null before
            // calling the listener.
            this.mOnStateChangeListener = listener;
        }
    }
}
