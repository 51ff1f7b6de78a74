/*
 * A share panel that shows a grid of share and action items for a book and routes each tap to the
 * right handler. When the view is built, the share source code picks a ShareHandler2 strategy, the
 * layout is inflated, the day or night theme is applied, and the strategy builds the item list
 * shown in a grid of up to four columns. A tap goes through ShareDocAdapter to itemClickListener,
 * which acts on the item type: it hands off to the strategy, copies a link, opens the share link
 * after a login check, or forwards to the outside listener. As a DocShareCallback, the view is
 * called back by the strategies; it reports progress through btnListener and passes share info to
 * ShareManager after adding a user id parameter. mBook.shareSource is set in the main constructor
 * and read later by the theme check and the click path.
 */
package com.baidu.student.bdreader.ui.widget;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.student.R;
import com.baidu.student.share.BookShareHandler;
import com.baidu.student.share.DocShareHandler;
import com.baidu.student.share.FileShareHandler;
import com.baidu.student.share.IndexedSharePresenter;
import com.baidu.student.share.LinkShareHandler;
import com.baidu.student.share.PicShareHelper;
import com.baidu.student.share.PictureShareHandler;
import com.baidu.student.share.FileShareHelper;
import com.baidu.student.share.ShareHandler2;
import com.baidu.student.share.SharePresenter;
import com.baidu.student.onlinewenku.model.bean.SourceDocInfoEntity;
import com.baidu.student.onlinewenku.view.widget.SourceDocView;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.bdreader.ui.ReaderFlags;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.findanswer.detail.view.activity.FindAnswerDetailActivity;
import com.baidu.wenku.h5module.hades.view.activity.ConsultH5Activity;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.shareservicecomponent.share.ShareInfo;
import com.baidu.wenku.shareservicecomponent.share.ShareManager;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.DownloadConfig;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;

import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

import kotlin.Pair;

public class ShareDocView extends RelativeLayout implements DocShareCallback {
    /**
     * Replaced with a new adapter each time refreshList runs.
     */
    public ShareDocAdapter shareAdapter;
    public WKTextView cancelButton;
    public View divider;
    public WenkuBook mBook;
    public RecyclerView operateList;
    /**
     * Set by createStrategy; it must exist before refreshList, which asks it for the item list.
     */
    public ShareHandler2 shareStrategy;
    /**
     * Read only in onAttachedToWindow, so changing it after the view is attached has no effect
     * until it is attached again.
     */
    public boolean animEnabled;
    public ShareDocBtnListener btnListener;
    public ShareDocListClickListener docListClickListener;
    /**
     * When false, taps show a "please wait" toast instead of being dispatched.
     */
    public boolean itemClickable = true;
    public ShareDocListClickListener itemClickListener = new ShareDocListClickListener() {
        @Override
        public void onItemClick(ShareDocItem item) {
            // Taps within 2000 ms are ignored; the key is the class name, so the debounce is
            // shared by every instance of this view.
            if (ViewClickUtils.isRepeatedClick(2000, ShareDocView.class.getName())) {
                LogUtils2.d("onShareDocItemClick:....");
                return;
            }

            // Type 1 reports the state change before sharing and casts the context to Activity, so
            // the view must be hosted by an activity.
            if (item.type == 1) {
                if (btnListener != null) {
                    btnListener.onShareStateChanged(true);
                }
                shareStrategy.shareFromActivity((Activity) getContext(), mBook, item.label);
            } else if (item.type == 2) {
                shareStrategy.shareFromContext(getContext(), mBook, item.label);
            } else if (item.type == 3) {
                if (docListClickListener != null) {
                    docListClickListener.onItemClick(item);
                }
                return;
            } else if (item.type == 4) {
                if (btnListener != null) {
                    btnListener.onShareStateChanged(true);
                }


                String url;

                // The host activity decides the copied URL: FindAnswerDetailActivity gives a
                // detail URL ending in its book id; ConsultH5Activity gives the book's shareUrl;
                // any other host gives jumpDownloadUrl followed by mWkId, so a wkId of "abc"
                // yields jumpDownloadUrl + "abc".
                if (getContext() instanceof FindAnswerDetailActivity) {
                    url = "https://tiku.baidu.com/jiaofu/detail/" + ((FindAnswerDetailActivity) getContext()).getBookId();
                } else if (getContext() instanceof ConsultH5Activity) {
                    url = mBook.shareUrl;
                } else {
                    url = DownloadConfig.jumpDownloadUrl + mBook.mWkId;
                }

                copyToClipboard(url);
                EventTracker.INSTANCE.createEvent("appshare", "clk", null).addExtras(new Pair<>("tabName", "copy"), new Pair<>("tabUrl", url)).onEvent("6196");
            } else if (item.type == 5) {
                // A user who is not logged in is sent to login for a result (request code 56), and
                // the method returns, so nothing is shared or forwarded.
                if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult((Activity) getContext(), 56);
                    return;
                }

                openShareLink();
            }

            // For books with shareSource 12, types 1, 2, 4 and 5 are not forwarded to
            // docListClickListener.
            if (mBook != null && mBook.shareSource == 12) {
                return;
            }

            if (docListClickListener != null) {
                docListClickListener.onItemClick(item);
            }
        }

