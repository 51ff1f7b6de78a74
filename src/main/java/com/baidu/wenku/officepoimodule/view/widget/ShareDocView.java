/*
 * Lays out a horizontal list of share targets, built from three source-type items keyed WEIXIN, QQ
 * and EMAIL, plus a cancel button. A tapped item is dropped if it comes within 2 seconds of the
 * last one. Otherwise it is handed, with the stored activity and document URL, to
 * SourceDocShareHelper, and then forwarded to the optional list listener. startShare and
 * socialShare pass a ShareInfo to ShareManager, and socialShare also logs the share channel.
 * startShare, getInfoFail and the cancel click each call the button listener with true.
 */
package com.baidu.wenku.officepoimodule.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.officepoimodule.R;
import com.baidu.wenku.officepoimodule.helper.SourceDocShareHelper;
import com.baidu.wenku.shareservicecomponent.share.ShareInfo;
import com.baidu.wenku.shareservicecomponent.share.ShareManager;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;

public class ShareDocView extends RelativeLayout {

    /**
     * Only the (Activity, String) constructor sets this and docUrl; a view inflated from XML
     * leaves both null, and item taps then pass those nulls to SourceDocShareHelper.
     */
    private Activity activity;
    private String docUrl;

    private WKTextView cancelButton;
    private RecyclerView operateList;

    private ShareDocListClickListener docListClickListener;
    private ShareDocBtnListener btnListener;

