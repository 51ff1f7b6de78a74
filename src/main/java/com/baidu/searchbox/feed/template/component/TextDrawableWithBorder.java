/*
 * Renders a pill-like label: a horizontal row with an optional remotely loaded icon, then one line
 * of text cut with an ellipsis at the end, drawn over a rounded, stroked background. The
 * constructors only build the two child views, and nothing is styled until updateView receives a
 * BorderStyle. updateView keeps that style in the style field. calculateShowWidth reads the kept
 * style and the title's paint, so it must run after updateView. Touches dim the whole row while it
 * is pressed.
 */
package com.baidu.searchbox.feed.template.component;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.feed.util.FeedUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class TextDrawableWithBorder extends LinearLayout {
    public SimpleDraweeView iconView;
    public TextView titleView;
    public Context mContext;
    public BorderStyle style;

    public TextDrawableWithBorder(Context context) {
        super(context);
        initView();
    }

    public TextDrawableWithBorder(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Both constructors end here, so the two children are built once and every later updateView
     * call only restyles them.
     */
    private void initView() {
        mContext = getContext();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // 创建图标
        iconView = new SimpleDraweeView(mContext);
        // The icon is added before the title, so in this horizontal layout it sits to the left of
        // the text.
        addView(iconView);

        // 创建文字
        titleView = new TextView(mContext);
        titleView.setSingleLine(true);
        TextUtils.TruncateAt ta = TextUtils.TruncateAt.END;
        titleView.setEllipsize(ta);
        addView(titleView);
    }

    /**
     * Copies each value of the given style onto this view and its children, and stores the style
     * for calculateShowWidth. The style and its padding Rect must be non-null, because each getter
     * reads a field directly. The text size is applied in pixels, not scaled units.
     */
    public void updateView(BorderStyle builder) {
        style = builder;
        titleView.setText(BorderStyle.getText(builder));
        titleView.setTextColor(BorderStyle.getTextColor(builder));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, BorderStyle.getTextSize(builder));
        setPadding(BorderStyle.getPadding(builder).left, BorderStyle.getPadding(builder).top, BorderStyle.getPadding(builder).right, BorderStyle.getPadding(builder).bottom);
        // A new GradientDrawable is built on every call. It is filled with backgroundColor,
        // rounded by cornerRadius and outlined by a stroke borderWidth pixels wide in borderColor.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(BorderStyle.getBackgroundColor(builder));
        drawable.setCornerRadius(BorderStyle.getCornerRadius(builder));
        drawable.setStroke(BorderStyle.getBorderWidth(builder), BorderStyle.getBorderColor(builder));
        setBackground(drawable);
        // The icon shows only when the icon string is non-empty. A null or empty string sets the
        // icon view to GONE, so it takes no space, and the text's left gap is reset to zero.
        if (!TextUtils.isEmpty(BorderStyle.getIcon(builder))) {
            iconView.setVisibility(VISIBLE);
            iconView.setImageDrawable(BorderStyle.getIconDrawable(builder));
            iconView.setScaleType(ImageView.ScaleType.FIT_XY);
            // New layout params are set on each call, so the icon takes exactly iconWidth by
            // iconHeight from the current style.
            iconView.setLayoutParams(new LayoutParams(BorderStyle.getIconWidth(builder), BorderStyle.getIconHeight(builder)));
            loadIcon(BorderStyle.getIcon(builder));
            titleView.setPadding(BorderStyle.getTextPaddingLeft(builder), 0, 0, 0);
        } else {
            iconView.setVisibility(GONE);
            titleView.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Estimates the label's width in pixels from the style kept by updateView, so calling it
     * before updateView fails on a null style. It adds one border width, the left and right
     * padding, the icon width plus textPaddingLeft when there is an icon, and the text width
     * measured with the title's paint, then truncates. Example: border 2, padding 10 and 10, icon
     * 20, gap 4 and text measuring 50.6 give 2 + 10 + 24 + 50.6 + 10 = 96.6, which is returned as
     * 96.
     */
    public int calculateShowWidth() {
        int w = 0;
        if (!TextUtils.isEmpty(BorderStyle.getIcon(style))) {
            w = BorderStyle.getIconWidth(style) + BorderStyle.getTextPaddingLeft(style);
        }
        int textLen = (int) (BorderStyle.getBorderWidth(style) + BorderStyle.getPadding(style).left + w +
                titleView.getPaint().measureText(BorderStyle.getText(style)) + BorderStyle.getPadding(style).right);
        return textLen;
    }

    /**
     * Starts an asynchronous Fresco load of the icon into iconView. Passing the current controller
     * as the old one lets Fresco reuse it across repeated updateView calls. Animated images start
     * playing on their own once loaded.
     */
    public void loadIcon(String icon) {
        Uri uri = FeedUtils.getUri(icon);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
        BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
            }
        };
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(iconView.getController())
                .setAutoPlayAnimations(true)
                .setControllerListener(controllerListener)
                .setImageRequest(request)
                .build();
        iconView.setController(controller);
    }

    /**
     * Gives press feedback: ACTION_DOWN drops the row's alpha to 0.2, and ACTION_UP or
     * ACTION_CANCEL restores it. Handling cancel keeps the row from staying dimmed when a parent
     * takes over the gesture. The superclass decides whether the event is consumed, so the view
     * must be clickable for the later UP or CANCEL events to reach it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setAlpha(0.2f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setAlpha(1f);
                break;
        }
        return super.onTouchEvent(event);
    }


    /**
     * Plain mutable holder for the label's look, filled in by the caller before updateView. Sizes
     * are in pixels: padding is used as left, top, right and bottom insets, and the icon width and
     * height become layout params. Each static getter reads one field and fails on a null style.
     */
    public static class BorderStyle {
        public int textSize;
        public int textPaddingLeft;
        public String text;
        public int textColor;
        public Rect padding;
        public int backgroundColor;
        public int cornerRadius;
        public int borderWidth;
        public int borderColor;
        public String icon;
        public Drawable iconDrawable;
        public int iconWidth;
        public int iconHeight;

        public static String getText(BorderStyle style) {
            return style.text;
        }

        public static int getTextColor(BorderStyle style) {
            return style.textColor;
        }

        public static int getTextSize(BorderStyle style) {
            return style.textSize;
        }

        public static Rect getPadding(BorderStyle style) {
            return style.padding;
        }

        public static int getBackgroundColor(BorderStyle style) {
            return style.backgroundColor;
        }

        public static int getCornerRadius(BorderStyle style) {
            return style.cornerRadius;
        }

        public static int getBorderWidth(BorderStyle style) {
            return style.borderWidth;
        }

        public static int getBorderColor(BorderStyle style) {
            return style.borderColor;
        }

        public static String getIcon(BorderStyle style) {
            return style.icon;
        }

        public static Drawable getIconDrawable(BorderStyle style) {
            return style.iconDrawable;
        }

        public static int getIconWidth(BorderStyle style) {
            return style.iconWidth;
        }

        public static int getIconHeight(BorderStyle style) {
            return style.iconHeight;
        }

        public static int getTextPaddingLeft(BorderStyle style) {
            return style.textPaddingLeft;
        }
    }
}
