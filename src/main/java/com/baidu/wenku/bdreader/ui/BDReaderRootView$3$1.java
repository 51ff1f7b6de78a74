/*
 * Runnable that carries one page image's layout values and, when run, asks the root view to add
 * the image view for them. The page-resource runnable builds one of these for each image struct
 * and hands it to TaskExecutor.executeTask. run passes the stored values straight to addImageView,
 * with the constant 500 in the sixth position, unless the Titan interceptable returns a result.
 */
package com.baidu.wenku.bdreader.ui;

import android.graphics.Rect;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BDReaderRootView$3$1 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BDReaderRootView$3 this$1;
    public int val$fileIndex;
    public int val$height;
    public int val$imageType;
    /**
     * Image bounds on the page, already built by the creator as left x, top y, right x plus width
     * and bottom y plus height. For x 10, y 20, width 100 and height 50 it holds 10, 20, 110, 70.
     */
    public Rect val$rect;
    public String val$resPath;
    public int val$sourceWidth;
    public int val$width;

    public BDReaderRootView$3$1(BDReaderRootView$3 this$1, int fileIndex, int imageType, Rect rect, int sourceWidth, String resPath, int width, int height) {
        Interceptable interceptable = $ic;
        // A hotfix patch may take over construction.
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[8];
            initContext.initArgs = initArgs;
            initArgs[0] = this$1;
            initArgs[1] = fileIndex;
            initArgs[2] = imageType;
            initArgs[3] = rect;
            initArgs[4] = sourceWidth;
            initArgs[5] = resPath;
            initArgs[6] = width;
            initArgs[7] = height;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.this$1 = this$1;
        this.val$fileIndex = fileIndex;
        this.val$imageType = imageType;
        this.val$rect = rect;
        this.val$sourceWidth = sourceWidth;
        this.val$resPath = resPath;
        this.val$width = width;
        this.val$height = height;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // The runnable reaches the root view through the enclosing runnable's this$0 when it
            // runs.
            this.this$1.this$0.addImageView(this.val$fileIndex, this.val$imageType, this.val$rect, this.val$sourceWidth, this.val$resPath, 500, this.val$width, this.val$height);
        }
    }
}
