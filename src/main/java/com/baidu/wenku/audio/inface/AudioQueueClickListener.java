/*
 * Implements the audio click callbacks as handlers with no behaviour of their own: each callback,
 * and the constructor, reads the static `$ic` and, when it is non-null, hands the call to it with
 * a numeric id distinct to that method. When `$ic` is null, every click is ignored.
 */
package com.baidu.wenku.audio.inface;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.audio.detail.model.entity.CatalogInfo;

public class AudioQueueClickListener implements AudioClickListener {
    /**
     * Shared by every instance and read into a local at the start of each method, so the null
     * check and the call use the same reference.
     */
    public static Interceptable $ic;
    /**
     * Marked `transient`, so Java serialization skips it.
     */
    public transient FieldHolder $fh;

    public AudioQueueClickListener() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            // The interceptor sees construction first; the flag it leaves in `initContext` decides
            // whether the replacement body below runs.
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            // A patched constructor body replaces the original one
            if ((flag & 1) != 0) {
                int superFlag = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
    }

    @Override // com.baidu.wenku.audio.inface.AudioClickListener
    public void onShareClick() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048577, this);
        }
    }

    @Override // com.baidu.wenku.audio.inface.AudioClickListener
    public void onPlayClick() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048578, this);
        }
    }

    @Override // com.baidu.wenku.audio.inface.AudioClickListener
    public void onDownloadClick() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048579, this);
        }
    }

    @Override // com.baidu.wenku.audio.inface.AudioClickListener
    public void onOrderClick() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048580, this);
        }
    }

    @Override // com.baidu.wenku.audio.inface.AudioClickListener
    public void onCatalogClick(CatalogInfo catalogInfo, int i) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Unlike the no-argument callbacks, this one also forwards the catalog entry and the
            // int index, through `invokeLI`.
            interceptable.invokeLI(1048576, this, catalogInfo, i);
        }
    }
}