        @Override
        public void onCancel(View view) {

        }
    };
    /**
     * Attached only to the cancel button; onCancel is forwarded only for that id, but btnListener
     * is told the share finished on any click.
     */
    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.share_doc_cancel) {
                if (docListClickListener != null) {
                    docListClickListener.onCancel(v);
                }
            }
            if (btnListener != null) {
                btnListener.onShareStateChanged(true);
            }
        }
    };
    public String shareLink;

    /**
     * The book must be non-null, because shareFrom is written into it before initView, and the
     * night check and click path read that value.
     */
    public ShareDocView(final Context context, final int shareFrom, final WenkuBook book, final boolean hasAnim) {
        super(context);
        mBook = book;
        mBook.shareSource = shareFrom;
        this.animEnabled = hasAnim;
        initView(context, shareFrom);
    }

    public ShareDocView(Context context, int shareFrom, WenkuBook book) {
        this(context, shareFrom, book, true);
    }

    /**
     * The XML constructors use share source 4 and leave mBook null until setBook; 4 is not a case
     * in createStrategy, so FileShareHelper is used.
     */
    public ShareDocView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, 4);
    }

    public ShareDocView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, 4);
    }

    public void setItemClickable(boolean clickable) {
        itemClickable = clickable;
    }

    /**
     * The order matters: the strategy must exist before refreshList, and inflation must come
     * before the findViewById calls that applyTheme and the listener setup rely on.
     */
    private void initView(Context context, int shareFrom) {
        createStrategy(shareFrom);
        LayoutInflater.from(context).inflate(R.layout.layout_share_doc_view, this);

        divider = findViewById(R.id.share_doc_line);
        operateList = findViewById(R.id.share_doc_operate_list);
        cancelButton = findViewById(R.id.share_doc_cancel);
        cancelButton.setOnClickListener(mOnClickListener);

        applyTheme();
        refreshList(shareFrom);

        // Logs the panel display with the book's share URL, or an empty string when there is no
        // book or URL.
        CtjManager.getInstance().addAct("50380", "act_id", "50380", "shareUrl",
                mBook != null && !TextUtils.isEmpty(mBook.shareUrl) ? mBook.shareUrl : "");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animEnabled) {
            // The slide-in animation plays on every attach while animEnabled is true.
            final Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom_delay);
            this.startAnimation(animation);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void hasAnim(boolean hasAnim) {
        this.animEnabled = hasAnim;
    }

    /**
     * Only swaps the reference; the item list and theme are not rebuilt, so only later clicks and
     * callbacks see the new book.
     */
    public void setBook(WenkuBook book) {
        this.mBook = book;
    }

    /**
     * Rebuilds the strategy and item grid, but leaves mBook.shareSource unchanged, so isNightTheme
     * still sees the value from the constructor.
     */
    public void setType(int shareFrom) {
        createStrategy(shareFrom);
        refreshList(shareFrom);
    }

    /**
     * Each strategy gets this view as its callback. Any code not listed (for example 4, 5 or 11)
     * falls to FileShareHelper; 8 and 9 also pass the code itself to IndexedSharePresenter.
     */
    private void createStrategy(int shareFrom) {
        switch (shareFrom) {
            case 1:
            case 3:
            case 16:
                shareStrategy = new SharePresenter(this);
                break;
            case 2:
                shareStrategy = new LinkShareHandler(this);
                break;
            case 6:
            case 12:
            case 14:
                shareStrategy = new PicShareHelper(this);
                break;
            case 7:
                shareStrategy = new PictureShareHandler(this);
                break;
            case 8:
            case 9:
                shareStrategy = new IndexedSharePresenter(this, shareFrom);
                break;
            case 10:
            case 13:
                shareStrategy = new DocShareHandler(this);
                break;
            case 15:
                shareStrategy = new FileShareHandler(this);
                break;
            case 17:
            case 18:
            case 19:
            case 20:
                shareStrategy = new BookShareHandler(this);
                break;
            default:
                shareStrategy = new FileShareHelper(this);
                break;
        }
    }

    private void refreshList(int shareFrom) {
        boolean isShowCopy = shouldShowCopyItem(shareFrom);
        final ArrayList<ShareDocItem> items = shareStrategy.buildShareItems(getContext(), shareFrom, isNightTheme(), isShowCopy);
        // The column count is the item count capped at four: 3 items give 3 columns, 7 items give
        // 4 columns in two rows.
        operateList.setLayoutManager(new GridLayoutManager(getContext(), items.size() < 4 ? items.size() : 4));
        shareAdapter = new ShareDocAdapter(items, itemClickListener);
        operateList.setAdapter(shareAdapter);
    }

    /**
     * Inside FindAnswerDetailActivity the copy item is always shown; otherwise it needs a book
     * with a non-empty mWkId and share source 4 or 16.
     */
    private boolean shouldShowCopyItem(int shareFrom) {
        if (getContext() instanceof FindAnswerDetailActivity) {
            return true;
        }

        return mBook != null && !TextUtils.isEmpty(mBook.mWkId) && (shareFrom == 4 || shareFrom == 16);
    }

    /**
     * Reports that the share finished even when shareLink is empty, in which case no routing
     * happens; shareLink is a public field that is set from outside.
     */
    private void openShareLink() {
        if (btnListener != null) {
            btnListener.onShareStateChanged(true);
        }
        if (!TextUtils.isEmpty(shareLink)) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().getDocRouteId((Activity) getContext(), shareLink);
        }
    }

    /**
     * Any failure, such as a missing clipboard service, is logged and swallowed, and no success
     * toast is shown.
     */
    private void copyToClipboard(String url) {
        try {
            ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", url));
            WenkuToast.showShort(getContext(), "复制成功");
        } catch (Exception e) {
            LogUtils2.d(e.toString());
        }
    }

    public void setBtnListener(ShareDocBtnListener btnListener) {
        this.btnListener = btnListener;
    }

    public void setmDocListClickListener(ShareDocListClickListener listener) {
        docListClickListener = listener;
    }

    /**
     * Runs once from initView; setType does not run it again.
     */
    private void applyTheme() {
        if (isNightTheme()) {
            this.setBackgroundResource(R.drawable.shape_top_round_20_0a1116);
            divider.setBackgroundResource(R.color.bdreader_menu_more_divider_night);
            cancelButton.setBackgroundResource(R.drawable.shape_share_doc_view_cancel_night_bg);
        } else {
            this.setBackgroundResource(R.drawable.shape_top_round_20_white_bg);
            divider.setBackgroundResource(R.color.bdreader_menu_more_divider_day);
            cancelButton.setBackgroundResource(R.drawable.shape_share_doc_view_cancel_day_bg);
        }
    }

    /**
     * Maps channels 0 to 4 to "friend", "weixin", "qzone", "qq" and "weibo", so channel 3 records
     * "qq". Any other channel leaves the name empty and nothing is logged.
     */
    private void recordSocialShare(int weixin, final String shareUrl) {
        String shareName = "";
        if (weixin == 0) {
            shareName = "friend";
        } else if (1 == weixin) {
            shareName = "weixin";
        } else if (2 == weixin) {
            shareName = "qzone";
        } else if (3 == weixin) {
            shareName = "qq";
        } else if (4 == weixin) {
            shareName = "weibo";
        }

        if (!TextUtils.isEmpty(shareName)) {
            CtjManager.getInstance().addAct("50381", "act_id", "50381", "shareType", shareName, "shareUrl", shareUrl);
            EventTracker.INSTANCE.createEvent("appshare", "clk", null).addExtras(new Pair<>("tabName", shareName), new Pair<>("tabUrl", shareUrl)).onEvent("6196");
        }
    }

    @Override
    public void startShare(int channel, final ShareInfo shareInfo) {
        if (btnListener != null) {
            btnListener.onShareStateChanged(true);
        }

        if (shareInfo != null) {
            appendUstrId(shareInfo);
            ShareManager.getInstance().shareFile(channel, shareInfo, (Activity) getContext());
        }
    }

    @Override
    public void socialShare(int channel, ShareInfo shareInfo) {
        if (shareInfo != null) {
            appendUstrId(shareInfo);
            ShareManager.getInstance().share(channel, shareInfo, (Activity) getContext());
            recordSocialShare(channel, shareInfo.targetUrl);
        }
    }

    /**
     * 添加用户信息
     */
    private void appendUstrId(ShareInfo shareInfo) {
        if (!TextUtils.isEmpty(shareInfo.targetUrl)) {
            if (!shareInfo.targetUrl.contains("ustrId=")) {
                String userStr = SharedPreferenceCache.getDefaultInstance().getString("uid_str", "unknow");
                if (shareInfo.targetUrl.contains("?")) {
                    String[] url = shareInfo.targetUrl.split("\\?");
                    if (url != null && url.length == 2) {
                        shareInfo.targetUrl = url[0] + "?" + "ustrId=" + userStr + "&" + url[1];
                    }
                } else {
                    shareInfo.targetUrl = shareInfo.targetUrl + "?" + "ustrId=" + userStr;
                }
            }
        }
    }

    @Override
    public void getInfoFail() {
        if (btnListener != null) {
            btnListener.onShareStateChanged(true);
        }
        WenkuToast.showShort(getContext(), R.string.source_doc_get_info_fail);
    }

    @Override
    public boolean setDocInfo(final SourceDocInfoEntity info, final String docType) {
        if (btnListener != null) {
            btnListener.onShareStateChanged(false);
        }

        return SourceDocView.analyzeSourceDocData((Activity) getContext(), mBook, info, docType);
    }

    /**
     * Forces day styling for share source 12 and for books with a non-empty mLwId; otherwise
     * follows the global reader night flag.
     */
    private boolean isNightTheme() {
        if (mBook != null && mBook.shareSource == 12) {
            return false;
        }

        if (mBook != null && !TextUtils.isEmpty(mBook.mLwId)) {
            return false;
        }

        return ReaderFlags.isNightMode;
    }

    static class SocialShareViewHolder extends RecyclerView.ViewHolder {
        public WKImageView icon;
        public WKTextView label;
        public View itemRoot;

        public SocialShareViewHolder(View itemView) {
            super(itemView);
            itemRoot = itemView;
            icon = itemView.findViewById(R.id.social_share_item_img);
            label = itemView.findViewById(R.id.social_share_item_text);
        }
    }

    /**
     * type selects the branch in itemClickListener (1 to 5); the field's default of 1 is always
     * overwritten by the constructor.
     */
    public static class ShareDocItem {
        /**
         * A marker with source retention only; it puts no limit on the values that can be passed.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface ItemType {
        }

        public String label;
        public Drawable icon;
        public int type = 1;

        public ShareDocItem(String label, Drawable drawable, @ItemType int type) {
            this.icon = drawable;
            this.label = label;
            this.type = type;
        }
    }

    /**
     * A non-static inner class so it can read itemClickable, isNightTheme and the view's
     * resources.
     */
    class ShareDocAdapter extends RecyclerView.Adapter {
        public ArrayList<ShareDocItem> items = null;
        public ShareDocListClickListener clickListener = null;

        public ShareDocAdapter(ArrayList<ShareDocItem> shareDocItems, ShareDocListClickListener listClickListener) {
            items = shareDocItems;
            clickListener = listClickListener;
        }

        @Override
        public SocialShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_social_share, parent, false);
            return new SocialShareViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            bindItem((SocialShareViewHolder) holder, position);
        }

        public void bindItem(final SocialShareViewHolder holder, final int position) {
            if (holder == null) {
                return;
            }
            // The theme is checked at bind time, so a later change to the book affects rows bound
            // after it.
            if (isNightTheme()) {
                holder.label.setTextColor(getResources().getColor(R.color.color_858585));
            } else {
                holder.label.setTextColor(getResources().getColor(R.color.color_1f1f1f));
            }
            holder.icon.setImageDrawable(items.get(position).icon);
            holder.label.setText(items.get(position).label);
            ViewClickUtils.setPressedAlpha(holder.itemRoot);
            holder.itemRoot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickable) {
                        // Looks up the item by its layout position at click time rather than the
                        // position captured at bind time, so the item matches the row as it is now
                        // laid out.
                        clickListener.onItemClick(items.get(holder.getLayoutPosition()));
                    } else {
                        WenkuToast.showShort(getContext(), "数据准备中，请稍后");
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The item type is reported as the view type, but onCreateViewHolder inflates the same
            // layout for every type.
            return items.get(position).type;
        }
    }

    public interface ShareDocListClickListener {
        void onCancel(View view);

        void onItemClick(ShareDocItem item);
    }

    public interface ShareDocBtnListener {
        /**
         * Called with true when a share flow ends or is cancelled, and with false when document
         * info arrives in setDocInfo.
         */
        void onShareStateChanged(boolean finished);
    }
}