    public ShareDocView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShareDocView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ShareDocView(Activity activity, String url) {
        super(activity);
        this.activity = activity;
        this.docUrl = url;
        initView(activity);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_share_doc_view, this);
        operateList = (RecyclerView) findViewById(R.id.share_doc_operate_list);
        cancelButton = (WKTextView) findViewById(R.id.share_doc_cancel);
        // The cancel button is the only view given mOnClickListener, so its id check always
        // matches here.
        cancelButton.setOnClickListener(mOnClickListener);
        setBackgroundResource(R.color.bdreader_menu_more_bg_day);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        // The item list is built once from resources at setup; nothing later replaces the adapter
        // or its data.
        ShareDocAdapter adapter = new ShareDocAdapter(getSourceDocSendListData(getContext()), itemClickListener);
        operateList.setLayoutManager(layoutManager);
        operateList.setAdapter(adapter);
    }

    public void setBtnListener(ShareDocBtnListener btnListener) {
        this.btnListener = btnListener;
    }

    public void setmDocListClickListener(ShareDocListClickListener mDocListClickListener) {
        this.docListClickListener = mDocListClickListener;
    }

    /**
     * The adapter calls this internal listener; it performs the share itself, then notifies the
     * public docListClickListener if one is set.
     */
    private ShareDocListClickListener itemClickListener = new ShareDocListClickListener() {
        @Override
        public void onCancel(View v) {

        }

        @Override
        public void onItemClick(ShareDocItem item) {
            // isFastClick is given a 2000 ms window keyed by this class's name, so a second item
            // tap within 2 seconds is only logged and ignored.
            if (ViewClickUtils.isFastClick(2000, ShareDocView.class.getName())) {
                LogUtils2.d("onShareDocItemClick:....");
                return;
            }
            // Passes the item's label, the string loaded from resources, not its key.
            SourceDocShareHelper.shareSourceDoc(activity, docUrl, item.label);
            if (null != docListClickListener) {
                docListClickListener.onItemClick(item);
            }
        }
    };

    /**
     * Maps channel codes 0 to 4 to names, e.g. 2 logs "qzone" with the URL. Any other code leaves
     * share_type empty, and nothing is logged.
     */
    private void reportShare(int temp, String url) {
        String share_type = "";
        // 记录分享渠道
        if (temp == 0) {
            share_type = "friend";
        } else if (1 == temp) {
            share_type = "weixin";
        } else if (2 == temp) {
            share_type = "qzone";
        } else if (3 == temp) {
            share_type = "qq";
        } else if (4 == temp) {
            share_type = "weibo";
        }
        if (!TextUtils.isEmpty(share_type)) {
            CtjManager.getInstance().addAct("50381", "act_id", "50381", "shareType", share_type,
                    "shareUrl", url);
        }
    }

    /**
     * The button listener hears true before the share starts; the cast requires this view's
     * context to be an Activity.
     */
    public void startShare(int type, ShareInfo shareInfo){
        if(btnListener != null){
            btnListener.onButtonClick(true);
        }
        ShareManager.getInstance().shareFile(type, shareInfo, (Activity) getContext());
    }


    public void socialShare(int type, ShareInfo shareInfo) {
        ShareManager.getInstance().share(type, shareInfo, (Activity) getContext());
        // Reported after the share call. shareInfo must be non-null here, because its targetUrl is
        // read.
        reportShare(type, shareInfo.targetUrl);
    }


    /**
     * Notifies the button listener the same way as a share or cancel, then shows the failure
     * toast.
     */
    public void getInfoFail(){
        if(null != btnListener){
            btnListener.onButtonClick(true);
        }
        WenkuToast.showShort(getContext(), R.string.source_doc_get_info_fail);
    }

    public interface ShareDocListClickListener {

        void onCancel(View v);

        void onItemClick(ShareDocItem item);

    }

    private View.OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every click runs the button listener, but only a click on the cancel id also calls
            // onCancel, and only when a list listener is set.
            if (v.getId() == R.id.share_doc_cancel && docListClickListener != null) {
                docListClickListener.onCancel(v);
            }
            if (null != btnListener) {
                btnListener.onButtonClick(true);
            }
        }
    };

    public interface ShareDocBtnListener {

        void onButtonClick(boolean show);
    }

    /**
     * Builds a new list on each call, always three source-type items in the fixed order WEIXIN,
     * QQ, EMAIL, with labels from string resources.
     */
    public ArrayList<ShareDocItem> getSourceDocSendListData(Context context) {
        ArrayList<ShareDocItem> items = new ArrayList<ShareDocItem>();
        Drawable wxIcon = context.getResources().getDrawable(R.drawable.reader_share_weixin);
        Drawable qqIcon = context.getResources().getDrawable(R.drawable.reader_share_qq);
        Drawable emailIcon = context.getResources().getDrawable(R.drawable.reader_share_mail_day);
        items.add(new ShareDocItem("WEIXIN", context.getResources().getString(R.string.weixin), wxIcon,
                ShareDocItem.ItemType.ITEM_TYPE_Source));
        items.add(new ShareDocItem("QQ", context.getResources().getString(R.string.qq), qqIcon,
                ShareDocItem.ItemType.ITEM_TYPE_Source));
        items.add(new ShareDocItem("EMAIL", context.getResources().getString(R.string.mail),
                emailIcon, ShareDocItem.ItemType.ITEM_TYPE_Source));
        return items;
    }


    /**
     * The adapter reads these package-private fields directly. The social default for itemType is
     * always overwritten by the only constructor.
     */
    public static class ShareDocItem {
        Drawable icon;
        String key;
        String label;
        ItemType itemType = ItemType.ITEM_TYPE_Social;

        public ShareDocItem(String key, String label, Drawable icon, ItemType type) {
            this.key = key;
            this.label = label;
            this.icon = icon;
            itemType = type;
        }

        public enum ItemType {
            ITEM_TYPE_Social, ITEM_TYPE_Source
        }

        public String getKey() {
            return key;
        }
    }


    private class ShareDocAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        private ArrayList<ShareDocItem> items = null;
        private ShareDocListClickListener listener = null;

        ShareDocAdapter(ArrayList<ShareDocItem> items, ShareDocListClickListener listener) {
            this.items = items;
            this.listener = listener;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_social_share, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ItemViewHolder holder, int position) {
            if (null == holder) {
                return;
            }
            // 设置margin
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Vertical margins are always 25dp. A first social item gets 15/10dp left/right, a
            // first source item 37.5/30dp, later social items 10/10dp, later source items 30/30dp.
            // With the list from getSourceDocSendListData every item is a source item.
            if (position == 0) {
                if (items.get(position).itemType == ShareDocItem.ItemType.ITEM_TYPE_Social) {
                    params.setMargins(DeviceInfoUtils.dp2px(getContext(), 15.0F), DeviceInfoUtils.dp2px(getContext(), 25.0F),
                            DeviceInfoUtils.dp2px(getContext(), 10.0F), DeviceInfoUtils.dp2px(getContext(), 25.0F));
                } else if (items.get(position).itemType == ShareDocItem.ItemType.ITEM_TYPE_Source) {
                    params.setMargins(DeviceInfoUtils.dp2px(getContext(), 37.5f), DeviceInfoUtils.dp2px(getContext(), 25.0F), DeviceInfoUtils.dp2px(getContext(), 30.0F),
                            DeviceInfoUtils.dp2px(getContext(), 25.0F));
                }

            } else {
                if (items.get(position).itemType == ShareDocItem.ItemType.ITEM_TYPE_Social) {
                    params.setMargins(DeviceInfoUtils.dp2px(getContext(), 10.0F), DeviceInfoUtils.dp2px(getContext(), 25.0F),
                            DeviceInfoUtils.dp2px(getContext(), 10.0F), DeviceInfoUtils.dp2px(getContext(), 25.0F));
                } else if (items.get(position).itemType == ShareDocItem.ItemType.ITEM_TYPE_Source) {
                    params.setMargins(DeviceInfoUtils.dp2px(getContext(), 30.0F), DeviceInfoUtils.dp2px(getContext(), 25.0F),
                            DeviceInfoUtils.dp2px(getContext(), 30.0F), DeviceInfoUtils.dp2px(getContext(), 25.0F));
                }
            }
            holder.rootView.setLayoutParams(params);

            // 设置字体颜色
            int textColor = getResources().getColor(R.color.text_color_day);
            holder.textView.setTextColor(textColor);

            // 设置icon
            holder.iconView.setImageDrawable(items.get(position).icon);

            // 设置文字
            holder.textView.setText(items.get(position).label);

            // 设置点击事件
            holder.rootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so a tap maps to the item currently at
                    // that position rather than the one bound earlier.
                    listener.onItemClick(items.get(holder.getLayoutPosition()));
                }
            });

        }


        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (items == null || position >= items.size()) {
                return 0;
            }
            return items.get(position).itemType.ordinal();
        }
    }

    /**
     * Looks up the icon and label views once per inflated row so binding can reuse them.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private WKImageView iconView;
        private WKTextView textView;

        ItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            iconView = itemView.findViewById(R.id.social_share_item_img);
            textView = itemView.findViewById(R.id.social_share_item_text);
        }
    }

}
