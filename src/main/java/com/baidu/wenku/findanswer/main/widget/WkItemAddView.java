/*
 * Shows an add/added icon with a WKItemAddLoading overlay and passes taps to an
 * OnItemClickListener together with the bound entity and list position. A tap with network
 * available and a listener and entity set calls addOrRemove with the entity's current isCollect;
 * for a logged-in user it also tags the loading view with the position and starts its animation.
 * setAddbg and setUnAddbg report the outcome, and the tag on the loading view decides whether the
 * added icon is set at once or cross-faded in when the animation calls loadSuccess.
 */
package com.baidu.wenku.findanswer.main.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;
import com.baidu.wenku.findanswer.main.protocol.OnItemClickListener;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

public class WkItemAddView extends RelativeLayout implements View.OnClickListener, WKItemAddLoading
        .AnimationLoadListener {
    private ImageView mIconView;

    private Drawable mAddDrawable;
    private Drawable mAddedDrawable;
    private OnItemClickListener mItemClickListener;
    private AnswerSearchItemEntity mEntity;
    private WKItemAddLoading mLoadingView;

    private int position;

    public WkItemAddView(Context context) {
        super(context);
        init(context);
    }

    public WkItemAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WkItemAddView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Taps do nothing until a non-null listener and entity are set here; position is later stored
     * as the loading view's tag.
     */
    public void setOnItemClickListener(OnItemClickListener listener, AnswerSearchItemEntity
            entity, int position) {
        this.mItemClickListener = listener;
        this.mEntity = entity;
        this.position = position;
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_find_answer_add_view, this);
        mIconView = findViewById(R.id.hot_answer_item_add_btn);
        mLoadingView = findViewById(R.id.wk_add_loading_view);
        // This view is the loading view's listener, so an animation that ends with a pending
        // success triggers crossFadeIcon.
        mLoadingView.setAnimationLoadListener(this);
        setOnClickListener(this);
        ViewClickUtils.setPressedAlpha(this);
        mAddedDrawable = getResources().getDrawable(R.drawable.answer_added_icon);
        mAddDrawable = getResources().getDrawable(R.drawable.answer_add_icon);

    }

    public void setAddbg() {
        mLoadingView.success();
        // A null tag means no tap-started animation is tracked, so the added icon is set directly;
        // otherwise the icon swap is left to loadSuccess after success() marks the running
        // animation.
        if (mLoadingView.getTag() == null) {
            mIconView.setBackgroundDrawable(mAddedDrawable);
        }
    }

    public void setUnAddbg() {
        // Clearing the tag first makes a later setAddbg set its icon directly; error() also drops
        // any queued animation ticks.
        mLoadingView.setTag(null);
        mLoadingView.error();
        mIconView.setBackgroundDrawable(mAddDrawable);
    }

    @Override
    public void onClick(View v) {

        // Without a network neither the listener call nor the animation starts; only the prompt
        // toast is shown.
        if (!NetworkUtils2.isNetworkAvailable(getContext())) {
            WenkuToast.showPromptToast("网络异常，请稍后重试");
            return;
        }
        if (mItemClickListener != null && mEntity != null) {
            mItemClickListener.addOrRemove(mEntity.isCollect, mEntity);
            // addOrRemove is called for every user, but the loading animation runs only when
            // logged in.
            if (ServiceLocator.getInstance().getAccountService().isLogin()) {
                mLoadingView.setTag(position);
                mLoadingView.start();
            }

        }
    }


    /**
     * 用于执行两个图片交换的效果
     */
    private void crossFadeIcon() {

        // Layer 0 is the add icon and layer 1 the added icon, so startTransition fades from add to
        // added over 260 ms.
        TransitionDrawable crossfader = new TransitionDrawable(new Drawable[]{mAddDrawable,
                mAddedDrawable});
        mIconView.setBackgroundDrawable(crossfader);
        crossfader.setId(0, 0);
        crossfader.setId(1, 1);
        crossfader.setCrossFadeEnabled(true);
        crossfader.startTransition(260);
    }

    @Override
    public void loadSuccess() {
        crossFadeIcon();
    }
}
