/*
 * Forwards taps on a catalog row to the shared click listener. The row is inflated from
 * item_catalog_more and reads nothing from its bean. Each method first offers its call to the
 * static interceptor $ic and runs its own body only when $ic is null or returns null.
 */
package com.baidu.wenku.audio.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.audio.R;

/**
 * Holder for the item_catalog_more row. It has no child views, and a tap is passed on to
 * mAudioClickListener.onPlayClick().
 */
public class AudioMoreHolder extends AudioBaseHolder {
    /**
     * Static interceptor shared by every instance. While it is null, each method of this class
     * takes its normal path.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    @Override // com.baidu.wenku.audio.detail.adapter.AudioBaseHolder
    public void initView() {
        // This holder has no child views; only the hook is given a chance to run.
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048577, this);
        }
    }

    public AudioMoreHolder(View v) {
        super(v);
    }

    /**
     * Factory used in place of the constructor. It inflates with attachToRoot false because
     * RecyclerView adds the row itself, while parent still supplies the layout params from the
     * XML.
     */
    public static RecyclerView.ViewHolder create(Context context, ViewGroup parent) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        // A non-null interceptor result replaces the inflated holder and is cast to ViewHolder as
        // it is.
        if (interceptable != null && (invokeLL = interceptable.invokeLL(65537, null, context, parent)) != null) {
            return (RecyclerView.ViewHolder) invokeLL.objValue;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_catalog_more, parent, false);
        return new AudioMoreHolder(view);
    }

    @Override // com.baidu.wenku.audio.detail.adapter.AudioBaseHolder
    public void bindData(final Object bean, int position) {
        Interceptable interceptable = $ic;
        // The base bind runs first. The row's listener is then replaced on each bind, so a
        // recycled row never keeps a listener from an earlier holder.
        if (interceptable == null || interceptable.invokeLI(1048576, this, bean, position) == null) {
            super.bindData(bean, position);
            this.itemView.setOnClickListener(new View.OnClickListener() { // from class: com.baidu.wenku.audio.detail.adapter.AudioMoreHolder.1
                public static Interceptable $ic;

                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    Interceptable interceptable2 = $ic;
                    // mAudioClickListener is read when the tap happens, not when the row is bound.
                    // A listener assigned after binding is therefore still used, and a null one
                    // turns the tap into a no-op.
                    if ((interceptable2 != null && interceptable2.invokeL(1048576, this, v) != null) || AudioMoreHolder.this.mAudioClickListener == null) {
                        return;
                    }
                    AudioMoreHolder.this.mAudioClickListener.onPlayClick();
                }
            });
        }
    }
}
