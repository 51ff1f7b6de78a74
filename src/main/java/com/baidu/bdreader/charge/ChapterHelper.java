/*
 * Turns two JSON arrays into a navigable table of contents: one array gives the paragraph count of
 * each JSON page, the other gives the outline entries. Each constructor fills three lists through
 * parse, which gives every entry a start and end position as (page, paragraph), a running level-1
 * chapter number and a level-1 parent. The lookup methods then read these lists: linear scans,
 * binary searches over the level-1 starts, and progress from the page sizes. The lists are public
 * and mutable, and each lookup assumes they stay in the order parse built them, with level-1
 * starts rising.
 */
package com.baidu.bdreader.charge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.baidu.bdlayout.chapter.entity.ChapterInfoModel;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 根据章节信息的json数据 设置好每个章节信息的数据
 */
public class ChapterHelper implements Serializable {

    public int totalParaSize;//总段落数目

    /**
     * Set by parse: true when either input is null or when any step of parsing throws.
     */
    public boolean isError;

    /** 每个json页包含的段落数 */
    public ArrayList<Integer> paraOfPageList;

    /** 目录数据列表 */
    public ArrayList<ChapterInfoModel> chapterInfos;

    /**
     * Only the level-1 entries, in outline order; the binary searches below rely on their
     * startJsonId values rising.
     */
    public ArrayList<ChapterInfoModel> chapterLv1Infos;

    /**
     * The lists are created before parse runs, because parse adds to them and clears them on
     * failure.
     */
    public ChapterHelper(String paraInfos, String chapterInfos) {
        paraOfPageList = new ArrayList<>();
        this.chapterInfos = new ArrayList<>();
        this.chapterLv1Infos = new ArrayList<>();
        parse(paraInfos, chapterInfos);
    }

    /**
     * Arrays are used as they are rather than parsed again; the Object casts send both
     * constructors into the same parse.
     */
    public ChapterHelper(JSONArray paraInfos, JSONArray chapterInfos) {
        paraOfPageList = new ArrayList<>();
        this.chapterInfos = new ArrayList<>();
        this.chapterLv1Infos = new ArrayList<>();
        parse((Object)paraInfos, (Object)chapterInfos);
    }

