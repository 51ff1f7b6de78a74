/*
 * Displays one shop as a recycler row. initView caches the logo, level badge, count, quality and
 * follow views, and bindData fills them from an AudioEntity.ShopInfo and attaches two click
 * handlers. The follow button picks between two callbacks on the shared mAudioClickListener
 * according to the bound isFollowed, and a tap elsewhere on the row goes to a third. The shop
 * level string is parsed to choose one of four badge drawables. As in the other holders, a
 * non-null result from the interceptor $ic replaces each method's body.
 */
package com.baidu.wenku.audio.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.audio.R;
import com.baidu.wenku.audio.detail.model.entity.AudioEntity;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.uniformcomponent.utils.NumberFormatUtils;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;

public class AudioShopHolder extends AudioBaseHolder {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * View references looked up once in initView. They stay null until it runs, and bindData
     * writes to them without checking.
     */
    public ImageView shopImage;
    public ImageView levelImage;
    public TextView goodsCountView;
    public TextView fanCountView;
    public TextView qualityView;
    public TextView mTitleView;
    public TextView followButton;

    public AudioShopHolder(View v) {
        super(v);
    }

    @Override // com.baidu.wenku.audio.detail.adapter.AudioBaseHolder
    public void initView() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            this.shopImage = (ImageView) this.itemView.findViewById(R.id.iv_shop);
            this.mTitleView = (TextView) this.itemView.findViewById(R.id.tv_shop_title);
            this.goodsCountView = (TextView) this.itemView.findViewById(R.id.tv_pro_num);
            this.fanCountView = (TextView) this.itemView.findViewById(R.id.tv_fan_num);
            this.qualityView = (TextView) this.itemView.findViewById(R.id.tv_quality);
            this.followButton = (TextView) this.itemView.findViewById(R.id.btn_follow);
            this.levelImage = (ImageView) this.itemView.findViewById(R.id.iv_shop_level);
        }
    }

    /**
     * Inflates item_audio_shop with attachToRoot false, so RecyclerView adds the row itself.
     */
    public static RecyclerView.ViewHolder create(Context context, ViewGroup parent) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeLL = interceptable.invokeLL(65537, null, context, parent)) == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_audio_shop, parent, false);
            return new AudioShopHolder(view);
        }
        return (RecyclerView.ViewHolder) invokeLL.objValue;
    }

    @Override // com.baidu.wenku.audio.detail.adapter.AudioBaseHolder
    public void bindData(Object bean, int position) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLI(1048576, this, bean, position) == null) {
            super.bindData(bean, position);
            // A bean that is null or not a ShopInfo returns after the base bind, without touching
            // the views or setting either listener.
            if (bean == null || !(bean instanceof AudioEntity.ShopInfo)) {
                return;
            }
            final AudioEntity.ShopInfo info = (AudioEntity.ShopInfo) bean;
            // The shop logo loads with course_default_bg as its placeholder.
            GlideImageLoader.getInstance().loadDrawableImageWithIndex(this.itemView.getContext(), info.logo, this.itemView.getContext().getResources().getDrawable(R.drawable.course_default_bg), this.shopImage, 3);
            this.mTitleView.setText(info.shopName);
            // The goods count and score are concatenated as they are. Only the follower count goes
            // through NumberFormatUtils.formatCount.
            this.goodsCountView.setText("商品 " + info.goodsCount);
            this.fanCountView.setText("粉丝 " + NumberFormatUtils.formatCount(info.followCount));
            this.qualityView.setText("内容质量 " + info.score);
            // The label reflects isFollowed at bind time. Tapping the button does not change it;
            // only a rebind with new data does.
            if (info.isFollowed) {
                this.followButton.setText("已关注");
            } else {
                this.followButton.setText("+ 关注店铺");
            }
            // A null or non-numeric shopLevel makes parseInt throw. The exception is caught and
            // printed, the badge keeps whatever drawable it had, and binding goes on so both
            // listeners are still set.
            try {
                int shopLevel = Integer.parseInt(info.shopLevel);
                this.levelImage.setImageDrawable(this.levelImage.getResources().getDrawable(getLevelIconRes(shopLevel)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set again on each bind, so the captured info is the one the row currently shows.
            this.followButton.setOnClickListener(new View.OnClickListener() { // from class: com.baidu.wenku.audio.detail.adapter.AudioShopHolder.1
                public static Interceptable $ic;

                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeL(1048576, this, v) == null) {
                        // When ViewClickUtils.isFastDoubleClick() reports true, the tap is dropped
                        // before any follow or unfollow callback runs.
                        if (ViewClickUtils.isFastDoubleClick()) {
                            return;
                        }
                        if (AudioShopHolder.this.mAudioClickListener != null) {
                            // A followed shop goes to onOrderClick and an unfollowed one to
                            // onDownloadClick. A null listener drops the tap after the
                            // double-click check.
                            if (info.isFollowed) {
                                AudioShopHolder.this.mAudioClickListener.onOrderClick();
                            } else {
                                AudioShopHolder.this.mAudioClickListener.onDownloadClick();
                            }
                        }
                    }
                }
            });
            // Taps on the follow button are handled by its own listener. A tap anywhere else on
            // the row goes to onShareClick.
            this.itemView.setOnClickListener(new View.OnClickListener() { // from class: com.baidu.wenku.audio.detail.adapter.AudioShopHolder.2
                public static Interceptable $ic;

                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeL(1048576, this, v) == null) {
                        if (AudioShopHolder.this.mAudioClickListener != null) {
                            AudioShopHolder.this.mAudioClickListener.onShareClick();
                        }
                    }
                }
            });
        }
    }

    /**
     * Maps a shop level to its badge drawable. Levels 1–2, 3–4 and 5–6 each share one icon, 7 has
     * its own, and any other value falls back to the level 1–2 icon. For example, level 4 gives
     * level_jp_icon, while 0, -1 or 9 give level_yp_icon.
     */
    private int getLevelIconRes(int level) {
        InterceptResult invokeI;
        Interceptable interceptable = $ic;
        // When the interceptor returns a non-null result, its intValue is used as the resource id
        // instead of the switch.
        if (interceptable == null || (invokeI = interceptable.invokeI(65538, this, level)) == null) {
            switch (level) {
                case 1:
                case 2:
                    return R.drawable.level_yp_icon;
                case 3:
                case 4:
                    return R.drawable.level_jp_icon;
                case 5:
                case 6:
                    return R.drawable.level_zs_icon;
                case 7:
                    return R.drawable.level_hg_icon;
                default:
                    return R.drawable.level_yp_icon;
            }
        }
        return invokeI.intValue;
    }
}
