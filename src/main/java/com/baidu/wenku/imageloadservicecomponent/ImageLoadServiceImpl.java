/*
 * Implements ImageLoadService by forwarding each call to the GlideImageLoader singleton, taking
 * the Context from the given ImageView where one is passed. No state is kept. Each method asks the
 * interceptor in $ic first and returns early on a non-null result. The methods differ only in
 * which loader entry point they choose and what they pass for the third argument or the file.
 */
package com.baidu.wenku.imageloadservicecomponent;

import android.widget.ImageView;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformservicecomponent.ImageLoadService;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

import java.io.File;

public class ImageLoadServiceImpl implements ImageLoadService {

    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * There are no fields to set, so the normal constructor path does nothing.
     */
    public ImageLoadServiceImpl() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
    }

    @Override
    public void loadImage(ImageView imgView, String url, ResultCallback listener) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLLL(1048576, this, imgView, url, listener) != null) {
            return;
        }
        // A null ImageView fails at getContext() before any loading starts. The listener is passed
        // through so the caller can hear the outcome.
        GlideImageLoader.getInstance().loadImageWithCallback(imgView.getContext(), url, 0, imgView, listener);
    }
    @Override
    public void loadImage(ImageView view, String url) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLL(1048577, this, view, url) != null) {
            return;
        }
        GlideImageLoader.getInstance().loadImageWithResPlaceholder(view.getContext(), url, 0, view);
    }
    @Override
    public void loadImageWithoutPlaceholderAndFailHolder(ImageView imgView, String url) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLL(1048578, this, imgView, url) != null) {
            return;
        }
        // Passes null in the third position, where the two loadImage variants pass 0.
        GlideImageLoader.getInstance().loadDrawableImage(imgView.getContext(), url, null, imgView);
    }

    @Override
    public void loadUrlImage(String url, ResultCallback listener) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLL(1048581, this, url, listener) != null) {
            return;
        }
        // No ImageView is involved, so no Context is taken here, and the result reaches the caller
        // only through the listener.
        GlideImageLoader.getInstance().loadUrl(url, listener);
    }

    @Override
    public void loadMenuImage(ImageView img, String url) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLL(1048579, this, img, url) != null) {
            return;
        }
        // Menu images go through the loader's loadGif entry point, not through loadImage.
        GlideImageLoader.getInstance().loadGif(img.getContext(), url, img);
    }

    @Override
    public void loadImg(ImageView img, String imgPath) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLL(1048580, this, img, imgPath) != null) {
            return;
        }
        // The path string is wrapped in a File. A null path makes the File constructor throw
        // NullPointerException before the loader is reached.
        GlideImageLoader.getInstance().loadImage(img.getContext(), new File(imgPath), img, false);
    }
}
