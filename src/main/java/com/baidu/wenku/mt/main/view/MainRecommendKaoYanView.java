/*
 * Shows a title and a three-column, non-scrolling grid of recommended documents, with a "change"
 * link that routes elsewhere. setData stores the bean, fills the title and adapter, and hides the
 * view when the list is null or empty. The change link carries a red dot that is driven by the
 * "kao_yan_red_point_show" preference. The dot is read once during inflation and cleared for good
 * after a change tap that passes all checks, which also calls checkDocPermission with the bean's
 * router.
 */
package com.baidu.wenku.mt.main.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.mt.R;
import com.baidu.wenku.mt.main.adapter.DocRecommentAdapter;
import com.baidu.wenku.mt.main.adapter.SpecTopDecoration;
import com.baidu.wenku.mt.main.entity.HomeRecommentEntity;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

public class MainRecommendKaoYanView extends ConstraintLayout implements View.OnClickListener {

    public WKTextView titleView;
    public WKTextView changeView;
    public RecyclerView recyclerView;
    public DocRecommentAdapter adapter;
    /**
     * Kept so onClick can read router; it stays null until setData is called, and setData(null)
     * stores null again.
     */
    public HomeRecommentEntity.DataBean.KaoYanBean kaoYanData;

    public MainRecommendKaoYanView(Context context) {
        super(context);
        initView(context);
    }

    public MainRecommendKaoYanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MainRecommendKaoYanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_recommed_kaoyan, this, true);
        titleView = (WKTextView) findViewById(R.id.tv_doc_title);
        changeView = (WKTextView) findViewById(R.id.tv_doc_change);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_recomment_doc);
        changeView.setOnClickListener(this);

        // The adapter starts with no data and is filled only through setData.
        adapter = new DocRecommentAdapter(getContext(), null);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                // Vertical scrolling is turned off, so the grid does not scroll on its own.
                return false;
            }
        };
        // A 10 dp spacing value is converted to pixels before being passed to the decoration.
        recyclerView.addItemDecoration(new SpecTopDecoration(DeviceInfoUtils.dp2px(10.0F)));
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // The preference is read only here, so a change made by another instance is not seen until
        // this view is created again.
        updateChangeIcon(isRedPointShown());
    }

    public void setTopTitle(boolean isShow) {
        // Passing true hides both the title and the change link, and false shows them; the padding
        // is cleared either way.
        titleView.setVisibility(isShow ? GONE : VISIBLE);
        changeView.setVisibility(isShow ? GONE : VISIBLE);
        setPadding(0, 0, 0, 0);
    }

    public void setData(HomeRecommentEntity.DataBean.KaoYanBean kaoYan) {
        kaoYanData = kaoYan;
        // A missing or empty list hides the whole view, but the bean is still stored for onClick.
        if (kaoYan != null && kaoYan.list != null && kaoYan.list.size() > 0) {
            if (!TextUtils.isEmpty(kaoYan.title)) {
                titleView.setText(kaoYan.title);
            }
            adapter.setData(kaoYan.list, "50600");
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * The default of true means the dot shows until the first change tap that passes all checks.
     */
    private boolean isRedPointShown() {
        return SharedPreferenceCache.getInstance(getContext().getApplicationContext()).getBoolean("kao_yan_red_point_show", true);
    }

    private void hideRedPoint() {
        SharedPreferenceCache.getInstance(getContext().getApplicationContext()).putBoolean("kao_yan_red_point_show", false);
    }

    // shows or removes the red dot drawn at the end of the "change" text
    private void updateChangeIcon(boolean isShowPoint) {
        changeView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, isShowPoint ? R.drawable.shape_circle_fa3622_7dp : 0, 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_doc_change) {
            // All three conditions must hold; otherwise the tap does nothing, and the dot and the
            // preference stay as they are.
            if (kaoYanData != null && !TextUtils.isEmpty(kaoYanData.router) && v.getContext() instanceof Activity) {
                BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission((Activity) v.getContext(), kaoYanData.router);
                CtjManager.getInstance().addAct("50599");
                // The icon is updated right away, and the flag is saved so that new instances also
                // start without the dot.
                updateChangeIcon(false);
                hideRedPoint();
            }
        }
    }
}
