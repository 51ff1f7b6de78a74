/*
 * Receives the parsed list of word tabs, or notice that loading failed.
 */
package com.baidu.wenku.rememberword.listener;

import com.baidu.wenku.rememberword.entity.WordsListTabEntity;

import java.util.List;

public interface WordsListView {
    void fetchedData(List<WordsListTabEntity> datas);

    void onLoadFail();
}
