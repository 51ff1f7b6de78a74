/*
 * A Runnable that deletes the file at the given path if it exists; ImageUtils.deleteCachedImage
 * queues it.
 */
package com.baidu.wenku.findanswer.upload.util;

import java.io.File;

public final class DeleteImageTask implements Runnable {

    public final String imagePath;

    public DeleteImageTask(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        File file = new File(imagePath);
        if (file.exists()) {
            file.delete();
        }
    }
}
