/*
 * Shows the front side of a word card with the word and whichever phonetic lines are present, and
 * reads the word aloud once when the views are filled. getExtraData must run before initViews,
 * which binds the views, registers for dispatcher event 143 and calls initData. Tapping the
 * america container replays the word and starts the speaker animation. Event 143 stops the
 * animation and rewinds it to the first frame, and the handler is removed in onDestroy.
 */
package com.baidu.wenku.rememberword.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.rememberword.R;
import com.baidu.wenku.rememberword.entity.StudyWordEntity;
import com.baidu.wenku.rememberword.util.PhoneticLayoutHelper;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.utils.FontUtils;
import com.baidu.wenku.voiceservicecomponent.TtsPlayer;

public class ReciteWordFrontFragment extends BaseFragment implements View.OnClickListener, EventHandler {
    public TextView wordTv;
    public TextView americaVoiceTv;
    public TextView englishVoiceTv;
    public LinearLayout wordAmericaContainer;
    public LinearLayout wordEnglishContainer;
    public StudyWordEntity.WordBean wordBean;
    public AnimationDrawable mAnimationDrawable;
    public ImageView speakIv;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_recite_word_front;
    }

    @Override
    public void getExtraData(Bundle bundle) {
        super.getExtraData(bundle);
        // May be null, in which case the card stays blank and taps do nothing.
        wordBean = (StudyWordEntity.WordBean) bundle.getSerializable("new_list_bean");
    }

    @Override
    public void initViews() {
        super.initViews();

        wordTv = (TextView) mContainer.findViewById(R.id.word_tv);
        americaVoiceTv = (TextView) mContainer.findViewById(R.id.america_voice);
        englishVoiceTv = (TextView) mContainer.findViewById(R.id.english_voice);
        wordAmericaContainer = (LinearLayout) mContainer.findViewById(R.id.word_america_container);
        wordEnglishContainer = (LinearLayout) mContainer.findViewById(R.id.word_english_container);

        speakIv = (ImageView) mContainer.findViewById(R.id.speak_iv);

        wordTv.setTypeface(FontUtils.getCustomTypeface(mContext));
        wordAmericaContainer.setOnClickListener(this);
        // The speaker drawable must be an AnimationDrawable or this cast throws.
        mAnimationDrawable = (AnimationDrawable) speakIv.getDrawable();
        EventDispatcher.getInstance().addEventHandler(143, this);
        initData();
    }

    private void initData() {
        if (wordBean != null) {
            wordTv.setText(wordBean.word);

            // Each phonetic row is hidden when its text is empty; afterwards the helper adjusts
            // the two text views together.
            if (TextUtils.isEmpty(wordBean.phoneticEn)) {
                wordEnglishContainer.setVisibility(View.GONE);
            } else {
                wordEnglishContainer.setVisibility(View.VISIBLE);
                englishVoiceTv.setText(wordBean.phoneticEn);
            }

            if (TextUtils.isEmpty(wordBean.phoneticUk)) {
                wordAmericaContainer.setVisibility(View.GONE);
            } else {
                wordAmericaContainer.setVisibility(View.VISIBLE);
                americaVoiceTv.setText(wordBean.phoneticUk);
            }

            PhoneticLayoutHelper.adjustPhoneticLayout(englishVoiceTv, americaVoiceTv);

            // Plays the word as soon as it is shown but does not start the animation; only a tap
            // starts it.
            TtsPlayer.getInstance().playText(true, wordBean.word);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == wordAmericaContainer && wordBean != null) {
            mAnimationDrawable.start();
            TtsPlayer.getInstance().playText(true, wordBean.word);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventDispatcher.getInstance().removeEventHandler(143, this);
    }

    @Override
    public void onEvent(Event event) {
        // Stops the animation and selects frame 0 so the speaker returns to its idle frame.
        if (event.getType() == 143) {// 停止動畫
            mAnimationDrawable.stop();
            mAnimationDrawable.selectDrawable(0);
        }
    }
}
