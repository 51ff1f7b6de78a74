/*
 * Starts a prefetch of a feed item's landing page and image the moment a finger goes down on its
 * row, ahead of any click. It acts only when the page's data manager allows prefetch and a network
 * is connected. It builds one PrefetchItem per available URL, each tagged with the item's id, and
 * hands the list to the PrefetchManager singleton. It always returns false, so the touch is never
 * consumed and the row's normal click handling still runs.
 */
package com.baidu.searchbox.feed.tab.view;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.android.util.devices.NetWorkUtils;
import com.baidu.searchbox.feed.base.FeedTemplate;
import com.baidu.searchbox.feed.model.FeedContent;
import com.baidu.searchbox.feed.model.FeedItem;
import com.baidu.searchbox.feed.type.FeedTypeChecker;
import com.baidu.searchbox.prefetch.PrefetchManager;
import com.baidu.searchbox.prefetch.base.PrefetchItem;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.util.ArrayList;
import java.util.List;

public class FeedPrefetchTouchListener implements View.OnTouchListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Used to reach holder.pageView.dataManager, whose prefetch switch gates every prefetch.
     */
    public FeedBasePageView.TemplateViewHolder holder;

    public FeedPrefetchTouchListener(FeedBasePageView.TemplateViewHolder holder) {
        // Titan hotfix hook: a patch may take over the constructor body
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[1];
            initContext.initArgs = initArgs;
            initArgs[0] = holder;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int initFlag = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.holder = holder;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        InterceptResult result;
        Interceptable interceptable = $ic;
        if (interceptable != null && (result = interceptable.invokeLL(1048576, this, v, event)) != null) {
            return result.booleanValue;
        }
        // Acts only on ACTION_DOWN, and only when the page allows prefetch and a network is
        // connected. Later events of the same gesture do nothing.
        if ((v instanceof FeedTemplate) && event.getAction() == MotionEvent.ACTION_DOWN && this.holder.pageView.dataManager.isPrefetchSwitchEnable() && NetWorkUtils.isNetworkConnected()) {
            FeedItem feedModel = ((FeedTemplate) v).getFeedModel();
            // An item with an empty or null id is skipped entirely, because the id keys every
            // PrefetchItem built below.
            if (!TextUtils.isEmpty(feedModel.id)) {
                List<PrefetchItem> prefetchItemList = new ArrayList<>();
                FeedContent templateData = feedModel.getContent();
                // The HTML entry is added only when getPrefetchUrl(true) is non-empty. The same
                // call is repeated below to supply the URL.
                if (!TextUtils.isEmpty(templateData.getPrefetchUrl(true))) {
                    prefetchItemList.add(new PrefetchItem.Builder().setId(feedModel.id).setUrl(templateData.getPrefetchUrl(true)).setType("type_html").build());
                }
                if (!TextUtils.isEmpty(templateData.getImageUrl())) {
                    // The image entry is typed by item kind: atlas items use "type_atlas" and all
                    // others use "type_image".
                    String imageType = FeedTypeChecker.isAtlas(feedModel) ? "type_atlas" : "type_image";
                    prefetchItemList.add(new PrefetchItem.Builder().setId(feedModel.id).setUrl(templateData.getImageUrl()).setType(imageType).build());
                }
                // The list can be empty here when the content has neither URL, and it is still
                // handed over.
                PrefetchManager.getInstance().prefetch(3, prefetchItemList);
            }
        }
        return false;
    }
}
