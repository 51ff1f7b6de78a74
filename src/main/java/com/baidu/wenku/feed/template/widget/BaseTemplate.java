/*
 * Abstract feed card view that inflates a subclass-chosen layout and binds a FeedItem to it. Each
 * constructor stores the context and calls initView, which inflates getResourceLayoutId() into
 * this view. The caller then calls update for each item; update copies the item's id and layout
 * into a CommonFeedEntity payload, delegates drawing to onUpdateView and installs a click
 * listener. On a click, the listener runs the onItemClickCallBack hook, logs the click and, when
 * the item has readInfo, dispatches the item's action. Subclasses use the handleTitleShow and
 * handleTagShow helpers to render titles with an optional styled prefix tag and to show or hide a
 * tag label. Every method first offers its call to the Titan interceptor and runs its own body
 * only when that returns null.
 */
package com.baidu.wenku.feed.template.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.feed.controller.FeedActionHandler;
import com.baidu.searchbox.feed.model.FeedAction;
import com.baidu.searchbox.feed.model.FeedActionData;
import com.baidu.searchbox.feed.model.FeedItem;
import com.baidu.searchbox.feed.model.FeedTemplateData;
import com.baidu.searchbox.feed.template.FeedLinearLayout;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.feed.R;
import com.baidu.wenku.feed.template.data.CommonTemplateData;
import com.baidu.wenku.feed.view.PreTagTextView;
import com.baidu.wenku.uniformcomponent.model.bean.CommonFeedEntity;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.ubc.databinding.EventTracker;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Pair;

public abstract class BaseTemplate extends FeedLinearLayout {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Set by every constructor before initView runs; initView and subclasses use it for inflation,
     * image loading and routing.
     */
    public Context mContext;

    /**
     * Called from initView during construction, so the subclass must return a constant and must
     * not depend on its own instance state.
     */
    public abstract int getResourceLayoutId();

    /**
     * Called from update only after feedItem is known to be non-null and any CommonFeedEntity
     * payload has had its id and layout filled in.
     */
    public abstract void onUpdateView(FeedItem feedItem);

