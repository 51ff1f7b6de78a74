/*
 * Process-wide store of recognition results for cropped images, each tagged with a position.
 * Results are added as recognition finishes, and their text is taken from the server or rebuilt
 * from word boxes by a line-break heuristic. Results can be edited, removed, sorted and joined
 * into one text. saveDataAsync writes the list as JSON to a temporary draft file on a background
 * thread. loadData reads that file back, deletes it and sorts the results.
 */
package com.baidu.wenku.importmodule.ai.pic.crop;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.importmodule.ai.importentry.ImportDraftUtils;
import com.baidu.wenku.importmodule.ai.pic.model.AiPicBean;
import com.baidu.wenku.importmodule.ai.pic.model.ImageCropBean;
import com.baidu.wenku.importmodule.ai.pic.model.RecognitionResultBean;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * @Description 存储全部识别结果
 */
public class RecognitionResultStore {

    /**
     * loadData replaces this list rather than refilling it, so a list obtained from getResults
     * before a load no longer reflects the store.
     */
    private List<RecognitionResultBean> mData;

    /**
     * The holder class creates the instance on the first getInstance call.
     */
    private static class InstanceHolder {
        private static RecognitionResultStore INSTANCE = new RecognitionResultStore();
    }

    public static RecognitionResultStore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private RecognitionResultStore() {
        mData = new ArrayList<>();
    }

    /**
     * Returns the live list, not a copy, so callers' changes alter the store directly.
     */
    public List<RecognitionResultBean> getResults() {
        return mData;
    }

    /**
     * A result counts as valid when it has an aiPicBean; the new list shares the same bean
     * objects.
     */
    public List<RecognitionResultBean> getValidResults() {
        List<RecognitionResultBean> results = new ArrayList<>();
        for (RecognitionResultBean result : mData) {
            if (result.aiPicBean != null) {
                results.add(result);
            }
        }
        return results;
    }

    public void setRecognitionText(String text, int position) {
        // The range is checked against the list size, but matching uses the position field: with
        // positions 0, 1 and 5 in a list of three, setting position 5 is rejected because 5 >= 3.
        if (!(position >= 0 && position < mData.size())) {
            return;
        }

        // Every entry with that position is updated, so duplicates all get the same text.
        for (RecognitionResultBean result : mData) {
            if (result.position == position) {
                result.recognitionTextResult = text;
            }
        }
    }

    public void clearData() {
        mData.clear();
    }

    /**
     * 是否存在真实的识别结果
     */
    public boolean hasValidResults() {
        for (RecognitionResultBean result : mData) {
            if (result.aiPicBean != null) {
                return true;
            }
        }
        return false;
    }

    public void addResult(String croppedImagePath, AiPicBean bean, int position, ImageCropBean originBean) {
        final RecognitionResultBean recognitionResultBean = new RecognitionResultBean();
        recognitionResultBean.position = position;
        recognitionResultBean.croppedImagePath = croppedImagePath;
        recognitionResultBean.aiPicBean = bean;
        recognitionResultBean.imageCropBean = originBean;
        // Server text wins; otherwise the text is rebuilt from word boxes, and a null bean yields
        // "".
        if (bean != null && !TextUtils.isEmpty(bean.serverResult)) {
            recognitionResultBean.recognitionTextResult = bean.serverResult;
        } else {
            recognitionResultBean.recognitionTextResult = buildRecognitionText(bean);
        }
        // No duplicate check is made here; callers can use containsResult first.
        mData.add(recognitionResultBean);
    }

    public void removeResult(int position) {
        // Removing through the iterator lets all entries with this position go in one pass without
        // a ConcurrentModificationException.
        Iterator<RecognitionResultBean> iterator = mData.listIterator();
        while (iterator.hasNext()) {
            RecognitionResultBean value = iterator.next();
            if (value.position == position) {
                iterator.remove();
            }
        }
    }

    public void saveDataAsync() {
        TaskExecutor2.executeTask(new ResultSaveTask(this));
    }

    public void loadData() {
        final String result = FileUtils2.readFileContent(ImportDraftUtils.tempImageDraftPath);
        // The file is deleted right after reading, so a saved state is consumed by a single load.
        FileUtils2.deleteRecursively(ImportDraftUtils.tempImageDraftPath);
        mData = JSON.parseArray(result, RecognitionResultBean.class);
        // A null parse result falls back to an empty list, so later calls never see a null list.
        if (mData == null) {
            mData = new ArrayList<>();
        } else {
            sortByPosition();
        }
    }

