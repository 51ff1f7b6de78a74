/*
 * Fills a reader header view with a book's metadata: title, collect and download counts, creation
 * date, a file-type icon, and up to three comma-separated tags. initView runs from every
 * constructor and looks up the child views once. bindViewData then writes the book's fields into
 * those views and can be called again for another book.
 */
package com.baidu.wenku.lwreader.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.bdlayout.ui.base.BDReaderNormalViewBase;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.utils.FileTypeUtils;

public class LwReaderHeaderView extends BDReaderNormalViewBase {
    private TextView mTitleView;
    private TextView collectCountView;
    private TextView downloadCountView;
    private TextView createTimeView;
    private TextView tag1View;
    private TextView tag2View;
    private TextView tag3View;
    private View tagLayout;
    private ImageView typeImage;

    public LwReaderHeaderView(Context context) {
        super(context);
        initView();
    }

    public LwReaderHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LwReaderHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.lw_bdreader_header, this);
        mTitleView = findViewById(R.id.header_title);
        collectCountView = findViewById(R.id.collect_count);
        downloadCountView = findViewById(R.id.download_count);
        createTimeView = findViewById(R.id.create_time);
        tag1View = findViewById(R.id.tag1);
        tag2View = findViewById(R.id.tag2);
        tag3View = findViewById(R.id.tag3);
        tagLayout = findViewById(R.id.ll_tag_layout);
        typeImage = findViewById(R.id.iv_type);
    }

    public void bindViewData(final boolean state, final WenkuBook book) {
        // TextUtils.isEmpty treats null and "" alike, so a book without tags hides the whole tag
        // row.
        if (TextUtils.isEmpty(book.mTags)) {
            tagLayout.setVisibility(GONE);
        } else {
            tagLayout.setVisibility(VISIBLE);

            // Each piece fills the next tag view, and the loop stops after the third, so "a,b,c,d"
            // shows a, b and c and drops d. split removes trailing empty pieces, so "a,b," sets
            // only two views. This method only makes tag views visible and never hides them.
            String[] tagArray = book.mTags.split(",");
            for (int i = 0; i < tagArray.length; i++) {
                if (i == 0) {
                    tag1View.setText(tagArray[i]);
                    tag1View.setVisibility(VISIBLE);
                } else if (i == 1) {
                    tag2View.setText(tagArray[i]);
                    tag2View.setVisibility(VISIBLE);
                } else if (i == 2) {
                    tag3View.setText(tagArray[i]);
                    tag3View.setVisibility(VISIBLE);
                    break;
                }
            }
        }

        mTitleView.setText(book.mTitle);

        // The resource string serves as a format pattern, with the count as its single argument;
        // the download line below works the same way.
        String collectStr = String.format(getContext().getString(R.string.lw_title_collect_count), book.mCollectCount);
        collectCountView.setText(collectStr);

        String downloadStr = String.format(getContext().getString(R.string.lw_title_download_count), book.mDownloadCount);
        downloadCountView.setText(downloadStr);

        createTimeView.setText(book.mCreateDate);
        // FileTypeUtils chooses the icon from the book's mType.
        Drawable iconDrawable = FileTypeUtils.getWordOrPdfDrawable(book.mType);
        typeImage.setImageDrawable(iconDrawable);
    }
}
