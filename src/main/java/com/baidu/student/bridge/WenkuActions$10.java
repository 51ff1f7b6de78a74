/*
 * Network callback that turns a corpus history response into CorpusHistoryEntity items on the
 * outer WenkuActions's corpusHistoryItems list. It then merges that list into the list the caller
 * passed in and reports it to the listener. Each key of the "data" object becomes one entity,
 * except "total". Entries with an empty id or a time that is not positive are dropped, and the
 * shared list is sorted with CorpusHistoryComparator. Success ends in the listener's onSuccess.
 * Failure does too, unless the outer list is null.
 */
package com.baidu.student.bridge;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.listener.CorpusHistoryListener;
import com.baidu.wenku.uniformcomponent.model.bean.CorpusHistoryEntity;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class WenkuActions$10 extends CodedCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public CorpusHistoryListener val$listener;
    public List val$list;
    public WenkuActions this$0;

    public WenkuActions$10(WenkuActions wenkuActions, List list, CorpusHistoryListener corpusHistoryListener) {
        // Titan hotfix hook: an installed patch may take over the constructor body
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] objArr = new Object[3];
            initContext.initArgs = objArr;
            objArr[0] = wenkuActions;
            objArr[1] = list;
            objArr[2] = corpusHistoryListener;
            interceptable.invokeUnInit(65536, initContext);
            int i = initContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.this$0 = wenkuActions;
        this.val$list = list;
        this.val$listener = corpusHistoryListener;
    }

    @Override // com.baidu.wenku.netcomponent.callback.CodedCallback
    public void onSuccess(int statusCode, String response) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048577, this, statusCode, response) == null) {
            try {
                try {
                    // When the outer list is null nothing is parsed, and the finally block passes
                    // val$list to the listener unchanged.
                    if (this.this$0.corpusHistoryItems != null) {
                        JSONObject data = JSON.parseObject(response).getJSONObject("data");
                        // Keys of "data" are package ids, plus a "total" entry that is skipped.
                        // Each field below looks up the same sub-object again.
                        for (String packageId : data.keySet()) {
                            if ("total".equals(packageId)) {
                                continue;
                            }
                            CorpusHistoryEntity corpusHistoryEntity = new CorpusHistoryEntity();
                            corpusHistoryEntity.mPckId = packageId;
                            corpusHistoryEntity.mTitle = data.getJSONObject(packageId).getString("title");
                            corpusHistoryEntity.mCover = data.getJSONObject(packageId).getString("cover");
                            // Counts are stored as strings. Through getIntValue a missing count
                            // reads as 0 and becomes "0".
                            corpusHistoryEntity.mDocCount = "" + data.getJSONObject(packageId).getIntValue("docCount");
                            corpusHistoryEntity.mViewCount = "" + data.getJSONObject(packageId).getIntValue("viewCount");
                            corpusHistoryEntity.mPrice = data.getJSONObject(packageId).getString("price");
                            corpusHistoryEntity.mOriginalPrice = data.getJSONObject(packageId).getString("originalPrice");
                            corpusHistoryEntity.mSource = data.getJSONObject(packageId).getString("source");
                            // The time is multiplied by 1000, so 1500 becomes 1500000. A missing
                            // time reads as 0, and the check below then drops the entry.
                            corpusHistoryEntity.mReadingTime = data.getJSONObject(packageId).getLongValue("time") * 1000;
                            if (!TextUtils.isEmpty(corpusHistoryEntity.mPckId) && corpusHistoryEntity.mReadingTime > 0) {
                                this.this$0.corpusHistoryItems.add(corpusHistoryEntity);
                            }
                        }
                        // The sort covers the whole shared list, including anything it held before
                        // this response.
                        Collections.sort(this.this$0.corpusHistoryItems, new CorpusHistoryEntity.CorpusHistoryComparator());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse error empties val$list. The finally block then refills it from
                    // corpusHistoryItems, so items added before the error still reach the
                    // listener.
                    this.val$list.clear();
                }
            } finally {
                // A stored item is appended only when contains reports it absent, which depends on
                // CorpusHistoryEntity equality. The listener is called even when nothing was
                // added.
                if (this.this$0.corpusHistoryItems != null && this.this$0.corpusHistoryItems.size() > 0) {
                    Iterator it = this.this$0.corpusHistoryItems.iterator();
                    while (it.hasNext()) {
                        CorpusHistoryEntity historyItem = (CorpusHistoryEntity) it.next();
                        if (!this.val$list.contains(historyItem)) {
                            this.val$list.add(historyItem);
                        }
                    }
                }
                this.val$listener.onSuccess(this.val$list);
            }
        }
    }

    @Override // com.baidu.wenku.netcomponent.callback.CodedCallback
    public void onFailure(int code, String message) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048576, this, code, message) == null) {
            // With no outer list, failure returns without calling the listener at all, unlike
            // onSuccess.
            if (this.this$0.corpusHistoryItems == null) {
                return;
            }
            if (this.this$0.corpusHistoryItems.size() > 0) {
                Iterator it = this.this$0.corpusHistoryItems.iterator();
                while (it.hasNext()) {
                    CorpusHistoryEntity corpusHistoryEntity = (CorpusHistoryEntity) it.next();
                    if (!this.val$list.contains(corpusHistoryEntity)) {
                        this.val$list.add(corpusHistoryEntity);
                    }
                }
            }
            // Failure is reported through onSuccess with the history already stored, not through
            // an error callback.
            this.val$listener.onSuccess(this.val$list);
        }
    }
}
