/*
 * Handles clicks on a feed card's child views. It reads the clicked item from the view's tag,
 * chooses a handler by view id, then tries to run the item's command and logs a stat event if that
 * cannot be done. The radio-icon and recommend ids go to FeedBasePageView helpers, while the enter
 * id and every other id go to onFeedClick, differing only in the final flag. Each branch and the
 * command call work on the holder's owner page view.
 */
package com.baidu.searchbox.feed.tab.view;

import android.view.View;

import com.baidu.searchbox.CommandDispatcher;
import com.baidu.searchbox.feed.base.FeedTemplate;
import com.baidu.searchbox.feed.core.R;
import com.baidu.searchbox.feed.model.FeedModel;
import com.baidu.searchbox.feed.stat.StatEvent;
import com.baidu.searchbox.feed.stat.StatLogger;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

/**
 * Click listener for the child views of a feed card. Routes the click by view id and logs a
 * stat event when the item's command is unavailable.
 */
public class FeedBasePageView$TemplateViewHolder$ClickListener implements FeedTemplate.OnChildViewClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public FeedBasePageView.TemplateViewHolder holder;
    public FeedBasePageView pageView;
    public FeedTemplate template;

    public FeedBasePageView$TemplateViewHolder$ClickListener(FeedBasePageView.TemplateViewHolder holder, FeedBasePageView view, FeedTemplate template) {
        // Lets a Titan patch replace the constructor body.
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[3];
            context.initArgs = initArgs;
            initArgs[0] = holder;
            initArgs[1] = view;
            initArgs[2] = template;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.holder = holder;
        this.pageView = view;
        // The template is kept so that each onFeedClick call can report which template the click
        // came from.
        this.template = template;
    }

    @Override
    public void onClick(View view) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
            // The position comes from the holder's latest layout pass and is read before any
            // handler runs.
            int layoutPosition = holder.getLayoutPosition();
            // The tag must be a FeedModel or null; any other type throws ClassCastException.
            FeedModel feedItem = (FeedModel) view.getTag();
            int id = view.getId();
            if (id == R.id.feed_id_radio_icon_tag) {
                FeedBasePageView.forwardTtsClick(holder.owner, feedItem);
            } else if (id == R.id.feed_recommend_view) {
                FeedBasePageView.forwardOperationClick(holder.owner, feedItem);
            } else if (id == R.id.feed_id_enter) {
                // true marks a click on the enter view; the fallback branch below passes false for
                // every other id.
                holder.owner.onFeedClick(feedItem, template, layoutPosition, true);
            } else {
                holder.owner.onFeedClick(feedItem, template, layoutPosition, false);
            }
            // The command is tried whichever branch ran above. Short-circuiting reaches
            // CommandDispatcher.invoke only when the item and its action both exist, and a false
            // result from invoke also leads to the log.
            if (feedItem == null || feedItem.action == null || !CommandDispatcher.invoke(holder.owner.mContext, feedItem.action.cmd)) {
                StatEvent statEvent = new StatEvent();
                statEvent.type = 18;
                // The three cases record what was missing. For example, an item with an id but no
                // action logs that id with "command unavailable", while a failed invoke logs the
                // id with the command string itself.
                if (feedItem == null) {
                    statEvent.description = "null";
                    statEvent.message = "command unavailable";
                } else if (feedItem.action == null) {
                    statEvent.description = feedItem.id;
                    statEvent.message = "command unavailable";
                } else {
                    statEvent.description = feedItem.id;
                    statEvent.message = feedItem.action.cmd;
                }
                // Each failed click sends its own log, holding this single event, under
                // "feedflow".
                StatLogger.create("feedflow").addEvent(statEvent).setCode("333").end();
            }
        }
    }
}
