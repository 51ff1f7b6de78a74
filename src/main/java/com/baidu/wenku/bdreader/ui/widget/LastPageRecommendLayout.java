/*
 * Builds the reader's final page and decides, once at construction, which of the end text,
 * recommendation list, pay panel and "read more" expand button are shown. Those choices come from
 * shared state read from the book queue, book manager, reader manager and reader controller. The
 * nested adapter turns the knowledge-doc recommendations into rows and converts each entry into a
 * WenkuBook, used to pick a type icon and to open the document on tap. Night mode or background
 * color index 4 selects the dark palette, both for the page and for each row. The class never
 * re-runs these choices itself, so later changes to the shared state are not picked up unless
 * other code touches the public view fields.
 */
package com.baidu.wenku.bdreader.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.bdreader.BookReaderManager;
import com.baidu.wenku.bdreader.ReaderMenuManager;
import com.baidu.wenku.bdreader.WenkuBookQueue;
import com.baidu.wenku.bdreader.book.WenkuBookManager;
import com.baidu.wenku.bdreader.theme.manager.ReaderThemeManager;
import com.baidu.wenku.bdreader.ui.ReaderFlags;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.paywizardservicecomponent.view.ReaderPayView;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ConfigState;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.bean.KnowledgeRecommendEntity;
import com.baidu.wenku.uniformcomponent.utils.ApkFileUtils;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.FileTypeUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;

import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;
import java.util.List;

public class LastPageRecommendLayout extends LinearLayout {
    /**
     * These views are looked up once in initView and kept public, so code outside this class can
     * change them after construction.
     */
    public View emptyHolderView;
    public WKTextView headTextView;
    public WKTextView endTextView;
    public ReaderPayView payView;
    public ViewGroup adsLayout;
    public RecyclerView recommendList;
    public WKTextView readerExpandText;
    public int recommendIndex = 0;

    /**
     * Every constructor calls initView after super, so a view built in code and one inflated from
     * XML get the same content and the same visibility decisions.
     */
    public LastPageRecommendLayout(Context context) {
        super(context);
        initView(context);
    }

    public LastPageRecommendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LastPageRecommendLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LogUtils2.d("----广告埋点---------------1111------LastPageRecommendLayout");
        // Inflating with this as root attaches the layout's children directly to this
        // LinearLayout, so every findViewById below depends on this call coming first.
        LayoutInflater.from(context).inflate(R.layout.layout_recommend_page, this);
        setOrientation(LinearLayout.VERTICAL);
        emptyHolderView = findViewById(R.id.last_page_empty_holder);
        headTextView = (WKTextView) findViewById(R.id.text_head2);
        endTextView = (WKTextView) findViewById(R.id.text_end);
        readerExpandText = (WKTextView) findViewById(R.id.reader_expand_text);
        recommendList = (RecyclerView) findViewById(R.id.lv_lastpage_recommend);
        payView = (ReaderPayView) findViewById(R.id.reader_page_pay_layout);
        adsLayout = (ViewGroup) findViewById(R.id.last_page_ads_layout);

        // Read once for the visibility and color choices below and may be null; the pay listener
        // looks the current book up again when it fires.
        WenkuBook book = WenkuBookQueue.getInstance().getCurrentBook();

        payView.setReaderPayListener(new ReaderPayView.ReaderPayListener() {
            @Override
            public void onLoginRequired(Activity activity, int requestCode) {
                BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(activity, requestCode);
            }

            @Override
            public void onPaySuccess() {
                // Looked up again at payment time instead of reusing the book captured above, and
                // mRealPageNum is copied into mPageNum before saving, so the offline copy carries
                // the real page count.
                WenkuBook wenkuBook = WenkuBookQueue.getInstance().getCurrentBook();
                wenkuBook.mPageNum = wenkuBook.mRealPageNum;
                BusinessServiceHub.getInstance().getWenkuBusinessManager().saveOfflineBook(getContext(), wenkuBook);
            }

        });
        readerExpandText.setOnClickListener(mOnClickListener);

