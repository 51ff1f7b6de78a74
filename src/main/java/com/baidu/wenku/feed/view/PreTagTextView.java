/*
 * Shows a row of styled tag labels in front of a text: setContentAndTag joins the tag strings and
 * the content into one spannable text, then covers each tag's character range with an image span.
 * For each tag it inflates a fresh item_title_feed layout and styles its tv_pre_tag label. It
 * renders that layout to a bitmap through createBitmapFromView. getPrefixLength gives the offset
 * where each tag starts in the joined text.
 */
package com.baidu.wenku.feed.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.student.util.VerticalImageSpan;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.feed.R;

public class PreTagTextView extends WKTextView {
    /**
     * Reassigned for every tag, so after a call it holds the label of the last tag only.
     */
    public TextView tagTextView;
    public StringBuffer contentBuffer;

    public PreTagTextView(Context context) {
        super(context);
    }

    public PreTagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreTagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setContentAndTag(String content, int textColor, Drawable background, String... pres) {
        // With null or no tags the method returns at once, so neither the tags nor the content are
        // shown.
        if(pres != null && pres.length != 0) {
            this.contentBuffer = new StringBuffer();
            int count = pres.length;

            for (int index = 0; index < count; ++index) {
                String pre = pres[index];
                this.contentBuffer.append(pre);
            }

            // The content goes after all tags, so tag ranges start at offset 0 and run back to
            // back.
            this.contentBuffer.append(content);
            SpannableString ss = new SpannableString(this.contentBuffer);

            for(int i = 0; i < pres.length; ++i) {
                String text = pres[i];
                // A new view is inflated per tag so that each tag gets its own drawing cache
                // bitmap.
                View tagView = LayoutInflater.from(this.getContext()).inflate(R.layout.item_title_feed, (ViewGroup)null);
                this.tagTextView = (TextView)tagView.findViewById(R.id.tv_pre_tag);
                if(background != null) {
                    this.tagTextView.setBackground(background);
                }

                // Zero keeps the layout's own text color.
                if(textColor != 0) {
                    this.tagTextView.setTextColor(textColor);
                }

                this.tagTextView.setText(text);
                // Render the tag layout into a bitmap and show it in place of the tag text
                Bitmap bitmap = createBitmapFromView(tagView);
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                // The label has a nonzero size here only because createBitmapFromView has already
                // measured and laid out its parent.
                drawable.setBounds(0, 0, this.tagTextView.getWidth(), this.tagTextView.getHeight());
                VerticalImageSpan imageSpan = new VerticalImageSpan(drawable, VerticalImageSpan.ALIGN_BASELINE);
                // With tags "AB" and "CDE", the second tag (i = 1) starts at offset 2.
                int length = this.getPrefixLength(i, pres);
                // Text inserted at either edge stays outside
                // the image. In the example above, "CDE" is covered from 2 to 5.
                ss.setSpan(imageSpan, length, length + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            this.setText(ss);
            this.setGravity(Gravity.CENTER_VERTICAL);
        }
    }

    public static Bitmap createBitmapFromView(View view) {
        // UNSPECIFIED on both axes lets the view take the size it wants, with no limit from a
        // parent.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Layout gives the view and its children positions and sizes; without it, drawing would
        // have nothing to place.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        // The returned bitmap is the view's own drawing cache.
        return view.getDrawingCache();
    }

    // Start offset of the tag at index i within the combined text
    private int getPrefixLength(int i, String... pres) {
        int result = 0;

        // Sums the lengths of all tags before index i; for i = 0 the loop does not run and the
        // offset is 0.
        for(int i2 = 0; i2 < i; ++i2) {
            result += pres[i2].length();
        }

        return result;
    }
}
