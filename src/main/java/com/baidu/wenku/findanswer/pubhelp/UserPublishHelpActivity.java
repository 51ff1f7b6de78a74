/*
 * Form screen that collects a barcode, name, grade, course, version and an image, checks them and
 * sends them as a help request through PublishPresenter. An image path can come with the launching
 * or a new intent. A barcode can arrive later as event 73 from EventDispatcher, whose handler is
 * registered in initViews and removed in onDestroy. Submitting disables the button until the
 * presenter calls loadFail or loadSuccess. After a success, a dialog offers to turn on push
 * notifications while the stored first_open_push_key flag is unset; otherwise the screen closes.
 */
package com.baidu.wenku.findanswer.pubhelp;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.pubhelp.ui.UserPubItemImageView;
import com.baidu.wenku.findanswer.pubhelp.ui.UserPubItemView;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.pushservicecomponent.manager.PushManager2;
import com.baidu.wenku.pushservicecomponent.manager.PushManager3;

import component.toolkit.utils.toast.WenkuToast;

public class UserPublishHelpActivity extends BaseActivity implements View.OnClickListener, EventHandler, PublishCallback {

    public View backView;
    public TextView submitButton;

    /**
     * Image path from the intent extra; null when the screen was opened without one.
     */
    public String imagePath;

    public UserPubItemView isbnItem;
    public UserPubItemView answerNameItem;
    public UserPubItemView gradeItem;
    public UserPubItemView courseItem;
    public UserPubItemView versionItem;
    public UserPubItemImageView imageItem;

    /**
     * Created in initViews with this activity as its callback, so submitPublish depends on
     * initViews having run.
     */
    public PublishPresenter publishPresenter;

