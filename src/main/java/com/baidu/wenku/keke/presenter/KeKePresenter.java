/*
 * Fetches the function list, the guide copy and chat replies over HTTP, parses each response with
 * fastjson, and passes the result to the IKeKeView. Every callback checks view for null, so after
 * release() late responses are dropped. It also picks which functions to show, using a date kept
 * in shared preferences, and picks weighted guide tips using one shared Random. guideType records
 * the last scene asked of getGuideText. registerHandler and unregisterHandler cover the same five
 * event ids and should be called in pairs.
 */
package com.baidu.wenku.keke.presenter;

import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.keke.model.entity.GuideCopyWrittingEntity;
import com.baidu.wenku.keke.model.entity.KeKeChatEntity;
import com.baidu.wenku.keke.model.request.GuideCopyRequest;
import com.baidu.wenku.keke.model.request.KeKeChatRequest;
import com.baidu.wenku.keke.model.request.KeKeFuncsRequest;
import com.baidu.wenku.keke.view.protocol.IKeKeView;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.model.BasicErrorModel;
import com.baidu.wenku.uniformcomponent.model.bean.KeKeFuncEntity;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;

import component.toolkit.utils.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class KeKePresenter {

    /**
     * Set to null by release(); every callback checks it before calling back.
     */
    private IKeKeView view;
    private Random random = new Random();
    /**
     * Null until getGuideText is first called; after that it holds the last scene passed in.
     */
    private GuideType guideType;

    public KeKePresenter(IKeKeView view) {
        this.view = view;
    }

    public GuideType getGuideType() {
        return guideType;
    }

    /**
     * 拉取可咔可功能页面配置
     */
    public void requestKeKeFuncs() {
        KeKeFuncsRequest request = new KeKeFuncsRequest();
        // A nonzero status goes to onFailure with an empty message, and parse exceptions are only
        // printed, so no error path here calls the view.
        HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildFullParamsMap(), (CodedCallback) new CodedCallback() {
            @Override
            public void onSuccess(int i, String s) {
                try {
                    BasicErrorModel basicErrorModel = JSON.parseObject(s, BasicErrorModel.class);
                    // The body is parsed twice: once into BasicErrorModel to read the status, then
                    // as raw JSON to reach data.skills.
                    if (basicErrorModel.mStatus.mCode == 0) {
                        JSONObject jsonObject = JSON.parseObject(s);
                        JSONObject dataJsonObj = jsonObject.getJSONObject("data");
                        List<KeKeFuncEntity> funcEntityList = JSON.parseArray(dataJsonObj.getString("skills"), KeKeFuncEntity.class);
                        if (view != null) {
                            view.handleKeKeFuncData(funcEntityList);
                        }
                    } else {
                        onFailure(basicErrorModel.mStatus.mCode, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Each outcome calls onChatResult exactly once. A network failure, a nonzero status,
     * hasResponse other than 1, or a parse exception gives (null, false). Only hasResponse == 1
     * delivers a parsed entity with true.
     */
    public void sendChat(String text, String sessionId, String actionType, String skillId) {
        KeKeChatRequest request = new KeKeChatRequest(text, sessionId, actionType, skillId);
        HttpRequestManager.getInstance().postFormAsync(request.buildRequestUrl(), request.buildFullParamsMap(), new CodedCallback() {
            @Override
            public void onFailure(int retCode, String errorMsg) {
                if (view != null) {
                    view.onChatResult(null, false);
                }
            }

            @Override
            public void onSuccess(int i, String s) {
                try {
                    BasicErrorModel basicErrorModel = JSON.parseObject(s, BasicErrorModel.class);
                    if (basicErrorModel.mStatus.mCode == 0) {
                        JSONObject jsonObject = JSON.parseObject(s);
                        Integer hasResponse = jsonObject.getJSONObject("data").getInteger("hasResponse");
                        if (view != null) {
                            // hasResponse is unboxed here, so a missing field throws and the catch
                            // below reports failure.
                            if (hasResponse == 1) {
                                // data.response is itself a JSON string and is parsed a second
                                // time into KeKeChatEntity.
                                String resStr = jsonObject.getJSONObject("data").getString("response");
                                KeKeChatEntity chatEntity = JSON.parseObject(resStr, KeKeChatEntity.class);
                                view.onChatResult(chatEntity, true);
                            } else {
                                view.onChatResult(null, false);
                            }
                        }
                    } else {
                        if (view != null) {
                            view.onChatResult(null, false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (view != null) {
                        view.onChatResult(null, false);
                    }
                }
            }
        });
    }

    public void requestGuideCopy() {
        GuideCopyRequest request = new GuideCopyRequest();
        HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildFullParamsMap(), (CodedCallback) new CodedCallback() {
            @Override
            public void onSuccess(int i, String s) {
                try {
                    BasicErrorModel basicErrorModel = JSON.parseObject(s, BasicErrorModel.class);
                    if (basicErrorModel.mStatus.mCode == 0) {
                        JSONObject jsonObject = JSON.parseObject(s);
                        JSONObject dataJsonObj = jsonObject.getJSONObject("data");
                        // form_data is a JSON string nested in data and is parsed again into the
                        // entity. Errors are handled as in requestKeKeFuncs: no error path calls
                        // the view.
                        String resStr = dataJsonObj.getString("form_data");
                        GuideCopyWrittingEntity copyWrittingEntity = JSON.parseObject(resStr, GuideCopyWrittingEntity.class);
                        if (view != null) {
                            view.onGuideCopyResult(copyWrittingEntity);
                        }
                    } else {
                        onFailure(basicErrorModel.mStatus.mCode, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 从功能项中挑选出最多6个，同一天内再次挑选时随机打乱
     */
    public List<KeKeFuncEntity> selectFuncEntities(List<KeKeFuncEntity> funcs) {
        // Returns null, not an empty list, for null or empty input.
        if (funcs == null || funcs.size() == 0) {
            return null;
        }
        String dateStr = DateUtils.Date2String(System.currentTimeMillis(), DateUtils.DATE_PATTERN.pattern2);
        // The stored date is read and then overwritten with today's date before any branch, so
        // even calls with six or fewer items update it.
        String key = SharedPreferenceCache.getInstance().getString("key_current_date", "");
        SharedPreferenceCache.getInstance().putString("key_current_date", dateStr);
        // Example with 10 functions: the first call on a new day returns items 0 to 5 in order,
        // and later calls that day return 6 random items. The first two branches return the input
        // itself or a view of it.
        if (funcs.size() <= 6) {
            return funcs;
        } else if (TextUtils.equals(dateStr, key)) {
            // Shuffles a copy so the caller's list keeps its order; the sub-list returned is a
            // view of that copy.
            List<KeKeFuncEntity> funcEntities = new ArrayList<>();
            funcEntities.addAll(funcs);
            Collections.shuffle(funcEntities);
            return funcEntities.subList(0, 6);
        } else {
            return funcs.subList(0, 6);
        }
    }

    /**
     * Stores guideType even when entity is null. It returns "" for a null entity but null when the
     * chosen scene section is null, so callers must handle both.
     */
    public String getGuideText(GuideType guideType, GuideCopyWrittingEntity entity, String skillId) {
        this.guideType = guideType;
        if (entity == null) {
            return "";
        }
        String tipStr = null;
        switch (guideType) {
            case defaultText:
                if (entity.defaultText != null) {
                    tipStr = pickWeightedTip(entity.defaultText.items);
                }
                break;
            case voiceInput:
                if (entity.voiceInput != null) {
                    tipStr = pickWeightedTip(entity.voiceInput.items);
                }
                break;
            case textInput:
                if (entity.textInput != null) {
                    tipStr = pickWeightedTip(entity.textInput.items);
                }
                break;
            case searching:
                if (entity.searching != null) {
                    tipStr = pickWeightedTip(entity.searching.items);
                }
                break;
            case searchSuccess:
                if (entity.searchSuccess != null) {
                    tipStr = pickWeightedTip(entity.searchSuccess.items);
                }
                break;
            case searchFailed:
                if (entity.searchFailed != null) {
                    tipStr = pickWeightedTip(entity.searchFailed.items);
                }
                break;
            case speakError:
                if (entity.speakError != null) {
                    tipStr = pickWeightedTip(entity.speakError.items);
                }
                break;
            case moreFuncClick:
                if (entity.moreFuncClick != null) {
                    tipStr = pickWeightedTip(entity.moreFuncClick.items);
                }
                break;
            case skill:
                if (entity.skill != null && entity.skill.items != null) {
                    // If no skill id matches, findSkillItem returns an empty item whose title is
                    // null, and pickWeightedTip then yields "".
                    GuideCopyWrittingEntity.SkillBean.ItemsBean1 itemsBean1 = findSkillItem(skillId, entity);
                    tipStr = pickWeightedTip(itemsBean1.title);
                }
                break;
            default:
                return "";
        }
        return tipStr;
    }

    private GuideCopyWrittingEntity.SkillBean.ItemsBean1 findSkillItem(String skillId, GuideCopyWrittingEntity entity) {
        for (GuideCopyWrittingEntity.SkillBean.ItemsBean1 item : entity.skill.items) {
            if (TextUtils.equals(skillId, item.id)) {
                return item;
            }
        }
        return new GuideCopyWrittingEntity.SkillBean.ItemsBean1();
    }

    /**
     * Gives each item the half-open range from the running total to the running total plus its
     * weight, then draws an int in [0, total) and returns the tip whose range holds it. Example:
     * weights 1 and 3 give ranges [0,1) and [1,4); a draw of 0 picks the first tip, and draws 1 to
     * 3 pick the second, so the second is chosen 3 times in 4.
     */
    private String pickWeightedTip(List<GuideCopyWrittingEntity.ItemsBean> items) {
        if (items == null || items.size() == 0) {
            return "";
        }
        List<Pair<Integer, Integer>> pairList = new ArrayList<>();
        int start = 0;
        int end = 0;
        for (GuideCopyWrittingEntity.ItemsBean item : items) {
            Pair<Integer, Integer> pair = new Pair<>(start, start + item.weight);
            start += item.weight;
            pairList.add(pair);
        }
        end = start;
        // nextInt needs a positive bound, so the weights must sum to more than zero; if all
        // weights are zero it throws IllegalArgumentException.
        int weight = random.nextInt(end);
        for (int i = 0; i < pairList.size(); i++) {
            Pair<Integer, Integer> pair = pairList.get(i);
            if (weight >= pair.first && weight < pair.second) {
                return items.get(i).tip;
            }
        }
        return "";
    }

    /**
     * Adds the handler to the global dispatcher for event ids 9006, 9007, 142, 143 and 144;
     * unregisterHandler must later get the same handler so all five are removed.
     */
    public void registerHandler(EventHandler handler) {
        EventDispatcher.getInstance().addEventHandler(9006, handler);
        EventDispatcher.getInstance().addEventHandler(9007, handler);
        EventDispatcher.getInstance().addEventHandler(142, handler);
        EventDispatcher.getInstance().addEventHandler(143, handler);
        EventDispatcher.getInstance().addEventHandler(144, handler);
    }

    public void unregisterHandler(EventHandler handler) {
        EventDispatcher.getInstance().removeEventHandler(9006, handler);
        EventDispatcher.getInstance().removeEventHandler(9007, handler);
        EventDispatcher.getInstance().removeEventHandler(142, handler);
        EventDispatcher.getInstance().removeEventHandler(143, handler);
        EventDispatcher.getInstance().removeEventHandler(144, handler);
    }

    public void release() {
        this.view = null;
    }

    /**
     * Each constant except skill selects the same-named section of GuideCopyWrittingEntity; skill
     * instead looks up a title list by skill id.
     */
    public enum GuideType {
        defaultText,
        voiceInput,
        textInput,
        searching,
        searchSuccess,
        searchFailed,
        speakError,
        moreFuncClick,
        skill
    }
}
