/*
 * Hosts one feed channel whose page should be a React Native view, and falls back to a native page
 * view when that view fails to initialize. newInstance packs the channel's TabItemInfo into the
 * arguments, and obtainIPagerViewImpl later reads the bundle id, component name and channel id
 * back out of them. On attach the fragment either waits for a FeedReadyEvent or preloads at once,
 * depending on the static rnEnvReady flag that every instance shares. TTS checks and refresh calls
 * go to the current page view.
 */
package com.baidu.searchbox.feed.tab.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.app.event.EventBus;
import com.baidu.android.util.rnstatstic.RNStatistics;
import com.baidu.searchbox.feed.FeedAppContext;
import com.baidu.searchbox.feed.event.FeedReadyEvent;
import com.baidu.searchbox.feed.ioc.FeedIoc;
import com.baidu.searchbox.feed.stat.FeedErrorEvent;
import com.baidu.searchbox.feed.stat.FeedLogger;
import com.baidu.searchbox.feed.tab.model.TabController;
import com.baidu.searchbox.feed.tab.navigation.config.TabNavigationConfig;
import com.baidu.searchbox.feed.tab.update.TabItemInfo;
import com.baidu.searchbox.feed.tab.view.PageViewFactory;
import com.baidu.searchbox.feed.util.TabExtendInfoHolder;
import com.baidu.searchbox.feed.widget.feedflow.IPagerViewImpl;
import com.baidu.searchbox.ui.animview.praise.ComboPraiseManager;

import java.util.Map;

import rx.functions.Action1;

public class RNFeedFragment extends FeedBaseFragment {
    public static boolean DEBUG = FeedAppContext.GLOBAL_DEBUG;

    /**
     * Shared by every instance. While it is true, attaching fragments register for FeedReadyEvent.
     * The first instance to receive that event sets it to false, so fragments attached afterwards
     * preload directly.
     */
    public static boolean rnEnvReady = true;

    /**
     * Writes the tab fields into args, or into a new Bundle when args is null, so a passed Bundle
     * is modified and reused. The channel id and title are also set on the fragment itself.
     */
    public static RNFeedFragment newInstance(TabItemInfo tabItemInfo, Bundle args) {
        RNFeedFragment fragment = new RNFeedFragment();
        Bundle bundle = args == null ? new Bundle() : args;
        bundle.putString("channelId", tabItemInfo.mId);
        bundle.putString("CHANNEL_TITLE", tabItemInfo.mTitle);
        bundle.putString("BUND_ID", tabItemInfo.mBundleId);
        bundle.putString("COMP_NAME", tabItemInfo.mCompName);
        bundle.putString("BUNDLE_VERSION", tabItemInfo.mBundleVersion);
        // Stored as a string flag: mCanDegrade true gives "1" and false gives "0".
        bundle.putString("CAN_DEGRADE", tabItemInfo.mCanDegrade ? "1" : "0");
        bundle.putBoolean("is_tts_support", tabItemInfo.mIsTTSSupport);
        bundle.putBoolean("is_tts_on", false);
        bundle.putBoolean("is_praise_anim_support", ComboPraiseManager.isPraiseAnimSupported(null));
        // tab_extend_info is added only when the controller has extend info for this channel and
        // its extendInfo is non-null; otherwise the key is absent.
        TabExtendInfoHolder.TabExtendInfo  tabExtendInfo = TabController.INSTANCE.getTabExtendInfo(tabItemInfo.mId);
        if (tabExtendInfo != null) {
            if (tabExtendInfo.extendInfo != null) {
                bundle.putString("tab_extend_info", tabExtendInfo.extendInfo.toString());
            }
        }
        fragment.setArguments(bundle);
        fragment.setChannelId(tabItemInfo.mId);
        fragment.setChannelTitle(tabItemInfo.mTitle);

        if (DEBUG) {
            Log.i("MT-RNFeedFragment", "newInstance:" + bundle.toString());
        }
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initPageViewOrPreload();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the FeedReadyEvent subscription made in onAttach, so a detached fragment no longer
        // reacts to the event.
        EventBus.unregister(this);
    }

