/*
 * Parses two JSON arrays into a chapter table: a list of integers, one per json id, and a list of
 * chapter entries, each wrapped in a ChapterInfoModel. The constructor does all the work in one
 * pass. It gives each entry its end position from the entry after it, a running count of level-1
 * entries and a parent link, and fills one list with every entry and another with only the level-1
 * ones. getChapterInPosition then maps a position range to the entry that covers it, and
 * getChapterLevel1Info marks which pages open a level-1 chapter. Each method first hands the call
 * to $ic when that field is set, and returns its result instead of running the body.
 */
package com.baidu.bdlayout.chapter.parser;

import android.text.TextUtils;

import com.baidu.bdlayout.chapter.entity.ChapterInfoModel;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ChapterList {
    public static Interceptable $ic;

    public transient FieldHolder $fh;

    /**
     * One integer per json id, read from paraOfPageStr in order; an entry whose end json id is k
     * takes value k - 1 of this list as its end paragraph.
     */
    public ArrayList<Integer> paraOfPageList;

    /**
     * Every entry in input order; the list index equals the JSON index, which is one less than the
     * entry's id.
     */
    public ArrayList<ChapterInfoModel> chapterInfos;

    /**
     * Only the level-1 entries, in input order; getChapterLevel1Info reads it, and so does the
     * second pass of getChapterInPosition.
     */
    public ArrayList<ChapterInfoModel> chapterLv1Infos;

    /**
     * Set true on empty input or on any exception while parsing; set false only after the whole
     * chapter array has been processed.
     */
    public boolean isError;

    public ChapterList(String paraOfPageStr, String chapterJsonStr) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime
                    .newInitContext();
            newInitContext.initArgs = new Object[] {paraOfPageStr, chapterJsonStr};
            interceptable.invokeUnInit(65536, newInitContext);
            int newFlag = newInitContext.flag;
            // Bit 1 of the flag means the interceptable has run the construction itself, so the
            // body below is skipped.
            if ((newFlag & 1) != 0) {
                int superFlag = newFlag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        // The lists are created before any check so that they exist even when the input is
        // rejected.
        paraOfPageList = new ArrayList < Integer > ();
        chapterInfos = new ArrayList<>();
        chapterLv1Infos = new ArrayList<>();

        try {
            // A null or empty string in either argument marks the list as failed and leaves all
            // three lists empty.
            if (TextUtils.isEmpty(paraOfPageStr) || TextUtils.isEmpty(chapterJsonStr)) {
                isError = true;
                return;
            }

            // nextValue must yield a JSONArray; any other top-level value throws
            // ClassCastException, and the catch below turns that into an error, as it does for a
            // non-integer element.
            JSONArray arrayObj = (JSONArray) (new JSONTokener(paraOfPageStr).nextValue());
            for ( int i = 0; i < arrayObj.length(); i++) {
                paraOfPageList.add(arrayObj.getInt(i));
            }

            // The most recent level-1 entry: it gets its end when the next level-1 entry appears,
            // and it becomes the parent of the sub-entries that follow it.
            ChapterInfoModel lastDirChapterInfo = null;
            arrayObj = (JSONArray) new JSONTokener(chapterJsonStr).nextValue();
            // Number of level-1 entries met so far, stored as chapterId on each entry.
            int curDirId = 0;
            int lastDirId;
            // lastDirId serves both as scratch for index arithmetic and as the next loop index, so
            // the assignment of i + 1 at the end of the body must stay last or the loop will skip
            // or repeat entries.
            for ( int i = 0; i < arrayObj.length(); i = lastDirId) {
                JSONObject o = arrayObj.optJSONObject(i);
                ChapterInfoModel chapterInfo = new ChapterInfoModel(o);
                // ids are one-based: JSON index 0 gets id 1.
                chapterInfo.id = i + 1;
                if (chapterInfo.level == 1) {
                    if (lastDirChapterInfo != null) {
                        // A start at paragraph 1 means the new chapter opens a json id, so the
                        // previous chapter closes on the json id before it, and its end paragraph
                        // is read from paraOfPageList at endJsonId - 1. Example: startJsonId 4
                        // gives end json id 3, then index 2 of the list.
                        if (chapterInfo.startParaId == 1) {
                            int lastDirEndJsonId = chapterInfo.startJsonId - 1;
                            // The clamp keeps a startJsonId of 0 from producing -1.
                            if (lastDirEndJsonId < 0) {
                                lastDirEndJsonId = 0;
                            }
                            lastDirChapterInfo.setEndJsonId(lastDirEndJsonId);

                            lastDirId = lastDirChapterInfo.endJsonId - 1;
                            if (lastDirId < 0) {
                                lastDirId = 0;
                            }
                            lastDirChapterInfo.setEndParaId((Integer) paraOfPageList.get(lastDirId));
                        } else {
                            lastDirChapterInfo.setEndJsonId(chapterInfo.startJsonId);

                            lastDirId = chapterInfo.startParaId - 1;
                            if (lastDirId < 0) {
                                lastDirId = 0;
                            }
                            lastDirChapterInfo.setEndParaId(lastDirId);
                        }
                    }
                    lastDirChapterInfo = chapterInfo;
                }

                // A sub-entry ends where the very next entry starts, whatever that entry's level.
                // The previous entry sits at index i - 1 because each earlier pass appended
                // exactly one entry. Level-1 entries are left out here because the block above
                // ends them at the next level-1 entry.
                if (i > 0) {
                    ChapterInfoModel temp = (ChapterInfoModel) chapterInfos.get(i - 1);
                    if (temp.level != 1) {
                        // These are the same two cases as for level-1 ends: a start at paragraph 1
                        // closes the previous entry on the prior json id, and any other start
                        // closes it on the same json id at startParaId - 1.
                        if (chapterInfo.startParaId == 1) {
                            int startJsonIdEndPos = chapterInfo.startJsonId - 1;
                            if (startJsonIdEndPos < 0) {
                                startJsonIdEndPos = 0;
                            }
                            temp.setEndJsonId(startJsonIdEndPos);

                            int startParaIdEndPos = temp.endJsonId - 1;
                            if (startParaIdEndPos < 0) {
                                startParaIdEndPos = 0;
                            }
                            temp.setEndParaId((Integer) paraOfPageList.get(startParaIdEndPos));
                        } else {
                            temp.setEndJsonId(chapterInfo.startJsonId);
                            int startParaIdEndPos = chapterInfo.startParaId - 1;
                            if (startParaIdEndPos < 0) {
                                startParaIdEndPos = 0;
                            }
                            temp.setEndParaId(startParaIdEndPos);
                        }
                    }
                }

                // The last entry and the last level-1 entry both run to json id
                // paraOfPageList.size(), with the list's last value as their end paragraph; with
                // values [5, 3, 8] that is json id 3 and paragraph 8.
                if (i == arrayObj.length() - 1) {
                    lastDirId = paraOfPageList.size();
                    lastDirChapterInfo.setEndJsonId(lastDirId);
                    lastDirChapterInfo.setEndParaId((Integer) paraOfPageList.get(lastDirId - 1));
                    chapterInfo.setEndJsonId(lastDirId);
                    chapterInfo.setEndParaId((Integer) paraOfPageList.get(lastDirId - 1));
                }

                // Entries that come before the first level-1 entry get chapterId 0 and a null
                // parentChapter.
                if (chapterInfo.level == 1) {
                    curDirId++;
                }
                chapterInfo.chapterId = curDirId;
                if (chapterInfo.level == 1) {
                    chapterInfo.parentChapter = null;
                } else {
                    chapterInfo.parentChapter = lastDirChapterInfo;
                }
                chapterInfos.add(chapterInfo);
                if (chapterInfo.level == 1) {
                    chapterLv1Infos.add(chapterInfo);
                }

                lastDirId = i + 1;
            }

            isError = false;
        } catch (Exception e1) {
            isError = true;
            paraOfPageList.clear();
            chapterInfos.clear();
            chapterLv1Infos.clear();
        }

    }

    /**
     * Callers check this before trusting the lists.
     */
    public boolean hasError() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048580, this);
            if (invokeV != null) {
                return invokeV.booleanValue;
            }
        }
        return isError;
    }

    /**
     * chapterId is used as a zero-based list index and is not compared with an entry's id or
     * chapterId field; index 0 is the entry whose id is 1, and any out-of-range value gives null.
     */
    public ChapterInfoModel getChapterInfo(int chapterId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeI = interceptable.invokeI(1048577, this, chapterId);
            if (invokeI != null) {
                return (ChapterInfoModel) invokeI.objValue;
            }
        }
        if (chapterInfos != null && chapterInfos.size() > chapterId && chapterId >= 0) {
            return (ChapterInfoModel) chapterInfos.get(chapterId);
        }

        return null;
    }

    /**
     * Positions compare as (jsonId, paraId) pairs, json id first. Each pass scans from the last
     * entry backwards and returns the first match, so a later entry wins over an earlier one; null
     * if nothing matches.
     */
    public ChapterInfoModel getChapterInPosition(int currentStartJsonId, int currentStartParaId,
            int currentViewEndJsonId, int currentViewEndParaId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeIIII = interceptable
                    .invokeIIII(1048576, this, currentStartJsonId, currentStartParaId,
                            currentViewEndJsonId, currentViewEndParaId);
            if (invokeIIII != null) {
                return (ChapterInfoModel) invokeIIII.objValue;
            }
        }

        // Sub-chapters are checked first: a match has its start or end inside the range or spans it
        ChapterInfoModel chapterInfo;
        for ( int i = chapterInfos.size() - 1; i >= 0; i--) {
            chapterInfo = (ChapterInfoModel) chapterInfos.get(i);
            if (chapterInfo.level != 1) {
                // True when the entry's start lies inside the range, both ends included. Example:
                // for range (3,1) to (3,20) and start (3,10), neither "before (3,1)" nor "after
                // (3,20)" holds, so it matches.
                boolean startId = !((chapterInfo.startJsonId <= currentStartJsonId
                        && (chapterInfo.startJsonId != currentStartJsonId
                        || chapterInfo.startParaId < currentStartParaId))
                        || (chapterInfo.startJsonId >= currentViewEndJsonId
                        && (chapterInfo.startJsonId != currentViewEndJsonId
                        || chapterInfo.startParaId > currentViewEndParaId)));
                // The same test, applied to the entry's end position.
                boolean endId = !((chapterInfo.endJsonId <= currentStartJsonId
                        && (chapterInfo.endJsonId != currentStartJsonId
                        || chapterInfo.endParaId < currentStartParaId))
                        || (chapterInfo.endJsonId >= currentViewEndJsonId
                        && (chapterInfo.endJsonId != currentViewEndJsonId
                        || chapterInfo.endParaId > currentViewEndParaId)));
                // True when the entry starts at or before the range start and ends at or after the
                // range end, so a range lying wholly inside one long entry still finds it.
                boolean spanId = ((chapterInfo.startJsonId < currentStartJsonId
                        || (chapterInfo.startJsonId == currentStartJsonId
                        && chapterInfo.startParaId <= currentStartParaId))
                        && (chapterInfo.endJsonId > currentViewEndJsonId
                        || (chapterInfo.endJsonId == currentViewEndJsonId
                        && chapterInfo.endParaId >= currentViewEndParaId)));
                if (startId || endId || spanId) {
                    return chapterInfo;
                }
            }
        }

        // Reached only when no sub-entry matched; the three tests below mean the same as those
        // above.
        for (int i = chapterLv1Infos.size() - 1; i >= 0; i--) {
            chapterInfo = (ChapterInfoModel) chapterLv1Infos.get(i);
            boolean startId = !((chapterInfo.startJsonId <= currentStartJsonId
                    && (chapterInfo.startJsonId != currentStartJsonId
                    || chapterInfo.startParaId < currentStartParaId))
                    || (chapterInfo.startJsonId >= currentViewEndJsonId
                    && (chapterInfo.startJsonId != currentViewEndJsonId
                    || chapterInfo.startParaId > currentViewEndParaId)));
            boolean endId = !((chapterInfo.endJsonId <= currentStartJsonId
                    && (chapterInfo.endJsonId != currentStartJsonId
                    || chapterInfo.endParaId < currentStartParaId))
                    || (chapterInfo.endJsonId >= currentViewEndJsonId
                    && (chapterInfo.endJsonId != currentViewEndJsonId
                    || chapterInfo.endParaId > currentViewEndParaId)));
            // Written as a negation: it fails if the entry starts after the range start or ends
            // before the range end.
            boolean spanId = !((chapterInfo.startJsonId >= currentStartJsonId
                    && (chapterInfo.startJsonId != currentStartJsonId
                    || chapterInfo.startParaId > currentStartParaId))
                    || (chapterInfo.endJsonId <= currentViewEndJsonId
                    && (chapterInfo.endJsonId != currentViewEndJsonId
                    || chapterInfo.endParaId < currentViewEndParaId)));
            if (startId || endId || spanId) {
                return chapterInfo;
            }
        }

        return null;
    }

    public int getChapterListSize() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048579, this);
            if (invokeV != null) {
                return invokeV.intValue;
            }
        }
        return chapterInfos.size();
    }

    /**
     * Returns one flag per page, true where a page opens a level-1 chapter other than the first;
     * null when totalPages is 0 or less. Pages map to json ids one to one, starting at json id 1.
     */
    public boolean[] getChapterLevel1Info(int totalPages, boolean isPosepub) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeCommon = interceptable
                    .invokeCommon(1048578, this, new Object[] {totalPages, isPosepub});
            if (invokeCommon != null) {
                return (boolean[]) invokeCommon.objValue;
            }
        }
        if (totalPages <= 0) {
            return null;
        }

        boolean[] isFirstPagesInChapterLv1 = new boolean[totalPages];
        if (chapterLv1Infos != null && chapterLv1Infos.size() > 0) {
            int pageIndex = 0;
            // With isPosepub, page index 0 is held back as false and json ids fill the pages from
            // index 1.
            if (isPosepub) {
                isFirstPagesInChapterLv1[0] = false;
                pageIndex = 0 + 1;
            }

            ChapterInfoModel chapterInfo;
            int startPage;
            int endPage;
            int pageJsonId = 1;
            // Walks json ids from 1 up to each chapter's endJsonId, one page each, until the pages
            // run out. Example: chapters spanning json ids 1–2 and 3–5 with 5 pages set only index
            // 2; with isPosepub, json id 3 lands on index 3. Pages past the last covered json id
            // keep Java's default of false.
            for ( int i = 0; i < chapterLv1Infos.size() && pageIndex < totalPages; i++) {
                chapterInfo = (ChapterInfoModel) chapterLv1Infos.get(i);
                startPage = chapterInfo.startJsonId;
                for (endPage = chapterInfo.endJsonId; pageJsonId <= endPage && pageIndex < totalPages; pageJsonId++) {
                    if (pageJsonId == startPage && i != 0) {
                        isFirstPagesInChapterLv1[pageIndex] = true;
                    } else {
                        isFirstPagesInChapterLv1[pageIndex] = false;
                    }
                    pageIndex++;
                }
                // Carries on from the json id after this chapter's end, even if the inner loop
                // stopped early because pageIndex reached totalPages.
                pageJsonId = endPage + 1;
            }
        } else {
            // With no level-1 chapters, every page counts as a chapter start except index 0 and,
            // with isPosepub, index 1.
            for ( int i = 0; i < totalPages; i++) {
                if (i == 0) {
                    isFirstPagesInChapterLv1[i] = false;
                } else if (i == 1 && isPosepub) {
                    isFirstPagesInChapterLv1[i] = false;
                } else {
                    isFirstPagesInChapterLv1[i] = true;
                }
            }
        }

        return isFirstPagesInChapterLv1;
    }
}
