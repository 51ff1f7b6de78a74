/*
 * Scrolls a RecyclerView forward by itself in fixed-size segments, and can repeat its items
 * without end. openAutoScroll or a size change calls tryStartScroll, which starts one smooth
 * scroll once both inflated and mReady are true. onScrolled then adds up the distance moved and
 * starts the next segment each time it reaches scrollSpeed, so the motion keeps chaining until
 * paused is set. Every adapter passed in is wrapped in LoopAdapter, which reports
 * Integer.MAX_VALUE items while loopEnabled is on and maps positions back into the real data
 * range.
 */
package com.baidu.student.main.widget.danmu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

public class AutoScrollRecyclerView extends RecyclerView {
    public static String TAG = AutoScrollRecyclerView.class.getSimpleName();

    /**
     * Set only in onFinishInflate within this class; tryStartScroll does nothing while it is
     * false.
     */
    public boolean inflated;
    public ItemClickListener itemClickListener;
    /**
     * Length of one segment in pixels on both axes; the sign is dropped when scrolling, so a
     * negative value still moves forward.
     */
    public int scrollSpeed = 100;
    /**
     * Horizontal distance moved in the current segment; reset to 0 whenever a segment starts or
     * scrolling is paused.
     */
    public int scrollOffset;
    /**
     * Stops onScrolled from chaining a new segment; a segment already running still finishes.
     */
    public boolean paused;
    public boolean loopEnabled = false;
    public IdentityInterpolator interpolator = new IdentityInterpolator();
    public boolean mReady = false;

    //region init
    public AutoScrollRecyclerView(Context context) {
        this(context, null);
    }

    public AutoScrollRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoScrollRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    //endregion

    //region setter
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 开始滚动
     * @param scrollSpeed 每次滑动多少
     */
    public void openAutoScroll(int scrollSpeed) {
        paused = false;
        this.scrollSpeed = scrollSpeed;
        tryStartScroll();
    }

    /**
     * 暂停滚动
     */
    public void pauseScroll() {
        if (!paused) {
            paused = true;
        }
    }

    /**
     * 恢复滚动
     */
    public void resumeScroll() {
        if (paused) {
            paused = false;
        }
        scrollBySpeed();
    }

    /**
     * 是否循环
     * @param loopEnabled true: 循环
     */
    public void setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
        // The item count switches between the real count and Integer.MAX_VALUE, so every item must
        // be rebound.
        getAdapter().notifyDataSetChanged();
        tryStartScroll();
    }

    /**
     * @return true: 设置循环
     */
    public boolean isLoopEnabled() {
        return loopEnabled;
    }

    /**
     * 开始滚动
     */
    private void tryStartScroll() {
        // A segment is already running, so starting another is skipped.
        if (this.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
            return;
        }
        if (inflated && mReady) {
            scrollOffset = 0;
            scrollBySpeed();
        }
    }

    /**
     * 按速度平滑滚动一段
     */
    private void scrollBySpeed() {
        int scrollSpeed = Math.abs(this.scrollSpeed);
        // Linear interpolation keeps the speed steady, so consecutive segments join without
        // slowing at each boundary.
        this.smoothScrollBy(scrollSpeed, scrollSpeed, interpolator);
    }
    //endregion

    //region override
    @Override
    public void swapAdapter(Adapter adapter, boolean removeAndRecycleExistingViews) {
        super.swapAdapter(wrapAdapter(adapter), removeAndRecycleExistingViews);
        mReady = true;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(wrapAdapter(adapter));
        mReady = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Stops segment chaining while the finger is down.
                paused = true;
                break;
            case MotionEvent.ACTION_UP:
                View view = findChildViewUnder(e.getX(), e.getY());
                // A tap on a visible item reports its adapter position, which is the looped
                // position rather than the data index, and leaves paused set; releasing over empty
                // space or a transparent item resumes scrolling.
                if (view != null && view.getAlpha() > 0) {
                    int position = getChildViewHolder(view).getAdapterPosition();
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, view);
                    }
                } else {
                    paused = false;
                    scrollBySpeed();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                paused = false;
                scrollBySpeed();
                break;
        }
        // Consumes every event without calling super, so RecyclerView's own drag scrolling does
        // not run.
        return true;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        tryStartScroll();
    }

    public static boolean isLoopOn(AutoScrollRecyclerView view) {
        return view.loopEnabled;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        inflated = true;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        if (paused) {
            scrollOffset = 0;
            return;
        }
        // 累计的滑动距离达到一段后，继续下一段滚动
        scrollOffset += dx;
        // Example with scrollSpeed 100: dx steps of 40, 35 and 30 sum to 105, which reaches 100,
        // so the offset resets and a new 100-pixel segment starts.
        if (Math.abs(scrollOffset) >= Math.abs(scrollSpeed)) {
            scrollOffset = 0;
            this.scrollBySpeed();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Claims every touch sequence so children never receive touches; onTouchEvent handles taps
        // itself.
        return true;
    }
    //endregion

    private LoopAdapter wrapAdapter(Adapter adapter) {
        return new LoopAdapter<>(this, adapter);
    }

    /**
     * Wraps a real adapter; views, types, ids and binding are delegated after mapping each
     * position into the data range.
     */
    private static class LoopAdapter<VH extends RecyclerView.ViewHolder> extends Adapter<VH> {
        public Adapter<VH> mAdapter;
        public AutoScrollRecyclerView recyclerView;

        public LoopAdapter(AutoScrollRecyclerView recyclerView, Adapter<VH> adapter) {
            this.mAdapter = adapter;
            this.recyclerView = recyclerView;
        }

        @Override
        public VH onCreateViewHolder(ViewGroup viewGroup, int i) {
            return mAdapter.onCreateViewHolder(viewGroup, i);
        }

        @Override
        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            // Registering on the inner adapter too lets its notify calls reach the RecyclerView
            // directly.
            super.registerAdapterDataObserver(observer);
            mAdapter.registerAdapterDataObserver(observer);
        }

        @Override
        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            super.unregisterAdapterDataObserver(observer);
            mAdapter.unregisterAdapterDataObserver(observer);
        }

        @Override
        public void onBindViewHolder(VH vh, int i) {
            mAdapter.onBindViewHolder(vh, toDataPosition(i));
        }

        @Override
        public void setHasStableIds(boolean stableIds) {
            super.setHasStableIds(stableIds);
            mAdapter.setHasStableIds(stableIds);
        }

        @Override
        public int getItemCount() {
            // MAX_VALUE makes the list practically endless; positions past the data size are
            // folded back by toDataPosition.
            return isLooping() ? Integer.MAX_VALUE : mAdapter.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(toDataPosition(position));
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(toDataPosition(position));
        }

        private int toDataPosition(int position) {
            if (isLooping()) {
                return wrapPosition(position);
            } else {
                return position;
            }
        }

        private int wrapPosition(int position) {
            int itemCount = mAdapter.getItemCount();
            // With no data every position maps to 0.
            if (itemCount == 0) {
                return itemCount;
            } else {
                // Example with 3 items: position 7 maps to 7 % 3 = 1, while positions 0 to 2 pass
                // through unchanged.
                return position >= itemCount ? position % itemCount: position;
            }
        }

        private boolean isLooping() {
            return isLoopOn(recyclerView);
        }
    }

    private static class IdentityInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float input) {
            return input;
        }
    }

    interface ItemClickListener {
        void onItemClick(int position, View view);
    }
}
