// Stand-in for irecyclerview's IRecyclerView: a RecyclerView with a pull-to-refresh header, header
// and footer containers and a load-more footer around the adapter that setIAdapter is given.
package com.aspsine.irecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class IRecyclerView extends RecyclerView {
    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_SWIPING = 1;
    private static final int STATUS_RELEASE_TO_REFRESH = 2;
    private static final int STATUS_REFRESHING = 3;

    private int status = STATUS_DEFAULT;
    private boolean refreshEnabled;
    private boolean loadMoreEnabled;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;

    private FrameLayout refreshHeaderContainer;
    private LinearLayout headerViewContainer;
    private LinearLayout footerViewContainer;
    private FrameLayout loadMoreFooterContainer;
    private View refreshHeaderView;
    private View loadMoreFooterView;
    private Adapter<?> innerAdapter;
    private float lastY = -1;

    public IRecyclerView(Context context) {
        this(context, null);
    }

    public IRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
            }
        });
    }

    private void checkLoadMore() {
        LayoutManager layoutManager = getLayoutManager();
        if (!loadMoreEnabled || status != STATUS_DEFAULT || onLoadMoreListener == null || layoutManager == null) {
            return;
        }
        int last = -1;
        if (layoutManager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            for (int p : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, p);
            }
        }
        int visible = layoutManager.getChildCount();
        int total = layoutManager.getItemCount();
        if (visible > 0 && last >= total - 1 && total > visible) {
            onLoadMoreListener.onLoadMore();
        }
    }

    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
        ensureLoadMoreFooterContainer();
        loadMoreFooterContainer.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing && status == STATUS_DEFAULT && refreshEnabled && refreshHeaderView != null) {
            int height = measuredHeaderHeight();
            trigger().onStart(true, height, height);
            setHeaderHeight(height);
            trigger().onMove(false, true, height);
            startRefresh();
        } else if (!refreshing && status == STATUS_REFRESHING) {
            trigger().onComplete();
            resetHeader();
        }
    }

    private void startRefresh() {
        status = STATUS_REFRESHING;
        trigger().onRelease();
        trigger().onRefresh();
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    private void resetHeader() {
        setHeaderHeight(0);
        status = STATUS_DEFAULT;
        trigger().onReset();
    }

    private RefreshTrigger trigger() {
        if (refreshHeaderView instanceof RefreshTrigger) {
            return (RefreshTrigger) refreshHeaderView;
        }
        return NO_TRIGGER;
    }

    private int measuredHeaderHeight() {
        ViewGroup.LayoutParams lp = refreshHeaderView.getLayoutParams();
        if (lp != null && lp.height > 0) {
            return lp.height;
        }
        refreshHeaderView.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 0), MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return refreshHeaderView.getMeasuredHeight();
    }

    private void setHeaderHeight(int height) {
        ensureRefreshHeaderContainer();
        ViewGroup.LayoutParams lp = refreshHeaderContainer.getLayoutParams();
        if (lp == null) {
            lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        lp.height = height;
        refreshHeaderContainer.setLayoutParams(lp);
    }

    private int headerHeight() {
        ViewGroup.LayoutParams lp = refreshHeaderContainer == null ? null : refreshHeaderContainer.getLayoutParams();
        return lp == null ? 0 : Math.max(lp.height, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!refreshEnabled || refreshHeaderView == null || status == STATUS_REFRESHING) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) {
                    lastY = e.getY();
                }
                float dy = e.getY() - lastY;
                lastY = e.getY();
                boolean atTop = !canScrollVertically(-1);
                if (atTop && (dy > 0 || headerHeight() > 0)) {
                    int full = measuredHeaderHeight();
                    if (status == STATUS_DEFAULT) {
                        status = STATUS_SWIPING;
                        trigger().onStart(false, full, full);
                    }
                    // Half the finger's travel, like a rubber band.
                    int height = Math.max(0, headerHeight() + (int) (dy / 2));
                    setHeaderHeight(height);
                    trigger().onMove(false, false, height);
                    status = height >= full ? STATUS_RELEASE_TO_REFRESH : STATUS_SWIPING;
                    if (height > 0) {
                        return true;
                    }
                    status = STATUS_DEFAULT;
                    trigger().onReset();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (status == STATUS_RELEASE_TO_REFRESH) {
                    setHeaderHeight(measuredHeaderHeight());
                    startRefresh();
                    return true;
                } else if (status == STATUS_SWIPING) {
                    resetHeader();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    public void setRefreshHeaderView(View view) {
        ensureRefreshHeaderContainer();
        if (refreshHeaderView != null) {
            refreshHeaderContainer.removeView(refreshHeaderView);
        }
        refreshHeaderView = view;
        if (view != null) {
            refreshHeaderContainer.addView(view);
        }
    }

    public void setLoadMoreFooterView(View view) {
        ensureLoadMoreFooterContainer();
        if (loadMoreFooterView != null) {
            loadMoreFooterContainer.removeView(loadMoreFooterView);
        }
        loadMoreFooterView = view;
        if (view != null) {
            loadMoreFooterContainer.addView(view);
        }
    }

    public View getLoadMoreFooterView() {
        return loadMoreFooterView;
    }

    public LinearLayout getHeaderContainer() {
        ensureHeaderViewContainer();
        return headerViewContainer;
    }

    public LinearLayout getFooterContainer() {
        ensureFooterViewContainer();
        return footerViewContainer;
    }

    public void addHeaderView(View view) {
        ensureHeaderViewContainer();
        headerViewContainer.addView(view);
        if (getAdapter() != null) {
            getAdapter().notifyItemChanged(1);
        }
    }

    public void addFooterView(View view) {
        ensureFooterViewContainer();
        footerViewContainer.addView(view);
        if (getAdapter() != null) {
            getAdapter().notifyItemChanged(getAdapter().getItemCount() - 2);
        }
    }

    public void setIAdapter(Adapter adapter) {
        ensureRefreshHeaderContainer();
        ensureHeaderViewContainer();
        ensureFooterViewContainer();
        ensureLoadMoreFooterContainer();
        innerAdapter = adapter;
        setAdapter(new WrapperAdapter(adapter));
    }

    public Adapter getIAdapter() {
        return innerAdapter;
    }

    private void ensureRefreshHeaderContainer() {
        if (refreshHeaderContainer == null) {
            refreshHeaderContainer = new FrameLayout(getContext());
            refreshHeaderContainer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }
    }

    private void ensureHeaderViewContainer() {
        if (headerViewContainer == null) {
            headerViewContainer = new LinearLayout(getContext());
            headerViewContainer.setOrientation(LinearLayout.VERTICAL);
            headerViewContainer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void ensureFooterViewContainer() {
        if (footerViewContainer == null) {
            footerViewContainer = new LinearLayout(getContext());
            footerViewContainer.setOrientation(LinearLayout.VERTICAL);
            footerViewContainer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void ensureLoadMoreFooterContainer() {
        if (loadMoreFooterContainer == null) {
            loadMoreFooterContainer = new FrameLayout(getContext());
            loadMoreFooterContainer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private static final RefreshTrigger NO_TRIGGER = new RefreshTrigger() {
        @Override
        public void onStart(boolean automatic, int headerHeight, int finalHeight) {
        }

        @Override
        public void onMove(boolean finished, boolean automatic, int moved) {
        }

        @Override
        public void onRefresh() {
        }

        @Override
        public void onRelease() {
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onReset() {
        }
    };

    /** Puts the refresh header and header container before the items, the footers after them. */
    private class WrapperAdapter extends Adapter<ViewHolder> {
        private static final int REFRESH_HEADER = Integer.MIN_VALUE;
        private static final int HEADER = Integer.MIN_VALUE + 1;
        private static final int FOOTER = Integer.MAX_VALUE - 1;
        private static final int LOAD_MORE_FOOTER = Integer.MAX_VALUE;

        @SuppressWarnings("rawtypes")
        private final Adapter adapter;

        WrapperAdapter(Adapter<?> adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + 2, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + 2, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + 2, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + 2, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount() + 4;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return REFRESH_HEADER;
            } else if (position == 1) {
                return HEADER;
            } else if (position == getItemCount() - 2) {
                return FOOTER;
            } else if (position == getItemCount() - 1) {
                return LOAD_MORE_FOOTER;
            }
            return adapter.getItemViewType(position - 2);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case REFRESH_HEADER:
                    return new ContainerHolder(detach(refreshHeaderContainer));
                case HEADER:
                    return new ContainerHolder(detach(headerViewContainer));
                case FOOTER:
                    return new ContainerHolder(detach(footerViewContainer));
                case LOAD_MORE_FOOTER:
                    return new ContainerHolder(detach(loadMoreFooterContainer));
                default:
                    return adapter.onCreateViewHolder(parent, viewType);
            }
        }

        private View detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position > 1 && position < getItemCount() - 2) {
                adapter.onBindViewHolder(holder, position - 2);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) layoutManager;
                final GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (position <= 1 || position >= getItemCount() - 2) {
                            return grid.getSpanCount();
                        }
                        return lookup != null ? lookup.getSpanSize(position - 2) : 1;
                    }
                });
            }
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            int position = holder.getAdapterPosition();
            if (position <= 1 || position >= getItemCount() - 2) {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                }
            } else {
                adapter.onViewAttachedToWindow(holder);
            }
        }
    }

    private static class ContainerHolder extends ViewHolder {
        ContainerHolder(View itemView) {
            super(itemView);
        }
    }
}
