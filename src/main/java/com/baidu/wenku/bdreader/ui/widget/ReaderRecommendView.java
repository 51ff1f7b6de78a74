/*
 * Renders one recommended-document row from a DocListBean and opens that document when the row is
 * tapped. bindViewData converts the bean to a WenkuBook to pick the file-type icon and decide
 * whether it is a PPT. It then fills the text, rating bars, optional brief and cover strip,
 * applies the day or night colours, and stores the row position as the root view's tag. The click
 * listener reads the bean saved by the latest bind and that tag, so bindViewData must run before a
 * click can open anything. The colours depend on ReaderFlags.isNightMode and the
 * ReaderThemeManager background value at bind time.
 */
package com.baidu.wenku.bdreader.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import com.baidu.bdlayout.ui.base.BDReaderNormalViewBase;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.bdreader.theme.manager.ReaderThemeManager;
import com.baidu.wenku.bdreader.ui.ReaderFlags;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.imageloadservicecomponent.GlideRoundedCornersTransformation;
import com.baidu.wenku.imageloadservicecomponent.GlideRoundedCornersTransformation.CornerType;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ConfigState;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.bean.KnowledgeRecommendEntity;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.FileTypeUtils;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

import component.toolkit.utils.toast.WenkuToast;
import kotlin.Pair;

public class ReaderRecommendView extends BDReaderNormalViewBase {
    public View rootView;
    public WKImageView ivTypeHead;
    public WKTextView tvFileName;
    public WKTextView tvFileState;
    public View tvLine;
    public View bottomView;
    public FrameLayout flAdvContainer;
    public RatingBar scoreRbDay;
    public RatingBar scoreRbNight;
    public WKTextView bookScore;
    public WKTextView userReadCount;
    public LinearLayout pptCoverContainer;
    /**
     * Item from the latest successful bind, which the click listener converts again to open the
     * document.
     */
    public KnowledgeRecommendEntity.DataBean.DocListBean docBean;
    /**
     * Holds the changeTheme argument of the latest bind.
     */
    public boolean pendingFlag = false;

    public ReaderRecommendView(Context context) {
        super(context);
        initView();
    }

