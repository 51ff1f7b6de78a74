/*
 * Provides a header card for the young-user center: an image, a title and a red-dot image inflated
 * from one layout into this RelativeLayout. Every constructor runs initView, so the child views
 * exist before any update call. updateCardItemData applies a config item's title, optional colour
 * and image, sending GIF URLs to a separate loader method.
 */
package com.baidu.wenku.usercenter.main.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.usercenter.R;
import com.baidu.wenku.usercenter.entity.YoungXPageConfigEntity;

public class YoungHeaderCardView extends RelativeLayout {
    public ImageView mImgCardItem;
    public ImageView mImgRedDot;
    public TextView mTxtItem;
    public Context mContext;

    public YoungHeaderCardView(Context context) {
        super(context);
        initView(context);
    }

    public YoungHeaderCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public YoungHeaderCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as root attaches the inflated children to this view, which is why
        // findViewById on the next lines finds them.
        LayoutInflater.from(context).inflate(R.layout.young_usercenter_header_card, this);
        mContext = context;
        mImgCardItem = (ImageView) findViewById(R.id.img_card_item);
        mImgRedDot = (ImageView) findViewById(R.id.img_red_dot_card_item);
        mTxtItem = (TextView) findViewById(R.id.txt_card_item);
    }

    public void updateTextView(String text) {
        mTxtItem.setText(text);
    }

    /**
     * Returns the title as currently shown, including text set by updateTextView or
     * updateCardItemData.
     */
    public String getText() {
        return mTxtItem.getText().toString();
    }

    public void updateCardItemData(YoungXPageConfigEntity.UserCenterHeaderCardItem cardItem) {
        if (cardItem != null) {
            // The title is set even when null, which clears the text.
            mTxtItem.setText(cardItem.title);
            // An empty or null colour string skips parsing and leaves the current text colour.
            if (!TextUtils.isEmpty(cardItem.titleColor)) {
                try {
                    mTxtItem.setTextColor(Color.parseColor(cardItem.titleColor));
                } catch (IllegalArgumentException e) {
                    // a malformed colour keeps the current text colour
                }
            }
            updateImageView(cardItem);
        }
    }

    private void updateImageView(YoungXPageConfigEntity.UserCenterHeaderCardItem cardItem) {
        // The ".gif" check is a case-sensitive suffix test; a null URL or any other suffix goes to
        // loadImage.
        if(cardItem.imageUrl != null && cardItem.imageUrl.endsWith(".gif")) {
            ServiceLocator.getInstance().getImageLoadService().loadMenuImage(mImgCardItem, cardItem.imageUrl);
        } else {
            ServiceLocator.getInstance().getImageLoadService().loadImage(mImgCardItem, cardItem.imageUrl);
        }
    }
}
