/*
 * Acts as an overlay that hosts the expandable search buttons: expand raises the buttons and fades
 * in a dimmed background, and shrink lowers them and fades the background out. When the fade-out
 * ends, the view removes itself from its parent, and attach and detach are reported through
 * SearchFloatListener as onShow and onDismiss. Button taps go to the outer listener, and the
 * overlay then closes itself half a second later. A tap on the background container also closes
 * it.
 */
package com.baidu.student.passnote.main.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.student.passnote.R;

import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import component.toolkit.utils.ScreenUtils;

public class PassNoteSearchFloatView extends RelativeLayout implements View.OnClickListener {

    public RelativeLayout expandContainer;

    public PassNoteSearchExpandView expandView;

    /**
     * Receives the type code forwarded from the inner expand view, and may be null.
     */
    public PassNoteSearchExpandView.OnButtonListener buttonListener;

    public PassNoteSearchFloatView.SearchFloatListener searchFloatListener;

    public PassNoteSearchFloatView(Context context) {
        this(context, null);
    }

    public PassNoteSearchFloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PassNoteSearchFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.layout_pass_note_search, this);

        expandContainer = (RelativeLayout) findViewById(R.id.rl_search_expand_container);
        expandContainer.setOnClickListener(this);

        expandView = (PassNoteSearchExpandView) findViewById(R.id.search_btn);
        expandView.setOnButtonListener(new PassNoteSearchExpandView.OnButtonListener() {
            @Override
            public void onClick(final int type) {

                if (buttonListener != null) {
                    buttonListener.onClick(type);
                }

                // close the whole float view shortly after a button was picked
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shrink();
                    }
                }, 500);
            }
        });
    }



    public void setBottomMargin(float bottomMargin) {
        LayoutParams layoutParams = (LayoutParams) expandView.getLayoutParams();
        // The bottom margin is counted from the screen bottom. With a screen height of 1920 px,
        // bottomMargin 1800 and 12 dp as 36 px, the margin is 1920 - 1800 + 36 = 156 px.
        layoutParams.setMargins(0, 0, 0, (int) (ScreenUtils.getScreenHeight() - bottomMargin + DeviceInfoUtils.dp2px(12.0F)));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_search_expand_container) {
            shrink();
        }
    }


    /**
     * The inner buttons animate only if they were collapsed, but the background fade starts on
     * every call.
     */
    public void expand() {
        expandView.expand();
        executeShowAnim();
    }



    public void shrink() {
        expandView.shrink();
        executeHideAnim();
    }

    // fades the container background from transparent to translucent black
    public void executeShowAnim() {
        ObjectAnimator anim = createAnim(expandContainer, 0x0, 0x99000000);
        anim.start();
    }

    public void executeHideAnim() {
        // 0x99000000 is black with alpha 0x99, so the overlay fades from that translucent black to
        // fully clear.
        ObjectAnimator anim = createAnim(expandContainer, 0x99000000, 0x0);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the view here is what triggers onDetachedFromWindow and so the
                // onDismiss callback.
                dismiss();
            }
        });
        anim.start();
    }

    public ObjectAnimator createAnim(View view, int start, int end) {
        ObjectAnimator animator = ObjectAnimator.ofInt(view, "backgroundColor", start, end);
        animator.setDuration(200);
        // ArgbEvaluator interpolates each colour channel separately, whereas plain int
        // interpolation would pass through unrelated colours between the two ARGB values.
        animator.setEvaluator(new ArgbEvaluator());
        return animator;
    }

    private void dismiss() {
        // A null parent means the view is already out of the hierarchy, so nothing is removed.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (searchFloatListener != null) {
            searchFloatListener.onShow();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (searchFloatListener != null) {
            searchFloatListener.onDismiss();
        }
    }

    public void setOnButtonListener(PassNoteSearchExpandView.OnButtonListener listener) {
        buttonListener = listener;
    }

    public void setSearchFloatListener(PassNoteSearchFloatView.SearchFloatListener listener) {
        searchFloatListener = listener;
    }

    public interface SearchFloatListener {
        void onShow();
        void onDismiss();
    }
}
