/*
 * Adapts a list of TabItemInfo entries to pager fragments, creating each one through the injected
 * FragmentFactory. Every fragment receives three settings held in fields here: the back-press
 * listener, the pull state, and the TTS state with its parameters. New fragments get them in
 * createItem, and the setters push them again to every fragment the base adapter currently holds.
 * setTabInfos replaces the list, records the default tab's index in TabController and notifies the
 * pager. Position lookups, stable item ids and fragment-to-position matching all search tabInfos
 * by mId and take the first match.
 */
package com.baidu.searchbox.feed.tab;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.baidu.searchbox.switches.SwitchManager;
import com.baidu.searchbox.feed.stat.FeedErrorEvent;
import com.baidu.searchbox.feed.stat.FeedLogger;
import com.baidu.searchbox.feed.tab.fragment.FeedBaseFragment;
import com.baidu.searchbox.feed.tab.model.TabController;
import com.baidu.searchbox.feed.tab.update.TabItemInfo;

import java.util.List;

import org.json.JSONArray;

public class FeedNavigationAdapter extends BaseFragmentPagerAdapter {

    public Object backPressedListener ;
    /**
     * Starts at 1. setCurrentFeedState compares against it, so fragments are refreshed only when
     * the value changes.
     */
    public int currentPullState = 1;
    public int ttsState;
    public String mTtsParams[];
    public FragmentFactory fragmentFactory;
    public List<TabItemInfo> tabInfos;

    public FeedNavigationAdapter(FragmentManager fm, ViewPager mPager, FragmentFactory fragmentFactory) {
        super(fm, mPager);
        this.fragmentFactory = fragmentFactory;
    }

    @Override
    public Fragment createItem(int position) {
        // Returns null when no list is set or the entry is null. position must be within getCount.
        if (tabInfos == null) {
            return null;
        }
        TabItemInfo tabItemInfo  = tabInfos.get(position);

        if (null == tabItemInfo) {
            return null;
        }

        Fragment fragment = null;

        if (fragmentFactory != null) {
            Bundle bundle = null;
            //如果开启h后台预加载，则需传递预加载tabs的信息给fragment
            if (!TextUtils.equals(tabItemInfo.mId, "1") && SwitchManager
                    .getInstance()
                    .getSwitch("hn_preload_switch", false)) {
                bundle = new Bundle();
                bundle.putString("PRELOAD_TABS", buildPreloadTabIds());
            }
            fragment = fragmentFactory.createFragment(tabItemInfo, bundle);
        }

        if (null != fragment) {
            // The factory must return FeedBaseFragment subclasses, because this cast throws
            // ClassCastException otherwise.
            addCallbackToFragment((FeedBaseFragment)fragment);
        }

        return fragment;
    }

    /**
     * Skips null entries and empty ids. An unset list yields [].
     */
    private String buildPreloadTabIds() {
        JSONArray jsonArray = new JSONArray();
        if (tabInfos != null) {
            for (int i=0;i<tabInfos.size();i++) {
                TabItemInfo tabItemInfo = tabInfos.get(i);
                if (tabItemInfo == null || TextUtils.isEmpty(tabItemInfo.mId)) {
                    continue;
                }
                jsonArray.put(tabItemInfo.mId);
            }
        }
        return jsonArray.toString();
    }

    public void addCallbackToFragment(FeedBaseFragment fragment) {
        if (null == fragment) return;

        fragment.setOnBackPressedListener(backPressedListener);
        fragment.setCurrentPullState(currentPullState);
        fragment.setFeedState(ttsState, mTtsParams);
    }

    public void setCurrentFeedState(int feedState) {
        if (currentPullState != feedState) {
            currentPullState = feedState;
            refreshFragmentCallbacks();
        }
    }

    public void setOnBackPressedListener(Object onBackPressedListener) {
        // Uses reference comparison: passing the same listener object again does nothing, while a
        // different one is pushed to every fragment.
        if (backPressedListener != onBackPressedListener) {
            backPressedListener = onBackPressedListener;
            refreshFragmentCallbacks();
        }
    }

