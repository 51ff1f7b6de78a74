/*
 * Holds one study session's word state as a shared instance: a new-word list, a review-word list
 * and a group id, normally taken together from a StudyWordEntity through setStudyWordEntity.
 * Lookups, counts and random picks read those lists, while addReviewWord and setCollection change
 * the lists and their WordBean objects in place. The lists are the entity's own list objects, so
 * those changes show up in the entity that saveStudyEntityAsync snapshots and writes as JSON to a
 * cache file. loadCacheAsync reads that file through TaskExecutor2, parses it, and hands the
 * result to the UI-thread runner, which installs it and then calls the listener.
 */
package com.baidu.wenku.rememberword.manger;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.rememberword.entity.StudyWordEntity;
import com.baidu.wenku.rememberword.entity.StudyWordEntity.WordBean;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ReciteWordManger {
    /**
     * The caller's fileName is appended straight after this path, so a fileName of "_g1" gives a
     * file ending in "Study_Word_Entity.txt_g1".
     */
    public static final String CACHE_FILE_PATH = ReaderSettings.baseDir + "/cache/Study_Word_Entity.txt";
    public String groupId;
    /**
     * 缓存学习单词实体类信息
     */
    public StudyWordEntity studyWordEntity;
    /**
     * 需要学习的新单词集
     */
    public List<WordBean> newWordList;
    /**
     * 需要复习的单词集
     */
    public List<WordBean> reviewWordList;

    /**
     * Starts with empty lists so counts and lookups work before any entity is set.
     */
    public ReciteWordManger() {
        newWordList = new ArrayList<>();
        reviewWordList = new ArrayList<>();
    }

    public static ReciteWordManger getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * INSTANCE is created when this holder class is first initialized, which happens on the first
     * getInstance call.
     */
    private static class InstanceHolder {
        public static final ReciteWordManger INSTANCE = new ReciteWordManger();

        public static ReciteWordManger getInstance() {
            return INSTANCE;
        }
    }

    /**
     * A null entity is ignored and the previous state stays. The lists are assigned by reference,
     * so later edits made here also change the entity.
     */
    public void setStudyWordEntity(StudyWordEntity studyWordEntity) {
        if (null != studyWordEntity) {
            this.studyWordEntity = studyWordEntity;
            this.newWordList = studyWordEntity.newList;
            this.reviewWordList = studyWordEntity.reviewList;
            this.groupId = studyWordEntity.groupId;
        }
    }

    /**
     * 获取单词集标识id
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * 统计新词中已学习的单词个数
     */
    public int getStudiedCount() {
        //  已学单词列表
        List<WordBean> wordList = new ArrayList<>();
        // Counts only new words with isStudyMark set; review words are never counted.
        for (WordBean word : newWordList) {
            if (word.isStudyMark) {
                wordList.add(word);
            }
        }
        return wordList.size();
    }

    /**
     * 新词中查找单词
     */
    public WordBean findNewWord(String word) {
        for (WordBean wordBean : newWordList) {
            if (TextUtils.equals(word, wordBean.word)) {
                return wordBean;
            }
        }
        return null;
    }

    /**
     * 复习词中查找单词
     */
    public WordBean findReviewWord(String word) {
        for (WordBean wordBean : reviewWordList) {
            if (TextUtils.equals(word, wordBean.word)) {
                return wordBean;
            }
        }
        return null;
    }

    /**
     * 根据类型从集合中查找单词实体
     */
    public WordBean findWordByType(int wordType, String word) {
        // Types 0 and 1 look in the new words and types 2 to 4 in the review words, so type 3 with
        // "apple" searches reviewWordList; any other type returns null without searching.
        switch (wordType) {
            case 0:
            case 1:
                //  新词中查找的对应单词
                return findNewWord(word);
            case 2:
            case 3:
            case 4:
                //   复习词中查找的对应单词
                return findReviewWord(word);
        }
        return null;
    }

    /**
     * 获取需要记忆的单词的总数
     */
    public int getNewWordCount() {
        return newWordList.size();
    }

    /**
     * 获取本组学习的单词集
     * 新词和复习词的组合
     */
    public List<WordBean> getMergedWordList() {
        //  记忆词的列表
        List<WordBean> wordList = new ArrayList<>();
        //  全部记忆词
        wordList.addAll(newWordList);
        // Every new word is kept, studied or not, but a review word is added only while its
        // isStudyMark is false; 5 new words and 3 review words with 1 marked give 7 entries, new
        // words first.
        List<WordBean> reviewList = new ArrayList<>();
        //  复习的单词列表
        for (WordBean word : reviewWordList) {
            if (!word.isStudyMark) {
                reviewList.add(word);
            }
        }
        wordList.addAll(reviewList);

        return wordList;
    }

    /**
     * 获取一个随机的、尚未学习的新词
     */
    public WordBean getRandomNewWord() {
        if (newWordList.isEmpty()) {
            return null;
        }
        //  确定是否是已学完单词
        if (getStudiedCount() >= getNewWordCount()) {
            return null;
        }

        WordBean word;
        // 随机取新词词组中的单词
        do {
            // Draws again until an unmarked word comes up, building a new Random on each try.
            int rand = new Random().nextInt(newWordList.size());
            word = newWordList.get(rand);
        } while (word.isStudyMark);
        return word;
    }

    /**
     * 获取复习词中尚未复习的随机词，且不为指定单词
     */
    public WordBean getRandomReviewWordExcept(String notTheWord) {
        // Candidates are review words not yet marked as reviewed.
        List<WordBean> freshList = new ArrayList<>();
        for (WordBean word : reviewWordList) {
            if (!word.isReViewMark) {
                freshList.add(word);
            }
        }
        //  空值表
        if (reviewWordList.isEmpty() || freshList.size() <= 0) {
            return null;
        }
        //  仅剩一个未复习单词
        if (freshList.size() == 1) {
            return freshList.get(0);
        }
        int rand;
        //  随机选取与指定单词不同的单词
        do {
            // Retries until the picked word differs from notTheWord.
            rand = new Random().nextInt(freshList.size());
        } while (TextUtils.equals(notTheWord, freshList.get(rand).word));
        return freshList.get(rand);

    }


    /**
     * 将新的复习单词添加到复习单词列表当中
     */
    public void addReviewWord(WordBean word) {
        // Skips null and any word the list already contains by equals.
        if (null != word && !reviewWordList.contains(word)) {
            reviewWordList.add(word);
        }
    }

    /**
     * 统计尚未复习的单词个数
     */
    public int getUnreviewedCount() {
        //  过滤已复习的
        List<WordBean> unViewedList = new ArrayList<>();
        for (WordBean word : reviewWordList) {
            if (!word.isReViewMark) {
                unViewedList.add(word);
            }
        }
        return unViewedList.size();
    }

    /**
     * 获取要复习的单词个数
     */
    public int getReviewWordCount() {
        return reviewWordList.size();
    }

    /**
     * 设置收藏标记
     */
    public void setCollection(boolean isNew, String word, int isCollection) {
        //  指定处理类的集合
        List<WordBean> targetWordList;
        //  新词
        if (isNew) {
            targetWordList = newWordList;
        } else {
            //  复习
            targetWordList = reviewWordList;
        }
        // Every entry with a matching word is updated, not just the first.
        for (int i = 0; i < targetWordList.size(); i++) {
            WordBean bean = targetWordList.get(i);
            if (TextUtils.equals(bean.word, word)) {
                bean.isCollection = isCollection;
            }
        }
    }

    /**
     * 异步写文件
     */
    public void writeContentAsync(final String fileName, final String content) {
        // The write is handed to TaskExecutor2, so this call returns before the content reaches
        // the file.
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                FileUtils2.writeContentToFile(content, CACHE_FILE_PATH + fileName, false);
            }
        });
    }

    /**
     * 异步保存文件
     */
    public void saveStudyEntityAsync(final String fileName) {
        // With no entity set, the scheduled task writes nothing.
        final StudyWordEntity snapshot = null != studyWordEntity ? StudyWordEntity.clone(studyWordEntity) : null;
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                if (null != snapshot) {
                    // studyWordEntity is cloned on the calling thread when the task is scheduled.
                    // The clone is serialized rather than the live entity.
                    StudyWordEntity entity = snapshot;
                    if (null != entity) {
                        FileUtils2.writeContentToFile(JSON.toJSONString(entity), CACHE_FILE_PATH + fileName, false);
                    }
                }
            }
        });
    }

    public void loadCacheAsync(final CacheResponseListener listener, final String fileName) {
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // A read or parse failure is caught and printed, and the listener is then not
                    // called.
                    String content = FileUtils2.readFileContent(CACHE_FILE_PATH + fileName);
                    // Without a listener the file is read but neither parsed nor installed.
                    if (null != listener) {
                        StudyWordEntity entity = JSON.parseObject(content, StudyWordEntity.class);
                        dispatchCacheResponse(listener, entity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void dispatchCacheResponse(final CacheResponseListener listener, final StudyWordEntity entity) {
        TaskExecutor2.runTaskOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (null != listener) {
                    // The entity is installed before the listener runs, so the listener sees the
                    // manager already updated; a null entity leaves the old state but is still
                    // passed on.
                    ReciteWordManger.this.setStudyWordEntity(entity);
                    listener.onCacheResponse(entity);
                }
            }
        });
    }


    public interface CacheResponseListener {
        void onCacheResponse(final StudyWordEntity entity);
    }
}
