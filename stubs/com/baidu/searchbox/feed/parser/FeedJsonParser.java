// Stands in for the feed framework's list parser (com.baidu.searchbox.feed.parser.FeedJsonParser): reads
// a channel's list answer, {"errno", "timestamp", "data": {"itemlist": {"items": [{"id", "layout",
// "data"}]}, "flow": {...}}} (the form the app's own feed list answers in), into items whose data each
// wenku template reads for its layout (see FeedTemplateTypes); an item of a layout no template draws is
// skipped. The answer's flow settings ("flow", by FeedFlowInfo's field names: tabState, loadMoreMode,
// preloadOffset, the cache and refresh limits, ...) become the result's flow info.
package com.baidu.searchbox.feed.parser;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.searchbox.feed.model.FeedFetchResult;
import com.baidu.searchbox.feed.model.FeedFlowInfo;
import com.baidu.searchbox.feed.model.FeedItem;
import com.baidu.searchbox.feed.model.FeedItemData;
import com.baidu.searchbox.feed.model.FeedTemplateData;
import com.baidu.wenku.feed.template.data.BigImgTemplateData;
import com.baidu.wenku.feed.template.data.CommonTemplateData;
import com.baidu.wenku.feed.template.entity.BigImgEntity;
import com.baidu.wenku.feed.template.entity.NormalTextEntity;
import com.baidu.wenku.feed.template.entity.SmallImgEntity;
import com.baidu.wenku.feed.template.entity.ThreeImgEntity;
import com.baidu.wenku.feed.template.entity.VideoEntity;
import com.baidu.wenku.feed.template.model.TemplateData;
import com.baidu.wenku.feed.template.wrapper.NormalTextWrapper;
import com.baidu.wenku.feed.template.wrapper.SmallImgWrapper;
import com.baidu.wenku.feed.template.wrapper.ThreeImgWrapper;
import com.baidu.wenku.uniformcomponent.model.bean.CommonFeedEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class FeedJsonParser {
    public String channelId;

    public FeedFetchResult parse(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        FeedFetchResult result = new FeedFetchResult();
        result.errno = root.optString("errno", "0");
        result.timestamp = root.optString("timestamp", null);
        result.feeds = new ArrayList<>();
        JSONObject data = root.optJSONObject("data");
        JSONObject itemList = data == null ? null : data.optJSONObject("itemlist");
        JSONArray items = itemList == null ? null : itemList.optJSONArray("items");
        JSONObject flow = data == null ? null : data.optJSONObject("flow");
        if (flow != null) {
            result.flowInfo = JSON.parseObject(flow.toString(), FeedFlowInfo.class);
        }
        for (int i = 0; items != null && i < items.length(); i++) {
            FeedItem item = parseItem(items.getJSONObject(i));
            if (item != null) {
                result.feeds.add(item);
            }
        }
        result.parsedTime = System.currentTimeMillis();
        return result;
    }

    private FeedItem parseItem(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        String layout = json.optString("layout");
        if (data == null || TextUtils.isEmpty(json.optString("id"))) {
            return null;
        }
        FeedItem item = new FeedItem();
        item.id = json.optString("id");
        item.layout = layout;
        item.channelInfo.channelId = channelId;
        CommonTemplateData templateData = new CommonTemplateData();
        CommonFeedEntity entity;
        switch (layout) {
            case "wkst_text": {
                NormalTextWrapper wrapper = new NormalTextWrapper();
                entity = JSON.parseObject(data.toString(), NormalTextEntity.class);
                wrapper.entity = entity;
                item.data = wrapper;
                break;
            }
            case "wkst_small_img": {
                SmallImgWrapper wrapper = new SmallImgWrapper();
                entity = JSON.parseObject(data.toString(), SmallImgEntity.class);
                wrapper.entity = entity;
                item.data = wrapper;
                break;
            }
            case "wkst_three_img": {
                ThreeImgWrapper wrapper = new ThreeImgWrapper();
                entity = JSON.parseObject(data.toString(), ThreeImgEntity.class);
                wrapper.entity = entity;
                item.data = wrapper;
                break;
            }
            case "wkst_big_img":
                templateData = new BigImgTemplateData();
                entity = JSON.parseObject(data.toString(), BigImgEntity.class);
                item.data = new FeedItemData();
                break;
            case "wkst_video": {
                TemplateData videoData = new TemplateData();
                entity = JSON.parseObject(data.toString(), VideoEntity.class);
                videoData.videoEntity = entity;
                item.data = videoData;
                break;
            }
            default:
                return null;
        }
        item.data.title = entity.title;
        item.data.cmd = data.optString("cmd", null);
        templateData.entity = entity;
        if (entity.prefixRichTitle != null) {
            FeedTemplateData.PrefixRichTitle title = new FeedTemplateData.PrefixRichTitle();
            title.content = entity.prefixRichTitle.content;
            title.backgroundColor = entity.prefixRichTitle.mBackgroundColor;
            title.borderColor = entity.prefixRichTitle.mBorderColor;
            title.tagColor = entity.prefixRichTitle.mFontColor;
            templateData.prefixRichTitle = title;
        }
        item.templateData = templateData;
        return item;
    }
}
