/*
 * Handles the response of the image-cover request sent by QuestionQueryRepository.loadImageCover.
 * On success it parses the JSON body into QueryImageInfoBean, runs the repository's expiry check,
 * and then passes photoId and query to the callback. On failure it defers to CodedCallback and
 * then posts an ImageCoverFailRunnable carrying the error text. The callback may be null, and
 * every path checks it before use.
 */
package com.baidu.questionquery.model;

import com.alibaba.fastjson.JSON;
import com.baidu.questionquery.callback.QueryDataSource;
import com.baidu.questionquery.model.bean.QueryImageInfoBean;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

class ImageCoverResponseCallback extends CodedCallback {

    final QueryDataSource.ImageCoverCallback callback;
    private final QuestionQueryRepository repository;

    ImageCoverResponseCallback(QuestionQueryRepository repository, QueryDataSource.ImageCoverCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        try {
            QueryImageInfoBean imageInfoBean = JSON.parseObject(response, QueryImageInfoBean.class);
            // Parsing happens first, so with a null callback a malformed body is still caught and
            // printed in the catch block.
            if (callback == null) {
                return;
            }
            if (imageInfoBean == null || imageInfoBean.imageInfo == null) {
                callback.onImageCoverWordFail(new Exception("response exception"));
                return;
            }
            // The expiry check runs only for a usable response, and it runs before the success
            // notification.
            QuestionQueryRepository.triggerExpiryCheck(repository);
            callback.onImageCoverWordSuccess(imageInfoBean.imageInfo.photoId, imageInfoBean.imageInfo.query);
            return;
        } catch (Exception e) {
            // Exceptions here, including any thrown by the callback, are reported as a fail notification.
            e.printStackTrace();
            if (callback != null) {
                callback.onImageCoverWordFail(e);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, String error) {
        super.onFailure(statusCode, error);

        TaskExecutor2.runTaskOnUiThread(new ImageCoverFailRunnable(this, error));
    }

}
