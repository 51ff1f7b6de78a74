/*
 * Shows the result of a successful clock-in, in one of two prize layouts. The constructor inflates
 * the layout into this view and caches its children. setData then picks a layout based on whether
 * the day's data has an extra gift. showNormalPrize and showOtherGiftPrize each swap the
 * background, toggle the two prize containers and fill the date, icons, counts and total from the
 * stored model. The share listener is kept in fields and passed on to the embedded SignShareView,
 * and a tap on the study text opens a page through the router.
 */
package com.baidu.wenku.usercenter.signin.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.usercenter.R;
import com.baidu.wenku.usercenter.entity.DayLearningWindowModel;

/**
 * 打卡成功
 */
public class ClockInContentView extends RelativeLayout implements View.OnClickListener {
    /**
     * In every method of this class, when $ic is set and its invoke call returns non-null, the
     * method returns at once and none of its own body runs.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public View rootView;
    public WKTextView dateText;
    public WKTextView prizeTailText;
    public View prizeType1Container;
    public ImageView prizeType1Icon;
    public WKTextView beanCountText;
    public View prizeType2Container;
    public ImageView prize21Icon;
    public WKTextView prize21Text;
    public ImageView prize22Icon;
    public WKTextView prize22Text;
    public WKTextView centerHintText;
    public WKTextView toStudyText;
    public SignShareView signShareView;

    public SignShareView.ShareClickListener shareClickListener;
    public int shareType;

    /**
     * Holds the model that the two show methods read. It is assigned before the null check in
     * setData, so a null model replaces the old one but leaves the views as they were.
     */
    public DayLearningWindowModel dayModel;

    public ClockInContentView(Context context) {
        super(context);
        initView(context);
    }

    public ClockInContentView(Context context, AttributeSet attrs) {
        // Passes defStyleAttr 0 so that initView runs once, from the three-argument constructor.
        this(context, attrs, 0);
    }

    public ClockInContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        if ($ic != null && $ic.invokeL(65541, this, context) != null) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, the layout's views become children of this RelativeLayout, so
        // the findViewById calls below find them. Each cast assumes the id maps to that widget
        // type; otherwise it throws ClassCastException.
        inflater.inflate(R.layout.view_clock_in_content, this, true);
        rootView = findViewById(R.id.v_clock_in_content_root);
        dateText = (WKTextView) findViewById(R.id.tv_clock_in_date);
        prizeTailText = (WKTextView) findViewById(R.id.tv_prize_tail);
        prizeType1Container = findViewById(R.id.container_prize_type_1);
        prizeType1Icon = (ImageView) findViewById(R.id.iv_prize_type_1);
        beanCountText = (WKTextView) findViewById(R.id.tv_sign_bean_count);
        prizeType2Container = findViewById(R.id.container_prize_type_2);
        prize21Icon = (ImageView) findViewById(R.id.iv_prize_2_1);
        prize21Text = (WKTextView) findViewById(R.id.tv_prize_2_1);
        prize22Icon = (ImageView) findViewById(R.id.iv_prize_2_2);
        prize22Text = (WKTextView) findViewById(R.id.tv_prize_2_2);
        centerHintText = (WKTextView) findViewById(R.id.tv_center_hint);
        toStudyText = (WKTextView) findViewById(R.id.tv_to_study);
        signShareView = (SignShareView) findViewById(R.id.v_sign_share);

