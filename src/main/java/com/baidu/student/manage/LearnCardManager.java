/*
 * Stores learning cards for a home-screen section in LearnCardDao and keeps a consecutive-learning
 * counter in SharedPreferenceCache. updateCard lets through only cards that are not yet stored or
 * are still marked new, and sets their new mark to 1. It then passes them to dispatchByType, which
 * routes each card by flag to a network lookup or a direct save. Every save sends event 149. The
 * network paths run asynchronously, so their save happens after dispatchByType has already updated
 * the counter.
 */
package com.baidu.student.manage;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.student.base.request.BasicInfoRequest;
import com.baidu.student.base.request.CollectCountRequest;
import com.baidu.student.cache.LearnCardDao;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.model.HomeLearnCardEntity;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.NumberFormatUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.DateUtils;

import java.util.List;

/**
 * 学习卡片管理器
 * <p>
 * 负责保存首页"我的学习"区块展示的卡片数据，
 * 并维护连续学习次数
 */
public class LearnCardManager {

    /**
     * Only the value 1 lets dispatchByType increment the stored counter; any other value makes it
     * reset the counter to 0.
     */
    public int continueLearnState = 0;
    /**
     * Number of days used by isContinueLearnExpired; left at 0, any elapsed time above zero
     * milliseconds counts as expired.
     */
    public int continueLearnDays;

    /**
     * The nested holder is initialized only on the first getInstance call, and class
     * initialization runs once, so INSTANCE is built a single time.
     */
    private static class SingletonHolder {
        public static final LearnCardManager INSTANCE = new LearnCardManager();

        public static LearnCardManager getInstance() {
            return INSTANCE;
        }
    }

    public static LearnCardManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public LearnCardManager() {
    }

    public void init() {
    }

    /**
     * 更新学习卡片
     * <p>
     * 本地不存在该卡片或该卡片仍标记为新时，
     * 将其标记为新并按类型分发保存
     *
     * @param flag 卡片类型
     * @param data 卡片数据
     */
    public void updateCard(int flag, HomeLearnCardEntity data) {
        // A null card is ignored entirely: nothing is saved and the counter is left untouched.
        if (data != null) {
            HomeLearnCardEntity exists = LearnCardDao.getInstance().findById(data.mId);
            // A stored card whose mIsNew is 0 is skipped, so re-reporting an already seen card
            // neither saves it again nor changes the counter.
            if (exists != null) {
                if (exists.mIsNew != 0) {
                    data.mIsNew = 1;
                    dispatchByType(flag, data);
                }
            } else {
                data.mIsNew = 1;
                dispatchByType(flag, data);
            }
        }
    }

    /**
     * 按类型分发保存逻辑
     * <p>
     * 类型 1/5/7 先请求文档详情再保存，类型 2/3/6 直接保存，
     * 类型 8 先请求题目集数量再保存；随后更新连续学习次数
     */
    public void dispatchByType(int flag, HomeLearnCardEntity entity) {
        // Flags outside 1, 2, 3, 5, 6, 7 and 8 save nothing but still fall through to the counter
        // update below.
        switch (flag) {
            case 1:
            case 5:
            case 7:
                fetchDocInfo(entity);
                break;
            case 2:
            case 3:
            case 6:
                saveLocally(entity);
                break;
            case 8:
                fetchQuestionSetCount(entity);
                break;
            default:
                break;
        }
        // Example: with state 1, continueLearnDays 2 and a stored timestamp three days old, the
        // check is expired, so a stored count of 4 becomes 5; if either condition fails, the count
        // returns to 0.
        if (continueLearnState == 1 && isContinueLearnExpired()) {
            int times = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getInt("key_continue_learn_times", 0);
            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putInt("key_continue_learn_times", times + 1);
        } else {
            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putInt("key_continue_learn_times", 0);
        }
    }

    /**
     * 判断距上次连续学习时间是否已超过设定天数
     */
    public boolean isContinueLearnExpired() {
        long learningTimestamp = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                .getLong("key_continue_learn_timestamp", 0L);
        // The 24L literal keeps the product in long arithmetic, so 2 days becomes 172800000 ms
        // without int overflow; with no stored timestamp the default 0 makes the elapsed time span
        // the whole epoch.
        return System.currentTimeMillis() - learningTimestamp > (continueLearnDays * 24L * 60 * 60 * 1000);
    }

    /**
     * 按类型查询最近的学习卡片（去重）
     */
    public List<HomeLearnCardEntity> queryCardsByType(int dataType) {
        return LearnCardDao.getInstance().loadRecentCardsDistinct(dataType);
    }

