/*
 * Shows a popup screen that lists add-on purchase items for the goods id and type passed in the
 * launching Intent. initViews finds the views and wires the clicks. It then creates an
 * ExtraBuyPresenter, which is handed this activity as its ExtraBuyView, and asks it for the list.
 * The ExtraBuyView callbacks getExtraBuySuccess, getExtraBuyFail and refreshTitle fill the
 * two-column grid or switch to an empty view, and set the header texts. From initViews until
 * onDestroy the activity listens for dispatcher events of type 87 and requests the list again when
 * one arrives. Most methods first offer the call to the static $ic interceptor and run their own
 * body only when no interceptor is set or it returns null.
 */
package com.baidu.wenku.paywizardservicecomponent.strict;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.paywizardservicecomponent.R;
import com.baidu.wenku.paywizardservicecomponent.strict.adapter.ExtraBuyAdapter;
import com.baidu.wenku.paywizardservicecomponent.strict.model.ExtraBuyInfo;
import com.baidu.wenku.paywizardservicecomponent.strict.presenter.ExtraBuyPresenter;
import com.baidu.wenku.paywizardservicecomponent.strict.view.ExtraBuyView;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;

import java.util.List;

public class ExtraBuyActivity extends BaseFragmentActivity implements EventHandler, ExtraBuyView {
    /**
     * Static, so one interceptor is shared by every instance; while it is null each method runs
     * its plain body.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public ExtraBuyAdapter adapter;
    public TextView mTvDesc;
    public View mEmptyView;
    public TextView mTvTitle;
    public ExtraBuyPresenter presenter;
    public RecyclerView recyclerView;
    public LinearLayout rootLayout;
    public ImageView closeButton;
    /**
     * goodsId and goodsType are read once from the Intent in initViews and reused for every later
     * request, including the event-driven reload; either may be null if the extra was not
     * supplied.
     */
    public String goodsId;
    public String goodsType;
    public View titleView;

