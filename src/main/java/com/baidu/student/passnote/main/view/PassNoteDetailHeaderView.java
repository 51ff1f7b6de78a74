/*
 * Shows the header of a question detail screen. The constructor inflates the layout once.
 * setHeaderQuestion copies one question's author, time, text, picture and VIP state into those
 * views, and setReplyNumTextBar then switches between an answer-count bar and an empty-answer
 * placeholder. Tapping the question picture builds a PassNoteDetailPicView and posts it onto the
 * hosting Activity's decor view as a full-screen overlay. The placeholder text picked in
 * setHeaderQuestion can be replaced later through setEmptyViewTitle, and both entry points read
 * mContext, so they only work once construction has finished.
 */
package com.baidu.student.passnote.main.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.student.passnote.R;
import com.baidu.student.passnote.main.PassNoteHelper;
import com.baidu.student.passnote.main.detail.model.entity.PassNoteDetailQuestionEntity;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.ui.widget.RoundImageView;

/**
 * 不挂科 - 作业详情Header
 * */
public class PassNoteDetailHeaderView extends FrameLayout {
    /**
     * Holds the constructor's context and is used for string lookups, image loads, the VIP link
     * and the Activity check in showViewInActivity. It is assigned after initView, which is why
     * initView takes the context as a parameter instead.
     */
    private Context mContext;

    /** header的提问区Layout  */
    private RelativeLayout questionRootLayout;

    /** 该问题下无回答的空占位  */
    private RelativeLayout emptyViewLayout;
    /** 无回答空占位区，Text  */
    private WKTextView emptyViewText;
    /** 上下两个线  */
    private View divideLine, divideLineForEmpty;
    /** 回答数量  */
    private WKTextView replyNumText;

    private PassNoteAvatarView  avatarView;     // 用户头像
    private ImageView vipIcon;        // vip，“不挂科”会员显示
    private WKTextView userNameText;        // 用户名
    private WKTextView timeText;        // 提问时间
    private WKTextView contentText;     // 提问内容文本
    private RoundImageView contentImage;    // 提问内容图片

    /** 图片放大显示 */
    private PassNoteDetailPicView picView;

    /**
     * True only when the question's isSelf flag equals 1, and its only effect is choosing which
     * empty-placeholder text to show.
     */
    private boolean isSelf;

    public PassNoteDetailHeaderView(Context context) {
        this(context, null);
    }

