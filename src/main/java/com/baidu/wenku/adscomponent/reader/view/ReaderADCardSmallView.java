/*
 * Renders a compact reader ad card for a TabADEntity whose adType is "tab", with a title, an
 * optional picture, an optional tip and button, and a subtitle but no body text. bindData sets the
 * tip and button visibility first, because the subtitle width calculation reads them. It then
 * shows the card, records an impression event and attaches a click listener that routes to jumpUrl
 * and records a click event. setNightMode independently switches colours, backgrounds and a cover
 * overlay.
 */
package com.baidu.wenku.adscomponent.reader.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.wenku.adscomponent.R;
import com.baidu.wenku.adscomponent.model.bean.TabADEntity;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class ReaderADCardSmallView extends ReaderBaseAdCardView {
    private View coverView;
    private TextView buttonText;
    private ConstraintLayout mContainer;
    /**
     * Held for the Activity check before routing and for reading the screen width when sizing the
     * subtitle.
     */
    private Context mContext;
    private ImageView ivPic;
    private TextView subtitleText;
    private TextView tipText;
    private TextView tvTitle;

    public ReaderADCardSmallView(Context context) {
        super(context);
        initView(context);
    }

    public ReaderADCardSmallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ReaderADCardSmallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called from every constructor; it inflates the small card layout into this view and caches
     * its children, which bindData and setNightMode rely on being non-null.
     */
    private void initView(Context context) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_ad_card_small_reader, this);
        this.mContainer = (ConstraintLayout) findViewById(R.id.container_ad_card);
        this.tvTitle = (TextView) findViewById(R.id.tv_title_ad_card);
        this.subtitleText = (TextView) findViewById(R.id.tv_subtitle_ad_card);
        this.tipText = (TextView) findViewById(R.id.tv_tip_ad_card);
        this.buttonText = (TextView) findViewById(R.id.tv_btn_ad_card);
        this.ivPic = (ImageView) findViewById(R.id.iv_pic_ad_card);
        this.coverView = findViewById(R.id.cover_pic_ad_card);
    }

    @Override
    public void bindData(final TabADEntity entity) {
        int visibility;
        super.bindData(entity);
        // Only "tab" entities are shown; null or any other type hides the card and returns before
        // any event is logged or listener set.
        if (entity == null || !"tab".equals(entity.adType)) {
            setVisibility(GONE);
            return;
        }
        this.tvTitle.setText(entity.adTitle);
        if (!TextUtils.isEmpty(entity.adPic)) {
            ServiceLocator.getInstance().getImageLoadService().loadImage(this.ivPic, entity.adPic);
        }
        // Empty tip or button text hides that view, and updateSubTitleWidth then reserves no space
        // for it.
        if (TextUtils.isEmpty(entity.adTip)) {
            visibility = GONE;
        } else {
            visibility = VISIBLE;
        }
        this.tipText.setVisibility(visibility);
        this.tipText.setText(entity.adTip);
        this.buttonText.setVisibility(TextUtils.isEmpty(entity.adButton) ? GONE : VISIBLE);
        this.buttonText.setText(entity.adButton);
        updateSubTitleWidth(entity);
        // Needed because a previous rejected bind may have hidden this view.
        setVisibility(VISIBLE);
        // The impression event is logged on each accepted bind, including repeated binds of the
        // same entity.
        ServiceLocator.getInstance().getStatisticsService().addAct("50534", "act_id", "50534", "name", entity.name, "docId", entity.logDocId);
        // A fresh listener per bind captures the current entity, overwriting any earlier one.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing and the click event both require an Activity context; otherwise the tap
                // is ignored.
                if (ReaderADCardSmallView.this.mContext instanceof Activity) {
                    ServiceLocator.getInstance().getAppService().route((Activity) ReaderADCardSmallView.this.mContext, entity.jumpUrl);
                    ServiceLocator.getInstance().getStatisticsService().addAct("50535", "act_id", "50535", "name", entity.name, "docId", entity.logDocId);
                }
            }
        });
    }

    /**
     * Same formula as the large card but reserving only 83dp of fixed space: subtitle max = screen
     * - 83dp - (tip width + 10dp if visible) - (70dp if button shown) - 16dp. At density 3 on
     * 1080px with a 90px tip and a button: 1080-249=831, then 831-120-210-48=453px.
     */
    private void updateSubTitleWidth(TabADEntity data) {
        int tipWidth = 0;
        if (this.tipText.getVisibility() == VISIBLE) {
            Rect bounds = new Rect();
            Paint paint = this.tipText.getPaint();
            String str = data.adTip;
            // Safe to call length() here since the tip is visible only when adTip is non-empty.
            paint.getTextBounds(str, 0, str.length(), bounds);
            tipWidth = bounds.width() + DeviceInfoUtils.dp2px(10.0f);
        }
        int buttonWidth = 0;
        if (this.buttonText.getVisibility() != GONE) {
            buttonWidth = DeviceInfoUtils.dp2px(70.0f);
        }
        int subTitleMaxWidth = DeviceInfoUtils.getScreenWidth(this.mContext) - DeviceInfoUtils.dp2px(83.0f);
        this.subtitleText.setText(data.adSubTitle);
        this.subtitleText.setMaxWidth(((subTitleMaxWidth - tipWidth) - buttonWidth) - (DeviceInfoUtils.dp2px(8.0f) * 2));
    }

    @Override
    public void setNightMode(boolean isNightMode) {
        super.setNightMode(isNightMode);
        this.mContainer.setBackground(getResources().getDrawable(isNightMode ? R.drawable.shape_round_10_0dffffff_bg : R.drawable.shape_round_10_white_bg));
        this.coverView.setVisibility(isNightMode ? VISIBLE : GONE);
        this.tvTitle.setTextColor(getResources().getColor(isNightMode ? R.color.color_b3ffffff : R.color.color_1f1f1f));
        this.subtitleText.setTextColor(getResources().getColor(isNightMode ? R.color.color_66ffffff : R.color.color_b8b8b8));
        this.tipText.setTextColor(getResources().getColor(isNightMode ? R.color.color_66ffffff : R.color.color_b8b8b8));
        this.buttonText.setTextColor(getResources().getColor(isNightMode ? R.color.color_b3ffffff : R.color.color_1f1f1f));
        this.buttonText.setBackground(getResources().getDrawable(isNightMode ? R.drawable.bdreader_bg_ad_card_btn_dark : R.drawable.bdreader_bg_ad_card_btn));
    }
}
