/*
 * Renders one user-centre header card from a configuration item, with an icon, a red-dot badge and
 * a label. Each constructor inflates the card layout into this view and caches its children.
 * updateCardItemData then sets the label text, tries to apply the label colour, picks an image
 * loader through the located image service and sets the badge. The badge is shown for display
 * value "2", follows a stored per-title flag for "1", and is removed otherwise.
 */
package com.baidu.wenku.usercenter.main.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.wenku.uniformcomponent.model.bean.XPageConfDataBean;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.usercenter.R;

public class UserCenterHeaderCardView extends RelativeLayout {
    public Context mContext;

    public ImageView mImgCardItem;

    public ImageView mImgRedDot;

    public TextView mTxtItem;

    public UserCenterHeaderCardView(Context context) {
        super(context);
        initView(context);
    }

    public UserCenterHeaderCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UserCenterHeaderCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with this as root attaches the layout's children to the card itself, which lets
     * findViewById find them; the view fields stay null until this runs.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.activity_administrate_header_card, this);
        mContext = context;
        mImgCardItem = findViewById(R.id.img_card_item);
        mImgRedDot = findViewById(R.id.img_red_dot_card_item);
        mTxtItem = findViewById(R.id.txt_card_item);
    }

    public void updateTextView(String text) {
        mTxtItem.setText(text);
    }

    /**
     * A null item returns early and leaves every view as it was.
     */
    public void updateCardItemData(XPageConfDataBean.UserCenterHeaderCardItem item) {
        if (item != null) {
            mTxtItem.setText(item.title);
            try {
                mTxtItem.setTextColor(Color.parseColor(item.titleColor));
            } catch (IllegalArgumentException | NullPointerException e) {
                // keep the current text colour
            }
            loadCardImage(item);
            updateRedDot(item);
        }
    }

    private void loadCardImage(XPageConfDataBean.UserCenterHeaderCardItem item) {
        // The match is case-sensitive, so a ".GIF" URL goes to loadImage, as does a null imageUrl.
        if (item.imageUrl != null && item.imageUrl.endsWith(".gif"))
            ServiceLocator.getInstance().getImageLoadService().loadMenuImage(mImgCardItem, item.imageUrl);
        else
            ServiceLocator.getInstance().getImageLoadService().loadImage(mImgCardItem, item.imageUrl);
    }

    /**
     * The item must be non-null because badgeDisplay is read directly; a null or unknown
     * badgeDisplay falls through to the last branch.
     */
    public void updateRedDot(XPageConfDataBean.UserCenterHeaderCardItem item) {
        if ("2".equals(item.badgeDisplay)) {
            mImgRedDot.setVisibility(VISIBLE);
        } else if ("1".equals(item.badgeDisplay)) {
            mImgRedDot.setVisibility(VISIBLE);

            // visibility depends on a stored per-title flag, shown by default
            boolean isRedDotShow = SharedPreferenceCache.getInstance()
                    .getBoolean("KEY_ADMINISTRATE_HEADER_RED_DOT" +
                            item.title, true);
            // INVISIBLE keeps the dot's space in the layout, while GONE below frees it.
            int vis = isRedDotShow ? VISIBLE : INVISIBLE;

            mImgRedDot.setVisibility(vis);
        } else {
            mImgRedDot.setVisibility(GONE);
        }
    }


}
