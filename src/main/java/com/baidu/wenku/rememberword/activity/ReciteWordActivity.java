/*
 * Drives one word-memorizing session for a plan, switching fragments in a single container among a
 * front card, a back card and a review page, and showing the bottom buttons that fit each. The
 * starting word list comes either from the plan's cache (when allowed and checked the same day) or
 * from a fresh load. Both results arrive through listener callbacks on this activity and open the
 * first page. Rating buttons move currentWord through new words, then review words, and finally
 * trigger a progress commit whose completion dialog ends the session. mStatus and currentWord are
 * saved in onStop so the next launch can reopen the same card.
 */
package com.baidu.wenku.rememberword.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.rememberword.R;
import com.baidu.wenku.rememberword.listener.StudyCompleteView;
import com.baidu.wenku.rememberword.entity.ShareCompleteEntity;
import com.baidu.wenku.rememberword.entity.StudyWordEntity;
import com.baidu.wenku.rememberword.entity.WordCacheEntity;
import com.baidu.wenku.rememberword.fragment.ReciteWordBackFragment;
import com.baidu.wenku.rememberword.fragment.ReciteWordFrontFragment;
import com.baidu.wenku.rememberword.fragment.ReciteWordReviewFragment;
import com.baidu.wenku.rememberword.loader.StudyWordLoader;
import com.baidu.wenku.rememberword.manger.ReciteWordManger;
import com.baidu.wenku.rememberword.manger.WordCacheStore;
import com.baidu.wenku.rememberword.manger.WordPlanStore;
import com.baidu.wenku.rememberword.widget.ShareCompleteDialog;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.ui.widget.WenkuCommonLoadingView;
import com.baidu.wenku.uniformcomponent.utils.DateTimeUtil;
import com.baidu.wenku.voiceservicecomponent.SynthesizerListenerAdapter;
import com.baidu.wenku.voiceservicecomponent.TtsPlayer;

/**
 * @ClassName ReciteWordActivity
 * @Description 背单词学习页面
 */
public class ReciteWordActivity extends BaseFragmentActivity implements View.OnClickListener, StudyCompleteView, ReciteWordReviewFragment.OnWordBeanListener, ReciteWordManger.CacheResponseListener {

    /**
     * Page positions accepted by openPage; mStatus also reuses 0 and 2 with the same meaning and
     * adds 1, 3 and 4 for the different back-card variants.
     */
    public static final int WORD_FRONT = 0;
    public static final int WORD_BACK = 1;
    public static final int WORD_REVIEW = 2;

    public static final String PLAN_ID = "plan_id";
    public static final String NEW_LIST_BEAN = "new_list_bean";
    public static final String STUDY_MODE = "study_mode";

    /**
     * Read from the "my_plan_id" extra and used as the key for the word cache, plan marking and
     * study saving, while planId is only reported with study-time tracking.
     */
    public String myPlanId;
    public String planId;
    public ImageView backButton;
    public FrameLayout mContainer;
    public TextView newNumberText;
    public TextView reviewNumberText;
    public LinearLayout confirmContainer;
    public LinearLayout memorizedContainer;
    public LinearLayout notFamiliarContainer;
    public LinearLayout notKnowContainer;
    public RelativeLayout backBottomContainer;
    public TextView nextWordText;
    public WenkuCommonLoadingView loadingView;

    /**
     * The word shown on the current card and the one the rating buttons act on; set by the
     * loaders' callbacks, by the next random word, and by the review fragment through callback.
     */
    public StudyWordEntity.WordBean currentWord;
    public StudyWordLoader studyWordLoader;
    public ReciteWordManger reciteWordManager;
    public boolean isReviewPage = false;
    /**
     * Saved to the cache in onStop and replayed by openPageByCache: 0 front, 1 back reached via
     * confirm, 2 review list, 3 back of a new word opened without animation, 4 back in review
     * mode; -1 after the session is committed, which openPageByCache does not handle.
     */
    public int mStatus = -1;