    /**
     * @param json            每个json页段落数的数组(JSONArray或字符串)
     * @param chapterInfoJson 目录数据的数组(JSONArray或字符串)
     */
    private void parse(Object json, Object chapterInfoJson) {
        try {
            // Returns with the lists empty and totalParaSize unchanged.
            if (json == null || chapterInfoJson == null) {
                isError = true;
                return;
            }
            //total para
            totalParaSize = 0;
            JSONArray resultArray = null;
            // Any input that is neither a JSONArray nor a String leaves the array null; the size()
            // call then throws, and the catch marks the error.
            if (json instanceof JSONArray) {
                resultArray = (JSONArray)json;
            } else if (json instanceof String) {
                resultArray = JSON.parseArray((String) json);
            }
            JSONArray chapterInfoArray = null;
            if (chapterInfoJson instanceof JSONArray) {
                chapterInfoArray = (JSONArray)chapterInfoJson;
            } else if (chapterInfoJson instanceof String) {
                chapterInfoArray = JSON.parseArray((String) chapterInfoJson);
            }
            int len = resultArray.size();
            // Pages are 1-based elsewhere, so page n's paragraph count sits at index n-1; e.g.
            // [10,8,12] gives totalParaSize 30.
            for (int i = 0; i < len; i++) {
                int paras = resultArray.getIntValue(i);
                totalParaSize += paras;
                paraOfPageList.add(paras);
            }
            //解析目录数据
            //遍历目录的每条json数据
            len = chapterInfoArray.size();
            //lv1的章节父亲节点
            ChapterInfoModel lv1ParentChapter = null;
            //当前 一级数据 的lv1的数目
            int lv1Index = 0;
            for (int i = 0; i < len; i++) {
                // Each element is read back as a string and parsed again with org.json, the JSON
                // type the ChapterInfoModel constructor takes here.
                JSONObject json1 = new JSONObject(chapterInfoArray.getString(i));
                ChapterInfoModel cim = new ChapterInfoModel(json1);
                //id设置为从1数到n
                cim.id = i + 1;

                // A new level-1 entry closes the previous level-1 chapter, which has been open
                // since its own start.
                if (cim.level == 1) {
                    //如果父亲不为空 更新end数据
                    if (lv1ParentChapter != null) {
                        // Paragraph 1 means the previous chapter ended on the page before, at that
                        // page's last paragraph. With pages [10,8,12] and a start at page 3, the
                        // end becomes page 2, paragraph 8 (index 1). Indices are floored at 0 so
                        // page 1 does not go negative.
                        if (cim.startParaId == 1) {
                            int index = cim.startJsonId - 1;
                            index = index < 0 ? 0 : index;
                            lv1ParentChapter.setEndJsonId(index);
                            index = lv1ParentChapter.endJsonId - 1;
                            index = index < 0 ? 0 : index;
                            lv1ParentChapter.setEndParaId(paraOfPageList.get(index));
                        } else {
                            // A chapter starting mid-page ends the previous one on the same page,
                            // one paragraph earlier; a start at (3,5) gives an end of (3,4).
                            lv1ParentChapter.setEndJsonId(cim.startJsonId);
                            int index = cim.startParaId - 1;
                            index = index < 0 ? 0 : index;
                            lv1ParentChapter.setEndParaId(index);
                        }
                    }
                    //更新父亲节点
                    lv1ParentChapter = cim;
                }
                //若前一个节点不是lv1节点 更新它的end数据
                if (i > 0) {
                    // The previous entry was added on the last pass, so this must run before the
                    // current entry is added. Level-1 entries are skipped here because the level-1
                    // branch closes them.
                    ChapterInfoModel cimPrev = chapterInfos.get(i - 1);
                    if (cimPrev.level != 1) {
                        //段id为1时 那么前一节的最后段没有数据，设置为上一自然段的最后一段
                        if (cim.startParaId == 1) {
                            int index = cim.startJsonId - 1;
                            index = index < 0 ? 0 : index;
                            cimPrev.setEndJsonId(index);
                            index = cimPrev.endJsonId - 1;
                            index = index < 0 ? 0 : index;
                            cimPrev.setEndParaId(paraOfPageList.get(index));
                        } else {
                            //若段起始不为1 那么端结束就可以直接设置为cim的端起始数据
                            cimPrev.setEndJsonId(cim.startJsonId);
                            int index = cim.startParaId - 1;
                            index = index < 0 ? 0 : index;
                            cimPrev.setEndParaId(index);
                        }
                    }
                }
                //最后一条目录更新
                if (i == len - 1) {
                    if (lv1ParentChapter != null) {
                        int jsonIndex = paraOfPageList.size();
                        lv1ParentChapter.setEndJsonId(jsonIndex);
                        lv1ParentChapter.setEndParaId(paraOfPageList.get(jsonIndex - 1));
                        cim.setEndJsonId(jsonIndex);
                        cim.setEndParaId(paraOfPageList.get(jsonIndex - 1));
                    }
                }
                //更新当前数据是第几章 章节
                if (cim.level == 1) {
                    // chapterId counts the level-1 entries seen so far, including this one. Levels
                    // [2,1,2,2,1] give ids [0,1,1,1,2]; entries before the first level-1 entry get
                    // 0.
                    lv1Index++;
                }
                cim.chapterId = lv1Index;
                //更新父亲数据
                if (cim.level != 1) {
                    // A lower-level entry hangs under the nearest level-1 entry before it, or
                    // under null if there is none yet.
                    cim.parentChapter = lv1ParentChapter;
                } else {
                    cim.parentChapter = null;
                }
                //存储数据
                chapterInfos.add(cim);
                //存储level为1的数据
                if (cim.level == 1) {
                    chapterLv1Infos.add(cim);
                }
            }
            isError = false;
        } catch (Exception e) {
            // The lists are cleared so callers never see a half-built outline.
            isError = true;
            paraOfPageList.clear();
            chapterInfos.clear();
            chapterLv1Infos.clear();
        }
    }