    public ReaderRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ReaderRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }

    /**
     * Returns false without touching any view when data is null, otherwise true. When the argument
     * is null, the fields from an earlier bind stay in place.
     */
    public boolean bindViewData(boolean isBlowEnvelope, boolean changeTheme, int position, boolean showBottomLine, final KnowledgeRecommendEntity.DataBean.DocListBean data) {
        if (data == null) {
            return false;
        }

        KnowledgeRecommendEntity.DataBean.DocListBean docBean = data;
        pendingFlag = changeTheme;
        this.docBean = docBean;
        // toWenkuBook swallows parse errors, so if type is empty or not a number, mExtName keeps
        // WenkuBook's default when the icon is chosen.
        WenkuBook book = toWenkuBook(data);
        ivTypeHead.setImageDrawable(FileTypeUtils.getFileTypeDrawable(book.mExtName, getContext()));

        // 内容
        tvFileName.setText(docBean.title);
        tvFileState.setText(docBean.viewCount + "人阅读");
        // Appending "" turns the float score into its decimal string, and both rating bars get the
        // same value so either can be shown later.
        bookScore.setText(docBean.score + "");
        scoreRbDay.setRating(docBean.score);
        scoreRbNight.setRating(docBean.score);
        // The brief shows only at positions 0 to 2 and only when it is non-empty. At position 3 it
        // stays hidden even with a brief, though its text is still set.
        boolean reason = position < 3 && !TextUtils.isEmpty(docBean.brief);
        userReadCount.setVisibility(reason ? View.VISIBLE : View.GONE);
        userReadCount.setText(docBean.brief);

        // 是否展示推荐分割线
        bottomView.setVisibility(showBottomLine ? View.VISIBLE : View.GONE);

        //广告
        flAdvContainer.setVisibility(View.GONE);

        // The cover strip is filled only for PPT documents; every other type hides it.
        if (book.isPPT()) {
            bindPptCovers(docBean);
        } else {
            pptCoverContainer.setVisibility(View.GONE);
        }

        //夜间模式适配
        setColorMode(getContext());
        // The position stored here is read back in trackRecommendClick as the reported location.
        rootView.setTag(position);
        rootView.setOnClickListener(mOnClickListener);
        return true;
    }

    // PPT 封面相关
    private void bindPptCovers(KnowledgeRecommendEntity.DataBean.DocListBean data) {
        List<String> covers = data.pptUrls;
        // A null or empty list hides the whole strip and leaves the slots as they were.
        if (covers == null || covers.size() == 0) {
            pptCoverContainer.setVisibility(GONE);
            return;
        }

        pptCoverContainer.setVisibility(VISIBLE);
        List<CornerType> cornerTypes = new ArrayList<>();
        List<Integer> backgroundRes = new ArrayList<>();

        if (covers.size() == 1) {
            cornerTypes.add(CornerType.ALL);
            backgroundRes.add(R.drawable.bg_ppt_cover_all_round);
        } else if (covers.size() == 2) {
            cornerTypes.add(CornerType.LEFT);
            cornerTypes.add(CornerType.RIGHT);
            backgroundRes.add(R.drawable.bg_ppt_cover_left_round);
            backgroundRes.add(R.drawable.bg_ppt_cover_right_round);
        } else {
            cornerTypes.add(CornerType.LEFT);
            cornerTypes.add(null);
            cornerTypes.add(CornerType.RIGHT);
            backgroundRes.add(R.drawable.bg_ppt_cover_left_round);
            backgroundRes.add(R.drawable.bg_ppt_cover_none_round);
            backgroundRes.add(R.drawable.bg_ppt_cover_right_round);
        }

        Drawable readerBgDrawable;
        int d;
        // Night mode dims the whole strip to 70% and swaps in the night placeholder used while
        // images load.
        if (ReaderFlags.isNightMode) {
            d = R.drawable.ppt_default_night;
            pptCoverContainer.setAlpha(0.7f);
        } else {
            d = R.drawable.ppt_default_day;
            pptCoverContainer.setAlpha(1f);
        }

        // One 8dp radius, converted to pixels, is shared by every rounded slot.
        int cornerRadius = DeviceInfoUtils.dp2px(8);
        // With two covers, slot 0 gets LEFT, slot 1 gets RIGHT and slot 2 becomes INVISIBLE.
        // INVISIBLE rather than GONE keeps its space, so the shown covers hold their positions.
        for (int i = 0; i < 3; i++) {
            RelativeLayout frameLayout = (RelativeLayout) pptCoverContainer.getChildAt(i);
            ImageView iv = (ImageView) frameLayout.findViewById(R.id.ppt_cover_img);

            if (cornerTypes.size() > i) {
                frameLayout.setVisibility(VISIBLE);
                String url = covers.get(i);

                CornerType cornerType = cornerTypes.get(i);
                // The middle slot has no corner type, so it loads through the plain cached request
                // with the placeholder resource and no rounding.
                if (cornerType == null) {
                    GlideImageLoader.getInstance().loadCachedImage(getContext(), url, d, iv);
                } else {
                    GlideRoundedCornersTransformation roundedCornersTransformation = new GlideRoundedCornersTransformation(
                            getContext(), cornerRadius, 0, cornerType);
                    readerBgDrawable = getResources().getDrawable(d);
                    GlideImageLoader.getInstance().createTransformedRequest(getContext(),
                            url,
                            readerBgDrawable,
                            roundedCornersTransformation).into(iv);
                }
                // The slot's background drawable is picked to match the corner shape given to its
                // image.
                frameLayout.setBackgroundResource(backgroundRes.get(i));
            } else {
                frameLayout.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * With this as the attach root, inflate returns this view, so the lookups search the children
     * just added.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.lastpage_recommend_item, this);
        rootView = view.findViewById(R.id.lastpage_recommend_item_root_view);
        ivTypeHead = (WKImageView) view.findViewById(R.id.lastpage_recommend_item_cover);
        tvFileName = (WKTextView) view.findViewById(R.id.lastpage_recommend_item_title);
        tvFileState = (WKTextView) view.findViewById(R.id.lastpage_recommend_item_state);
        tvLine = (View) view.findViewById(R.id.tv_line);
        bottomView = view.findViewById(R.id.reader_footer_bottom_recommend);
        flAdvContainer = (FrameLayout) view.findViewById(R.id.fl_adv_container);
        scoreRbDay = view.findViewById(R.id.score_rb_day);
        scoreRbNight = view.findViewById(R.id.score_rb_night);
        bookScore = view.findViewById(R.id.book_score);
        userReadCount = view.findViewById(R.id.user_read_count);
        pptCoverContainer = view.findViewById(R.id.ppt_cover_container);
    }

    private void setColorMode(Context context) {
        // A night look is used when either night mode is on or the theme background value is 4.
        // The two rating bars are swapped by visibility rather than recoloured, and the state text
        // keeps the same colour in both modes.
        if (ReaderFlags.isNightMode || ReaderThemeManager.getInstance().getBackgroundColor() == 4) {
            tvFileName.setTextColor(context.getResources().getColor(R.color.color_808688));
            tvFileState.setTextColor(context.getResources().getColor(R.color.color_858585));
            tvLine.setBackgroundColor(context.getResources().getColor(R.color.color_465057));
            bookScore.setAlpha(0.7f);
            userReadCount.setAlpha(0.7f);
            scoreRbDay.setVisibility(GONE);
            scoreRbNight.setVisibility(VISIBLE);
            ivTypeHead.setAlpha(0.7f);
        } else {
            tvFileName.setTextColor(context.getResources().getColor(R.color.color_1f1f1f));
            tvFileState.setTextColor(context.getResources().getColor(R.color.color_858585));
            tvLine.setBackgroundColor(context.getResources().getColor(R.color.color_e0e0e0));
            bookScore.setAlpha(1f);
            userReadCount.setAlpha(1f);
            scoreRbNight.setVisibility(GONE);
            scoreRbDay.setVisibility(VISIBLE);
            ivTypeHead.setAlpha(1f);
        }

    }

    /**
     * The position falls back to 0 when the tag is not an Integer. The VIP flag comes from shared
     * preferences with a default of false and is sent as "1" or "0". The same click goes to two
     * trackers: the CTJ act and the EventTracker event.
     */
    private void trackRecommendClick(View v, String docId) {
        int position = 0;
        if (v.getTag() instanceof Integer) {
            position = (int) v.getTag();
        }
        boolean isVip = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                .getBoolean("is_vip", false);
        CtjManager.getInstance().addAct("50527", "act_id", "50527",
                "docId", docId, "location", position, "isVip", isVip ? "1" : "0");

        EventTracker.INSTANCE.createEvent("docDeatil", "clk", "commendDoc")
                .addExtras(new Pair<>("docId", docId))
                .onEvent("6161");
    }


    /**
     * Every exception is caught, so a book is always returned, with only the fields set before the
     * failure. For example, type "abc" throws NumberFormatException, leaving mExtName and mSize at
     * their defaults while the id and title are already set. A null doc throws on the first
     * access, and a book with all defaults comes back.
     */
    private WenkuBook toWenkuBook(KnowledgeRecommendEntity.DataBean.DocListBean doc) {
        WenkuBook book = new WenkuBook();
        try {
            book.mWkId = doc.docId;
            book.mTitle = doc.title;
            if (!TextUtils.isEmpty(doc.type)) {
                book.mExtName = FileTypeUtils.getFileExtension(Integer.parseInt(doc.type));
            }
            if (!TextUtils.isEmpty(doc.size)) {
                book.mSize = Integer.parseInt(doc.size);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return book;
    }

    /**
     * Attached to the root view in bindViewData. It reads the row position from the tag and the
     * document from the docBean field.
     */
    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When offline, it only shows a toast: nothing is opened and nothing is tracked.
            if (!NetworkUtils2.isNetworkAvailable(getContext())) {
                WenkuToast.showShort(getContext(), R.string.network_not_available);
                return;
            }
            // The steps run in order: finish the current Activity, open the recommended book, then
            // report the click. An exception at any step is printed and ends the handler, which
            // skips the steps after it. If the context is not an Activity, the cast throws and
            // nothing opens.
            try {
                WenkuBook book = toWenkuBook(docBean);
                if (book != null) {
                    ((Activity) getContext()).finish();
                }
                BusinessServiceHub.getInstance().getReaderBookService().openBookWithAnswer(getContext(),
                        book, true);
                String docId = "";
                if (book != null) {
                    docId = book.mWkId;
                }
                ConfigState.onEvent("6325阅读页推荐");
                trackRecommendClick(v, docId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
