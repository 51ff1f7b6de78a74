package com.baidu.wenku.uniformservicecomponent;

import android.widget.ImageView;

/**
 * Loads images into views, or loads an url and reports the result.
 */
public interface ImageLoadService {
    void loadImage(ImageView imgView, String url, ResultCallback listener);

    void loadImage(ImageView view, String url);

    void loadImageWithoutPlaceholderAndFailHolder(ImageView imgView, String url);

    void loadUrlImage(String url, ResultCallback listener);

    void loadMenuImage(ImageView img, String url);

    void loadImg(ImageView img, String imgPath);
}
