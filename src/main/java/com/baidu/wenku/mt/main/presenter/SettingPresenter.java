/*
 * Loads and saves a study-plan setting over HTTP for a settings screen. Loading issues a GET built
 * from StudyPlanQuery and hands the parsed "data" object to the view; saving sends two values
 * through StudyPlanAdd and reports the outcome by broadcasting an event or showing a toast. The
 * view is the only shared state: release nulls it, and every callback checks it before use, while
 * toasts show regardless.
 */
package com.baidu.wenku.mt.main.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.search.main.api.StudyPlanAdd;
import com.baidu.wenku.search.main.api.StudyPlanQuery;
import com.baidu.wenku.mt.main.entity.ExamSettingEntity;
import com.baidu.wenku.mt.main.fragment.ExamSettingCallback;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;

import component.toolkit.utils.toast.WenkuToast;

public class SettingPresenter {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Nulled by release; callbacks check it, but the save toasts appear even after release.
     */
    public ExamSettingCallback view;

    /**
     * When the static interceptor marks bit 1 of the flag, it runs the constructor body itself and
     * view is not assigned here.
     */
    public SettingPresenter(ExamSettingCallback examSettingCallback) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{examSettingCallback};
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.view = examSettingCallback;
    }

    public void loadExamSettings() {
        Interceptable interceptable = $ic;
        // A non-null result from the static interceptor means the call was handled there and the
        // body is skipped.
        if (interceptable != null && interceptable.invokeV(1048576, this) != null) {
            return;
        }
        StudyPlanQuery studyPlanQuery = new StudyPlanQuery();
        HttpRequestManager.getInstance().getAsync(studyPlanQuery.buildUrl(), studyPlanQuery.getCommonParams(), new CodedCallback() {
            public static Interceptable $ic;
            public transient FieldHolder $fh;

            @Override
            public void onSuccess(int status, String str) {
                Interceptable interceptable = $ic;
                if (interceptable != null && interceptable.invokeIL(1048577, this, status, str) != null) {
                    return;
                }
                try {
                    if (!TextUtils.isEmpty(str)) {
                        // Only the "data" member of the response is mapped to
                        // ExamSettingEntity.DataBean; the outer object is parsed first just to
                        // reach it.
                        ExamSettingEntity.DataBean dataBean = JSON.parseObject(JSON.parseObject(str).getString("data"), ExamSettingEntity.DataBean.class);
                        if (SettingPresenter.this.view != null) {
                            SettingPresenter.this.view.fetchedData(dataBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int status, String str) {
                Interceptable interceptable = $ic;
                if (interceptable != null && interceptable.invokeIL(1048576, this, status, str) != null) {
                    return;
                }
                if (SettingPresenter.this.view != null) {
                    SettingPresenter.this.view.onLoadFail();
                }
            }
        });
    }

    /**
     * Sends both values unchanged through StudyPlanAdd using a GET request; success is signalled
     * by an event rather than through the view.
     */
    public void submitSettings(String str, String str2) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLL(1048577, this, str, str2) != null) {
            return;
        }
        StudyPlanAdd studyPlanAdd = new StudyPlanAdd(str, str2);
        HttpRequestManager.getInstance().getAsync(studyPlanAdd.buildUrl(), studyPlanAdd.getCommonParams(), new CodedCallback() {
            public static Interceptable $ic;
            public transient FieldHolder $fh;

            @Override
            public void onSuccess(int status, String str3) {
                Interceptable interceptable = $ic;
                if (interceptable != null && interceptable.invokeIL(1048577, this, status, str3) != null) {
                    return;
                }
                try {
                    // An empty body produces neither the event nor a toast.
                    if (!TextUtils.isEmpty(str3)) {
                        // Success means status.code equals the string "0"; then event 161 is sent
                        // with no payload, and any other code, including a missing one, shows the
                        // failure toast.
                        if ("0".equals(JSON.parseObject(str3).getJSONObject("status").getString("code"))) {
                            EventDispatcher.getInstance().sendEvent(new Event(161, null));
                        } else {
                            WenkuToast.show("保存失败");
                        }
                    }
                } catch (Exception e) {
                    // A missing status object makes getString throw here, which ends in the same
                    // failure toast.
                    e.printStackTrace();
                    WenkuToast.show("保存失败");
                }
            }

            @Override
            public void onFailure(int status, String str3) {
                Interceptable interceptable = $ic;
                if (interceptable != null && interceptable.invokeIL(1048576, this, status, str3) != null) {
                    return;
                }
                // Request failure shows the toast and also calls onLoadFail, the same view method
                // used when loading fails.
                WenkuToast.show("保存失败");
                if (SettingPresenter.this.view != null) {
                    SettingPresenter.this.view.onLoadFail();
                }
            }
        });
    }

    /**
     * Only nulls the view; requests already sent still complete, and their view calls are skipped
     * through the null checks.
     */
    public void release() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048578, this) != null) {
            return;
        }
        this.view = null;
    }
}
