/*
 * Shows up to three business ad entries from AdsManager in a non-scrolling list and routes a
 * tapped entry to its destination URL. A global layout listener calls refresh, which rebuilds the
 * filtered list by dropping entries whose end time has passed and keeping the first three that
 * remain. The filtered list is held in the adList field and handed to the adapter. Item clicks
 * index into that same field, so click positions line up with what was last shown. When nothing
 * survives the filter, the whole widget is set to GONE.
 */
package com.baidu.wenku.adscomponent.business.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.irecyclerview.IRecyclerView;
import com.baidu.wenku.adscomponent.R;
import com.baidu.wenku.adscomponent.business.manager.AdsManager;
import com.baidu.wenku.adscomponent.business.model.BusinessAdEntity;
import com.baidu.wenku.adscomponent.business.view.adapter.BusinessAdWidgetAdapter;
import com.baidu.wenku.base.view.adapter.IAdapter;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.wenku.uniformcomponent.utils.DateTimeUtil;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class BusinessAdWidget extends FrameLayout {
    /**
     * Refilled on every refresh with the entries that passed the filter. The click listener reads
     * from this list, so it must stay in the same order as the data given to the adapter.
     */
    private ArrayList<BusinessAdEntity.UcenterconfEntity.OpEntity> adList = new ArrayList<>();

    private IRecyclerView commonRecycler;
    private BusinessAdWidgetAdapter adapter;

    /**
     * Upper bound on how many entries are shown. Expired entries do not count toward it.
     */
    private static final int MAX_LIST_LENGTH = 3;

    private Context mContext;

    public BusinessAdWidget(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public BusinessAdWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.widget_business_ad, this, true);
        commonRecycler = rootView.findViewById(R.id.common_recycler);
        adapter = new BusinessAdWidgetAdapter(mContext, null);

        // Vertical scrolling is turned off here, so the recycler never scrolls its items
        // vertically itself.
        commonRecycler.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        commonRecycler.setIAdapter(adapter);
        initListener();
    }

    private void initListener() {

        // viewTree更新监听
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A global layout callback fires on every layout pass; the ViewClickUtils check
                // with this key decides which passes trigger a refresh.
                if (!ViewClickUtils.isRepeatedClick(10000, "BusinessAdWidget")) {
                    refresh();
                }
            }
        });

        adapter.setOnItemClickListener(new IAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions past the end of the current filtered list are ignored. This covers a
                // click that arrives after a refresh has shortened the list.
                if (adList.size() > position) {
                    BusinessAdEntity.UcenterconfEntity.OpEntity customadEntity = adList.get(position);

                    if (!TextUtils.isEmpty(customadEntity.mDestUrl)
                            && mContext instanceof Activity) {

                        ServiceLocator.getInstance().getAppService()
                                .route(((Activity) mContext), customadEntity.mDestUrl);

                    }
                    // This runs for every valid position, even when no route happened because the
                    // URL was empty or the context is not an Activity.
                    onAdClicked(customadEntity.mName);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }

    /**
     * Shows the widget and rebinds the adapter when the filtered list has at least one entry. For
     * a null or empty result it hides the whole widget instead.
     */
    public void refresh() {
        List<BusinessAdEntity.UcenterconfEntity.OpEntity> businessList = getAdIllegalList();
        // 重新刷新加载数据
        if (businessList != null && businessList.size() > 0) {
            LogUtils2.d("refresh:...新数据的刷新....：" + businessList.size());
            setVisibility(VISIBLE);
            adapter.setData(businessList);
            adapter.notifyDataSetChanged();
        } else {
            LogUtils2.d("refresh:...数据为空，不显示出来");
            setVisibility(GONE);
        }
    }

    /***
     * 去除不在时间范围内的广告条目,不能超过三个，否则也不显示出来
     */
    private List<BusinessAdEntity.UcenterconfEntity.OpEntity> getAdIllegalList() {
        // 去除已经过期对的广告操作&条目限制
        adList.clear();

        // A null list from the manager is passed on as null, and refresh treats that the same as
        // empty.
        List<BusinessAdEntity.UcenterconfEntity.OpEntity> adList0 = AdsManager.getInstance().getOpList();
        if (adList0 == null) {
            return null;
        }

        int index_i = 0;
        for (BusinessAdEntity.UcenterconfEntity.OpEntity customadEntity : adList0) {
            // The current time in seconds is compared with the parsed end time, and an entry whose
            // end time is at or before now is skipped. For example, with now = 1000 and mEndTime =
            // "1000", the entry is dropped.
            if (System.currentTimeMillis() / 1000 >= DateTimeUtil.parseLong(customadEntity.mEndTime)) {
                continue;
            }
            // The cap is checked before adding, so the loop stops at the fourth unexpired entry.
            // With five live entries, only the first three in manager order are kept.
            if (index_i >= MAX_LIST_LENGTH) {
                break;
            }
            adList.add(customadEntity);
            index_i++;
        }

        // The returned list is the adList field itself, not a separate list.
        return adList;
    }

    private void onAdClicked(String adName) {

    }
}