    public boolean hasError() {
        return isError;
    }

    /**
     * 得到章节信息数据
     * @param index index
     * @return 章节数据
     */
    public ChapterInfoModel getChapterInfo(int index) {
        // Index is 0-based, so entry id i+1 is found at index i; out-of-range values give null.
        if (chapterInfos != null && chapterInfos.size() > index && index >= 0) {
            return chapterInfos.get(index);
        } else {
            return null;
        }
    }

    /**
     * 得到第n页所在的lv1数据的chapter信息
     * @param page 第n页
     * @param paraIndex paraIndex
     * @see #getChapterInPosition(int, int, int, int)
     * @return if null 说明没找到  return ChapterInfoModel
     */
    public ChapterInfoModel getChapterLv1Info(int page, int paraIndex) {
        // Linear scan: returns the first level-1 chapter whose page range holds the page.
        for (int i = 0; i < chapterLv1Infos.size(); i++) {
            ChapterInfoModel chapterInfoModel = chapterLv1Infos.get(i);
            if (chapterInfoModel.startJsonId <= page && chapterInfoModel.endJsonId >= page) {
                return chapterInfoModel;
            }
        }
        return null;
    }

    /**
     * 获取页所在位置的章节信息
     *
     * @param startJsonIndex
     *         开始段落序号以1开始
     * @param startParaIndexOnJson
     *         开始段落内索引(以0开始)
     * @param endJsonIndex
     *         结束段落序号(以1开始)
     * @param endParaIndexOnJson
     *         结束段落内索引(以0开始)
     * @return 章节信息 return ChapterInfoModel
     */
    public ChapterInfoModel getChapterInPosition(int startJsonIndex, int startParaIndexOnJson,
                                                 int endJsonIndex, int endParaIndexOnJson) {
        //获取第一个节点
        int index = 0;
        //遍历
        for (index = 0; index < chapterInfos.size(); index++) {
            // Each pass tests whether the start position lies between entry index and the next
            // entry's start. When no pair matches, the last pass sets index to the last entry; the
            // loop's increment then pushes it one past the end, which the clamp below undoes.
            if (index < chapterInfos.size() - 1) {
                ChapterInfoModel curCii = chapterInfos.get(index);
                ChapterInfoModel nextCii = chapterInfos.get(index + 1);
                //满足jsonID
                if (curCii.startJsonId <= startJsonIndex && startJsonIndex <= nextCii.startJsonId) {
                    // Two entries start on the same page: the paragraph must fall within
                    // [cur.startParaId, next.startParaId).
                    if (curCii.startJsonId == nextCii.startJsonId) {
                        if (curCii.startParaId <= startParaIndexOnJson &&
                                startParaIndexOnJson < nextCii.startParaId) {
                            break;
                        }
                    } else if (startJsonIndex == nextCii.startJsonId) {
                        //如果段id小  break
                        if (startParaIndexOnJson < nextCii.startParaId){
                            // The position is on the next entry's page but before its first
                            // paragraph, so it still belongs to the current entry.
                            break;
                        } else if (startParaIndexOnJson == nextCii.startParaId){
                            //如果段id相同 取下一个
                            index++;
                            // The position is exactly the next entry's start, so the next entry is
                            // chosen.
                            break;
                        }
                    } else if (startJsonIndex != curCii.startJsonId
                            || startParaIndexOnJson >= curCii.startParaId) {
                        // The position is on a page strictly between the two starts, or on cur's
                        // page at or after its paragraph. With starts (2,1),(2,6),(4,1), position
                        // (2,7) fails the first pair and stops at index 1.
                        break;
                    }
                    //判断不成立 为下一个数据
                }
            } else {
                index = chapterInfos.size() - 1;
            }
        }

        //如果index大于 取最后一个数据
        if (index >= chapterInfos.size()) {
            index = chapterInfos.size() - 1;
        } else if (index < 0) {
            index = 0;
        }

        return chapterInfos.get(index);
    }

