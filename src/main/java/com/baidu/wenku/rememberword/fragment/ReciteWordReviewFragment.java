/*
 * Runs a word-review quiz for ReciteWordActivity. StudyProgressLoader supplies a word and its
 * options. The screen shows one subject title, picked at random, and lists the options through
 * WordSelectAdapter. A tap is scored, and one second later either the same word is requested again
 * or the activity opens another page. wordBean and word hold the current word across these
 * callbacks. A null fetch with no unreviewed words left loads progress, then shows a completion
 * dialog whose dismissal opens the remember-word main screen.
 */
package com.baidu.wenku.rememberword.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.wenku.rememberword.R;
import com.baidu.wenku.rememberword.activity.ReciteWordActivity;
import com.baidu.wenku.rememberword.adapter.WordSelectAdapter;
import com.baidu.wenku.rememberword.entity.ShareCompleteEntity;
import com.baidu.wenku.rememberword.entity.StudyWordEntity;
import com.baidu.wenku.rememberword.listener.WordBeanView;
import com.baidu.wenku.rememberword.loader.StudyProgressLoader;
import com.baidu.wenku.rememberword.manger.ReciteWordManger;
import com.baidu.wenku.rememberword.widget.ShareCompleteDialog;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.utils.FontUtils;

import java.util.Random;

/**
 * 复习单词选择答案页面
 */
public class ReciteWordReviewFragment extends BaseFragment implements WordBeanView {
    public TextView wordTextView;
    // The layout's typeface, restored for the prompt that does not use the custom font.
    private Typeface wordTypeface;
    public ListView mListView;
    public StudyProgressLoader presenter;

    /**
     * Starts as the bean from the "new_list_bean" argument and is replaced by each fetched bean;
     * its isRight flag carries the previous answer's result into the next tap.
     */
    public StudyWordEntity.WordBean wordBean;
    /**
     * Only onFetchSuccess sets this, so the first loadWords call from initViews passes null.
     */
    public String word;
    public ReciteWordActivity reciteActivity;
    public OnWordBeanListener wordBeanListener;
    public ReciteWordManger reciteWordManager;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_review_word;
    }

    @Override
    public void getExtraData(Bundle bundle) {
        super.getExtraData(bundle);
        wordBean = (StudyWordEntity.WordBean) bundle.getSerializable("new_list_bean");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host is a ReciteWordActivity; the activity
        // also serves as the word listener.
        reciteActivity = (ReciteWordActivity) context;
        wordBeanListener = reciteActivity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        wordBeanListener = null;
    }

    @Override
    public void initViews() {
        super.initViews();

        wordTextView = (TextView) mContainer.findViewById(R.id.word_tv);
        wordTypeface = wordTextView.getTypeface();
        mListView = (ListView) mContainer.findViewById(R.id.listview);
        presenter = new StudyProgressLoader(this);
        reciteWordManager=  ReciteWordManger.getInstance();
        // Event 0 starts the first fetch, which answers through onFetchSuccess on this view.
        onEvent(0);
    }

    public void onRight(final boolean right) {
        // The chosen case runs 1000 ms after the tap, so the list redrawn by notifyDataSetChanged
        // stays on screen before the page changes.
        mListView.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (right) {
                    // A correct answer advances (event 2) only if the previous answer was also
                    // correct; otherwise the word is fetched again (event 0) and marked right, so
                    // two correct answers in a row are needed.
                    if (wordBean.isRight) {
                        onEvent(2);
                    } else {
                        onEvent(0);
                    }
                    wordBean.isRight = true;
                } else {
                    wordBean.isRight = false;
                    onEvent(1);
                }
            }
        }, 1000);
    }

    @Override
    public void onFetchSuccess(StudyWordEntity.WordBean bean) {
        // A null bean means nothing is left to fetch, so event 3 decides whether to load progress.
        if (bean == null) {
            onEvent(3);
            return;
        }
        reciteActivity.setWordNumber();
        wordBean = bean;
        word = wordBean.word;
        if (wordBeanListener != null) {
            wordBeanListener.callback(wordBean);
        }
        // This one flag sets the prompt text, the typeface and the adapter's mode together, so the
        // prompt and options use the same subject type.
        boolean isEnRandom = new Random().nextBoolean();
        wordTextView.setText(getShowText(isEnRandom));

        if (isEnRandom) {
            wordTextView.setTypeface(FontUtils.getCustomTypeface(mContext));
        } else {
            wordTextView.setTypeface(wordTypeface);
        }
        final WordSelectAdapter adapter = new WordSelectAdapter(reciteActivity, bean.subject, isEnRandom);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // selectAnswer scores the tapped position, and onRight uses that result to choose
                // the next step.
                onRight(adapter.selectAnswer(position));

                adapter.notifyDataSetChanged();
                reciteActivity.setWordNumber();
            }
        });
    }

    public String getShowText(boolean isEnRandom) {
        // The title of the subject the options come from: the last one of type 0 when the flag is
        // true, of type 1 otherwise, found as WordSelectAdapter finds them.
        int type = isEnRandom ? 0 : 1;
        // If no subject has the wanted type, index stays 0 and the first title is shown; an empty
        // subject list throws. Example: types [1, 0, 1] with the flag false give index 2.
        int index = 0;
        for (int i = 0; i < wordBean.subject.size(); i++) {
            if (wordBean.subject.get(i).type == type) {
                index = i;
            }
        }
        return wordBean.subject.get(index).title;
    }

    @Override
    public void onCommitSuccess(ShareCompleteEntity entity) {
        ShareCompleteDialog completeDialog = new ShareCompleteDialog(reciteActivity, entity);
        completeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                BusinessServiceHub.getInstance().getReaderLauncher().startRememberMain(reciteActivity);
            }
        });
        completeDialog.show();
    }

    public void onEvent(int code) {
        switch (code) {
            case 0:
                // 获取当前单词的答案
                presenter.loadWords(word);
                break;
            case 1:
                // 答错
                reciteActivity.openPage(1, false, true);
                break;
            case 2:
                // 回答正确
                reciteActivity.openPage(1, false, false);
                break;
            case 3:
                // While any word is unreviewed, a null fetch does nothing; progress is loaded only
                // when the count is 0.
                if(reciteWordManager.getUnreviewedCount() !=0){
                    break;
                }
                // 没有单词了，获取完成信息
                presenter.loadProgress();
                break;
            default:
                break;
        }
    }

    /**
     * Implemented by the host activity, which receives each fetched bean before it is shown.
     */
    public interface OnWordBeanListener {
        void callback(StudyWordEntity.WordBean bean);
    }
}
