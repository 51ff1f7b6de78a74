/*
 * Holds process-wide configuration for the feed as a set of lazily created singletons: tab data,
 * module switches, home settings, tab styling, the widget and the font size. An optional
 * FeedConfigFactory installed through setFactory supplies the TabData, Module, Tab and
 * WidgetConfig instances. Without a factory, each of those classes builds its own defaults, while
 * HomeConfig and FontSizeConfig always construct themselves. The factory must be installed before
 * a class's first getInstance call, because an instance once created is kept. Each nested builder
 * mutates one fresh instance and hands it back from build, and FontSizeConfig stays subscribed to
 * font size change events to update its shared level.
 */
package com.baidu.searchbox.feed;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;

import com.baidu.android.app.event.EventBus;
import com.baidu.searchbox.feed.core.R;
import com.baidu.searchbox.feed.tab.navigation.pbfile.MultiTabItemDataProto;
import com.baidu.searchbox.feed.tab.update.TabItemInfo;
import com.baidu.searchbox.feed.widget.base.FeedWidget;
import com.baidu.searchbox.feed.widget.base.FeedWidgetImpl;
import com.baidu.searchbox.fontsize.FontSizeHelper;
import com.baidu.searchbox.fontsize.event.FontSizeChangeEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import rx.functions.Action1;

public final class FeedConfig {
    /**
     * Read by the getInstance methods of TabData, Module, Tab and WidgetConfig only while their
     * instance is still null; being public, it can also be assigned directly, bypassing the null
     * check in setFactory.
     */
    public static FeedConfigFactory factory;

    public static void setFactory(FeedConfigFactory factory) {
        // A null argument is ignored, so setFactory cannot clear a factory already installed, and
        // instances created earlier are not rebuilt either way.
        if (factory == null) {
            return;
        }
        FeedConfig.factory = factory;
    }

    /**
     * Snapshot of the tab list state: the tab list, a backup list, pending updates both as a flat
     * list and grouped in a SparseArray keyed by int, and the selected tab id read by
     * FeedConfigAccessor.
     */
    public static class TabData {

        public SparseArray<List<Pair<Integer, TabItemInfo>>> updatesByTab;
        public List<TabItemInfo> updates;
        public MultiTabItemDataProto.MultiTabItemDataList tabs;
        public MultiTabItemDataProto.MultiTabItemDataList backupTabs;
        public String selectedTabId;
        /**
         * Defaults to true and only the builder's withReady changes it, so a default instance
         * reports ready even with every list null.
         */
        public boolean ready = true;


        private TabData() {
        }

        public static TabData instance = null;

        /**
         * Creates the instance on first call under the class lock, from the factory if one is set,
         * otherwise with the private constructor whose fields are all null. If the factory returns
         * null, instance stays null, this call returns null and the next call asks the factory
         * again.
         */
        public static TabData getInstance() {
            synchronized (TabData.class) {
                if (instance == null) {
                    if (factory != null) {
                        instance = factory.createTabData();
                    } else {
                        instance = new TabData();
                    }
                }
            }
            return instance;
        }

        public MultiTabItemDataProto.MultiTabItemDataList getTabs() {
            return tabs;
        }

        public MultiTabItemDataProto.MultiTabItemDataList getBackupTabs() {
            return backupTabs;
        }

        public List<TabItemInfo> getUpdates() {
            return updates;
        }

        public SparseArray<List<Pair<Integer, TabItemInfo>>> getUpdatesByTab() {
            return updatesByTab;
        }

        public String getSelectedTabId() {
            return selectedTabId;
        }

        public boolean isReady() {
            return ready;
        }

        public static class TabDataBuilder {
            /**
             * Each builder owns one new TabData and build returns that same object rather than a
             * copy, so calls made after build still change it. No builder method fills
             * selectedTabId, so built instances leave it null and FeedConfigAccessor then falls
             * back to "1".
             */
            public TabData data = new TabData();

            public TabDataBuilder() {
            }

            public TabDataBuilder withTabs(MultiTabItemDataProto.MultiTabItemDataList tabs) {
                data.tabs = tabs;
                return this;
            }

            public TabDataBuilder withBackupTabs(MultiTabItemDataProto.MultiTabItemDataList backupTabs) {
                data.backupTabs = backupTabs;
                return this;
            }

            public TabDataBuilder withUpdates(List<TabItemInfo> updates) {
                data.updates = updates;
                return this;
            }

