/*
 * Chooses which recognized word in an ArKnowledgePicBean counts as the center word for a given
 * point, and counts how many comparisons in a row keep a similar center word. selectCenterWord
 * writes its choice into bean.centerWord. compareCenterWords then compares two beans' center words
 * with StringSimilarity and raises or clears matchCount, which reachedThreshold checks against the
 * static matchThreshold. One shared instance keeps matchCount between calls, so callers go through
 * getInstance and use clean to drop it and count from zero again.
 */
package com.baidu.wenku.newscanmodule.main.wordmatch;

import android.text.TextUtils;

import com.baidu.wenku.newscanmodule.bean.ArKnowledgePicBean;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.util.ArrayList;
import java.util.List;

public class CenterWordTracker {
    /**
     * Created lazily by getInstance and dropped by clean; both lock on the class object.
     */
    public static CenterWordTracker instance;
    /**
     * With the value 1, a single successful comparison in compareCenterWords is enough for
     * reachedThreshold to return true.
     */
    public static int matchThreshold = 1;
    /**
     * Number of similar comparisons in a row; any failed or incomplete comparison sets it back to
     * 0.
     */
    public int matchCount = 0;

    public CenterWordTracker() {
    }

    public static CenterWordTracker getInstance() {
        CenterWordTracker centerWordTracker;
        synchronized (CenterWordTracker.class) {
            if (instance == null) {
                instance = new CenterWordTracker();
            }
            centerWordTracker = instance;
        }
        return centerWordTracker;
    }

    /**
     * The next getInstance then builds a fresh tracker whose count starts at 0, while any caller
     * still holding the old reference keeps that object's count.
     */
    public static void clean() {
        synchronized (CenterWordTracker.class) {
            instance = null;
        }
    }

