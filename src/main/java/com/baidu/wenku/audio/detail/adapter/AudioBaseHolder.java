/*
 * Base row holder for audio lists that keeps per-row state for subclasses to read in bindData:
 * payment flags, a source string, the playing index and a click listener. The constructor calls
 * the abstract initView, so subclasses look up their views there, before their own constructor
 * bodies run. The default bindData does nothing beyond offering the call to the interceptor.
 */
package com.baidu.wenku.audio.detail.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.audio.inface.AudioClickListener;

public abstract class AudioBaseHolder extends RecyclerView.ViewHolder {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public boolean isNeedPay;
    public boolean isPaid;
    public AudioClickListener mAudioClickListener;
    public String mFr;
    /**
     * Starts at -1 so that, until setPlayIndex is called, it matches no zero-based row index and
     * no row is shown as playing.
     */
    public int mPlayIndex = -1;

    public AudioBaseHolder(View view) {
        super(view);
        // Runs before subclass field initializers, so a subclass field given an initializer would
        // overwrite what initView set; AudioCataLogHolder declares none.
        initView();
    }

    public void setPaid(boolean paid, boolean needPay) {
        Interceptable interceptable = $ic;
        // The two flags are boxed into an array because this interceptor entry takes its arguments
        // as Object values.
        if (interceptable == null || interceptable.invokeCommon(1048580, this, new Object[]{Boolean.valueOf(paid), Boolean.valueOf(needPay)}) == null) {
            this.isPaid = paid;
            this.isNeedPay = needPay;
        }
    }

    public void setFrom(String from) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048579, this, from) == null) {
            this.mFr = from;
        }
    }

    public void setPlayIndex(int i) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048581, this, i) == null) {
            this.mPlayIndex = i;
        }
    }

    public void addAudioClickListener(AudioClickListener audioClickListener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, audioClickListener) == null) {
            this.mAudioClickListener = audioClickListener;
        }
    }

    public void bindData(Object obj, int i) {
        Interceptable interceptable = $ic;
        // No binding of its own; subclasses call this and then fill in their views.
        if (interceptable != null) {
            interceptable.invokeLI(1048577, this, obj, i);
        }
    }

    public abstract void initView();
}
