/*
 * Builds and places one image view for a page region when run. The region's raw size sets the size
 * the image is loaded at, while a pixel copy of the region, scaled by formatScale, sets the view's
 * size and position. Views in modes 0, 2, 3 and 4 get a click listener unless a page animation is
 * running. The image then comes from the EPUB archive, from ImageLoader2 or from
 * BDReaderRootView.loadImage. The view is registered and post-processed only when
 * ReaderController2.mWkBook is set.
 */
package com.baidu.wenku.bdreader.ui;

import android.graphics.Rect;

import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.bdlayout.file.ZipEntryReader;
import com.baidu.bdlayout.layout.entity.ReaderConsts;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.wenku.bdreader.book.ImageLoader2;
import com.baidu.wenku.bdreader.theme.manager.ReaderThemeManager;
import com.baidu.wenku.bdreader.ui.base.widget.BDReaderImageView;

public class BDReaderRootView$4 implements Runnable {
    public final BDReaderRootView this$0;
    public final int val$backgroundType;
    public final Rect val$rect;
    public final boolean val$imgUseLoader;
    public final int val$mode;
    public final String val$imageUrl;
    public final int val$base;

    public BDReaderRootView$4(BDReaderRootView this$0, Rect rect, int i, String str, int i2, boolean z, int i3) {
        this.this$0 = this$0;
        this.val$rect = rect;
        this.val$mode = i;
        this.val$imageUrl = str;
        this.val$backgroundType = i2;
        this.val$imgUseLoader = z;
        this.val$base = i3;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Raw rect size, used only as the size the image is loaded at; for example, rect
        // (10,20,110,70) gives 100 x 50.
        int width = this.val$rect.right - this.val$rect.left;
        int height = this.val$rect.bottom - this.val$rect.top;
        BDReaderImageView targetView = new BDReaderImageView(this.this$0.mContext);
        // Padded pixel rect; it drives the on-screen size, the position and the click listener's
        // aspect ratio.
        Rect reSize = ScreenUtils2.dip2px(this.this$0.mContext.getApplicationContext(), this.val$rect, ReaderConsts.getPaddingOffset());
        targetView.setScreenIndex(this.this$0.mScreenIndex);
        if (ReaderFlags.isNightMode && !ReaderController2.isAnimating) {
            targetView.setBackgroundColor(ReaderThemeManager.getInstance().getTextColor2());
        }
        // The casts truncate: a 201-pixel width with formatScale 1.5 gives 301, not 301.5.
        targetView.setImageSize((int) (reSize.width() * this.this$0.formatScale), (int) (reSize.height() * this.this$0.formatScale));
        targetView.setPosition((int) (reSize.left * this.this$0.formatScale), (int) (reSize.top * this.this$0.formatScale));
        int i = this.val$mode;
        if ((i == 0 || i == 2 || i == 3 || i == 4) && !ReaderController2.isAnimating) {
            // For example, a 200 x 100 reSize gives a rate of 2.0.
            float rate = (float) reSize.width() / reSize.height();
            // Mode 4 shrinks only the load size, by 8 each way, so 100 x 50 becomes 92 x 42; the
            // on-screen size set above stays as it is.
            if (this.val$mode == 4) {
                width -= 8;
                height -= 8;
            }
            targetView.setOnClickListener(new BDReaderRootView$4$1(this, rate));
        }
        // Without a book the view is built but is never loaded, registered or post-processed.
        if (ReaderController2.mWkBook == null) {
            return;
        }
        if (".epub".equals(ReaderController2.mWkBook.mFileExt)) {
            BDReaderRootView.loadImageWithKey(this.this$0, ReaderController2.mWkBook.mLocalPath, ZipEntryReader.getInstance().getFileName(this.val$imageUrl), targetView, width, height);
        } else {
            // Only negative sizes are raised to 1; a zero width or height passes through as it is,
            // and EPUB loads skip this clamp.
            if (width < 0 || height < 0) {
                if (width < 0) {
                    width = 1;
                }
                if (height < 0) {
                    height = 1;
                }
            }
            if (this.val$imgUseLoader) {
                String url = this.val$imageUrl;
                if (url.contains("file://")) {
                    url = url.replace("file://", "");
                }
                ImageLoader2.getInstance().loadGif(this.this$0.mContext, url, targetView);
            } else {
                BDReaderRootView.loadImage(this.this$0, this.val$imageUrl, targetView, this.val$mode, width, height, this.val$base);
            }
        }
        // Runs right after the load is started, so the view is registered while its image may
        // still be loading.
        this.this$0.addCustomEventListener(targetView, 0);
        this.this$0.postProcessingAddImage(targetView, this.val$mode);
    }
}
