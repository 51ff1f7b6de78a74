package com.baidu.wenku.audio.detail.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.audio.detail.model.entity.AudioEntity;
import com.baidu.wenku.audio.detail.model.entity.AudioRecEntity;
import com.baidu.wenku.audio.detail.model.entity.CatalogInfo;
import com.baidu.wenku.audio.detail.model.entity.DetailShowItem;
import com.baidu.wenku.audio.player.PlayActivity;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.App;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 有声详情：课程信息、目录（第一页）、推荐，拼成详情列表交给页面；限免领取和店铺关注
 */
public class AudioDetailPresenter {
    /**
     * 目录每页条数
     */
    public static final int CATALOG_PAGE_SIZE = 20;
    /**
     * 店铺关注
     */
    public static final String SHOP_FOLLOW_PATH = "naapi/shop/follow?";

    public AudioDetailView view;
    public String courseId;
    public AudioEntity audioEntity;
    public List<CatalogInfo> catalogList;
    public int totalPageNum;
    public List<DetailShowItem> itemList;
    /**
     * 目录、详情、推荐三段在列表中的起始位置
     */
    public int[] tabPositions = new int[]{0, 0, 0};

    public AudioDetailPresenter(AudioDetailView view) {
        this.view = view;
    }

    public int[] getTabPositions() {
        return tabPositions;
    }

    /**
     * 该课程的详情和目录是否已加载
     */
    public boolean isLoaded(String id) {
        return !TextUtils.isEmpty(id) && id.equals(courseId) && audioEntity != null && catalogList != null;
    }

    /**
     * 先取课程信息，再取目录第一页和推荐；信息或目录失败时回调 loadDataError
     */
    public void loadData(final String id) {
        if (TextUtils.isEmpty(id)) {
            view.loadDataError();
            return;
        }
        Map<String, String> params = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        params.put("courseId", id);
        HttpRequestManager.getInstance().getAsync(ApiUrls.Urls.SERVER + ApiUrls.Urls.audioInfoPath, params, new CodedCallback() {
            @Override
            public void onSuccess(int code, String response) {
                AudioEntity entity = null;
                try {
                    entity = JSON.parseObject(response, AudioEntity.class);
                } catch (Exception e) {
                    LogUtils2.e(e.getMessage());
                }
                if (entity == null || entity.mData == null || entity.mData.courseInfo == null
                        || entity.mData.payInfo == null) {
                    view.loadDataError();
                    return;
                }
                // 换了课程时丢掉上一门课的目录，同一课程重新加载时保留
                if (!id.equals(courseId)) {
                    catalogList = null;
                }
                audioEntity = entity;
                courseId = id;
                view.setAudioDetailData(entity);
                loadCatalog(id, entity);
            }

            @Override
            public void onFailure(int code, String message) {
                view.loadDataError();
            }
        });
    }

    private void loadCatalog(final String id, final AudioEntity entity) {
        requestCatalog(id, 1, new ResultCallback() {
            @Override
            public void onSuccess(int totalPage, Object result) {
                catalogList = (List<CatalogInfo>) result;
                totalPageNum = totalPage;
                loadRec(id, entity);
            }

            @Override
            public void onError(int errorCode, Object result) {
                view.loadDataError();
            }
        });
    }

    private void loadRec(String id, final AudioEntity entity) {
        Map<String, String> params = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        params.put("courseId", id);
        HttpRequestManager.getInstance().getAsync(ApiUrls.Urls.SERVER + ApiUrls.Urls.audioRecPath, params, new CodedCallback() {
            @Override
            public void onSuccess(int code, String response) {
                AudioRecEntity rec = null;
                try {
                    rec = JSON.parseObject(response, AudioRecEntity.class);
                } catch (Exception e) {
                    LogUtils2.e(e.getMessage());
                }
                showList(entity, rec == null ? null : rec.mData);
            }

            @Override
            public void onFailure(int code, String message) {
                // 推荐失败时只展示目录、详情和店铺
                showList(entity, null);
            }
        });
    }

