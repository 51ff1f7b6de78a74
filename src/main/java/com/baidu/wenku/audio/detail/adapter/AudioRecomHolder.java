/*
 * Shows one recommended course as a recycler row. initView looks up the cover, title, count and
 * price views once, and bindData fills them from an AudioRecEntity.AudioRemInfo and makes a tap
 * open that course's detail screen. bindData writes straight to the fields initView assigns, so it
 * relies on initView having run first. Any call first goes to the interceptor $ic, and a non-null
 * result from $ic skips the body.
 */
package com.baidu.wenku.audio.detail.adapter;

import android.content.Context;
import android.graphics.Paint;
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
import com.baidu.wenku.audio.detail.AudioDetailActivity;
import com.baidu.wenku.audio.detail.model.entity.AudioRecEntity;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;

public class AudioRecomHolder extends AudioBaseHolder {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * View references cached by initView and reused across binds. They stay null until initView
     * runs.
     */
    public ImageView coverImage;
    public TextView mTitleView;
    public TextView audioCountView;
    public TextView priceView;
    public TextView oldPriceView;

    public AudioRecomHolder(View v) {
        super(v);
    }

    @Override // com.baidu.wenku.audio.detail.adapter.AudioBaseHolder
    public void initView() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            this.coverImage = (ImageView) this.itemView.findViewById(R.id.iv_rec_img);
            this.mTitleView = (TextView) this.itemView.findViewById(R.id.tv_title);
            this.audioCountView = (TextView) this.itemView.findViewById(R.id.tv_audio_count);
            this.priceView = (TextView) this.itemView.findViewById(R.id.tv_price);
            this.oldPriceView = (TextView) this.itemView.findViewById(R.id.tv_oldprice);
            // The original price is drawn struck through. It
            // is set once here because the paint stays with the view across binds.
            this.oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * Inflates item_audio_rec without attaching it to parent. A non-null interceptor result is
     * returned instead.
     */
    public static RecyclerView.ViewHolder create(Context context, ViewGroup parent) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeLL = interceptable.invokeLL(65537, null, context, parent)) == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_audio_rec, parent, false);
            return new AudioRecomHolder(view);
        }
        return (RecyclerView.ViewHolder) invokeLL.objValue;
    }

    @Override // com.baidu.wenku.audio.detail.adapter.AudioBaseHolder
    public void bindData(Object bean, int position) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLI(1048576, this, bean, position) == null) {
            super.bindData(bean, position);
            // A null bean or one of another type returns right after the base bind. The views and
            // the click listener are then left as they were.
            if (bean == null || !(bean instanceof AudioRecEntity.AudioRemInfo)) {
                return;
            }
            final AudioRecEntity.AudioRemInfo info = (AudioRecEntity.AudioRemInfo) bean;
            // The cover loads through GlideImageLoader, with course_default_bg shown as the
            // placeholder drawable.
            GlideImageLoader.getInstance().loadDrawableImageWithIndex(this.itemView.getContext(), info.courseImgUrl, this.itemView.getContext().getResources().getDrawable(R.drawable.course_default_bg), this.coverImage, 3);
            this.mTitleView.setText(info.courseTitle);
            // Counts and prices are concatenated with no formatting or rounding. For example,
            // audioCounts 12 shows as 共12节 and a price of 9.9 as ¥9.9.
            this.audioCountView.setText("共" + info.audioCounts + "节");
            this.priceView.setText("¥" + info.price);
            // GONE collapses the slot when there is no discount. VISIBLE has to be set
            // again explicitly because holders are reused.
            if (info.isSetDiscount) {
                this.oldPriceView.setVisibility(View.VISIBLE);
                this.oldPriceView.setText("¥" + info.originPrice);
            } else {
                this.oldPriceView.setVisibility(View.GONE);
            }
            // The listener captures this bind's final info, and each rebind replaces the listener.
            // A tap therefore opens the course now shown, identified by courseHstrId.
            this.itemView.setOnClickListener(new View.OnClickListener() { // from class: com.baidu.wenku.audio.detail.adapter.AudioRecomHolder.1
                public static Interceptable $ic;

                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeL(1048576, this, v) == null) {
                        AudioDetailActivity.startAudioDetailActivity(AudioRecomHolder.this.itemView.getContext(), info.courseHstrId);
                    }
                }
            });
        }
    }
}
