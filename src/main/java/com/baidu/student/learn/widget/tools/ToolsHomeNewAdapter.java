/*
 * RecyclerView adapter for one page of up to four tool tiles, followed by an add tile while the
 * page has room. getItemCount and getItemViewType together fix the layout: type 0 tiles bind from
 * toolsList and type 1 is the add tile. onBindViewHolder loads the icon and title and calls
 * updateBadge, which shows a badge, a delete mark or neither depending on edit mode. It then
 * attaches the $1 or $2 click listener, and these call back through the static accessors. Badge
 * state is kept in SharedPreferenceCache under keys suffixed with the entity id, and the $1
 * listener clears that same state.
 */
package com.baidu.student.learn.widget.tools;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.student.learn.R;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformcomponent.configuration.ConfigState;
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageEntity;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.net.URLEncoder;
import java.util.List;

import kotlin.Pair;

public class ToolsHomeNewAdapter extends ToolsBaseAdapter<RecyclerView.ViewHolder> {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Page capacity: a page holding exactly this many tools has no add tile. updateBadge uses the
     * literal 4 for the same per-page count.
     */
    private static final int HAS_MAX_COUNT = 4;
    public Activity mActivity;
    public List<MainTabXpageEntity.ToolsEntity> toolsList;
    /**
     * Zero-based index of this page, used to turn a page position into a position in the whole
     * tool list.
     */
    public int pageIndex;

    /**
     * Static accessor that lets the listener classes reach mActivity.
     */
    public static Activity getActivity(ToolsHomeNewAdapter adapter) {
        return adapter.mActivity;
    }

    /**
     * Static bridge so the $1 listener can reach the private trackItemClick.
     */
    public static void trackItemClick(ToolsHomeNewAdapter adapter, MainTabXpageEntity.ToolsEntity entity) {
        adapter.trackItemClick(entity);
    }

