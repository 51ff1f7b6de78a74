/*
 * Click listener that forwards each click to a static method of DanMuView, passing the captured
 * view and then the clicked View.
 */
package com.baidu.student.main.widget.danmu;

import android.view.View;

public final /* synthetic */ class _$$Lambda$DanMuView$xPOtuqSlC5oHROf8uMqJA_Wrlhk implements View.OnClickListener {
    public final /* synthetic */ DanMuView f$0;

    public _$$Lambda$DanMuView$xPOtuqSlC5oHROf8uMqJA_Wrlhk(DanMuView view) {
        this.f$0 = view;
    }

    @Override
    public final void onClick(View view) {
        DanMuView._lambda$xPOtuqSlC5oHROf8uMqJA_Wrlhk(this.f$0, view);
    }
}