            public TabDataBuilder withUpdatesByTab(SparseArray<List<Pair<Integer, TabItemInfo>>> updatesByTab) {
                data.updatesByTab = updatesByTab;
                return this;
            }

            public TabDataBuilder withReady(boolean ready) {
                data.ready = ready;
                return this;
            }

            public TabData build() {
                return data;
            }
        }
    }

    /**
     * Feature switches for the feed: an enabled flag, true by default, and an int mode, 0 by
     * default, from which isOnline and isOffline are derived.
     */
    public static class Module {
        public boolean enabled;

        public int mode;

        private Module() {
            enabled = true;
            mode = 0;
        }

        public static Module instance = null;

        /**
         * Same lazy creation as TabData: factory first, otherwise enabled with mode 0; a null from
         * the factory is returned as is and retried on the next call.
         */
        public static Module getInstance() {
            synchronized (Module.class) {
                if (instance == null) {
                    if (factory != null) {
                        instance = factory.createModule();
                    } else {
                        instance = new Module();
                    }
                }
            }

            return instance;
        }

        public boolean isEnabled() {
            return enabled;
        }

        /**
         * 语音播报：播报引擎不在本工程中，所以不开
         */
        public boolean isTtsEnabled() {
            // The result does not depend on enabled or mode.
            return false;
        }

        public int getMode() {
            return mode;
        }

        public boolean isOnline() {
            // Mode 2 counts as both online and offline: mode 1 gives online only, mode 0 gives
            // offline only, and any other value, such as 3, gives neither.
            return mode == 1 || mode == 2;
        }

        public boolean isOffline() {
            return mode == 0 || mode == 2;
        }

        /**
         * Source-retention marker with no members; the compiler discards it, so it has no effect
         * at runtime.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface CDStrategy {
        }


        public static class ModuleBuilder {
            /**
             * As with TabDataBuilder, build returns the single Module this builder holds, so later
             * withEnabled or withMode calls still change it.
             */
            public Module module = new Module();

            public ModuleBuilder withEnabled(boolean enabled) {
                module.enabled = enabled;
                return this;
            }

            public ModuleBuilder withMode(int mode) {
                module.mode = mode;
                return this;
            }

