/*
 * Shows a grade list in a RecyclerView, filled from OnlineClassFilterShowManager, and switches to
 * a network error view when the device is offline, the load fails or the result is unusable.
 * Construction only inflates and wires the views; nothing loads until refreshData is called,
 * either by the owner or by tapping the error view to retry. Grade picks reach the caller through
 * a FirstSelectListener that is handed straight to the adapter.
 */
package com.baidu.wenku.onlineclass.filter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.NetworkErrorView;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.onlineclass.filter.adapter.FirstSelectGradeListAdapter;
import com.baidu.wenku.onlineclass.filter.manager.OnlineClassFilterShowManager;
import com.baidu.wenku.onlineclass.filter.model.entity.FilterPackageItem;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class FirstSelectGradeView extends FrameLayout {
    public RecyclerView recyclerView;
    public NetworkErrorView networkErrorView;
    public FirstSelectGradeListAdapter adapter;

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

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_first_select_grade, this);
        networkErrorView = findViewById(R.id.search_result_no_net);
        recyclerView = findViewById(R.id.find_answer_first_select_listview);
        // The adapter is created during construction, so setFirstSelectListener finds it non-null
        // afterwards.
        this.adapter = new FirstSelectGradeListAdapter();
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Tapping the error view retries the whole load, including the network check.
        networkErrorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshData();
            }
        });
    }

    public void refreshData() {
        // The network check runs first, so when offline no request is made and only the error view
        // shows.
        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            networkErrorView.setVisibility(VISIBLE);
            recyclerView.setVisibility(GONE);
        } else {
            networkErrorView.setVisibility(GONE);
            recyclerView.setVisibility(VISIBLE);
            // The list is made visible before the load returns; it keeps its old data until
            // onSuccess replaces it.
            OnlineClassFilterShowManager.getInstance().loadFilterData(new ResultCallback() {
                @Override
                public void onSuccess(int code, Object result) {
                    // A result that is not a FilterPackageItem, null included, is handled like an
                    // error and hides the list.
                    if (result != null && result instanceof FilterPackageItem) {
                        FilterPackageItem filterPackageItem = (FilterPackageItem) result;
                        adapter.setData(filterPackageItem);
                    } else {
                        networkErrorView.setVisibility(VISIBLE);
                        recyclerView.setVisibility(GONE);
                    }
                }

                @Override
                public void onError(int code, Object result) {
                    networkErrorView.setVisibility(VISIBLE);
                    recyclerView.setVisibility(GONE);
                }
            });
        }
    }

    public void setFirstSelectListener(FirstSelectListener firstSelectListener) {
        // The listener is not stored here; it lives only in the adapter, which fires it when a
        // grade is picked.
        if (adapter != null) {
            this.adapter.setFirstSelectListener(firstSelectListener);
        }
    }

    public interface FirstSelectListener {
        /**
         * Receives the FilterPackageItem.Info of the grade the user chose.
         */
        void onGradeSelected(FilterPackageItem.Info grade);
    }
}
