/*
 * Runnable posted by LayoutCache.saveBookmarks that writes one page's sdf text to
 * <dir>/<oldSdfLength>.sdf on a write thread. It can also place the text in the shared memory
 * cache first. It then reports success or failure to the callback when one is given.
 */
package com.baidu.bdlayout.layout.manager;

import com.baidu.bdlayout.callback.Callback2;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.File;

/**
 * 保存sdf文件的任务
 */
public class SaveSdfTask implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * @param path 文件路径
     * @param oldSdfLength sdf文件名
     * @param needMessage 是否放入内存缓存
     * @param sdf sdf
     */
    public SaveSdfTask(LayoutCache layoutCache, String path, int oldSdfLength, boolean needMessage,
            String sdf, Callback2 callback) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[] { layoutCache, path, oldSdfLength, needMessage, sdf,
                    callback };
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
        this.path = path;
        this.oldSdfLength = oldSdfLength;
        this.needMessage = needMessage;
        this.sdf = sdf;
        this.callback = callback;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048576, this) != null) {
            return;
        }
        // For example, path /a/b and oldSdfLength 7 give /a/b/7.sdf. loadSdf builds the same
        // string from sdfKey, so both sides must keep this format.
        String sdfPath = String.format("%s%s%s.sdf", path, File.separatorChar, oldSdfLength);
        if (needMessage) {
            // The memory entry goes in before the disk write, so loadSdf can serve it at once. The
            // lock is the shared cache object itself, and the cache evicts least-recently-used
            // entries once total characters exceed its limit.
            synchronized (LayoutCache.getMemoryCache()) {
                LayoutCache.getMemoryCache().put(sdfPath, sdf);
            }
        }
        // writeFile creates the directory if needed and returns false if that fails. The memory
        // entry stays even when the write fails.
        boolean result = layoutCache.writeFile(path, sdfPath, sdf);
        if (callback == null) {
            return;
        }
        // The codes match SaveReadyTask: 1 for success and 0 for failure.
        if (!result) {
            callback.onError(0, "SDF save failed");
        } else {
            callback.onSuccess(1, "SDF save success");
        }

    }

	public LayoutCache layoutCache;

	public String path;

	public int oldSdfLength;

	public boolean needMessage;

	public String sdf;
	
	public Callback2 callback;

}