    /**
     * Does nothing unless $ic is set; then the interceptor may run its own initialisation body,
     * but only when bit 1 of context.flag is set.
     */
    public ExtraBuyActivity() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
            }
        }
    }

    @Override
    public int getLayoutResourceId() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        // A non-null interceptor result replaces the layout id returned below.
        if (interceptable != null && (result = interceptable.invokeV(1048579, this)) != null) {
            return result.intValue;
        }
        return R.layout.activity_extra_buy;
    }

    @Override
    public void initViews() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048580, this) == null) {
            super.initViews();
            this.rootLayout = (LinearLayout) findViewById(R.id.ll_root);
            this.closeButton = (ImageView) findViewById(R.id.iv_close);
            this.recyclerView = (RecyclerView) findViewById(R.id.rv_container);
            // Items are laid out in a grid two columns wide.
            this.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            // The adapter starts with no data; getExtraBuySuccess fills it later through refresh.
            this.adapter = new ExtraBuyAdapter(this, null);
            this.recyclerView.setAdapter(this.adapter);
            this.mEmptyView = findViewById(R.id.empty_view);
            this.titleView = findViewById(R.id.tv_title);
            this.mTvTitle = (TextView) findViewById(R.id.tv_top_title);
            this.mTvDesc = (TextView) findViewById(R.id.tv_top_desc);
            this.adapter.setOnItemClick(new ExtraBuyAdapter.OnItemClickListener() {
                public Interceptable $ic;

                @Override
                public void onItemClick(String itemId, String itemName, String itemType, String itemExtra, float itemValue, String itemTpl, String itemLink, String itemInfo) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeCommon(1048576, this, new Object[]{itemId, itemName, itemType, itemExtra, Float.valueOf(itemValue), itemTpl, itemLink, itemInfo}) == null) {
                        // Type "5" and type "4" goods open their own pages, the rest go through the default flow
                        if ("5".equals(itemType)) {
                            // Book items are opened by itemLink rather than itemId, with a fixed
                            // source label.
                            BusinessServiceHub.getInstance().getBookDataService().openBookDetail(ExtraBuyActivity.this, itemLink, "加价购");
                        } else if ("4".equals(itemType)) {
                            BusinessServiceHub.getInstance().getWenkuRouter().openGoodsDetail(ExtraBuyActivity.this, itemId, itemName, itemType, itemTpl, itemInfo);
                        } else {
                            // Every other type, including a null one, reaches sendRating together
                            // with itemExtra and itemValue, since neither equals check matches
                            // null.
                            BusinessServiceHub.getInstance().getWenkuRouter().sendRating(ExtraBuyActivity.this, itemId, itemName, itemType, itemExtra, itemValue, itemTpl);
                        }
                    }
                }
            });
            // The presenter is created and queried only after every view field is assigned, so
            // callbacks from this request find the views they touch already set.
            Intent intent = getIntent();
            this.goodsId = intent.getStringExtra("goodsId");
            this.goodsType = intent.getStringExtra("goodsType");
            this.presenter = new ExtraBuyPresenter(this);
            this.presenter.requestExtraBuy(this.goodsId, this.goodsType);
            // A click that reaches the root layout closes the screen, the same as the close
            // button.
            this.rootLayout.setOnClickListener(new View.OnClickListener() {
                public Interceptable $ic;

                @Override
                public void onClick(View view) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeL(1048576, this, view) == null) {
                        ExtraBuyActivity.this.finish();
                    }
                }
            });
            this.closeButton.setOnClickListener(new View.OnClickListener() {
                public Interceptable $ic;

                @Override
                public void onClick(View view) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeL(1048576, this, view) == null) {
                        ExtraBuyActivity.this.finish();
                    }
                }
            });
            // The handler is removed again in onDestroy with the same event type.
            EventDispatcher.getInstance().addEventHandler(87, this);
        }
    }

    @Override
    public void finish() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            super.finish();
            // The transition is set right after super.finish so that it applies to this closing:
            // the screen slides out to the bottom while the screen underneath fades in.
            overridePendingTransition(android.R.anim.fade_in, R.anim.pull_to_refresh_slide_out_to_bottom);
        }
    }

    @Override
    public void getExtraBuySuccess(List<ExtraBuyInfo.ExtraBuyItem> list) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, list) == null) {
            // A null list and an empty list both show the empty view. For example, a size of 0
            // takes this branch, and the adapter keeps whatever items it held before, hidden.
            if (list == null || list.size() <= 0) {
                showEmptyView();
                return;
            }
            // The grid and title are made visible again before refresh, so a reload that follows
            // an empty result shows the grid once more.
            hideEmptyView();
            this.adapter.refresh(list);
        }
    }

    private void showEmptyView() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65541, this) == null) {
            // The empty view replaces both the list and its section title.
            this.mEmptyView.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
            this.titleView.setVisibility(View.GONE);
        }
    }

    private void hideEmptyView() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65540, this) == null) {
            this.titleView.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.VISIBLE);
            this.mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * To the user, a failed request looks the same as an empty result.
     */
    @Override
    public void getExtraBuyFail() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            showEmptyView();
        }
    }

    @Override
    public void refreshTitle(String title, String desc) {
        Interceptable interceptable = $ic;
        // The defaults are used only when both title and desc are null or empty. If either has
        // text, both are rendered as HTML and a null one is shown as empty. For example, title
        // "<b>A</b>" with desc null shows a bold A and a blank description.
        boolean useDefault = true;
        if (interceptable != null && interceptable.invokeLL(1048583, this, title, desc) != null) {
            return;
        }
        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(desc)) {
            useDefault = false;
        }
        if (useDefault) {
            // Fixed fallback texts for when neither value is given.
            this.mTvTitle.setText("不挂科会员购买成功");
            this.mTvDesc.setText("限时专享福利，超值商品等你来抢");
            return;
        }
        this.mTvTitle.setText(Html.fromHtml(title == null ? "" : title));
        this.mTvDesc.setText(Html.fromHtml(desc == null ? "" : desc));
    }

    @Override
    public void onDestroy() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048581, this) == null) {
            super.onDestroy();
            // Undoes the registration made at the end of initViews.
            EventDispatcher.getInstance().removeEventHandler(87, this);
        }
    }

    @Override
    public void onEvent(Event event) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048582, this, event) == null) {
            // Only type 87 events trigger work, and only once initViews has created the presenter.
            if (event.getType() == 87 && this.presenter != null) {
                // The reload runs on the UI thread after a delay of 500 ms and reuses the goods id
                // and type read from the Intent.
                TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
                    public Interceptable $ic;

                    @Override
                    public void run() {
                        Interceptable interceptable2 = $ic;
                        if (interceptable2 != null) {
                            // Both paths make the same request; the interceptor path skips it only
                            // when the interceptor returns a result.
                            if (interceptable2.invokeV(1048576, this) == null) {
                                ExtraBuyActivity.this.presenter.requestExtraBuy(ExtraBuyActivity.this.goodsId, ExtraBuyActivity.this.goodsType);
                                return;
                            }
                            return;
                        }
                        ExtraBuyActivity.this.presenter.requestExtraBuy(ExtraBuyActivity.this.goodsId, ExtraBuyActivity.this.goodsType);
                    }
                }, 500L);
            }
        }
    }
}
