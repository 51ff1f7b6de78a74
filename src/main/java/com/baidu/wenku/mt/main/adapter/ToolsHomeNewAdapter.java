/*
 * Binds a paged grid of tool shortcuts and, when the page has room, a trailing add button that
 * opens the tool editing dialog. getItemCount and getItemViewType decide which slots hold tools
 * and which holds the add button, and onBindViewHolder fills each slot, passing badge and
 * delete-icon state to bindBadge. The inherited mIsEdit flag switches what a tool tap does: in
 * normal mode it opens the tool's route and reports analytics, in edit mode it removes the tool
 * from the shared cache. Badge visibility is kept per tool id in SharedPreferenceCache across
 * binds.
 */
package com.baidu.wenku.mt.main.adapter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.mt.R;
import com.baidu.wenku.mt.main.adapter.viewholder.ToolsAddViewHolder;
import com.baidu.wenku.mt.main.adapter.viewholder.ToolsViewHolder;
import com.baidu.wenku.mt.main.view.ToolsEditDialog;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ConfigState;
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageEntity;
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageCache;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.net.URLEncoder;
import java.util.List;

import kotlin.Pair;

public class ToolsHomeNewAdapter extends ToolsBaseAdapter<RecyclerView.ViewHolder> {
    public Activity mActivity;
    /**
     * May be null; a null or empty list still yields one item, the add button.
     */
    public List<MainTabXpageEntity.ToolsEntity> tools;
    /**
     * Read only in bindBadge, to offset positions when comparing against mStopMoveSum in edit
     * mode.
     */
    public int page;

