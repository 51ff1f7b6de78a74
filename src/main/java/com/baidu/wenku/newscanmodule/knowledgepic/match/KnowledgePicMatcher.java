/*
 * Matches recognized text lines from a camera scan against a rolling list of recently seen entity
 * words, producing positioned entries for on-screen display. match first merges each incoming
 * EntBin into the shared recentEntBins queue. It then calls collectMatches for every text line.
 * That method finds each occurrence and has buildEntBean estimate its box and its distance from
 * the scaled view center. It keeps the hit only if noOverlap allows, at most two per name.
 * flattenValues turns the per-name map into one list. scaleCenter should run before match so
 * distances use the current center, and excludeMatched then lists the entity words that found no
 * displayed hit.
 */
package com.baidu.wenku.newscanmodule.knowledgepic.match;

import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.newscanmodule.bean.ArEntBean;
import com.baidu.wenku.newscanmodule.bean.ArKnowledgePicBean;
import com.baidu.wenku.newscanmodule.bean.EntBinList;
import com.baidu.wenku.newscanmodule.main.wordmatch.ScanCacheManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Lazily created singleton. Its recentEntBins queue and scaled center persist across calls, so the
 * result of one match depends on earlier calls.
 */
public class KnowledgePicMatcher {
    /**
     * Static hook checked at the top of every method and constructor here. When it is set and
     * returns a non-null result, that result replaces the method's own body.
     */
    public static Interceptable $ic;
    public static KnowledgePicMatcher instance;
    public transient FieldHolder $fh;
    /**
     * 相机预览视野中心点
     */
    public float centerX;
    /**
     * View center in preview coordinates. It is set from outside and read only through
     * scaleCenter.
     */
    public float centerY;
    /**
     * Center after scaleCenter applies the ratios. buildEntBean measures every hit's
     * centerDistance from this point, so until scaleCenter runs the point stays at 0,0.
     */
    public float scaledCenterX;
    public float scaledCenterY;
    /**
     * 中心点排序规则
     */
    public CenterDistanceComparator distanceComparator;
    /**
     * Orders EntBin entries by entName length and then by text; only excludeMatched uses it.
     */
    public EntNameComparator nameComparator;
    /**
     * 保存最近匹配的实体词
     */
    public Queue<EntBinList.EntBin> recentEntBins;

