/*
 * Builds the font list from three sources: a saved JSON file at ReaderFontConfig.fontListPath, the
 * bundled asset "fonts/defaultFontList.json" and the server. All three share the layout
 * wkFontInfo.font_list, which parseFontList reads and which buildFontListJson writes back.
 * mergeFontList combines a server list with the saved and bundled lists and saves the result, so
 * the next loadFontList reads the merged list. fetchOnlineFonts depends on the synchronous request
 * running FontListCallback before it returns.
 */
package com.baidu.wenku.font.list;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.bdreader.ReaderFontConfig;
import com.baidu.wenku.font.entity.FontEntity;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Manager for content of font list.
 * Font list is loaded from the local file, the bundled default list or the server.
 */
public class FontListManager {

    /**
     * Filled only by FontListCallback. It is returned by reference, so a caller's list is cleared
     * by the next fetch.
     */
    public ArrayList<FontEntity> list;

    public static ArrayList<FontEntity> getList(FontListManager manager) {
        return manager.list;
    }

    public static ArrayList<FontEntity> parseFontsOf(FontListManager manager, JSONObject jsonObject) {
        return manager.parseFontList(jsonObject);
    }

    public FontListManager() {
        list = new ArrayList<>();
    }

    /**
     * Request font list from server. The list is cleared and filled by the callback.
     *
     * @return loaded list
     */
    public ArrayList<FontEntity> fetchOnlineFonts() {
        // Cleared first so the returned list holds only this response's entities; if the request
        // throws, it comes back empty.
        list.clear();

        FontListRequest listRequest = new FontListRequest();
        try {
            HttpRequestManager.getInstance().getSync(
                    listRequest.buildRequestUrl(),
                    listRequest.buildFullParamsMap(),
                    new FontListCallback(this));
        } catch (IOException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Load and return parsed list of font.
     * Read from the saved font list file, or the bundled default list if there is no saved file.
     *
     * @return list of font entity, sorted by sort value
     */
    public ArrayList<FontEntity> loadFontList() {
        ArrayList<FontEntity> ret = new ArrayList<>();
        String fileContent;

        File file = new File(ReaderFontConfig.fontListPath);
        if (!file.exists()) {
            // With no saved file the bundled list is used; if the asset can't be read the content
            // is "" and the result is empty.
            fileContent = readDefaultFontJson();
        } else {
            fileContent = FileUtils2.readFileContent(file);
        }

        if (!TextUtils.isEmpty(fileContent)) {
            try {
                JSONObject jsonObject = JSON.parseObject(fileContent);
                if (jsonObject != null) {
                    ret.addAll(parseFontList(jsonObject));
                }
            } catch (Exception e) {
                // A saved file that fails to parse is deleted, and the bundled list is returned in
                // its place.
                FileUtils2.deleteRecursively(ReaderFontConfig.fontListPath);
                // Fetch default font file
                String defaultFileContent = readDefaultFontJson();
                ret.clear();
                JSONObject jsonObject = JSON.parseObject(defaultFileContent);
                if (jsonObject != null) {
                    ret.addAll(parseFontList(jsonObject));
                }

            }

        }
        // Sorted ascending by mSort; Collections.sort is stable, so entries with equal mSort keep
        // their file order.
        Collections.sort(ret, new FontSortComparator());
        return ret;
    }

    /**
     * Parses the bundled asset alone and returns an empty list if parsing fails.
     */
    private ArrayList<FontEntity> loadDefaultFontList() {
        ArrayList<FontEntity> ret = new ArrayList<>();

        // Fetch default font file
        String defaultFileContent = readDefaultFontJson();

        try {
            JSONObject jsonObject = JSON.parseObject(defaultFileContent);
            if (jsonObject != null) {
                ret.addAll(parseFontList(jsonObject));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    private String readDefaultFontJson() {
        // Stays "" when the asset can't be opened or read.
        String defaultFileContent = "";
        try {
            InputStream stream = ServiceLocator.getInstance().getAppService().getAppContext().getAssets().open("fonts/defaultFontList.json");
            defaultFileContent = FileUtils2.readFileContent(stream);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return defaultFileContent;
    }

    /**
     * Merge the online list and the bundled default list into the saved font list and save it.
     */
    public boolean mergeFontList(ArrayList<FontEntity> onlineFontList) {

        if (onlineFontList == null) {
            return false;
        }

        ArrayList<FontEntity> localList = loadFontList();
        ArrayList<FontEntity> defaultList = loadDefaultFontList();

        if (localList == null) {
            return false;
        }

        ArrayList<FontEntity> serverList = new ArrayList<>();
        ArrayList<FontEntity> defaultLocalList = new ArrayList<>();
        // Saved entries are split by FontEntity.isServerConfig so that each group is merged
        // against its own source.
        for (FontEntity entity : localList) {
            if (FontEntity.isServerConfig(entity)) {
                serverList.add(entity);
            } else {
                defaultLocalList.add(entity);
            }
        }

        ArrayList<FontEntity> mergedServerList = new ArrayList<>();

        // Example: saved server entries {A, B} and online {A, C} give [A, C]. The saved A object
        // is updated from the online one and keeps its other fields; B is dropped and C is added
        // as received.
        for (FontEntity onlineEntity : onlineFontList) {
            if (TextUtils.isEmpty(onlineEntity.mFontFamily)) {
                continue;
            }

            boolean isExisted = false;
            for (FontEntity serverEntity : serverList) {
                if (serverEntity.mFontFamily.equals(onlineEntity.mFontFamily)) {
                    isExisted = true;
                    FontEntity newEntity = mergeEntity(serverEntity, onlineEntity);
                    if (newEntity != null) {
                        mergedServerList.add(newEntity);
                    }
                    break;
                }
            }
            if (!isExisted) {
                mergedServerList.add(onlineEntity);
            }

        }

        ArrayList<FontEntity> mergedLocalList = new ArrayList<>();
        // Bundled entries are matched against the saved non-server entries in the same way, but an
        // unmatched bundled entry goes into mergedServerList, ahead of mergedLocalList.
        for (FontEntity defaultEntity : defaultList) {
            if (TextUtils.isEmpty(defaultEntity.mFontFamily)) {
                continue;
            }
            boolean isExisted = false;
            for (FontEntity localEntity : defaultLocalList) {
                if (localEntity.mFontFamily.equals(defaultEntity.mFontFamily)) {
                    isExisted = true;
                    FontEntity newEntity = mergeEntity(localEntity, defaultEntity);
                    if (newEntity != null) {
                        mergedLocalList.add(newEntity);
                    }
                    break;
                }
            }
            if (!isExisted) {
                mergedServerList.add(defaultEntity);
            }

        }

        // Written with server-merged entries first; the order on disk doesn't matter, because
        // loadFontList sorts by mSort on every read.
        localList.clear();
        localList.addAll(mergedServerList);
        localList.addAll(mergedLocalList);
        saveFontList(localList);

        return true;
    }

    /**
     * Copies the descriptive fields from the online entity onto the saved one and returns the
     * saved object. Its download state survives unless the download URL changed, in which case the
     * state is reset to 0.
     */
    private FontEntity mergeEntity(FontEntity local, FontEntity online) {
        if (local == null || online == null) {
            return null;
        }

        if (!online.mDownloadUrl.equals(local.mDownloadUrl)) {
            // If download link changed, reset the local download state
            local.mLocalDownloadState = 0;
        }

        local.mFileName = online.mFileName;
        local.mFileSize = online.mFileSize;
        local.mDownloadUrl = online.mDownloadUrl;
        local.mFontNameIcon = online.mFontNameIcon;
        local.mFontTitle = online.mFontTitle;
        local.mSort = online.mSort;

        return local;
    }

    /**
     * Set the local download state of specific font in **local font list**
     *
     * @param fontFamily font family
     * @param state new download state.
     * @return false if fontFamily is empty, true otherwise
     */
    public boolean setLocalDownloadState(String fontFamily, int state) {
        if (TextUtils.isEmpty(fontFamily)) {
            return false;
        }

        // Reads the list from disk, changes only the first entry with this family and writes the
        // whole list back, rewriting it unchanged when nothing matches.
        ArrayList<FontEntity> fontEntities = loadFontList();
        if (fontEntities != null) {
            for (FontEntity entity : fontEntities) {
                if (entity.mFontFamily.equals(fontFamily)) {
                    entity.mLocalDownloadState = state;
                    break;
                }
            }
        }

        saveFontList(fontEntities);

        return true;
    }

    public void saveFontList(ArrayList<FontEntity> fonts) {
        // An empty list writes nothing, so an existing saved file is kept as it is.
        if (fonts != null && fonts.size() > 0) {
            String jsonStr = buildFontListJson(fonts);

            if (!TextUtils.isEmpty(jsonStr)) {
                FileUtils2.writeContentToFile(jsonStr, ReaderFontConfig.fontListPath, false);
            }
        }
    }

    /**
     * Produces {"wkFontInfo":{"font_list":[...]}}, the same shape parseFontList reads.
     */
    private String buildFontListJson(ArrayList<FontEntity> list) {
        JSONObject root = new JSONObject();
        JSONObject wkFontInfo = new JSONObject();
        JSONArray fontArray = new JSONArray();

        root.put("wkFontInfo", wkFontInfo);

        if (list != null && list.size() > 0) {
            for (FontEntity entity : list) {
                Object font = JSON.toJSON(entity);
                fontArray.add(font);
            }
        }
        wkFontInfo.put("font_list", fontArray);
        return root.toJSONString();
    }
    
    private ArrayList<FontEntity> parseFontList(JSONObject jsonObject) {
        ArrayList<FontEntity> ret = new ArrayList<>();

        ArrayList<FontEntity> fontEntities;

        try {
            // A missing key or a wrong type throws here and ends in the empty-list return.
            JSONObject wkFontInfo = jsonObject.getJSONObject("wkFontInfo");
            JSONArray fontList = wkFontInfo.getJSONArray("font_list");

            String rawString = fontList.toJSONString();

            fontEntities = (ArrayList<FontEntity>) JSON.parseArray(rawString, FontEntity.class);
        } catch (Exception e) {
            // Unable to parse, return an empty list
            FileUtils2.deleteRecursively("fonts/defaultFontList.json");
            return ret;
        }
        if (fontEntities != null) {
            for (FontEntity entity : fontEntities) {
                // The family is always derived from the file name and overwrites any family the
                // JSON held.
                entity.mFontFamily = extractFontFamily(entity.mFileName);
            }
        }

        return fontEntities;
    }

    private String extractFontFamily(String fileName) {
        String fontFamily ;
        // Example: " Song.ttf " trims and splits to ["Song", "ttf"], giving "Song"; ".ttf" gives
        // "" and is later skipped by mergeFontList.
        String[] fragments = fileName.trim().split("[.]");
        if (fragments.length > 0) {
            fontFamily = fragments[0];
        } else {
            fontFamily = "";
        }
        return fontFamily;
    }

    /**
     * Orders by mSort using comparisons rather than subtraction, so extreme values can't overflow.
     */
    static class FontSortComparator implements Comparator {

        public FontSortComparator() {
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareBySort((FontEntity) o1, (FontEntity) o2);
        }

        public int compareBySort(FontEntity f1, FontEntity f2) {
            if (f1.mSort > f2.mSort) {
                return 1;
            }
            if (f1.mSort < f2.mSort) {
                return -1;
            }
            return 0;
        }
    }
}
