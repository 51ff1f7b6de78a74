package com.baidu.wenku.newscanmodule.main.wordmatch;

import android.text.TextUtils;

import com.baidu.wenku.newscanmodule.bean.ArEntBean;
import com.baidu.wenku.newscanmodule.bean.ArKnowledgePicBean;
import com.baidu.wenku.newscanmodule.bean.EntBinList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;

public class ScanCacheManager {
    /**
     * The single shared instance; it is created lazily under the class lock.
     */
    public static ScanCacheManager instance;
    public CenterDistanceComparator centerDistanceComparator;
    public float centerX;
    public float centerY;
    public NameLengthComparator nameLengthComparator;
    public Queue<EntBinList.EntBin> pendingBins;
    public SimilarityComparator similarityComparator;

    public ScanCacheManager() {
        this.centerDistanceComparator = new CenterDistanceComparator();
        this.nameLengthComparator = new NameLengthComparator();
        this.similarityComparator = new SimilarityComparator();
        this.pendingBins = null;
    }

    /**
     * Synchronized on the class, so concurrent first calls share one instance.
     */
    public static ScanCacheManager getInstance() {
        ScanCacheManager scanCacheManager;
        synchronized (ScanCacheManager.class) {
            if (instance == null) {
                instance = new ScanCacheManager();
            }
            scanCacheManager = instance;
        }
        return scanCacheManager;
    }

    /**
     * Drops the shared instance. The next getInstance builds a fresh one whose center is (0,0)
     * until setCenter is called.
     */
    public static void clean() {
        synchronized (ScanCacheManager.class) {
            instance = null;
        }
    }

    /**
     * Distances are computed when a match is found, so the center must be set before
     * matchEntities. The coordinates must share the space of the word locations.
     */
    public void setCenter(float cX, float cY) {
        this.centerX = cX;
        this.centerY = cY;
    }

    /**
     * Returns null when there are no words or no bins, and also when nothing matched. Otherwise it
     * returns new bins, at most one per match string, ordered closest to the center first.
     */
    public ArrayList<EntBinList.EntBin> matchEntities(ArKnowledgePicBean data, EntBinList responseBins) {
        if (data != null && data.mWordsResult != null && data.mWordsResult.size() > 0 && responseBins != null
                && responseBins.entBinList != null && responseBins.entBinList.size() > 0) {
            ConcurrentHashMap<String, List<ArEntBean>> scanMap = new ConcurrentHashMap<>();
            for (int i = 0; i < data.mWordsResult.size(); i++) {
                ArKnowledgePicBean.WordsResultEntity entity = data.mWordsResult.get(i);
                if (entity != null && !TextUtils.isEmpty(entity.mWords)) {
                    // Each word entity gets its own copy of the bin list, so the loop index stays
                    // valid even if responseBins.entBinList is replaced.
                    List<EntBinList.EntBin> currentBins = new ArrayList<>();
                    if (responseBins.entBinList != null) {
                        currentBins.addAll(responseBins.entBinList);
                    }
                    for (int j = 0; j < currentBins.size(); j++) {
                        EntBinList.EntBin currentBin = currentBins.get(j);
                        if (!TextUtils.isEmpty(currentBin.matchStr)) {
                            // Clears the cached lowercase forms so the next search rebuilds them
                            // from this entity and bin.
                            entity.ignoreWords = null;
                            currentBin.ignoreMatch = null;
                            findMatches(scanMap, entity, currentBin, 0, data.mDirection);
                        }
                    }
                }
            }
            return collectSortedBeans(scanMap, responseBins);
        }
        return null;
    }

