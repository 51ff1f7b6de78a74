/*
 * Fetches a document pack's document list and its related-pack info over HTTP, turning each JSON
 * reply into an entity and handing it to a ResultCallback. Each loader builds its request object,
 * passes that object's URL and parameter map to HttpRequestManager's getSync with a CodedCallback,
 * and routes every outcome to callback.onSuccess or callback.onError. The two loaders share no
 * state, so they can be called in any order.
 */
package com.baidu.wenku.wkcorpus.detail.model;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.baidu.wenku.wkcorpus.detail.model.request.AboutRequest;
import com.baidu.wenku.wkcorpus.detail.model.request.PackDocsRequest;
import com.baidu.wenku.wkcorpus.detail.model.entity.CorpusAboutEntity;
import com.baidu.wenku.wkcorpus.detail.model.entity.CorpusEntity;

public class CorpusDetailModel {
    /**
     * On failure the caller gets the server's code and message; a null callback is allowed and
     * simply drops the result.
     */
    public void loadPackDocs(String packId, int pn, int rn, final ResultCallback callback) {
        PackDocsRequest packDocsRequest = new PackDocsRequest(packId, pn, rn);
        try {
            HttpRequestManager.getInstance().getSync(packDocsRequest.getUrl(), packDocsRequest.buildMap(), new CodedCallback() {
                @Override
                public void onFailure(int i, String str) {
                    super.onFailure(i, str);
                    if (callback != null) {
                        callback.onError(i, str);
                    }
                }

                @Override
                public void onSuccess(int status, String result) {
                    CorpusEntity corpusEntity = JSON.parseObject(result, CorpusEntity.class);
                    // A null parse result goes through this callback's own onFailure, so the
                    // caller sees onError with the same status and an empty message; the status
                    // block inside the entity is not checked here.
                    if (corpusEntity != null) {
                        if (callback != null) {
                            callback.onSuccess(status, corpusEntity);
                        }
                    } else {
                        onFailure(status, "");
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or sending the request reach the caller as
            // onError(-1, "") instead of propagating.
            e.printStackTrace();
            if (callback != null) {
                callback.onError(-1, "");
            }
        }
    }

    public void loadAboutInfo(String packId, final ResultCallback callback) {
        AboutRequest aboutRequest = new AboutRequest(packId);
        try {
            HttpRequestManager.getInstance().getSync(aboutRequest.getUrl(), aboutRequest.buildParams(), new CodedCallback() {

                @Override
                public void onFailure(int i, String str) {
                    super.onFailure(i, str);
                    if (callback != null) {
                        // Unlike loadPackDocs, the server's code and message are dropped here, so
                        // every failure reaches the caller as -1 with an empty message.
                        callback.onError(-1, "");
                    }
                }

                @Override
                public void onSuccess(int status, String result) {
                    CorpusAboutEntity corpusAbout = JSON.parseObject(result, CorpusAboutEntity.class);
                    if (corpusAbout != null) {
                        if (callback != null) {
                            callback.onSuccess(status, corpusAbout);
                        }
                    } else {
                        onFailure(status, "");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(-1, "");
            }
        }
    }

}
