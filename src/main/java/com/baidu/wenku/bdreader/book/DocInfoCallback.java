/*
 * Handles the reply to the DocExtInfoRequest that loadDocInfo sends alongside a DocExtSaleRequest
 * for the same WenkuBook. On HTTP 200 with status code 0 it fills that shared book from the "data"
 * object through fillBookFromJson and sets ReaderGlobals.loaded, so the sale callback can compare
 * flow types. For non-PPT books it then forces flow-only mode for text-like extensions and asks
 * the opener ReaderController2 to reopen the book. Once DocInfoLoadCallback has set
 * ReaderGlobals.paused, this reply leaves the book untouched, and onFailure does nothing.
 */
package com.baidu.wenku.bdreader.book;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.readcontrol.opener.ReaderController2;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import java.net.HttpURLConnection;

public class DocInfoCallback extends CodedCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public WenkuBookManager manager;
    public WenkuBook book;
    public Context context;

    public DocInfoCallback(WenkuBookManager wenkuBookManager, WenkuBook wenkuBook, Context context2) {
        // When an interceptor is installed and reports flag bit 1, invokeInitBody handles
        // construction and the three fields stay unassigned.
        if ($ic != null) {
            InitContext iic = TitanRuntime.newInitContext();
            Object[] objArr = {wenkuBookManager, wenkuBook, context2};
            iic.initArgs = objArr;
            $ic.invokeUnInit(65536, iic);
            int flag = iic.flag;
            if ((flag & 1) != 0) {
                int newFlag = flag & 2;
                iic.thisArg = this;
                $ic.invokeInitBody(65536, iic);
                return;
            }
        }
        this.manager = wenkuBookManager;
        this.book = wenkuBook;
        this.context = context2;
    }

    @Override // com.baidu.wenku.netcomponent.callback.CodedCallback
    public void onSuccess(int statusCode, String response) {
        // The body runs only when no interceptor is installed or the interceptor returns null for
        // this call.
        if ($ic == null || $ic.invokeIL(1048577, this, statusCode, response) == null) {
            // Any other HTTP status is dropped without notifying anyone.
            if (statusCode == HttpURLConnection.HTTP_OK) {
                try {
                    if (!ReaderGlobals.paused) {
                        // A parse failure or a null root ends in the catch below, and the book is
                        // not changed.
                        JSONObject root = JSON.parseObject(response);
                        JSONObject status = root.getJSONObject("status");
                        if (status != null && status.getIntValue("code") == 0) {
                            // A missing "data" object leaves the book as it was, because
                            // fillBookFromJson returns early on null.
                            WenkuBookManager.fillBookFromJson(this.book, root.getJSONObject("data"));
                            // Set only after the book has been filled, so mFlowType already holds
                            // this reply's value when the sale callback reads it.
                            ReaderGlobals.loaded = true;
                            if (!this.book.isPPT()) {
                                if (!TextUtils.isEmpty(this.book.mExtName)) {
                                    // The dot is stripped, so ".txt" and "txt" both match.
                                    String strReplace = this.book.mExtName.replace(".", "");
                                    if ("txt".equals(strReplace) || "epub".equals(strReplace) || "html".equals(strReplace) || "htm".equals(strReplace) || "umd".equals(strReplace)) {
                                        this.book.mOnlyFlow = true;
                                        this.book.mbXReader = false;
                                    }
                                }
                                // Checked again right before the reopen, so a pause set after the
                                // first check still blocks it.
                                if (!ReaderGlobals.paused) {
                                    ReaderController2.getInstance().reopenBook(this.context, this.book);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override // com.baidu.wenku.netcomponent.callback.CodedCallback
    public void onFailure(int statusCode, String message) {
        if ($ic == null || $ic.invokeIL(1048576, this, statusCode, message) == null) {
            return;
        }
    }
}
