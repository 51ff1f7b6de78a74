/*
 * Sends answer-favorite and answer-list requests and turns their JSON replies into entities for
 * caller-supplied callbacks. Each public method builds a fresh request object, usually tags it
 * with a section, and sends it asynchronously through the shared HttpRequestManager singleton. An
 * anonymous CodedCallback then parses the reply with fastjson. Parse errors and rejected payloads
 * are routed into that same callback's onFailure, so callers see a single error path. The class
 * keeps no fields, so calls share no state and may be made in any order; results arrive only
 * through the callbacks.
 */
package com.baidu.wenku.findanswer.base.data.favorite.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.findanswer.base.data.favorite.model.entity.AnswerFavEntity;
import com.baidu.wenku.findanswer.base.data.favorite.model.request.AddFavoriteRequest;
import com.baidu.wenku.findanswer.base.data.favorite.model.request.DeleteFavoriteRequest;
import com.baidu.wenku.findanswer.base.data.favorite.model.request.FavoriteListRequest;
import com.baidu.wenku.findanswer.base.data.favorite.model.request.FavoritePageRequest;
import com.baidu.wenku.findanswer.base.data.favorite.model.request.FavoriteQueryRequest;
import com.baidu.wenku.findanswer.base.data.favorite.model.request.SceneConfigRequest;
import com.baidu.wenku.findanswer.entity.AnswerClasifyData;
import com.baidu.wenku.findanswer.entity.AnswerHotNewAnswerData;
import com.baidu.wenku.findanswer.entity.AnswerItemEntity;
import com.baidu.wenku.findanswer.entity.AnswerOthersSearchEntity;
import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;
import com.baidu.wenku.findanswer.entity.callback.AnswerOthersSearchCallback;
import com.baidu.wenku.findanswer.entity.callback.AnswerSearchCallback;
import com.baidu.wenku.findanswer.entity.callback.HotNewAnswerListCallBack;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.netcomponent.callback.JsonChecker;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.uniformcomponent.utils.SearchResultParser;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

import java.util.List;

/**
 * Stateless, so any instance behaves the same and concurrent calls cannot interfere through it.
 */
public class AnswerFavoriteApi {
    public AnswerFavoriteApi() {
    }

    /**
     * Looks up favorite data keyed by the book's bookId; answerItemEntity must be non-null,
     * because its field is read before any request is sent.
     */
    public void queryBookFavorite(String section, AnswerItemEntity answerItemEntity, ResultCallback listener) {
        AddFavoriteRequest addFavoriteRequest = new AddFavoriteRequest(answerItemEntity.bookId);
        addFavoriteRequest.registerSection(section);
        // The CodedCallback is cast to LoadCallback to match the getAsync parameter; the same
        // pattern recurs in every GET-based method below.
        HttpRequestManager.getInstance().getAsync(addFavoriteRequest.buildUrl(), addFavoriteRequest.buildMap(), (LoadCallback) new CodedCallback() {
            @Override
            public void onFailure(int i, String message) {
                if (listener != null) {
                    listener.onError(i, message);
                }
            }

            @Override
            public void onSuccess(int i, String response) {
                try {
                    AnswerFavEntity answerFavEntity = JSON.parseObject(response, AnswerFavEntity.class);
                    // A reply counts as success only when it parses, carries a status object, and
                    // that status code is exactly 0. For example, a body whose status code is 1 is
                    // reported as an error.
                    if (answerFavEntity == null || answerFavEntity.status == null || answerFavEntity.status.code != 0) {
                        // Rejections reuse onFailure with the original code i and an empty
                        // message, so the listener's onError handles both transport failures and
                        // server-side refusals.
                        onFailure(i, "");
                    } else if (listener != null) {
                        listener.onSuccess(i, answerFavEntity);
                    }
                } catch (Throwable throwable) {
                    // Any throwable from parsing, including a malformed body, is turned into the
                    // same failure callback instead of escaping the network thread.
                    throwable.printStackTrace();
                    onFailure(i, "");
                }
            }
        });
    }

