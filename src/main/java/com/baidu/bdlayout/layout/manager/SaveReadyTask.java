/*
 * Runnable posted by LayoutCache.saveReady onto a write handler. When run, it marks the cache
 * directory for bookUri, style and key as ready through LayoutCache.doMarkReady and reports the
 * result. Because it shares the handler queue with SaveSdfTask, it runs after sdf writes posted
 * earlier with the same isSync value.
 */
package com.baidu.bdlayout.layout.manager;

import com.baidu.bdlayout.callback.Callback2;
import com.baidu.bdlayout.layout.entity.WKLayoutStyle;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

/**
 * 写入ready标记的任务
 */
public class SaveReadyTask implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * @param bookUri 文档路径
     * @param style 样式
     * @param key 目录的key
     */
    public SaveReadyTask(LayoutCache layoutCache, String bookUri, WKLayoutStyle style, int sdfKey,
            int key, Callback2 callback) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[] { layoutCache, bookUri, style, sdfKey, key, callback };
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int superFlag = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.layoutCache = layoutCache;
        this.bookUri = bookUri;
        this.style = style;
        this.sdfKey = sdfKey;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048576, this) != null) {
            return;
        }
        // doMarkReady returns false for an empty or unparsable index.dat or a JSON error, and true
        // after writing the ready flag.
        boolean b = LayoutCache.doMarkReady(layoutCache, bookUri, style, sdfKey, key);
        // A null callback means the result is simply dropped.
        if (callback == null) {
            return;
        }
        // Success is reported as onSuccess(1, ...) and failure as onError(0, ...), the same
        // failure code saveReady uses for its immediate rejection.
        if (b) {
            callback.onSuccess(1, "save ready success");
        } else {
            callback.onError(0, "save ready fail");
        }
    }

	public LayoutCache layoutCache;

	public String bookUri;

	public WKLayoutStyle style;

	public int sdfKey;

	public int key;
	
	public Callback2 callback;

}
