// Stand-in for the passport sign-in SDK (com.baidu.sapi2): no passport server is reached.
// The account centre as a plain local page: the signed-in account's avatar, name and uid, and a
// button to change the avatar. The picked picture goes to the app's ImageCropCallback, the crop
// page's result comes back through the app's ActivityResultCallback, and the cropped picture is
// shown as the avatar (it is kept on this page only: there is no server to upload it to). Social
// binding and real-name checks are not offered.
package com.baidu.sapi2.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.AccountCenterCallback;
import com.baidu.sapi2.callback.ActivityResultCallback;
import com.baidu.sapi2.callback.ImageCropCallback;
import com.baidu.sapi2.result.AccountCenterResult;

public class AccountCenterActivity extends Activity {
    public static final int REQUEST_PICK_IMAGE = 1001;
    private static final int AVATAR_SIZE = 160;

    private ImageView avatarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SapiAccount account = SapiAccountManager.getInstance().getSession();
        if (account == null) {
            finish();
            return;
        }
        int pad = dp(16);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(this);
        title.setText("账号管理");
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        layout.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        avatarView = new ImageView(this);
        avatarView.setBackgroundColor(Color.LTGRAY);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(dp(80), dp(80));
        avatarParams.topMargin = dp(24);
        layout.addView(avatarView, avatarParams);

        TextView nameView = new TextView(this);
        nameView.setText(account.displayname);
        nameView.setTextColor(Color.BLACK);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameParams.topMargin = dp(12);
        layout.addView(nameView, nameParams);

        TextView uidView = new TextView(this);
        uidView.setText("UID " + account.uid);
        uidView.setTextColor(Color.DKGRAY);
        layout.addView(uidView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button avatarButton = new Button(this);
        avatarButton.setText("更换头像");
        avatarButton.setTextColor(Color.WHITE);
        avatarButton.setBackgroundColor(Color.rgb(0x1F, 0x6F, 0xEB));
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44));
        buttonParams.topMargin = dp(24);
        layout.addView(avatarButton, buttonParams);
        avatarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, REQUEST_PICK_IMAGE);
            }
        });
        setContentView(layout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE) {
            ImageCropCallback cropCallback = PassportSDK.getInstance().getImageCropCallback();
            if (resultCode == RESULT_OK && data != null && data.getData() != null && cropCallback != null) {
                cropCallback.onImageCrop(this, data.getData(), AVATAR_SIZE, AVATAR_SIZE, new ImageCropCallback.ImageCropResult() {
                    @Override
                    public void onImageResult(String imageBase64) {
                        showAvatar(imageBase64);
                    }
                });
            }
            return;
        }
        ActivityResultCallback resultCallback = PassportSDK.getInstance().getActivityResultCallback();
        if (resultCallback != null) {
            resultCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showAvatar(String imageBase64) {
        if (imageBase64 == null) {
            return;
        }
        byte[] bytes = Base64.decode(imageBase64, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap != null) {
            avatarView.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AccountCenterCallback callback = PassportSDK.getInstance().getAccountCenterCallback();
        if (callback != null) {
            AccountCenterResult result = new AccountCenterResult();
            result.setResultCode(0);
            callback.onFinish(result);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