    public PassNoteDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors funnel here, so every instance inflates and binds its children
     * before any setter can run.
     */
    public PassNoteDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        mContext = context;
    }

    private void initView(Context context) {
        // Inflating with this as the root attaches the layout's children under this FrameLayout,
        // which lets the findViewById calls below locate them.
        inflate(context, R.layout.layout_pass_note_detail_header_view, this);

        questionRootLayout = (RelativeLayout) findViewById(R.id.pass_note_detail_question_root);
        emptyViewLayout = (RelativeLayout) findViewById(R.id.passnote_empty_view_rl);
        emptyViewText = (WKTextView) findViewById(R.id.passnote_empty_view_tv);
        divideLine = findViewById(R.id.pass_note_detail_divide_line);
        divideLineForEmpty = findViewById(R.id.pass_note_detail_divide_line_for_empty);
        replyNumText = (WKTextView) findViewById(R.id.passnote_detail_question_reply_num_tv);

        avatarView = (PassNoteAvatarView) findViewById(R.id.passnote_question_card_avatar);
        vipIcon = (ImageView) findViewById(R.id.passnote_question_card_vip);
        userNameText = (WKTextView) findViewById(R.id.passnote_question_card_user_name);
        timeText = (WKTextView) findViewById(R.id.passnote_question_card_time);
        contentText = (WKTextView) findViewById(R.id.passnote_question_card_content);
        contentImage = (RoundImageView) findViewById(R.id.passnote_question_card_content_iv);
    }

    /**
     * A null entity returns at once and leaves every view as it was. A flag value of 1 picks the
     * self text, and any other value picks the text for another user's question.
     */
    public void setHeaderQuestion(final PassNoteDetailQuestionEntity entity) {
        if (entity == null) {return;}
        final PassNoteDetailQuestionEntity.QuestionBean mQuestion = entity.mQuestion;

        isSelf = (mQuestion.isSelf == 1);
        if (isSelf) {
            emptyViewText.setText(mContext.getString(R.string.pass_note_detail_reply_list_empty_title_self));
        } else {
            emptyViewText.setText(mContext.getString(R.string.pass_note_detail_reply_list_empty_title_other));
        }

        userNameText.setText(mQuestion.uname);
        timeText.setText(mQuestion.createDate);
        contentText.setText(mQuestion.content);

        // The listener captures mQuestion at bind time. Each tap builds a new viewer and hands it
        // the thumbnail's current drawable, the picture URL and the raw size string.
        contentImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                picView = new PassNoteDetailPicView(mContext);
                picView.showPicView(contentImage.getDrawable(), mQuestion.pic, mQuestion.picSize);
                showViewInActivity(picView, picView.getLayoutParamsInContentView());
            }
        });

        // A non-empty picture URL makes the image visible and loads it, while an empty one sets it
        // to GONE so it takes no space and cannot be tapped.
        if (!mQuestion.pic.isEmpty()) {
            loadQuestionPic(mQuestion);
        } else {
            contentImage.setVisibility(GONE);
        }

        // 用户头像
        GlideImageLoader.getInstance().loadImageWithResPlaceholder(mContext, mQuestion.avatar, R.drawable.ic_head,
                avatarView.getAvatarImageView());
        // Each branch sets the icon's visibility, the avatar gadget and the name color together,
        // so rebinding the header with a different question leaves no stale VIP styling behind.
        if (mQuestion.isVip == 1) {
            vipIcon.setVisibility(VISIBLE);
            vipIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cashier URL gets a vipPaySource query parameter appended and opens in a
                    // preview page titled with the membership name.
                    String url = ApiUrls.Urls.vipCashierUrl + "?vipPaySource=1307";
                    BusinessServiceHub.getInstance().getWenkuRouter().openPreview(mContext,
                            "不挂科会员", false, url, false);
                }
            });

            avatarView.showGadget();
            userNameText.setTextColor(Color.parseColor("#D8B879"));
        } else {
            vipIcon.setVisibility(GONE);
            avatarView.hideGadget();
            userNameText.setTextColor(Color.parseColor("#000000"));
        }
    }

    /** 加载提问中的图片 */
    private void loadQuestionPic(PassNoteDetailQuestionEntity.QuestionBean mQuestion) {
        contentImage.setVisibility(VISIBLE);
        // adjustImageLayout sizes the image view from the picSize string and returns a ratio. The
        // loader then receives that ratio together with contentText and the same size string.
        float ratio = PassNoteHelper.adjustImageLayout(contentImage, mQuestion.picSize);
        GlideImageLoader.getInstance().loadImageWithTextOverlay(mContext, mQuestion.pic,
                R.drawable.course_default_bg, contentImage, ratio, contentText, mQuestion.picSize);
    }

    /**
     * showEmptyView and showNormal toggle the same four views in opposite directions, so exactly
     * one divider is visible alongside either the placeholder or the answer count.
     */
    public void showEmptyView() {
        divideLine.setVisibility(GONE);     // 公用divider隐藏
        replyNumText.setVisibility(GONE);       // 回答数量隐藏

        divideLineForEmpty.setVisibility(VISIBLE);      // empty用的divider显示
        emptyViewLayout.setVisibility(VISIBLE);     // empty的View显示
    }

    public void setEmptyViewTitle(String title) {
        emptyViewText.setText(title);
    }

    public void showNormal() {
        divideLine.setVisibility(VISIBLE);
        replyNumText.setVisibility(VISIBLE);

        divideLineForEmpty.setVisibility(GONE);
        emptyViewLayout.setVisibility(GONE);
    }

    /**
     * Only zero counts as empty. Any other value, negative included, shows the count bar; for
     * example, 12 is formatted into the reply-count string resource as its argument.
     */
    public void setReplyNumTextBar(long replyNum) {
        if (replyNum == 0) {
            // 空数据
            showEmptyView();
        } else {
            // 显示回答数量
            showNormal();
            replyNumText.setText(mContext.getString(R.string.pass_note_detail_reply_list_num,replyNum));
        }
    }

    /**
     * 将图片放大显示view添加到Activity的DecorView上，先从原父View中移除
     *
     * @param view   picView
     * @param params 布局参数
     */
    private void showViewInActivity(final View view, final FrameLayout.LayoutParams params) {
        // For a context that is not an Activity nothing is attached, so the tap has no visible
        // effect.
        if (mContext instanceof Activity) {
            final Activity activity = (Activity) mContext;
            // Posting to the decor view runs the attach on a later pass of the UI thread's message
            // loop rather than inside the click callback.
            activity.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    // addView rejects a child that already has a parent, so any existing parent is
                    // detached first.
                    ViewGroup oldParent = (ViewGroup) view.getParent();
                    if (null != oldParent) {
                        oldParent.removeView(view);
                    }

                    // The decor view is treated as a FrameLayout to match the FrameLayout params
                    // from the viewer. Added last, the viewer draws above the activity content.
                    final FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
                    if (null != decorView) {
                        decorView.addView(view, params);
                    }
                }
            });
        }
    }
}
