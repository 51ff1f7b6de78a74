/*
 * Share-only click listener: it marks the enclosing view as shared, has the presenter share the
 * doc file with the view's context and doc param, then notifies the confirm listener if one is
 * set.
 */
package com.baidu.student.onlinewenku.view.widget;

import android.view.View;

public class SourceDocView$12 implements View.OnClickListener {
    public final SourceDocView this$0;

    public SourceDocView$12(SourceDocView sourceDocView) {
        this.this$0 = sourceDocView;
    }

    @Override
    public void onClick(View view) {
        SourceDocView.setShared(this.this$0, true);
        SourceDocView.getPresenter(this.this$0).shareDocFile(SourceDocView.getViewContext(this.this$0), SourceDocView.getDocParam(this.this$0));
        if (SourceDocView.getConfirmBtnListener(this.this$0) != null) {
            SourceDocView.getConfirmBtnListener(this.this$0).onConfirmBtnClick();
        }
    }
}
