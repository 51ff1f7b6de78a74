/*
 * Hosts one feed channel tab and chooses which page view backs it. newInstance copies the
 * channel's id, title, TTS flag, URL and native-view URI into the arguments and keeps the
 * TabItemInfo itself. obtainIPagerViewImpl then picks a native or megapp view when the native-view
 * URI applies, the main feed view when the channel has a URL, and otherwise a view from
 * PageViewFactory by channel id. The native-view URI is saved with the instance state and read
 * back in onCreate, so a fragment without channelInfo can still take the native-view path.
 */
package com.baidu.searchbox.feed.tab.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.baidu.searchbox.feed.FeedAppContext;
import com.baidu.searchbox.feed.export.nativeview.NativeViewFactory;
import com.baidu.searchbox.feed.tab.model.TabController;
import com.baidu.searchbox.feed.tab.navigation.tts.TtsConfigManager;
import com.baidu.searchbox.feed.tab.update.TabItemInfo;
import com.baidu.searchbox.feed.tab.view.PageViewFactory;
import com.baidu.searchbox.feed.util.FeedUtils;
import com.baidu.searchbox.feed.widget.feedflow.IPagerViewImpl;
import com.baidu.searchbox.ui.animview.praise.ComboPraiseManager;

import java.util.Map;

public class CommonFeedFragment extends FeedBaseFragment {
    public static boolean DEBUG = FeedAppContext.GLOBAL_DEBUG;
    public static final String SAVE_KEY_NA_VIEW = "na_view";

    public TabItemInfo channelInfo;
    public String naViewUrl;

    public static CommonFeedFragment newInstance(TabItemInfo pChannel, Bundle pBundle) {
        CommonFeedFragment fragment = new CommonFeedFragment();
        // A caller's bundle is filled in place, so its own keys stay in the arguments beside the
        // channel keys.
        if (pBundle == null) {
            pBundle = new Bundle();
        }
        pBundle.putString("channelId", pChannel.mId);
        pBundle.putString("CHANNEL_TITLE", pChannel.mTitle);
        pBundle.putBoolean("is_tts_support", pChannel.mIsTTSSupport);
        // TTS always starts switched off for a new fragment.
        pBundle.putBoolean("is_tts_on", false);
        pBundle.putBoolean("is_praise_anim_support", ComboPraiseManager.isPraiseAnimSupported(null));
        pBundle.putString("BUNDLE_URL", pChannel.mUrl);
        pBundle.putString("na_view_uri", pChannel.naView);
        fragment.setArguments(pBundle);
        fragment.setChannelId(pChannel.mId);
        fragment.setChannelTitle(pChannel.mTitle);

        fragment.setChannelInfo(pChannel);
        fragment.setNaView(pChannel.naView);
        return fragment;
    }

    @Override
    public IPagerViewImpl obtainIPagerViewImpl(Bundle bundle) {
        IPagerViewImpl viewImpl = null;

        // Either the channel is a native-view tab, or channelInfo is absent and a URI was
        // restored; the URI is then taken from whichever of the two is present.
        if (FeedUtils.isNaViewTab(channelInfo) || (channelInfo == null && naViewUrl != null)) {
            String naView = null;
            if (channelInfo != null) {
                naView = channelInfo.naView;
            } else {
                naView = naViewUrl;
            }
            // Only the schemes native and megapp produce a view; any other scheme leaves viewImpl
            // null and falls through to the debug log below.
            String scheme = Uri.parse(naView).getScheme();

            //分别处理 native 、 megapp 的 TabView 逻辑
            if (TextUtils.equals("native", scheme)) {

                viewImpl = NativeViewFactory.getInstance().obtainPageView(naView);

            } else if (TextUtils.equals("megapp", scheme)) {

                viewImpl = FeedAppContext.getFeedContext().createMegappPageView(channelInfo);

            }
        } else if (channelInfo != null && !TextUtils.isEmpty(channelInfo.mUrl)) {
            viewImpl = FeedAppContext.getFeedContext().createMainFeedPageView();

        } else {
            viewImpl = PageViewFactory.obtainPageViewImpl(mChannelId, bundle);
        }
        if (viewImpl != null) {
            // Each path initialises its view the same way, with the hosting activity and the
            // incoming bundle.
            viewImpl.init(getActivity(), null, null, bundle);
        } else if (DEBUG) {
            Log.e("PluginNAFeedFragment", "NAPageViewImplFactory obtainPageViewImpl is NULL");
        }
        return viewImpl;
    }

    @Override
    public void handleAutoRefresh(String refreshId, boolean isClear) {
        if (mIPageViewImpl != null) {
            mIPageViewImpl.handleAutoRefresh(refreshId, isClear);
        }
    }

    @Override
    public View makePageView(boolean showProgress) {
        // Creating the view needs a page view already obtained, and a null view would leave the
        // tab empty, so both cases fail fast.
        if (mIPageViewImpl == null) {
            throw new IllegalArgumentException("mIPageViewImpl is Null when onCreateView");
        }
        Bundle bundle = new Bundle();
        if (showProgress) {
            // The load flag of 1 is added only when a progress indicator is requested.
            bundle.putInt("load", 1);
        }
        View pageView = mIPageViewImpl.createView(mContext, bundle);
        if (pageView == null) {
            throw new IllegalArgumentException("tab PageView cannot be null. tab id: " + mChannelId);
        }
        return pageView;
    }

    private void setChannelInfo(TabItemInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    @Override
    public void onExternalRefresh(String refreshId, String msg) {
        if (mIPageViewImpl != null) {
            mIPageViewImpl.onExternalRefresh(refreshId, msg);
        }
    }

    @Override
    public boolean isSupportTTS() {
        if (mIPageViewImpl != null) {
            return mIPageViewImpl.isSupportTTS();
        } else {
            boolean ttsSupport = false;
            Bundle arguments = getArguments();
            if (arguments != null) {
                ttsSupport = arguments.getBoolean("is_tts_support");
            }
            // Without a page view, support needs both the argument flag and a true entry in the
            // TTS switch map, looked up by the currently selected channel id rather than this
            // fragment's id.
            Map<String, Boolean> configMap = TtsConfigManager.getInstance().getTtsSwitchMap(mContext);
            String currentTabId = TabController.INSTANCE.getCurrentChannelId();
            // 默认不显示TTS
            boolean contains = configMap.containsKey(currentTabId) ? configMap.get(currentTabId) : false;
            // Example: with is_tts_support true and the map {1=true}, the result is true while
            // channel 1 is current; with channel 2 current and no entry, it is false.
            return contains && ttsSupport;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restores naViewUrl before the page view impl is obtained.
        if (savedInstanceState != null) {
            setNaView(savedInstanceState.getString(SAVE_KEY_NA_VIEW));
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // The same saved URI is applied again after the superclass has finished.
            setNaView(savedInstanceState.getString(SAVE_KEY_NA_VIEW));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Prefers the live channel's URI and otherwise keeps the restored one, so the value
            // survives repeated recreation.
            outState.putString(SAVE_KEY_NA_VIEW, channelInfo != null ? channelInfo.naView : naViewUrl);
        }
    }

    public void setNaView(String naView) {
        this.naViewUrl = naView;
    }
}
