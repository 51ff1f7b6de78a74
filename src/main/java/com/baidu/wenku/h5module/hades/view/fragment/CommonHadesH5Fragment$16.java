/*
 * Runnable that reads the search history and returns it to a web page as JSON. run() fetches the
 * AiGcMessage list from SearchHistory and collects the non-empty content of each non-null message
 * into a JSON array, in reverse list order. It wraps the array as {"result": [...]} and posts
 * CommonHadesH5Fragment$16$1 to the UI thread, which delivers the text through the BasisView
 * callback. The fields captured in the constructor are read later by that inner runnable, so they
 * must stay set until it runs.
 */
package com.baidu.wenku.h5module.hades.view.fragment;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.history.SearchHistory;
import com.baidu.wenku.uniformcomponent.database.model.AiGcMessage;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

import java.util.List;

import service.web.panel.BasisView;

public class CommonHadesH5Fragment$16 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public CommonHadesH5Fragment this$0;
    /**
     * Target view and callback identifiers. They are read by CommonHadesH5Fragment$16$1 rather
     * than by this class.
     */
    public BasisView val$basisView;
    public String val$callbackId;
    public String val$callbackFunction;

    public CommonHadesH5Fragment$16(CommonHadesH5Fragment this$0, BasisView basisView, String str, String str2) {
        // Titan hotfix hook: a patch may take over the constructor body
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] os = new Object[4];
            context.initArgs = os;
            os[0] = this$0;
            os[1] = basisView;
            os[2] = str;
            os[3] = str2;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$0 = this$0;
        this.val$basisView = basisView;
        this.val$callbackId = str;
        this.val$callbackFunction = str2;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            List<AiGcMessage> messages = SearchHistory.COMPANION.getInstance().getHistory();
            try {
                JSONArray resultJsonArray = new JSONArray();
                // A null or empty list skips the loop, and the page still gets {"result":[]}.
                if (!(messages == null || messages.size() <= 0 || messages == null)) {
                    // Iterating from the last index down reverses the list. With messages whose
                    // contents are a, b, c, the array becomes ["c","b","a"].
                    for (int i = messages.size() - 1; i >= 0; i--) {
                        AiGcMessage message = messages.get(i);
                        if (message != null) {
                            String messageQuery = message.content;
                            // Null or empty contents are dropped, so the array can be shorter than
                            // the list.
                            if (!TextUtils.isEmpty(messageQuery)) {
                                resultJsonArray.add(messageQuery);
                            }
                        }
                    }
                }
                JSONObject resultJson = new JSONObject();
                resultJson.put("result", resultJsonArray);
                final String finalResult = resultJson.toString();
                TaskExecutor2.runTaskOnUiThread(new CommonHadesH5Fragment$16$1(this, finalResult));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
