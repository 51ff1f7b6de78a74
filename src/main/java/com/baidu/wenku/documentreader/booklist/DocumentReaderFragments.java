/*
 * Builds the four reader tabs as separate DocumentReaderFragment instances, each given its own
 * Bundle with an int under "fragment_type". The values 0 to 3 run in list order (offline,
 * collected, downloaded, imported) and match the DRItemType constants in DRListDataAdapter, so a
 * fragment's list index equals its type value.
 */
package com.baidu.wenku.documentreader.booklist;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.baidu.wenku.documentreader.view.fragment.DocumentReaderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 文档阅读Fragment列表
 */
public class DocumentReaderFragments {

    /**
     * 获取Fragment
     *
     * @return 文档阅读Fragment
     */
    public List<Fragment> getFragments() {
        // A new list and new fragments are created on every call, so each caller gets fresh
        // instances.
        List<Fragment> fragments = new ArrayList<Fragment>();

        // 离线文档
        DocumentReaderFragment offlineFragment = new DocumentReaderFragment();
        // A separate Bundle per fragment keeps each type value apart from the others.
        Bundle args = new Bundle();
        args.putInt("fragment_type", 0);
        offlineFragment.setArguments(args);
        fragments.add(offlineFragment);

        // 收藏文档
        DocumentReaderFragment collectFragment = new DocumentReaderFragment();
        Bundle collectArgs = new Bundle();
        collectArgs.putInt("fragment_type", 1);
        collectFragment.setArguments(collectArgs);
        fragments.add(collectFragment);

        // 下载文档
        DocumentReaderFragment downloadFragment = new DocumentReaderFragment();
        Bundle downloadArgs = new Bundle();
        downloadArgs.putInt("fragment_type", 2);
        downloadFragment.setArguments(downloadArgs);
        fragments.add(downloadFragment);

        // 导入文档
        DocumentReaderFragment importFragment = new DocumentReaderFragment();
        Bundle importArgs = new Bundle();
        importArgs.putInt("fragment_type", 3);
        importFragment.setArguments(importArgs);
        fragments.add(importFragment);

        // Order matters: position 0 carries type 0, through position 3 carrying type 3.
        return fragments;

    }

}