    /**
     * 根据 Flag 查询最近的学习卡片
     *
     * @param flag Flag 值
     * @return 学习卡片列表
     */
    public List<HomeLearnCardEntity> queryCardsByFlag(int flag) {
        return LearnCardDao.getInstance().loadRecentCards(flag);
    }

    // ==================== 内部方法 ====================

    /**
     * 通过 BasicInfoRequest 获取文档详情并补充卡片信息后保存
     */
    private void fetchDocInfo(final HomeLearnCardEntity cardEntity) {
        BasicInfoRequest request = new BasicInfoRequest(cardEntity.mId);
        // Only the success callback is handled here, so a request that never reaches onSuccess
        // leaves the card unsaved.
        HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildFullParamsMap(), new CodedCallback() {
            @Override
            public void onSuccess(int status, String json) {
                try {
                    JSONObject response = JSON.parseObject(json);
                    JSONObject status1 = response.getJSONObject("status");
                    // Any status code other than 0 drops the card without saving it.
                    if (status1.getIntValue("code") == 0) {
                        String docId = response.getJSONObject("data").getString("docId");
                        String imgUrl = response.getJSONObject("data").getString("img");
                        Integer viewCount = response.getJSONObject("data").getInteger("viewCount");
                        String title = response.getJSONObject("data").getString("title");
                        int docType = response.getJSONObject("data").getInteger("type");

                        // A fresh entity is built from server data: its id becomes the returned
                        // docId, while mLwId, mFileType and mIsNew are copied from the incoming
                        // card.
                        HomeLearnCardEntity entity = new HomeLearnCardEntity();
                        entity.mId = docId;
                        entity.mLwId = cardEntity.mLwId;
                        entity.mFileType = cardEntity.mFileType;
                        entity.mTitle = title;
                        entity.mImgUrl = imgUrl;
                        // A view count already on the card wins; the server's viewCount is
                        // formatted only when the card's value is empty.
                        if (TextUtils.isEmpty(cardEntity.mViewCount)) {
                            entity.mViewCount = NumberFormatUtils.formatCount(viewCount);
                        } else {
                            entity.mViewCount = cardEntity.mViewCount;
                        }
                        long modTime = System.currentTimeMillis();
                        entity.mDocType = docType;
                        entity.mModTime = modTime;
                        entity.mModTimeStr = DateUtils.Date2String(modTime,
                                DateUtils.DATE_PATTERN.pattern1);
                        entity.mIsNew = cardEntity.mIsNew;

                        LearnCardDao.getInstance().save(entity);
                        EventDispatcher.getInstance().sendEvent(new Event(149, null));
                    }
                } catch (Exception e) {
                    // A malformed body or missing field ends up here, and the card is not saved.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Saves the caller's object in place, only stamping the current time and its formatted string
     * before storing.
     */
    private void saveLocally(HomeLearnCardEntity cardEntity) {
        cardEntity.mModTime = System.currentTimeMillis();
        cardEntity.mModTimeStr = DateUtils.Date2String(cardEntity.mModTime,
                DateUtils.DATE_PATTERN.pattern1);
        LearnCardDao.getInstance().save(cardEntity);
        EventDispatcher.getInstance().sendEvent(new Event(149, null));
    }

    /**
     * 收藏的问答集更新
     */
    private void fetchQuestionSetCount(final HomeLearnCardEntity cardEntity) {
        // The request carries nothing from the card, so the total it returns is a collection-wide
        // count, not one tied to the card's id.
        CollectCountRequest request = new CollectCountRequest();
        HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildFullParamsMap(), new CodedCallback() {
            @Override
            public void onSuccess(int status, String json) {
                try {
                    JSONObject response = JSON.parseObject(json);
                    JSONObject status1 = response.getJSONObject("status");
                    if (status1.getIntValue("code") == 0) {
                        // The returned total is formatted and stored in mViewCount, so this card
                        // shows the question count in place of a view count.
                        String viewCount = NumberFormatUtils.formatCount(response.getJSONObject("data").getInteger("total"));

                        long modTime = System.currentTimeMillis();
                        cardEntity.mViewCount = viewCount;
                        cardEntity.mModTime = modTime;
                        cardEntity.mModTimeStr = DateUtils.Date2String(modTime, DateUtils.DATE_PATTERN.pattern1);
                        // A fixed title overrides whatever title the incoming card carried.
                        cardEntity.mTitle = "搜题集（收藏和复制过的题目）";
                        LearnCardDao.getInstance().save(cardEntity);
                        EventDispatcher.getInstance().sendEvent(new Event(149, null));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
