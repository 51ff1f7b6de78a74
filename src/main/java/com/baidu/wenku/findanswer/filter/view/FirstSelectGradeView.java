/*
 * Shows a list of filter options loaded through FindAnswerFilterShowManager, or a network error
 * view in its place. refreshData checks connectivity, requests the filter items and hands a
 * FilterPackageItem result to FirstSelectGradeListAdapter. Tapping the error view retries by
 * calling refreshData again. A FirstSelectListener passed to this view is forwarded to the
 * adapter.
 */
package com.baidu.wenku.findanswer.filter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.NetworkErrorView;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.filter.adapter.FirstSelectGradeListAdapter;
import com.baidu.wenku.findanswer.filter.manager.FindAnswerFilterShowManager;
import com.baidu.wenku.findanswer.filter.model.entity.FilterPackageItem;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class FirstSelectGradeView extends FrameLayout {
    public RecyclerView recyclerView;
    public FirstSelectGradeListAdapter listAdapter;
    public NetworkErrorView networkErrorView;

    public FirstSelectGradeView(Context context) {
        super(context);
        init(context);
    }

    public FirstSelectGradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FirstSelectGradeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Nothing is loaded here, so the list stays empty until a caller invokes refreshData.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_first_select_grade, this);
        networkErrorView = (NetworkErrorView) findViewById(R.id.search_result_no_net);
        recyclerView = (RecyclerView) findViewById(R.id.find_answer_first_select_listview);
        listAdapter = new FirstSelectGradeListAdapter();
        recyclerView.setAdapter(listAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        networkErrorView.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refreshData();
                    }
                });
    }

    /**
     * Visibility is switched to the list before the request, so the list shows while waiting. The
     * callbacks switch back to the error view if loading fails.
     */
    public void refreshData() {
        if (!NetworkUtils2.isNetworkAvailable(
                ServiceLocator.getInstance().getAppService().getAppContext())) {
            networkErrorView.setVisibility(VISIBLE);
            recyclerView.setVisibility(GONE);
        } else {
            networkErrorView.setVisibility(GONE);
            recyclerView.setVisibility(VISIBLE);
            FindAnswerFilterShowManager.getInstance()
                    .loadFilterItems(
                            new ResultCallback() {
                                @Override
                                public void onSuccess(int state, Object result) {
                                    // Any result that is not a FilterPackageItem, including null,
                                    // is handled the same way as onError.
                                    if (result != null && result instanceof FilterPackageItem) {
                                        FilterPackageItem item = (FilterPackageItem) result;
                                        listAdapter.setData(item);
                                    } else {
                                        networkErrorView.setVisibility(VISIBLE);
                                        recyclerView.setVisibility(GONE);
                                    }
                                }

                                @Override
                                public void onError(int error, Object msg) {
                                    networkErrorView.setVisibility(VISIBLE);
                                    recyclerView.setVisibility(GONE);
                                }
                            });
        }
    }

    /**
     * Forwards the listener to the adapter; this view keeps no reference of its own.
     */
    public void setFirstSelectListener(FirstSelectListener listener) {
        if (listAdapter != null) {
            listAdapter.setFirstSelectListener(listener);
        }
    }

    public interface FirstSelectListener {
        void onFirstSelect(FilterPackageItem.Info selectInfo);
    }
}
