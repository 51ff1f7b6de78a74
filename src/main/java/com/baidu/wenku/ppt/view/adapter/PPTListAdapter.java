/*
 * Feeds a RecyclerView that shows a document's page images, then recommended-document rows and a
 * footer, and reveals the page rows in folded batches. updateData splits its input into
 * normalItems (page rows) and tailItems (the rows that follow them). It then builds mData, the
 * list actually displayed, from the first showNormalCount page rows plus all tail rows. Tapping
 * the footer's expand text raises showNormalCount through expandFold; refreshDisplayItems then
 * rebuilds mData and posts incremental insert and change notifications. The bound footer holder is
 * kept so updateVipCardData and updateADCardData can fill its VIP card and ad areas; before the
 * first footer bind they only store data, which bindFooter applies later.
 */
package com.baidu.wenku.ppt.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.adscomponent.manager.AdViewHelper;
import com.baidu.wenku.adscomponent.model.bean.TabADEntity;
import com.baidu.wenku.adscomponent.reader.view.ReaderBaseAdCardView;
import com.baidu.wenku.base.view.widget.CommonDocMenuDialog;
import com.baidu.wenku.bdreader.ui.ReaderFlags;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.imageloadservicecomponent.GlideRoundedCornersTransformation;
import com.baidu.wenku.paywizardservicecomponent.view.ReaderPayView;
import com.baidu.wenku.ppt.view.adapter.holder.FooterViewHolder;
import com.baidu.wenku.ppt.view.adapter.holder.NormalViewHolder;
import com.baidu.wenku.ppt.view.adapter.holder.RecommendViewHolder;
import com.baidu.wenku.pptmodule.R;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ConfigState;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.bean.KnowledgeRecommendEntity;
import com.baidu.wenku.uniformcomponent.model.bean.RederRenewInfo;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.FileTypeUtils;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import component.toolkit.utils.toast.WenkuToast;
import kotlin.Pair;

