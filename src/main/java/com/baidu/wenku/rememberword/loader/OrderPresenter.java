/*
 * Backs a sort-order and paging choice for a word plan: it builds three sort-order entries from
 * string resources, turns a word total into "pageSize&pageCount" strings, and sends a plan update
 * request whose outcome it reports to a RequestCallback. loadOrders waits one second on a Handler
 * made in the constructor before it parses the reply. On status code 0 it notifies the view
 * through refreshData, broadcasts an event and, for some request types, clears a stored plan; any
 * other code goes to onRequestFail. Every method first offers its call to the static $ic hook and,
 * when the hook returns a result, uses that instead of its own body.
 */
package com.baidu.wenku.rememberword.loader;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.rememberword.R;
import com.baidu.wenku.rememberword.callback.RequestCallback;
import com.baidu.wenku.rememberword.entity.OrderEntity;
import com.baidu.wenku.rememberword.manger.WordPlanStore;
import com.baidu.wenku.rememberword.request.UpdatePlanRequest;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderPresenter {
    /**
     * Shared by all instances; while it is null, every method simply runs its own body.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Also used as the Context in the constructor, so the object passed in must be both a
     * RequestCallback and a Context.
     */
    public RequestCallback orderView;
    public List<Integer> pageSizes;
    public Context mContext;
    public List<String> orderNames;
    /**
     * Built from orderNames, so the positions used by getIndex line up with the names in
     * orderNames.
     */
    public List<OrderEntity> orders;
    public Handler mHandler;

    public OrderPresenter(RequestCallback orderView) {
        Interceptable interceptable = $ic;
        // When the hook sets bit 1 of the flag, the hook runs the whole constructor body and the
        // fields below are left unset here.
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{orderView};
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.orderView = orderView;
        this.pageSizes = Arrays.asList(10, 15, 20, 25, 30);
        // Throws ClassCastException if the callback is not a Context, before any field after
        // orderView is assigned.
        this.mContext = (Context) orderView;
        this.orderNames = Arrays.asList(mContext.getString(R.string.a_z_order),
                mContext.getString(R.string.random_order),
                mContext.getString(R.string.z_a_order));
        this.orders = OrderEntity.newInstance(orderNames);

        // The no-argument Handler binds to the constructing thread's Looper, so the presenter must
        // be created on a thread that has one, such as the UI thread.
        this.mHandler = new Handler();
    }

    public void loadOrders(int index, String modeCode, String planId, int type,
                           String indexes, int plan) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeCommon(1048576, this,
                new Object[]{Integer.valueOf(index), modeCode, planId, Integer.valueOf(type), indexes, Integer.valueOf(plan)}) != null) {
            return;
        }

        UpdatePlanRequest request = new UpdatePlanRequest(modeCode, planId, type, indexes, plan);
        HttpRequestManager.getInstance().getAsync(request.buildUrl(), request.getParams(),
                new CodedCallback() {
                    @Override
                    public void onSuccess(int errorNo, String responseString) {
                        try {
                            // An empty reply produces no callback at all, so the view gets neither
                            // success nor failure.
                            if (!TextUtils.isEmpty(responseString)) {
                                // The parse and callbacks run one second later on mHandler's
                                // thread, not on the network callback's thread.
                                OrderPresenter.this.mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            JSONObject object = JSON.parseObject(responseString);
                                            // A reply without a "status" object causes a
                                            // NullPointerException that the catch below only
                                            // prints, so the view is not told.
                                            JSONObject statusObj = (JSONObject) object.get("status");
                                            int code = statusObj.getIntValue("code");
                                            if (code == 0) {
                                                // The index passed to loadOrders is handed back
                                                // unchanged to onRequestSuccess.
                                                OrderPresenter.this.refreshData(index);

                                                // Carries no payload; listeners only learn that the
                                                // update succeeded.
                                                Event makeSetIndexesEvent = new Event(145, null);
                                                EventDispatcher.getInstance().sendEvent(makeSetIndexesEvent);

                                                // Only request types 2 and 3 discard the locally
                                                // stored plan for planId; other types keep it.
                                                if (type == 2 || type == 3) {
                                                    WordPlanStore.clearWordPlan(planId);
                                                }
                                            } else {
                                                // The server's non-zero status code is forwarded as
                                                // is.
                                                OrderPresenter.this.onRequestFail(code);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, 1000L);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, String errorMsg) {
                        super.onFailure(errorNo, errorMsg);
                        // A transport failure shows a fixed toast only; orderView is not told
                        // about it.
                        WenkuToast.show("请重新制定");
                    }
                });
    }

    @SuppressWarnings("unchecked")
    public List<OrderEntity> getOrders() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048578, this);
            if (result != null) {
                return (List<OrderEntity>) result.objValue;
            }
        }
        return orders;

    }

    @SuppressWarnings("unchecked")
    public List<String> getOrderNames() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048579, this);
            if (result != null) {
                return (List<String>) result.objValue;
            }
        }
        return orderNames;

    }

    /**
     * Scans every entry and keeps the last match, so duplicate names resolve to the later
     * position; with no match the result is 0, the same as a match at position 0.
     */
    public int getIndex(String order) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(1048581, this, order);
            if (result != null) {
                return result.intValue;
            }
        }
        int index = 0;
        for (int i = 0; i < orders.size(); i++) {
            if (TextUtils.equals(orders.get(i).order, order)) {
                index = i;
            }
        }
        return index;

    }

    /**
     * Same scan as the String overload but compares orderIndex; the last match wins and no match
     * gives 0.
     */
    public int getIndex(int orderIndex) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeI(1048580, this, orderIndex);
            if (result != null) {
                return result.intValue;
            }
        }
        int index = 0;
        for (int i = 0; i < orders.size(); i++) {
            if (orders.get(i).orderIndex == orderIndex) {
                index = i;
            }
        }
        return index;

    }

    /**
     * For total 47 the result is "10&5", "15&4", "20&3", "25&2", "30&2", one string per entry of
     * pageSizes in order.
     */
    @SuppressWarnings("unchecked")
    public List<String> buildPageParams(int total) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeI(1048582, this, total);
            if (result != null) {
                return (List<String>) result.objValue;
            }
        }
        List<String> pages = new ArrayList<>();
        for (int pageSize : pageSizes) {

            // With a null orderView nothing is added, so the method returns an empty list.
            if (orderView != null) {
                pages.add(pageSize + "&" + (int) Math.ceil((float) total / pageSize));
            }
        }

        return pages;

    }

    /**
     * Uses float division then rounds up: pageSize 15 and total 32 give 32/15 ≈ 2.13, so the
     * result is "15&3"; total 0 gives "15&0". pageSize is expected to be positive.
     */
    public String buildPageParam(int pageSize, int total) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeII(1048577, this, pageSize, total);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        int pageNum = (int) Math.ceil(total / (float) pageSize);
        return pageSize + "&" + pageNum;

    }

    private void refreshData(final int index) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeI(65542, this, index) != null) {
            return;
        }

        // Hands the callback to the UI thread through TaskExecutor2, and checks orderView when the
        // task runs rather than when it is posted.
        TaskExecutor2.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (orderView != null) {
                    orderView.onRequestSuccess(index);
                }
            }
        });
    }

    private void onRequestFail(final int code) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeI(65541, this, code) != null) {
            return;
        }
        // Forwards the status code on the UI thread in the same way refreshData does, with the
        // null check done when the task runs.
        TaskExecutor2.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (orderView != null) {
                    orderView.onRequestFail(code);
                }
            }
        });
    }
}