    /**
     * 得到每页的段落数
     * @return return ArrayList<Integer>
     */
    public ArrayList<Integer> getParaOfPageList() {
        return paraOfPageList;
    }

    /**
     * 获得目录的数目
     * @return return size
     */
    public int getChapterListSize() {
        return chapterInfos.size();
    }

    /**
     * 章节信息的数目
     * @return int
     */
    public int getChapterLv1ListSize() {
        return chapterLv1Infos.size();
    }

    /**
     * 第一章
     * @return ChapterInfoModel
     */
    public ChapterInfoModel getFirstChapterLv1InfoModel() {
        if (chapterLv1Infos.size() == 0) {
            return null;
        } else {
            return chapterLv1Infos.get(0);
        }
    }

    /**
     * 最后一章
     * @return ChapterInfoModel
     */
    public ChapterInfoModel getLastChapterLv1InfoModel() {
        if (chapterLv1Infos.size() == 0) {
            return null;
        } else {
            return chapterLv1Infos.get(chapterLv1Infos.size() - 1);
        }
    }

    /**
     * 标记每个位置是否为一级章节的开始
     * @param index
     *         数组长度
     * @param isFree
     *         是否免费
     * @return boolean[]
     */

    public boolean[] getChapterLevel1Info(int index, boolean isFree) {
        // Non-positive lengths give null instead of an empty array.
        if (index <= 0) {
            return null;
        }

        // One slot per page: true marks a page that opens a level-1 chapter other than the first.
        boolean[] state = new boolean[index];

        int aIndex = 1;//添加的jsonLayoutListIndex id数据的游标位置

        int tempIndex = 0;//存储当前已经处理的数据的数目

        if (chapterLv1Infos != null && chapterLv1Infos.size() > 0) {
            // In free mode the first two slots are fixed false and page data starts at slot 2;
            // this assumes the array has at least two slots.
            if (isFree) {
                state[0] = false;
                state[1] = false;
                tempIndex = 2;
            } else {
                tempIndex = 0;
            }

            //遍历目录的数据
            for (int i = 0; i < chapterLv1Infos.size(); i++) {
                //得到带取的目录数据
                ChapterInfoModel cim = chapterLv1Infos.get(i);
                int start = cim.startJsonId;
                int end = cim.endJsonId;
                //位置取游标
                for (; aIndex <= end; aIndex++) {
                    // Output is cut off at the array length even if chapters cover more pages.
                    if (tempIndex >= index) {//如果超过界限 break
                        break;
                    }
                    // Chapters [1-3],[4-6] with length 6 give F,F,F,T,F,F; in free mode with
                    // length 8 the same pattern moves two slots right, T at slot 5.
                    if (aIndex == start && i != 0) {//开始的par id 还数
                        state[tempIndex++] = true;
                    } else {
                        state[tempIndex++] = false;
                    }
                }
                // Moves the cursor past this chapter even when the inner loop stopped early.
                aIndex = end + 1;
            }
        } else {//如果目录数据已经为空
            // With no outline, slot 0 and, in free mode, slots 1 and 2 are false; every other slot
            // is true.
            for (int i = 0; i < index; i++) {
                if (i == 0) {
                    state[i] = false;
                } else if ((i == 1 || i == 2) && isFree) {
                    state[i] = false;
                } else {
                    state[i] = true;
                }
            }
        }
        return state;
    }