    public boolean containsResult(ImageCropBean imageCropBean, int position) {
        // The probe carries only the crop bean and position; the match depends on
        // RecognitionResultBean's equals.
        RecognitionResultBean recognitionResultBean = new RecognitionResultBean();
        recognitionResultBean.imageCropBean = imageCropBean;
        recognitionResultBean.position = position;
        return mData != null && mData.contains(recognitionResultBean);
    }

    public void sortByPosition() {
        // Collections.sort is stable, so entries with equal positions keep their insertion order.
        Collections.sort(mData, new ResultPositionComparator());
    }

    public String joinRecognitionText() {
        StringBuilder builder = new StringBuilder();
        for (RecognitionResultBean item : mData) {
            if (TextUtils.isEmpty(item.recognitionTextResult)) {
                continue;
            }
            // The separator follows every non-empty text, including the last: "A", "", "B" gives
            // "A", a newline and five spaces, "B", then the separator again.
            builder.append(item.recognitionTextResult).append("\n     ");
        }
        return builder.toString();
    }

    private String buildRecognitionText(AiPicBean bean) {
        StringBuilder builder = new StringBuilder();
        if (bean == null) {
            return "";
        }
        AiPicBean.WordsResultEntity.LocationEntity latestLocation = null;
        // latestLocation starts as null, so no break is inserted before the first word.
        for (AiPicBean.WordsResultEntity words : bean.mWordsResult) {
            AiPicBean.WordsResultEntity.LocationEntity location = words.mLocation;
            if (needsLineBreak(latestLocation, location)) {
                builder.append("\n     ");
            }
            builder.append(words.mWords);
            latestLocation = location;
        }
        return builder.toString();
    }

    private boolean needsLineBreak(AiPicBean.WordsResultEntity.LocationEntity lastLocation, AiPicBean.WordsResultEntity.LocationEntity location) {
        if (lastLocation == null) {
            return false;
        }

        if (isSameLine(lastLocation, location)) {
            // Horizontal gap between the previous box's right edge and this box's left edge:
            // previous left 100, width 200, current left 360 gives 60, so the words are split.
            final int offset = location.mLeft - lastLocation.mLeft - lastLocation.mWidth;
            if (offset >= 50) {
                return true;
            }
            return false;
        }
        // On a new line, a start inside the previous span but more than 50 to its right is treated
        // as an indent.
        if (location.mLeft < lastLocation.mLeft + lastLocation.mWidth && location.mLeft - lastLocation.mLeft > 50) {
            return true;
        }
        // The left shift plus the width growth together exceed 50.
        if ((location.mLeft - lastLocation.mLeft) + (location.mWidth - lastLocation.mWidth) > 50) {
            return true;
        }
        // The current box ends more than 50 left of where the previous box began.
        if (lastLocation.mLeft - (location.mLeft + location.mWidth) > 50) {
            return true;
        }
        // Vertical gap against the mean height: previous top 0, height 30, current top 70, height
        // 30 gives 40 > 30, so there is a break. Otherwise wrapped lines join with no separator.
        final int distance = location.mTop - (lastLocation.mTop + lastLocation.mHeight);
         if (distance > (location.mHeight + lastLocation.mHeight) / 2) {
            return true;
        }
        return false;
    }

    private boolean isSameLine(AiPicBean.WordsResultEntity.LocationEntity lastLocation, AiPicBean.WordsResultEntity.LocationEntity location) {
        // Tops within half the previous height count as one line. A box that starts above the
        // previous bottom and is under half its height is also forced onto the same line: previous
        // top 0, height 40, current top 25, height 10 fails the first test but becomes true.
        boolean sameLine = location.mTop - lastLocation.mTop < (lastLocation.mHeight / 2);
        // B相对A的高度比例
        sameLine = location.mTop >= lastLocation.mTop + lastLocation.mHeight || location.mHeight >= lastLocation.mHeight / 2
                ? sameLine : true;
        return sameLine;
    }

    /**
     * Sorts ascending by position and places null entries after all others.
     */
    public static class ResultPositionComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            return comparePosition((RecognitionResultBean) o1, (RecognitionResultBean) o2);
        }

        public int comparePosition(RecognitionResultBean o1, RecognitionResultBean o2) {
            if (o1 == null) {
                return 1;
            }
            if (o2 == null) {
                return -1;
            }
            if (o1.position - o2.position > 0) {
                return 1;
            } else if (o1.position - o2.position == 0) {
                return 0;
            } else {
                return -1;
            }
        }
    }
}
