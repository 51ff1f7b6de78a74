/*
 * Handles the reply to MainPresenter.requestHomeYoungConfig. A successful reply is narrowed to
 * this request's scene and parsed as a MainTabXpageYoungEntity. Its task-center router and
 * search-bar settings are then saved through the presenter, and it is merged into
 * MainTabXpageCache. An exception in those steps, or a network failure, falls back to the cached
 * entity or, if there is none, the bundled homeyoungconfig asset. Whichever entity is merged, a
 * refresh event is posted only when mergeMainTabEntity returns non-null.
 */
package com.baidu.student.main.home;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageCache;
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageEntity;
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageYoungEntity;
import com.baidu.wenku.uniformcomponent.model.sula.request.SulaMainPageRequest;
import com.baidu.wenku.uniformcomponent.utils.SearchResultParser;

public class HomeYoungConfigCallback extends CodedCallback {

    private final MainPresenter presenter;
    /**
     * Kept so onSuccess can pass this request's scene id to the parser.
     */
    private final SulaMainPageRequest request;

    public HomeYoungConfigCallback(MainPresenter mainPresenter, SulaMainPageRequest sulaMainPageRequest) {
        presenter = mainPresenter;
        request = sulaMainPageRequest;
    }

    @Override
    public void onSuccess(int i, String s) {
        String body = SearchResultParser.parseSearchItemData(s, request.getSceneId());
        // An empty parsed body ends here: nothing is saved, merged or refreshed, and the fallback
        // is not used either.
        if (!TextUtils.isEmpty(body)) {
            try {
                MainTabXpageEntity entity = JSON.parseObject(body, MainTabXpageYoungEntity.class);
                presenter.saveTaskCenterRouterFromEntity(entity);
                presenter.saveSearchBarConfig(entity);

                if (MainTabXpageCache.mergeMainTabEntity(entity) != null) {
                    presenter.postRefreshEventTask();
                }
            } catch (Exception e) {
                MainTabXpageEntity cache = MainTabXpageCache.getMainTabEntity();
                if (cache == null) {
                    cache = JSONObject.parseObject(presenter.readAssetContent("homeyoungconfig"),
                        MainTabXpageYoungEntity.class);
                }
                if (MainTabXpageCache.mergeMainTabEntity(cache)
                    != null) {
                    presenter.postRefreshEventTask();
                }

            }
        }
    }

    @Override
    public void onFailure(int i, String s) {
        // The base class handling runs first, then the same cache-then-asset fallback as the catch
        // block above.
        super.onFailure(i, s);
        MainTabXpageEntity cache = MainTabXpageCache.getMainTabEntity();
        if (cache == null) {
            cache = JSONObject.parseObject(presenter.readAssetContent("homeyoungconfig"),
                MainTabXpageYoungEntity.class);

        }
        if (MainTabXpageCache.mergeMainTabEntity(cache) != null) {
            presenter.postRefreshEventTask();
        }
    }
}