            public Module build() {
                return module;
            }
        }
    }

    /**
     * Unlike the other singletons it never consults the factory and has no builder, so
     * refreshInterval and maxItems stay 0 and channelIcon null unless the public fields are
     * assigned directly.
     */
    public static class HomeConfig {
        public int refreshInterval;
        public int maxItems;
        public String channelIcon;

        private HomeConfig() {
            refreshInterval = 0;
            maxItems = 0;
        }

        public static HomeConfig instance = null;

        public static HomeConfig getInstance() {
            synchronized (HomeConfig.class) {
                if (instance == null) {
                    instance = new HomeConfig();
                }
            }

            return instance;
        }

        public int getRefreshInterval() {
            return refreshInterval;
        }

        public int getMaxItems() {
            return maxItems;
        }

        public String getChannelIcon() {
            return channelIcon;
        }

        public @interface HomeMode {
        }

        @Retention(RetentionPolicy.SOURCE)
        @interface ChannelIcon {
        }

    }

    /**
     * Styling values for the tab strip: colors, paddings, indicator, width limits, scrolling and
     * margins. Fields not set in the constructor or through TabBuilder keep Java defaults, so
     * colors, paddings and indicatorHeight are 0 and bold is false.
     */
    public static class Tab {
        public int mSelectedColor;
        public int unselectedColor;
        public int paddingStart;
        public int paddingEnd;
        public int paddingTop;
        public int paddingBottom;
        public int mIndicatorColor;
        public boolean bold;
        public int minWidth;
        public int maxWidth;
        public int indicatorHeight;
        public int tabSpacing;
        public boolean showIndicator;
        public boolean scrollable;
        public boolean fillWidth;
        public int animationDuration;
        public int marginCommon;
        public int marginLeft;
        public int marginRight;
        public boolean showDivider;
        public boolean initialized;

        /**
         * Constructing a Tab needs FeedAppContext's application context, because the three margins
         * are read from dimension resources in pixels; every TabBuilder has the same requirement.
         */
        private Tab() {
            minWidth = 0;
            maxWidth = 0;
            tabSpacing = 0;
            showIndicator = true;
            scrollable = false;
            animationDuration = 300;
            fillWidth = false;
            showDivider = true;

            marginCommon = FeedAppContext.getAppContext().getResources().getDimensionPixelSize(R.dimen.feed_tab_margin_common);
            marginLeft = FeedAppContext.getAppContext().getResources().getDimensionPixelSize(R.dimen.feed_tab_margin_left);
            marginRight = FeedAppContext.getAppContext().getResources().getDimensionPixelSize(R.dimen.feed_tab_margin_right);

            // Set last, after the resource lookups; if a lookup throws, construction fails and no
            // Tab is produced.
            initialized = true;
        }

        /**
         * Volatile so that the unlocked first check in getInstance sees a fully constructed Tab
         * published by another thread.
         */
        public static volatile Tab instance = null;

        public static Tab getInstance() {
            if (instance == null) {
                synchronized (Tab.class) {
                    if (instance == null) {
                        if (factory != null) {
                            instance = factory.createTab();
                        }

                        // Unlike the other singletons, a null from the factory falls back to the
                        // default constructor, so this path does not return null.
                        if (instance == null) {
                            instance = new Tab();
                        }
                    }
                }
            }
            return instance;
        }

        public int getSelectedColor() {
            return mSelectedColor;
        }

        public int getUnselectedColor() {
            return unselectedColor;
        }

        public int getPaddingStart() {
            return paddingStart;
        }

        public int getPaddingEnd() {
            return paddingEnd;
        }

        public int getPaddingTop() {
            return paddingTop;
        }

        public int getPaddingBottom() {
            return paddingBottom;
        }

        public int getIndicatorColor() {
            return mIndicatorColor;
        }

        public boolean isBold() {
            return bold;
        }

        public int getMaxWidth() {
            return maxWidth;
        }

        public int getIndicatorHeight() {
            return indicatorHeight;
        }

        public int getTabSpacing() {
            return tabSpacing;
        }

        public boolean isShowIndicator() {
            return showIndicator;
        }

        public boolean isScrollable() {
            return scrollable;
        }

        public boolean isFillWidth() {
            return fillWidth;
        }

        public int getAnimationDuration() {
            return animationDuration;
        }

        public int getMarginCommon() {
            return marginCommon;
        }

        public int getMarginLeft() {
            return marginLeft;
        }

        public int getMarginRight() {
            return marginRight;
        }

        @Retention(RetentionPolicy.SOURCE)
        public @interface TabVerticalAlign {
        }

        @Retention(RetentionPolicy.SOURCE)
        public @interface IndicatorWidthMode {
        }

        public static class TabBuilder {
            public Tab tab;

            /**
             * Starts from the constructor defaults, resource margins included; each setter below
             * overwrites single fields, so a builder that sets nothing yields a Tab with the same
             * values as the default one.
             */
            public TabBuilder() {
                tab = new Tab();
            }

            /**
             * The padding parameters come in the order start, bottom, end, top rather than start,
             * top, end, bottom, so callers must pass them in that sequence; bold is set in the
             * same call.
             */
            public TabBuilder setColorsAndPadding(int mSelectedColor, int unselectedColor, int paddingStart, int paddingBottom, int paddingEnd,
                                                  int paddingTop, boolean bold) {
                Tab.setSelectedColor(tab, mSelectedColor);
                Tab.setUnselectedColor(tab, unselectedColor);
                Tab.setPaddingStart(tab, paddingStart);
                Tab.setPaddingBottom(tab, paddingBottom);
                Tab.setPaddingEnd(tab, paddingEnd);
                Tab.setPaddingTop(tab, paddingTop);
                Tab.setBold(tab, bold);
                return this;
            }

            public TabBuilder setIndicatorStyle(int indicatorColor, int indicatorHeight) {
                Tab.setIndicatorColor(tab, indicatorColor);
                Tab.setIndicatorHeight(tab, indicatorHeight);
                return this;
            }


            public TabBuilder setMinWidth(int minWidth) {
                Tab.setMinWidth(tab, minWidth);
                return this;
            }

            public TabBuilder setShowDivider(boolean showDivider) {
                Tab.setShowDivider(tab, showDivider);

                return this;
            }

            public TabBuilder setMaxWidth(int maxWidth) {
                Tab.setMaxWidth(tab, maxWidth);
                return this;
            }

            public TabBuilder setTabSpacing(int tabSpacing) {
                Tab.setTabSpacing(tab, tabSpacing);
                return this;
            }

            public TabBuilder setShowIndicator(boolean showInd) {
                Tab.setShowIndicator(tab, showInd);
                return this;
            }

            /**
             * Sets three related fields at once; the duration replaces the constructor default of
             * 300.
             */
            public TabBuilder setScrolling(boolean scrollable, int animationDuration, boolean fillWidth) {
                Tab.setScrollable(tab, scrollable);
                Tab.setAnimationDuration(tab, animationDuration);
                Tab.setFillWidth(tab, fillWidth);
                return this;
            }

            public TabBuilder setMarginCommon(int margin) {
                Tab.setMarginCommon(tab, margin);
                return this;
            }

            public TabBuilder setMarginLeft(int margin) {
                Tab.setMarginLeft(tab, margin);
                return this;
            }

            public TabBuilder setMarginRight(int margin) {
                Tab.setMarginRight(tab, margin);
                return this;
            }

            public Tab build() {
                return tab;
            }
        }

        /**
         * These private static setters are reachable from TabBuilder because nested classes share
         * access to the outer class's private members. They only assign the field, with no range
         * checks, so negative widths or margins are stored as given.
         */
        private static void setMinWidth(Tab tab, int minWidth) {
            tab.minWidth = minWidth;
        }

        private static void setShowDivider(Tab tab, boolean showDivider) {
            tab.showDivider = showDivider;
        }

        private static void setMaxWidth(Tab tab, int maxWidth) {
            tab.maxWidth = maxWidth;
        }

        private static void setTabSpacing(Tab tab, int tabSpacing) {
            tab.tabSpacing = tabSpacing;
        }

        private static void setShowIndicator(Tab tab, boolean showInd) {
            tab.showIndicator = showInd;
        }

        private static void setScrollable(Tab tab, boolean scrollable) {
            tab.scrollable = scrollable;
        }

        private static void setAnimationDuration(Tab tab, int animationDuration) {
            tab.animationDuration = animationDuration;
        }

        private static void setFillWidth(Tab tab, boolean fillWidth) {
            tab.fillWidth = fillWidth;
        }

        private static void setMarginCommon(Tab tab, int margin) {
            tab.marginCommon = margin;
        }

        private static void setMarginLeft(Tab tab, int margin) {
            tab.marginLeft = margin;
        }

        private static void setMarginRight(Tab tab, int margin) {
            tab.marginRight = margin;
        }

        private static int setSelectedColor(Tab tab, int mSelectedColor) {
            return tab.mSelectedColor = mSelectedColor;
        }

        private static int setUnselectedColor(Tab tab, int unselectedColor) {
            return tab.unselectedColor = unselectedColor;
        }

        private static int setPaddingStart(Tab tab, int paddingStart) {
            return tab.paddingStart = paddingStart;
        }

        private static int setPaddingEnd(Tab tab, int paddingEnd) {
            return tab.paddingEnd = paddingEnd;
        }

        private static int setPaddingTop(Tab tab, int paddingTop) {
            return tab.paddingTop = paddingTop;
        }

        private static int setPaddingBottom(Tab tab, int paddingBottom) {
            return tab.paddingBottom = paddingBottom;
        }

        private static int setIndicatorColor(Tab tab, int mIndicatorColor) {
            return tab.mIndicatorColor = mIndicatorColor;
        }

        private static boolean setBold(Tab tab, boolean bold) {
            return tab.bold = bold;
        }

        private static int setIndicatorHeight(Tab tab, int indicatorHeight) {
            return tab.indicatorHeight = indicatorHeight;
        }

    }

    public static class WidgetConfig {
        /**
         * Replaced only through WidgetConfigBuilder.withWidget, which stores whatever it is given,
         * null included.
         */
        public FeedWidget widget;

        /**
         * Public, unlike the other constructors here, so instances can also be made outside
         * getInstance; each one starts with its own FeedWidgetImpl.
         */
        public WidgetConfig() {
            widget = new FeedWidgetImpl();
        }

        public static WidgetConfig instance;

        /**
         * Factory first, otherwise a default config; as with TabData, a null from the factory is
         * returned and retried on the next call.
         */
        public static WidgetConfig getInstance() {
            synchronized (WidgetConfig.class) {
                if (instance == null) {
                    if (factory != null) {
                        instance = factory.createWidgetConfig();
                    } else {
                        instance = new WidgetConfig();
                    }
                }
            }

            return instance;
        }

        public FeedWidget getWidget() {
            return widget;
        }

        public static class WidgetConfigBuilder {
            public WidgetConfig config;

            public WidgetConfigBuilder() {
                // The builder's config already holds a default FeedWidgetImpl, which withWidget
                // then replaces.
                config = new WidgetConfig();
            }

            public WidgetConfigBuilder withWidget(FeedWidget widget) {
                config.setWidget(widget);
                return this;
            }

            public WidgetConfig build() {
                return config;
            }

        }

        private FeedWidget setWidget(FeedWidget widget) {
            return this.widget = widget;
        }
    }

    public static class FontSizeConfig {
        /**
         * Static and shared by all code; it holds the level, not a pixel size, and getFontSize
         * converts it. It stays -1 until the first getInstance call runs the constructor.
         */
        public static int fontSize = -1;

        private FontSizeConfig() {
            // Reads the current level from FontSizeHelper before subscribing, so changes reported
            // after construction are tracked through onEvent.
            fontSize = FontSizeHelper.getFontSize(FeedAppContext.getAppContext());

            registerEventListener();
        }

        private void registerEventListener() {
            // The singleton itself is the subscriber object passed to EventBus, and the listener
            // forwards each event to onEvent.
            EventBus.register(this, FontSizeChangeEvent.class, new Action1<FontSizeChangeEvent>() {
                @Override
                public void call(FontSizeChangeEvent event) {
                    onEvent(event);
                }
            });
        }

        private void onEvent(FontSizeChangeEvent event) {
            // Only messageId 1 updates the level; other ids are ignored. If data is not an Integer
            // the cast throws ClassCastException, which is caught, so the previous level is kept
            // and the trace is printed only in debug builds.
            if (event.messageId == 1) {
                try {
                    fontSize = (int) event.data;
                    if (FeedAppContext.DEBUG) {
                        Log.d("FeedConfig", "receive font size change in feedContext");
                    }
                } catch (ClassCastException cce) {
                    if (FeedAppContext.DEBUG) {
                        cce.printStackTrace();
                    }
                }
            }
        }


        public static FontSizeConfig instance;

        /**
         * Creates the instance under the class lock on first call; only that first construction
         * registers the listener, so later calls reuse one subscription.
         */
        public static FontSizeConfig getInstance() {
            synchronized (FontSizeConfig.class) {
                if (instance == null) {
                    instance = new FontSizeConfig();
                }
            }

            return instance;
        }

        // Maps the font size level (0..3) to the template text size; other levels use the standard size
        public int getFontSize() {
            // Looked up from resources on every call instead of cached, so the pixel size follows
            // whatever level the last event stored; for example level 2 gives
            // feed_template_font_size_big, while a level of -1 or 7 gives the standard size.
            Resources resources = FeedAppContext.getAppContext().getResources();
            int fontSizeId;
            switch (fontSize) {
                case 0:
                    fontSizeId = resources.getDimensionPixelSize(R.dimen.feed_template_font_size_small);
                    break;
                case 1:
                    fontSizeId = resources.getDimensionPixelSize(R.dimen.feed_template_font_size_standard);
                    break;
                case 2:
                    fontSizeId = resources.getDimensionPixelSize(R.dimen.feed_template_font_size_big);
                    break;
                case 3:
                    fontSizeId = resources.getDimensionPixelSize(R.dimen.feed_template_font_size_very_big);
                    break;
                default:
                    fontSizeId = resources.getDimensionPixelSize(R.dimen.feed_template_font_size_standard);
                    break;
            }
            return fontSizeId;
        }

    }

    /**
     * 读取宿主配置的入口：默认频道取下发数据中选中的频道，没有时为推荐频道 "1"
     */
    public static class FeedConfigAccessor {
        /**
         * Created eagerly when the class loads, unlike the lazily built singletons above.
         */
        private static final FeedConfigAccessor INSTANCE = new FeedConfigAccessor();

        public static FeedConfigAccessor getInstance() {
            return INSTANCE;
        }

        public String getDefaultTabId() {
            TabData data = TabData.getInstance();
            // TabData.getInstance can return null when a factory yields null, hence the check; a
            // null or empty selected id maps to "1", while an id such as "5" is returned
            // unchanged.
            String selected = data == null ? null : data.getSelectedTabId();
            return TextUtils.isEmpty(selected) ? "1" : selected;
        }
    }
}
