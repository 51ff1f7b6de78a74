/*
 * Runnable that ImageCoverResponseCallback.onFailure posts through TaskExecutor2.runTaskOnUiThread
 * to report a failed image-cover request, with the error text as the exception message.
 */
package com.baidu.questionquery.model;

class ImageCoverFailRunnable implements Runnable {

    final ImageCoverResponseCallback owner;
    final String response;

    ImageCoverFailRunnable(ImageCoverResponseCallback owner, String response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        // The callback can be null here, because loadImageCover passes it on without checking.
        if (owner.callback != null) {
            owner.callback.onImageCoverWordFail(new Exception(response));
        }
    }
}
