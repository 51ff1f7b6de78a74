/*
 * Renders PassNoteEntity rows for a PassNoteListFragment in a RecyclerView. setData replaces the
 * whole list and addData appends a page with a ranged insert notification. Each bind fills the
 * author avatar and VIP styling, an optional picture, a preview of the first reply and a new-reply
 * badge. listType picks both the reply-count wording and the pay source used for the VIP purchase
 * link. Clickable views carry their entity as a tag and share the adapter's onClick, which routes
 * by view id to the tab fragment router.
 */
package com.baidu.student.passnote.main.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.student.passnote.R;
import com.baidu.student.passnote.main.PassNoteHelper;
import com.baidu.student.passnote.main.entity.PassNoteEntity;
import com.baidu.student.passnote.main.fragment.PassNoteListFragment;
import com.baidu.student.passnote.main.view.PassNoteAvatarView;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.ui.widget.RoundImageView;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class PassNoteListAdapter extends RecyclerView.Adapter<PassNoteListAdapter.PassNoteHolder> implements View.OnClickListener {

    /**
     * Owning fragment. It supplies the activity for image loading and routing, and the string
     * resources.
     */
    public PassNoteListFragment fragment;
    /**
     * Starts as an empty list. setData replaces this reference with the caller's list.
     */
    public List<PassNoteEntity> mDataList = new ArrayList<>();
    /**
     * Values 1, 2 and 3 map to distinct pay sources; 2 also switches the reply count to a
     * formatted tip.
     */
    public int listType;

    public PassNoteListAdapter(PassNoteListFragment fragment, int listType) {
        this.fragment = fragment;
        this.listType = listType;
    }

    /**
     * Stores the given list reference as-is and redraws every row. A null list yields zero items
     * through getItemCount.
     */
    public void setData(List<PassNoteEntity> dataList) {
        this.mDataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * The start index is computed after addAll. For example, with 10 existing rows and 5 new ones
     * the size becomes 15, so the range notified starts at 15 - 5 = 10 with count 5.
     */
    public void addData(List<PassNoteEntity> dataList) {
        mDataList.addAll(dataList);
        notifyItemRangeInserted(mDataList.size() - dataList.size(), dataList.size());
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public PassNoteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every row, since getItemViewType keeps the default single type.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pass_note_list,
                parent, false);
        return new PassNoteHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PassNoteHolder holder, int position) {
        // Holders are recycled. For that reason each branch below sets both the shown and hidden
        // states of every view it touches, so nothing carries over from a previous row.
        PassNoteEntity item = mDataList.get(position);

        GlideImageLoader.getInstance().loadImageWithResPlaceholder(
                fragment.getActivity(), item.headimg, R.drawable.ic_head, holder.avatarView.getAvatarImageView());

        // Only isVip equal to 1 counts as VIP; any other value takes the plain styling. The
        // cashier link gets the pay source for this list type appended as vipPaySource.
        if (item.isVip == 1) {
            holder.vipIcon.setVisibility(View.VISIBLE);
            holder.vipBgView.setVisibility(View.VISIBLE);
            holder.vipIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = ApiUrls.Urls.vipCashierUrl + "?vipPaySource=" + getPaySource();
                    BusinessServiceHub.getInstance().getWenkuRouter().openPreview(
                            fragment.getActivity(), "不挂科会员", false, url, false);
                }
            });
            holder.avatarView.showGadget();
            holder.authorName.setTextColor(Color.parseColor("#D8B879"));
        } else {
            holder.vipIcon.setVisibility(View.GONE);
            holder.vipBgView.setVisibility(View.GONE);
            holder.avatarView.hideGadget();
            holder.authorName.setTextColor(Color.BLACK);
        }
        holder.authorName.setText(item.uname);
        holder.publishTime.setText(item.createDate);
        holder.contentView.setText(item.content);

        // The reply row sits 10dp below a picture, or 16dp below the text when the row has no
        // picture.
        RelativeLayout.LayoutParams replyNumParams = (RelativeLayout.LayoutParams) holder.replyNumLayout.getLayoutParams();
        if (!TextUtils.isEmpty(item.pic)) {
            bindPicture(holder, item);
            replyNumParams.topMargin = DeviceInfoUtils.dp2px(10);
        } else {
            holder.contentImage.setVisibility(View.GONE);
            replyNumParams.topMargin = DeviceInfoUtils.dp2px(16);
        }
        holder.replyNumLayout.setLayoutParams(replyNumParams);

        // The reply section shows only when replyList has entries, and only the first reply is
        // previewed. The count comes from replyCount, not from the list size. For listType 2 it
        // goes into the received_reply_tips format; otherwise the bare number is shown.
        if (item.replyList != null && item.replyList.size() > 0) {
            if (listType == 2) {
                holder.replyNumView.setText(String.format(fragment.getString(R.string.received_reply_tips), item.replyCount));
            } else {
                holder.replyNumView.setText(item.replyCount + "");
            }
            holder.replyNumLayout.setVisibility(View.VISIBLE);
            holder.replyContentLayout.setVisibility(View.VISIBLE);
            // The reply avatar loads with the application context rather than the fragment's
            // activity. The head placeholder covers both loading and failure.
            Glide.with(ServiceLocator.getInstance().getAppService().getAppContext()).asBitmap()
                    .load(item.replyList.get(0).headimg)
                    .placeholder(R.drawable.ic_head)
                    .error(R.drawable.ic_head)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.replyAvatar);
            holder.replyName.setText(item.replyList.get(0).uname);
            holder.replyThumbNum.setText(String.valueOf(item.replyList.get(0).likeCount));
            holder.replyWrongNum.setText(String.valueOf(item.replyList.get(0).notLikeCount));
            // The preview text falls back from the reply text, to a picture label when the reply
            // has only a picture, to empty.
            if (!TextUtils.isEmpty(item.replyList.get(0).content)) {
                holder.replyContent.setText(item.replyList.get(0).content);
            } else if (!TextUtils.isEmpty(item.replyList.get(0).pic)){
                holder.replyContent.setText("[图片]");
            } else {
                holder.replyContent.setText("");
            }
        } else {
            // The count text is reset even though the row is hidden, so a recycled holder shows no
            // stale number.
            holder.replyNumView.setText("0");
            holder.replyNumLayout.setVisibility(View.GONE);
            holder.replyContentLayout.setVisibility(View.GONE);
        }

        // The badge appears only for a positive newReplyCount, formatted through new_reply_tips.
        if (item.newReplyCount > 0) {
            holder.newReplyNumView.setVisibility(View.VISIBLE);
            holder.newReplyNumView.setText(String.format(holder.itemView.getContext().getString(R.string.new_reply_tips), item.newReplyCount));
        } else {
            holder.newReplyNumView.setVisibility(View.GONE);

        }
        RelativeLayout.LayoutParams itemParams = (RelativeLayout.LayoutParams) holder.itemContainer.getLayoutParams();
        // Only the first row gets a 16dp top margin; the reset to 0 for other positions undoes it
        // on recycled holders.
        if (position == 0) {
            itemParams.topMargin = DeviceInfoUtils.dp2px(16);
        } else {
            itemParams.topMargin = DeviceInfoUtils.dp2px(0);
        }
        holder.itemContainer.setLayoutParams(itemParams);

        // Each clickable view carries its entity under R.id.tag1, so the shared onClick can
        // recover the item without a position lookup.
        holder.contentView.setTag(R.id.tag1, item);
        holder.contentView.setOnClickListener(this);
        holder.contentImage.setTag(R.id.tag1, item);
        holder.contentImage.setOnClickListener(this);
        holder.replyNumLayout.setTag(R.id.tag1, item);
        holder.replyNumLayout.setOnClickListener(this);
        holder.replyContentLayout.setTag(R.id.tag1, item);
        holder.replyContentLayout.setOnClickListener(this);
    }

    /**
     * The content text, the picture and the reply preview all open tab 1 of the note. The
     * reply-count row instead selects a tab using the note's status.
     */
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        PassNoteEntity item = (PassNoteEntity) v.getTag(R.id.tag1);
        if (vId == R.id.tv_content || vId == R.id.iv_content) {
            BusinessServiceHub.getInstance().getTabFragmentRouter().openTabAt(
                    fragment.getActivity(), item.noteId, 1);
        } else if (vId == R.id.ll_reply_num) {
            BusinessServiceHub.getInstance().getTabFragmentRouter().selectTabByName(
                    fragment.getActivity(), item.noteId, item.status);
        } else if (vId == R.id.rl_reply_content) {
            BusinessServiceHub.getInstance().getTabFragmentRouter().openTabAt(
                    fragment.getActivity(), item.noteId, 1);
        }
    }

    // Pay source code sent with the VIP purchase, by list type
    public String getPaySource() {
        switch (listType) {
            case 1:
                return "1308";
            case 2:
                return "1309";
            case 3:
                return "1310";
            // Any other listType gives an empty string, which is still appended as an empty
            // vipPaySource value.
            default:
                return "";
        }
    }

    /**
     * Shows the image view and lets PassNoteHelper size it from picSize before loading. The
     * returned ratio, the text view and picSize then go to the loader together.
     */
    private void bindPicture(PassNoteHolder holder, PassNoteEntity entity) {
        holder.contentImage.setVisibility(View.VISIBLE);
        float ratio = PassNoteHelper.adjustImageLayout(holder.contentImage, entity.picSize);

        GlideImageLoader.getInstance().loadImageWithTextOverlay(
                fragment.getActivity(), entity.pic, R.drawable.course_default_bg, holder.contentImage,
                ratio, holder.contentView, entity.picSize);
    }

    /**
     * Looks up every child view once per inflated row. The ids come from item_pass_note_list.
     */
    public static class PassNoteHolder extends RecyclerView.ViewHolder {

        public RelativeLayout itemContainer;
        public PassNoteAvatarView avatarView;
        public TextView authorName;
        public ImageView vipIcon;
        public TextView publishTime;
        public TextView contentView;
        public RoundImageView contentImage;
        public LinearLayout replyNumLayout;
        public TextView replyNumView;
        public TextView newReplyNumView;
        public RelativeLayout replyContentLayout;
        public ImageView replyAvatar;
        public TextView replyName;
        public LinearLayout replyThumbNumLayout;
        public ImageView replyThumbIcon;
        public TextView replyThumbNum;
        public TextView replyContent;
        public View vipBgView;
        public ImageView replyWrongIcon;
        public TextView replyWrongNum;

        public PassNoteHolder(View itemView) {
            super(itemView);
            itemContainer = itemView.findViewById(R.id.rl_item_container);
            avatarView = itemView.findViewById(R.id.av_author_avatar);
            authorName = itemView.findViewById(R.id.tv_author_name);
            vipIcon = itemView.findViewById(R.id.iv_vip);
            publishTime = itemView.findViewById(R.id.tv_publish_time);
            contentView = itemView.findViewById(R.id.tv_content);
            contentImage = itemView.findViewById(R.id.iv_content);
            replyNumLayout = itemView.findViewById(R.id.ll_reply_num);
            replyNumView = itemView.findViewById(R.id.tv_reply_num);
            newReplyNumView = itemView.findViewById(R.id.tv_new_reply_num);
            replyContentLayout = itemView.findViewById(R.id.rl_reply_content);
            replyAvatar = itemView.findViewById(R.id.iv_reply_avatar);
            replyName = itemView.findViewById(R.id.tv_reply_name);
            replyThumbNumLayout = itemView.findViewById(R.id.ll_reply_thumb_num);
            replyThumbIcon = itemView.findViewById(R.id.iv_reply_thumb);
            replyThumbNum = itemView.findViewById(R.id.tv_reply_thumb_num);
            replyContent = itemView.findViewById(R.id.tv_reply_content);
            vipBgView = itemView.findViewById(R.id.v_vip_bg);
            replyWrongIcon = itemView.findViewById(R.id.iv_reply_wrong);
            replyWrongNum = itemView.findViewById(R.id.tv_reply_wrong_num);
        }
    }
}
