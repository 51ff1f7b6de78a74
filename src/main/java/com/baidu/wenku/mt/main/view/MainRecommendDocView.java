/*
 * Shows a titled three-column grid of recommended documents and a change button that carries a red
 * dot when the feed's document version is newer than the one stored in shared preferences.
 * setDataAndListener must run first: it stores the entity and listener, fills the adapter and
 * decides whether the view is shown. onClick later reads both fields back to notify the listener,
 * send tracking events and save the version, which clears the dot on later loads.
 */
package com.baidu.wenku.mt.main.view;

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
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

import java.util.List;

/**
 * 首页推荐资料
 */
public class MainRecommendDocView extends ConstraintLayout implements View.OnClickListener {

    public static final String ITEM_SHOW_TYPE_KAO_YAN = "考研";
    public static final String ITEM_SHOW_TYPE_6_LEVEL = "六级";
    public static final String ITEM_SHOW_TYPE_4_LEVEL = "四级";

    public WKTextView titleView;
    public WKTextView changeView;
    public RecyclerView recyclerView;

    public HomeRecommentEntity recommendEntity;
    public DocRecommentAdapter adapter;
    public OnChangeClickListener changeClickListener;

    public MainRecommendDocView(Context context) {
        super(context);
        initView(context);
    }

    public MainRecommendDocView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MainRecommendDocView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called from every constructor; inflates the layout into this view with attach set to true
     * and wires the change button, so the view fields are non-null once construction ends.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_recommed_doc, this, true);
        titleView = findViewById(R.id.tv_doc_title);
        changeView = findViewById(R.id.tv_doc_change);
        recyclerView = findViewById(R.id.recycler_recomment_doc);
        changeView.setOnClickListener(this);

        // Starts with no items; the list arrives later through setDataAndListener.
        adapter = new DocRecommentAdapter(getContext(), null);
        // Three columns with vertical scrolling turned off, so the grid does not scroll on its own
        // and all rows are laid out in place.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        recyclerView.addItemDecoration(new SpecTopDecoration(DeviceInfoUtils.dp2px(10.0F)));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * When isFold is true the title and change button are hidden, otherwise both are shown;
     * padding is cleared in either case.
     */
    public void setTopTitle(boolean isFold) {
        titleView.setVisibility(isFold ? GONE : VISIBLE);
        changeView.setVisibility(isFold ? GONE : VISIBLE);
        setPadding(0, 0, 0, 0);
    }

    public void setDataAndListener(HomeRecommentEntity recommentEntity, OnChangeClickListener changeClickListener) {
        this.recommendEntity = recommentEntity;
        this.changeClickListener = changeClickListener;
        // Hides the whole view when any link in the chain is null or the list is empty; otherwise
        // the view is made visible.
        if (recommentEntity != null && recommentEntity.data != null && recommentEntity.data.doc != null
                && recommentEntity.data.doc.list != null && recommentEntity.data.doc.list.size() > 0) {
            // An empty title keeps whatever text the title view already had.
            if (!TextUtils.isEmpty(recommentEntity.data.doc.title)) {
                titleView.setText(recommentEntity.data.doc.title);
            }
            adapter.setData(recommentEntity.data.doc.list, "");
            setChangeIconVisible(hasNewDocVersion(recommentEntity));
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The dot is hidden before anything else, so it disappears even when no entity was set.
        if (v.getId() == R.id.tv_doc_change) {
            setChangeIconVisible(false);
            if (changeClickListener != null) {
                changeClickListener.onChangeClick();
            }
            CtjManager.getInstance().addAct("50502");
            if (recommendEntity != null && recommendEntity.data != null && recommendEntity.data.doc != null) {
                // saveDocVersion ignores versions of zero or below, so such versions never clear
                // the dot on later loads.
                saveDocVersion(recommendEntity.data.doc.version);
                // More than two items are needed because the event reads the doc IDs at indices 0,
                // 1 and 2.
                if (recommendEntity.data.doc.list != null && recommendEntity.data.doc.list.size() > 2) {
                    List<HomeRecommentEntity.DataBean.DocBean.ListBean> docList = recommendEntity.data.doc.list;
                    CtjManager.getInstance().addAct("50392", "act_id",
                            "50392",
                            "docId0", docList.get(0).docId,
                            "docId1", docList.get(1).docId,
                            "docId2", docList.get(2).docId);
                }
            }
            EventTracker.INSTANCE.createEvent("recommendMaterials", "clk", "more").onEvent("6156");
        }
    }

    // 资料版本高于已记录的版本时显示红点
    private boolean hasNewDocVersion(HomeRecommentEntity recommentEntity) {
        // With nothing stored the baseline is 0, so any positive version shows the dot; for
        // example stored 3 and incoming 4 gives true, and once a click stores 4 the same feed
        // gives 4 > 4, which is false.
        return recommentEntity != null && recommentEntity.data != null && recommentEntity.data.doc != null
                && recommentEntity.data.doc.version > SharedPreferenceCache.getInstance(getContext().getApplicationContext()).getInt(
                        "main_doc_red_point_version", 0);
    }

    private void saveDocVersion(int version) {
        if (version > 0) {
            SharedPreferenceCache.getInstance(
                    getContext().getApplicationContext()).putInt("main_doc_red_point_version", version);
        }
    }

    /**
     * Sets only the end (relative) drawable; resource 0 removes it, and the start, top and bottom
     * slots are always left empty.
     */
    private void setChangeIconVisible(boolean visible) {
        changeView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, visible ? R.drawable.shape_circle_fa3622_7dp : 0, 0);
    }

    /**
     * Callback fired when the change button is clicked, after the red dot has been hidden.
     */
    public interface OnChangeClickListener {
        void onChangeClick();
    }
}
