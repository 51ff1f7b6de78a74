/*
 * Response callback for the request that BDReaderDivertMenu.setFrom posts. On success it extracts
 * the item for the request's scene id from the reply body. It parses that item with fastjson into
 * a ReaderDivertModel.FromData. It then schedules BDReaderDivertMenu$2$1 on the UI thread with a
 * 1000 ms delay, and that runnable applies the data to the menu.
 */
package com.baidu.wenku.bdreader.menu;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.bdreader.base.params.SyncRecallRequest;
import com.baidu.wenku.bdreader.entity.ReaderDivertModel;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.SearchResultParser;

public class BDReaderDivertMenu$2 extends CodedCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final BDReaderDivertMenu this$0;
    public final SyncRecallRequest val$action;

    public BDReaderDivertMenu$2(BDReaderDivertMenu bDReaderDivertMenu, SyncRecallRequest syncRecallRequest) {
        this.this$0 = bDReaderDivertMenu;
        this.val$action = syncRecallRequest;
    }

    @Override // com.baidu.wenku.netcomponent.callback.CodedCallback
    public void onSuccess(int i, String str) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048576, this, i, str) == null) {
            // The scene id comes from the same SyncRecallRequest that built the request, captured
            // as val$action.
            String parseSearchItemData = SearchResultParser.parseSearchItemData(str, this.val$action.getSceneId());
            // An empty extraction schedules nothing, so the bar keeps its current state.
            if (!TextUtils.isEmpty(parseSearchItemData)) {
                try {
                    ReaderDivertModel.FromData fromData = JSON.parseObject(parseSearchItemData, ReaderDivertModel.FromData.class);
                    // The runnable keeps a reference to this callback and reaches the menu through
                    // its this$0.
                    TaskExecutor2.scheduleTaskOnUiThread(new BDReaderDivertMenu$2$1(this, fromData), 1000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
