/*
 * Holds the vip card view that owns it and forwards each click, with the clicked view, to the
 * static ReaderVipCardViewNew.onExpendLimitClick.
 */
package com.baidu.wenku.bdreader.ui.widget.vipcard;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class ExpendLimitClickListener implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final ReaderVipCardViewNew owner;

    public ExpendLimitClickListener(ReaderVipCardViewNew readerVipCardViewNew) {
        this.owner = readerVipCardViewNew;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The forward runs only when no Titan interceptor is installed or the interceptor returns
        // null for this click.
        if ($ic == null || $ic.invokeL(1048576, this, view) == null) {
            ReaderVipCardViewNew.onExpendLimitClick(this.owner, view);
        }
    }
}
