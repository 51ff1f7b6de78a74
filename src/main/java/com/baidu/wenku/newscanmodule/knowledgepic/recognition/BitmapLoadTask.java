/*
 * Loads an image file, fits and pads it to the presenter's screen width and the given window
 * height, and shows a copy in the view through PreviewUiTask. It then sends a compressed version
 * into the presenter's bitmap recognition. KnowledgePicPresenter.recognizeFile creates it and
 * hands it to TaskExecutor2.executeTask. A missing file, a null decode or any thrown error ends
 * the task silently, with no view callback.
 */
package com.baidu.wenku.newscanmodule.knowledgepic.recognition;

import android.graphics.Bitmap;

import com.baidu.wenku.newscanmodule.image.BitmapUtils;
import com.baidu.wenku.newscanmodule.thread.ThreadHelper;

import java.io.File;

public class BitmapLoadTask implements Runnable {
    public final KnowledgePicPresenter presenter;
    public final String imagePath;
    public final int windowHeight;

    public BitmapLoadTask(KnowledgePicPresenter knowledgePicPresenter, String str, int i) {
        this.presenter = knowledgePicPresenter;
        this.imagePath = str;
        this.windowHeight = i;
    }

    @Override // java.lang.Runnable
    public void run() {
        Bitmap bitmapWithLimit;
        try {
            // When the file is absent or the decode with limit 1024 returns null, nothing is shown
            // and no recognition starts.
            if (new File(this.imagePath).exists() && (bitmapWithLimit = BitmapUtils.loadBitmapWithLimit(this.imagePath, 1024)) != null) {
                Bitmap fitAndPad = BitmapUtils.fitAndPad(bitmapWithLimit, KnowledgePicPresenter.getScreenWidth(this.presenter), this.windowHeight);
                // The preview receives the result of copyBitmap, while fitAndPad itself goes on to
                // compression.
                Bitmap copyBitmap = BitmapUtils.copyBitmap(fitAndPad);
                ThreadHelper.runTaskOnUiThread(new PreviewUiTask(this, copyBitmap, copyBitmap.getWidth(), copyBitmap.getHeight()));
                // The smaller copy is the one sent for recognition
                Bitmap compressBitmap = BitmapUtils.compressBitmap(fitAndPad, 680, 300.0d);
                // The mode 2 given here rides in the callback to the text search; recognizeBitmap
                // passes its own 2 to the client.
                this.presenter.recognizeBitmap(2, compressBitmap, compressBitmap.getWidth(), compressBitmap.getHeight());
            }
        } catch (Throwable unused) {
        }
    }
}