    /**
     * 列表顺序：目录（1），多页时“更多”（3），详情（2），店铺（4），推荐标题（6）和推荐（5）
     */
    private void showList(AudioEntity entity, List<AudioRecEntity.AudioRemInfo> recList) {
        List<DetailShowItem> list = new ArrayList<>();
        for (CatalogInfo info : catalogList) {
            list.add(item(1, info));
        }
        if (totalPageNum > 1) {
            list.add(item(3, null));
        }
        tabPositions[1] = list.size();
        list.add(item(2, entity.mData.courseInfo));
        if (entity.mData.shopInfo != null) {
            list.add(item(4, entity.mData.shopInfo));
        }
        tabPositions[2] = list.size();
        if (recList != null && !recList.isEmpty()) {
            list.add(item(6, null));
            for (AudioRecEntity.AudioRemInfo info : recList) {
                list.add(item(5, info));
            }
        } else {
            tabPositions[2] = list.size() - 1;
        }
        itemList = list;
        view.refreshListData(list);
    }

    private static DetailShowItem item(int type, Object data) {
        DetailShowItem item = new DetailShowItem();
        item.mItemType = type;
        item.mData = data;
        return item;
    }

    /**
     * 从第一节开始播放整个课程
     */
    public void playAll() {
        if (audioEntity == null || catalogList == null || catalogList.isEmpty()) {
            return;
        }
        PlayActivity.start(App.getInstance().app, courseId, catalogList.get(0).videoHstrId, audioEntity);
    }

    /**
     * 领取限免课程
     */
    public void receiveFreeAudio(String id) {
        Map<String, String> params = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        params.put("courseId", id);
        HttpRequestManager.getInstance().getAsync(ApiUrls.Urls.SERVER + ApiUrls.Urls.receiveAudioPath, params, new CodedCallback() {
            @Override
            public void onSuccess(int code, String response) {
                postReceived(isStatusOk(response));
            }

            @Override
            public void onFailure(int code, String message) {
                postReceived(false);
            }
        });
    }

    private void postReceived(final boolean result) {
        TaskExecutor2.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.aduioReceived(result);
            }
        });
    }

    /**
     * 关注（state 为 1）或取消关注（0）店铺；成功后更新实体中的关注状态并刷新店铺行
     */
    public void changeFollowState(String shopName, String shopId, final int state) {
        Map<String, String> params = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        params.put("shopId", shopId);
        params.put("shopName", shopName);
        params.put("type", String.valueOf(state));
        HttpRequestManager.getInstance().getAsync(ApiUrls.Urls.SERVER + SHOP_FOLLOW_PATH, params, new CodedCallback() {
            @Override
            public void onSuccess(int code, String response) {
                if (!isStatusOk(response)) {
                    return;
                }
                if (audioEntity != null && audioEntity.mData != null && audioEntity.mData.shopInfo != null) {
                    audioEntity.mData.shopInfo.isFollowed = state == 1;
                }
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.refreshShop(state);
                    }
                });
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    /**
     * 取课程目录的第 pn 页；成功时 onSuccess(总页数, List<CatalogInfo>)
     */
    public static void requestCatalog(String id, int pn, final ResultCallback callback) {
        Map<String, String> params = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        params.put("courseId", id);
        params.put("pn", String.valueOf(pn));
        params.put("rn", String.valueOf(CATALOG_PAGE_SIZE));
        HttpRequestManager.getInstance().getAsync(ApiUrls.Urls.SERVER + ApiUrls.Urls.audioCatalogPath, params, new CodedCallback() {
            @Override
            public void onSuccess(int code, String response) {
                List<CatalogInfo> list = null;
                int totalPage = 0;
                try {
                    JSONObject data = JSON.parseObject(response).getJSONObject("data");
                    list = JSON.parseArray(data.getString("list"), CatalogInfo.class);
                    totalPage = data.getIntValue("totalPage");
                } catch (Exception e) {
                    LogUtils2.e(e.getMessage());
                }
                if (list == null) {
                    callback.onError(-1, response);
                } else {
                    callback.onSuccess(totalPage, list);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    private static boolean isStatusOk(String response) {
        try {
            return JSON.parseObject(response).getJSONObject("status").getIntValue("code") == 0;
        } catch (Exception e) {
            return false;
        }
    }
}
