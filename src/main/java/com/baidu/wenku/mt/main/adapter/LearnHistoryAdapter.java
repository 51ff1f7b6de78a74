/*
 * Shows a list of learning-history cards in a RecyclerView. Each HomeLearnCardEntity's file type
 * picks one of three row layouts: a word-plan card, a question-collection card, or a
 * document/course card. Binding fills text, images and card shapes from the entity. A click either
 * flips the entity's isChecked flag when edit mode is on, or opens the matching content and queues
 * a removeLearnCard call on a background task. The adapter keeps the caller's list by reference
 * and changes its entities' isChecked and mIsNew fields in place, so setData, setEdit and
 * setCheckAll each end with notifyDataSetChanged to redraw from that shared state.
 */
package com.baidu.wenku.mt.main.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.mt.R;
import com.baidu.wenku.mt.main.view.WordPlanedView;
import com.baidu.wenku.rememberword.entity.MyPlanNetEntity;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.listener.DefaultLoginListener;
import com.baidu.wenku.uniformcomponent.model.HomeLearnCardEntity;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.FileTypeUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public class LearnHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callback that reports whether every non-word entry is selected. It is called from
     * bindCheckBox each time a document or question row is bound, and not only when a checkbox
     * changes.
     */
    public interface AllCheckedListener {
        void isAllChecked(boolean allChecked);
    }

    /**
     * Base for rows that can be selected in edit mode. Subclasses must assign checkBox and
     * mContainer in their constructors, because bindCheckBox and the click binding use both
     * without null checks.
     */
    private static class CheckableHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public ConstraintLayout mContainer;

        public CheckableHolder(@NonNull View view) {
            super(view);
        }
    }

    /**
     * Holder for the document/course layout, created for every view type other than 17 and 18. Any
     * file type without its own case ends up here.
     */
    private static class DocHolder extends CheckableHolder {
        public LinearLayout courseNumLayout;
        public WKTextView dateView;
        public WKTextView dividerView;
        public WKTextView mainTitleView;
        public ImageView picView;
        public WKTextView readNumView;
        public WKImageView docTypeIcon;
        public WKImageView courseTypeIcon;
        public WKTextView sectionNumView;
        public WKTextView titleView;
        public View layerView;

        public DocHolder(@NonNull View view) {
            super(view);
            mContainer = view.findViewById(R.id.constraint_item);
            checkBox = view.findViewById(R.id.cb_sel_item);
            courseNumLayout = view.findViewById(R.id.constraint_course_num);
            mainTitleView = view.findViewById(R.id.tv_main_title);
            dateView = view.findViewById(R.id.tv_date);
            picView = view.findViewById(R.id.iv_pic);
            courseTypeIcon = view.findViewById(R.id.iv_course_type);
            titleView = view.findViewById(R.id.tv_title);
            readNumView = view.findViewById(R.id.tv_read_num);
            sectionNumView = view.findViewById(R.id.tv_section_num_1);
            docTypeIcon = view.findViewById(R.id.iv_doc_type);
            layerView = view.findViewById(R.id.view_layer_doc);
            dividerView = view.findViewById(R.id.tv_divider);
        }
    }

    /**
     * Holder for the question-collection layout (view type 18). Its view ids differ from
     * DocHolder's, so the two layouts each need their own holder.
     */
    private static class QuestionHolder extends CheckableHolder {
        public WKTextView mainTitleView;
        public ImageView picView;
        public WKTextView readNumView;
        public WKTextView moreView;
        public WKTextView titleView;

        public QuestionHolder(@NonNull View view) {
            super(view);
            mContainer = view.findViewById(R.id.constraint_item_question);
            checkBox = view.findViewById(R.id.cb_sel_item_question);
            mainTitleView = view.findViewById(R.id.tv_main_title_question);
            picView = view.findViewById(R.id.iv_pic_question);
            titleView = view.findViewById(R.id.tv_title_question);
            readNumView = view.findViewById(R.id.tv_read_num_question);
            moreView = view.findViewById(R.id.tv_more_question);
        }
    }

    /**
     * The word-plan holder does not extend CheckableHolder, so word cards never show a checkbox.
     * Select-all and the all-checked test also skip them by file type 9.
     */
    private static class WordHolder extends RecyclerView.ViewHolder {
        public WKTextView moreWordView;
        public ConstraintLayout wordContainer;
        public WordPlanedView wordPlanedView;

        public WordHolder(@NonNull View view) {
            super(view);
            wordContainer = view.findViewById(R.id.constraint_item_word);
            moreWordView = view.findViewById(R.id.tv_more_word);
            wordPlanedView = view.findViewById(R.id.view_planed_word);
        }
    }

    private AllCheckedListener checkedListener;
    /**
     * Set by setData and cleared after a word card rebinds, so WordPlanedView reloads plan data
     * after a new list instead of on every bind.
     */
    private boolean dataChanged;
    /**
     * When true, checkboxes are shown, row clicks flip selection instead of navigating, and the
     * word card's controls are disabled.
     */
    private boolean editMode;
    private Context mContext;
    /**
     * The caller's list, stored as the same reference, whose entities this adapter changes. It may
     * be null; getItemCount and isValidPosition treat null as empty.
     */
    private List<HomeLearnCardEntity> mData;

    public LearnHistoryAdapter(Context context, List<HomeLearnCardEntity> list,
                               AllCheckedListener allCheckedListener) {
        mContext = context;
        mData = list;
        checkedListener = allCheckedListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The viewType values come from getItemViewType: 17 is the word card and 18 the question
        // card. Every other value, including 19, inflates the document layout. Rows are inflated
        // with attachToRoot false because RecyclerView attaches them itself.
        if (viewType == 17) {
            return new WordHolder(LayoutInflater.from(mContext).inflate(R.layout.item_learn_history_word_style,
                    viewGroup, false));
        } else if (viewType == 18) {
            return new QuestionHolder(LayoutInflater.from(mContext).inflate(R.layout
                    .item_learn_history_question_style, viewGroup, false));
        } else {
            return new DocHolder(LayoutInflater.from(mContext).inflate(R.layout.item_learn_history_doc_style,
                    viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        HomeLearnCardEntity homeLearnCardEntity = mData.get(position);
        // The branch follows the holder's runtime class, which onCreateViewHolder already chose
        // from the view type.
        if (viewHolder instanceof DocHolder) {
            DocHolder docHolder = (DocHolder) viewHolder;
            GlideImageLoader.getInstance().loadImageIntoView(mContext, homeLearnCardEntity.mImgUrl, docHolder.picView);
            docHolder.titleView.setText(homeLearnCardEntity.mTitle);
            bindDocInfo(homeLearnCardEntity, docHolder);
            // This reads the neighbours' view types, so a row's look depends on the rows around
            // it, not just its own entity.
            updateCardDecoration(docHolder, homeLearnCardEntity, position);
            bindCheckBox(docHolder, homeLearnCardEntity);
            bindItemClick(homeLearnCardEntity, docHolder, position);
        } else if (viewHolder instanceof QuestionHolder) {
            QuestionHolder questionHolder = (QuestionHolder) viewHolder;
            questionHolder.picView.setImageResource(R.drawable.icon_copy_collect_pic);
            questionHolder.titleView.setText(homeLearnCardEntity.mTitle);
            // The question row reuses mViewCount as the number in its count label.
            questionHolder.readNumView.setText(String.format("共%s题", homeLearnCardEntity.mViewCount));
            bindCheckBox(questionHolder, homeLearnCardEntity);
            // Both lambdas capture position as of this bind, and that index is what onEntityAction
            // later passes to notifyItemChanged.
            questionHolder.moreView.setOnClickListener(view -> onQuestionMoreClick(homeLearnCardEntity, position, view));
            questionHolder.mContainer.setOnClickListener(view -> onQuestionItemClick(homeLearnCardEntity, position, view));
            CtjManager.getInstance().addAct("50549");
        } else if (viewHolder instanceof WordHolder) {
            WordHolder wordHolder = (WordHolder) viewHolder;
            // Enabled state is refreshed on every bind, so toggling edit mode reaches the word
            // card through setEdit's full refresh.
            wordHolder.wordPlanedView.setPlanedCardEnable(!editMode);
            wordHolder.moreWordView.setEnabled(!editMode);
            // Plan data reloads only after setData or when the view has nothing loaded yet.
            // Rebinds caused by setEdit or setCheckAll keep the loaded plan.
            if (dataChanged || !wordHolder.wordPlanedView.hasLoadData()) {
                bindWordCard(homeLearnCardEntity, wordHolder);
                dataChanged = false;
            }
            CtjManager.getInstance().addAct("50547");
        }
    }

    private void onQuestionMoreClick(HomeLearnCardEntity homeLearnCardEntity, int position, View view) {
        onEntityAction(homeLearnCardEntity, position);
        CtjManager.getInstance().addAct("50552");
    }

    private void onQuestionItemClick(HomeLearnCardEntity homeLearnCardEntity, int position, View view) {
        onEntityAction(homeLearnCardEntity, position);
        CtjManager.getInstance().addAct("50550");
    }

    private void bindWordCard(HomeLearnCardEntity homeLearnCardEntity, WordHolder wordHolder) {
        // Only a MyplanBean payload is handled. Any other rwObject leaves the container's
        // visibility and contents as they were.
        if (homeLearnCardEntity.rwObject instanceof MyPlanNetEntity.MyplanBean) {
            MyPlanNetEntity.MyplanBean myplanBean = (MyPlanNetEntity.MyplanBean) homeLearnCardEntity.rwObject;
            // A null or empty plan list hides the card's container, but the row still keeps its
            // adapter position.
            if (myplanBean.list == null || myplanBean.list.size() <= 0) {
                wordHolder.wordContainer.setVisibility(View.GONE);
            } else {
                wordHolder.wordContainer.setVisibility(View.VISIBLE);
                wordHolder.wordPlanedView.setData(myplanBean.list, 18);
                wordHolder.moreWordView.setOnClickListener(this::onPlanMoreClick);
            }
        }
    }

    private void onPlanMoreClick(View view) {
        // Nothing happens unless the context is an Activity, because the launcher call takes an
        // Activity.
        if (mContext instanceof Activity) {
            BusinessServiceHub.getInstance().getReaderLauncher().startRememberMain((Activity) mContext);
            CtjManager.getInstance().addAct("50551");
            EventTracker.INSTANCE.createEvent("detail", "clk", "myplan").onEvent("6184");
        }
    }

    @SuppressLint("SetTextI18n")
    private void bindDocInfo(HomeLearnCardEntity homeLearnCardEntity, DocHolder docHolder) {
        String readNumText;
        // Types 1 and 5 are shown as documents with a type icon (only 1 also shows the overlay
        // layer). Types 2 and 3 are courses with a section count, and any other type shows
        // neither. Each branch sets the visibility of docTypeIcon, layerView and courseNumLayout,
        // because holders are recycled: without that, a row last bound as a course would keep its
        // section-count layout.
        switch (homeLearnCardEntity.mFileType) {
            case 1:
                readNumText = String.format("%s人阅读", homeLearnCardEntity.mViewCount);
                docHolder.docTypeIcon.setVisibility(View.VISIBLE);
                docHolder.layerView.setVisibility(View.VISIBLE);
                docHolder.courseNumLayout.setVisibility(View.GONE);
                docHolder.docTypeIcon.setImageDrawable(FileTypeUtils.getDocTypeDrawable(""
                        + homeLearnCardEntity.mDocType));
                break;
            case 3:
                readNumText = String.format("%s次收听", homeLearnCardEntity.mViewCount);
                docHolder.courseNumLayout.setVisibility(View.VISIBLE);
                docHolder.layerView.setVisibility(View.GONE);
                docHolder.docTypeIcon.setVisibility(View.GONE);
                docHolder.courseTypeIcon.setImageResource(R.drawable.icon_index_audio);
                docHolder.sectionNumView.setText(String.format("%s节课", homeLearnCardEntity.mCourseNum));
                break;
            case 5:
                readNumText = String.format("%s人阅读", homeLearnCardEntity.mViewCount);
                docHolder.docTypeIcon.setVisibility(View.VISIBLE);
                docHolder.layerView.setVisibility(View.GONE);
                docHolder.courseNumLayout.setVisibility(View.GONE);
                docHolder.docTypeIcon.setImageDrawable(FileTypeUtils.getDocTypeDrawable(""
                        + homeLearnCardEntity.mDocType));
                break;
            case 2:
                readNumText = String.format("%s人已学", homeLearnCardEntity.mViewCount);
                docHolder.courseNumLayout.setVisibility(View.VISIBLE);
                docHolder.layerView.setVisibility(View.GONE);
                docHolder.docTypeIcon.setVisibility(View.GONE);
                docHolder.courseTypeIcon.setImageResource(R.drawable.icon_index_video);
                docHolder.sectionNumView.setText(String.format("%s节课", homeLearnCardEntity.mCourseNum));
                break;
            default:
                readNumText = String.format("%s人阅读", homeLearnCardEntity.mViewCount);
                docHolder.courseNumLayout.setVisibility(View.GONE);
                docHolder.layerView.setVisibility(View.GONE);
                docHolder.docTypeIcon.setVisibility(View.GONE);
                break;
        }
        // Every branch assigns readNumText, so the label is always replaced on rebind.
        docHolder.readNumView.setText(readNumText);
    }

    /**
     * This runs on every bind and scans the whole of mData through allItemsChecked, so each bind
     * costs time proportional to the list length.
     */
    private void bindCheckBox(CheckableHolder checkableHolder, HomeLearnCardEntity homeLearnCardEntity) {
        checkableHolder.checkBox.setChecked(homeLearnCardEntity.isChecked);
        checkableHolder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        AllCheckedListener allCheckedListener = checkedListener;
        if (allCheckedListener != null) {
            allCheckedListener.isAllChecked(allItemsChecked());
        }
    }

    /**
     * Joins consecutive document rows (view type 19) into one visual card: the first gets the top
     * shape, middle rows the normal shape, the last the bottom shape, and a lone row the single
     * shape. Example: for [word, doc, doc, question], position 1 has a word row before it and a
     * doc after it, so it gets the top shape. Position 2 has a doc before it and a question after
     * it, so it gets the bottom shape with no divider.
     */
    private void updateCardDecoration(DocHolder docHolder, HomeLearnCardEntity homeLearnCardEntity, int position) {
        boolean hasPrevDoc = isValidPosition(position - 1)
                && (getItemViewType(position - 1) == 19);
        boolean hasNextDoc = isValidPosition(position + 1) && getItemViewType(position + 1) == 19;

        if (hasPrevDoc) {
            if (hasNextDoc) {
                docHolder.mContainer.setBackgroundResource(R.drawable.shape_bg_learn_card_normal);
                // The divider under this row is shown only when the next row does not start a new
                // date group. When the next row shows its own date, that line separates them
                // instead.
                docHolder.dividerView.setVisibility(!mData.get(position + 1).showTime ? View.VISIBLE : View.GONE);
            } else {
                docHolder.mContainer.setBackgroundResource(R.drawable.shape_bg_learn_card_bottom);
                docHolder.dividerView.setVisibility(View.GONE);
            }
        } else if (hasNextDoc) {
            docHolder.mContainer.setBackgroundResource(R.drawable.shape_bg_learn_card_top);
            docHolder.dividerView.setVisibility(!mData.get(position + 1).showTime ? View.VISIBLE : View.GONE);
        } else {
            docHolder.mContainer.setBackgroundResource(R.drawable.shape_bg_learn_card_single);
            docHolder.dividerView.setVisibility(View.GONE);
        }
        // The section title appears only on the first document row of a run.
        docHolder.mainTitleView.setVisibility(hasPrevDoc ? View.GONE : View.VISIBLE);
        if (homeLearnCardEntity.showTime) {
            ConstraintLayout.LayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams)
                    docHolder.dateView.getLayoutParams();
            // The date sits 19dp below the top when the section title is shown above it, and 9dp
            // otherwise. Example: the first doc of a run with showTime set gets 19dp.
            marginLayoutParams.topMargin = DeviceInfoUtils.dp2px((float)
                    (docHolder.mainTitleView.getVisibility() == View.VISIBLE ? 19 : 9));
            docHolder.dateView.setLayoutParams(marginLayoutParams);
            docHolder.dateView.setText(homeLearnCardEntity.mModTimeStr);
            docHolder.dateView.setVisibility(View.VISIBLE);
        } else {
            docHolder.dateView.setVisibility(View.GONE);
        }
        ConstraintLayout.LayoutParams picLayoutParams = (ConstraintLayout.LayoutParams)
                docHolder.picView.getLayoutParams();
        // The picture sits 8dp down when a date line is above it and 16dp when none is. Margins
        // are set on every bind because recycled holders keep their previous layout params.
        picLayoutParams.topMargin = DeviceInfoUtils.dp2px(homeLearnCardEntity.showTime ? 8 : 16);
        docHolder.picView.setLayoutParams(picLayoutParams);
    }

    private void bindItemClick(HomeLearnCardEntity homeLearnCardEntity, CheckableHolder checkableHolder, int position) {
        checkableHolder.mContainer.setOnClickListener(view -> onItemClick(homeLearnCardEntity, position, view));
    }

    private void onItemClick(HomeLearnCardEntity homeLearnCardEntity, int position, View view) {
        // In edit mode a click only flips selection and rebinds this row. That rebind also calls
        // the all-checked listener through bindCheckBox.
        if (editMode) {
            homeLearnCardEntity.isChecked = !homeLearnCardEntity.isChecked;
            notifyItemChanged(position);
            return;
        }
        // Each handled file type opens its own destination, clears the entity's new flag and
        // queues a record call with that type. Other types skip both steps but still send the
        // click events below.
        switch (homeLearnCardEntity.mFileType) {
            case 1:
            case 5:
                WenkuBook wenkuBook = new WenkuBook();
                wenkuBook.mWkId = homeLearnCardEntity.mId;
                BusinessServiceHub.getInstance().getReaderBookService().openBook(mContext, wenkuBook);
                BusinessServiceHub.getInstance().getWenkuBusinessManager().onDocOpened();
                // mIsNew is cleared on the shared entity without a notify call, so the row shows
                // it only at its next bind.
                if (homeLearnCardEntity.mIsNew == 1) {
                    homeLearnCardEntity.mIsNew = 0;
                }
                runRecordTask(homeLearnCardEntity.mFileType, homeLearnCardEntity);
                break;
            case 2:
                BusinessServiceHub.getInstance().getBookDataService().openBookDetail(mContext, homeLearnCardEntity.mId, "");
                if (homeLearnCardEntity.mIsNew == 1) {
                    homeLearnCardEntity.mIsNew = 0;
                }
                runRecordTask(2, homeLearnCardEntity);
                break;
            case 3:
                BusinessServiceHub.getInstance().getWenkuBusinessManager().startAudioDetailActivity(mContext,
                        homeLearnCardEntity.mId);
                if (homeLearnCardEntity.mIsNew == 1) {
                    homeLearnCardEntity.mIsNew = 0;
                }
                runRecordTask(3, homeLearnCardEntity);
                break;
            case 6:
                BusinessServiceHub.getInstance().getPageNavigator().showTab((Activity) mContext,
                        homeLearnCardEntity.mId, 7);
                if (homeLearnCardEntity.mIsNew == 1) {
                    homeLearnCardEntity.mIsNew = 0;
                }
                runRecordTask(6, homeLearnCardEntity);
                break;
            case 7:
                WenkuBook wenkuBook2 = new WenkuBook();
                // Type 7 identifies the document by mLwId rather than mId.
                wenkuBook2.mLwId = homeLearnCardEntity.mLwId;
                BusinessServiceHub.getInstance().getReaderBookService().openDocument(mContext, wenkuBook2, true);
                if (homeLearnCardEntity.mIsNew == 1) {
                    homeLearnCardEntity.mIsNew = 0;
                }
                runRecordTask(7, homeLearnCardEntity);
                break;
        }
        CtjManager.getInstance().addAct("50508", "act_id", "50508", "doc_title", homeLearnCardEntity.mTitle);
        // The title is URL-encoded as UTF-8 before it is attached. The catch covers the checked
        // encoding exception and also the exception URLEncoder throws for a null title, so a
        // tracking failure cannot break a click whose navigation has already run.
        try {
            EventTracker.INSTANCE.createEvent("detail", "clk", "content").addExtras
                    (new Pair<>("title", URLEncoder.encode(homeLearnCardEntity.mTitle, "utf-8")))
                    .onEvent("6184");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by the question row's more button and its body. Both open the page from buildUrl and
     * record the entity with card type 8. A user who is not logged in is sent to login first, and
     * the page opens and the record is made only in onLoginSuccess. Outside edit mode, a
     * non-Activity context does nothing.
     */
    private void onEntityAction(HomeLearnCardEntity homeLearnCardEntity, int position) {
        if (editMode) {
            homeLearnCardEntity.isChecked = !homeLearnCardEntity.isChecked;
            notifyItemChanged(position);
            return;
        }
        if (mContext instanceof Activity) {
            if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
                BusinessServiceHub.getInstance().getWenkuBusinessManager().loginWithListener((Activity) mContext, new DefaultLoginListener() {
                    @Override
                    public void onLoginSuccess(int i) {
                        // The qualified LearnHistoryAdapter.this is needed inside the anonymous
                        // login listener to reach the adapter's context and buildUrl.
                        BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(
                                (Activity) LearnHistoryAdapter.this.mContext, LearnHistoryAdapter.this.buildUrl());
                        if (homeLearnCardEntity.mIsNew == 1) {
                            homeLearnCardEntity.mIsNew = 0;
                        }
                        runRecordTask(8, homeLearnCardEntity);
                    }
                });
            } else {
                BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission((Activity) mContext, buildUrl());
                if (homeLearnCardEntity.mIsNew == 1) {
                    homeLearnCardEntity.mIsNew = 0;
                }
                runRecordTask(8, homeLearnCardEntity);
            }
        }
    }

    private void runRecordTask(int cardType, HomeLearnCardEntity homeLearnCardEntity) {
        // Recording goes through TaskExecutor2, not inline, so the click handler returns before
        // the record is saved.
        TaskExecutor2.executeTask(() -> recordEntity(cardType, homeLearnCardEntity));
    }

    /**
     * Static, so it can be called without an adapter. cardType is passed straight to
     * removeLearnCard.
     */
    public static void recordEntity(int cardType, HomeLearnCardEntity homeLearnCardEntity) {
        BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLearnCard(cardType, homeLearnCardEntity);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        if (mData == null) {
            return 0;
        }
        return mData.size();
    }

    // File type 9 is the word plan card, 8 the question collection, anything else a document or course card
    @Override
    public int getItemViewType(int position) {
        HomeLearnCardEntity homeLearnCardEntity = mData.get(position);
        // View type 19 is also the value updateCardDecoration checks to find document neighbours,
        // so changing it means changing both places.
        if (homeLearnCardEntity.mFileType == 9) {
            return 17;
        }
        return (homeLearnCardEntity.mFileType == 8) ? 18 : 19;
    }

    public void setData(List<HomeLearnCardEntity> list) {
        // This replaces the list reference and flags the word card for a reload. A full refresh is
        // needed because card shapes depend on neighbouring rows.
        this.mData = list;
        this.dataChanged = true;
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setEdit(boolean edit) {
        // With no data the call is ignored and editMode stays as it was. For example,
        // setEdit(true) on an empty list leaves edit mode off.
        if (mData == null || mData.isEmpty()) {
            return;
        }
        editMode = edit;
        // Entering edit mode clears every selection. Leaving it keeps the isChecked values, so
        // getCheckedEntityList still returns them afterwards.
        if (edit) {
            for (HomeLearnCardEntity homeLearnCardEntity : mData) {
                homeLearnCardEntity.isChecked = false;
            }
        }
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setCheckAll(boolean checked) {
        if (mData == null || mData.isEmpty()) {
            return;
        }
        for (HomeLearnCardEntity homeLearnCardEntity : mData) {
            // Word cards are skipped so they never count as selected, matching the test in
            // allItemsChecked.
            if (homeLearnCardEntity.mFileType != 9) {
                homeLearnCardEntity.isChecked = checked;
            }
        }
        notifyDataSetChanged();
    }

    private boolean allItemsChecked() {
        if (mData == null || mData.isEmpty()) {
            // An empty or null list reports true. So does a list that holds only word cards,
            // because they are ignored below.
            return true;
        }
        for (HomeLearnCardEntity homeLearnCardEntity : mData) {
            if (!homeLearnCardEntity.isChecked && homeLearnCardEntity.mFileType != 9) {
                return false;
            }
        }
        return true;
    }

    /**
     * This walks mData directly, so it must not be called while the list is null. Word cards are
     * not filtered out here, so it collects whatever has isChecked set.
     */
    public List<HomeLearnCardEntity> getCheckedEntityList() {
        List<HomeLearnCardEntity> arrayList = new ArrayList<>();
        for (HomeLearnCardEntity homeLearnCardEntity : mData) {
            if (homeLearnCardEntity.isChecked) {
                arrayList.add(homeLearnCardEntity);
            }
        }
        return arrayList;
    }

    public String buildUrl() {
        // Builds the deep link for the collected-question page from the configured host. The
        // result is the same on every call.
        return "bdwkst://student/operation?url=" + ApiUrls.Urls.tanbiHost
                + "/h5stbusiness/browse/collecttopic&type=5&isback=true&openType=1";
    }

    /**
     * Guards the neighbour lookups in updateCardDecoration at the list ends. For example, at
     * position 0 the check for -1 fails, so that row has no previous document.
     */
    private boolean isValidPosition(int position) {
        if (mData == null) {
            return false;
        }
        return position >= 0 && position < mData.size();
    }
}
