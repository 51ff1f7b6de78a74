/*
 * Groups two view contracts for the PPT reader. PptPageView is a Starter that exposes page URLs,
 * data size, span count and progress, plus hooks for finishing, focus changes, configuration
 * changes, resource clearing and destruction. PptActivityView covers the host activity's side:
 * page navigation and the current index, menu state, attaching views to the root, setting the list
 * adapter, event interception, night mode and background changes.
 */
package com.baidu.wenku.ppt.view.contract;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.ppt.view.adapter.PPTListAdapter;
import com.baidu.wenku.uniformcomponent.contract.Starter;

import java.util.List;

public interface PptContract {
    interface PptPageView extends Starter {

        void onFinish();

        void onWindowFocusChanged(boolean hasFocus);

        void onConfigurationChanged(Configuration newConfig);

        void clearResource();

        void onDestory();

        float getProgress();

        List<String> getPageUrls();

        int getDataSize();

        int getSpanCount(RecyclerView.LayoutManager layoutManager);
    }

    interface PptActivityView {

        void autoCtrMenuState();

        void gotoPage(int idx);

        int getCurrentIndex();

        void addViewToRoot(ViewGroup viewGroup);

        void setListViewAdapter(PPTListAdapter adapter);

        boolean getInterceptEvent();

        void refreshNightMode(boolean isNight);

        void toChangeBackground(int bgSkinId);

        void onFixViewAdd();

        Activity getActivity();
    }
}
