/*
 * Binds one catalog entry of an audio item into a list row: a two-digit index, the title, the
 * duration, a pay marker and a playing animation. create inflates item_audio_catlog into a new
 * holder, and the base constructor's call to initView looks up the four views. bindData styles the
 * row from isNeedPay, isPaid and the entry's freeViewFlag, and highlights it when mPlayIndex
 * equals this row and the player reports the entry as playing. It then sets a click listener that
 * either forwards to mAudioClickListener or shows a pay tip.
 */
package com.baidu.wenku.audio.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.audio.R;
import com.baidu.wenku.audio.detail.model.entity.CatalogInfo;
import com.baidu.wenku.audio.player.AudioPlayerManager;

import component.toolkit.utils.toast.WenkuToast;

public class AudioCataLogHolder extends AudioBaseHolder {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public LottieAnimationView animationView;
    public TextView durationView;
    public TextView indexView;
    public TextView mTitleView;

    public AudioCataLogHolder(View view) {
        super(view);
    }

    @Override
    public void initView() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            this.indexView = (TextView) this.itemView.findViewById(R.id.tv_index);
            this.mTitleView = (TextView) this.itemView.findViewById(R.id.tv_title);
            this.durationView = (TextView) this.itemView.findViewById(R.id.tv_time);
            this.animationView = (LottieAnimationView) this.itemView.findViewById(R.id.animation_view);
        }
    }

    public static RecyclerView.ViewHolder create(Context context, ViewGroup viewGroup) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLL = interceptable.invokeLL(65537, null, context, viewGroup)) != null) {
            return (RecyclerView.ViewHolder) invokeLL.objValue;
        }
        // The parent is passed only for layout params; with attachToRoot false, RecyclerView
        // attaches the row itself.
        return new AudioCataLogHolder(LayoutInflater.from(context).inflate(R.layout.item_audio_catlog, viewGroup, false));
    }

    @Override
    public void bindData(Object obj, final int i) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLI(1048576, this, obj, i) == null) {
            super.bindData(obj, i);
            // A null or non-CatalogInfo object leaves every view as a previous binding of this
            // recycled holder left it.
            if (obj != null && (obj instanceof CatalogInfo)) {
                final CatalogInfo catalogInfo = (CatalogInfo) obj;
                // The index is zero-based, so i=0 shows "01" and i=11 shows "12"; %02d only pads,
                // so i=99 shows "100".
                this.indexView.setText(String.format("%02d", Integer.valueOf(i + 1)));
                this.mTitleView.setText(catalogInfo.title);
                this.durationView.setText(catalogInfo.durationDisplay);
                // Without payment, or once paid, the title is black with no icon; unpaid entries
                // with freeViewFlag 0 are black with st_icon; unpaid entries with freeViewFlag 2
                // are grey with no icon. Any other freeViewFlag keeps the previous binding's
                // style.
                if (this.isNeedPay) {
                    if (this.isPaid) {
                        this.mTitleView.setTextColor(this.mTitleView.getResources().getColor(R.color.black));
                        this.mTitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    } else if (catalogInfo.freeViewFlag == 0) {
                        this.mTitleView.setTextColor(this.mTitleView.getResources().getColor(R.color.black));
                        // The icon goes in the end (right) drawable slot.
                        this.mTitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, this.mTitleView.getResources().getDrawable(R.drawable.st_icon), null);
                    } else if (catalogInfo.freeViewFlag == 2) {
                        this.mTitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        this.mTitleView.setTextColor(this.mTitleView.getResources().getColor(R.color.color_999999));
                    }
                } else {
                    this.mTitleView.setTextColor(this.mTitleView.getResources().getColor(R.color.black));
                    this.mTitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                // Both the adapter's play index and the player's current id must match; when they
                // do, the theme color overrides the title color chosen above.
                if (this.mPlayIndex == i && AudioPlayerManager.getInstance().isCurrentPlaying(catalogInfo.videoHstrId)) {
                    this.mTitleView.setTextColor(this.mTitleView.getResources().getColor(R.color.main_theme_color));
                    this.indexView.setTextColor(this.mTitleView.getResources().getColor(R.color.main_theme_color));
                    this.animationView.setVisibility(View.VISIBLE);
                    this.animationView.setAnimation("images/bofangzhong.json");
                    this.animationView.loop(true);
                    this.animationView.playAnimation();
                } else {
                    // Only the index color is reset here, so the title keeps the color chosen by
                    // the payment branch.
                    this.indexView.setTextColor(this.mTitleView.getResources().getColor(R.color.color_999999));
                    this.animationView.cancelAnimation();
                    this.animationView.setVisibility(View.GONE);
                }
                // A new listener replaces the old one on each bind and captures this bind's entry
                // and position i, not the holder's current adapter position.
                this.itemView.setOnClickListener(new View.OnClickListener() {
                    public static Interceptable $ic;
                    public transient FieldHolder $fh;

                    @Override
                    public void onClick(View view) {
                        Interceptable interceptable = $ic;
                        if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
                            // With no listener set, a click does nothing, not even the pay tip.
                            if (AudioCataLogHolder.this.mAudioClickListener != null) {
                                // Paid-only items can't be played until purchased
                                if (!AudioCataLogHolder.this.isNeedPay || catalogInfo.freeViewFlag != 2 || AudioCataLogHolder.this.isPaid) {
                                    // For example, with isNeedPay true and isPaid false,
                                    // freeViewFlag 0 reaches this call while freeViewFlag 2 shows
                                    // the tip instead.
                                    AudioCataLogHolder.this.mAudioClickListener.onCatalogClick(catalogInfo, i);
                                } else {
                                    WenkuToast.showShort(view.getContext(), R.string.media_play_pay_tip);
                                }
                            }
                        }
                    }
                });
            }
        }
    }
}
