/*
 * Shows a popup screen for a single add-on offer, identified by the goods id, type and template in
 * the launching Intent, with a single-column list and a confirm button. initViews reads the Intent
 * extras, shows the passed title and wires the close and confirm clicks. Last, it asks an
 * ExtraBuyTypeFourPresenter, which is given this activity as its listener, for the offer details.
 * On success the shown title and the button text are replaced, the button is made visible and the
 * list is filled; on failure only a toast appears. The confirm button opens jumpUrl in the in-app
 * browser under the Intent title.
 */
package com.baidu.wenku.paywizardservicecomponent.strict;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.paywizardservicecomponent.R;
import com.baidu.wenku.paywizardservicecomponent.strict.adapter.ExtraBuyTypeFourAdapter;
import com.baidu.wenku.paywizardservicecomponent.strict.model.ExtraBuyTypeFourInfo;
import com.baidu.wenku.paywizardservicecomponent.strict.presenter.ExtraBuyTypeFourPresenter;
import com.baidu.wenku.paywizardservicecomponent.strict.view.ExtraBuyTypeFourListener;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;

import component.toolkit.utils.ToastUtils;

public class ExtraBuyTypeFourActivity extends BaseFragmentActivity implements ExtraBuyTypeFourListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public ExtraBuyTypeFourAdapter adapter;
    public ImageView closeButton;
    public TextView confirmButton;
    public String goodsId;
    public String goodsTemplate;
    public String goodsType;
    /**
     * jumpUrl and title come only from the Intent. Loaded data changes the displayed title text
     * but not these fields, so the browser always receives the Intent values.
     */
    public String jumpUrl;
    public LinearLayout rootLayout;
    public RecyclerView recyclerView;
    public ExtraBuyTypeFourPresenter presenter;
    public TextView titleText;
    public String title;

    /**
     * Does nothing unless $ic is set, and then hands initialisation to the interceptor only when
     * bit 1 of context.flag is set.
     */
    public ExtraBuyTypeFourActivity() {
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
        return R.layout.activity_extra_buy_type_four;
    }

    @Override
    public void initViews() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048580, this) == null) {
            super.initViews();
            this.rootLayout = (LinearLayout) findViewById(R.id.ll_root);
            this.closeButton = (ImageView) findViewById(R.id.iv_close);
            this.titleText = (TextView) findViewById(R.id.tv_title);
            this.recyclerView = (RecyclerView) findViewById(R.id.rv_container);
            this.confirmButton = (TextView) findViewById(R.id.tv_confirm);
            Intent intent = getIntent();
            this.goodsId = intent.getStringExtra("goodsId");
            this.goodsType = intent.getStringExtra("goodsType");
            this.goodsTemplate = intent.getStringExtra("goodsTpl");
            this.title = intent.getStringExtra("title");
            this.jumpUrl = intent.getStringExtra("jumpUrl");
            // The Intent title is shown at once and is replaced when data arrives; a null extra
            // shows empty text.
            this.titleText.setText(this.title);
            // Items stack in a single vertical column.
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // The adapter starts empty until getExtraBuyTypeFourSuccess passes it the content.
            this.adapter = new ExtraBuyTypeFourAdapter(this, null);
            this.recyclerView.setAdapter(this.adapter);
            // A click reaching the root layout closes the screen, the same as the close button.
            this.rootLayout.setOnClickListener(new View.OnClickListener() {
                public Interceptable $ic;

                @Override
                public void onClick(View view) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeL(1048576, this, view) == null) {
                        ExtraBuyTypeFourActivity.this.finish();
                    }
                }
            });
            this.closeButton.setOnClickListener(new View.OnClickListener() {
                public Interceptable $ic;

                @Override
                public void onClick(View view) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeL(1048576, this, view) == null) {
                        ExtraBuyTypeFourActivity.this.finish();
                    }
                }
            });
            // This default label stays until a successful load replaces it with
            // dataBean.buttonText.
            this.confirmButton.setText("领取");
            this.confirmButton.setOnClickListener(new View.OnClickListener() {
                public Interceptable $ic;

                @Override
                public void onClick(View view) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeL(1048576, this, view) == null) {
                        // A null or empty jumpUrl shows an error toast instead of opening a page;
                        // the same text is used when loading fails.
                        if (TextUtils.isEmpty(ExtraBuyTypeFourActivity.this.jumpUrl)) {
                            ToastUtils.t("服务器异常，请稍后重试");
                            return;
                        }
                        BusinessServiceHub.getInstance().getWenkuRouter().openBrowser(ExtraBuyTypeFourActivity.this, ExtraBuyTypeFourActivity.this.title, ExtraBuyTypeFourActivity.this.jumpUrl);
                    }
                }
            });
            // The request is made last, after every view and listener is set. It passes all three
            // Intent extras, any of which may be null.
            this.presenter = new ExtraBuyTypeFourPresenter(this);
            this.presenter.requestExtraBuyTypeFour(this.goodsId, this.goodsType, this.goodsTemplate);
        }
    }

    @Override
    public void finish() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            super.finish();
            // Set right after super.finish so the closing screen slides out to the bottom while
            // the one beneath fades in.
            overridePendingTransition(android.R.anim.fade_in, R.anim.pull_to_refresh_slide_out_to_bottom);
        }
    }

    @Override
    public void getExtraBuyTypeFourSuccess(ExtraBuyTypeFourInfo.DataBean dataBean) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, dataBean) == null) {
            // Precondition: dataBean must be non-null, since its fields are read without a check.
            this.titleText.setText(dataBean.goodsName);
            this.confirmButton.setText(dataBean.buttonText);
            // The button is shown only after data has loaded.
            this.confirmButton.setVisibility(View.VISIBLE);
            // The content list replaces the adapter's items.
            this.adapter.refresh(dataBean.content);
        }
    }

    @Override
    public void getExtraBuyTypeFourFail() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            // Only a toast reports the failure. The title from the Intent and the button state are
            // left as they were, and the button is not made visible here.
            ToastUtils.t("服务器异常，请稍后重试");
        }
    }
}
