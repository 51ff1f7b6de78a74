/*
 * Shows one hot comment over the video player: an author avatar, comment text cut to a
 * configurable character count, an optional action button and a close icon. The constructor
 * inflates the layout, wires the clicks and reads the character limit from preferences once;
 * update() then fills the views from a HotComment. A tap on the text or avatar hides the view and
 * calls the registered CommentClickListener. The close icon hides it, posts a CommentHideEvent and
 * sets HotCommentLimiter.closed. showWithAnim and hideWithAnim slide and fade the inner container,
 * and a static flag records across all instances whether a comment has been shown.
 */
package com.baidu.searchbox.video.videoplayer.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.android.app.event.EventBus;
import com.baidu.searchbox.video.videoplayer.VideoPlayerConfig;
import com.baidu.searchbox.video.videoplayer.event.CommentHideEvent;
import com.baidu.searchbox.video.videoplayer.invoker.InvokerUtils;
import com.baidu.searchbox.video.videoplayer.model.HotComment;
import com.baidu.searchbox.video.videoplayer.utils.ConfigPreferences;
import com.baidu.searchbox.video.videoplayer.utils.HotCommentLimiter;
import com.baidu.searchbox.videoplayer.R;
import com.baidu.searchbox.widget.touch.TouchAreaExpander;
import com.baidu.spswitch.emotion.EmotionLoader;
import com.baidu.spswitch.emotion.EmotionType;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

public class HotCommentView extends FrameLayout implements View.OnClickListener {
    public SimpleDraweeView authorAvatar;
    public Button actionButton;
    public TextView commentText;
    public ImageView mClose;
    public LinearLayout mContainer;
    public CommentClickListener mClickCommentListener;
    /**
     * Maximum number of characters of comment text to show; a value of zero or less turns off both
     * the max-ems setting and the truncation in update().
     */
    public int wordLimit;
    /**
     * Vertical slide offset in pixels for both animations, computed once for the class from 24dp:
     * entry starts this far below rest, exit ends this far above it.
     */
    public static int slideDistance = InvokerUtils.dp2px(24.0f);
    public static boolean sHasShowComment = false;

    public HotCommentView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View root = LayoutInflater.from(context)
                .inflate(R.layout.hot_comment, this);
        mContainer = (LinearLayout) root.findViewById(R.id.hot_comment_container);
        authorAvatar = (SimpleDraweeView) root.findViewById(R.id.author_image);
        commentText = (TextView) root.findViewById(R.id.hot_comment_text);
        actionButton = (Button) root.findViewById(R.id.hot_comment_btn);
        mClose = (ImageView) root.findViewById(R.id.hot_comment_close);

        commentText.setOnClickListener(this);
        authorAvatar.setOnClickListener(this);
        mClose.setOnClickListener(this);