        // This view is the click listener only for the study text, so onClick filters by that id.
        toStudyText.setOnClickListener(this);
        if (shareClickListener != null) {
            signShareView.setShareClickedListener(shareClickListener, shareType);
        }
    }

    /**
     * Stores the listener and type, and forwards them at once because signShareView is already
     * found once construction has finished.
     */
    public void setShareClickLister(SignShareView.ShareClickListener shareClickListener, int shareType) {
        if ($ic != null && $ic.invokeLI(1048578, this, shareClickListener, shareType) != null) {
            return;
        }
        this.shareClickListener = shareClickListener;
        this.shareType = shareType;
        if (signShareView != null) {
            signShareView.setShareClickedListener(shareClickListener, shareType);
        }
    }

    public void setData(DayLearningWindowModel model) {
        if ($ic != null && $ic.invokeL(1048577, this, model) != null) {
            return;
        }
        this.dayModel = model;
        if (dayModel == null || dayModel.mData == null) {
            return;
        }
        // The extra gift text decides the layout: null or "" gives the bean-only layout, and any
        // other text such as "x" gives the two-prize layout.
        if (TextUtils.isEmpty(model.mData.otherGift)) {
            showNormalPrize();
        } else {
            showOtherGiftPrize();
        }
    }

    private void showNormalPrize() {
        if ($ic != null && $ic.invokeV(65539, this) != null) {
            return;
        }
        // The layout views are null-checked here, but dateText and the other text views further
        // down are used without a check.
        if (rootView != null) {
            rootView.setBackgroundResource(R.drawable.bg_view_clock_in_content);
        }
        if (prizeType1Container != null) {
            prizeType1Container.setVisibility(VISIBLE);
        }
        if (prizeType2Container != null) {
            prizeType2Container.setVisibility(GONE);
        }
        // This repeats the check in setData, so that a direct call with no model still switches
        // the layout but fills in no text.
        if (dayModel == null || dayModel.mData == null) {
            return;
        }
        // Builds the date from the model's month and day, so month 3 and day 5 give "3月5日".
        dateText.setText(dayModel.mData.month + "月" + dayModel.mData.day + "日");
        if (!TextUtils.isEmpty(dayModel.mData.beanIcon)) {
            // The icon is loaded only when a URL is present; otherwise the image view keeps
            // whatever it showed before.
            GlideImageLoader.getInstance().loadCachedImageFade(getContext(), dayModel.mData.beanIcon, prizeType1Icon);
        }
        beanCountText.setText(dayModel.mData.bean);
        centerHintText.setText("共获得 " + dayModel.mData.totalBean + "文库豆");
    }

    private void showOtherGiftPrize() {
        if ($ic != null && $ic.invokeV(65540, this) != null) {
            return;
        }
        if (rootView != null) {
            rootView.setBackgroundResource(R.drawable.bg_view_clock_in_content_plus);
        }
        if (prizeType1Container != null) {
            prizeType1Container.setVisibility(GONE);
        }
        if (prizeType2Container != null) {
            prizeType2Container.setVisibility(VISIBLE);
        }
        if (dayModel == null || dayModel.mData == null) {
            return;
        }
        // The date and total text are the same as in showNormalPrize. Only the icons, the texts
        // and the background differ.
        dateText.setText(dayModel.mData.month + "月" + dayModel.mData.day + "日");
        if (!TextUtils.isEmpty(dayModel.mData.otherGiftIcon)) {
            // The gift icon goes in the first slot and the bean icon in the second. Each is loaded
            // only when its URL is non-empty.
            GlideImageLoader.getInstance().loadCachedImageFade(getContext(), dayModel.mData.otherGiftIcon, prize21Icon);
        }
        prize21Text.setText(dayModel.mData.otherGift);
        if (!TextUtils.isEmpty(dayModel.mData.beanIcon)) {
            GlideImageLoader.getInstance().loadCachedImageFade(getContext(), dayModel.mData.beanIcon, prize22Icon);
        }
        prize22Text.setText(dayModel.mData.bean);
        centerHintText.setText("共获得 " + dayModel.mData.totalBean + "文库豆");
    }


    @Override
    public void onClick(View v) {
        if ($ic != null && $ic.invokeL(1048576, this, v) != null) {
            return;
        }
        if (v.getId() == R.id.tv_to_study) {
            // Opens ApiUrls.Urls.tanbiHost plus a fixed path through the router, with a fixed
            // title and the arguments 1 and false.
            BusinessServiceHub.getInstance().getWenkuRouter().openFile(getContext(), "文库知识库", ApiUrls.Urls.tanbiHost + "/st-san-home/wk_knowledge", 1, false);
        }
    }
}
