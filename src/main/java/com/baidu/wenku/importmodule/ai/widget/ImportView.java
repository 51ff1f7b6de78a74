/*
 * A pop-up import menu that inflates a layout of five entry buttons (pic, voice, link, local, PC),
 * a close button and a clickable background, slides the entries in with staggered animations and
 * reports the chosen entry through ImportViewClickListener. One shared OnClickListener sorts
 * clicks by view id. Pic and voice clicks go through a tip dialog that appears only the first
 * time, while the other entries report straight away. Background and close clicks play the
 * staggered out-animations, and when the last one ends the listener's onAnimationFinished receives
 * this view. Only the (Context, int) constructor builds the layout, and startViewAnimation must
 * come after it.
 */
package com.baidu.wenku.importmodule.ai.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.importmodule.R;
import com.baidu.wenku.importmodule.ai.pic.view.widget.PicVoiceTansferDialog;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class ImportView extends FrameLayout {
    /**
     * Type codes handed to onItemSelected. They don't follow the declaration order here: voice is
     * 4 and link is 5.
     */
    public static final int CLICK_TYPE_AIPIC = 1;
    public static final int CLICK_TYPE_AI_LINK = 5;
    public static final int CLICK_TYPE_AI_VOICE = 4;
    public static final int CLICK_TYPE_LOCAL = 2;
    public static final int CLICK_TYPE_PC = 3;
    /**
     * Every animated view gets its own Animator instance, even where two share one resource,
     * because an Animator holds a single target and setTarget replaces it. Separate instances can
     * then run on different views at the same time.
     */
    public Animator aiPicInAnimator;
    public WKTextView aiPicTextView;
    public Animator aiPicOutAnimator;
    public WKTextView aiLinkTextView;
    public Animator linkRootInAnimator;
    public Animator linkRootOutAnimator;

    public Animator voiceInAnimator;
    public WKTextView aiVoiceTextView;
    public Animator voiceOutAnimator;

    public RelativeLayout linkRootLayout;
    public Context mContext;
    public WKImageView closeImageView;
    public View contentView;
    public RelativeLayout rootView;
    public View shareDocLineBack;
    public WKTextView localTextView;
    public Animator localInAnimator;
    public Animator localOutAnimator;
    public WKTextView pcTextView;
    public Animator pcInAnimator;
    public Animator pcOutAnimator;
    public ImportViewClickListener clickListener;
    /**
     * Pic and voice don't call onItemSelected here, because their dialog helpers decide whether a
     * tip dialog comes first. Link clears its red-point flag before the after-hook. Root and close
     * both only start the close animation, so the view stays until the host reacts to
     * onAnimationFinished.
     */
    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.tv_ai_voice) {
                showVoiceTransferDialog();
                afterVoiceClick();
                return;
            }
            if (viewId == R.id.tv_ai_pic) {
                showPicTransferDialog();
                afterPicClick();
                return;
            }
            if (viewId == R.id.tv_local) {
                if (clickListener != null) {
                    clickListener.onItemSelected(CLICK_TYPE_LOCAL);
                }
                afterLocalClick();
                return;
            }
            if (viewId == R.id.tv_pc) {
                if (clickListener != null) {
                    clickListener.onItemSelected(CLICK_TYPE_PC);
                }
                afterPcClick();
                return;
            }
            if (viewId == R.id.tv_ai_link) {
                if (clickListener != null) {
                    clickListener.onItemSelected(CLICK_TYPE_AI_LINK);
                }
                clearLinkRedPoint();
                afterLinkClick();
                return;
            }
            if (viewId == R.id.root_view) {
                playCloseAnimation();
                return;
            }
            if (viewId == R.id.wkv_close_back) {
                playCloseAnimation();
            }
        }
    };
    public int mode;
    public WKImageView linkRedPointView;

    /**
     * Inflates nothing, so the view and animator fields stay unset. Only the two-argument
     * constructor builds the layout.
     */
    public ImportView(Context context) {
        super(context);
    }

    public ImportView(Context context, int mode) {
        super(context);
        // mContext has to be set before initView, because inflation and the animator loading both
        // read it.
        this.mContext = context;
        this.mode = mode;
        initView();
    }

    public void setListener(ImportViewClickListener listener) {
        this.clickListener = listener;
    }

    private void initView() {
        // With a non-null root, inflate attaches the layout as a child of this FrameLayout and
        // returns that root, so contentView refers to this ImportView itself.
        contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_import_view, this);
        aiPicTextView = findViewById(R.id.tv_ai_pic);
        localTextView = findViewById(R.id.tv_local);
        pcTextView = findViewById(R.id.tv_pc);
        aiLinkTextView = findViewById(R.id.tv_ai_link);
        closeImageView = findViewById(R.id.wkv_close_back);
        rootView = findViewById(R.id.root_view);
        shareDocLineBack = findViewById(R.id.share_doc_line_back);

        aiVoiceTextView = findViewById(R.id.tv_ai_voice);
        linkRootLayout = findViewById(R.id.link_root);
        linkRedPointView = findViewById(R.id.iv_link_red_point);
        aiPicTextView.setOnClickListener(mOnClickListener);
        localTextView.setOnClickListener(mOnClickListener);
        aiVoiceTextView.setOnClickListener(mOnClickListener);
        pcTextView.setOnClickListener(mOnClickListener);
        aiLinkTextView.setOnClickListener(mOnClickListener);
        rootView.setOnClickListener(mOnClickListener);
        closeImageView.setOnClickListener(mOnClickListener);

        // The link row starts INVISIBLE rather than GONE, so it keeps its space until its
        // in-animation reveals it. The red point stays hidden until refreshLinkRedPoint runs.
        hideLinkViews();
        initAnimation();
    }

    private void initAnimation() {

        // The four entry in-animators all load the same resource, and the out-animators below do
        // the same with the out resource.
        aiPicInAnimator = AnimatorInflater.loadAnimator(mContext, R.animator.anim_ai_pic_in);
        localInAnimator = AnimatorInflater.loadAnimator(mContext, R.animator.anim_ai_pic_in);
        pcInAnimator = AnimatorInflater.loadAnimator(mContext, R.animator.anim_ai_pic_in);
        voiceInAnimator = AnimatorInflater.loadAnimator(mContext, R.animator.anim_ai_pic_in);

        aiPicOutAnimator = AnimatorInflater.loadAnimator(mContext, R.animator.anim_ai_pic_out);
        localOutAnimator = AnimatorInflater.loadAnimator(mContext, R.animator.anim_ai_pic_out);
        pcOutAnimator = AnimatorInflater.loadAnimator(mContext, R.animator.anim_ai_pic_out);
        voiceOutAnimator = AnimatorInflater.loadAnimator(mContext, R.animator.anim_ai_pic_out);

        linkRootInAnimator = AnimatorInflater.loadAnimator(mContext, R.animator.anim_ai_pic_in);
        linkRootOutAnimator = AnimatorInflater.loadAnimator(mContext, R.animator.anim_ai_pic_out);

        // Runs the red-point refresh only after the link row has finished animating in, so the
        // point never shows on a row that is still hidden.
        linkRootInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                refreshLinkRedPoint();
            }
        });

        // Only the pic out-animator reports completion. playCloseAnimation starts it last, at 200
        // ms, so its end marks the end of the close sequence, as long as every animator runs for
        // the same length. If the delays change, the callback could fire while other rows are
        // still moving.
        aiPicOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (clickListener != null) {
                    clickListener.onAnimationFinished(ImportView.this);
                }
            }
        });

    }

    /**
     * Each delay counts from this call, not from the previous task. Pic appears at 100 ms, then
     * voice, link and PC together at 150 ms, then local at 200 ms.
     */
    public void startViewAnimation() {
        TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                aiPicInAnimator.setTarget(aiPicTextView);
                aiPicInAnimator.start();
                aiPicTextView.setVisibility(View.VISIBLE);
            }
        }, 100);

        TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                voiceInAnimator.setTarget(aiVoiceTextView);
                voiceInAnimator.start();
                aiVoiceTextView.setVisibility(View.VISIBLE);
            }
        }, 150);

        TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                linkRootInAnimator.setTarget(linkRootLayout);
                linkRootInAnimator.start();
                linkRootLayout.setVisibility(View.VISIBLE);
            }
        }, 150);

        TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                pcInAnimator.setTarget(pcTextView);
                pcInAnimator.start();
                pcTextView.setVisibility(View.VISIBLE);
            }
        }, 150);

        TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                localInAnimator.setTarget(localTextView);
                localInAnimator.start();
                localTextView.setVisibility(View.VISIBLE);
            }
        }, 200);
    }

    /**
     * Runs in the reverse order from the opening: local right away, then PC at 50 ms, link at 100,
     * voice at 150 and pic at 200. Visibility is left as it is; only the animators change the
     * views.
     */
    private void playCloseAnimation() {

        localOutAnimator.setTarget(localTextView);
        localOutAnimator.start();

        TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                pcOutAnimator.setTarget(pcTextView);
                pcOutAnimator.start();
            }
        }, 50);
        TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                linkRootOutAnimator.setTarget(linkRootLayout);
                linkRootOutAnimator.start();
            }
        }, 100);

        TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                voiceOutAnimator.setTarget(aiVoiceTextView);
                voiceOutAnimator.start();
            }
        }, 150);

        TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                aiPicOutAnimator.setTarget(aiPicTextView);
                aiPicOutAnimator.start();
            }
        }, 200);

    }

    /**
     * The stored flag defaults to false. The first click therefore shows the tip dialog and
     * commits true at once, and every later click reports CLICK_TYPE_AIPIC without a dialog.
     * Because the flag is written right after show, closing the dialog without choosing still
     * stops it from appearing again.
     */
    private void showPicTransferDialog() {

        if (SharedPreferenceCache.getInstance(mContext).getBoolean("pic_tansfer_tip_dialog", false)) {
            if (clickListener != null) {
                clickListener.onItemSelected(CLICK_TYPE_AIPIC);
            }
        } else {
            PicVoiceTansferDialog dialog = new PicVoiceTansferDialog(mContext, R.style.TransparentDialog);
            dialog.setTransferType(PicVoiceTansferDialog.TransferType.PIC);
            dialog.show();
            // The type the dialog passes in is ignored, and CLICK_TYPE_AIPIC is always forwarded.
            dialog.setListener(new ImportViewClickListener() {
                @Override
                public void onItemSelected(int type) {
                    if (clickListener != null) {
                        clickListener.onItemSelected(CLICK_TYPE_AIPIC);
                    }
                }

                @Override
                public void onAnimationFinished(View view) {

                }
            });
            SharedPreferenceCache.getInstance(mContext).commitBoolean("pic_tansfer_tip_dialog", true);
        }

    }

    /**
     * Works like the pic path but with its own preference key, so each tip dialog appears once,
     * independently of the other. The dialog's callback always forwards CLICK_TYPE_AI_VOICE.
     */
    private void showVoiceTransferDialog() {

        if (SharedPreferenceCache.getInstance(mContext).getBoolean("voice_transfer_tip_dialog", false)) {
            if (clickListener != null) {
                clickListener.onItemSelected(CLICK_TYPE_AI_VOICE);
            }
        } else {
            PicVoiceTansferDialog dialog = new PicVoiceTansferDialog(mContext, R.style.TransparentDialog);
            dialog.setTransferType(PicVoiceTansferDialog.TransferType.VOICE);
            dialog.show();
            dialog.setListener(new ImportViewClickListener() {
                @Override
                public void onItemSelected(int type) {
                    if (clickListener != null) {
                        clickListener.onItemSelected(CLICK_TYPE_AI_VOICE);
                    }
                }

                @Override
                public void onAnimationFinished(View view) {
                }
            });
            SharedPreferenceCache.getInstance(mContext).commitBoolean("voice_transfer_tip_dialog", true);
        }
    }

    /**
     * The null checks let this run even if the layout lacks either view. INVISIBLE keeps the
     * layout space that the in-animation later fills.
     */
    private void hideLinkViews() {
        if (linkRootLayout != null) {
            linkRootLayout.setVisibility(View.INVISIBLE);
        }
        if (linkRedPointView != null) {
            linkRedPointView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stores the flag through the application context, not mContext, and writes false so that
     * later reads with the default true count as cleared. The view is set GONE right away instead
     * of waiting for a refresh.
     */
    private void clearLinkRedPoint() {
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).commitBoolean("red_point_link_recognition", false);
        linkRedPointView.setVisibility(View.GONE);
    }

    // The red point stays hidden whatever the stored flag says.
    private void refreshLinkRedPoint() {
        // The default of true means a key that was never written counts as showing, and only
        // clearLinkRedPoint writes false.
        boolean showRedPoint = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("red_point_link_recognition", true);
        if (showRedPoint) {
            linkRedPointView.setVisibility(View.GONE);
        } else {
            linkRedPointView.setVisibility(View.GONE);
        }
    }

    private void afterPicClick() {
    }

    private void afterLocalClick() {
    }

    private void afterPcClick() {
    }

    private void afterVoiceClick() {
    }

    private void afterLinkClick() {
    }

    /**
     * The host implements this interface. onItemSelected receives one of the CLICK_TYPE constants,
     * and onAnimationFinished receives this ImportView once the pic out-animator ends.
     */
    public interface ImportViewClickListener {
        public void onAnimationFinished(View view);

        public void onItemSelected(int type);
    }

}