        // 扩大可点击区域
        int touchSize = getResources().getDimensionPixelSize(R.dimen.moremenu_btn_expand_touch_size);
        TouchAreaExpander.expandTouchArea(this, commentText, touchSize);
        TouchAreaExpander.expandTouchArea(this, authorAvatar, touchSize);
        TouchAreaExpander.expandTouchArea(this, mClose, touchSize);
        // Runs after the views are looked up because it calls setMaxEms on commentText.
        loadWordLimit();
    }

    private void loadWordLimit() {
        wordLimit = 15;
        try {
            // If the stored string is not an integer, parseInt throws before the assignment, so
            // the default of 15 stays.
            wordLimit = Integer.parseInt(ConfigPreferences.getPreferences()
                    .getString("word_limit",
                            String.valueOf(wordLimit)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (wordLimit > 0) {
            commentText.setMaxEms(wordLimit);
        }
    }

    public void update(HotComment hotComment) {
        if (hotComment == null) { return; }

        SpannableString spannableString = EmotionLoader.getInstance().parseEmotion(
                EmotionType.EMOTION_CLASSIC_TYPE, getContext(), hotComment.text, commentText);
        CharSequence commentDisplay = spannableString;
        // Keeps only the first wordLimit characters of the parsed text. With a limit of 15, a
        // 20-character comment shows characters 0 to 14, and a 15-character one passes through
        // whole.
        if (wordLimit > 0 && commentDisplay != null && wordLimit <= spannableString.length()) {
            commentDisplay = spannableString.subSequence(0, wordLimit);
        }

        commentText.setText(commentDisplay);

        // The button is hidden for null or empty text, but setText still runs so the previous
        // label is always replaced.
        if (TextUtils.isEmpty(hotComment.buttonText)) {
            actionButton.setVisibility(View.GONE);
        } else {
            actionButton.setVisibility(View.VISIBLE);
        }
        actionButton.setText(hotComment.buttonText);

        // If the avatar fails to load, it falls back to the default portrait drawable before the
        // base listener handles the failure.
        VideoPlayerConfig.getInstance().loadImage(hotComment.author, authorAvatar, new BaseControllerListener<ImageInfo>(){

            @Override
            public void onFailure(String id, Throwable throwable) {
                authorAvatar.setImageResource(R.drawable.login_portrait);
                super.onFailure(id, throwable);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both branches hide the view with INVISIBLE, which keeps its layout space. Only the close
        // icon posts the hide event and sets the limiter flag, and only text or avatar taps call
        // the listener, when one is set.
        if (v.equals(mClose)) {
            setVisibility(View.INVISIBLE);
            EventBus.post(new CommentHideEvent(CommentHideEvent.REASON_CLOSE));
            HotCommentLimiter.closed = true;
        } else if (v.equals(commentText) || v.equals(authorAvatar)) {
            setVisibility(View.INVISIBLE);
            if (mClickCommentListener != null) {
                mClickCommentListener.onClick();
            }
        }
    }

    /**
     * 热评出现的动画
     */
    public void showWithAnim() {
        // Fades the container in while it rises from slideDistance below to its resting position,
        // both over 700 ms.
        ObjectAnimator appearAlpha = ObjectAnimator.ofFloat(mContainer, "alpha", 0.0f, 1.0f);
        ObjectAnimator appearTranslationY = ObjectAnimator.ofFloat(mContainer, "translationY", slideDistance, 0.0f);
        AnimatorSet appearAnimator = new AnimatorSet();
        appearAnimator.play(appearTranslationY).with(appearAlpha);
        appearAnimator.setDuration(700L);
        appearAnimator.start();
        // The animators change only the container's properties, so this view itself must be made
        // visible here.
        setVisibility(View.VISIBLE);
    }

    /**
     * 热评消失的动画
     */
    public void hideWithAnim() {
        // Fades the container out while it moves up by slideDistance; this view's own visibility
        // is left unchanged, which is what hide() sets.
        ObjectAnimator disappearAlpha = ObjectAnimator.ofFloat(mContainer, "alpha", 1.0f, 0.0f);
        ObjectAnimator disappearAlphaTranslationY = ObjectAnimator.ofFloat(mContainer, "translationY", 0.0f, -slideDistance);
        AnimatorSet disappearAlphaAnimator = new AnimatorSet();
        disappearAlphaAnimator.play(disappearAlphaTranslationY).with(disappearAlpha);
        disappearAlphaAnimator.setDuration(700L);
        disappearAlphaAnimator.start();
    }

    public void hide(){
        setVisibility(View.INVISIBLE);
    }

    /**
     * Static, so the value is shared by every HotCommentView in the process.
     */
    public static void setHasShowComment(boolean sHasShowComment) {
        HotCommentView.sHasShowComment = sHasShowComment;
    }

    public static boolean hasShowComment() {
        return sHasShowComment;
    }

    /**
     * Callback for taps on the comment text or avatar, called after the view has already been
     * hidden.
     */
    public interface CommentClickListener {
        void onClick();
    }
    public void setClickCommentListener(CommentClickListener clickCommentListener) {
        mClickCommentListener = clickCommentListener;
    }

}
