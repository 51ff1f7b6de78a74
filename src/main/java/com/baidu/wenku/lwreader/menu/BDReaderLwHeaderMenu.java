/*
 * Provides the header bar of a reader screen, with a back button, a share button and a tab strip
 * that has two or three tabs. The tabs depend on whether the current book from WenkuBookQueue has
 * catalog entries. Back and share clicks go to the ReaderMenuActions singleton, and so do tab taps
 * made by the user. setScrollPosition moves the selected tab to match a reading position, using
 * suppressTabEvent so that change is not reported back as a tap. Tab taps and shares are logged to
 * both CtjManager and EventTracker.
 */
package com.baidu.wenku.lwreader.menu;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.wenku.bdreader.WenkuBookQueue;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.lwreader.menu.action.ReaderMenuActions;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.ui.widget.BdTabLayout;
import com.baidu.wenku.uniformcomponent.utils.statusbar.StatusBarUtil;
import com.google.android.material.tabs.TabLayout;

import kotlin.Pair;

public class BDReaderLwHeaderMenu extends RelativeLayout {
    public BdTabLayout tabLayout;
    public View shareView;
    /**
     * 1 when the current book has a non-empty catalog and three tabs were built, otherwise 0;
     * setScrollPosition reads it to map positions to tabs.
     */
    public int catalogState = 0;
    // Set while a tab is selected from code, so the listener skips the user-selection handling
    public boolean suppressTabEvent = false;
    public WKImageView tvBack;
    public View mHeaderNotch;

    public BDReaderLwHeaderMenu(final Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        // Show the menu shortly after construction
        postDelayed(new Runnable() {
            @Override
            public void run() {
                BDReaderLwHeaderMenu.this.setVisibility(VISIBLE);
            }
        }, 10);
    }

    /**
     * Both branches end in the superclass call; VISIBLE just goes through the private helper.
     */
    @Override
    public void setVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            viewSuperVisibility(visibility);
        } else {
            super.setVisibility(visibility);
        }
    }

    private void viewSuperVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.lw_bdreader_menu_header, this);
        tvBack = findViewById(R.id.tv_back);
        mHeaderNotch = findViewById(R.id.reader_header_notch);
        tabLayout = findViewById(R.id.lw_tablayout);
        shareView = findViewById(R.id.iv_lw_share);

        tvBack.setOnClickListener(mOnClickListener);
        shareView.setOnClickListener(mOnClickListener);
        setClickable(true);

        // With no current book no tabs are added and catalogState stays 0, so later selectTabAt
        // calls find no tab and do nothing.
        WenkuBook book = WenkuBookQueue.getInstance().getCurrentBook();
        if (book != null) {
            if (book.mCatalogs != null && !book.mCatalogs.isEmpty()) {
                catalogState = 1;
                setupTabs(1);
            } else {
                catalogState = 0;
                setupTabs(0);
            }
        }
    }

    /**
     * Builds tabs 0,1,2 as summary, outline, body when hasOutline is 1, else tabs 0,1 as summary,
     * body. Tab 0 is selected while being added, before the listener exists, so that first
     * selection is never forwarded or logged.
     */
    private void setupTabs(int hasOutline) {
        if (hasOutline == 1) {
            tabLayout.addTab(tabLayout.newTab().setText("摘要"), 0, true);
            tabLayout.addTab(tabLayout.newTab().setText("大纲"), 1, false);
            tabLayout.addTab(tabLayout.newTab().setText("正文"), 2, false);
        } else {
            tabLayout.addTab(tabLayout.newTab().setText("摘要"), 0, true);
            tabLayout.addTab(tabLayout.newTab().setText("正文"), 1, false);
        }

        tabLayout.setBdOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (!suppressTabEvent) {
                    int position = tab.getPosition();
                    notifyTabSelected(position);
                    if (tab.getText() != null) {
                        trackTabClick(tab.getText().toString());
                    }
                }
                // Cleared after every selection so only the one selection made from code is
                // skipped; without this, later user taps would be ignored.
                suppressTabEvent = false;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public void showNotchView() {
        StatusBarUtil.setTitleBar(getContext(), mHeaderNotch);
    }

    /**
     * Positions below 2 always map to tab 0. With three tabs, position 2 maps to tab 1 and 3 or
     * more to tab 2. With two tabs, 2 or more maps to tab 1, so position 5 gives tab 1.
     */
    public void setScrollPosition(int position) {
        if (catalogState == 1) {
            if (position < 2) {
                selectTabAt(0);
            } else if (position >= 2 && position < 3) {
                selectTabAt(1);
            } else if (position >= 3) {
                selectTabAt(2);
            }
        } else {
            if (position < 2) {
                selectTabAt(0);
            } else if (position >= 2) {
                selectTabAt(1);
            }
        }
    }

    private void selectTabAt(int index) {
        // The flag is set only when the tab exists and is not already selected. Selecting an
        // already selected tab fires onTabReselected instead, which would leave the flag set and
        // swallow the next user tap.
        if (tabLayout != null && null != tabLayout.getTabAt(index) && !tabLayout.getTabAt(index).isSelected()) {
            suppressTabEvent = true;
            tabLayout.getTabAt(index).select();
        }
    }

    private void notifyTabSelected(int position) {
        ReaderMenuActions.getInstance().selectTab(position);
    }

    public View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Routes the click by view id, because one listener serves both buttons.
            int i = v.getId();
            if (i == R.id.tv_back) {
                ReaderMenuActions.getInstance().handleBackClick();

            } else if (i == R.id.iv_lw_share) {
                // The mask is shown before the share flow starts.
                ReaderMenuActions.getInstance().showMask(true);
                ReaderMenuActions.getInstance().toShareDoc(getContext());
                trackShare();

            }
        }
    };


    /**
     * Logs every tab tap to CtjManager with the tab label. Only summary and body map to an
     * EventTracker click name; the outline label leaves click empty and skips that event. paperId
     * is empty when there is no current book.
     */
    private void trackTabClick(String tabName) {
        WenkuBook book = WenkuBookQueue.getInstance().getCurrentBook();
        String paperId = book == null ? "" : book.mLwId;
        CtjManager.getInstance().addAct("50254",
                "act_id", "50254",
                "type", paperId,
                "type1", tabName);
        String click = "";
        if (TextUtils.equals(tabName, "摘要")) {
            click = "abstract";
        } else if (TextUtils.equals(tabName, "正文")) {
            click = "text";
        }

        if (!TextUtils.isEmpty(click)) {
            EventTracker.INSTANCE
                    .createEvent("detailContent", "clk", click)
                    .addExtras(new Pair<String, Object>("paperId", paperId))
                    .onEvent("6177");
        }
    }

    /**
     * Unlike tab taps, a share is always sent to both trackers under the same EventTracker id as
     * tab clicks.
     */
    private void trackShare() {
        WenkuBook book = WenkuBookQueue.getInstance().getCurrentBook();
        String paperId = book == null ? "" : book.mLwId;
        CtjManager.getInstance().addAct("50255",
                "act_id", "50255",
                "type", paperId);
        EventTracker.INSTANCE
                .createEvent("detailContent", "clk", "share")
                .addExtras(new Pair<String, Object>("paperId", paperId))
                .onEvent("6177");
    }
}
