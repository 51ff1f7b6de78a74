/*
 * Image-load callback for the ad image. Once the final image is set in half mode, it resizes the
 * image view so the picture spans the stored screen width at its own aspect ratio; failures only
 * go to the base listener.
 */
package com.baidu.searchbox.video.videoplayer.ui;

import android.graphics.drawable.Animatable;
import android.view.ViewGroup;

import com.baidu.searchbox.video.videoplayer.invoker.InvokerUtils;
import com.facebook.imagepipeline.image.ImageInfo;

public class BdVideoPlayADView$2 extends InvokerUtils.GetPrefetchBitmapListener {
   public final BdVideoPlayADView adView;

   public BdVideoPlayADView$2(BdVideoPlayADView view) {
      this.adView = view;
   }

   @Override
   public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
      super.onFinalImageSet(id, imageInfo, anim);
      if(BdVideoPlayADView.isHalfMode(this.adView) && imageInfo != null) {
         int width = imageInfo.getWidth();
         // Example: a 640x360 image with a width of 1080 gives 360 * 1080 / 640 = 607.5, truncated
         // to 607 px.
         int height = (int)((float)imageInfo.getHeight() * ((float)BdVideoPlayADView.getScreenWidth(this.adView) / (float)width));
         ViewGroup.LayoutParams params = BdVideoPlayADView.getAdImage(this.adView).getLayoutParams();
         params.height = height;
         BdVideoPlayADView.getAdImage(this.adView).setLayoutParams(params);
      }

   }

   @Override
   public void onFailure(String id, Throwable throwable) {
      super.onFailure(id, throwable);
   }
}
