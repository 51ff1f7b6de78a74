/*
 * Drives two invite-sharing flows through one singleton. requestInviteData loads invite data and,
 * through InviteDataListener, shows a share popup over a dimmed backdrop and registers a
 * ShareManager callback that later shows a success dialog. shareInviteGift chains two image loads,
 * draws the avatar, user name and invite code onto a template-sized background, saves it to
 * ShareInfo.inviteSharePath and shares that file to the chosen platform. Listener classes reach
 * the private methods through the static bridge methods. mActivity is the activity the success
 * dialog uses.
 */
package com.baidu.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.h5module.manager.InviteGiftConfigManager;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.shareservicecomponent.share.ShareInfo;
import com.baidu.wenku.shareservicecomponent.share.ShareManager;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.bean.XPageConfDataBean;
import com.baidu.wenku.uniformcomponent.utils.ImageSaver;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.usercenter.entity.InviteUserBean;
import com.baidu.wenku.usercenter.invite.InviteUserLoader;

import component.toolkit.utils.CommonFunctionUtils;
import component.toolkit.utils.toast.WenkuToast;

import service.web.R;

public class InviteShare {

    /**
     * Holds the activity from the latest requestInviteData call; ShareStateListener reads it to
     * post the success dialog, and onDestroy nulls it so a closed activity is not kept.
     */
    public Activity mActivity;

    // 供回调类访问本类私有成员
    public static Activity getActivity(InviteShare inviteShare) {
        return inviteShare.mActivity;
    }

    public static void notifyShareResult(InviteShare inviteShare, int from) {
        inviteShare.onShareResult(from);
    }

    public static void showSuccessDialog(InviteShare inviteShare, Activity activity) {
        inviteShare.showInviteSuccessDialog(activity);
    }

    public static void shareInviteBook(InviteShare inviteShare, Activity activity, int shareType, InviteUserBean bean, int from) {
        inviteShare.buildAndShare(activity, shareType, bean, from);
    }

    public static void shareToPlatform(InviteShare inviteShare, Activity activity, String shareType, String name, Bitmap bitmapIcon, Bitmap bitmapBg, String inviteCode) {
        inviteShare.shareToPlatform(activity, shareType, name, bitmapIcon, bitmapBg, inviteCode);
    }

    public static void setBackgroundDimmed(InviteShare inviteShare, Activity activity, boolean isDimmed) {
        inviteShare.setBackgroundDimmed(activity, isDimmed);
    }

    public static void notifyShareFinished(InviteShare inviteShare, int from) {
        inviteShare.onShareFinished(from);
    }

    private InviteShare() {
    }

    /**
     * Holder idiom: INSTANCE is created once, when getInstance first loads this class, under the
     * JVM's class-initialization locking.
     */
    private static class InviteShareHolder {
        public static final InviteShare INSTANCE = new InviteShare();
        public static InviteShare getInstance() {
            return INSTANCE;
        }
    }

    public static InviteShare getInstance() {
        return InviteShareHolder.getInstance();
    }

    public void requestInviteData(Activity activity,int shareType,int from){
        // Stored before the network check, so mActivity is replaced even when the request is
        // skipped with a toast.
        mActivity = activity;
        Context mContext = ServiceLocator.getInstance().getAppService().getAppContext();
        if (!NetworkUtils2.isNetworkAvailable(mContext)) {
            WenkuToast.showShort(activity, "网络不稳定，请稍后再试");
            return;
        }
        InviteUserLoader inviteRequest = new InviteUserLoader();
        inviteRequest.load(new InviteDataListener(this,activity, shareType, from));
    }


    private void buildAndShare(Activity activity, int shareType, InviteUserBean bean,int from) {
        // When mData is null, the popup still opens, with an empty book.
        WenkuBook wenkuBook = new WenkuBook();
        if (bean.mData != null) {
            wenkuBook.mTitle = bean.mData.mTitle;
            String name = ServiceLocator.getInstance().getAccountService().getUserName();
            // The user name is URI-encoded and appended as a query parameter, so a name "a b" adds
            // "&username=a%20b" to whatever query mClickUrl carries.
            wenkuBook.shareUrl = bean.mData.mClickUrl + "&username=" + Uri.encode(name);

            wenkuBook.shareSmallPicUrl = bean.mData.mPicUrl;
            wenkuBook.shareDes = bean.mData.mDesc;
        }

        // The backdrop is chosen by from: 21 uses the reader service mask, and any other value
        // dims the window to 40% alpha. ShareCompleteListener undoes the same choice when the
        // popup closes.
        if(from==21){
            BusinessServiceHub.getInstance().getReaderBookService().showMask(true);
        }else{
            setBackgroundDimmed(activity, true);
        }
        BusinessServiceHub.getInstance().getWenkuBusinessManager().showShareDocPopup(activity, shareType, wenkuBook,new ShareCompleteListener(this, from,activity), true);
        // Registered after the popup is shown; onDestroy and the success dialog's button clear it
        // again.
        registerShareCallback(from);
    }