    // Picks the word under the point; otherwise the nearest word within the tolerance,
    // preferring one that is similar to the previous center word.
    public void selectCenterWord(ArKnowledgePicBean bean, int tolerance, int locationX, int locationY) {
        // A null bean or an empty word list leaves bean.centerWord untouched.
        if (bean != null && bean.mWordsResult != null && bean.mWordsResult.size() > 0) {
            int i = 0;
            while (true) {
                if (i >= bean.mWordsResult.size()) {
                    break;
                } else if (bean.mWordsResult.get(i) != null && bean.mWordsResult.get(i).mLocation != null) {
                    ArKnowledgePicBean.WordsResultEntity.LocationEntity locationEntity = bean.mWordsResult.get(i).mLocation;
                    // First pass: the bounds are inclusive, so a point on a box edge counts as
                    // inside, and the first such word in list order wins and ends the method.
                    if (locationEntity.mLeft <= locationX && locationX <= locationEntity.mLeft + locationEntity.mWidth && locationEntity.mTop <= locationY && locationY <= locationEntity.mTop + locationEntity.mHeight) {
                        bean.centerWord = bean.mWordsResult.get(i);
                        return;
                    }
                    i++;
                } else {
                    i++;
                }
            }
            // Starts at the largest int value, so the first candidate's distance always replaces
            // it.
            double d = 2.147483647E9d;
            ArKnowledgePicBean.WordsResultEntity wordsResultEntity = null;
            List<ArKnowledgePicBean.WordsResultEntity> tmpWordsList = new ArrayList<>();
            for (int i2 = 0; i2 < bean.mWordsResult.size(); i2++) {
                if (bean.mWordsResult.get(i2) != null && bean.mWordsResult.get(i2).mLocation != null) {
                    ArKnowledgePicBean.WordsResultEntity.LocationEntity locationEntity2 = bean.mWordsResult.get(i2).mLocation;
                    // Second pass: every edge of the box must lie within tolerance of the point,
                    // so only boxes no wider or taller than 2*tolerance qualify. Example: left
                    // 100, width 20, top 50, height 10, point (105, 62) and tolerance 15 give edge
                    // gaps of 5, 15, 12 and 2, all within 15.
                    if (Math.abs(locationEntity2.mLeft - locationX) <= tolerance && Math.abs(locationX - (locationEntity2.mLeft + locationEntity2.mWidth)) <= tolerance && Math.abs(locationEntity2.mTop - locationY) <= tolerance && Math.abs(locationY - (locationEntity2.mTop + locationEntity2.mHeight)) <= tolerance) {
                        // Euclidean distance from the point to the box center. For the example
                        // above the center is (110, 55), giving sqrt(5*5 + 7*7), about 8.6.
                        double dis = Math.sqrt((Math.abs((locationX - locationEntity2.mLeft) - (locationEntity2.mWidth / 2.0d)) * Math.abs((locationX - locationEntity2.mLeft) - (locationEntity2.mWidth / 2.0d))) + (Math.abs((locationY - locationEntity2.mTop) - (locationEntity2.mHeight / 2.0d)) * Math.abs((locationY - locationEntity2.mTop) - (locationEntity2.mHeight / 2.0d))));
                        // The comparison is strict, so among equal distances the earliest word is
                        // kept.
                        if (d > dis) {
                            wordsResultEntity = bean.mWordsResult.get(i2);
                            d = dis;
                        }
                        tmpWordsList.add(bean.mWordsResult.get(i2));
                    }
                }
            }
            if (wordsResultEntity != null) {
                // bean.centerWord still holds whatever was set on this bean earlier, and its text
                // serves as the reference.
                ArKnowledgePicBean.WordsResultEntity lastCenterWord = bean.centerWord;
                boolean isRemain = false;
                if (tmpWordsList.size() > 0) {
                    int i3 = 0;
                    while (true) {
                        if (i3 >= tmpWordsList.size()) {
                            break;
                        }
                        ArKnowledgePicBean.WordsResultEntity tmp = tmpWordsList.get(i3);
                        // The first candidate in list order whose text has a similarity of at
                        // least 0.15 with the previous center word wins, even when it is not the
                        // nearest. Missing or empty text on either side skips the candidate.
                        if (tmp == null || lastCenterWord == null || TextUtils.isEmpty(tmp.mWords) || TextUtils.isEmpty(lastCenterWord.mWords) || StringSimilarity.similarity(tmp.mWords, lastCenterWord.mWords) < 0.15d) {
                            i3++;
                        } else {
                            bean.centerWord = tmp;
                            isRemain = true;
                            break;
                        }
                    }
                }
                // Falls back to the nearest candidate. When no word passed the tolerance test, the
                // outer check leaves bean.centerWord unchanged.
                if (!isRemain) {
                    bean.centerWord = wordsResultEntity;
                }
            }
        }
    }

    /**
     * A null bean, a missing center word or empty text resets the count instead of leaving it as
     * it is.
     */
    public void compareCenterWords(ArKnowledgePicBean lastResult, ArKnowledgePicBean curResult) {
        if (curResult == null || lastResult == null) {
            resetMatchCount();
        } else if (curResult.centerWord == null || lastResult.centerWord == null) {
            resetMatchCount();
        } else if (TextUtils.isEmpty(curResult.centerWord.mWords) || TextUtils.isEmpty(lastResult.centerWord.mWords)) {
            resetMatchCount();
        } else {
            double similar = StringSimilarity.similarity(curResult.centerWord.mWords, lastResult.centerWord.mWords);
            LogUtils2.d("hello:" + curResult.centerWord.mWords + " " + lastResult.centerWord.mWords + " " + similar);
            // Uses the same 0.15 cut-off as selectCenterWord.
            if (similar >= 0.15d) {
                this.matchCount++;
            } else {
                resetMatchCount();
            }
        }
    }

    public boolean reachedThreshold() {
        return this.matchCount >= matchThreshold;
    }

    public void resetMatchCount() {
        this.matchCount = 0;
    }
}
