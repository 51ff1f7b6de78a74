/*
 * Keeps the entries shown in the word detail pager and builds one WordDetailFragment per entry,
 * passing each its entry name and uid as arguments. setData replaces the entries in place and
 * getFragments rebuilds the fragment list from them, so setData must run before getFragments for
 * pages to match entries. Lookups past the end return an empty string or null, and a helper checks
 * for letters-only strings.
 */
package com.baidu.wenku.newscanmodule.worddetail.data;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.baidu.wenku.newscanmodule.bean.EntBinList;
import com.baidu.wenku.newscanmodule.worddetail.view.callback.WordDetailCallback;
import com.baidu.wenku.newscanmodule.worddetail.view.fragment.WordDetailFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 词详情页的词条数据及对应fragment的管理
 */
public class WordDetailPagerHelper {

    public WordDetailCallback callback;

    public List<EntBinList.EntBin> data;

    public List<Fragment> fragments;

    public WordDetailPagerHelper(WordDetailCallback callback) {
        this.data = new ArrayList<>();
        this.fragments = new ArrayList<>();
        this.callback = callback;
    }

    public void setCallback(WordDetailCallback callback) {
        this.callback = callback;
    }

    /**
     * Copies the entries into the list held since construction, so a list obtained earlier from
     * getData sees the new contents.
     */
    public void setData(ArrayList<EntBinList.EntBin> bins) {
        data.clear();
        data.addAll(bins);
    }

    public List<EntBinList.EntBin> getData() {
        return data;
    }

    /**
     * Each call clears the list and refills it with one new fragment per entry.
     */
    public List<Fragment> getFragments() {
        fragments.clear();
        for (EntBinList.EntBin entBin : data) {
            WordDetailFragment fragment = new WordDetailFragment();
            Bundle bundle = new Bundle();
            // The entry's name and uid reach the fragment as arguments under these two keys.
            bundle.putString("knowledge_name", entBin.entName);
            bundle.putString("knowledge_uid", entBin.entUuid);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        return fragments;
    }

    public String getEntNameAt(int position) {
        if (data.size() > 0 && position <= data.size() - 1) {
            return data.get(position).entName;
        }
        return "";
    }

    public EntBinList.EntBin getEntBinAt(int index) {
        if (data.size() > 0 && index <= data.size() - 1) {
            return data.get(index);
        }
        return null;
    }

    // 按词条名查找位置，找不到时返回0
    public int indexOfEntBin(EntBinList.EntBin entBin) {
        if (entBin != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                // Matches by name only, so with duplicate names the first index is returned.
                if (entBin.entName.equals(data.get(i).entName)) {
                    return i;
                }
            }
        }
        return 0;
    }

    public boolean isAlphabetic(String s) {
        if (!TextUtils.isEmpty(s)) {
            // matches needs the whole string to be letters: "Apple" gives true, "app1e" gives
            // false.
            return s.matches("[a-zA-Z]+");
        }
        return false;
    }

}