        // With no knowledge docs, only the end text shows; otherwise the heading and list show,
        // and the adapter is built on the very list returned by the manager.
        if (WenkuBookManager.getInstance().getKnowledgeDocs().size() <= 0) {
            endTextView.setVisibility(VISIBLE);
            headTextView.setVisibility(GONE);
            recommendList.setVisibility(GONE);
        } else {
            endTextView.setVisibility(GONE);
            headTextView.setVisibility(VISIBLE);
            recommendList.setVisibility(VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            RecommendAdapter adater = new RecommendAdapter(WenkuBookManager.getInstance().getKnowledgeDocs());
            recommendList.setLayoutManager(linearLayoutManager);
            recommendList.setAdapter(adater);
        }

        // A folded page shows the expand button and records open_full_text in the memo field; an
        // unfolded page hides it and records align_bottom instead.
        if (BookReaderManager.getInstance().isReaderPageFolded()) {
            ReaderController2.putJsonField("memo", "open_full_text", "1", false);
            readerExpandText.setVisibility(VISIBLE);
        } else {
            ReaderController2.putJsonField("memo", "align_bottom", "1", false);
            readerExpandText.setVisibility(GONE);
        }

        // Runs after the recommendation branch so it overrides it: while the reader is animating,
        // the heading, list and end text are all hidden, whatever the doc count.
        if (ReaderController2.isAnimating) {
            headTextView.setVisibility(GONE);
            recommendList.setVisibility(GONE);
            endTextView.setVisibility(GONE);
        }

        // The pay panel is hidden with no book, when trial pages cover all real pages (trial 20,
        // real 20 hides it; trial 10, real 50 shows it), on a folded page, or for an answer doc.
        if (book == null || book.getTrialPageCount() >= book.mRealPageNum || BookReaderManager.getInstance().isReaderPageFolded() || book.mAnswerDoc) {
            payView.setVisibility(GONE);
        } else {
            payView.setVisibility(VISIBLE);
            // Showing the pay panel also hides the end text, even if the empty-list branch above
            // had made it visible.
            endTextView.setVisibility(GONE);
            // Pro docs get their own view; other docs get prices only when both prices are
            // non-empty, and otherwise the panel stays visible with no price set here.
            if (book.isProDoc()) {
                payView.showPDView(ReaderFlags.isNightMode, false);
            } else if (!TextUtils.isEmpty(book.mConfirmPrice) && !TextUtils.isEmpty(book.mOriginPrice)) {
                String from = ReaderController2.isAnimating ? "304" : "303";
                // The comparison is plain string equality, so "1.0" and "1.00" count as different
                // and take the two-price branch.
                if (book.mConfirmPrice.equals(book.mOriginPrice)) {
                    payView.setCurrentPrice(book.mConfirmPriceWord, book.mOriginPrice, book.mWkId, from, "");
                } else {
                    payView.setCurrentAndOriginalPrice(book.mConfirmPriceWord, book.mOriginPrice, book.mWkId, from, "");
                }
            }
        }
        emptyHolderView.setVisibility(VISIBLE);
        // A null book passes pageEqual as false to the pay panel's color mode.
        setNightMode(book != null && book.isPageEqual());

        // The display event fires on every construction, even when the list is empty or hidden
        // during animation.
        recordRecommendDisplay();
        syncRecommendStatistic();

        if (ReaderMenuManager.businessRootView != null && ReaderMenuManager.businessRootView.recommendStatisticFlag) {
            ReaderMenuManager.businessRootView.recommendStatisticFlag = false;

        }
    }

