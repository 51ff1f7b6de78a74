/*
 * Shows the back side of a word card: the word, its phonetics, the first example sentence with its
 * marked words highlighted, memory notes, a symbol list and a collect toggle. getExtraData reads
 * the word and study mode from the arguments before initViews binds the views, registers for
 * dispatcher events 146 and 143, and fills the views through initData. Collect taps go to
 * WordCollectPresenter. Its success callback and event 146 both update the label and
 * ReciteWordManger with the new state. Voice playback starts the speaker animation, which event
 * 143 stops and rewinds to its first frame.
 */
package com.baidu.wenku.rememberword.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.rememberword.R;
import com.baidu.wenku.rememberword.adapter.StudyWordAdapter;
import com.baidu.wenku.rememberword.entity.StudyWordEntity;
import com.baidu.wenku.rememberword.listener.FetchListener;
import com.baidu.wenku.rememberword.loader.WordCollectPresenter;
import com.baidu.wenku.rememberword.manger.ReciteWordManger;
import com.baidu.wenku.rememberword.util.PhoneticLayoutHelper;
import com.baidu.wenku.rememberword.util.SpanHelper;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.utils.FontUtils;
import com.baidu.wenku.voiceservicecomponent.TtsPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ReciteWordBackFragment extends BaseFragment implements View.OnClickListener, EventHandler, FetchListener {
    public TextView fullTv;
    public TextView collectTv;
    public TextView wordTv;
    public TextView americaVoiceTv;
    public TextView englishVoiceTv;
    public LinearLayout wordAmericaContainer;
    public TextView exampleTv;
    public TextView exampleChineseTv;
    public TextView translateAppTv;
    public ListView mListView;
    public WordCollectPresenter wordCollectPresenter;
    public StudyWordEntity.WordBean wordBean;
    public boolean isStudyMode;
    public AnimationDrawable mAnimationDrawable;

    public ImageView speakIv;
    public ImageView tickIv;
    public TextView memoryDetailTv;
    public TextView memoryTitleTv;
    public View stripView;
    public LinearLayout wordEnglishContainer;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_recite_word_back;
    }

    @Override
    public void getExtraData(Bundle bundle) {
        super.getExtraData(bundle);
        // The word may be absent; initData and onClick then return early and leave the views
        // unfilled.
        wordBean = (StudyWordEntity.WordBean) bundle.getSerializable("new_list_bean");
        // Any study_mode value other than 1, including a missing key, gives false; the flag is
        // passed to ReciteWordManger on each collection change.
        isStudyMode = bundle.getInt("study_mode") == 1;
    }

    @Override
    public void initViews() {
        super.initViews();
        fullTv = (TextView) mContainer.findViewById(R.id.full_tv);
        collectTv = (TextView) mContainer.findViewById(R.id.collect_tv);
        wordTv = (TextView) mContainer.findViewById(R.id.word_tv);
        americaVoiceTv = (TextView) mContainer.findViewById(R.id.america_voice);
        englishVoiceTv = (TextView) mContainer.findViewById(R.id.english_voice);
        wordAmericaContainer = (LinearLayout) mContainer.findViewById(R.id.word_america_container);
        exampleTv = (TextView) mContainer.findViewById(R.id.example);
        exampleChineseTv = (TextView) mContainer.findViewById(R.id.example_Chinese);
        translateAppTv = (TextView) mContainer.findViewById(R.id.baidu_app);
        mListView = (ListView) mContainer.findViewById(R.id.listView);

        memoryDetailTv = (TextView) mContainer.findViewById(R.id.memory_detail);
        memoryTitleTv = (TextView) mContainer.findViewById(R.id.memory_title);
        stripView = mContainer.findViewById(R.id.strip_view);
        wordEnglishContainer = (LinearLayout) mContainer.findViewById(R.id.word_english_container);
        speakIv = (ImageView) mContainer.findViewById(R.id.speak_iv);
        tickIv = (ImageView) mContainer.findViewById(R.id.tick_iv);
        // The speaker icon's drawable must be an AnimationDrawable, otherwise this cast throws.
        mAnimationDrawable = (AnimationDrawable) speakIv.getDrawable();

        fullTv.setOnClickListener(this);
        collectTv.setOnClickListener(this);
        wordAmericaContainer.setOnClickListener(this);
        translateAppTv.setOnClickListener(this);

        wordCollectPresenter = new WordCollectPresenter(this);
        // Registered here and removed in onDestroy so the dispatcher stops calling a destroyed
        // fragment; 146 carries a collection status and 143 stops the speaker animation.
        EventDispatcher.getInstance().addEventHandler(146, this);
        EventDispatcher.getInstance().addEventHandler(143, this);

        // Runs after every view lookup, since it writes into those views.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventDispatcher.getInstance().removeEventHandler(146, this);
        EventDispatcher.getInstance().removeEventHandler(143, this);
    }

    private void playWordVoice() {
        if (wordBean != null) {
            mAnimationDrawable.start();
            TtsPlayer.getInstance().playText(true, wordBean.word);
        }
    }

    private void initData() {
        if (wordBean == null) {
            return;
        }

        wordTv.setText(wordBean.word);
        wordTv.setTypeface(FontUtils.getCustomTypeface(mContext));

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
        // 例句
        exampleTv.setText(buildExampleSpan(wordBean.liju.get(0).src));
        // Only the first example is shown, so liju must hold at least one entry or get(0) throws.
        exampleChineseTv.setText(wordBean.liju.get(0).dst);

        // 记忆
        if (TextUtils.isEmpty(wordBean.remember)) {
            // Without memory text the title and divider are hidden; the detail view keeps whatever
            // the layout gives it.
            memoryTitleTv.setVisibility(View.GONE);
            stripView.setVisibility(View.GONE);
        } else {
            memoryDetailTv.setText(wordBean.remember);
        }

        mListView.setAdapter(new StudyWordAdapter(getActivity(), wordBean.symbolsList));

        // isCollection is unboxed here; 0 gives the uncollected style.
        setCollectTv(wordBean.isCollection);
    }

    private SpannableString buildExampleSpan(String spanString) {
        List<String> words = new ArrayList<>();
        int startIndex = 0;
        int endIndex = 0;
        while (startIndex != -1) {
            startIndex = spanString.indexOf("<em>", endIndex);
            // Searching from startIndex keeps the closing tag after the opening one; when
            // startIndex is -1 the search starts from 0, but the check below drops that pair.
            endIndex = spanString.indexOf("</em>", startIndex);

            if (startIndex >= 0 && endIndex > 0 && startIndex < endIndex) {
                String word = spanString.substring(startIndex + 4, endIndex);
                words.add(word);
            }
        }
        // Removes every tag, not only em, ignoring case, so the collected words are matched
        // against the visible text.
        spanString = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE).matcher(spanString).replaceAll("");

        return SpanHelper.highlightWordsBold(spanString, getActivity().getResources().getColor(R.color.specialized_color), words);
    }

    @Override
    public void onClick(View v) {
        // Every action needs the word, so taps do nothing without it.
        if (wordBean == null) {
            return;
        }
        if (v == fullTv) {
            CtjManager.getInstance().addAct("50486");
            String url = ApiUrls.Urls.tanbiHost + "/h5stbusiness/browse/worddetail?word=";
            // The word is URL-encoded so spaces or symbols survive in the query string.
            BusinessServiceHub.getInstance().getWenkuRouter().openContent(getActivity(), url + Uri.encode(wordBean.word), false);

        } else if (v == collectTv) {
            // 0 means not yet collected, so the tap adds and any other value removes.
            // onFetchSuccess maps request code 0 to collected and 1 to not collected, which
            // matches the first argument given here.
            if (wordBean.isCollection.intValue() == 0) {
                CtjManager.getInstance().addAct("50487");
                wordCollectPresenter.fetch(0, wordBean.word, 1);
            } else {
                wordCollectPresenter.fetch(1, wordBean.word, 2);
            }

        } else if (v == wordAmericaContainer) { // 语音
            playWordVoice();

        } else if (v == translateAppTv) { // 翻译按钮
            CtjManager.getInstance().addAct("50488");
            BusinessServiceHub.getInstance().getWenkuRouter()
                .openBrowser(getActivity(), "", "https://translate.example/appdownload/download.html?appchannel=studyapp");
        }
    }

    @Override
    public void onFetchSuccess(int requestCode) {
        // Code 0 is a successful add and 1 a successful removal; other codes change nothing. The
        // label and ReciteWordManger are updated together so both hold the same state.
        if (requestCode == 0) {
            setCollectTv(1);
            ReciteWordManger.getInstance().setCollection(isStudyMode, wordBean.word, 1);

        } else if (requestCode == 1) {
            setCollectTv(0);
            ReciteWordManger.getInstance().setCollection(isStudyMode, wordBean.word, 0);
        }
    }

    /**
     * 0 gives the uncollected text and colour and hides the tick; any other value shows the
     * collected look. Skipped when no context is attached, because the colours come from
     * resources.
     */
    public void setCollectTv(int isCollect) {// 1收藏 0 未收藏
        if (getContext() != null) {
            tickIv.setVisibility(isCollect == 0 ? View.GONE : View.VISIBLE);
            collectTv.setText(isCollect == 0 ? R.string.collect_word_book : R.string.has_collect);
            collectTv.setTextColor(getContext().getResources().
                getColor(isCollect == 0 ? R.color.order_content_color : R.color.normal_text));
        }
    }

    @Override
    public void onEvent(Event event) {
        // Events can arrive while the fragment is detached, and its views are then left alone.
        if (isDetached()) {
            return;
        }
        if (event.getType() == 146) {
            // Status 1 marks the word collected and 2 uncollected, as in onFetchSuccess; other
            // statuses are ignored. The data must be an Integer or the cast throws.
            int status = (Integer) event.getData();
            if (status == 1) {
                setCollectTv(1);
                ReciteWordManger.getInstance().setCollection(isStudyMode, wordBean.word, 1);
            } else if (status == 2) {
                setCollectTv(0);
                ReciteWordManger.getInstance().setCollection(isStudyMode, wordBean.word, 0);
            }
        } else if (event.getType() == 143) {// 停止動畫
            mAnimationDrawable.stop();
            // Rewinds to the first frame so the icon shows its idle frame instead of stopping
            // mid-animation.
            mAnimationDrawable.selectDrawable(0);
        }
    }
}
