/*
 * Shows caller-supplied views in a vertical container, in the order they were registered.
 * addHeaderChild only stores a view in a list. update clears the container, calls update on each
 * HeaderChild and re-adds every stored view, so a view appears only after the next update. Font
 * size changes reach only the HeaderChild views currently inside the container.
 */
package com.baidu.searchbox.feed.widget.feedflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.searchbox.feed.core.R;
import com.baidu.searchbox.feed.template.FeedLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class FeedHeaderView extends FeedLinearLayout {
    public List<View> headerChildren;
    public LinearLayout mContainer;
    public Context mContext;

    public static interface HeaderChild {
        void onFontSizeChanged(int i);

        void update();
    }

    public FeedHeaderView(Context context) {
        this(context, null);
    }

    public FeedHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initLayout(context);
    }

    private void initLayout(Context context) {
        // Inflated with attachToRoot true; this view and the inner container are then both given
        // full width and content height.
        LayoutInflater.from(context).inflate(R.layout.feed_header_view, this, true);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.mContainer = (LinearLayout) findViewById(R.id.header_container);
        this.mContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void update() {
        // Clearing first lets update run repeatedly without duplicating rows; a view listed twice
        // would still be added twice, and Android rejects adding a view that already has a parent.
        this.mContainer.removeAllViews();
        if (this.headerChildren != null && this.headerChildren.size() > 0) {
            for (View v : this.headerChildren) {
                if (v instanceof HeaderChild) {
                    ((HeaderChild) v).update();
                }
                this.mContainer.addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    public void onFontSizeChanged(int newSize) {
        if (this.mContainer != null && this.mContainer.getChildCount() > 0) {
            // Walks the container's current children rather than headerChildren, so views
            // registered but not yet shown by update are not notified.
            for (int i = 0; i < this.mContainer.getChildCount(); i++) {
                if (this.mContainer.getChildAt(i) instanceof HeaderChild) {
                    ((HeaderChild) this.mContainer.getChildAt(i)).onFontSizeChanged(newSize);
                }
            }
        }
    }

    public void addHeaderChild(View view) {
        if (this.headerChildren == null) {
            // The list is created on first use and keeps duplicates; nothing is displayed until
            // update runs.
            this.headerChildren = new ArrayList(2);
        }
        this.headerChildren.add(view);
    }
}