public class PPTListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Number of expand taps after which expandFold shows every page row, whatever the batch
     * arithmetic gives.
     */
    public static final int EXPAND_FLOD_COUNT = 4;
    public static final int ITEM_TYPE_Footer = 4;
    public static final int ITEM_TYPE_Normal = 1;
    public static final int ITEM_TYPE_Recommend = 2;
    public static final int PPT_BASE = 3;
    /**
     * Page rows added to showNormalCount per expand tap.
     */
    public static final int PPT_FOLD_THRESHOLD = 5;
    /**
     * Last footer holder bound; updateVipCard and bindADCardView draw into it and return without
     * effect while it is null.
     */
    public FooterViewHolder footerViewHolder;
    public Context mContext;
    public WenkuBook mBook;
    public MenuActionListener menuListener;
    /**
     * Long-press menu, created on the first long press and reused after that.
     */
    public CommonDocMenuDialog actionDialog;

    public interface MenuActionListener {
        void autoCtrMenuState();

        boolean getInterceptEvent();
    }

    @IntDef({ITEM_TYPE_Normal, ITEM_TYPE_Recommend, ITEM_TYPE_Footer})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemType {
    }

    /**
     * Every page-image row passed to updateData, whether displayed or not.
     */
    public List<AdapterItem> normalItems = new ArrayList<>();
    /**
     * Rows displayed after the page rows; the rebuild steps always append them whole and in order.
     */
    public List<AdapterItem> tailItems = new ArrayList<>();
    /**
     * Rows the RecyclerView actually shows: a prefix of normalItems followed by all of tailItems.
     * getItemCount, view types and click lookups all index into this list.
     */
    public List<AdapterItem> mData = new ArrayList<>();
    /**
     * True while some page rows are hidden; it shows the footer's expand text and keeps the pay
     * view hidden.
     */
    public boolean showLoadMoreState = false;
    /**
     * Only compared with zero, to decide whether the footer shows the recommend header.
     */
    public int recommendCount;
    public int mExpandFlodCount;
    public List<TabADEntity> adEntities;
    /**
     * Target number of displayed page rows; starts at 3 and grows by PPT_FOLD_THRESHOLD per expand
     * tap.
     */
    public int showNormalCount = 3;
    public boolean toolViewShown = false;
    public boolean payDataAdded = false;
    public RederRenewInfo.DataEntity vipCardInfo;
    public ReaderPayView.ReaderPayListener payListener;
    public boolean foldStatisticFlag = true;
    public boolean recommendStatisticFlag = true;
    public boolean toolStatisticFlag = true;

    /**
     * The context is cast to Activity by the click and long-click handlers, so those paths need an
     * Activity here.
     */
    public PPTListAdapter(Context mContext, MenuActionListener listener) {
        this.mContext = mContext;
        this.menuListener = listener;
    }

    public boolean getShowLoadMoreState() {
        return showLoadMoreState;
    }

    /**
     * The handlers null-check menuListener, so after this they keep working but no longer call the
     * menu callbacks.
     */
    public void clearResource() {
        this.menuListener = null;
    }

    public void setReaderPayListener(ReaderPayView.ReaderPayListener payListener) {
        this.payListener = payListener;
    }

    /**
     * The parameter mData shadows the field; this.mData is the displayed list. Example: 10 page
     * rows with showNormalCount 3 give showLoadMoreState true and display rows 0 to 2 plus all
     * recommendData; with 2 page rows both are displayed. showNormalCount and mExpandFlodCount are
     * not reset, so a later update keeps the earlier expansion.
     */
    public void updateData(List<AdapterItem> recommendData, List<AdapterItem> mData, int recommendCount) {
        this.recommendCount = recommendCount;
        normalItems.clear();
        normalItems.addAll(mData);

        tailItems.clear();
        tailItems.addAll(recommendData);
        this.mData.clear();

        //判断是否需要加载更多
        showLoadMoreState = mData.size() > showNormalCount;

        if (mData != null) {
            // The sublist end is capped at the page-row count, so showNormalCount may exceed it
            // without an index error.
            this.mData.addAll(normalItems.subList(0, showLoadMoreState ? showNormalCount : mData.size()));
        }
        if (recommendData != null) {
            this.mData.addAll(recommendData);
        }

        notifyDataSetChanged();

    }

    /**
     * Example from the default of 3: taps give 8, 13 and 18 rows; the fourth would give 23, but
     * the counter reaching 4 replaces it with normalItems.size(), showing all rows. The count
     * matches 4 only once; later taps just add 5 again.
     */
    private void expandFold(boolean isExpand) {
        showNormalCount += PPT_FOLD_THRESHOLD;
        mExpandFlodCount++;
        if (mExpandFlodCount == EXPAND_FLOD_COUNT) {
            showNormalCount = normalItems.size();
        }

        refreshDisplayItems();
        ConfigState.onEvent("6320阅读更多 ppt");
    }

    /**
     * Changes the list only if showNormalCount was raised, for example through setShowNormalCount,
     * above the number of page rows now displayed.
     */
    public void refresh() {
        refreshDisplayItems();
    }

    /**
     * 刷新显示数据
     */
    private void refreshDisplayItems() {
        //计算共计淹没区item数（不包含精品推荐item数量）
        int hideDataSize = mData.size() - tailItems.size();
        // A smaller showNormalCount is never applied here, because only growth gets past this
        // return.
        if (hideDataSize >= getShowNormalCount()) {
            //以增量更新的方式刷新，因此无增量则直接返回
            return;
        }
        int insertCount = 0;
        mData.clear();

        // If the count overshoots, e.g. 13 with 11 page rows, all 11 are shown and insertCount is
        // capped at 11, so only 11 minus the previous count rows are inserted.
        if (showNormalCount >= normalItems.size()) {
            //淹没item全部显示完毕的话，移出加载更多的footer
            showLoadMoreState = false;
            mData.addAll(normalItems);
            mData.addAll(tailItems);
            insertCount = normalItems.size();
        } else {
            //淹没item未全部显示的话，展示加载更多的footer
            showLoadMoreState = true;
            mData.addAll(normalItems.subList(0, showNormalCount));
            mData.addAll(tailItems);
            insertCount = showNormalCount;
        }

        // With 3 normal rows shown before and 8 now, this inserts 5 rows at position 3, then
        // rebinds the footer and the recommend rows that moved down behind them.
        notifyItemRangeInserted(hideDataSize, insertCount - hideDataSize);
        // Rebinding the tail rows also re-sets their view tags to their new adapter positions,
        // which the click handlers read back.
        notifyItemRangeChanged(insertCount, tailItems.size());

    }

    public void setWenkuBook(WenkuBook mBook) {
        this.mBook = mBook;
    }

    public void addPayData() {
        payDataAdded = true;
    }

    public void showToolView(boolean toolViewShown) {
        this.toolViewShown = toolViewShown;
    }

    /**
     * Has no visible effect until the next refresh or updateData.
     */
    public void setShowNormalCount(int showNormalCount) {
        this.showNormalCount = showNormalCount;
    }

    public int getShowNormalCount() {
        return showNormalCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_Normal) {
            //正常文档列表item
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_list_image, parent, false);
            return new NormalViewHolder(v);
        } else if (viewType == ITEM_TYPE_Recommend) {
            //精品推荐item
            View v = LayoutInflater.from(mContext).inflate(R.layout.lastpage_recommend_item, parent, false);
            return new RecommendViewHolder(v);
        } else if (viewType == ITEM_TYPE_Footer) {
            //footer部分
            View v = LayoutInflater.from(mContext).inflate(R.layout.layout_reader_extra_footer, parent, false);
            return new FooterViewHolder(v);
        }
        return null;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof NormalViewHolder) {
            // Hands the page image view back to the image loader before the holder is reused for
            // another row.
            GlideImageLoader.getInstance().recycleView(((NormalViewHolder) holder).imageView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions outside mData are skipped without binding.
        if (holder == null || position >= mData.size()) return;
        if (holder instanceof NormalViewHolder) {
            //正常文档列表item
            bindNormal((NormalViewHolder) holder, position, false);
        } else if (holder instanceof RecommendViewHolder) {
            //精品推荐item
            bindRecommend((RecommendViewHolder) holder, position, false);
        } else if (holder instanceof FooterViewHolder) {
            //footer部分
            bindFooter((FooterViewHolder) holder, false);
        }
    }

    @SuppressLint("CheckResult")
    private void bindFooter(FooterViewHolder holder, boolean isLast) {
        // Kept so updateVipCard and bindADCardView can draw into the footer when their data
        // arrives after binding.
        this.footerViewHolder = holder;

        holder.bottomView.setVisibility(isLast ? View.VISIBLE : View.GONE);

        if (showLoadMoreState) {
            holder.readerExpandText.setOnClickListener(mOnClickListener);
            holder.readerExpandText.setVisibility(View.VISIBLE);
            CtjManager.getInstance().addAct("50528");
            if (normalItems.size() > 0) {
                holder.readerPercentText.setVisibility(View.VISIBLE);
                // Integer percentage of page rows displayed. Example: 8 of 20 gives 40, shown as
                // 60% unread; 3 of 7 gives 300 / 7 = 42, shown as 58%.
                int percent = getShowNormalCount() * 100 / normalItems.size();
                holder.readerPercentText.setText("剩余" + (100 - percent) + "%未读");
            } else {
                holder.readerPercentText.setVisibility(View.VISIBLE);
                holder.readerPercentText.setText("已经到尾部了~");
            }
            // Runs after the expand text was made visible, so it ends hidden for restricted
            // documents.
            hideExpendText(mBook, holder.readerExpandText);

            if (foldStatisticFlag) {
                foldStatisticFlag = false;
            }

        } else {
            holder.readerExpandText.setOnClickListener(null);
            holder.readerExpandText.setVisibility(View.GONE);
            holder.readerPercentText.setVisibility(View.VISIBLE);
            holder.readerPercentText.setText("已经到尾部了~");
        }

        //PayView
        if (payDataAdded && mBook != null && !showLoadMoreState) {
            holder.readerPayView.setVisibility(View.VISIBLE);
            if (mBook.isProDoc()) {
                holder.readerPayView.showPDView(ReaderFlags.isNightMode, false);
            } else {
                // If either price is empty, neither price setter runs and the view keeps whatever
                // price it held before.
                if (!TextUtils.isEmpty(mBook.mConfirmPrice) && !TextUtils.isEmpty(mBook.mOriginPrice)) {
                    if (mBook.mConfirmPrice.equals(mBook.mOriginPrice)) {
                        holder.readerPayView.setCurrentPrice(mBook.mConfirmPriceWord, mBook.mOriginPrice, mBook.mWkId, "301", "");
                    } else {
                        holder.readerPayView.setCurrentAndOriginalPrice(mBook.mConfirmPriceWord, mBook.mOriginPrice, mBook.mWkId, "301", "");
                    }
                }
                boolean isPageEqual = mBook.isPageEqual();
                holder.readerPayView.setColorMode(ReaderFlags.isNightMode, isPageEqual);
                holder.readerPayView.setPagePadding();
            }

        } else {
            holder.readerPayView.setVisibility(View.GONE);
        }
        // Applies any VIP card data stored before this holder was saved.
        updateVipCard();
        //工具区域
        if (toolViewShown) {
            if (toolStatisticFlag) {
                toolStatisticFlag = false;
            }
            holder.readerToolView.setVisibility(View.VISIBLE);
            holder.readerToolAnalyze.setOnClickListener(mOnClickListener);
            holder.readerToolScan.setOnClickListener(mOnClickListener);
            holder.readerToolQuestion.setOnClickListener(mOnClickListener);
        } else {
            holder.readerToolView.setVisibility(View.GONE);
            holder.readerToolAnalyze.setOnClickListener(null);
            holder.readerToolScan.setOnClickListener(null);
            holder.readerToolQuestion.setOnClickListener(null);

        }

        //精品推荐区域
        if (recommendCount > 0) {
            holder.readerRecommendHead.setVisibility(View.VISIBLE);
            CtjManager.getInstance().addAct("50526");
            if (mBook != null) {
                //UBC日志
                EventTracker.INSTANCE.createEvent("docDeatil", "view", "commendDoc")
                        .addExtras(new Pair<>("shijuan", mBook.isTestPaper == 1 ? "yes" : "no"))
                        .onEvent("6161");
            } else {
                EventTracker.INSTANCE.createEvent("docDeatil", "view", "commendDoc")
                        .onEvent("6161");
            }

        } else {
            holder.readerRecommendHead.setVisibility(View.GONE);
        }

        // Without a book the footer uses the non-page-equal color mode.
        boolean ispageEqual = mBook != null ? mBook.isPageEqual() : false;
        holder.setColorMode(mContext, ispageEqual);
        holder.setReaderPayListener(payListener);

        bindCorpus(holder.corpusLayout);

        // Adds or refreshes the ad card in this footer.
        bindADCardView();
    }


    /**
     * 绑定普通列表项
     */
    private void bindNormal(NormalViewHolder holder, int position, boolean isLast) {
        holder.bottomView.setVisibility(isLast ? View.VISIBLE : View.GONE);
        // Page rows carry their image URL as data; toString turns it into the load address.
        GlideImageLoader.getInstance().loadCachedImage(mContext, mData.get(position).data.toString(), R.drawable.default_bg,
                holder.imageView);
        // The tag stores the row position that mLongClickListener uses to find this row's image
        // URL in mData.
        holder.rootView.setTag(holder.getAdapterPosition());
        holder.rootView.setOnClickListener(mOnClickListener);
        holder.rootView.setOnLongClickListener(mLongClickListener);

        holder.rootView.setBackgroundResource(ReaderFlags.isNightMode ? R.drawable.ppt_list_selector_night : R.drawable.ppt_list_selector);
        holder.imageView.setFillColor(mContext.getResources().getColor(ReaderFlags.isNightMode ? R.color.color_0B1016 : R.color.color_f5f5f5));
    }

    private void bindRecommend(RecommendViewHolder holder, int position, boolean isLast) {
        Object object = mData.get(position).data;
        // Rows whose data is not a recommend bean are left showing whatever they were last bound
        // to.
        if (object instanceof KnowledgeRecommendEntity.DataBean.DocListBean){
            KnowledgeRecommendEntity.DataBean.DocListBean docListBean = (KnowledgeRecommendEntity.DataBean.DocListBean) object;
            WenkuBook wenkuBook = toWenkuBook(docListBean);

            holder.ivTypeHead.setImageDrawable(FileTypeUtils.getSecondaryFileTypeDrawable(wenkuBook.mExtName, mContext));

            holder.tvFileName.setText(docListBean.title);
            holder.tvFileState.setText((docListBean.viewCount + "人阅读"));
            holder.bookScore.setText("" + docListBean.score);
            holder.scoreRbDay.setRating(docListBean.score);
            holder.scoreRbNight.setRating(docListBean.score);

            // Example with 10 page rows, all displayed: position 11 gives 0 and qualifies,
            // position 14 gives 3 and does not. When page rows are still folded the offset is
            // smaller, so more rows qualify. A brief is also required.
            boolean showReadCount = position - normalItems.size() - 1 < 3 && !TextUtils.isEmpty(docListBean.brief);
            holder.userReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
            holder.userReadCount.setText(docListBean.brief);
            //绑定PPT封面
            if (wenkuBook.isPPT()) {
                bindPptCovers(holder, docListBean);
            } else {
                holder.pptCoverContainer.setVisibility(View.GONE);
            }
            holder.bottomView.setVisibility(isLast ? View.VISIBLE : View.GONE);

            //广告位
            holder.flAdvContainer.setVisibility(View.GONE);
            holder.setColorMode(mContext);
            //item点击事件
            holder.rootView.setTag(holder.getAdapterPosition());
            holder.rootView.setOnClickListener(mOnClickListener);

            if (recommendStatisticFlag) {
                recommendStatisticFlag = false;
            }

        }

    }

    /**
     * The corner style follows the cover count: one cover is rounded all round, two are rounded on
     * the outer left and right, and three or more get left, square and right.
     */
    private void bindPptCovers(RecommendViewHolder holder, KnowledgeRecommendEntity.DataBean.DocListBean docListBean) {
        List<String> urls = docListBean.pptUrls;
        if (urls != null && urls.size() != 0) {
            holder.pptCoverContainer.setVisibility(View.VISIBLE);
            //每张封面的圆角类型，list
            List<GlideRoundedCornersTransformation.CornerType> cornerTypes = new ArrayList<>();
            //需要设置的背景，list
            List<Integer> drawableRes = new ArrayList<>();

            if (urls.size() == 1) {
                cornerTypes.add(GlideRoundedCornersTransformation.CornerType.ALL);
                drawableRes.add(R.drawable.bg_ppt_cover_all_round);
            } else if (urls.size() == 2) {
                cornerTypes.add(GlideRoundedCornersTransformation.CornerType.LEFT);
                cornerTypes.add(GlideRoundedCornersTransformation.CornerType.RIGHT);
                drawableRes.add(R.drawable.bg_ppt_cover_left_round);
                drawableRes.add(R.drawable.bg_ppt_cover_right_round);
            } else {
                cornerTypes.add(GlideRoundedCornersTransformation.CornerType.LEFT);
                cornerTypes.add(null);
                cornerTypes.add(GlideRoundedCornersTransformation.CornerType.RIGHT);
                drawableRes.add(R.drawable.bg_ppt_cover_left_round);
                drawableRes.add(R.drawable.bg_ppt_cover_none_round);
                drawableRes.add(R.drawable.bg_ppt_cover_right_round);
            }

            int placeHolder;
            if (ReaderFlags.isNightMode) {
                placeHolder = R.drawable.ppt_default_night;
                holder.pptCoverContainer.setAlpha(0.7f);
            } else {
                placeHolder = R.drawable.ppt_default_day;
                holder.pptCoverContainer.setAlpha(1f);
            }
            int cornerRadius = DeviceInfoUtils.dp2px(8.0f);
            // Expects three cover slots, each a RelativeLayout holding ppt_cover_img; URLs past
            // the third are ignored.
            for (int i = 0; i < 3; i++) {
                RelativeLayout layout = (RelativeLayout) holder.pptCoverContainer.getChildAt(i);
                ImageView imageView = layout.findViewById(R.id.ppt_cover_img);
                if (cornerTypes.size() > i) {
                    layout.setVisibility(View.VISIBLE);
                    String url = urls.get(i);
                    GlideRoundedCornersTransformation.CornerType type = cornerTypes.get(i);
                    // The middle slot has a null corner type and loads without the rounding
                    // transformation.
                    if (type == null) {
                        GlideImageLoader.getInstance().loadCachedImage(mContext, url, placeHolder, imageView);
                    } else {
                        GlideRoundedCornersTransformation transformation = new GlideRoundedCornersTransformation(mContext,
                                cornerRadius,
                                0,
                                type);
                        GlideImageLoader.getInstance().createTransformedRequest(mContext, url,
                                mContext.getResources().getDrawable(placeHolder),
                                transformation).into(imageView);
                    }
                    int drawRes = drawableRes.get(i);
                    layout.setBackgroundResource(drawRes);
                } else {
                    // INVISIBLE keeps the unused slot's space in the layout, unlike GONE.
                    layout.setVisibility(View.INVISIBLE);
                }
            }

        } else {
            holder.pptCoverContainer.setVisibility(View.GONE);
        }
    }


    /**
     * Stores the card data and applies it now if a footer is bound; otherwise bindFooter applies
     * it on its next bind.
     */
    public void updateVipCardData(RederRenewInfo.DataEntity cardData, int payCardType) {
        this.vipCardInfo = cardData;
        updateVipCard();
    }

    private void updateVipCard() {
        if (footerViewHolder != null) {
            // The card stays hidden without button text or a book, and for RMB, private or free
            // documents, or when FooterViewHolder reports disabled download or a source document
            // file.
            if (vipCardInfo == null || vipCardInfo.cardInfo == null || vipCardInfo.cardInfo.texts == null
                    || TextUtils.isEmpty(vipCardInfo.cardInfo.texts.smallBtnText) || mBook == null || mBook.isRMBDoc() || mBook.isPrivateDoc() || mBook.isFreeDoc() || FooterViewHolder.isDisableDownload(mBook) || FooterViewHolder.checkSourceDocFile(mBook)) {
                footerViewHolder.mVipCardLayout.setVisibility(View.GONE);
                return;
            }
            footerViewHolder.mVipCardLayout.setVisibility(View.VISIBLE);
            BusinessServiceHub.getInstance().getReaderBookService().showVipCard(mBook, footerViewHolder.mVipCardLayout, vipCardInfo, ReaderFlags.isNightMode);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions outside mData report the normal row type.
        if (mData != null && position < mData.size()) {
            return mData.get(position).type;
        }
        return ITEM_TYPE_Normal;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();

            // Expand text in the footer shows the next batch of page rows.
            if (id == R.id.reader_footer_expand_text) {
                //展开
                expandFold(false);
                CtjManager.getInstance().addAct("50529");

            } else if (id == R.id.lastpage_recommend_item_root_view) {
                if (!NetworkUtils2.isNetworkAvailable(mContext)) {
                    WenkuToast.showShort(mContext, R.string.network_not_available);
                    return;
                }

                try {
                    // The tag was set in bindRecommend; a non-int tag or non-recommend data
                    // throws, and the catch below swallows it.
                    int position = (int) v.getTag();
                    WenkuBook wenkuBook = toWenkuBook((KnowledgeRecommendEntity.DataBean.DocListBean) mData.get(position).data);

                    // toWenkuBook never returns null, so the activity is always finished before
                    // the new document is opened.
                    if (wenkuBook != null) {
                        ((Activity) mContext).finish();
                    }
                    BusinessServiceHub.getInstance().getReaderBookService().openBookWithAnswer(mContext, wenkuBook, true);
                    String docId = wenkuBook != null ? wenkuBook.mWkId : "";
                    ConfigState.onEvent("6325ppt阅读页推荐");
                    // position is the row index in mData, so the reported location counts the page
                    // rows above it.
                    reportRecommendClick(docId, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.ppt_list_item_image_root) {
                if (menuListener != null) {
                    menuListener.autoCtrMenuState();
                }
            } else if (id == R.id.reader_footer_tool_analyze) {
                // Each tool button passes its own route string to the permission check.
                BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission((Activity) mContext, "bdwkst://student/operation?type=142");
            } else if (id == R.id.reader_footer_tool_scan) {
                BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission((Activity) mContext, "bdwkst://student/operation?type=157");
            } else if (id == R.id.reader_footer_tool_question) {
                BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission((Activity) mContext, "bdwkst://student/operation?type=158");
            }
        }
    };

    public View.OnLongClickListener mLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(final View v) {
            // When the menu listener asks to intercept, no dialog is shown.
            if (menuListener != null && menuListener.getInterceptEvent()) {
                return false;
            }

            if (actionDialog == null) {
                actionDialog = new CommonDocMenuDialog((Activity) mContext);
            }

            // The position is read when the long press happens; the dialog callback looks up mData
            // at that index only when an item is chosen.
            final int position = (int) v.getTag();
            actionDialog.setItems(R.array.ppt_down_cancel, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                    // Only the first entry of the item array downloads this row's image; any
                    // choice closes the dialog.
                    if (position2 == 0) {
                        BusinessServiceHub.getInstance().getWenkuBusinessManager().downloadImage((String) (mData.get(position).data));
                    }
                    if (actionDialog != null) {
                        actionDialog.dismiss();
                    }
                }
            });

            actionDialog.show();
            // Returning false reports the long press as not consumed.
            return false;
        }
    };

    /**
     * A parse failure stops filling at that field and leaves the rest at their defaults; a book
     * object is always returned.
     */
    private WenkuBook toWenkuBook(KnowledgeRecommendEntity.DataBean.DocListBean bean) {
        WenkuBook wenkuBook = new WenkuBook();
        try {
            wenkuBook.mWkId = bean.docId;
            wenkuBook.mTitle = bean.title;
            if (!TextUtils.isEmpty(bean.type)) {
                // The type is a numeric code that FileTypeUtils turns into an extension.
                wenkuBook.mExtName = FileTypeUtils.getFileExtension(Integer.parseInt(bean.type));
            }
            if (!TextUtils.isEmpty(bean.size)) {
                wenkuBook.mSize = Integer.parseInt(bean.size);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wenkuBook;
    }

    private void bindCorpus(FrameLayout container) {
        String docId = mBook == null ? null : mBook.mWkId;
        // Without a document id there is nothing to look up, so the corpus area is left as it is.
        if (TextUtils.isEmpty(docId)) {
            return;
        }
        BusinessServiceHub.getInstance().getCorpusNavigator().showCorpusView(mContext, docId, container, ReaderFlags.isNightMode);
    }

    public void updateADCardData(List<TabADEntity> entities) {
        adEntities = entities;
        bindADCardView();
    }

    public void bindADCardView() {
        // footer 尚未绑定时无处展示
        if (footerViewHolder == null) {
            return;
        }
        // With no ad entities the ad area is hidden.
        if (adEntities == null || adEntities.size() == 0) {
            footerViewHolder.adsLayout.setVisibility(View.GONE);
            return;
        }

        // Reuse only updates night mode; entities passed later do not replace an existing card.
        if (footerViewHolder.adsLayout.getChildCount() > 0 && (footerViewHolder.adsLayout.getChildAt(0) instanceof ReaderBaseAdCardView)) {
            //复用已有的view
            ((ReaderBaseAdCardView) footerViewHolder.adsLayout.getChildAt(0)).setNightMode(ReaderFlags.isNightMode);
            return;
        }
        ReaderBaseAdCardView newView = AdViewHelper.createCardView(mContext, adEntities);
        // If no card could be built, the ad area keeps its previous content and visibility.
        if (newView != null) {
            newView.setNightMode(ReaderFlags.isNightMode);
            footerViewHolder.adsLayout.removeAllViews();
            footerViewHolder.adsLayout.addView(newView);
            footerViewHolder.adsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only ever hides the view; bindFooter shows it beforehand when rows are still folded.
     */
    public void hideExpendText(WenkuBook wkInfo, View expandTextView) {
        if (BusinessServiceHub.getInstance().getReaderBookService().isReadRestricted(wkInfo)) {
            if (expandTextView != null) {
                expandTextView.setVisibility(View.GONE);
            }
        }
    }

    private void reportRecommendClick(String wkId, int position) {
        // The VIP flag is read from shared preferences and is false when it was never stored.
        boolean isVip = SharedPreferenceCache.getInstance(
                ServiceLocator.getInstance().getAppService().getAppContext())
                .getBoolean("is_vip", false);

        CtjManager.getInstance().addAct("50527",
                "act_id", "50527",
                "docId", wkId,
                "location", position,
                "isVip", isVip ? "1" : "0");
        //UBC日志
        EventTracker.INSTANCE.createEvent("docDeatil", "clk", "commendDoc")
                .addExtras(new Pair<>("docId", wkId))
                .onEvent("6161");
    }

    /**
     * One row of the list: type holds an ItemType value that selects the holder, and data holds
     * the image URL string for page rows or a recommend bean for recommend rows.
     */
    public static class AdapterItem {
        public Object data;
        public int type;

        public AdapterItem(int type, Object data) {
            this.type = type;
            this.data = data;
        }
    }
}
