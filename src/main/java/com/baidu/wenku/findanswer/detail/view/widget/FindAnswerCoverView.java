/*
 * A vertical LinearLayout that inflates the cover layout and, when built with an answer entity,
 * shows that entity's cover image, title and press name. Only the (Context, AnswerItemEntity)
 * constructor sets answerItem before init runs, so the XML-style constructors inflate the views
 * but leave them unfilled. The image comes from the local cover file when its path is set,
 * otherwise from the entity's img. Both cases use the same cover icon as the placeholder.
 */
package com.baidu.wenku.findanswer.detail.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.entity.AnswerItemEntity;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;

import java.io.File;

public class FindAnswerCoverView extends LinearLayout {
    public AnswerItemEntity answerItem;
    public ImageView coverView;
    public WKTextView pressNameView;
    public WKTextView titleView;

    public FindAnswerCoverView(Context context, AnswerItemEntity answerItemEntity) {
        super(context);
        // Must be assigned before init, since init reads it to fill the views.
        this.answerItem = answerItemEntity;
        init(context);
    }

    public FindAnswerCoverView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public FindAnswerCoverView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context);
    }

    public void init(Context context) {
        // Inflating with this as the root attaches the layout's children directly, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_find_answer_detail_cover, this);
        setOrientation(LinearLayout.VERTICAL);
        this.coverView = (ImageView) findViewById(R.id.find_answer_detail_cover_img);
        this.titleView = (WKTextView) findViewById(R.id.find_answer_detail_cover_title);
        this.pressNameView = (WKTextView) findViewById(R.id.find_answer_detail_cover_press_name);
        AnswerItemEntity answerItemEntity = this.answerItem;
        if (answerItemEntity != null) {
            // A null or empty local path falls back to loading from img.
            if (!TextUtils.isEmpty(answerItemEntity.localCoverPath)) {
                GlideImageLoader.getInstance().loadFileImageWithDrawable(context, new File(this.answerItem.localCoverPath), context.getResources().getDrawable(R.drawable.answer_detail_cover_icon), this.coverView, 4);
            } else {
                GlideImageLoader.getInstance().loadDrawableImageWithIndex(context, this.answerItem.img, context.getResources().getDrawable(R.drawable.answer_detail_cover_icon), this.coverView, 4);
            }
            this.titleView.setText(this.answerItem.title);
            this.pressNameView.setText(this.answerItem.pressName);
        }
    }
}
