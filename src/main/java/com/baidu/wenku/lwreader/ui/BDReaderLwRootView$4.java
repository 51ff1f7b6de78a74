/*
 * Builds an image view for one image region of a page and starts loading its picture. run()
 * converts the region rect to a position and display size scaled by the root view's formatScale,
 * and attaches a click listener for modes 0, 2, 3 and 4 when no page animation is running. It then
 * picks a loader: epub books load by zip entry name, gif images go through ImageLoader2, and other
 * images go through the root view's loadImageFor. Every path that gets past the null book check
 * then registers the view for custom events and hands it to postProcessingAddImage.
 */
package com.baidu.wenku.lwreader.ui;

import android.graphics.Rect;

import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.bdlayout.file.ZipEntryReader;
import com.baidu.bdlayout.layout.entity.ReaderConsts;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.wenku.bdreader.book.ImageLoader2;
import com.baidu.wenku.bdreader.ui.base.widget.BDReaderImageView;

public class BDReaderLwRootView$4 implements Runnable {
    public final BDReaderLwRootView rootView;
    public final Rect rect;
    public final int mode;
    public final String imageUrl;
    public final int pageIndex;
    public final boolean gif;
    public final int flags;

    public BDReaderLwRootView$4(BDReaderLwRootView rootView, Rect rect, int mode, String imageUrl, int pageIndex, boolean gif, int flags) {
        this.rootView = rootView;
        this.rect = rect;
        this.mode = mode;
        this.imageUrl = imageUrl;
        this.pageIndex = pageIndex;
        this.gif = gif;
        this.flags = flags;
    }

    public void run() {
        // Load width and height come from the unconverted rect, while position and display size
        // use the converted mapRect.
        int width = this.rect.right - this.rect.left;
        int height = this.rect.bottom - this.rect.top;
        final BDReaderImageView bdreaderImageView = new BDReaderImageView(this.rootView.mContext);
        final Rect mapRect = ScreenUtils2.dip2px(this.rootView.mContext.getApplicationContext(), this.rect, ReaderConsts.getPaddingOffset());
        bdreaderImageView.setScreenIndex(this.rootView.mScreenIndex);
        bdreaderImageView.setImageSize((int)(mapRect.width() * this.rootView.formatScale), (int)(mapRect.height() * this.rootView.formatScale));
        bdreaderImageView.setPosition((int)(mapRect.left * this.rootView.formatScale), (int)(mapRect.top * this.rootView.formatScale));
        if ((this.mode == 0 || this.mode == 2 || this.mode == 3 || this.mode == 4) && !ReaderController2.isAnimating) {
            // Float division, so a zero mapRect height gives Infinity (or NaN if the width is also
            // zero) instead of throwing; for example, 300 by 150 gives 2.0.
            final float widthHeight = mapRect.width() / (float)mapRect.height();
            int toastWidth = width;
            int toastHeight = height;
            // Mode 4 takes 8 off each side of the load size, so 100 by 60 becomes 92 by 52; rects
            // smaller than 8 go negative here.
            if (this.mode == 4) {
                toastWidth -= 8;
                toastHeight -= 8;
            }
            bdreaderImageView.setOnClickListener(new BDReaderLwRootView$4$1(this, widthHeight));
            width = toastWidth;
            height = toastHeight;
        }
        // Returning here drops the new view and its listener without adding it to the root view.
        if (ReaderController2.mWkBook == null) {
            return;
        }
        if (".epub".equals(ReaderController2.mWkBook.mFileExt)) {
            // The epub path passes width and height as they are, without the clamping below.
            BDReaderLwRootView.loadKeyedImageFor(this.rootView, ReaderController2.mWkBook.mLocalPath, ZipEntryReader.getInstance().getFileName(this.imageUrl), bdreaderImageView, width, height);
        }
        else {
            // negative sizes are clamped to 1 before loading
            int loadWidth;
            int loadHeight;
            // For example, width -4 and height 30 load as 1 by 30; a size of exactly 0 is not
            // clamped.
            if (width < 0 || height < 0) {
                loadWidth = width;
                if (width < 0) {
                    loadWidth = 1;
                }
                loadHeight = height;
                if (height < 0) {
                    loadHeight = 1;
                }
            }
            else {
                loadHeight = height;
                loadWidth = width;
            }
            if (this.gif) {
                String path = this.imageUrl;
                if (this.imageUrl.contains("file://")) {
                    // replace removes every occurrence of the scheme text, not just a leading one.
                    path = this.imageUrl.replace("file://", "");
                }
                ImageLoader2.getInstance().loadGif(this.rootView.mContext, path, bdreaderImageView);
            }
            else {
                BDReaderLwRootView.loadImageFor(this.rootView, this.imageUrl, bdreaderImageView, this.mode, loadWidth, loadHeight, this.flags);
            }
        }
        this.rootView.addCustomEventListener(bdreaderImageView, 0);
        this.rootView.postProcessingAddImage(bdreaderImageView, this.mode);
    }
}