    /**
     * 进入用户发布求助页面
     *
     * @param context 上下文
     */
    public static void start(Activity context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, UserPublishHelpActivity.class);
        context.startActivity(intent);
    }


    /**
     * 进入用户发布求助页面带图片路径
     *
     * @param context   上下文
     * @param imagePath 图片路径
     */
    public static void start(Activity context, String imagePath) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, UserPublishHelpActivity.class);
        // The key must match the one read in getExtraData and onNewIntent.
        intent.putExtra("image_real_path", imagePath);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_user_publish_help_page;
    }

    @Override
    public void getExtraData(Intent intent) {
        super.getExtraData(intent);
        imagePath = intent.getStringExtra("image_real_path");
        // The null check covers calls made before initViews has bound imageItem. In that case only
        // imagePath is stored, and initViews shows it.
        if (imageItem != null) {
            imageItem.showImage(imagePath);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent without the extra sets imagePath to null and passes null to showImage.
        imagePath = intent.getStringExtra("image_real_path");
        if (imageItem != null) {
            imageItem.showImage(imagePath);
        }
    }

    @Override
    public void initViews() {
        backView = this.findViewById(R.id.view_back);
        submitButton = (TextView) findViewById(R.id.pub_submit_btn);
        isbnItem = (UserPubItemView) findViewById(R.id.pub_isbn_layout);
        answerNameItem = (UserPubItemView) findViewById(R.id.pub_answername_layout);
        gradeItem = (UserPubItemView) findViewById(R.id.pub_grade_layout);
        courseItem = (UserPubItemView) findViewById(R.id.pub_course_layout);
        versionItem = (UserPubItemView) findViewById(R.id.pub_version_layout);
        imageItem = (UserPubItemImageView) findViewById(R.id.pub_image_layout);
        // getExtraData ran before imageItem was bound: show the picture the page was opened with
        if (!TextUtils.isEmpty(imagePath)) {
            imageItem.showImage(imagePath);
        }

        // Limits the barcode field to numeric input.
        isbnItem.setinputType(InputType.TYPE_CLASS_NUMBER);
        backView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        ViewClickUtils.setPressedAlpha(submitButton);

        publishPresenter = new PublishPresenter(this);

        // 消息分发
        EventDispatcher.getInstance().addEventHandler(73, this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Removes the handler registered in initViews so that the dispatcher no longer calls this
        // screen after it is destroyed.
        EventDispatcher.getInstance().removeEventHandler(73, this);
        super.onDestroy();
    }

    @Override
    public void onEvent(Event event) {
        // 73: 扫码结果事件，数据为条形码
        if (event.getType() == 73) {
            // Only a String payload fills the barcode field; other data is ignored.
            if (event.getData() != null && event.getData() instanceof String) {
                String answerCode = (String) event.getData();
                // Overwrites anything already typed into the barcode field.
                isbnItem.setText(answerCode);
                LogUtils2.d("scanAnswer", "----------答案反馈code:" + answerCode);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.view_back) {
            super.finish();
            ActivityStack.getInstance().finishActivity(this);
            overridePendingTransition(R.anim.none, R.anim.slide_out_right);

        } else if (vId == R.id.pub_submit_btn) {
            // Ignores a second quick tap so that one form is not sent twice.
            if (ViewClickUtils.isFastClickShort()) {
                return;
            }
            submitPublish();
        }
    }

    /**
     * 提交发布
     */
    private void submitPublish() {
        // Checks run in order and stop at the first failure: network, barcode, name, then image.
        // Each failure shows a toast and sends nothing.
        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.network_unable);
            return;
        }

        if (!isbnItem.isEnterValidISBN()) {
            WenkuToast.showLong("输入的条形码有误");
            return;
        }

        if (!answerNameItem.isEnterValidBookName()) {
            WenkuToast.showLong("请填完必填信息后再提交");
            return;
        }

        // An empty encoded image counts as missing, so an image is required.
        if (TextUtils.isEmpty(imageItem.getByteWithImage())) {
            WenkuToast.showLong("请填完必填信息后再提交");
            return;
        }

        // Stays disabled until loadFail or loadSuccess, which blocks a second request while one is
        // pending.
        submitButton.setEnabled(false);
        submitButton.setText("正在发布，请稍候....");

        // Stores the values on the presenter's inherited fields; submitRequest then copies them
        // into the request.
        publishPresenter
                .setIsbn(isbnItem.getEditContentStr())
                .setAnswerName(answerNameItem.getEditContentStr())
                .setGrade(gradeItem.getEditContentStr())
                .setCourse(courseItem.getEditContentStr())
                .setVersion(versionItem.getEditContentStr())
                .setImage(imageItem.getByteWithImage());
        publishPresenter.submitRequest();

    }

    /**
     * 提交失败
     */
    @Override
    public void loadFail(int errorNo) {
        // 提交失败
        submitButton.setEnabled(true);
        // Restores the button so the user can correct the form and send it again.
        submitButton.setText("确认提交");
        // 995 is the reply's status.code and gets a barcode message. Every other code, including
        // -1 for a transport or parse failure, gets the generic message.
        if (errorNo == 995) {
            WenkuToast.showLong("亲，你输入的条形码有误呢");
        } else {
            WenkuToast.showLong("发布失败，请重新操作");
        }
    }

    /**
     * 提交成功
     */
    @Override
    public void loadSuccess() {
        // The button is enabled again, but its text now says publishing is finished.
        submitButton.setEnabled(true);
        submitButton.setText("发布完成");
        WenkuToast.showLong("提交成功，答案找到后会及时通知您");

        // A flag that was never stored reads as false, so the dialog appears.
        boolean isFirstOpenPush = SharedPreferenceCache.getInstance(UserPublishHelpActivity.this.getApplicationContext()).getBoolean("first_open_push_key", false);
        if (!isFirstOpenPush) {
            showOpenPushDialog();
        } else {
            finish();
            overridePendingTransition(0, R.anim.fade_out_long);
        }
    }

    /**
     * 推送开关提示
     */
    private void showOpenPushDialog() {
        // The flag is stored before the dialog is shown, so later successes skip it whichever
        // button is pressed.
        SharedPreferenceCache.getInstance(UserPublishHelpActivity.this.getApplicationContext()).applyBoolean("first_open_push_key", true);
        MessageDialog dialog = new MessageDialog(UserPublishHelpActivity.this);
        dialog.setMessageText("你尚未开启通知，开通通知将会及时收到答案哦", "取消", "立即开启");
        dialog.setListener(new MessageDialog.NegativeClickListener() {
            @Override
            public void onNegativeClick() {
                // 推迟开启
                finish();
                // Both buttons close the screen with the same fade-out.
                overridePendingTransition(0, R.anim.fade_out_long);
            }

            @Override
            public void onPositiveClick() {
                // 打开推送开关
                SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).commitBoolean("push_switch", true);
                try {
                    // When startPush2 returns false, the push client is initialised instead. Any
                    // Throwable is caught so that the screen still closes.
                    if (!PushManager3.getInstance().startPush2()) {
                        PushManager3.getInstance().init(UserPublishHelpActivity.this.getApplicationContext());
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Opens the system notification settings only when notifications are off for the
                // app.
                if (!PushManager2.isNotificationEnabled(UserPublishHelpActivity.this.getApplicationContext())) {
                    PushManager2.openNotificationSettings(UserPublishHelpActivity.this.getApplicationContext());
                }
                // This toast shows whatever the push calls or the settings step did.
                WenkuToast.showLong("开启通知成功");
                finish();
                overridePendingTransition(0, R.anim.fade_out_long);
            }
        });
        dialog.show();

    }

}
