/*
 * Loads a local file into an ImageView. run asks this$0 for a file request with the placeholder,
 * then hands it a FileBitmapViewTarget that wraps the view and this task.
 */
package com.baidu.wenku.imageloadservicecomponent;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.File;

public class LoadFileIntoViewTask implements Runnable {
    public final Context context;
    public final File file;
    public final Drawable placeholder;
    public final ImageView view;
    public final GlideImageLoader this$0;

    public LoadFileIntoViewTask(GlideImageLoader this$0, Context context, File file, Drawable placeholder, ImageView view) {
        this.this$0 = this$0;
        this.context = context;
        this.file = file;
        this.placeholder = placeholder;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            // A fresh FileBitmapViewTarget is built on every run, so the displayed bitmap goes
            // through its null-skipping setResource.
            this.this$0.createFileRequest(this.context, this.file, this.placeholder).into(new FileBitmapViewTarget(this, this.view));
        } catch (Throwable e) {
            // Printing is the only trace of a failure; the caller gets no signal and the view
            // keeps what it showed.
            e.printStackTrace();
        }
    }
}
