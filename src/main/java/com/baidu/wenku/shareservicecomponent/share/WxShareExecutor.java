/*
 * Shares web pages, images and files to WeChat through the Tencent open SDK and turns WeChat's
 * reply into outcome reports. shareContent picks an image or webpage request from shareFlag,
 * shareFile sends a file request, and both hand local files over through toShareUri. WeChat's
 * answer arrives as an intent that ShareManager passes to handleResponse, which lets the SDK call
 * onResp; onResp maps the error code to a state, reports it and the success or failure through the
 * ShareManager singleton, and finishes the host Activity. The scene field links the request to the
 * later platform number.
 */
package com.baidu.wenku.shareservicecomponent.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.shareservicecomponent.R;
import com.baidu.wenku.uniformcomponent.utils.ApkFileUtils;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.ImageSaver;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import component.toolkit.utils.toast.WenkuToast;

import java.io.File;
import java.io.IOException;

public class WxShareExecutor extends ShareExecutor implements IWXAPIEventHandler {
   public static Interceptable $ic;
   public transient FieldHolder $fh;
   /**
    * The object given to handleResponse; onResp finishes it when it is an Activity.
    */
   public Object host;
   /**
    * Copied from ShareInfo.shareType by shareContent; onResp and notifyShareResult treat 1 apart
    * from every other value. shareFile sends scene 0 without updating it.
    */
   public int scene = 0;
   public IWXAPI api;

   public WxShareExecutor() {
      Interceptable interceptable = $ic;
      if (interceptable != null) {
         InitContext initContext = TitanRuntime.newInitContext();
         interceptable.invokeUnInit(65536, initContext);
         int flag = initContext.flag;
         if ((flag & 1) != 0) {
            initContext.thisArg = this;
            interceptable.invokeInitBody(65536, initContext);
            return;
         }
      }

      // registerApp runs once here, before any sendReq or handleIntent call on this instance.
      this.api = WXAPIFactory.createWXAPI(ServiceLocator.getInstance().getAppService().getAppContext(), "YOUR_WECHAT_APP_ID", false);
      this.api.registerApp("YOUR_WECHAT_APP_ID");
   }