    /**
     * stopMoveSum goes to the base adapter; page is this adapter's page index, with five tools per page.
     */
    public ToolsHomeNewAdapter(Activity activity, List<MainTabXpageEntity.ToolsEntity> list, int stopMoveSum, int page) {
        super(false, stopMoveSum);
        this.mActivity = activity;
        this.tools = list;
        this.page = page;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // View type 0 is a tool cell and any other value the add button, matching getItemViewType.
        if (viewType == 0) {
            return new ToolsViewHolder(LayoutInflater.from(this.mActivity).inflate(R.layout.item_tools_main_tab, viewGroup, false));
        }
        return new ToolsAddViewHolder(LayoutInflater.from(this.mActivity).inflate(R.layout.item_tools_add_main_tab, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == 0) {
            final MainTabXpageEntity.ToolsEntity toolsEntity = this.tools.get(position);
            ToolsViewHolder toolsViewHolder = (ToolsViewHolder) viewHolder;
            // Icons without a .gif suffix, checked case-insensitively and including empty URLs, go
            // through Glide; GIF icons use the image load service's menu loader.
            if (TextUtils.isEmpty(toolsEntity.iconUrl) || !toolsEntity.iconUrl.toLowerCase().endsWith(".gif")) {
                GlideImageLoader.getInstance().loadImageIntoView(this.mActivity, toolsEntity.iconUrl, toolsViewHolder.wkImageView);
            } else {
                ServiceLocator.getInstance().getImageLoadService().loadMenuImage(toolsViewHolder.wkImageView, toolsEntity.iconUrl);
            }
            toolsViewHolder.wkTextView.setText(toolsEntity.title);
            bindBadge(toolsViewHolder, position, toolsEntity);
            toolsViewHolder.itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Outside edit mode the tap hands the route URL to checkDocPermission before
                    // the badge and analytics steps.
                    if (!ToolsHomeNewAdapter.this.mIsEdit) {
                        BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(ToolsHomeNewAdapter.this.mActivity, toolsEntity.routeUrl);
                        if ("1".equals(toolsEntity.badgeDisplay)) {
                            // Clearing the stored flag and rebinding this position makes bindBadge
                            // show the type-1 badge as INVISIBLE until the tool's date changes.
                            SharedPreferenceCache.getInstance().putBoolean("KEY_TOOLS_ICON_IS_SHOW" + toolsEntity.id, false);
                            ToolsHomeNewAdapter.this.notifyItemChanged(position);
                        }
                        ToolsHomeNewAdapter.this.reportToolClick(toolsEntity);
                        return;
                    }
                    // In edit mode the tap removes this tool from the common-function cache
                    // instead of opening it.
                    MainTabXpageCache.removeCommonFunction(toolsEntity);
                }
            });
            return;
        }
        ToolsAddViewHolder toolsAddViewHolder = (ToolsAddViewHolder) viewHolder;
        // Hidden with GONE while editing, so the add slot takes no space.
        toolsAddViewHolder.mAddContainer.setVisibility(this.mIsEdit ? View.GONE : View.VISIBLE);
        toolsAddViewHolder.mAddContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog receives the same stop-move count this adapter uses to decide which
                // tools get a delete icon.
                new ToolsEditDialog(ToolsHomeNewAdapter.this.mActivity, ToolsHomeNewAdapter.this.mStopMoveSum).show();
                CtjManager.getInstance().addAct("50239");
                EventTracker.INSTANCE.createEvent("addIcon", "clk", null).onEvent("6169");
            }
        });
    }

    private void bindBadge(ToolsViewHolder toolsViewHolder, int position, MainTabXpageEntity.ToolsEntity toolsEntity) {
        if (this.mIsEdit) {
            // page * 5 + position turns a position on this page into an index across all pages of five.
            // For example, page 1, position 2 gives 7. Tools at or past mStopMoveSum show a delete
            // icon while editing; earlier ones show neither icon.
            if ((this.page * 5) + position >= this.mStopMoveSum) {
                toolsViewHolder.ivBadge.setVisibility(View.GONE);
                toolsViewHolder.ivDelete.setVisibility(View.VISIBLE);
                return;
            }
            toolsViewHolder.ivBadge.setVisibility(View.GONE);
            toolsViewHolder.ivDelete.setVisibility(View.GONE);
            return;
        }
        // Outside edit mode the delete icon never shows; badgeDisplay selects the badge: "2"
        // always shows it, "1" uses the stored per-tool flag, anything else hides it.
        toolsViewHolder.ivDelete.setVisibility(View.GONE);
        if ("2".equals(toolsEntity.badgeDisplay)) {
            GlideImageLoader.getInstance().loadImageIntoView(this.mActivity, toolsEntity.badgeUrl, toolsViewHolder.ivBadge);
            toolsViewHolder.ivBadge.setVisibility(View.VISIBLE);
        } else if (!"1".equals(toolsEntity.badgeDisplay)) {
            toolsViewHolder.ivBadge.setVisibility(View.GONE);
        } else {
            // The flag defaults to true, so a type-1 badge shows until the tool is first tapped; a
            // hidden badge uses INVISIBLE, keeping its space in the cell.
            boolean badgeShown = SharedPreferenceCache.getInstance().getBoolean("KEY_TOOLS_ICON_IS_SHOW" + toolsEntity.id, true);
            toolsViewHolder.ivBadge.setVisibility(badgeShown ? View.VISIBLE : View.INVISIBLE);
            if (badgeShown) {
                GlideImageLoader.getInstance().loadImageIntoView(this.mActivity, toolsEntity.badgeUrl, toolsViewHolder.ivBadge);
            }
            String toolDate = toolsEntity.date;
            String storedDate = SharedPreferenceCache.getInstance().getString("KEY_FIND_DOC_TOP_IS_AGAIN_SHOW" + toolsEntity.id, "");
            // A changed date re-enables the badge for this tool
            if (!"".equals(storedDate) && !storedDate.equals(toolDate)) {
                SharedPreferenceCache preferences = SharedPreferenceCache.getInstance();
                preferences.putString("KEY_FIND_DOC_TOP_IS_AGAIN_SHOW" + toolsEntity.id, toolDate);
                if (!badgeShown) {
                    // The badge image was loaded above only when the flag was true, so it is
                    // loaded here before being shown.
                    GlideImageLoader.getInstance().loadImageIntoView(this.mActivity, toolsEntity.badgeUrl, toolsViewHolder.ivBadge);
                }
                toolsViewHolder.ivBadge.setVisibility(View.VISIBLE);
                SharedPreferenceCache.getInstance().putBoolean("KEY_TOOLS_ICON_IS_SHOW" + toolsEntity.id, true);
                return;
            }
            SharedPreferenceCache preferences2 = SharedPreferenceCache.getInstance();
            // An empty stored date, as on the first bind, or an unchanged one just records the
            // current date, so a later differing date triggers the re-show.
            preferences2.putString("KEY_FIND_DOC_TOP_IS_AGAIN_SHOW" + toolsEntity.id, toolDate);
        }
    }

    private void reportToolClick(MainTabXpageEntity.ToolsEntity toolsEntity) {
        String str = "";
        try {
            // Any exception while parsing leaves type as the empty string.
            str = Uri.parse(toolsEntity.routeUrl).getQueryParameter("type");
        } catch (Exception e) {
        }
        // test_id and homepage_style are attached to the click record only when a homepage style
        // is set.
        if (TextUtils.isEmpty(WKConfig.getInstance().getHomepageStyle())) {
            CtjManager.getInstance().addAct("50235", "act_id", "50235", "type", str, "title", toolsEntity.title);
        } else {
            CtjManager.getInstance().addAct("50235", "act_id", "50235", "type", str, "title", toolsEntity.title, "test_id", ConfigState.testId, "homepage_style", WKConfig.getInstance().getHomepageStyle());
        }
        try {
            // The title is URL-encoded as UTF-8; if encoding throws, the stack trace is printed
            // and this event is not sent.
            EventTracker.INSTANCE.createEvent("index", "clk", null).addExtras(new Pair<>("title", URLEncoder.encode(toolsEntity.title, "utf-8")), new Pair<>("type", str)).onEvent("6157");
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A slot holds a tool unless the list is null, or the list has fewer than five tools and
        // position equals its size. With three tools, positions 0 to 2 are tools and 3 is the add
        // button; a null list makes every position the add button.
        return (this.tools != null && (this.tools.size() >= 5 || position != this.tools.size())) ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        List<MainTabXpageEntity.ToolsEntity> list = this.tools;
        // A null or empty list still shows one slot, the add button.
        if (list == null || list.size() == 0) {
            return 1;
        }
        // Exactly five tools fill the page with no add slot; other sizes get one extra slot at the
        // end, so three tools give four items.
        if (this.tools.size() == 5) {
            return this.tools.size();
        }
        return this.tools.size() + 1;
    }

    public void setToolsList(List<MainTabXpageEntity.ToolsEntity> list) {
        this.tools = list;
        // A full refresh, since the whole list is replaced at once.
        notifyDataSetChanged();
    }
}