    /**
     * Same flow as queryBookFavorite, but the key is the search item's answerId.
     */
    public void queryAnswerFavorite(String section, AnswerSearchItemEntity answerSearchItemEntity, ResultCallback listener) {
        AddFavoriteRequest addFavoriteRequest = new AddFavoriteRequest(answerSearchItemEntity.answerId);
        addFavoriteRequest.registerSection(section);
        HttpRequestManager.getInstance().getAsync(addFavoriteRequest.buildUrl(), addFavoriteRequest.buildMap(), (LoadCallback) new CodedCallback() {
            @Override
            public void onFailure(int i, String message) {
                if (listener != null) {
                    listener.onError(i, message);
                }
            }

            @Override
            public void onSuccess(int i, String response) {
                try {
                    AnswerFavEntity answerFavEntity = JSON.parseObject(response, AnswerFavEntity.class);
                    if (answerFavEntity == null || answerFavEntity.status == null || answerFavEntity.status.code != 0) {
                        onFailure(i, "");
                    } else if (listener != null) {
                        listener.onSuccess(i, answerFavEntity);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    onFailure(i, "");
                }
            }
        });
    }

    public void queryFavoriteStatus(String section, List<String> list, ResultCallback listener) {
        // The list is handed to DeleteFavoriteRequest as given. The reply is parsed into the same
        // AnswerFavEntity shape as the single-item queries and checked by the same status rule.
        DeleteFavoriteRequest deleteFavoriteRequest = new DeleteFavoriteRequest(list);
        deleteFavoriteRequest.registerSection(section);
        HttpRequestManager.getInstance().getAsync(deleteFavoriteRequest.buildUrl(), deleteFavoriteRequest.buildMap(), (LoadCallback) new CodedCallback() {
            @Override
            public void onFailure(int i, String message) {
                if (listener != null) {
                    listener.onError(i, message);
                }
            }

            @Override
            public void onSuccess(int i, String response) {
                try {
                    AnswerFavEntity answerFavEntity = JSON.parseObject(response, AnswerFavEntity.class);
                    if (answerFavEntity == null || answerFavEntity.status == null || answerFavEntity.status.code != 0) {
                        // The same status rule as the single-item queries applies, so one non-zero
                        // code fails the whole batch.
                        onFailure(i, "");
                    } else if (listener != null) {
                        listener.onSuccess(i, answerFavEntity);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    onFailure(i, "");
                }
            }
        });
    }

    /**
     * Fetches one page of answer items; page is captured final so the callback can echo it back,
     * letting callers match replies to requests.
     */
    public void searchAnswers(String section, final int page, int pageSize, final AnswerSearchCallback answerSearchCallback) {
        FavoritePageRequest favoritePageRequest = new FavoritePageRequest(page, pageSize);
        favoritePageRequest.registerSection(section);
        HttpRequestManager.getInstance().getAsync(favoritePageRequest.buildUrl(), favoritePageRequest.buildMap(), (LoadCallback) new CodedCallback() {
            @Override
            public void onFailure(int i, String message) {
                if (answerSearchCallback != null) {
                    answerSearchCallback.onFailture(i, message);
                }
            }

            @Override
            public void onSuccess(int i, String response) {
                try {
                    // A missing "data" object yields null here, and the next line then throws; the
                    // catch block turns that into a failure.
                    JSONObject data = JSON.parseObject(response).getJSONObject("data");
                    // The array is serialized back to a string and reparsed so fastjson can bind
                    // each element to AnswerSearchItemEntity.
                    List answers = JSON.parseArray(data.getJSONArray("answers").toString(), AnswerSearchItemEntity.class);
                    // getIntValue yields 0 when "total" is absent, so a reply without it reports
                    // zero items in total rather than failing.
                    int total = data.getIntValue("total");
                    if (answerSearchCallback != null) {
                        // The last argument is always null on this path.
                        answerSearchCallback.onSuccess(i, page, total, answers, null);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    // Parse failures here pass a null message, unlike the status-check paths,
                    // which pass an empty string.
                    onFailure(i, null);
                }
            }
        });
    }

    /**
     * Mirrors searchAnswers but reads the list from "answerList", binds it to
     * AnswerOthersSearchEntity, and uses a callback without the trailing extra argument.
     */
    public void searchOthersAnswers(String section, final int page, int pageSize, final AnswerOthersSearchCallback answerOthersSearchCallback) {
        FavoriteQueryRequest othersAnswerPageRequest = new FavoriteQueryRequest(page, pageSize);
        othersAnswerPageRequest.registerSection(section);
        HttpRequestManager.getInstance().getAsync(othersAnswerPageRequest.buildUrl(), othersAnswerPageRequest.buildMap(), (LoadCallback) new CodedCallback() {
            @Override
            public void onFailure(int i, String message) {
                if (answerOthersSearchCallback != null) {
                    answerOthersSearchCallback.onFailture(i, message);
                }
            }

            @Override
            public void onSuccess(int i, String response) {
                try {
                    JSONObject data = JSON.parseObject(response).getJSONObject("data");
                    List answers = JSON.parseArray(data.getJSONArray("answerList").toString(), AnswerOthersSearchEntity.class);
                    int total = data.getIntValue("total");
                    if (answerOthersSearchCallback != null) {
                        answerOthersSearchCallback.onSuccess(i, page, total, answers);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    onFailure(i, null);
                }
            }
        });
    }

    /**
     * Unlike the other GET calls, no section is registered, and tag is passed into the request
     * alongside the paging values.
     */
    public void getHotNewAnswerList(final int page, int pageSize, String tag, final HotNewAnswerListCallBack hotNewAnswerListCallBack) {
        FavoriteListRequest favoriteListRequest = new FavoriteListRequest(page, pageSize, tag);
        HttpRequestManager.getInstance().getAsync(favoriteListRequest.buildUrl(), favoriteListRequest.buildMap(), (LoadCallback) new CodedCallback() {
            @Override
            public void onFailure(int i, String message) {
                if (hotNewAnswerListCallBack != null) {
                    hotNewAnswerListCallBack.onFailture(i, message);
                }
            }

            @Override
            public void onSuccess(int i, String response) {
                try {
                    // A reply that is not a JSON object is treated as an empty success rather than
                    // an error.
                    if (!JsonChecker.isJsonObject(response)) {
                        // In this case the callback receives page 0 instead of the requested page,
                        // and null data, so callers must not rely on the echoed page for this
                        // case.
                        hotNewAnswerListCallBack.onSuccess(i, 0, null);
                        return;
                    }
                    AnswerHotNewAnswerData answerHotNewAnswerData = JSON.parseObject(response, AnswerHotNewAnswerData.class);
                    // A reply that parses but has no mData is reported as a failure with an empty
                    // message.
                    if (answerHotNewAnswerData == null || answerHotNewAnswerData.mData == null) {
                        onFailure(i, "");
                    } else if (hotNewAnswerListCallBack != null) {
                        hotNewAnswerListCallBack.onSuccess(i, page, answerHotNewAnswerData.mData);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    onFailure(i, null);
                }
            }
        });
    }

    /**
     * Loads classification data for a scene. The listener comes first and the scene id second, the
     * reverse of the other methods' parameter order.
     */
    public void getClassifyData(final ResultCallback listener, String sceneId) {
        final SceneConfigRequest sceneConfigRequest = new SceneConfigRequest(sceneId);
        // This is the only call sent as a JSON POST body; it uses the request's buildRequestUrl
        // and buildJsonParams instead of buildUrl and buildMap.
        HttpRequestManager.getInstance().postJsonAsync(sceneConfigRequest.buildRequestUrl(), sceneConfigRequest.buildJsonParams(), new CodedCallback() {
            @Override
            public void onFailure(int i, String message) {
                if (listener != null) {
                    listener.onError(i, message);
                }
            }

            @Override
            public void onSuccess(int i, String response) {
                // SearchResultParser pulls out the part of the response that belongs to this scene
                // id, read back from the request object captured as final.
                String sceneData = SearchResultParser.parseSearchItemData(response, sceneConfigRequest.getSceneId());
                // An empty scene result is reported through onFailure with an empty message.
                if (TextUtils.isEmpty(sceneData)) {
                    onFailure(i, "");
                } else {
                    try {
                        // The extracted scene string is parsed a second time into the nested
                        // FromData type.
                        AnswerClasifyData.FromData fromData = JSON.parseObject(sceneData, AnswerClasifyData.FromData.class);
                        if (listener != null) {
                            listener.onSuccess(i, fromData);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Only Exception is caught here, not Throwable as in the other callbacks;
                        // a parse error is reported with a null message.
                        onFailure(i, null);
                    }
                }
            }
        });
    }
}