   @Override
   public void shareContent(int shareNetType, Activity activity) {
      Interceptable interceptable = $ic;
      if (interceptable == null || interceptable.invokeIL(1048576, this, shareNetType, activity) == null) {
         // Without the app installed only a toast is shown; nothing is sent and no outcome is
         // reported.
         if (!this.api.isWXAppInstalled()) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.wx_not_installed);
         } else {
            ShareInfo shareInfo = (ShareInfo)this.data;
            this.scene = shareInfo.shareType;
            SendMessageToWX.Req req;
            // shareFlag 2 selects an image share; any other value sends a webpage card pointing at
            // targetUrl.
            if (2 == shareInfo.shareFlag) {
               req = this.buildImageReq(shareInfo);
            } else {
               req = this.buildWebpageReq(shareInfo);
            }

            LogUtils2.e("WXShareExecutor", "share:type:" + shareInfo.shareFlag);
            this.api.sendReq(req);
         }

      }
   }

   private SendMessageToWX.Req buildWebpageReq(ShareInfo shareInfo) {
      InterceptResult result = null;
      Interceptable interceptable = $ic;
      if (interceptable != null) {
         result = interceptable.invokeL(65537, this, shareInfo);
         if (result != null) {
            return (SendMessageToWX.Req)result.objValue;
         }
      }

      WXWebpageObject webpage = new WXWebpageObject();
      webpage.webpageUrl = shareInfo.targetUrl;
      WXMediaMessage msg = new WXMediaMessage(webpage);
      msg.title = shareInfo.title;
      msg.description = shareInfo.summary;
      Bitmap thumb = null;
      // extraText serves as a local image path for the thumbnail; an empty one selects the bundled
      // icon. If the file cannot be decoded, thumb is null and the card goes without a thumbnail.
      if (TextUtils.isEmpty(shareInfo.extraText)) {
         thumb = BitmapFactory.decodeResource(ServiceLocator.getInstance().getAppService().getAppContext().getResources(), R.drawable.ic_share_yellow);
      } else {
         thumb = BitmapFactory.decodeFile(shareInfo.extraText);
      }

      if (thumb != null) {
         // The thumbnail is forced to 150 by 150 pixels, so non-square sources are stretched.
         Bitmap scaled = Bitmap.createScaledBitmap(thumb, 150, 150, true);
         msg.thumbData = ImageSaver.compressBitmapToBytes(30, scaled);
         thumb.recycle();
      }

      SendMessageToWX.Req req = new SendMessageToWX.Req();
      req.transaction = this.buildTransaction("webpage");
      req.message = msg;
      req.scene = shareInfo.shareType;
      return req;
   }

   /**
    * Builds the image request one of two ways: for shareSource 12 a thumbnail of the whole local
    * image, otherwise a top-region thumbnail decoded at reduced size. The bundled icon stands in
    * when neither yields a bitmap.
    */
   private SendMessageToWX.Req buildImageReq(ShareInfo shareInfo) {
      InterceptResult result = null;
      Interceptable interceptable = $ic;
      if (interceptable != null) {
         result = interceptable.invokeL(65538, this, shareInfo);
         if (result != null) {
            return (SendMessageToWX.Req)result.objValue;
         }
      }

      WXImageObject imgObj = null;
      Bitmap bmp = null;
      Bitmap regionBmp = null;
      if (shareInfo.shareSource == 12) {
         bmp = BitmapFactory.decodeFile(shareInfo.imageLocalPath);
         // extractThumbnail center-crops to a 150 dp square, so its pixel size grows with screen
         // density.
         bmp = ThumbnailUtils.extractThumbnail(bmp, DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 150.0F), DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 150.0F));
         // With a path the image is sent by reference through toShareUri; only an empty path sends
         // the decoded bitmap itself.
         if (!TextUtils.isEmpty(shareInfo.imageLocalPath)) {
            imgObj = new WXImageObject();
            imgObj.setImagePath(this.toShareUri(shareInfo.imageLocalPath));
         } else {
            imgObj = new WXImageObject(bmp);
         }
      } else {
         imgObj = new WXImageObject();
         imgObj.setImagePath(this.toShareUri(shareInfo.imageLocalPath));
         BitmapFactory.Options opts = new BitmapFactory.Options();
         opts.inJustDecodeBounds = true;
         // inJustDecodeBounds fills only outWidth and outHeight, without allocating pixels, for
         // sizing the region below.
         BitmapFactory.decodeFile(shareInfo.imageLocalPath, opts);
         BitmapRegionDecoder decoder = null;

         // Thumbnail from the top region of the image, at most twice as high as wide
         try {
            int thumbwidth = opts.outWidth;
            int thumbheight = opts.outHeight;
            int displayWidth = DeviceInfoUtils.getDisplayWidth(ServiceLocator.getInstance().getAppService().getAppContext());
            // Integer division: a 540 px wide image on a 1080 px display gives 0, which is raised
            // to 1.
            int scaleTimes = thumbwidth / displayWidth;
            if (scaleTimes < 1) {
               scaleTimes = 1;
            } else {
               scaleTimes = ApkFileUtils.nextPowerOfTwo(scaleTimes);
            }

            thumbheight = opts.outHeight;
            // Example: a 1000 by 5000 image is cut to the region 0,0 to 1000,2000; a 1000 by 1500
            // image is kept whole.
            if (opts.outHeight > thumbwidth * 2) {
               thumbheight = thumbwidth * 2;
            }

            decoder = BitmapRegionDecoder.newInstance(shareInfo.imageLocalPath, false);
            opts = new BitmapFactory.Options();
            // Samples by a further factor of 4: with scaleTimes 1, that 1000 by 2000 region
            // decodes to about 250 by 500.
            opts.inSampleSize = scaleTimes * 4;
            opts.inPreferredConfig = Bitmap.Config.ALPHA_8;
            regionBmp = decoder.decodeRegion(new Rect(0, 0, thumbwidth, thumbheight), opts);
         } catch (IOException e) {
            e.printStackTrace();
         } finally {
            // The decoder is released on every path, including success, since the decoded region
            // no longer needs it.
            if (decoder != null) {
               decoder.recycle();
            }
         }
      }

      WXMediaMessage msg = new WXMediaMessage();
      msg.mediaObject = imgObj;
      // On the region path bmp is always null here; on the shareSource 12 path it is null when the
      // file could not be decoded.
      if (bmp == null) {
         bmp = BitmapFactory.decodeResource(ServiceLocator.getInstance().getAppService().getAppContext().getResources(), R.drawable.ic_share_yellow);
      }

      Bitmap thumb;
      // A decoded region is used as is, not rescaled to 150 by 150.
      if (regionBmp == null) {
         thumb = Bitmap.createScaledBitmap(bmp, 150, 150, true);
      } else {
         thumb = regionBmp;
      }

      byte[] thumbData = ImageSaver.compressBitmapToBytes(32, thumb);
      // Thumbnail data over 64 KB falls back to the downsampled default icon
      if (thumbData.length > 65536) {
         // The fallback decodes the bundled icon at half size and lets setThumbImage produce the
         // bytes.
         BitmapFactory.Options options = new BitmapFactory.Options();
         options.inPreferredConfig = Bitmap.Config.ALPHA_8;
         options.inSampleSize = 2;
         Bitmap mThumbBitmap = BitmapFactory.decodeResource(ServiceLocator.getInstance().getAppService().getAppContext().getResources(), R.drawable.ic_share_yellow, options);
         msg.setThumbImage(mThumbBitmap);
      } else {
         msg.thumbData = thumbData;
      }

      // Recycles only bmp; a region thumbnail or a separate scaled copy is left to the garbage
      // collector.
      bmp.recycle();
      SendMessageToWX.Req req = new SendMessageToWX.Req();
      req.transaction = this.buildTransaction("img");
      req.message = msg;
      req.scene = shareInfo.shareType;
      return req;
   }

   /**
    * Sends the file at imageLocalPath as a WeChat file message with the bundled icon as PNG
    * thumbnail; a missing file ends with a toast and no request.
    */
   @Override
   public void shareFile(Activity activity) {
      Interceptable interceptable = $ic;
      if (interceptable == null || interceptable.invokeL(1048580, this, activity) == null) {
         if (!this.api.isWXAppInstalled()) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.wx_not_installed);
         } else {
            ShareInfo shareInfo = (ShareInfo)this.data;
            String filePath = shareInfo.imageLocalPath;
            File file = new File(filePath);
            if (!file.exists()) {
               WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), "分享失败：分享文章不存在");
               return;
            }

            WXFileObject fileObject = new WXFileObject();
            fileObject.setFilePath(this.toShareUri(filePath));
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = fileObject;
            msg.title = shareInfo.title;
            msg.description = shareInfo.summary;
            Bitmap bmp = BitmapFactory.decodeResource(ServiceLocator.getInstance().getAppService().getAppContext().getResources(), R.drawable.ic_share_yellow);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
            msg.thumbData = ApkFileUtils.bitmapToPngBytes(thumbBmp, true);
            bmp.recycle();
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = this.buildTransaction("file");
            req.message = msg;
            // The scene field is not changed here, so onResp reports with the scene of the last
            // shareContent, or 0 for a fresh executor.
            req.scene = 0;
            this.api.sendReq(req);
         }

      }
   }

   /**
    * scene 1 reports platform 0, any other scene platform 1.
    */
   private void notifyShareResult(int sharestate) {
      Interceptable interceptable = $ic;
      if (interceptable == null || interceptable.invokeI(65539, this, sharestate) == null) {
         if (this.scene == 1) {
            ShareManager.getInstance().reportShareResult(sharestate, 0);
         } else {
            ShareManager.getInstance().reportShareResult(sharestate, 1);
         }

      }
   }

   /**
    * host must be stored before handleIntent, since the SDK's call into onResp reads it.
    */
   @Override
   public void handleResponse(Intent intent, Object host) {
      Interceptable interceptable = $ic;
      if (interceptable == null || interceptable.invokeLL(1048577, this, intent, host) == null) {
         this.host = host;
         this.api.handleIntent(intent, this);
      }
   }

   /**
    * Joins the kind and the current time in milliseconds, e.g. "img" at time 1234 gives "img1234";
    * a null kind gives just the time.
    */
   private String buildTransaction(String type) {
      InterceptResult result = null;
      Interceptable interceptable = $ic;
      if (interceptable != null) {
         result = interceptable.invokeL(65540, this, type);
         if (result != null) {
            return (String)result.objValue;
         }
      }

      return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
   }

   /**
    * Requests started by WeChat are ignored.
    */
   @Override
   public void onReq(BaseReq req) {
      Interceptable interceptable = $ic;
      if (interceptable == null || interceptable.invokeL(1048582, this, req) == null) {
      }

   }

   /**
    * errCode 0 reports state 1 and a success, -2 state 3, -4 state 2, and any other code state 0;
    * each non-zero code calls notifyFail when a callback is set.
    */
   @Override
   public void onResp(BaseResp resp) {
      Interceptable interceptable = $ic;
      if (interceptable == null || interceptable.invokeL(1048583, this, resp) == null) {
         LogUtils2.d("WXShareExecutor", "onRespopenid = " + resp.openId);
         // Type 1 is only logged; it still goes through the same error code handling.
         if (resp.getType() == 1) {
            LogUtils2.d("WXShareExecutor", "auth resp received");
         }

         switch (resp.errCode) {
            case -4:
               ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.share_fail);
               this.notifyShareResult(2);
               if (ShareManager.getInstance().getCallback() != null) {
                  ShareManager.getInstance().notifyFail();
               }
               break;
            case -2:
               ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.share_cancel);
               this.notifyShareResult(3);
               if (ShareManager.getInstance().getCallback() != null) {
                  ShareManager.getInstance().notifyFail();
               }
               break;
            case 0:
               ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.share_success);
               this.notifyShareResult(1);
               if (ShareManager.getInstance().getCallback() != null) {
                  // Success passes 1 for scene 1 and 0 otherwise, the reverse of the platform
                  // numbers in notifyShareResult.
                  if (this.scene == 1) {
                     ShareManager.getInstance().onShareSuccess(1);
                  } else {
                     ShareManager.getInstance().onShareSuccess(0);
                  }
               }
               break;
            default:
               this.notifyShareResult(0);
               ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.share_fail);
               if (ShareManager.getInstance().getCallback() != null) {
                  ShareManager.getInstance().notifyFail();
               }
         }

         // The host Activity is finished after every response, whatever the outcome.
         if (this.host != null && this.host instanceof Activity) {
            ((Activity)this.host).finish();
         }

      }
   }

   /**
    * Returns null for a missing file; otherwise the plain path, or a content uri when both the
    * WeChat check and the Android version check pass.
    */
   public String toShareUri(String path) {
      InterceptResult result = null;
      Interceptable interceptable = $ic;
      if (interceptable != null) {
         result = interceptable.invokeL(1048581, this, path);
         if (result != null) {
            return (String)result.objValue;
         }
      }

      File file = new File(path);
      if (!file.exists()) {
         return null;
      } else {
         // Newer WeChat on Android 7+ needs a content uri granted to its package
         if (this.supportsFileUri() && this.isNougatOrLater()) {
            Context context = ServiceLocator.getInstance().getAppService().getAppContext();
            // getUriForFile throws IllegalArgumentException when the file lies outside the paths
            // configured for that provider authority.
            Uri contentUri = FileProvider.getUriForFile(context, "com.baidu.student.fileProvider", file);
            // Read permission is granted to the WeChat package only.
            context.grantUriPermission("com.tencent.mm", contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            path = contentUri.toString();
         }

         return path;
      }
   }

   public boolean supportsFileUri() {
      InterceptResult result = null;
      Interceptable interceptable = $ic;
      if (interceptable != null) {
         result = interceptable.invokeV(1048578, this);
         if (result != null) {
            return result.booleanValue;
         }
      }

      // Compares the API level the installed WeChat reports with a fixed threshold.
      int wxSdkVersion = this.api.getWXAppSupportAPI();
      return wxSdkVersion >= 654314752;
   }

   public boolean isNougatOrLater() {
      InterceptResult result = null;
      Interceptable interceptable = $ic;
      if (interceptable != null) {
         result = interceptable.invokeV(1048579, this);
         if (result != null) {
            return result.booleanValue;
         }
      }

      // Build.VERSION_CODES.N is API level 24.
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
   }
}