    private void setBackgroundDimmed(Activity activity,boolean isDimmed){
        if(isDimmed){
            CommonFunctionUtils.changeBackgroundAlpha(activity,0.4f);
        }else{
            CommonFunctionUtils.changeBackgroundAlpha(activity,1.0f);
        }
    }

    // 注册分享结果回调
    private void registerShareCallback(int from) {
        ShareManager.getInstance().setCallback(new ShareStateListener(this,from));
    }


    public void onDestroy(){
        ShareManager.getInstance().clearCallback();
        mActivity = null;
    }

//-------------------------点击分享图片相关-------------------------------

    private void showInviteSuccessDialog(Activity activity){
        // Returns early for a finishing activity, so no dialog is shown on a window that is being
        // torn down.
        if (activity.isFinishing())
            return;
        final MessageDialog src = new MessageDialog(activity);
        src.setMessageText(activity.getString(R.string.invite_success_msg));
        src.hideNegativeBtn();
        src.setPositiveText("知道了");
        // The only button clears the ShareManager callback, which ends the invite share session.
        src.setListener(new DialogClickListener(this));
        src.show();
    }



    public void shareInviteGift(Activity activity,String shareType,String name,String touxiang,String inviteCode){
        // Invite code, name and share type are all required; touxiang is not checked here.
        if(TextUtils.isEmpty(inviteCode)||TextUtils.isEmpty(name)|| TextUtils.isEmpty(shareType)){
            return;
        }
        InviteGiftConfigManager inviteGiftConfigManager= InviteGiftConfigManager.getInstance();
        XPageConfDataBean.InviteGiftPackPopupConfig config=inviteGiftConfigManager.getInviteGiftConfig(ServiceLocator.getInstance().getAppService().getAppContext());
        // Without a gift config there is no background image URL, so nothing is shared.
        if(config==null){
            return;
        }
        // touxiang is loaded as the avatar. InviteGiftLoadListener then loads config.shareimageUrl
        // as the background, and ShareImageLoadListener hands both bitmaps to shareToPlatform.
        GlideImageLoader.getInstance().loadUrlWithContext(activity,touxiang,new InviteGiftLoadListener(this,config,activity,shareType,name,inviteCode));
    }


    private void shareToPlatform(Activity activity,String shareType,String name,Bitmap bitmapIcon,Bitmap bitmapBg,String inviteCode){
        // The composed picture is written to ShareInfo.inviteSharePath, which every platform
        // branch below shares as a local image.
        boolean res=composeShareImage(activity, name,  bitmapIcon, bitmapBg,  inviteCode);
        if(!res){// 拼图失败
            return;
        }
        ShareInfo mShareInfo=new ShareInfo();

        mShareInfo.shareFlag = 2;
        // shareType is matched against localized platform names from string resources. Each branch
        // picks its own target index and fields; an unmatched type composes the image but shares
        // nothing.
        if (shareType.equals(activity.getResources().getString(R.string.pengyouquan))) {
            mShareInfo.imageLocalPath = ShareInfo.inviteSharePath;
            mShareInfo.shareType = 1;
            ShareManager.getInstance().share(0, mShareInfo, activity);
        } else
        if (shareType.equals(activity.getResources().getString(R.string.weixin))) {
            mShareInfo.imageLocalPath = ShareInfo.inviteSharePath;
            mShareInfo.shareType = 0;
            ShareManager.getInstance().share(1, mShareInfo, activity);
        } else
        if (shareType.equals(activity.getResources().getString(R.string.qq))) {
            mShareInfo.title = activity.getString(R.string.sns_new_share_title);
            mShareInfo.shareType = 5;
            mShareInfo.imageLocalPath = ShareInfo.inviteSharePath;
            ShareManager.getInstance().share(3,
                    mShareInfo, activity);
        } else
        if (shareType.equals(activity.getResources().getString(R.string.sina_weibo))) {
            mShareInfo.title = String.format(activity.getString(R.string.sns_new_share_simple_title));
            // Only the Weibo branch sets summary and targetUrl, each to a single space, and it
            // uses the simple title.
            mShareInfo.summary=" ";
            mShareInfo.targetUrl=" ";
            mShareInfo.imageLocalPath = ShareInfo.inviteSharePath;
            ShareManager.getInstance().share(4,
                    mShareInfo, activity);
        } else
        if (shareType.equals(activity.getResources().getString(R.string.qq_kongjian))) {
            mShareInfo.title = activity.getString(R.string.sns_new_share_title);
            mShareInfo.shareType = 5;
            mShareInfo.imageLocalPath = ShareInfo.inviteSharePath;
            ShareManager.getInstance().share(2,
                    mShareInfo, activity);
        }

    }