    public void onResume() {
        List<Fragment> fragments = getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment instanceof FeedBaseFragment) {
                    ((FeedBaseFragment) fragment).onResume();
                }
            }
        }
    }    public void onPause() {
        List<Fragment> fragments = getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment instanceof FeedBaseFragment) {
                    ((FeedBaseFragment) fragment).onPause();
                }
            }
        }
    }

    /**
     * Unlike the other setters, this refreshes fragments on every call, even when state and params
     * are unchanged. The params array reference is stored as given and handed to each fragment.
     */
    public void setTTSState(int state, String... params) {
        ttsState = state;
        mTtsParams = params;
        refreshFragmentCallbacks();
    }

    /**
     * Reaches only fragments the base adapter returns from getFragments. Entries that are not
     * FeedBaseFragment are skipped.
     */
    private void refreshFragmentCallbacks() {
        List<Fragment> fragments = getFragments();
        if (fragments == null) return;

        for (Fragment fragment : fragments) {
            if (fragment != null && fragment instanceof FeedBaseFragment) {
                addCallbackToFragment((FeedBaseFragment)fragment);
            }
        }
    }

    @Override
    public int getCount() {
        return tabInfos != null ? tabInfos.size() : 0;
    }public int getTabCount() {
        // Returns the same value as getCount: the tab list size, or 0 when no list is set.
        return tabInfos != null ? tabInfos.size() : 0;
    }

    public TabItemInfo getTabItemInfo(int position) {
        // Returns null for an unset or empty list, or for a position at or past the end. Callers
        // pass non-negative positions.
        if (tabInfos != null && tabInfos.size() > 0 && position < tabInfos.size()) {
            return tabInfos.get(position);
        }
        return null;
    }

    /**
     * The default tab index is updated before notifyDataSetChanged, so it matches the new list
     * when the pager rebuilds. An empty list, unlike null, also sends an error event.
     */
    public void setTabInfos(List<TabItemInfo> items) {
        this.tabInfos = items;
        updateDefaultTabPosition();
        notifyDataSetChanged();
        if (this.tabInfos != null && this.tabInfos.size() == 0) {
            FeedErrorEvent event = new FeedErrorEvent();
            event.type = 15;
            event.description = "tab info size is zero.";
            FeedLogger.get(null).setEvent(event).setPage("feedflow").send("333");
        }
    }

    private void updateDefaultTabPosition() {
        // When the list lacks the default tab id, TabController keeps its previous position
        // instead of receiving -1.
        if (hasDefaultTab()) {
            int defaultTabPos = getItemPositionById(TabController.DEFAULT_TAB_ID);
            TabController.INSTANCE.setDefaultTabPos(defaultTabPos);
        }
    }

    private boolean hasDefaultTab() {
        if (tabInfos != null) {
            int size = tabInfos.size();
            for (int i = 0; i < size; i++) {
                TabItemInfo tabItemInfo = tabInfos.get(i);
                if (tabItemInfo != null && TextUtils.equals(TabController.DEFAULT_TAB_ID, tabItemInfo.mId)) {
                    return true;
                }
            }
        }
        return false;
    }

    public String getClickedTabId(int position) {
        // Falls back to "1" when the list is unset or empty, when the position is past getCount,
        // or when the entry has no id.
        if (tabInfos != null && !tabInfos.isEmpty() && position < getCount()) {
            TabItemInfo item = tabInfos.get(position);
            if (item != null && !TextUtils.isEmpty(item.mId)) {
                return item.mId;
            }
        }
        return "1";
    }

    public void notifyTabClickPullRefresh(int position ,String errorNo) {
        // Looks the fragment up twice and casts it, so the fragment at this position must be a
        // FeedBaseFragment.
        if(getFragmentByPosition(position)!=null) {
            FeedBaseFragment fragment = (FeedBaseFragment) getFragmentByPosition(position);
            fragment.onExternalRefresh(fragment.getChannelId(),errorNo);
        }
    }

    @Override
    public long getItemId(int position) {
        if (tabInfos != null && position >= 0 && position < tabInfos.size()) {
            TabItemInfo tabItemInfo = tabInfos.get(position);
            if (tabItemInfo != null && !TextUtils.isEmpty(tabItemInfo.mId)) {
                // A digit-only id maps to its numeric value, so "12" gives 12. Other ids use
                // String.hashCode widened to long, and an unusable position or id gives -1. A
                // digit-only id too large for a long makes parseLong throw NumberFormatException.
                if (TextUtils.isDigitsOnly(tabItemInfo.mId)) {
                    return Long.parseLong(tabItemInfo.mId);
                } else {
                    return (long) tabItemInfo.mId.hashCode();
                }
            }
        }
        return -1L;
    }

    @Override
    public int getItemPosition(Object object) {
        // A feed fragment moves to the index of the first tab whose id equals its channel id. If
        // none matches, POSITION_NONE tells the ViewPager to remove it after a data change.
        if (object instanceof FeedBaseFragment && tabInfos != null) {
            for (int index = 0; index < tabInfos.size(); index++) {
                TabItemInfo tabItemInfo = tabInfos.get(index);
                if (tabItemInfo != null && !TextUtils.isEmpty(tabItemInfo.mId)) {
                    if (TextUtils.equals(((FeedBaseFragment) object).getChannelId(), tabItemInfo.mId)) {
                        return index;
                    }
                }
            }
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    /**
     * Uses the first tab with a matching id. Returns null for an empty id, an unset list or no
     * match.
     */
    public Fragment getFragmentByTabId(String id) {
        if (!TextUtils.isEmpty(id) && tabInfos != null) {
            int pos = -1;
            for (int i = 0; i < tabInfos.size(); i++) {
                TabItemInfo info = tabInfos.get(i);
                if (info != null && TextUtils.equals(info.mId, id)) {
                    pos = i;
                    break;
                }
            }
            if (pos >= 0) {
                return getFragmentByPosition(pos);
            }
        }
        return null;
    }

    /**
     * Returns the first index whose id equals id, or -1 for an empty id, an unset list or no
     * match. Entries with empty ids are never matched.
     */
    public int getItemPositionById(String id) {
        if (TextUtils.isEmpty(id) || tabInfos == null) {
            return -1;
        } else {
            int size = tabInfos.size();
            for (int i = 0; i < size; i++) {
                TabItemInfo tabItemInfo = tabInfos.get(i);
                if (tabItemInfo != null && !TextUtils.isEmpty(tabItemInfo.mId)) {
                    if (TextUtils.equals(id, tabItemInfo.mId)) {
                        return i;
                    }
                }
            }
            return -1;
        }
    }

    /**
     * Hides the fragment's menu and marks it not visible to the user. Does nothing when
     * getFragmentByPosition returns null, and assumes any fragment it returns is a
     * FeedBaseFragment.
     */
    public void setFragmentInvisible(int pos) {
        Fragment fragment = getFragmentByPosition(pos);
        if (null != fragment) {
            FeedBaseFragment baseFragment = (FeedBaseFragment) fragment;
            baseFragment.setMenuVisibility(false);
            baseFragment.setUserVisibleHint(false);
        }
    }

    /**
     * bundle is null unless createItem passes preload tab ids.
     */
    public  interface FragmentFactory {
        Fragment createFragment(TabItemInfo info ,Bundle bundle);
    }
}
