/*
 * Callback for a network request made by SourceDocView. On an HTTP 200 reply it parses the JSON
 * body, and when status.code is 0 it fills a new WenkuBook from the data object and opens it for
 * reading. The book is opened only when its trial page count covers its whole page count. It opens
 * through the PPT activity if the outer view's own book is a PPT, and through the reader
 * controller otherwise. Each method first offers the call to the static $ic interceptor, and a
 * non-null result from it skips the normal body.
 */
package com.baidu.student.onlinewenku.view.widget;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.book.WenkuBookManager;
import com.baidu.wenku.bdreader.readcontrol.control.ReaderController2;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.ppt.view.activity.PPTReaderActivity;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

import java.net.HttpURLConnection;

public class SourceDocView$6 extends CodedCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public SourceDocView sourceDocView;

    public SourceDocView$6(SourceDocView this$0) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            initContext.initArgs = new Object[]{this$0};
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            // If $ic is set and its init step sets bit 0 of the flag, the interceptor runs the
            // constructor body instead, and sourceDocView is not assigned here.
            if ((flag & 1) != 0) {
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.sourceDocView = this$0;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        Interceptable interceptable = $ic;
        // Only an HTTP 200 reply is processed; any other status code falls through with no effect
        // on the view.
        if ((interceptable == null || interceptable.invokeIL(1048576, this, statusCode, response) == null) && statusCode == HttpURLConnection.HTTP_OK) {
            try {
                JSONObject factRoot = JSON.parseObject(response);
                JSONObject status = factRoot.getJSONObject("status");
                if (status != null) {
                    int code = status.getIntValue("code");
                    if (code == 0) {
                        JSONObject data = factRoot.getJSONObject("data");
                        WenkuBook book = new WenkuBook();
                        WenkuBookManager.fillBookFromJson(book, data);
                        // Example: a trial count of 10 with mPageNum 10 opens the book, while a
                        // trial count of 5 with 10 pages does nothing.
                        if (book.getTrialPageCount() >= book.mPageNum) {
                            // The PPT choice comes from the outer view's current book, not from
                            // the book just built from the reply.
                            if (SourceDocView.getBook(this.sourceDocView).isPPT()) {
                                PPTReaderActivity.startPptActivity(SourceDocView.getContext(this.sourceDocView), book);
                            } else {
                                ReaderController2.getInstance().openBook(SourceDocView.getContext(this.sourceDocView), book);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception from parsing, filling or opening is printed and swallowed, so the
                // view sees no error.
                e.printStackTrace();
            }
        }
    }
}
