/*
 * Sends knowledge lookups to the server, either as a picture or as a text query, and passes the
 * reply to a ParamsBaseListener. Each public method first offers the call to the static $ic hook,
 * and if the hook returns a result the method stops there. Otherwise the method checks
 * connectivity and reports code -1 to the listener when offline. When online, it builds a request
 * object whose URL and form fields are posted asynchronously under the shared tag
 * ArKnowledgeModel, and cancelRequests uses that tag to abort requests from either method.
 */
package com.baidu.wenku.newscanmodule.knowledgepic.recognition;

import android.graphics.Bitmap;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.newscanmodule.knowledgepic.recognition.request.ImageRecognitionRequest;
import com.baidu.wenku.newscanmodule.knowledgepic.recognition.request.KnowledgeTextRequest;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class KnowledgePicClient {
    /**
     * Static hook checked first by the constructor and each method; while it is null, only the
     * plain code below runs.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public KnowledgePicClient() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            // When the hook sets bit 1 of the flag, it runs its own constructor body and the plain
            // constructor returns early.
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
    }

    public void recognizeBitmap(final Bitmap bitmap, final int type, final ParamsBaseListener paramsBaseListener) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLIL(1048576, this, bitmap, type, paramsBaseListener) != null) {
            return;
        }
        // The offline path recycles the bitmap because no request will take it, and on the online
        // path the request recycles it, so callers should treat the bitmap as handed over.
        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            if (paramsBaseListener != null) {
                paramsBaseListener.onError(-1, "网络异常，请稍后尝试");
                return;
            }
            return;
        }
        // Java evaluates arguments left to right, so buildFullParamsMap runs here on the calling
        // thread, Base64-encoding and recycling the bitmap before the post is queued.
        ImageRecognitionRequest imageRecognitionRequest = new ImageRecognitionRequest(bitmap, type);
        HttpRequestManager.getInstance().postFormAsyncTagged("ArKnowledgeModel", imageRecognitionRequest.buildRequestUrl(), imageRecognitionRequest.buildFullParamsMap(), new CodedCallback() {
            public static Interceptable $ic;
            public transient FieldHolder $fh;

            @Override
            public void onSuccess(int i2, String str) {
                Interceptable interceptable2 = $ic;
                if (interceptable2 == null || interceptable2.invokeIL(1048577, this, i2, str) == null) {
                    // Exceptions thrown by the listener are caught and printed so they do not
                    // escape into the network callback.
                    if (paramsBaseListener != null) {
                        try {
                            paramsBaseListener.onSuccess(i2, str);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int i2, String str) {
                Interceptable interceptable2 = $ic;
                if (interceptable2 == null || interceptable2.invokeIL(1048576, this, i2, str) == null) {
                    // The base class's failure handling runs first, then the listener gets the
                    // same code and message through onError.
                    super.onFailure(i2, str);
                    if (paramsBaseListener != null) {
                        try {
                            paramsBaseListener.onError(i2, str);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            }
        }, true);
    }

    public void searchByText(String text, final ParamsBaseListener paramsBaseListener) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLL(1048578, this, text, paramsBaseListener) != null) {
            return;
        }
        // This is the same offline check as in recognizeBitmap, but there is no bitmap to release
        // here.
        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            if (paramsBaseListener != null) {
                paramsBaseListener.onError(-1, "网络异常，请稍后尝试");
                return;
            }
            return;
        }
        // The text goes into the request as given, with no trimming or empty check.
        KnowledgeTextRequest knowledgeTextRequest = new KnowledgeTextRequest(text);
        HttpRequestManager.getInstance().postFormAsyncTagged("ArKnowledgeModel", knowledgeTextRequest.buildRequestUrl(), knowledgeTextRequest.buildFullParamsMap(), new CodedCallback() {
            public static Interceptable $ic;
            public transient FieldHolder $fh;

            @Override
            public void onSuccess(int i, String str2) {
                Interceptable interceptable2 = $ic;
                if (interceptable2 == null || interceptable2.invokeIL(1048577, this, i, str2) == null) {
                    if (paramsBaseListener != null) {
                        try {
                            paramsBaseListener.onSuccess(i, str2);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int i, String str2) {
                Interceptable interceptable2 = $ic;
                if (interceptable2 == null || interceptable2.invokeIL(1048576, this, i, str2) == null) {
                    super.onFailure(i, str2);
                    if (paramsBaseListener != null) {
                        try {
                            paramsBaseListener.onError(i, str2);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            }
        }, true);
    }

    /**
     * The tag is shared by recognizeBitmap and searchByText, so this cancels pending image and
     * text requests alike.
     */
    public void cancelRequests() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048577, this) != null) {
            return;
        }
        HttpRequestManager.getInstance().cancel("ArKnowledgeModel");
    }
}