    /**
     * @param context The context perform jump action.
     * @param planId  To distinguish current plan id.
     */
    public static void start(Context context, String planId, String myPlanId) {
        // A null context starts nothing; a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
        // because startActivity outside an activity requires a new task.
        if (context != null) {
            Intent intent = new Intent(context, ReciteWordActivity.class);
            intent.putExtra("my_plan_id", myPlanId);
            intent.putExtra("plan_id", planId);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_recite_word;
    }

    @Override
    public void getExtraData(Intent intent) {
        super.getExtraData(intent);
        // The keys are literal strings and differ from the PLAN_ID constant, so callers must
        // launch through start for both ids to arrive.
        myPlanId = intent.getStringExtra("my_plan_id");
        planId = intent.getStringExtra("plan_id");
        WordPlanStore.markWordPlan(myPlanId);
    }

    @Override
    public void initViews() {
        super.initViews();

        backButton = findViewById(R.id.iv_back);
        newNumberText = findViewById(R.id.new_number);
        reviewNumberText = findViewById(R.id.review_number);
        confirmContainer = findViewById(R.id.confirm_container);
        nextWordText = findViewById(R.id.next_word_tv);
        backBottomContainer = findViewById(R.id.back_bottom_container);
        memorizedContainer = findViewById(R.id.memorized_container);
        notFamiliarContainer = findViewById(R.id.not_familiar_container);
        notKnowContainer = findViewById(R.id.not_know_container);
        mContainer = findViewById(R.id.word_container);
        loadingView = findViewById(R.id.loadingBar);

        backButton.setOnClickListener(this);
        memorizedContainer.setOnClickListener(this);
        notFamiliarContainer.setOnClickListener(this);
        notKnowContainer.setOnClickListener(this);
        confirmContainer.setOnClickListener(this);
        nextWordText.setOnClickListener(this);

        // The speech player is initialized here, then paused and resumed with the activity and
        // released in onDestroy.
        TtsPlayer.getInstance().initialize(this, new SynthesizerListenerAdapter());

        studyWordLoader = new StudyWordLoader(this);
        reciteWordManager = ReciteWordManger.getInstance();
        // Resumes from the cache only when the cache allows it and its check time falls on today's
        // date; otherwise the day's words are fetched again. Both loaders receive this activity as
        // listener, so the result lands in onCacheResponse or onFetchSuccess.
        if (WordCacheStore.isStudyStatusAllowed(myPlanId)
                && DateTimeUtil.isSameDayOfMillis(System.currentTimeMillis(), WordCacheStore.getCheckTime(myPlanId))) {
            reciteWordManager.loadCacheAsync(this, myPlanId);
        } else {
            studyWordLoader.loadWords(myPlanId);
        }
    }

    /**
     * Each call builds a new fragment for the position, sets mStatus and the bottom buttons, then
     * passes currentWord and mStatus as arguments, so both must be set before calling;
     * commitAllowingStateLoss lets it run from async callbacks after state is saved.
     */
    public void openPage(int position, boolean isAmin, boolean isReviewPage) {
        this.isReviewPage = isReviewPage;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        BaseFragment fragment = null;
        switch (position) {
            case WORD_FRONT:
                mContainer.setBackground(getResources().getDrawable(R.drawable.round_shape));
                mStatus = WORD_FRONT;
                setBottomContainer(true, false, false);
                fragment = new ReciteWordFrontFragment();
                break;
            case WORD_BACK:
                mContainer.setBackground(getResources().getDrawable(R.drawable.round_shape));
                // Example: confirm calls openPage(WORD_BACK, true, false) and gives status 1; the
                // cache replays status 4 as openPage(WORD_BACK, false, true).
                if (isAmin) {
                    mStatus = 1;
                } else if (isReviewPage) {
                    mStatus = 4;
                } else {
                    mStatus = 3;
                }

                // Statuses 1 and 3 show the rating bar (backBottomContainer); only status 4 hides
                // it and shows the next-word text instead.
                setBottomContainer(false, isAmin || !isReviewPage,
                        isAmin || !isReviewPage ? false : true);
                fragment = new ReciteWordBackFragment();
                if (isAmin) {
                    transaction.setCustomAnimations(R.anim.anim_rotate_in, R.anim.anim_rotate_out);
                }
                break;
            case WORD_REVIEW:
                mContainer.setBackgroundColor(getResources().getColor(R.color.transparent));
                mStatus = WORD_REVIEW;
                setBottomContainer(false, false, false);
                fragment = new ReciteWordReviewFragment();
                break;
        }
        bindFragmentArguments(fragment);
        transaction.replace(R.id.word_container, fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Statuses 0 and 1 mean a new word is being learned, so a rating advances to the next new
     * word.
     */
    private boolean isFrontStatus() {
        return mStatus == WORD_FRONT || mStatus == WORD_BACK;
    }

    /**
     * Statuses 2, 3 and 4 mean review mode, so a rating only marks the review and returns to the
     * review list.
     */
    private boolean isReviewStatus() {
        return mStatus == WORD_REVIEW || mStatus == 3 || mStatus == 4;
    }

    /**
     * The fragment reads the word and mode from these arguments, using the NEW_LIST_BEAN and
     * STUDY_MODE keys.
     */
    private void bindFragmentArguments(Fragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(NEW_LIST_BEAN, currentWord);
        bundle.putInt(STUDY_MODE, mStatus);
        fragment.setArguments(bundle);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == confirmContainer) {
            CtjManager.getInstance().addAct("50485");
            // Flips the front card to its back with the rotate animation, giving status 1 with the
            // rating bar visible.
            openPage(WORD_BACK, true, false);
        } else if (v == memorizedContainer || v == notFamiliarContainer || v == notKnowContainer) {
            if (currentWord == null) {
                return;
            }

            // A new word rated "not familiar" or "not know" is queued for review; every rated word
            // is marked studied and gets a familiarity level, then the next random new word is
            // drawn, and when none is left the flow moves to review.
            if (isFrontStatus()) {
                if (v == notFamiliarContainer || v == notKnowContainer) {
                    reciteWordManager.addReviewWord(currentWord);
                }
                currentWord.isStudyMark = true;
                setFamiliarMark(v);
                if ((currentWord = reciteWordManager.getRandomNewWord()) == null) {
                    openReviewPage();
                } else {
                    openPage(WORD_FRONT, false, false);
                }
            } else if (isReviewStatus()) {
                // A word already rated while learning keeps that first familiarity level; review
                // only sets isReViewMark.
                if (!currentWord.isStudyMark) {
                    setFamiliarMark(v);
                }
                currentWord.isReViewMark = true;
                openReviewPage();
            }
            setWordNumber();
        } else if (v == nextWordText) {
            openReviewPage();
        }
    }

    /**
     * When no unreviewed words remain, the loading view is shown and progress is submitted;
     * onCommitSuccess hides it again and shows the completion dialog.
     */
    public void openReviewPage() {
        if (reciteWordManager.getUnreviewedCount() == 0) {
            loadingView.setVisibility(View.VISIBLE);
            studyWordLoader.loadProgress();
        } else {
            openPage(WORD_REVIEW, false, false);
        }
    }

    public void setWordNumber() {
        int newCount = reciteWordManager.getStudiedCount();
        // Reviewed count is total review words minus those still unreviewed, e.g. 10 review words
        // with 4 unreviewed shows 6 against 10.
        int reviewCount = reciteWordManager.getReviewWordCount() - reciteWordManager.getUnreviewedCount();
        newNumberText.setText(getString(R.string.word_number, newCount, reciteWordManager.getNewWordCount()));
        reviewNumberText.setText(getString(R.string.word_number, reviewCount, reciteWordManager.getReviewWordCount()));
    }

    /**
     * Maps the pressed button to a level: not know 1, not familiar 2, memorized 3; any other view
     * leaves familiar unchanged.
     */
    public void setFamiliarMark(View v) {
        if (v == notKnowContainer) {
            currentWord.familiar = 1;
        } else if (v == notFamiliarContainer) {
            currentWord.familiar = 2;
        } else if (v == memorizedContainer) {
            currentWord.familiar = 3;
        }
    }

    /**
     * Flags in order: confirm button for the front card, rating bar for the back card, next-word
     * text for the review back card.
     */
    public void setBottomContainer(boolean flag1, boolean flag2, boolean flag3) {
        confirmContainer.setVisibility(flag1 ? View.VISIBLE : View.GONE);
        backBottomContainer.setVisibility(flag2 ? View.VISIBLE : View.GONE);
        nextWordText.setVisibility(flag3 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFetchSuccess(StudyWordEntity studyWordEntity) {
        // Nothing opens unless both lists are present; with new words the session starts on a
        // random new word's front, otherwise on the review list.
        if (studyWordEntity != null && studyWordEntity.newList != null && studyWordEntity.reviewList != null) {
            setWordNumber();
            if (!studyWordEntity.newList.isEmpty()) {
                currentWord = reciteWordManager.getRandomNewWord();
                openPage(WORD_FRONT, false, false);
            } else {
                currentWord = reciteWordManager.getRandomReviewWordExcept("");
                openPage(WORD_REVIEW, false, false);
            }
        }
    }

    @Override
    public void onCacheResponse(StudyWordEntity studyWordEntity) {
        if (studyWordEntity != null && studyWordEntity.newList != null && studyWordEntity.reviewList != null) {
            setWordNumber();
            WordCacheEntity cacheEntity = WordCacheStore.getWordCache(myPlanId);
            // Restores the saved word by status and text, then reopens the page for the saved
            // status, so the user continues on the same card.
            currentWord = reciteWordManager.findWordByType(cacheEntity.studyStatus, cacheEntity.word);
            openPageByCache(cacheEntity.studyStatus);
        }
    }

    /**
     * Inverse of the mStatus values set in openPage; any other value, such as -1, opens no page.
     */
    public void openPageByCache(int studyStatus) {
        switch (studyStatus) {
            case 0:
                openPage(WORD_FRONT, false, false);
                break;
            case 1:
                openPage(WORD_BACK, true, false);
                break;
            case 2:
                openPage(WORD_REVIEW, false, false);
                break;
            case 3:
                openPage(WORD_BACK, false, false);
                break;
            case 4:
                openPage(WORD_BACK, false, true);
                break;
        }
    }

    @Override
    public void callback(StudyWordEntity.WordBean wordBean) {
        currentWord = wordBean;
    }

    @Override
    public void onCommitSuccess(ShareCompleteEntity completeEntity) {
        // Resetting mStatus keeps onStop from saving a card status for a finished session;
        // dismissing the dialog opens the remember-word main page and closes this one.
        mStatus = -1;
        loadingView.setVisibility(View.GONE);
        ShareCompleteDialog shareCompleteDialog = new ShareCompleteDialog(this, completeEntity);
        shareCompleteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                BusinessServiceHub.getInstance().getReaderLauncher()
                        .startRememberMain(ReciteWordActivity.this);
                finish();
            }
        });
        shareCompleteDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        TtsPlayer.getInstance().resume();
        trackStudyTime(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        TtsPlayer.getInstance().pause();
        trackStudyTime(false);
        EventDispatcher.getInstance().sendEvent(new Event(154, null));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saves the current card so initViews can restore it next launch; the study data is saved
        // even when no word is current.
        if (currentWord != null) {
            WordCacheStore.saveWordCache(mStatus, currentWord.word, myPlanId);
        }
        ReciteWordManger.getInstance().saveStudyEntityAsync(myPlanId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TtsPlayer.getInstance().release();
    }

    // 背单词学习时长统计的起始时间
    public long mStartTime;

    /**
     * Resume records the start time and pause reports the elapsed time; the event is only sent
     * when resume ran first.
     */
    private void trackStudyTime(boolean isStart) {
        if (isStart) {
            mStartTime = System.currentTimeMillis();
        } else {
            if (mStartTime != 0) {
                long duration = System.currentTimeMillis() - mStartTime;
                // Only durations above 0 and below two hours (7,200,000 ms) are reported, e.g. a
                // pause 90 seconds after resume reports 90000.
                if (duration > 0 && duration < 2 * 60 * 60 * 1000L) {
                    CtjManager.getInstance().addAct("50484",
                            "act_id", "50484",
                            "duration", duration,
                            "planId", planId);
                }
            }
        }
    }
}