    /**
     * 获得指定json id所在一级章节的chapter id
     *
     * @param iChapterID
     *         iChapterID
     * @return return int
     */
    public int getChapterIndex(int iChapterID) {
        if (chapterLv1Infos.size() == 0) {
            return 0;
        }

        int iRet = 0;
        int start = 0;
        int end = chapterLv1Infos.size() - 1;
        int half = 0;

        // 二分查找
        while (start <= end) {
            // The range shrinks with start=half and end=half rather than half±1, so it stops when
            // two neighbours or one entry remain. It returns the chapterId of the last level-1
            // entry starting at or before the page. Starts [1,5,9] with ids [1,2,3] and page 7:
            // half 1 (5<7) makes start 1, then end 9>7 gives id 2.
            if (end == start + 1) {
                // 如果顺序号对应的content index小于等于序列号，则认为序号所在位置为end,否则为start
                ChapterInfoModel chapterInfoModelEnd = chapterLv1Infos.get(end);
                if (chapterInfoModelEnd != null) {
                    if (chapterInfoModelEnd.startJsonId > iChapterID) {
                        ChapterInfoModel chapterInfoModelStart = chapterLv1Infos.get(start);
                        if (chapterInfoModelStart != null) {
                            iRet = chapterInfoModelStart.chapterId;
                        }
                    } else {
                        iRet = chapterInfoModelEnd.chapterId;
                    }
                }

                break;
            }

            // Only reached when the list has one entry; a page before the first start also falls
            // back to the first entry, since start never moves.
            if (start == end) {
                ChapterInfoModel chapterInfoModelStart = chapterLv1Infos.get(start);
                if (chapterInfoModelStart != null) {
                    iRet = chapterInfoModelStart.chapterId;
                }
                break;
            }

            half = (start + end) / 2;
            ChapterInfoModel chapterInfoModelHalf = chapterLv1Infos.get(half);
            if (chapterInfoModelHalf == null) {
                break;
            }
            if (chapterInfoModelHalf.startJsonId < iChapterID) {
                start = half;
            } else if (chapterInfoModelHalf.startJsonId > iChapterID) {
                end = half;
            } else {
                // Exact match on a chapter's first page.
                iRet = chapterInfoModelHalf.chapterId;
                break;
            }
        }

        return iRet;
    }

    /**
     * 获得指定json id所在的一级章节
     *
     * @param jsonId
     *         jsonId
     * @return return ChapterInfoModel
     */
    public ChapterInfoModel getChapterInfoModel(int jsonId) {
        // Same search as getChapterIndex, but returns the level-1 entry itself, or null for an
        // empty list.
        if (chapterLv1Infos.size() == 0) {
            return null;
        }

        int start = 0;
        int end = chapterLv1Infos.size() - 1;
        int half = 0;

        // 二分查找
        //找出其前一结点的值并返回
        ChapterInfoModel ret = null;
        while (start <= end) {
            if (end == start + 1) {
                ret = chapterLv1Infos.get(end);
                if (ret == null) {
                    break;
                }

                // The end entry starts after the page, so the page belongs to the start entry.
                if (ret.startJsonId > jsonId) {
                    ret = chapterLv1Infos.get(start);
                }

                break;
            }

            if (start == end) {
                ret = chapterLv1Infos.get(start);
                break;
            }

            half = (start + end) / 2;
            ret = chapterLv1Infos.get(half);
            if (ret == null) {
                break;
            } else if (ret.startJsonId < jsonId) {
                start = half;
            } else if (ret.startJsonId > jsonId) {
                end = half;
            } else {
                break;
            }
        }

        return ret;
    }

    /**
     * 返回当前结点的阅读进度
     * @param jsonId jsonId
     * @param paraOfJsonId
     *         paraOfJsonId
     * @return return float
     */
    public float getReadProcess(int jsonId, int paraOfJsonId) {
        //获取当前节点之前的段落总数
        int process = 0;
        // Pages before the 1-based jsonId add up to the paragraphs read. Pages [10,8,12], page 2,
        // paragraph 4 give (10+4)/30, about 0.467. Pages past the list add nothing.
        for (int i = 0; i < jsonId - 1; i++) {
            if (i < paraOfPageList.size()) {
                process += paraOfPageList.get(i);
            }
        }
        // With totalParaSize 0 the float division gives NaN or Infinity, not an exception.
        process += paraOfJsonId;
        //当前进度
        return process * 1.0f / totalParaSize;
    }

}
