/*
 * Builds one row of a batch-follow list entirely in code: a circular avatar with an optional VIP
 * badge, a name line above a description line, and a checkbox at the right end. init assembles the
 * view tree once during construction. Callers then fill the row through the setters and must call
 * setNightModeRes, because init sets no text color, size, ellipsis or checkbox background.
 * Checkbox changes are forwarded to the single registered OnCheckedChangeListener, if there is
 * one.
 */
package com.baidu.searchbox.feed.widget;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.util.devices.screen.DeviceDensityUtils;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.feed.core.R;
import com.baidu.searchbox.feed.model.FeedItem;
import com.baidu.searchbox.feed.template.FeedDraweeView;
import com.baidu.searchbox.ui.TouchStateListener;
import com.baidu.searchbox.widget.touch.TouchAreaExpander;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;

/**
 * feed批量关注item
 */
public class FeedBatchFollowItemView extends LinearLayout {
    /**
     * These pixel sizes are converted from dp once, at class load, with the application context's
     * density rather than the density of the context passed to a constructor.
     */
    private static final int avatarSize = DeviceDensityUtils.dp2px(AppRuntime.getAppContext(), 30.0f);
    private static final int avatarLeftMargin = DeviceDensityUtils.dp2px(AppRuntime.getAppContext(), 13.0f);
    private static final int vipIconSize = DeviceDensityUtils.dp2px(AppRuntime.getAppContext(), 9.0f);
    private static final int nameLeftMargin = DeviceDensityUtils.dp2px(AppRuntime.getAppContext(), 6.0f);
    private static final int checkBoxSize = DeviceDensityUtils.dp2px(AppRuntime.getAppContext(), 18.0f);
    private static final int checkBoxLeftMargin = DeviceDensityUtils.dp2px(AppRuntime.getAppContext(), 13.0f);
    private static final int checkBoxRightMargin = DeviceDensityUtils.dp2px(AppRuntime.getAppContext(), 13.0f);

    private Context mContext;
    private RelativeLayout leftAreaLayout;
    private FrameLayout avatarLayout;
    private FeedDraweeView avatarView;
    private FeedDraweeView vipIconView;
    private TextView nameText;
    private TextView descText;
    private CheckBox mCheckBox;
    /**
     * Only one listener is held: a new one replaces the old, and null stops forwarding.
     */
    private OnCheckedChangeListener checkedChangeListener;

    public interface OnItemClickListener {

    }

    public interface OnCheckedChangeListener {
        void onCheckedChange(boolean isCheck);
    }


    public FeedBatchFollowItemView(Context context) {
        this(context, null);
    }