    @Override
    public IPagerViewImpl obtainIPagerViewImpl(Bundle args) {
        String bundleId = args == null ? null : args.getString("BUND_ID");
        String compName = args == null ? null : args.getString("COMP_NAME");
        String channelId = args == null ? null : args.getString("channelId");
        // Creation and initialization are timed separately for each channel id, with start and end
        // marks around each call.
        RNStatistics.getInstance().markCreateStart(channelId);
        IPagerViewImpl rnPageView = FeedIoc.Impl.get().createRNPageViewImpl(getActivity(), bundleId, compName, args);
        RNStatistics.getInstance().markCreateEnd(channelId);
        if (rnPageView != null) {
            RNStatistics.getInstance().markInitStart(channelId);
            // When the RN factory returns null, init is skipped and isRNViewInitSuccess keeps its
            // earlier value.
            isRNViewInitSuccess = rnPageView.init(getActivity(), bundleId, compName, args);
            RNStatistics.getInstance().markInitEnd(channelId);
        }
        // On failure the RN view, which may be null, is kept in mCacheIPageViewImpl and a native
        // page view is built in its place.
        if (!isRNViewInitSuccess) {
            mCacheIPageViewImpl = rnPageView;
            String pageChannelId;
            if (args == null) {
                if (DEBUG) {
                    // In debug builds a missing bundle throws. Otherwise the fragment sends an
                    // error event and uses channel "1" for the fallback.
                    throw new RuntimeException("bundle is null when obtainIPagerViewImpl calling");
                }
                FeedErrorEvent error = new FeedErrorEvent();
                error.type = 12;
                error.description = "NullBundle when obtainPVImpl";
                FeedLogger.get(null).setEvent(error).setPage("feedflow").send("333");
                pageChannelId = "1";
            } else {
                pageChannelId = args.getString("channelId");
            }
            rnPageView = PageViewFactory.obtainPageViewImpl(pageChannelId, args);
            if (rnPageView != null) {
                rnPageView.init(getActivity(), bundleId, compName, args);
            } else if (DEBUG) {
                Log.e("MT-RNFeedFragment", "NAPageViewImplFactory obtainPageViewImpl is NULL");
            }
        }
        // Returns null when RN init failed and the native factory also yields no view.
        return rnPageView;
    }

    @Override
    public boolean isRN() {
        // This is false whenever obtainIPagerViewImpl fell back to the native page view.
        return isRNViewInitSuccess;
    }

    @Override
    public void handleAutoRefresh(String refreshType, boolean login) {
        if (mIPageViewImpl != null) {
            mIPageViewImpl.handleAutoRefresh(refreshType, login);
        }
    }

    @Override
    public void onExternalRefresh(String sourceId, String sourceTab) {
        if (mIPageViewImpl != null) {
            mIPageViewImpl.onExternalRefresh(sourceId, sourceTab);
        }
    }

    @Override
    public boolean isSupportTTS() {
        // Channel "25" never supports TTS, whatever the page view or the arguments say.
        if (TextUtils.equals(mChannelId, "25")) {
            return false;
        }

        // Once a page view exists it decides. The argument and config checks below apply only
        // before that.
        if (mIPageViewImpl != null) {
            return mIPageViewImpl.isSupportTTS();
        }

        boolean isSupportTTS = false;
        Bundle bundle = getArguments();
        if (bundle != null) {
            isSupportTTS = bundle.getBoolean("is_tts_support");
        }
        Context context = mContext;
        Map<String, Boolean> map = TabNavigationConfig.getInstance().getTtsSupportMap(context);
        String channelId = TabController.INSTANCE.getCurrentChannelId();
        // Both checks must pass: the tab's own is_tts_support argument, and the config entry for
        // the currently selected channel, which may differ from this fragment's channel. A channel
        // with no entry counts as false.
        boolean isSupportCurrentTabTTS = map.containsKey(channelId) ? map.get(channelId) : false;
        return isSupportTTS && isSupportCurrentTabTTS;
    }

    @Override
    public void onNightModeChanged(boolean nightMode) {
        super.onNightModeChanged(nightMode);
    }

    private void initPageViewOrPreload() {
        if (rnEnvReady) {
            EventBus.register(this, FeedReadyEvent.class, new Action1<FeedReadyEvent>() {
                @Override
                public void call(FeedReadyEvent feedReadyEvent) {
                    onRNEnvReady(feedReadyEvent);
                }

                public void onRNEnvReady(FeedReadyEvent event) {
                    rnEnvReady = false;
                    // Inflates only when the controller marks the channel for preload and no page
                    // view has been inflated yet; false means no UI is shown yet.
                    if (TabController.INSTANCE.isNeedPreload(mChannelId)) {
                        if (!isPageViewInflated()) {
                            if (DEBUG) {
                                Log.e("MT-RNFeedFragment", "RN environment is ready, inflate page view for preload");
                            }
                            inflatePageView(false);
                        }
                    }
                }
            });
        } else {
            // Once the event has been seen, channels marked for preload create their page view
            // impl at once instead of waiting.
            if (TabController.INSTANCE.isNeedPreload(mChannelId)) {
                createPageViewImplIfNeed();
            }
        }
    }
}