    /**
     * Returns true only when the template-sized copy is drawn and then saved with result code 0. A
     * null activity, an empty name or code, a null background, or any exception while drawing or
     * saving gives false.
     */
    private boolean composeShareImage(Activity activity, String userName, Bitmap bitmapIcon, Bitmap bitmapBg, String screteCode) {
        if (activity == null) {
            return false;
        }
        if(TextUtils.isEmpty(screteCode)||TextUtils.isEmpty(userName)){
            return false;
        }

        try {

            // Drawing goes onto the scaled copy, never onto bitmapBg itself.
            Bitmap bitmap = scaleToTemplate(activity,bitmapBg);
            if(bitmap==null){
                return false;
            }

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Canvas canvas = new Canvas(bitmap);

            // One paint serves all drawing: 57-pixel bold text, white first for the avatar disc,
            // then dark grey for the text.
            Paint paint = new Paint(Paint.FAKE_BOLD_TEXT_FLAG);

            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setTextSize(57);
            paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            paint.setColor(Color.WHITE);

            // 画头像
            //center
            float centerX = 181;
            // Positions are measured up from the bottom edge in template pixels; for a
            // 1920-pixel-tall picture the avatar centre is at (181, 814).
            float centerY = height -1014-92;
            float radius = 92;
            // The white disc of radius 92 reaches 2 pixels past the middle of each side of the
            // 180-pixel avatar square drawn over it.
            canvas.drawCircle(centerX, centerY, radius, paint);

            Rect src = new Rect();

            int avatarSize = 90;

            src.set(0, 0, bitmapIcon.getWidth(), bitmapIcon.getHeight());
            // The whole avatar is scaled into this square whatever its aspect ratio; with centre
            // (181, 814) the square runs from (91, 724) to (271, 904).
            Rect dst = new Rect((int) centerX - avatarSize, (int) centerY - avatarSize,
                    (int) centerX + avatarSize, (int) centerY + avatarSize);
            canvas.drawBitmap(bitmapIcon, src, dst, paint);

            paint.setColor(Color.parseColor("#343434"));
            int h1 = canvas.getHeight() ;
            // Each drawText y is a text baseline offset up from the bottom; with a height of 1920
            // the three lines sit at 900, 993 and 1249.
            canvas.drawText("我是" + userName, 304, h1 - 1020, paint);

            int h2 = canvas.getHeight();
            canvas.drawText("邀请你一起领福利", 484, h2 - 927, paint);

            int h3 = canvas.getHeight();
            canvas.drawText(screteCode, 600, h3 - 671, paint);


            int res=ImageSaver.saveBitmapAsImage(bitmap,ShareInfo.inviteSharePath,75,false);

            if(res!=0){
                return false;
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns a copy of bitmap resized to the pixel size of the invite_friend_share drawable, or
     * null for null input. Width and height scale separately, so the aspect ratio is not kept.
     */
    public Bitmap scaleToTemplate(Context context,Bitmap bitmap){
        if(bitmap==null){
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the drawable's bounds are decoded, and inScaled false keeps its raw pixel size
        // rather than a density-scaled one.
        options.inJustDecodeBounds = true;
        options.inScaled = false;
        BitmapFactory.decodeResource(context.getResources(), R.drawable.invite_friend_share, options);

        Bitmap myBitmap1 = bitmap.copy( Bitmap.Config.ARGB_8888 , true);

        int newWidth = options.outWidth;
        int newHeight = options.outHeight;

        int width = myBitmap1.getWidth();
        int height = myBitmap1.getHeight();
        // Example: a 540 by 960 background and a 1080 by 1920 template give factors of 2.0 and
        // 2.0, while a 1080 by 1080 background gets 1.0 and about 1.78.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        return Bitmap.createBitmap(myBitmap1, 0, 0, width,
                height, matrix, true);
    }

//-------------------------回调函数-------------------------------

    private void onShareResult(int from) {
    }


    private void onShareFinished(int from) {
    }


}