    /**
     * Instance field initializers run before the constructor body, so this listener already exists
     * when initView attaches it to the expand text.
     */
    public OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the expand text is handled: it unfolds the page, shows the progress menu when
            // the business root view exists, then logs the event.
            if (v.getId() == R.id.reader_expand_text) {
                BookReaderManager.getInstance().expandReaderPage(false);
                if (ReaderMenuManager.businessRootView != null) {
                    ReaderMenuManager.businessRootView.setProgressMenuVisibility(View.VISIBLE);
                }
                ConfigState.onEvent("6320阅读更多1");
            }
        }
    };

    /**
     * 根据夜间模式或背景色切换页面配色
     */
    private void setNightMode(boolean pageEqual) {
        // Background color index 4 is treated the same as night mode, and the adapter rows use the
        // same test, so page and rows always get the same palette.
        if (ReaderFlags.isNightMode|| ReaderThemeManager.getInstance().getBackgroundColor() == 4) {
            headTextView.setTextColor(getResources().getColor(R.color.grey_text_night));
            recommendList.setBackgroundColor(getResources().getColor(R.color.transparent));
            readerExpandText.setTextColor(getResources().getColor(R.color.color_858585));
            Drawable sbRight = getResources().getDrawable(R.drawable.reader_expand_icon_night_cartoon);
            readerExpandText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, sbRight);
            // Both branches put the expand icon below the text with a 5dp gap, converted to pixels
            // for the current screen density.
            readerExpandText.setCompoundDrawablePadding(DeviceInfoUtils.dp2px(getContext(), 5.0F));
            // The pay panel gets the dark flag together with pageEqual, so its palette follows the
            // same decision as the rest of the page.
            payView.setColorMode(true, pageEqual);
        } else {
            headTextView.setTextColor(getResources().getColor(R.color.color_222222));
            readerExpandText.setTextColor(getResources().getColor(R.color.color_1f1f1f));
            Drawable sbRight = getResources().getDrawable(R.drawable.reader_expand_icon_cartoon);
            readerExpandText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, sbRight);
            readerExpandText.setCompoundDrawablePadding(DeviceInfoUtils.dp2px(getContext(), 5.0F));
            payView.setColorMode(false, pageEqual);
        }
    }

    /**
     * 点击推荐文档时添加的统计项
     */
    private void recordRecommendClick(String docId, int position) {

        // Each click is counted twice: once through StatisticsApi with a string resource id, and
        // once through ConfigState.
        StatisticsApi.onEventByResId("recommend_end_page_click", R.string.stat_recommend_end_page_click);
        ConfigState.onEvent("6325阅读页推荐");
    }

    /**
     * 记录文档结束推荐文档显示特征
     */
    private void recordRecommendDisplay() {

        StatisticsApi.onEventByResId("recommend_end_page_dis", R.string.stat_recommend_end_page_dis);
    }

    private void checkReaderFolded() {
        BookReaderManager.getInstance().isReaderPageFolded();
    }

    private void syncRecommendStatistic() {
        if (ReaderMenuManager.businessRootView != null) {
            boolean flag = ReaderMenuManager.businessRootView.recommendStatisticFlag;
        }
    }

    /**
     * Binds each recommendation entry into one row that shows its title, read count, size and type
     * icon, and opens the document when tapped.
     */
    class RecommendAdapter extends RecyclerView.Adapter {
        public ArrayList<KnowledgeRecommendEntity.DataBean.DocListBean> docList = null;

        public RecommendAdapter(List<KnowledgeRecommendEntity.DataBean.DocListBean> knowledgeRecommendEntityList) {
            // The list given here must be an ArrayList or this cast throws; the adapter keeps that
            // very list rather than a copy of it.
            docList = (ArrayList<KnowledgeRecommendEntity.DataBean.DocListBean>) knowledgeRecommendEntityList;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);

        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // The cast holds because createItemView only ever creates RecommendViewHolder.
            bindItem((RecommendViewHolder) holder, position);

        }

        @Override
        public int getItemCount() {
            // The count reads the shared list directly, so the list must not be null by the time
            // RecyclerView asks for it.
            return docList.size();
        }

        public RecommendViewHolder createItemView(ViewGroup parent, int viewType) {
            // Parent supplies layout params but attachToRoot is false, because RecyclerView adds
            // the row view itself.
            final View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.lastpage_recommend_item, parent, false);
            RecommendViewHolder holder = new RecommendViewHolder(view);
            return holder;
        }

        public void bindItem(RecommendViewHolder holder, final int position) {

            if (holder == null) {
                return;
            }
            KnowledgeRecommendEntity.DataBean.DocListBean knowledgeRecommendEntity = docList.get(position);

            holder.tvFileName.setText(knowledgeRecommendEntity.title);

            // An empty size gives 0. Both size and viewCount fall back to 0 on any parse failure.
            int fileSize = 0;
            try {
                fileSize = TextUtils.isEmpty(knowledgeRecommendEntity.size) ? 0 : Integer.parseInt(knowledgeRecommendEntity.size);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null viewCount also makes parseInt throw and gives 0, since, unlike size, it has
            // no empty check first.
            int fileReadNum = 0;
            try {
                fileReadNum = Integer.parseInt(knowledgeRecommendEntity.viewCount);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With viewCount "35" and size "2048", the state line receives "35" and
            // formatFileSize(2048).
            holder.tvFileState.setText(getContext().getResources()
                    .getString(R.string.online_book_detail, Integer.toString(fileReadNum),
                            ApkFileUtils.formatFileSize(fileSize)));

            // Converted here only to get the extension for the icon; the click handler converts
            // again from the current adapter position.
            final WenkuBook wkBookData = toWenkuBook(knowledgeRecommendEntity);
            if (ReaderFlags.isNightMode|| ReaderThemeManager.getInstance().getBackgroundColor() == 4) {
                holder.tvFileName.setTextColor(getContext().getResources().getColor(R.color.grey_text_night));
                holder.tvFileState.setTextColor(getContext().getResources().getColor(R.color.color_3e3e3e));
                holder.tvLine.setBackgroundColor(getContext().getResources().getColor(R.color.color_1d252c));
                holder.ivTypeHead.setImageDrawable(FileTypeUtils.getNightFileTypeDrawable(wkBookData.mExtName, getContext()));
            } else {
                holder.tvFileName.setTextColor(getContext().getResources().getColor(R.color.color_222222));
                holder.tvFileState.setTextColor(getContext().getResources().getColor(R.color.color_c1c1c1));
                holder.tvLine.setBackgroundColor(getContext().getResources().getColor(R.color.color_f1f1f1));
                holder.ivTypeHead.setImageDrawable(FileTypeUtils.getFileTypeDrawable(wkBookData.mExtName, getContext()));
            }

            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (params instanceof RecyclerView.LayoutParams) {
                // Only the last row gets a 120-pixel bottom margin (raw pixels, not dp); every
                // other row is reset to 0 because a recycled holder may still carry the last row's
                // margin.
                if (position == docList.size() - 1) {
                    ((RecyclerView.LayoutParams) params).setMargins(0, 0, 0, 120);
                } else {
                    ((RecyclerView.LayoutParams) params).setMargins(0, 0, 0, 0);
                }
            }

            holder.rootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a network, a toast is shown and nothing is opened or counted.
                    if (!NetworkUtils2.isNetworkAvailable(getContext())) {
                        WenkuToast.showShort(getContext(), R.string.network_not_available);
                        return;
                    }
                    try {
                        // getAdapterPosition is read at click time instead of the bound position,
                        // so moved rows still map to the right entry; if it is -1, get throws, the
                        // catch swallows it and the click does nothing.
                        WenkuBook book = toWenkuBook(docList.get(holder.getAdapterPosition()));
                        WenkuBookManager.getInstance().openDocument(getContext(), book, false);
                        // Comes after openDocument, so the click is only counted when opening did
                        // not throw.
                        recordRecommendClick(book.mWkId, holder.getAdapterPosition());
                        checkReaderFolded();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * Never returns null: all fields are set inside one try, so a bad type such as "abc"
         * throws before mExtName and mSize are set, leaving a book that has only its id and title.
         */
        private WenkuBook toWenkuBook(KnowledgeRecommendEntity.DataBean.DocListBean knowledgeRecommendEntity) {
            WenkuBook wenkuBook = new WenkuBook();
            try {
                wenkuBook.mWkId = knowledgeRecommendEntity.docId;

                wenkuBook.mTitle = knowledgeRecommendEntity.title;

                if (!TextUtils.isEmpty(knowledgeRecommendEntity.type)) {
                    wenkuBook.mExtName = FileTypeUtils.getFileExtension(Integer.parseInt(knowledgeRecommendEntity.type));
                }

                if (!TextUtils.isEmpty(knowledgeRecommendEntity.size)) {
                    wenkuBook.mSize = Integer.parseInt(knowledgeRecommendEntity.size);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return wenkuBook;
        }
    }

    /**
     * Static, so it holds no reference to the layout; it looks up the row's child views once per
     * inflated row.
     */
    static class RecommendViewHolder extends RecyclerView.ViewHolder {

        public WKImageView ivTypeHead;
        public View rootView;
        public WKTextView tvFileName;
        public WKTextView tvFileState;
        public View tvLine;

        public RecommendViewHolder(View view) {
            super(view);
            this.rootView = view;
            ivTypeHead = (WKImageView) view.findViewById(R.id.lastpage_recommend_item_cover);
            tvFileName = (WKTextView) view.findViewById(R.id.lastpage_recommend_item_title);
            tvFileState = (WKTextView) view.findViewById(R.id.lastpage_recommend_item_state);
            tvLine = view.findViewById(R.id.tv_line);
        }

    }

}