    /**
     * True if at least one non-null bin has both entName and matchStr. This uses the same rule as
     * filterInvalidBins.
     */
    public boolean hasValidBins(EntBinList responseBins) {
        if (responseBins == null || responseBins.entBinList == null || responseBins.entBinList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < responseBins.entBinList.size(); i++) {
            EntBinList.EntBin entBin = responseBins.entBinList.get(i);
            if (entBin != null && !TextUtils.isEmpty(entBin.entName) && !TextUtils.isEmpty(entBin.matchStr)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces entBinList with a new list holding only the bins that have both entName and
     * matchStr. An empty or null list is left as it is.
     */
    public void filterInvalidBins(EntBinList responseBins) {
        if (responseBins != null && responseBins.entBinList != null && responseBins.entBinList.size() > 0) {
            ArrayList<EntBinList.EntBin> filted = new ArrayList<>();
            for (int i = 0; i < responseBins.entBinList.size(); i++) {
                EntBinList.EntBin entBin = responseBins.entBinList.get(i);
                if (entBin != null && !TextUtils.isEmpty(entBin.entName) && !TextUtils.isEmpty(entBin.matchStr)) {
                    filted.add(entBin);
                }
            }
            responseBins.entBinList = filted;
        }
    }

    /**
     * Flattens every slot in the map and sorts the beans by ascending center distance. Each bean
     * is copied into a new EntBin that carries only uuid, entName and matchStr.
     */
    private ArrayList<EntBinList.EntBin> collectSortedBeans(ConcurrentHashMap<String, List<ArEntBean>> scanMap, EntBinList responseBins) {
        if (responseBins != null && responseBins.entBinList != null && responseBins.entBinList.size() > 0 && scanMap != null && scanMap.size() > 0) {
            ArrayList<EntBinList.EntBin> results = new ArrayList<>();
            ArrayList<ArEntBean> tempList = new ArrayList<>();
            try {
                Iterator<Map.Entry<String, List<ArEntBean>>> iterator = scanMap.entrySet().iterator();
                if (iterator != null) {
                    while (iterator.hasNext()) {
                        Map.Entry<String, List<ArEntBean>> entry = iterator.next();
                        if (entry != null) {
                            List<ArEntBean> beans = entry.getValue();
                            if (beans != null) {
                                for (int i = 0; i < beans.size(); i++) {
                                    ArEntBean bean = beans.get(i);
                                    if (bean != null) {
                                        tempList.add(bean);
                                    }
                                }
                            }
                        }
                    }
                }
                Collections.sort(tempList, this.centerDistanceComparator);
                if (tempList.size() > 0) {
                    for (int i2 = 0; i2 < tempList.size(); i2++) {
                        ArEntBean bean2 = tempList.get(i2);
                        if (bean2 != null) {
                            EntBinList.EntBin bin = new EntBinList.EntBin();
                            bin.entUuid = bean2.uuid;
                            bin.entName = bean2.entName;
                            bin.matchStr = bean2.name;
                            results.add(bin);
                        }
                    }
                }
                return results;
            } catch (Throwable th) {
                return results;
            }
        }
        return null;
    }

    // Recursively finds every occurrence of the bin's match string in the entity's words.
    private void findMatches(ConcurrentHashMap<String, List<ArEntBean>> scanMap, ArKnowledgePicBean.WordsResultEntity entity, EntBinList.EntBin bin, int startIndex, int direction) {
        if (!TextUtils.isEmpty(bin.matchStr) && !TextUtils.isEmpty(entity.mWords)) {
            // The lowercased copy is built once and cached on the entity. matchEntities clears it
            // before each bin, so the copy always comes from the current mWords.
            if (TextUtils.isEmpty(entity.ignoreWords)) {
                entity.ignoreWords = entity.mWords.toLowerCase();
                entity.ignoreWords = entity.ignoreWords.replaceAll("\\s*", "");
            }
            if (startIndex < entity.mWords.length()) {
                // matchEntities clears ignoreMatch before each call, so the lowercase form always
                // follows the current matchStr.
                if (TextUtils.isEmpty(bin.ignoreMatch)) {
                    bin.ignoreMatch = bin.matchStr.toLowerCase();
                }
                int index = entity.ignoreWords.indexOf(bin.ignoreMatch, startIndex);
                if (index > -1) {
                    ArEntBean bean = buildEntBean(entity, bin, toOriginalIndex(entity.mWords, index), direction);
                    if (bean != null && shouldAdd(scanMap, bean)) {
                        String id = bean.name;
                        if (scanMap != null) {
                            // Beans are keyed by match string, so all entities share one slot per
                            // string. Only the bean with the smallest centerDistance stays in that
                            // slot.
                            if (scanMap.containsKey(id)) {
                                List<ArEntBean> tempList = scanMap.get(id);
                                if (tempList != null) {
                                    if (tempList.size() > 0) {
                                        if (tempList.size() < 1) {
                                            tempList.add(bean);
                                            scanMap.put(id, tempList);
                                        } else {
                                            tempList.add(bean);
                                            Collections.sort(tempList, this.centerDistanceComparator);
                                            if (tempList.size() > 1) {
                                                // keep only the match closest to the center
                                                List<ArEntBean> mid = new ArrayList<>();
                                                for (int remain = 0; remain < 1; remain++) {
                                                    mid.add(tempList.get(remain));
                                                }
                                                scanMap.put(id, mid);
                                            } else {
                                                scanMap.put(id, tempList);
                                            }
                                        }
                                    } else {
                                        tempList.add(bean);
                                        scanMap.put(id, tempList);
                                    }
                                } else {
                                    List<ArEntBean> beans = new ArrayList<>();
                                    beans.add(bean);
                                    scanMap.put(id, beans);
                                }
                            } else {
                                List<ArEntBean> beans2 = new ArrayList<>();
                                beans2.add(bean);
                                scanMap.put(id, beans2);
                            }
                        } else {
                            ConcurrentHashMap<String, List<ArEntBean>> cMap = new ConcurrentHashMap<>();
                            List<ArEntBean> tempList2 = new ArrayList<>();
                            tempList2.add(bean);
                            cMap.put(id, tempList2);
                            scanMap = cMap;
                        }
                    }
                    // Recursion stops once the next start would reach the end of mWords. Its depth
                    // grows with the number of hits in one entity.
                    if (bin.matchStr.length() + index < entity.mWords.length()) {
                        findMatches(scanMap, entity, bin, bin.matchStr.length() + index, direction);
                    }
                }
            }
        }
    }

    /**
     * Returns null when the entity has no location. Directions 0 and 2 place the match along the
     * horizontal axis. Any other value places it along the vertical axis.
     */
    private ArEntBean buildEntBean(ArKnowledgePicBean.WordsResultEntity entity, EntBinList.EntBin bin, int index, int direction) {
        if (entity.mLocation == null) {
            return null;
        }
        ArEntBean bean = new ArEntBean();
        bean.uuid = bin.entUuid;
        bean.name = bin.matchStr;
        bean.entName = bin.entName;
        if (direction == 0 || direction == 2) {
            try {
                // Per-character boxes are used when present. Otherwise the position is
                // interpolated from the word box. With mLeft=100, mWidth=200, 10 characters and
                // index 3, the result is 100 + 200 * 0.3 = 160.
                if (entity.mChars != null && entity.mChars.size() > index) {
                    ArKnowledgePicBean.WordsResultEntity.CharEntity charEntity = entity.mChars.get(index);
                    if (charEntity == null || charEntity.mLocation == null) {
                        if (direction == 0) {
                            bean.leftPos = (float) (entity.mLocation.mLeft + (entity.mLocation.mWidth * ((index * 1.0d) / entity.mWords.length())));
                        } else if (direction == 2) {
                            // Direction 2 measures from mLeft toward smaller x. Here leftPos can
                            // end up greater than rightPos; the min/max step below puts them back
                            // in order.
                            bean.leftPos = (float) (entity.mLocation.mLeft - (entity.mLocation.mWidth * ((index * 1.0d) / entity.mWords.length())));
                        }
                    } else if (direction == 0) {
                        bean.leftPos = charEntity.mLocation.mLeft;
                    } else if (direction == 2) {
                        bean.leftPos = charEntity.mLocation.mLeft + charEntity.mLocation.mWidth;
                    }
                } else if (direction == 0) {
                    bean.leftPos = (float) (entity.mLocation.mLeft + (entity.mLocation.mWidth * ((index * 1.0d) / entity.mWords.length())));
                } else if (direction == 2) {
                    bean.leftPos = (float) (entity.mLocation.mLeft - (entity.mLocation.mWidth * ((index * 1.0d) / entity.mWords.length())));
                }
            } catch (Throwable th) {
                if (direction == 0) {
                    bean.leftPos = (float) (entity.mLocation.mLeft + (entity.mLocation.mWidth * ((index * 1.0d) / entity.mWords.length())));
                } else if (direction == 2) {
                    bean.leftPos = (float) (entity.mLocation.mLeft - (entity.mLocation.mWidth * ((index * 1.0d) / entity.mWords.length())));
                }
            }
            try {
                // The end edge comes from the character at index + name length - 1. With the
                // interpolated fallback, a 2-character name after leftPos 160 gives 160 + 200 *
                // 0.2 = 200.
                int endIndex = bean.name.length() + index - 1;
                if (entity.mChars != null && entity.mChars.size() > endIndex) {
                    ArKnowledgePicBean.WordsResultEntity.CharEntity charEntity2 = entity.mChars.get(endIndex);
                    if (charEntity2 == null || charEntity2.mLocation == null) {
                        if (direction == 0) {
                            bean.rightPos = (float) (bean.leftPos + (entity.mLocation.mWidth * ((bean.name.length() * 1.0d) / entity.mWords.length())));
                        } else if (direction == 2) {
                            bean.rightPos = (float) (bean.leftPos - (entity.mLocation.mWidth * ((bean.name.length() * 1.0d) / entity.mWords.length())));
                        }
                    } else if (direction == 0) {
                        bean.rightPos = charEntity2.mLocation.mLeft + charEntity2.mLocation.mWidth;
                    } else if (direction == 2) {
                        bean.rightPos = charEntity2.mLocation.mLeft;
                    }
                } else if (direction == 0) {
                    bean.rightPos = (float) (bean.leftPos + (entity.mLocation.mWidth * ((bean.name.length() * 1.0d) / entity.mWords.length())));
                } else if (direction == 2) {
                    bean.rightPos = (float) (bean.leftPos - (entity.mLocation.mWidth * ((bean.name.length() * 1.0d) / entity.mWords.length())));
                }
            } catch (Throwable th2) {
                if (direction == 0) {
                    bean.rightPos = (float) (bean.leftPos + (entity.mLocation.mWidth * ((bean.name.length() * 1.0d) / entity.mWords.length())));
                } else if (direction == 2) {
                    bean.rightPos = (float) (bean.leftPos - (entity.mLocation.mWidth * ((bean.name.length() * 1.0d) / entity.mWords.length())));
                }
            }
            try {
                // The size check keeps every index in the loop in range. The loop covers
                // name length characters, starting at index.
                if (entity.mChars != null && entity.mChars.size() >= bean.name.length() + index) {
                    float total = 0.0f;
                    float totalHeight = 0.0f;
                    int total2 = 0;
                    for (int i = index; i < bean.name.length() + index; i++) {
                        ArKnowledgePicBean.WordsResultEntity.CharEntity charEntity3 = entity.mChars.get(i);
                        if (charEntity3 != null && charEntity3.mLocation != null) {
                            total2++;
                            total += charEntity3.mLocation.mTop;
                            totalHeight += charEntity3.mLocation.mHeight;
                        }
                    }
                    if (total2 > 0) {
                        // Top is the mean top of the characters that have a location. Bottom is
                        // that mean plus their mean height. When no character has a location, the
                        // word box is used.
                        bean.topPos = total / total2;
                        bean.bottomPos = bean.topPos + (totalHeight / total2);
                    } else {
                        bean.topPos = entity.mLocation.mTop;
                        bean.bottomPos = entity.mLocation.mTop + entity.mLocation.mHeight;
                    }
                } else {
                    bean.topPos = entity.mLocation.mTop;
                    bean.bottomPos = entity.mLocation.mTop + entity.mLocation.mHeight;
                }
            } catch (Throwable th3) {
                bean.topPos = entity.mLocation.mTop;
                bean.bottomPos = entity.mLocation.mTop + entity.mLocation.mHeight;
            }
        } else {
            // Vertical text: direction 3 runs toward larger y and direction 1 toward smaller y.
            // Left and right are averaged across the characters.
            try {
                if (entity.mChars != null && entity.mChars.size() > index) {
                    ArKnowledgePicBean.WordsResultEntity.CharEntity charEntity4 = entity.mChars.get(index);
                    if (charEntity4 == null || charEntity4.mLocation == null) {
                        if (direction == 3) {
                            bean.topPos = (float) (entity.mLocation.mTop + (entity.mLocation.mHeight * ((index * 1.0d) / entity.mWords.length())));
                        } else if (direction == 1) {
                            bean.topPos = (float) (entity.mLocation.mTop - (entity.mLocation.mHeight * ((index * 1.0d) / entity.mWords.length())));
                        }
                    } else if (direction == 3) {
                        bean.topPos = charEntity4.mLocation.mTop;
                    } else if (direction == 1) {
                        bean.topPos = charEntity4.mLocation.mTop + charEntity4.mLocation.mHeight;
                    }
                } else if (direction == 3) {
                    bean.topPos = (float) (entity.mLocation.mTop + (entity.mLocation.mHeight * ((index * 1.0d) / entity.mWords.length())));
                } else if (direction == 1) {
                    bean.topPos = (float) (entity.mLocation.mTop - (entity.mLocation.mHeight * ((index * 1.0d) / entity.mWords.length())));
                }
            } catch (Throwable th4) {
                if (direction == 3) {
                    bean.topPos = (float) (entity.mLocation.mTop + (entity.mLocation.mHeight * ((index * 1.0d) / entity.mWords.length())));
                } else if (direction == 1) {
                    bean.topPos = (float) (entity.mLocation.mTop - (entity.mLocation.mHeight * ((index * 1.0d) / entity.mWords.length())));
                }
            }
            try {
                int endIndex2 = bean.name.length() + index - 1;
                if (entity.mChars != null && entity.mChars.size() > endIndex2) {
                    ArKnowledgePicBean.WordsResultEntity.CharEntity charEntity5 = entity.mChars.get(endIndex2);
                    if (charEntity5 == null || charEntity5.mLocation == null) {
                        if (direction == 3) {
                            bean.bottomPos = (float) (bean.topPos + (entity.mLocation.mHeight * ((bean.name.length() * 1.0d) / entity.mWords.length())));
                        } else if (direction == 1) {
                            bean.bottomPos = (float) (bean.topPos - (entity.mLocation.mHeight * ((bean.name.length() * 1.0d) / entity.mWords.length())));
                        }
                    } else if (direction == 3) {
                        bean.bottomPos = charEntity5.mLocation.mTop + charEntity5.mLocation.mHeight;
                    } else {
                        bean.bottomPos = charEntity5.mLocation.mTop;
                    }
                } else if (direction == 3) {
                    bean.bottomPos = (float) (bean.topPos + (entity.mLocation.mHeight * ((bean.name.length() * 1.0d) / entity.mWords.length())));
                } else if (direction == 1) {
                    bean.bottomPos = (float) (bean.topPos - (entity.mLocation.mHeight * ((bean.name.length() * 1.0d) / entity.mWords.length())));
                }
            } catch (Throwable th5) {
                if (direction == 3) {
                    bean.bottomPos = (float) (bean.topPos + (entity.mLocation.mHeight * ((bean.name.length() * 1.0d) / entity.mWords.length())));
                } else if (direction == 1) {
                    bean.bottomPos = (float) (bean.topPos - (entity.mLocation.mHeight * ((bean.name.length() * 1.0d) / entity.mWords.length())));
                }
            }
            try {
                if (entity.mChars != null && entity.mChars.size() >= bean.name.length() + index) {
                    float total3 = 0.0f;
                    float totalWidth = 0.0f;
                    int total4 = 0;
                    for (int i2 = index; i2 < bean.name.length() + index; i2++) {
                        ArKnowledgePicBean.WordsResultEntity.CharEntity charEntity6 = entity.mChars.get(i2);
                        if (charEntity6 != null && charEntity6.mLocation != null) {
                            total4++;
                            total3 += charEntity6.mLocation.mLeft;
                            totalWidth += charEntity6.mLocation.mWidth;
                        }
                    }
                    if (total4 > 0) {
                        bean.leftPos = total3 / total4;
                        bean.rightPos = bean.leftPos + (totalWidth / total4);
                    } else {
                        bean.leftPos = entity.mLocation.mLeft;
                        bean.rightPos = entity.mLocation.mLeft + entity.mLocation.mWidth;
                    }
                } else {
                    bean.leftPos = entity.mLocation.mLeft;
                    bean.rightPos = entity.mLocation.mLeft + entity.mLocation.mWidth;
                }
            } catch (Throwable th6) {
                bean.leftPos = entity.mLocation.mLeft;
                bean.rightPos = entity.mLocation.mLeft + entity.mLocation.mWidth;
            }
        }
        // The edges are normalised first, because directions 1 and 2 can produce reversed pairs.
        float left = bean.leftPos < bean.rightPos ? bean.leftPos : bean.rightPos;
        float right = bean.leftPos < bean.rightPos ? bean.rightPos : bean.leftPos;
        float top = bean.topPos < bean.bottomPos ? bean.topPos : bean.bottomPos;
        float bottom = bean.topPos < bean.bottomPos ? bean.bottomPos : bean.topPos;
        // A box that strictly contains the center gets distance 0. Otherwise the distance is
        // measured from the box middle to the center. For x 160..200, y 50..70 and center
        // (180,100), offX is 0 and offY is 40, so the distance is 40.
        if (left >= this.centerX || right <= this.centerX || top >= this.centerY || bottom <= this.centerY) {
            float offX = Math.abs(((bean.leftPos + bean.rightPos) / 2.0f) - this.centerX);
            float offY = Math.abs(((bean.bottomPos + bean.topPos) / 2.0f) - this.centerY);
            bean.centerDistance = (float) Math.sqrt((offX * offX) + (offY * offY));
        } else {
            bean.centerDistance = 0.0f;
        }
        return bean;
    }

    /**
     * A null bin counts as already present, so callers skip it.
     */
    public boolean containsBin(List<EntBinList.EntBin> bins, EntBinList.EntBin bin) {
        if (bin == null) {
            return true;
        }
        if (bins != null && bins.size() > 0) {
            for (int i = 0; i < bins.size(); i++) {
                if (isSameBin(bins.get(i), bin)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * When both uuids are set and neither entName is purely Latin letters, the uuids must also
     * match. Names and match strings are always compared case-insensitively.
     */
    public boolean isSameBin(EntBinList.EntBin b1, EntBinList.EntBin b2) {
        if (!TextUtils.isEmpty(b1.entUuid) && !"0".endsWith(b1.entUuid) && !"null".endsWith(b1.entUuid) && !TextUtils.isEmpty(b2.entUuid) && !"0".endsWith(b2.entUuid) && !"null".endsWith(b2.entUuid)) {
            if (isAlphabetic(b1.entName) || isAlphabetic(b2.entName)) {
                return (b1 == null || b2 == null || !b1.entName.equalsIgnoreCase(b2.entName) || !b1.matchStr.equalsIgnoreCase(b2.matchStr)) ? false : true;
            }
            return (b1 == null || b2 == null || !b1.entName.equalsIgnoreCase(b2.entName) || !b1.entUuid.equals(b2.entUuid) || !b1.matchStr.equalsIgnoreCase(b2.matchStr)) ? false : true;
        }
        return (b1 == null || b2 == null || !b1.entName.equalsIgnoreCase(b2.entName) || !b1.matchStr.equalsIgnoreCase(b2.matchStr)) ? false : true;
    }

    /**
     * True only for a non-empty string made entirely of ASCII letters.
     */
    private boolean isAlphabetic(String source) {
        if (!TextUtils.isEmpty(source)) {
            return source.matches("[a-zA-Z]+");
        }
        return false;
    }

    /**
     * Keeps the bins whose name similarity to sourceBin is at least 0.5 and writes that score into
     * each kept bin's sim. The kept bins are sorted highest score first. Returns null for invalid
     * input and an empty list when nothing qualifies.
     */
    public ArrayList<EntBinList.EntBin> findSimilarBins(EntBinList.EntBin sourceBin, ArrayList<EntBinList.EntBin> allBins) {
        if (sourceBin != null && !TextUtils.isEmpty(sourceBin.entName) && allBins != null && allBins.size() > 0) {
            ArrayList<EntBinList.EntBin> similarBins = new ArrayList<>();
            for (int i = 0; i < allBins.size(); i++) {
                EntBinList.EntBin otherBin = allBins.get(i);
                if (otherBin != null && !TextUtils.isEmpty(otherBin.entName)) {
                    double similar = StringSimilarity.similarity(sourceBin.entName, otherBin.entName);
                    if (similar >= 0.5d) {
                        otherBin.sim = similar;
                        similarBins.add(otherBin);
                    }
                }
            }
            if (similarBins.size() > 0) {
                Collections.sort(similarBins, this.similarityComparator);
            }
            return similarBins;
        }
        return null;
    }

    /**
     * Maps a position in the whitespace-stripped copy back to the matching position in words.
     */
    public static int toOriginalIndex(String words, int strippedIndex) {
        int count = 0;
        for (int i = 0; i < words.length(); i++) {
            char c = words.charAt(i);
            if (c != ' ' && c != '\t' && c != '\n' && c != '\u000B' && c != '\f' && c != '\r') {
                if (count == strippedIndex) {
                    return i;
                }
                count++;
            }
        }
        return strippedIndex;
    }

    /**
     * Accepts every bean; the filtering hook currently does nothing.
     */
    private boolean shouldAdd(Map<String, List<ArEntBean>> scanMap, ArEntBean bean) {
        return true;
    }

    /**
     * Sorts beans by ascending centerDistance.
     */
    private class CenterDistanceComparator implements Comparator {
        private CenterDistanceComparator() {
        }

        @Override
        public int compare(Object o1, Object o2) {
            ArEntBean m1 = (ArEntBean) o1;
            ArEntBean m2 = (ArEntBean) o2;
            if (m1 != null && m2 != null) {
                return Float.compare(m1.centerDistance, m2.centerDistance);
            }
            return 0;
        }
    }

    /**
     * Sorts shorter entName first, breaking ties by plain string order. Bins with an empty name
     * compare as equal.
     */
    private class NameLengthComparator implements Comparator {
        private NameLengthComparator() {
        }

        @Override
        public int compare(Object o1, Object o2) {
            EntBinList.EntBin m1 = (EntBinList.EntBin) o1;
            EntBinList.EntBin m2 = (EntBinList.EntBin) o2;
            if (m1 != null && m2 != null && !TextUtils.isEmpty(m1.entName) && !TextUtils.isEmpty(m2.entName)) {
                int lengthCompare = new Integer(m1.entName.length()).compareTo(new Integer(m2.entName.length()));
                if (lengthCompare == 0) {
                    return m1.entName.compareTo(m2.entName);
                }
                return lengthCompare;
            }
            return 0;
        }
    }

    /**
     * Sorts bins by descending sim.
     */
    private class SimilarityComparator implements Comparator {
        private SimilarityComparator() {
        }

        @Override
        public int compare(Object o1, Object o2) {
            EntBinList.EntBin m1 = (EntBinList.EntBin) o1;
            EntBinList.EntBin m2 = (EntBinList.EntBin) o2;
            if (m1 != null && m2 != null) {
                return Double.compare(m2.sim, m1.sim);
            }
            return 0;
        }
    }
}