    public BaseTemplate(Context context) {
        super(context);
        // Titan hotfix hook: a patch may take over the rest of the constructor
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{context};
            interceptable.invokeUnInit(65536, newInitContext);
            if ((newInitContext.flag & 1) != 0) {
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        // mContext must be assigned before initView, because initView inflates with it. An
        // overriding initView runs before the subclass constructor body, so a subclass field
        // initializer would overwrite whatever that initView assigned.
        this.mContext = context;
        initView();
    }

    public BaseTemplate(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{context, attributeSet};
            interceptable.invokeUnInit(65537, newInitContext);
            if ((newInitContext.flag & 1) != 0) {
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65537, newInitContext);
                return;
            }
        }
        this.mContext = context;
        initView();
    }

    public BaseTemplate(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{context, attributeSet, i};
            interceptable.invokeUnInit(65538, newInitContext);
            if ((newInitContext.flag & 1) != 0) {
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65538, newInitContext);
                return;
            }
        }
        this.mContext = context;
        initView();
    }

    public void initView() {
        Interceptable interceptable = $ic;
        // A null result from invokeV means no patch handled the call, so the default inflation
        // runs. Passing this as the root attaches the inflated views directly under this layout.
        if (interceptable == null || interceptable.invokeV(1048580, this) == null) {
            View.inflate(this.mContext, getResourceLayoutId(), this);
        }
    }

    @Override
    public void update(final FeedItem feedItem, Map<String, Object> map) {
        Interceptable interceptable = $ic;
        // A null feedItem makes the whole update a no-op, so the view keeps its previous content
        // and click listener.
        if ((interceptable == null || interceptable.invokeLL(1048583, this, feedItem, map) == null) && feedItem != null) {
            super.update(feedItem, map);
            // Only a CommonFeedEntity wrapped in CommonTemplateData gets the item's id and layout;
            // other template data reaches onUpdateView unchanged.
            if (feedItem.templateData instanceof CommonTemplateData && (((CommonTemplateData) feedItem.templateData).entity instanceof CommonFeedEntity)) {
                ((CommonFeedEntity) ((CommonTemplateData) feedItem.templateData).entity).id = feedItem.id;
                ((CommonFeedEntity) ((CommonTemplateData) feedItem.templateData).entity).layout = feedItem.layout;
            }
            onUpdateView(feedItem);
            // A fresh listener replaces the previous one on every update, so a recycled view
            // always acts on the last item it was bound to.
            setOnClickListener(new View.OnClickListener() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 != null) {
                        InitContext initContext = TitanRuntime.newInitContext();
                        // The patch receives the enclosing template and the captured feedItem as
                        // its init arguments.
                        initContext.initArgs = new Object[]{BaseTemplate.this, feedItem};
                        interceptable2.invokeUnInit(65536, initContext);
                        if ((initContext.flag & 1) != 0) {
                            initContext.thisArg = this;
                            interceptable2.invokeInitBody(65536, initContext);
                        }
                    }
                }

                @Override
                public void onClick(View v) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeL(1048576, this, v) == null) {
                        // The subclass hook runs before logging and before the action dispatch, so
                        // a subclass can navigate even when readInfo is null.
                        BaseTemplate.this.onItemClickCallBack();
                        CtjManager.getInstance().addAct("50405", "act_id", "50405", "", feedItem.id);
                        // Without readInfo the click only runs the hook and the CTJ log; no action
                        // is dispatched and no tracking event is sent.
                        if (feedItem.readInfo != null) {
                            // make sure the item carries at least one action before it is dispatched
                            if (feedItem.actionData == null || feedItem.actionData.actions == null || feedItem.actionData.actions.size() == 0) {
                                // The whole actionData is replaced, not only its list. Example: a
                                // non-null actionData whose actions list is empty becomes a new
                                // FeedActionData holding one FeedAction whose actionId is the
                                // empty string.
                                feedItem.actionData = new FeedActionData();
                                feedItem.actionData.actions = new ArrayList();
                                FeedAction feedAction = new FeedAction();
                                feedAction.actionId = "";
                                feedItem.actionData.actions.add(feedAction);
                            }
                            FeedActionHandler.handleAction(feedItem, null, "", feedItem.readInfo.position, null);
                            // Sent only after the dispatch; it reports the item id and
                            // readInfo.position.
                            EventTracker.INSTANCE.createEvent("info", "", null).addExtras(new Pair<>("newId", feedItem.id), new Pair<>("position", feedItem.readInfo.position)).onEvent("6159");
                        }
                    }
                }
            });
        }
    }

    /**
     * Empty default hook that update's click listener calls first; subclasses override it to react
     * to a click.
     */
    public void onItemClickCallBack() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048581, this) == null) {
        }
    }

    /**
     * Renders the title from the entity's prefixRichTitle. With no prefix, or empty prefix
     * content, the title is set as plain text. Otherwise the tag gets a rounded background whose
     * fill, stroke and text colors start from resource defaults. A non-empty mBorderColor
     * overrides both the stroke color and the tag text color. When readInfo is present, the whole
     * title is then recolored by read state.
     */
    public void handleTitleShow(PreTagTextView preTagTextView, FeedItem feedItem, CommonFeedEntity commonFeedEntity, String str) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLLL(1048578, this, preTagTextView, feedItem, commonFeedEntity, str) == null) {
            final CommonFeedEntity.TitlePrefixRichEntity titlePrefixRichEntity = commonFeedEntity.prefixRichTitle;
            if (titlePrefixRichEntity == null || TextUtils.isEmpty(titlePrefixRichEntity.content)) {
                preTagTextView.setText(str);
            } else {
                int color = getResources().getColor(R.color.color_1f1f1f);
                int defaultBackgroundColor = getResources().getColor(R.color.color_fdd000);
                int strokeColor = getResources().getColor(R.color.color_1f1f1f);
                // Color.parseColor throws IllegalArgumentException on a malformed string; the
                // catch then draws the tag without a background, in the default color.
                try {
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(!TextUtils.isEmpty(titlePrefixRichEntity.mBackgroundColor) ? Color.parseColor(titlePrefixRichEntity.mBackgroundColor) : defaultBackgroundColor);
                    if (!TextUtils.isEmpty(titlePrefixRichEntity.mBorderColor)) {
                        strokeColor = Color.parseColor(titlePrefixRichEntity.mBorderColor);
                    }
                    gradientDrawable.setStroke(DeviceInfoUtils.dp2px(1.0f), strokeColor);
                    if (!TextUtils.isEmpty(titlePrefixRichEntity.mBorderColor)) {
                        // The border color is reused as the tag text color; this variant has no
                        // separate tag-color field.
                        color = Color.parseColor(titlePrefixRichEntity.mBorderColor);
                    }
                    gradientDrawable.setCornerRadius(DeviceInfoUtils.dp2px(5.0f));
                    preTagTextView.setContentAndTag(str, color, gradientDrawable, titlePrefixRichEntity.content);
                } catch (Exception e) {
                    preTagTextView.setContentAndTag(str, color, null, titlePrefixRichEntity.content);
                }
            }
            if (feedItem.readInfo != null) {
                // Read items use color_858585 and unread items use color_1f1f1f. This runs after
                // the tag is set, so it also covers a plain-text title; when readInfo is null the
                // text color is left as it was.
                preTagTextView.setTextColor(feedItem.readInfo.isRead ? getResources().getColor(R.color.color_858585) : getResources().getColor(R.color.color_1f1f1f));
            }
        }
    }

    /**
     * Same rendering as the entity variant, but the prefix comes from feedItem.templateData, which
     * therefore must be non-null. This variant also uses a separate tagColor field for the tag
     * text instead of reusing the border color.
     */
    public void handleTitleShow(PreTagTextView preTagTextView, FeedItem feedItem, String str) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLL(1048579, this, preTagTextView, feedItem, str) == null) {
            final FeedTemplateData.PrefixRichTitle prefixTitle = feedItem.templateData.prefixRichTitle;
            if (prefixTitle == null || TextUtils.isEmpty(prefixTitle.content)) {
                preTagTextView.setText(str);
            } else {
                int color = getResources().getColor(R.color.color_1f1f1f);
                int defaultBackgroundColor = getResources().getColor(R.color.color_fdd000);
                int strokeColor = getResources().getColor(R.color.color_1f1f1f);
                try {
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(!TextUtils.isEmpty(prefixTitle.backgroundColor) ? Color.parseColor(prefixTitle.backgroundColor) : defaultBackgroundColor);
                    if (!TextUtils.isEmpty(prefixTitle.borderColor)) {
                        strokeColor = Color.parseColor(prefixTitle.borderColor);
                    }
                    gradientDrawable.setStroke(DeviceInfoUtils.dp2px(1.0f), strokeColor);
                    // An empty tagColor keeps the default tag color; a malformed tagColor throws
                    // and falls into the catch, which drops the background.
                    int tagColor = TextUtils.isEmpty(prefixTitle.tagColor) ? color : Color.parseColor(prefixTitle.tagColor);
                    gradientDrawable.setCornerRadius(DeviceInfoUtils.dp2px(5.0f));
                    preTagTextView.setContentAndTag(str, tagColor, gradientDrawable, prefixTitle.content);
                } catch (Exception e) {
                    preTagTextView.setContentAndTag(str, color, null, prefixTitle.content);
                }
            }
            if (feedItem.readInfo != null) {
                preTagTextView.setTextColor(feedItem.readInfo.isRead ? getResources().getColor(R.color.color_858585) : getResources().getColor(R.color.color_1f1f1f));
            }
        }
    }

    /**
     * A null or empty string hides the label with GONE so it takes no space; any other value makes
     * it visible with that text.
     */
    public void handleTagShow(TextView textView, String str) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048577, this, textView, str) == null) {
            if (TextUtils.isEmpty(str)) {
                textView.setVisibility(View.GONE);
                return;
            }
            textView.setVisibility(View.VISIBLE);
            textView.setText(str);
        }
    }
}
