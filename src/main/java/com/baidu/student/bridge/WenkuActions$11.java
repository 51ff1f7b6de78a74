/*
 * Network callback that parses an audio history response into AudioHistoryEntity items, appends
 * them to the list the caller passed in, and hands that list to the listener. Items come from the
 * "audioList" array under "data" in array order, with no filtering, sorting or duplicate check.
 * Every path, including parse errors and request failure, ends in the listener's onSuccess.
 */
package com.baidu.student.bridge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.listener.AudioHistoryListener;
import com.baidu.wenku.uniformcomponent.model.bean.AudioHistoryEntity;

import java.util.List;

public class WenkuActions$11 extends CodedCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public AudioHistoryListener val$listener;
    public List val$list;
    public WenkuActions this$0;

    public WenkuActions$11(WenkuActions wenkuActions, List list, AudioHistoryListener audioHistoryListener) {
        // Titan hotfix hook: an installed patch may take over the constructor body
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] objArr = new Object[3];
            initContext.initArgs = objArr;
            objArr[0] = wenkuActions;
            objArr[1] = list;
            objArr[2] = audioHistoryListener;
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
        this.val$listener = audioHistoryListener;
    }

    @Override // com.baidu.wenku.netcomponent.callback.CodedCallback
    public void onSuccess(int statusCode, String response) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048577, this, statusCode, response) == null) {
            try {
                try {
                    // If "data" or "audioList" is missing, this line throws inside the try, so
                    // control goes to the catch and then the finally.
                    JSONArray audioList = JSON.parseObject(response).getJSONObject("data").getJSONArray("audioList");
                    for (int index = 0; index < audioList.size(); index++) {
                        JSONObject audioJson = audioList.getJSONObject(index);
                        AudioHistoryEntity audioHistoryEntity = new AudioHistoryEntity();
                        audioHistoryEntity.mId = audioJson.getString("audioHstrId");
                        audioHistoryEntity.mTitle = audioJson.getString("title");
                        audioHistoryEntity.mCover = audioJson.getString("thumbImg");
                        audioHistoryEntity.mType = audioJson.getString("type");
                        audioHistoryEntity.mRouter = audioJson.getString("router");
                        // Prices, counts and play counts use getIntValue, so a missing key reads
                        // as 0.
                        audioHistoryEntity.mPrice = audioJson.getIntValue("naCurrentPrice");
                        audioHistoryEntity.mOriPrice = audioJson.getIntValue("naOriPrice");
                        audioHistoryEntity.mCounts = audioJson.getIntValue("audioCounts");
                        audioHistoryEntity.mPlayCounts = audioJson.getIntValue("allPlayCount");
                        // mCreateTime is set only when "time" is present and is stored without
                        // scaling, unlike the corpus history time.
                        if (audioJson.containsKey("time")) {
                            audioHistoryEntity.mCreateTime = audioJson.getLong("time");
                        }
                        // Each entity is added as soon as its element is parsed, so an error
                        // partway through leaves the earlier items until the catch clears them.
                        this.val$list.add(audioHistoryEntity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse error empties the whole list, including entries it held before
                    // this call. The listener then receives an empty list.
                    this.val$list.clear();
                }
            } finally {
                this.val$listener.onSuccess(this.val$list);
            }
        }
    }

    @Override // com.baidu.wenku.netcomponent.callback.CodedCallback
    public void onFailure(int code, String message) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048576, this, code, message) == null) {
            // A failed request passes the list on untouched, as a success.
            this.val$listener.onSuccess(this.val$list);
        }
    }
}