    public ToolsHomeNewAdapter(Activity activity, List<MainTabXpageEntity.ToolsEntity> toolsList, int mStopMoveSum, int pageIndex) {
        super(false, mStopMoveSum);
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] os = new Object[4];
            context.initArgs = os;
            os[0] = activity;
            os[1] = toolsList;
            os[2] = mStopMoveSum;
            os[3] = pageIndex;
            // An interceptor whose flag has bit 1 runs the init body and returns early, leaving
            // mActivity, toolsList and pageIndex unset.
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int newFlag = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.mActivity = activity;
        this.toolsList = toolsList;
        this.pageIndex = pageIndex;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        InterceptResult invokeLI;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLI = interceptable
                .invokeLI(1048579, this, parent, viewType)) != null) {
            return (RecyclerView.ViewHolder) invokeLI.objValue;
        }
        // A view type of 0 inflates a tool tile; any other value inflates the add tile.
        if (viewType == 0) {
            View tabView = LayoutInflater.from(mActivity).inflate(R.layout.layout_tools_item, parent, false);
            return new ToolsViewHolder(tabView);
        } else {
            View tabView = LayoutInflater.from(mActivity).inflate(R.layout.item_tools_add_main_tab, parent, false);
            return new ToolsAddViewHolder(tabView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLI(1048578, this, holder, position) == null) {
            int viewType = getItemViewType(position);
            if (viewType == 0) {
                // For lists of at most four, type 0 is returned only for positions below
                // toolsList.size(), so get(position) stays in range.
                final MainTabXpageEntity.ToolsEntity entity = toolsList.get(position);
                final ToolsViewHolder toolsViewHolder = (ToolsViewHolder) holder;
                // GIF icons go through the image-load service's menu loader, and toLowerCase lets
                // ".GIF" match too. Any other URL, including an empty one, goes to Glide with a
                // fade.
                if (!TextUtils.isEmpty(entity.iconUrl) && entity.iconUrl.toLowerCase().endsWith(".gif")) {
                    ServiceLocator.getInstance().getImageLoadService().loadMenuImage(toolsViewHolder.wkImageView, entity.iconUrl);
                } else {
                    GlideImageLoader.getInstance().loadCachedImageFade(mActivity, entity.iconUrl, toolsViewHolder.wkImageView);
                }
                toolsViewHolder.wkTextView.setText(entity.title);
                updateBadge(toolsViewHolder, position, entity);
                // A new listener is created on every bind. It captures this bind's position, which
                // it later passes to notifyItemChanged.
                toolsViewHolder.itemContainer.setOnClickListener(new ToolsHomeNewAdapter$1(this, entity, position));
            } else {
                ToolsAddViewHolder toolsAddViewHolder = (ToolsAddViewHolder) holder;
                // The add tile is hidden (GONE) while the adapter is in edit mode.
                toolsAddViewHolder.mAddContainer.setVisibility(mIsEdit ? View.GONE : View.VISIBLE);

                toolsAddViewHolder.mAddContainer.setOnClickListener(new ToolsHomeNewAdapter$2(this));
            }
        }
    }

    /**
     * Picks one of three states. In edit mode it shows the delete mark or nothing. Outside edit
     * mode it shows a permanent badge ("2"), a dismissable badge ("1") or no badge.
     */
    private void updateBadge(ToolsViewHolder toolsViewHolder, int position, MainTabXpageEntity.ToolsEntity entity) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLIL(65539, this, toolsViewHolder, position, entity) == null) {
            if (mIsEdit) {
                // Converts the page position to a global index. For example, pageIndex 1 and
                // position 2 give 6; with mStopMoveSum 5, 6 >= 5, so the delete mark shows.
                // Indices below mStopMoveSum show neither mark.
                if (pageIndex * 4 + position >= mStopMoveSum) {
                    toolsViewHolder.ivBadge.setVisibility(View.GONE);
                    toolsViewHolder.ivDelete.setVisibility(View.VISIBLE);
                } else {
                    toolsViewHolder.ivBadge.setVisibility(View.GONE);
                    toolsViewHolder.ivDelete.setVisibility(View.GONE);
                }
            } else {
                toolsViewHolder.ivDelete.setVisibility(View.GONE);
                // A "2" badge always shows and is never cleared by a click.
                if ("2".equals(entity.badgeDisplay)) {
                    GlideImageLoader.getInstance().loadCachedImageFade(mActivity, entity.badgeUrl, toolsViewHolder.ivBadge);
                    toolsViewHolder.ivBadge.setVisibility(View.VISIBLE);
                } else if ("1".equals(entity.badgeDisplay)) {
                    // The flag defaults to true, so a "1" badge shows until the $1 listener stores
                    // false for this id.
                    boolean isShow = SharedPreferenceCache.getDefaultInstance().getBoolean("KEY_TOOLS_ICON_IS_SHOW" + entity.id, true);
                    toolsViewHolder.ivBadge.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
                    if (isShow) {
                        GlideImageLoader.getInstance().loadCachedImageFade(mActivity, entity.badgeUrl, toolsViewHolder.ivBadge);
                    }
                    String nowJSON = entity.date;
                    String oldJSON = SharedPreferenceCache.getDefaultInstance().getString("KEY_FIND_DOC_TOP_IS_AGAIN_SHOW" + entity.id, "");
                    // An empty stored date means a first bind: the date is only recorded. Example:
                    // stored "a" and entity date "b" means the date changed, so "b" is stored, the
                    // badge is forced visible and the flag is reset to true. A matching date is
                    // simply written again.
                    if (!"".equals(oldJSON) && !oldJSON.equals(nowJSON)) {
                        SharedPreferenceCache.getDefaultInstance().putString("KEY_FIND_DOC_TOP_IS_AGAIN_SHOW" + entity.id, nowJSON);
                        // The image is loaded here only if the isShow branch above skipped it.
                        if (!isShow) {
                            GlideImageLoader.getInstance().loadCachedImageFade(mActivity, entity.badgeUrl, toolsViewHolder.ivBadge);
                        }
                        toolsViewHolder.ivBadge.setVisibility(View.VISIBLE);
                        SharedPreferenceCache.getDefaultInstance().commitBoolean("KEY_TOOLS_ICON_IS_SHOW" + entity.id, true);
                    } else {
                        SharedPreferenceCache.getDefaultInstance().putString("KEY_FIND_DOC_TOP_IS_AGAIN_SHOW" + entity.id, nowJSON);
                    }
                } else {
                    // Any other badgeDisplay value, including null, hides the badge.
                    toolsViewHolder.ivBadge.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Logs a tile click with the route's "type" query parameter and the title.
     */
    private void trackItemClick(MainTabXpageEntity.ToolsEntity entity) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65540, this, entity) == null) {
            String type = "";
            try {
                // Uri.parse throws on a null routeUrl, and getQueryParameter throws on an opaque
                // URI; both leave type empty. A missing parameter instead makes type null.
                Uri uri = Uri.parse(entity.routeUrl);
                type = uri.getQueryParameter("type");
            } catch (Exception e) {
                // type stays empty when the route url cannot be parsed
            }

            // With no pending channel, only the base fields are sent. Otherwise test_id and
            // homepage_style are added.
            if (TextUtils.isEmpty(WKConfig.getInstance().getPendingChannel())) {
                CtjManager.getInstance().addAct("50235", "act_id", "50235", "type", type, "title", entity.title);
            } else {
                CtjManager.getInstance().addAct("50235", "act_id", "50235", "type", type, "title", entity.title, "test_id", ConfigState.testId, "homepage_style", WKConfig.getInstance().getPendingChannel());
            }

            try {
                // The title is URL-encoded as UTF-8. A null title makes encode throw, and the
                // catch then prints the error and skips this event.
                EventTracker.instance.createEvent("index", "clk", null)
                        .addExtras(new Pair<>("title", URLEncoder.encode(entity.title, "utf-8")),
                                new Pair<>("type", type))
                        .onEvent("6157");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // The item right after the tools is the add button while the list is not full
    @Override
    public int getItemViewType(int position) {
        InterceptResult invokeI;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeI = interceptable.invokeI(1048577, this, position)) != null) {
            return invokeI.intValue;
        }
        // A null list yields the add tile. For example, with 3 tools position 3 is the add tile;
        // with 4 tools no position is.
        if (toolsList == null || (toolsList.size() < HAS_MAX_COUNT && position == toolsList.size())) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048576, this)) != null) {
            return invokeV.intValue;
        }
        // A null or empty list shows a single add tile, a full page shows only its four tools, and
        // any other size shows the tools plus one add tile.
        if (toolsList == null || toolsList.size() == 0) {
            return 1;
        } else {
            return toolsList.size() == HAS_MAX_COUNT ? toolsList.size() : toolsList.size() + 1;
        }
    }

    /**
     * The list reference is stored directly and the whole adapter is refreshed, so later changes
     * to the caller's list appear on the next bind.
     */
    public void setToolsList(List<MainTabXpageEntity.ToolsEntity> toolsList) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048580, this, toolsList) == null) {
            this.toolsList = toolsList;
            notifyDataSetChanged();
        }
    }


}
