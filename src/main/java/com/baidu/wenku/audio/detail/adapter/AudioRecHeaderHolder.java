/*
 * Holds the header row inflated from item_rec_header. The row has no child views and no click
 * handling, so binding only delegates to the base holder. As in the other holders, each method
 * defers to the interceptor $ic when it returns a non-null result.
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

public class AudioRecHeaderHolder extends AudioBaseHolder {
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

    public AudioRecHeaderHolder(View v) {
        super(v);
    }

    /**
     * Inflates with attachToRoot false so RecyclerView can add the view itself. The parent only
     * supplies layout params.
     */
    public static RecyclerView.ViewHolder create(Context context, ViewGroup parent) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeLL = interceptable.invokeLL(65537, null, context, parent)) == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_rec_header, parent, false);
            return new AudioRecHeaderHolder(view);
        }
        return (RecyclerView.ViewHolder) invokeLL.objValue;
    }

    @Override // com.baidu.wenku.audio.detail.adapter.AudioBaseHolder
    public void bindData(Object bean, int position) {
        Interceptable interceptable = $ic;
        // Only the base bind runs. This class reads nothing from bean, so any value reaches
        // super.bindData unchanged.
        if (interceptable == null || interceptable.invokeLI(1048576, this, bean, position) == null) {
            super.bindData(bean, position);
        }
    }
}
