/*
 * Fetches the user's word plans and gives the view one flat list: the entries of plan.list, then a
 * "view all" marker entry, then the entries of myplan.list. Successes and failures reach the
 * UnPlanView only while it is set. release clears the view, so replies that arrive afterwards are
 * dropped. Each method first defers to the static $ic hook when the hook returns a result.
 */
package com.baidu.wenku.rememberword.loader;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.rememberword.entity.MyAllPlanEntity;
import com.baidu.wenku.rememberword.entity.MyPlanEntity;
import com.baidu.wenku.rememberword.entity.MyPlanNetEntity;
import com.baidu.wenku.rememberword.listener.UnPlanView;
import com.baidu.wenku.rememberword.request.MyPlanListRequest;

import java.util.ArrayList;
import java.util.List;

public class PlanPresenter {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Set to null by release; every callback checks it before use.
     */
    public UnPlanView planView;

    public PlanPresenter(UnPlanView planView) {
        Interceptable interceptable = $ic;
        // When the hook sets bit 1 of the flag, the hook runs the constructor body and planView is
        // not assigned here.
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{planView};
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.planView = planView;
    }

    public void fetchPlans() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048576, this) != null) {
            return;
        }

        // Each call sends a new request; a call made while an earlier one is pending does not
        // cancel it.
        MyPlanListRequest request = new MyPlanListRequest();
        HttpRequestManager.getInstance().getAsync(request.buildUrl(), request.getParams(),
                new CodedCallback() {

                    @Override
                    public void onSuccess(int errorNo, String responseString) {
                        try {
                            // The plan data sits as a JSON string under the "data" key and is
                            // parsed a second time into MyPlanNetEntity.
                            JSONObject dataObject = JSON.parseObject(responseString);
                            String data = dataObject.getString("data");
                            MyPlanNetEntity planNetEntity = JSON.parseObject(data, MyPlanNetEntity.class);

                            // If "data" yields no entity, no callback is made, neither success nor
                            // failure.
                            if (planNetEntity != null) {
                                List<MyPlanEntity> results = new ArrayList<>();
                                // The marker entry is added only when plan.list has items, so an
                                // empty plan list also means no "view all" entry.
                                if (planNetEntity.plan != null && planNetEntity.plan.list != null && planNetEntity.plan.list.size() > 0) {
                                    results.addAll(planNetEntity.plan.list);

                                    // 用于显示查看所有词汇本
                                    MyAllPlanEntity myAllPlanEntity = new MyAllPlanEntity();
                                    // The marker carries only this display text; the view tells it
                                    // apart from real plans by its type.
                                    myAllPlanEntity.showAllPlanEntity = "查看全部词汇本";
                                    results.add(myAllPlanEntity);
                                }

                                // The myplan entries always come after the marker, so the marker
                                // separates the two groups.
                                if (planNetEntity.myplan != null && planNetEntity.myplan.list != null && planNetEntity.myplan.list.size() > 0) {
                                    results.addAll(planNetEntity.myplan.list);

                                }

                                // The list may be empty when both groups are missing or empty, and
                                // it is still delivered.
                                if (planView != null) {
                                    planView.fetchedUnPlanData(results);
                                }

                            }
                        } catch (Exception e) {
                            // Any parse or cast error during handling is reported as an ordinary
                            // load failure.
                            if (planView != null) {
                                planView.onLoadFail();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, String errorMsg) {
                        // A transport failure is reported the same way as a parse failure, so the
                        // view cannot tell them apart.
                        if (planView != null) {
                            planView.onLoadFail();
                        }
                    }
                });
    }

    public void release() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048577, this) != null) {
            return;
        }

        // Callbacks for requests still in flight then find a null view and do nothing.
        planView = null;
    }
}