    /**
     * When the hook claims construction (flag bit 1), the body is handed to it and returns early,
     * so the comparators below are not created here.
     */
    public KnowledgePicMatcher() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        // Both comparators are created once per instance and reused by every sort.
        distanceComparator = new CenterDistanceComparator();
        nameComparator = new EntNameComparator();
        // Left null; match creates the queue on its first run.
        recentEntBins = null;
    }

    /**
     * Returns the hook's instance if it supplies one, otherwise creates the shared instance once.
     */
    public static KnowledgePicMatcher getInstance() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(65541, null);
            if (result != null) {
                return (KnowledgePicMatcher) result.objValue;
            }
        }
        // Locking on the class object makes the null check and the creation atomic, so concurrent
        // first calls still share one instance.
        synchronized (KnowledgePicMatcher.class) {
            if (instance == null) {
                instance = new KnowledgePicMatcher();
            }
            return instance;
        }
    }

    /**
     * Concatenates every non-null per-name list into one new list. The order of names follows the
     * map's iteration, which ConcurrentHashMap does not define. A null map gives an empty list.
     * Any exception during the copy is swallowed, and the method returns whatever was gathered so
     * far.
     */
    private List<ArEntBean> flattenValues(ConcurrentHashMap<String, List<ArEntBean>> resultsMap) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(65538, this, resultsMap);
            if (result != null) {
                return (List<ArEntBean>) result.objValue;
            }
        }
        List<ArEntBean> results = new ArrayList<>();
        try {
            if (resultsMap != null) {
                for (Map.Entry<String, List<ArEntBean>> entry :
                        resultsMap.entrySet()) {
                    if (entry.getValue() != null) {
                        results.addAll(entry.getValue());
                    }
                }
            }
        } catch (Throwable e) {

        }

        return results;
    }

    /**
     * Converts the stored view center into the coordinate space of the recognition result.
     * Example: center (100, 200) with hRatio 0.5 and vRatio 0.25 gives a scaled center of (50,
     * 50).
     */
    public void scaleCenter(float hRatio, float vRatio) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeCommon(1048576, this, new Object[]{hRatio, vRatio}) != null) {
            return;
        }
        scaledCenterX = centerX * hRatio;
        scaledCenterY = centerY * vRatio;
    }

    /**
     * 匹配AR实体词，同名实体词取中心距离最近的两个
     */
    public List<ArEntBean> match(ArKnowledgePicBean arKnowledgePicBean, EntBinList entBinList) {
        // Returns null when there is no text to search, otherwise a list that may be empty.
        // Incoming entity words are merged into the long-lived recentEntBins first, so words from
        // earlier frames still match later lines. Every non-empty text line is then checked
        // against each recent word. All lines share one per-name map, so overlap rejection and the
        // two-nearest cap apply across the whole frame.
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLL(1048577, this, arKnowledgePicBean, entBinList);
            if (result != null) {
                return (List<ArEntBean>) result.objValue;
            }
        }
        if (arKnowledgePicBean == null ||
                arKnowledgePicBean.mWordsResult == null ||
                arKnowledgePicBean.mWordsResult.size() <= 0) {

            return null;
        }

        // Created here rather than in the constructor, so the queue exists only once match has
        // run.
        if (recentEntBins == null) {
            recentEntBins = new LinkedList<>();
        }

        if (entBinList != null &&
                entBinList.entBinList != null &&
                entBinList.entBinList.size() > 0) {
            for (int i = 0; i < entBinList.entBinList.size(); i++) {
                //排除重复实体词
                if (!containsEntBin(recentEntBins, entBinList.entBinList.get(i))) {
                    // The oldest entry is dropped only when the queue already holds more than 100,
                    // so the queue settles at 101 entries. Entries that duplicate an existing
                    // entUuid and matchStr are never added.
                    if (recentEntBins.size() > 100) {
                        recentEntBins.poll();
                    }

                    recentEntBins.add(entBinList.entBinList.get(i));
                }
            }
        }

        //暂存所有符合的实体词(以实体词名为KEY)
        ConcurrentHashMap<String, List<ArEntBean>> entBeanMap = new ConcurrentHashMap<>();

        // entBeanMap collects the per-name results for all lines in this frame. It is keyed by
        // matchStr, which is the name buildEntBean assigns.
        for (int i = 0; i < arKnowledgePicBean.mWordsResult.size(); i++) {

            ArKnowledgePicBean.WordsResultEntity wordsResultEntity =
                    arKnowledgePicBean.mWordsResult.get(i);
            // Null lines and lines with empty text are skipped before any work.
            if (wordsResultEntity == null || TextUtils.isEmpty(wordsResultEntity.mWords)) {
                continue;
            }

            //复制最近实体词列表，在副本上遍历
            List<EntBinList.EntBin> mEntBinList = new ArrayList<>();
            // The copy gives indexed access in an ArrayList instead of walking the LinkedList on
            // each get(j). It is rebuilt for every line.
            if (recentEntBins != null) {
                mEntBinList.addAll(recentEntBins);
            }

            for (int j = 0; j < mEntBinList.size(); j++) {

                EntBinList.EntBin entBin = mEntBinList.get(j);

                // EntBins with an empty matchStr can never hit, so they are skipped here.
                // collectMatches repeats this check on its own.
                if (TextUtils.isEmpty(entBin.matchStr)) {
                    continue;
                }

                // The search starts at position 0 of the line. mDirection decides which axis
                // buildEntBean treats as the reading direction.
                collectMatches(entBeanMap, wordsResultEntity, entBin, 0,
                        arKnowledgePicBean.mDirection);
            }
        }

        // The per-name groups are merged back into one list for the caller.
        return flattenValues(entBeanMap);
    }

    /**
     * 递归查找实体词在文字行中的所有命中位置
     */
    private void collectMatches(ConcurrentHashMap<String, List<ArEntBean>> resultsMap,
                                ArKnowledgePicBean.WordsResultEntity wordsResultEntity, EntBinList.EntBin
            mEntBin, int position, int direction) {
        // Recursive scan for one entity word in one line. Each call finds the next occurrence at
        // or after position in the whitespace-stripped text, then recurses just past it, so
        // non-overlapping occurrences are visited left to right. Example: words "ABAB" with
        // matchStr "AB" finds index 0, recurses from 2, finds index 2, and stops because 4 is not
        // below the length 4. A hit that fails buildEntBean or overlaps a kept box is dropped, but
        // the search still continues.
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeCommon(65539, this,
                new Object[]{resultsMap, wordsResultEntity, mEntBin, position, direction}) != null) {
            return;
        }
        // Both the word and the line must be non-empty. Stripping all whitespace below may still
        // leave an empty line, so that case is checked separately.
        if (TextUtils.isEmpty(mEntBin.matchStr) || TextUtils.isEmpty(wordsResultEntity.mWords)) {

            return;
        }

        //去除所有的空格字符
        String words = wordsResultEntity.mWords.replaceAll("\\s*", "");

        if (TextUtils.isEmpty(words)) {

            return;
        }

        // Stops the recursion once the start position passes the end of the stripped text.
        if (position >= words.length()) {

            return;
        }

        // The search runs on the whitespace-free string, and the hit is mapped back to its
        // position in the unstripped mWords before buildEntBean indexes mChars.
        int index = words.indexOf(mEntBin.matchStr, position);
        // A miss ends this branch of the recursion. On a hit, the box is built from the index in
        // the original text. It is kept only if it collides with no box already in the map,
        // whatever that box's name.
        if (index > -1) {
            //实体词封装成ArEntBean对象
            ArEntBean entBean = buildEntBean(wordsResultEntity, mEntBin,
                    ScanCacheManager.toOriginalIndex(wordsResultEntity.mWords, index), direction);

            //找到实体词的bounding box，没有重叠部分时
            if (entBean != null && noOverlap(resultsMap, entBean)) {

                if (resultsMap == null) {
                    resultsMap = new ConcurrentHashMap<>();
                    List<ArEntBean> rlts = new ArrayList<>();
                    rlts.add(entBean);
                    resultsMap.put(entBean.name, rlts);
                } else {

                    // Each name keeps at most the two hits nearest the scaled view center. With
                    // zero or one stored, the new hit is simply appended. With two stored, it is
                    // appended, the three are sorted by ascending centerDistance, and the first
                    // two are kept. Example: stored distances 30 and 10 plus a new 20 sort to 10,
                    // 20, 30, which leaves 10 and 20.
                    if (resultsMap.containsKey(entBean.name)) {
                        List<ArEntBean> resultList = resultsMap.get(entBean.name);
                        if (resultList != null) {
                            //实体词为空或size <2 时，直接放入到ArList中
                            if (resultList.size() > 0) {
                                if (resultList.size() < 2) {
                                    resultList.add(entBean);
                                    resultsMap.put(entBean.name, resultList);
                                }
                                //实体词size >=2 时，按中心点距离排序，取近者
                                else {
                                    resultList.add(entBean);

                                    // Sorts in place by ascending centerDistance, using the
                                    // comparator that treats null entries as equal.
                                    Collections.sort(resultList, distanceComparator);
                                    if (resultList.size() > 2) {
                                        List<ArEntBean> results = new ArrayList<>();
                                        //size > 2 时，取前二个
                                        for (int k = 0; k < 2; k++) {
                                            results.add(resultList.get(k));
                                        }

                                        // Replaces the stored list with a fresh two-element list,
                                        // so the previous list object is no longer in the map.
                                        resultsMap.put(entBean.name, results);
                                    } else {
                                        resultsMap.put(entBean.name, resultList);
                                    }

                                }
                            } else {
                                resultList.add(entBean);
                                resultsMap.put(entBean.name, resultList);
                            }
                        } else {
                            // A key that is present with a null value gets a new single-entry
                            // list.
                            List<ArEntBean> rlts = new ArrayList<>();
                            rlts.add(entBean);
                            resultsMap.put(entBean.name, rlts);
                        }
                    } else {
                        List<ArEntBean> rlts = new ArrayList<>();
                        rlts.add(entBean);
                        resultsMap.put(entBean.name, rlts);
                    }
                }
            }

            //递归查找：上一个同名命中的字符后继续查找
            if (index + mEntBin.matchStr.length() < words.length()) {
                // Resumes just after this occurrence. The guard above means nothing more is tried
                // when the match ends at the last character.
                collectMatches(resultsMap, wordsResultEntity, mEntBin, index + mEntBin.matchStr
                        .length(), direction);
            }
        }

    }

    /**
     * 封装实体词上下左右的位置
     */
    private ArEntBean buildEntBean(ArKnowledgePicBean.WordsResultEntity wordsResultEntity,
                                   EntBinList.EntBin mEntBin, int index, int direction) {
        // Builds the display box of one hit from the line's location and the per-character
        // locations, and returns null when the line has no location. For directions 0 and 2, the
        // hit's horizontal span comes from character boxes and its vertical span from averaged
        // character tops and heights; the other directions swap the roles of the axes. When
        // character boxes are missing, out of range or throw, each edge is estimated by splitting
        // the line box evenly across the characters of mWords. Finally, centerDistance is the
        // straight-line distance from the box center to the scaled view center.
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLLII(65537, this, wordsResultEntity, mEntBin, index, direction);
            if (result != null) {
                return (ArEntBean) result.objValue;
            }
        }
        if (wordsResultEntity.mLocation == null) {

            return null;
        }

        // name holds the matched text (matchStr) and is also the key in the per-name map, while
        // entName is kept for display. The length of name sets how many characters the box spans.
        ArEntBean entBean = new ArEntBean();

        //实体词UUID
        entBean.uuid = mEntBin.entUuid;
        //实体词
        entBean.name = mEntBin.matchStr;

        //实体名称
        entBean.entName = mEntBin.entName;

        //扫描方向为平行时，按字切分左、右作为实体词上、下标记点
        if (direction == 0 || direction == 2) {
            //实体词左边界：根据实体词位置的字符所在的矩形区域，设定的left位置
            try {
                // Direction 0 starts at the first character's left edge. Direction 2 runs the
                // other way, so it starts at that character's right edge (left plus width). If the
                // character or its location is missing, the start is estimated proportionally
                // along the line.
                if (wordsResultEntity.mChars != null && wordsResultEntity
                        .mChars.size() > index) {

                    ArKnowledgePicBean.WordsResultEntity.CharEntity charEntity =
                            wordsResultEntity.mChars
                                    .get(index);
                    if (charEntity != null && charEntity.mLocation != null) {
                        if (direction == 0) {
                            entBean.leftPos = charEntity.mLocation.mLeft;
                        }
                        else if (direction == 2) {
                            entBean.leftPos = charEntity.mLocation.mLeft +
                                    charEntity.mLocation.mWidth;

                        }
                    } else {
                        if (direction == 0) {
                            // Proportional estimate. Example: line left 100, width 200, mWords
                            // length 10 and index 3 give 100 + 200 × 0.3 = 160 for direction 0,
                            // and 100 − 60 = 40 for direction 2.
                            entBean.leftPos = (float) (wordsResultEntity.mLocation.mLeft +
                                    wordsResultEntity.mLocation.mWidth * (index * 1.0 /
                                            wordsResultEntity.mWords.length()));
                        } else if (direction == 2) {
                            entBean.leftPos = (float) (wordsResultEntity.mLocation.mLeft -
                                    wordsResultEntity.mLocation.mWidth * (index * 1.0 /
                                            wordsResultEntity.mWords.length()));
                        }
                    }

                } else {
                    if (direction == 0) {
                        entBean.leftPos = (float) (wordsResultEntity.mLocation.mLeft +
                                wordsResultEntity.mLocation.mWidth * (index * 1.0 /
                                        wordsResultEntity.mWords.length()));
                    } else if (direction == 2) {
                        entBean.leftPos = (float) (wordsResultEntity.mLocation.mLeft -
                                wordsResultEntity.mLocation.mWidth * (index * 1.0 /
                                        wordsResultEntity.mWords.length()));
                    }
                }
            } catch (Throwable e) {
                // Any exception while reading character boxes falls back to the same proportional
                // estimate.
                if (direction == 0) {
                    entBean.leftPos = (float) (wordsResultEntity.mLocation.mLeft +
                            wordsResultEntity.mLocation.mWidth * (index * 1.0 /
                                    wordsResultEntity.mWords.length()));
                } else if (direction == 2) {
                    entBean.leftPos = (float) (wordsResultEntity.mLocation.mLeft -
                            wordsResultEntity.mLocation.mWidth * (index * 1.0 /
                                    wordsResultEntity.mWords.length()));
                }
            }

            //实体词右边界：左边界＋实体词长度所占宽度
            try {
                // The end edge is read from the character at index plus the name's length.
                // Direction 0 takes that character's right edge and direction 2 its left edge.
                if (wordsResultEntity.mChars != null && wordsResultEntity
                        .mChars.size() > (index + entBean.name.length())) {
                    ArKnowledgePicBean.WordsResultEntity.CharEntity charEntity =
                            wordsResultEntity.mChars
                                    .get(index + entBean.name.length());
                    if (charEntity != null && charEntity.mLocation != null) {
                        if (direction == 0) {
                            entBean.rightPos = charEntity.mLocation.mLeft +
                                    charEntity.mLocation.mWidth;

                        }
                        else if (direction == 2) {
                            entBean.rightPos = charEntity.mLocation.mLeft;
                        }
                    } else {
                        if (direction == 0) {
                            // Estimated end: the start moved by the name's share of the line
                            // width. Continuing the earlier example with a two-character name,
                            // direction 0 gives 160 + 200 × 0.2 = 200, and direction 2 gives 40 −
                            // 40 = 0.
                            entBean.rightPos = (float) (entBean.leftPos +
                                    wordsResultEntity.mLocation.mWidth * (entBean.name
                                            .length() * 1.0 / wordsResultEntity.mWords.length()));
                        } else if (direction == 2) {
                            entBean.rightPos = (float) (entBean.leftPos -
                                    wordsResultEntity.mLocation.mWidth * (entBean.name
                                            .length() * 1.0 / wordsResultEntity.mWords.length()));

                        }
                    }

                } else {
                    if (direction == 0) {
                        entBean.rightPos = (float) (entBean.leftPos +
                                wordsResultEntity.mLocation.mWidth * (entBean.name
                                        .length() * 1.0 / wordsResultEntity.mWords.length()));
                    } else if (direction == 2) {
                        entBean.rightPos = (float) (entBean.leftPos -
                                wordsResultEntity.mLocation.mWidth * (entBean.name
                                        .length() * 1.0 / wordsResultEntity.mWords.length()));

                    }
                }
            } catch (Throwable e) {
                if (direction == 0) {
                    entBean.rightPos = (float) (entBean.leftPos +
                            wordsResultEntity.mLocation.mWidth * (entBean.name
                                    .length() * 1.0 / wordsResultEntity.mWords.length()));
                } else if (direction == 2) {
                    entBean.rightPos = (float) (entBean.leftPos -
                            wordsResultEntity.mLocation.mWidth * (entBean.name
                                    .length() * 1.0 / wordsResultEntity.mWords.length()));

                }
            }

            //实体词上下边界：按字均值
            try {
                // Top is the mean top of the characters from index through index plus the name's
                // length that have boxes, and bottom is that top plus their mean height. If none
                // of them have boxes, or the list is too short, the whole line's top and height
                // are used instead.
                if (wordsResultEntity.mChars != null && wordsResultEntity
                        .mChars.size() > (index + entBean.name.length())) {
                    int charCount = 0;
                    float averageTopPos = 0f;
                    float averageHeightPos = 0f;
                    for (int j = index; j <= (index + entBean.name.length()); j++) {
                        ArKnowledgePicBean.WordsResultEntity.CharEntity charEntity =
                                wordsResultEntity.mChars
                                        .get(j);
                        if (charEntity != null && charEntity.mLocation != null) {
                            ++charCount;
                            averageTopPos += charEntity.mLocation.mTop;
                            averageHeightPos += charEntity.mLocation.mHeight;
                        }
                    }

                    // Only characters with boxes are counted, so gaps in mChars do not pull the
                    // averages toward zero.
                    if (charCount > 0) {
                        entBean.topPos = averageTopPos / charCount;
                        entBean.bottomPos = entBean.topPos + averageHeightPos / charCount;
                    } else {
                        entBean.topPos = wordsResultEntity.mLocation.mTop;
                        entBean.bottomPos = entBean.topPos + wordsResultEntity.mLocation.mHeight;
                    }
                } else {
                    entBean.topPos = wordsResultEntity.mLocation.mTop;
                    entBean.bottomPos = entBean.topPos + wordsResultEntity.mLocation.mHeight;
                }
            } catch (Throwable e) {
                entBean.topPos = wordsResultEntity.mLocation.mTop;
                entBean.bottomPos = entBean.topPos + wordsResultEntity.mLocation.mHeight;
            }
        } else {
            //实体词上边界：根据实体词位置的字符所在的矩形区域，设定的top位置
            try {
                // Vertical reading: direction 3 starts at the first character's top and direction
                // 1 at its bottom (top plus height). This mirrors directions 0 and 2 on the other
                // axis.
                if (wordsResultEntity.mChars != null && wordsResultEntity
                        .mChars.size() > index) {

                    ArKnowledgePicBean.WordsResultEntity.CharEntity charEntity =
                            wordsResultEntity.mChars
                                    .get(index);
                    if (charEntity != null && charEntity.mLocation != null) {
                        if (direction == 3) {
                            entBean.topPos = charEntity.mLocation.mTop;
                        }
                        else if (direction == 1) {
                            entBean.topPos = charEntity.mLocation.mTop + charEntity.mLocation
                                    .mHeight;
                        }
                    } else {
                        if (direction == 3) {
                            // Proportional fallback along the line height, moving downward for
                            // direction 3 and upward for direction 1.
                            entBean.topPos = (float) (wordsResultEntity.mLocation.mTop +
                                    wordsResultEntity.mLocation.mHeight * (index * 1.0
                                            / wordsResultEntity.mWords.length()));
                        } else if (direction == 1) {
                            entBean.topPos = (float) (wordsResultEntity.mLocation.mTop -
                                    wordsResultEntity.mLocation.mHeight * (index * 1.0
                                            / wordsResultEntity.mWords.length()));
                        }
                    }

                } else {
                    if (direction == 3) {
                        entBean.topPos = (float) (wordsResultEntity.mLocation.mTop +
                                wordsResultEntity.mLocation.mHeight * (index * 1.0 /
                                        wordsResultEntity.mWords.length()));
                    } else if (direction == 1) {
                        entBean.topPos = (float) (wordsResultEntity.mLocation.mTop -
                                wordsResultEntity.mLocation.mHeight * (index * 1.0 /
                                        wordsResultEntity.mWords.length()));
                    }
                }
            } catch (Throwable e) {
                if (direction == 3) {
                    entBean.topPos = (float) (wordsResultEntity.mLocation.mTop +
                            wordsResultEntity.mLocation.mHeight * (index * 1.0 /
                                    wordsResultEntity.mWords.length()));
                } else if (direction == 1) {
                    entBean.topPos = (float) (wordsResultEntity.mLocation.mTop -
                            wordsResultEntity.mLocation.mHeight * (index * 1.0 /
                                    wordsResultEntity.mWords.length()));
                }
            }

            //实体词下边界：上边界＋实体词长度所占高度
            try {
                // For direction 3, the end is the bottom of the character at index plus the name's
                // length. Every other direction that reaches this branch uses that character's
                // top.
                if (wordsResultEntity.mChars != null && wordsResultEntity
                        .mChars.size() > (index + entBean.name.length())) {
                    ArKnowledgePicBean.WordsResultEntity.CharEntity charEntity =
                            wordsResultEntity.mChars
                                    .get(index + entBean.name.length());
                    if (charEntity != null && charEntity.mLocation != null) {
                        if (direction == 3) {
                            entBean.bottomPos = charEntity.mLocation.mTop + charEntity.mLocation
                                    .mHeight;

                        }
                        else {
                            entBean.bottomPos = charEntity.mLocation.mTop;

                        }
                    } else {
                        if (direction == 3) {
                            entBean.bottomPos = (float) (entBean.topPos +
                                    wordsResultEntity.mLocation.mHeight * (entBean.name
                                            .length() * 1.0 / wordsResultEntity.mWords.length()));
                        } else if (direction == 1) {
                            entBean.bottomPos = (float) (entBean.topPos -
                                    wordsResultEntity.mLocation.mHeight * (entBean.name
                                            .length() * 1.0 / wordsResultEntity.mWords.length()));

                        }
                    }

                } else {
                    if (direction == 3) {
                        entBean.bottomPos = (float) (entBean.topPos +
                                wordsResultEntity.mLocation.mHeight * (entBean.name
                                        .length() * 1.0 / wordsResultEntity.mWords.length()));

                    } else if (direction == 1) {
                        entBean.bottomPos = (float) (entBean.topPos -
                                wordsResultEntity.mLocation.mHeight * (entBean.name
                                        .length() * 1.0 / wordsResultEntity.mWords.length()));

                    }
                }
            } catch (Throwable e) {
                if (direction == 3) {
                    entBean.bottomPos = (float) (entBean.topPos +
                            wordsResultEntity.mLocation.mHeight * (entBean.name
                                    .length() * 1.0 / wordsResultEntity.mWords.length()));

                } else if (direction == 1) {
                    entBean.bottomPos = (float) (entBean.topPos -
                            wordsResultEntity.mLocation.mHeight * (entBean.name
                                    .length() * 1.0 / wordsResultEntity.mWords.length()));

                }
            }

            //实体词左右边界：按字均值
            try {
                // The horizontal extent is averaged over the same character range. It falls back
                // to the line's full left and width.
                if (wordsResultEntity.mChars != null && wordsResultEntity
                        .mChars.size() > (index + entBean.name.length())) {
                    int charCount = 0;
                    float averageLeftPos = 0f;
                    float averageWidthPos = 0f;
                    for (int j = index; j <= (index + entBean.name.length()); j++) {
                        ArKnowledgePicBean.WordsResultEntity.CharEntity charEntity =
                                wordsResultEntity.mChars
                                        .get(j);
                        if (charEntity != null && charEntity.mLocation != null) {
                            ++charCount;
                            averageLeftPos += charEntity.mLocation.mLeft;
                            averageWidthPos += charEntity.mLocation.mWidth;
                        }
                    }

                    if (charCount > 0) {
                        entBean.leftPos = averageLeftPos / charCount;
                        entBean.rightPos = entBean.leftPos + averageWidthPos / charCount;
                    } else {
                        entBean.leftPos = wordsResultEntity.mLocation.mLeft;
                        entBean.rightPos = entBean.leftPos + wordsResultEntity.mLocation.mWidth;
                    }
                } else {
                    entBean.leftPos = wordsResultEntity.mLocation.mLeft;
                    entBean.rightPos = entBean.leftPos + wordsResultEntity.mLocation.mWidth;
                }
            } catch (Throwable e) {
                entBean.leftPos = wordsResultEntity.mLocation.mLeft;
                entBean.rightPos = entBean.leftPos + wordsResultEntity.mLocation.mWidth;
            }
        }

        // Distance from the box center to the scaled view center. The absolute offsets keep
        // reversed boxes, where left exceeds right or top exceeds bottom, correct. Example: a box
        // spanning 160–200 by 40–60 against a center of (150, 50) gives offsets 30 and 0, so the
        // distance is 30.
        float offsetX = Math.abs((entBean.leftPos + entBean.rightPos) / 2 - scaledCenterX);
        float offsetY = Math.abs((entBean.bottomPos + entBean.topPos) / 2 - scaledCenterY);

        entBean.centerDistance = (float) Math.sqrt(offsetX * offsetX + offsetY * offsetY);

        return entBean;
    }

    /**
     * 判断实体词在AR显示时是否会存在重叠部分
     *
     * @return true 未覆盖
     */
    private boolean noOverlap(Map<String, List<ArEntBean>> resultsMap, ArEntBean entBean) {
        // Returns false as soon as the new box shares any area with a box already kept under any
        // name. Returns true for a null or empty map or a null bean. Each pair of edges is ordered
        // by min and max first, because directions 1 and 2 produce boxes whose top lies below the
        // bottom or whose left lies right of the right edge.
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLL(65540, this, resultsMap, entBean);
            if (result != null) {
                return result.booleanValue;
            }
        }

        if (resultsMap == null ||
                resultsMap.size() <= 0 ||
                entBean == null) {

            return true;
        }


        for (Map.Entry<String, List<ArEntBean>> entry :
                resultsMap.entrySet()) {
            // Null entries, null or empty lists and null beans are skipped rather than treated as
            // blocking.
            if (entry == null) {
                continue;
            }

            List<ArEntBean> beanList = entry.getValue();
            if (beanList == null || beanList.size() <= 0) {
                continue;
            }

            for (ArEntBean existEntBean :
                    beanList) {
                if (existEntBean == null) {
                    continue;
                }

                float topPos = existEntBean.topPos < existEntBean.bottomPos ? existEntBean.topPos
                        : existEntBean.bottomPos;
                float bottomPos = existEntBean.bottomPos < existEntBean.topPos ? existEntBean
                        .topPos : existEntBean.bottomPos;
                float topPos0 = entBean.topPos < entBean.bottomPos ? entBean.topPos : entBean
                        .bottomPos;
                float bottomPos0 = entBean.bottomPos < entBean.topPos ? entBean.topPos : entBean
                        .bottomPos;
                //垂直无重叠
                if (topPos > bottomPos0 || bottomPos < topPos0) {

                    continue;
                }


                // Edges that merely touch count as overlapping, because only strict gaps pass.
                // Example: an existing span 10–20 and a new span 20–30 share the point 20, so
                // neither vertical test skips and the horizontal check decides.
                float leftPos = existEntBean.leftPos < existEntBean.rightPos ? existEntBean
                        .leftPos : existEntBean.rightPos;
                float rightPos = existEntBean.rightPos < existEntBean.leftPos ? existEntBean
                        .leftPos : existEntBean.rightPos;
                float leftPos0 = entBean.leftPos < entBean.rightPos ? entBean.leftPos : entBean
                        .rightPos;
                float rightPos0 = entBean.rightPos < entBean.leftPos ? entBean.leftPos : entBean
                        .rightPos;
                //与已保存实体词水平上有重叠
                if (leftPos > rightPos0 || rightPos < leftPos0) {

                    continue;
                } else {

                    return false;
                }

            }
        }

        return true;
    }

    /**
     * Reports whether the queue already holds an entry with an equal entUuid and matchStr. A null
     * candidate reports true, so match never queues it, and a null or empty queue reports false.
     * An exception while comparing is caught and reports false, so such a candidate is added; a
     * null entUuid or matchStr on the candidate is one example.
     */
    public boolean containsEntBin(Queue<EntBinList.EntBin> entBinQueue, EntBinList
            .EntBin mEntBin) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLL(1048580, this, entBinQueue, mEntBin);
            if (result != null) {
                return result.booleanValue;
            }
        }

        if (mEntBin == null) {

            return true;
        }

        if (entBinQueue == null ||
                entBinQueue.size() <= 0) {

            return false;
        }

        //词库中存在相同的EntBin(entUuid, matchStr 都相同)，则不添加
        try {
            for (EntBinList.EntBin entBin :
                    entBinQueue) {
                if (mEntBin.entUuid.equals(entBin.entUuid) && mEntBin.matchStr.equals(entBin
                        .matchStr)) {

                    return true;
                }
            }
        } catch (Throwable e) {
            return false;
        }

        return false;
    }

    /**
     * 返回未被AR词条命中的实体词列表，按实体名排序
     **/
    public List<EntBinList.EntBin> excludeMatched(List<ArEntBean> arEntBeanList, EntBinList
            entBinList) {
        // Lists the entity words of entBinList whose entUuid appears in no displayed hit, sorted
        // by entName length and then by string order. An empty input gives a new empty list. With
        // no displayed hits, the caller's own entBinList list is returned unsorted and uncopied.
        // Example: unmatched names "ab", "c", "ba" sort to "c", "ab", "ba".
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLL(1048578, this, arEntBeanList, entBinList);
            if (result != null) {
                return (List<EntBinList.EntBin>) result.objValue;
            }
        }
        if (entBinList == null ||
                entBinList.entBinList == null ||
                entBinList.entBinList.size() <= 0) {

            return new ArrayList<>();
        }

        if (arEntBeanList == null ||
                arEntBeanList.size() <= 0) {

            return entBinList.entBinList;
        }

        // Working copy, so removals never touch the caller's list. The iterator's remove drops
        // matched entries in one pass.
        List<EntBinList.EntBin> result = Collections.synchronizedList(new ArrayList<>());

        if (entBinList.entBinList != null) {
            result.addAll(entBinList.entBinList);
        }

        // Any exception during filtering or sorting is swallowed, and the list is returned in
        // whatever state it reached.
        try {
            Iterator<EntBinList.EntBin> itera = result.iterator();
            while (itera.hasNext()) {
                EntBinList.EntBin entBin = itera.next();

                if (entBin == null) {
                    continue;
                }

                //排除已命中的实体ID
                if (containsUuid(arEntBeanList, entBin)) {
                    itera.remove();

                    continue;
                }
            }

            //实体名排序（字数=>字母）
            Collections.sort(result, nameComparator);
        } catch (Throwable e) {

        }

        return result;
    }

    /**
     * 是否已存在于ar显示词条中
     *
     * @param arEntBeanList 当前命中 AR展示词条列表
     * @param entBin        待匹配词条
     */
    public boolean containsUuid(List<ArEntBean> arEntBeanList, EntBinList.EntBin entBin) {
        // True when any non-null displayed hit has a uuid equal to entBin's entUuid. A null entBin
        // counts as contained, and a null or empty hit list means nothing is contained.
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLL(1048579, this, arEntBeanList, entBin);
            if (result != null) {
                return result.booleanValue;
            }
        }
        if (entBin == null) {

            return true;
        }

        if (arEntBeanList == null ||
                arEntBeanList.size() <= 0) {

            return false;
        }

        // Linear scan that ends at the first match.
        for (int i = 0; i < arEntBeanList.size(); i++) {
            //判断已命中实体词中是否存在，若存在则排除
            if (arEntBeanList.get(i) != null &&
                    entBin.entUuid.equals(arEntBeanList.get(i).uuid)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 按中心点距离排序的比较器
     */
    private class CenterDistanceComparator implements Comparator {
        /**
         * Orders ArEntBean objects by ascending centerDistance. Because it is a raw Comparator,
         * arguments are cast, and anything other than ArEntBean throws ClassCastException. A null
         * on either side compares as equal.
         */
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        /**
         * Does nothing unless the hook claims construction.
         */
        private CenterDistanceComparator() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                context.initArgs = new Object[]{KnowledgePicMatcher.this};
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }

        @Override
        public int compare(Object arg0, Object arg1) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InterceptResult result = interceptable.invokeLL(1048576, this, arg0, arg1);
                if (result != null) {
                    return result.intValue;
                }
            }
            ArEntBean o1 = (ArEntBean) arg0;
            ArEntBean o2 = (ArEntBean) arg1;
            if (o1 != null && o2 != null) {
                return Float.compare(o1.centerDistance, o2.centerDistance);
            }

            return 0;
        }
    }

    /****************************** 实体词按名称排序 ******************************/

    private class EntNameComparator implements Comparator<EntBinList.EntBin> {
        /**
         * Orders entity words by entName length, shorter first, and then by String.compareTo,
         * which compares UTF-16 code units. Entries that are null or have an empty name compare as
         * equal to anything, so their position is left to the sorting algorithm.
         */
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        private EntNameComparator() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                context.initArgs = new Object[]{KnowledgePicMatcher.this};
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }

        @Override
        public int compare(EntBinList.EntBin arg0, EntBinList.EntBin arg1) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InterceptResult result = interceptable.invokeLL(1048576, this, arg0, arg1);
                if (result != null) {
                    return result.intValue;
                }
            }
            EntBinList.EntBin o1 = arg0;
            EntBinList.EntBin o2 = arg1;
            if (o1 != null && o2 != null &&
                    !TextUtils.isEmpty(o1.entName) && !TextUtils.isEmpty(o2.entName)) {
                // Comparing the boxed lengths with compareTo gives the same order as comparing the
                // int values.
                Integer leng1 = new Integer(o1.entName.length());
                Integer leng2 = new Integer(o2.entName.length());
                //实体词比较：词的长度相同，按中英文排序
                int c = leng1.compareTo(leng2);

                // Length decides first; only names of equal length fall through to text order.
                return c == 0 ? o1.entName.compareTo(o2.entName) : c;
            }

            return 0;
        }
    }

}
