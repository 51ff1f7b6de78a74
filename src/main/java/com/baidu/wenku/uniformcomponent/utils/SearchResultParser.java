/*
 * Extracts the data object of the first result for one scene from a search response shaped like
 * data.items.<sceneId>.result.items[0].data. It returns that object either as a JSON string or as
 * a fastjson JSONObject, and it also builds the request body that asks for that scene. Both
 * extractors walk the same path with the same checks. They return null when any level is missing,
 * is null or fails to parse.
 */
package com.baidu.wenku.uniformcomponent.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class SearchResultParser {
    /**
     * For example, with sceneId "s1" the response
     * {"data":{"items":{"s1":{"result":{"items":[{"data":{"a":1}}]}}}}} yields the string {"a":1}.
     */
    public static String parseSearchItemData(String searchResponse, String sceneId) {
        if (!TextUtils.isEmpty(searchResponse)) {
            try {
                JSONObject jsonObject = JSON.parseObject(searchResponse);
                if (null != jsonObject && jsonObject.containsKey("data")) {
                    JSONObject dataO = jsonObject.getJSONObject("data");
                    if (null != dataO && dataO.containsKey("items")) {
                        JSONObject itemsO = dataO.getJSONObject("items");
                        // sceneId is looked up as a key under data.items; if the response has no
                        // such key, the walk ends here and the method returns null.
                        if (null != itemsO && itemsO.containsKey(sceneId)) {
                            JSONObject cardO = itemsO.getJSONObject(sceneId);
                            if (null != cardO && cardO.containsKey("result")) {
                                JSONObject resultO = cardO.getJSONObject("result");
                                if (null != resultO && resultO.containsKey("items")) {
                                    JSONArray itemsArray = resultO.getJSONArray("items");
                                    if (null != itemsArray) {
                                        // Only the first element is read. An empty array makes
                                        // get(0) throw, and an element that is not a JSON object
                                        // fails the cast; the catch below turns both into a null
                                        // result.
                                        JSONObject firstO = (JSONObject) itemsArray.get(0);
                                        if (null != firstO && firstO.containsKey("data")) {
                                            JSONObject dataO1 = firstO.getJSONObject("data");
                                            if (null != dataO1) {
                                                return dataO1.toString();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Parse errors and the exceptions above are printed and swallowed, so callers only
                // ever see null.
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Follows the same walk as parseSearchItemData but returns the parsed object itself, so a
     * caller that needs its fields does not have to parse the string again.
     */
    public static JSONObject parseSearchItemObject(String searchResponse, String sceneId) {
        if (!TextUtils.isEmpty(searchResponse)) {
            try {
                JSONObject jsonObject = JSON.parseObject(searchResponse);
                if (null != jsonObject && jsonObject.containsKey("data")) {
                    JSONObject dataO = jsonObject.getJSONObject("data");
                    if (null != dataO && dataO.containsKey("items")) {
                        JSONObject itemsO = dataO.getJSONObject("items");
                        if (null != itemsO && itemsO.containsKey(sceneId)) {
                            JSONObject cardO = itemsO.getJSONObject(sceneId);
                            if (null != cardO && cardO.containsKey("result")) {
                                JSONObject resultO = cardO.getJSONObject("result");
                                if (null != resultO && resultO.containsKey("items")) {
                                    JSONArray itemsArray = resultO.getJSONArray("items");
                                    if (null != itemsArray) {
                                        JSONObject firstO = (JSONObject) itemsArray.get(0);
                                        if (null != firstO && firstO.containsKey("data")) {
                                            JSONObject dataO1 = firstO.getJSONObject("data");
                                            if (null != dataO1) {
                                                return dataO1;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String buildSceneRequestBody(String sceneId) {
        // sceneId is inserted as is between the quotes, e.g. "s1" gives
        // {"requests":[{"sceneID":"s1"}]}.
        return "{\"requests\":[{\"sceneID\":\"" + sceneId + "\"}]}";
    }
}