    public FeedBatchFollowItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedBatchFollowItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stored before init runs, because init reads resources through mContext.
        this.mContext = context;
        init(context);
    }


    private void init(Context context) {

        setOrientation(HORIZONTAL);
        leftAreaLayout = new RelativeLayout(context);

        avatarLayout = new FrameLayout(context);

        // The id is the anchor for the RIGHT_OF rules that place the name and description beside
        // the avatar; without it those rules have nothing to refer to.
        avatarLayout.setId(R.id.feed_batch_follow_avatar_layout);
        avatarView = new FeedDraweeView(context);
        vipIconView = new FeedDraweeView(context);

        FrameLayout.LayoutParams avatarParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The badge is a 9dp square pinned to the avatar's bottom-right corner. It is added after
        // the avatar, so the FrameLayout draws it on top.
        FrameLayout.LayoutParams vipParams = new FrameLayout.LayoutParams(vipIconSize, vipIconSize);
        vipParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;

        avatarLayout.addView(avatarView, avatarParams);
        avatarLayout.addView(vipIconView, vipParams);

        RoundingParams roundingParams = new RoundingParams();

        roundingParams.setRoundAsCircle(true);
        roundingParams.setBorderColor(0xffe0e0e0);
        roundingParams.setBorderWidth(1.0f);

        // Only the avatar gets this circular hierarchy with a 1 px 0xffe0e0e0 border; the badge
        // keeps its default hierarchy.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(mContext.getResources()).build();
        hierarchy.setRoundingParams(roundingParams);
        avatarView.setHierarchy(hierarchy);

        // set margin
        RelativeLayout.LayoutParams avatarLayoutParams = new RelativeLayout.LayoutParams(avatarSize, avatarSize);
        avatarLayoutParams.leftMargin = avatarLeftMargin;

        leftAreaLayout.addView(avatarLayout, avatarLayoutParams);

        nameText = new TextView(context);
        descText = new TextView(context);

        RelativeLayout.LayoutParams nameParams = createNameLayoutParams();
        RelativeLayout.LayoutParams descParams = createDescLayoutParams();

        leftAreaLayout.addView(nameText, nameParams);
        leftAreaLayout.addView(descText, descParams);

        // Width 0 with weight 1 gives the left area all the width the checkbox and its margins
        // leave. Its height equals the avatar size, so the name sits level with the avatar's top
        // edge and the description with its bottom edge.
        LinearLayout.LayoutParams leftLayoutParams = new LinearLayout.LayoutParams(0, avatarSize);
        leftLayoutParams.weight = 1;

        addView(leftAreaLayout, leftLayoutParams);

        mCheckBox = new CheckBox(context);
        // Enlarges the 18dp checkbox's touch target through this row, passing this dimension as
        // the second and fourth of the four extents and zero for the others.
        final int areaPaddingTop = mContext.getResources().getDimensionPixelSize(R.dimen.bat_follow_check_expand_area);
        TouchAreaExpander.expandTouchArea(this, mCheckBox, 0, areaPaddingTop, 0, areaPaddingTop);

        LinearLayout.LayoutParams checkBoxParams = new LinearLayout.LayoutParams(checkBoxSize, checkBoxSize);
        checkBoxParams.leftMargin = checkBoxLeftMargin;
        checkBoxParams.rightMargin = checkBoxRightMargin;

        // The platform button image is removed, so only the background from setNightModeRes shows.
        // KitKat and older get an empty StateListDrawable here instead of null.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            mCheckBox.setButtonDrawable(new StateListDrawable());
        } else {
            mCheckBox.setButtonDrawable(null);
        }
        checkBoxParams.gravity = Gravity.CENTER_VERTICAL;
        addView(mCheckBox, checkBoxParams);

        initClickListener();
    }

    private void initClickListener() {
        leftAreaLayout.setOnTouchListener(new TouchStateListener());
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // CompoundButton calls this only when the state actually changes, for user taps
                // and setChecked calls alike; with no listener registered, the change is simply
                // dropped.
                if (checkedChangeListener != null) {
                    checkedChangeListener.onCheckedChange(isChecked);
                }
            }
        });
    }

    private void setCheckBoxBackground(Context context, int redId) {
        if (mCheckBox != null) {
            mCheckBox.setBackground(context.getResources().getDrawable(redId));
        }
    }

    /**
     * This is the only place that makes name and description single-line with end ellipsis, gives
     * them their colors and sizes (13 and 10 dip), and sets the checkbox background. The passed
     * context supplies the resources.
     */
    public void setNightModeRes(Context context) {
        setNameTextStyle(context, R.color.feed_classify_follow_hscroll_name_color, 13);
        setDescTextStyle(context, R.color.feed_classify_follow_hscroll_desc_color, 10);
        setCheckBoxBackground(context, R.drawable.feed_batch_follow_checkable_style);
    }

    private RelativeLayout.LayoutParams createNameLayoutParams() {
        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, the value for rules that take no anchor view.
        nameParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        nameParams.addRule(RelativeLayout.RIGHT_OF, R.id.feed_batch_follow_avatar_layout);
        nameParams.leftMargin = nameLeftMargin;
        return nameParams;
    }

    private RelativeLayout.LayoutParams createDescLayoutParams() {
        RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        descParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        descParams.addRule(RelativeLayout.RIGHT_OF, R.id.feed_batch_follow_avatar_layout);
        // Shares the name's left margin, so both text lines start at the same x position beside
        // the avatar.
        descParams.leftMargin = nameLeftMargin;
        return descParams;
    }

    private void setNameTextStyle(Context context, int textColor, int textSize) {
        if (nameText != null) {
            nameText.setMaxLines(1);
            nameText.setEllipsize(TextUtils.TruncateAt.END);
            nameText.setTextColor(context.getResources().getColor(textColor));
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        }
    }

    private void setDescTextStyle(Context context, int textColor, int textSize) {
        if (descText != null) {
            descText.setMaxLines(1);
            descText.setEllipsize(TextUtils.TruncateAt.END);
            descText.setTextColor(context.getResources().getColor(textColor));
            descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        }
    }

    public boolean isChecked() {
        // Returns false instead of failing when there is no checkbox.
        return mCheckBox != null && mCheckBox.isChecked();
    }

    public void setChecked(boolean isChecked) {
        if (mCheckBox != null) {
            // A real state change here also notifies the registered OnCheckedChangeListener,
            // through the listener set in initClickListener.
            mCheckBox.setChecked(isChecked);
        }
    }

    public void setNameText(String name) {
        if (nameText != null) {
            nameText.setText(name);
        }
    }

    public void setDescText(String desc) {
        if (descText != null) {
            descText.setText(desc);
        }
    }

    public void setVipIcon(String url, FeedItem feedItem) {
        // TextUtils.isEmpty covers both null and "", and either hides the badge with GONE.
        // Otherwise the badge is shown and loaded, with feedItem passed to the loader.
        if (TextUtils.isEmpty(url)) {
            vipIconView.setVisibility(GONE);
        } else {
            vipIconView.setVisibility(VISIBLE);
            vipIconView.asNews().loadImage(url, feedItem);
        }
    }

    public void setAvatarIcon(String url, FeedItem feedItem) {
        // Unlike the badge, the avatar is always made visible and loaded, whatever the url.
        avatarView.setVisibility(VISIBLE);
        avatarView.asNews().loadImage(url, feedItem);
    }

    public View getLeftAreaLayout() {
        return leftAreaLayout;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }
}
