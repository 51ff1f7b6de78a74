/*
 * Shows a note's replies in a RecyclerView. Each reply gets one row. A single placeholder row is
 * shown instead when the list is empty and showEmptyView is set. Binding fills a row from its
 * ReplyBean and wires the like and wrong controls. A tap on either control disables it and goes
 * through a status gate, then a PassNoteDetailModel request. On a zero response code the bean's
 * flags and counts are updated and the row is redrawn at the bean's current index. mList is shared
 * by binding, those callbacks and the mutators addData, setData and removeReplyItem, and each
 * mutator posts the matching RecyclerView notification.
 */
package com.baidu.student.passnote.main.detail.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.student.passnote.R;
import com.baidu.student.passnote.main.detail.model.PassNoteDetailModel;
import com.baidu.student.passnote.main.detail.model.callback.Callback2;
import com.baidu.student.passnote.main.detail.model.entity.PassNoteDetailReplyEntity;
import com.baidu.student.passnote.main.detail.model.entity.StatusEntity;
import com.baidu.student.passnote.main.view.PassNoteAvatarView;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.ui.widget.RoundImageView;
import com.baidu.wenku.uniformcomponent.ui.widget.ThumbView;
import com.baidu.wenku.uniformcomponent.ui.widget.ThumbWrongView;

import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PassNoteDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type returned by getItemViewType only when mList is empty and showEmptyView is true;
     * every other position uses NONE_EMPTY_TYPE.
     */
    public static final int EMPTY_TYPE = 0;
    public static final int NONE_EMPTY_TYPE = 1;

    /**
     * Backing list for all rows; setData replaces this reference with the caller's list, so later
     * edits by the adapter act on that same list object.
     */
    public List<PassNoteDetailReplyEntity.ReplyBean> mList = new ArrayList<>();

    /**
     * May be null, in which case long presses, picture taps and post-removal calls are skipped,
     * since every use is null-checked.
     */
    public PassNoteDetailAdapterListener listener;
    public Context mContext;
    public String noteId;

    /**
     * Read only by getItemCount and getItemViewType; the setter posts no notification, so a change
     * shows after the next refresh.
     */
    public boolean showEmptyView = false;

    public boolean isShowEmptyView() {
        return showEmptyView;
    }

    public void setShowEmptyView(boolean showEmptyView) {
        this.showEmptyView = showEmptyView;
    }

    /**
     * Leaves listener and noteId null, so no listener callbacks fire and the logged noteId is
     * null.
     */
    public PassNoteDetailAdapter(Context context) {
        this.mContext = context;
    }

    public PassNoteDetailAdapter(Context context, String noteId, PassNoteDetailAdapterListener listener) {
        this.mContext = context;
        this.listener = listener;
        this.noteId = noteId;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The placeholder layout gets a holder with nothing to bind; any other type inflates a
        // reply row.
        if (viewType == EMPTY_TYPE) {
            View loadingView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_passnote_detail_reply_empty, parent, false);
            holder = new EmptyViewHolder(loadingView);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_passnote_detail_reply, parent, false);
            holder = new ReplyViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ReplyViewHolder) {
            // Listeners are set again on every bind because holders are recycled. Each closure
            // captures this bind's bean and position, and the callbacks later look up the bean's
            // current index for notifyItemChanged.
            final PassNoteDetailReplyEntity.ReplyBean bean = mList.get(position);
            ((ReplyViewHolder) holder).replyContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (listener != null) {
                        listener.onReplyClick(bean, position);
                    }
                    // Returning false leaves the long press unconsumed, so the view's own
                    // long-click handling still runs after the listener.
                    return false;
                }
            });

            // Only isVip == 1 counts as VIP; the else branch resets the gadget, icon and name
            // colour so a recycled holder does not keep a previous row's VIP styling.
            if (bean.isVip == 1) {
                ((ReplyViewHolder) holder).avatarView.showGadget();
                ((ReplyViewHolder) holder).vipIcon.setVisibility(View.VISIBLE);
                ((ReplyViewHolder) holder).userNameView.setTextColor(Color.parseColor("#D8B879"));
                ((ReplyViewHolder) holder).vipIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds the cashier URL with a fixed vipPaySource query value and opens
                        // it through the router's preview with a fixed title.
                        String url = ApiUrls.Urls.vipCashierUrl + "?vipPaySource=" + "1307";
                        BusinessServiceHub.getInstance().getWenkuRouter().openPreview(mContext,
                                "\u4e0d\u6302\u79d1\u4f1a\u5458", false, url, false);
                    }
                });
            } else {
                ((ReplyViewHolder) holder).avatarView.hideGadget();
                ((ReplyViewHolder) holder).vipIcon.setVisibility(View.GONE);
                ((ReplyViewHolder) holder).userNameView.setTextColor(Color.BLACK);
            }

            // The avatar is reloaded on every bind with ic_head as placeholder, so a recycled row
            // never shows the previous user's image for long.
            GlideImageLoader.getInstance().loadImageWithResPlaceholder(mContext, bean.avatar,
                    R.drawable.ic_head, ((ReplyViewHolder) holder).avatarView.getAvatarImageView());

            // A null or empty pic hides the picture view; otherwise the tap handler passes the
            // currently displayed drawable and the picture URL to the listener.
            if (TextUtils.isEmpty(bean.pic)) {
                ((ReplyViewHolder) holder).picView.setVisibility(View.GONE);
            } else {
                ((ReplyViewHolder) holder).picView.setVisibility(View.VISIBLE);
                GlideImageLoader.getInstance().loadImageWithResPlaceholder(mContext, bean.pic, R.drawable.ic_head, ((ReplyViewHolder) holder).picView);
                ((ReplyViewHolder) holder).picView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAvatarClick(((ReplyViewHolder) holder).picView.getDrawable(), bean.pic);
                        }
                    }
                });
            }

            ((ReplyViewHolder) holder).userNameView.setText(bean.uname);
            // Empty content collapses the text view rather than leaving a blank line.
            if (TextUtils.isEmpty(bean.content)) {
                ((ReplyViewHolder) holder).contentView.setVisibility(View.GONE);
            } else {
                ((ReplyViewHolder) holder).contentView.setVisibility(View.VISIBLE);
                ((ReplyViewHolder) holder).contentView.setText(bean.content);
            }
            ((ReplyViewHolder) holder).timeView.setText(bean.createDate);

            // The like highlight needs both status == 1 and isLike == 1; a bean with status 0 and
            // isLike 1 is drawn unliked, while its count is still shown.
            boolean isLike = bean.status == 1
                    && bean.isLike == 1;
            ((ReplyViewHolder) holder).likeView.setLikedState(isLike);
            ((ReplyViewHolder) holder).likeView.setThumbNum(bean.likeCount);
            // Same rule for the wrong mark: status must be 1 and isNotLike must be 1.
            boolean isUnlike = bean.status == 1
                    && bean.isNotLike == 1;
            ((ReplyViewHolder) holder).wrongView.setWrongState(isUnlike);
            ((ReplyViewHolder) holder).wrongView.setWrongNum(bean.notLikeCount);

            ((ReplyViewHolder) holder).likeView.setThumbClickListener(new ThumbView.IThumbClickListener() {
                // Checking the control sends praiseType 1 and unchecking sends 2; the view is made
                // unclickable first and re-enabled by the status gate or by the request callback,
                // which blocks repeat taps while a request is pending.
                @Override
                public void onLike() {
                    ((ReplyViewHolder) holder).likeView.setClickable(false);
                    handleLikeClick(((ReplyViewHolder) holder).likeView,
                            ((ReplyViewHolder) holder).wrongView, bean, 1, position);
                    // Logged on every tap with the same type as the request, including taps the
                    // status gate rejects.
                    CtjManager.getInstance().addAct(
                            "50273", "act_id", "50273",
                            "noteId", noteId, "replyId", bean.replyId, "type", 1);
                }

                @Override
                public void onUnlike() {
                    ((ReplyViewHolder) holder).likeView.setClickable(false);
                    handleLikeClick(((ReplyViewHolder) holder).likeView,
                            ((ReplyViewHolder) holder).wrongView, bean, 2, position);
                    CtjManager.getInstance().addAct(
                            "50273", "act_id", "50273",
                            "noteId", noteId, "replyId", bean.replyId, "type", 2);
                }
            });

            ((ReplyViewHolder) holder).wrongView.setWrongClickListener(new ThumbWrongView.IWrongClickListener() {
                // Mirrors the like control: checked sends praiseType 1, unchecked sends 2, and the
                // wrong view stays disabled until the gate or callback re-enables it.
                @Override
                public void onWrongChecked() {
                    ((ReplyViewHolder) holder).wrongView.setClickable(false);
                    handleWrongClick(((ReplyViewHolder) holder).wrongView,
                            ((ReplyViewHolder) holder).likeView, bean, 1, position);
                    CtjManager.getInstance().addAct(
                            "50274", "act_id", "50274",
                            "noteId", noteId, "replyId", bean.replyId, "type", 1);
                }

                @Override
                public void onWrongUnchecked() {
                    ((ReplyViewHolder) holder).wrongView.setClickable(false);
                    handleWrongClick(((ReplyViewHolder) holder).wrongView,
                            ((ReplyViewHolder) holder).likeView, bean, 2, position);
                    CtjManager.getInstance().addAct(
                            "50274", "act_id", "50274",
                            "noteId", noteId, "replyId", bean.replyId, "type", 2);
                }
            });
        }
    }

    /**
     * Replies with status 0 cannot be liked: the control is re-enabled and a toast is shown whose
     * wording differs when isSelf == 1, and no request is made. Any other status goes to sendLike.
     */
    private void handleLikeClick(ThumbView thumbView, ThumbWrongView wrongView,
                                 PassNoteDetailReplyEntity.ReplyBean bean, int praiseType, int position) {
        if (bean.status == 0) {
            thumbView.setClickable(true);
            if (bean.isSelf == 1) {
                ToastUtils.showToast("暂时不可给自己点赞");
            } else {
                ToastUtils.showToast("暂时不可点赞");
            }
            return;
        }
        sendLike(thumbView, wrongView, bean, praiseType, position);
    }

    /**
     * Same gate as handleLikeClick for the wrong control, with its own pair of toasts.
     */
    private void handleWrongClick(ThumbWrongView wrongView, ThumbView thumbView,
                                  PassNoteDetailReplyEntity.ReplyBean bean, int praiseType, int position) {
        if (bean.status == 0) {
            wrongView.setClickable(true);
            if (bean.isSelf == 1) {
                ToastUtils.showToast("暂时不可给自己点错");
            } else {
                ToastUtils.showToast("暂时不可点错");
            }
            return;
        }
        sendWrong(wrongView, thumbView, bean, praiseType, position);
    }

    private void sendLike(final ThumbView thumbView, final ThumbWrongView wrongView,
                          final PassNoteDetailReplyEntity.ReplyBean bean,
                          final int praiseType, final int position) {
        // Requests the like change for this reply; every callback path re-enables thumbView, but
        // only code 0 changes the bean.
        PassNoteDetailModel.getInstance()
                .praiseReply(bean.replyId, praiseType, new Callback2<StatusEntity>() {
                    @Override
                    public void onSuccess(StatusEntity data) {
                        thumbView.setClickable(true);
                        if (data.mStatus.code == 0) {
                            if (praiseType == 1) {
                                // Liking clears an existing wrong mark, judged by the wrong view's
                                // displayed state rather than bean.isNotLike. Example: likeCount 4
                                // and notLikeCount 2 with wrong checked become likeCount 5 and
                                // notLikeCount 1.
                                if (wrongView.getWrongState()) {
                                    bean.isNotLike = 0;
                                    bean.notLikeCount--;
                                }
                                bean.isLike = 1;
                                bean.likeCount++;
                            } else if (praiseType == 2) {
                                // Unliking only decrements the count and clears the flag; the
                                // wrong mark is left alone.
                                bean.likeCount--;
                                bean.isLike = 0;
                            }
                            // The captured position may be stale after inserts or removals, so the
                            // row is found again with indexOf; if the bean is no longer in mList
                            // (removed or list replaced), nothing is redrawn.
                            int index = mList.indexOf(bean);
                            if (index >= 0) {
                                notifyItemChanged(index);
                            }
                        } else if (data.mStatus.code == 200001) {
                            // Code 200001 gets its own toast; any other non-zero code shows a
                            // toast with the code and message, and the bean stays unchanged.
                            ToastUtils.showToast("请先登陆");
                        } else {
                            ToastUtils.showToast("点赞失败:" + data.mStatus.code + ":" + data.mStatus.msg);
                        }
                    }

                    // onFailure shows the returned message as is, while onError below prefixes it
                    // with a fixed text and the errno.
                    @Override
                    public void onFailure(int errno, String errmsg) {
                        thumbView.setClickable(true);
                        ToastUtils.showToast(errmsg);
                    }

                    @Override
                    public void onError(int errno, String errmsg) {
                        thumbView.setClickable(true);
                        ToastUtils.showToast("点赞失败:" + errno + ":" + errmsg);
                    }
                });
    }

    /**
     * Mirror of sendLike for the wrong mark, sent through cancelPraiseReply with the same
     * praiseType values.
     */
    private void sendWrong(final ThumbWrongView wrongView, final ThumbView thumbView,
                           final PassNoteDetailReplyEntity.ReplyBean bean, final int praiseType,
                           final int position) {
        PassNoteDetailModel.getInstance().cancelPraiseReply(bean.replyId, praiseType,
                new Callback2<StatusEntity>() {
                    @Override
                    public void onSuccess(StatusEntity data) {
                        wrongView.setClickable(true);
                        if (data.mStatus.code == 0) {
                            if (praiseType == 1) {
                                // Setting the wrong mark removes a like the like view currently
                                // shows. Example: likeCount 3 and notLikeCount 0 with a like shown
                                // become likeCount 2 and notLikeCount 1.
                                if (thumbView.getLikedState()) {
                                    bean.isLike = 0;
                                    bean.likeCount--;
                                }
                                bean.isNotLike = 1;
                                bean.notLikeCount++;
                            } else if (praiseType == 2) {
                                // Clearing the wrong mark leaves any like untouched.
                                bean.notLikeCount--;
                                bean.isNotLike = 0;
                            }
                            // Same re-lookup as in sendLike; a bean no longer in mList is updated
                            // but not redrawn.
                            int index = mList.indexOf(bean);
                            if (index >= 0) {
                                notifyItemChanged(index);
                            }
                        } else if (data.mStatus.code == 200001) {
                            ToastUtils.showToast("请先登陆");
                        } else {
                            ToastUtils.showToast("点错失败:" + data.mStatus.code + ":" + data.mStatus.msg);
                        }
                    }

                    @Override
                    public void onFailure(int errno, String errmsg) {
                        wrongView.setClickable(true);
                        ToastUtils.showToast(errmsg);
                    }

                    @Override
                    public void onError(int errno, String errmsg) {
                        wrongView.setClickable(true);
                        ToastUtils.showToast("点错失败:" + errno + ":" + errmsg);
                    }
                });
    }

    @Override
    public int getItemCount() {
        // Example: three replies give 3; an empty or null list gives 1 with showEmptyView set,
        // else 0.
        return mList != null && mList.size() > 0 ? mList.size()
                : showEmptyView ? 1 : 0;
    }

    /**
     * Appends and notifies only the new range. Example: 5 existing plus 3 new make mList size 8,
     * so the inserted range starts at 8 - 3 = 5 with count 3.
     */
    public void addData(List<PassNoteDetailReplyEntity.ReplyBean> list) {
        mList.addAll(list);
        notifyItemRangeInserted(mList.size() - list.size(), list.size());
    }

    /**
     * Stores the given list itself, not a copy, and redraws everything; a null list makes
     * getItemCount fall back to the placeholder or zero.
     */
    public void setData(List<PassNoteDetailReplyEntity.ReplyBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public List<PassNoteDetailReplyEntity.ReplyBean> getList() {
        return mList;
    }

    /**
     * Calls onRetryClick each time it runs, whether or not the list is now empty; removeReplyItem
     * is its only caller.
     */
    private void notifyDataEmpty() {
        if (listener != null) {
            listener.onRetryClick();
        }
    }

    /**
     * Removes only the first reply whose replyId matches; a null or empty id, or no match, changes
     * nothing and notifies nobody.
     */
    public void removeReplyItem(String replyId) {
        if (TextUtils.isEmpty(replyId)) {
            return;
        }
        // Tracks the index alongside the iterator, because removal and notifyItemRemoved both need
        // a position. Example: a match on the third element removes index 2.
        int currentPosition = 0;
        Iterator<PassNoteDetailReplyEntity.ReplyBean> iterator = mList.iterator();
        while (iterator.hasNext()) {
            PassNoteDetailReplyEntity.ReplyBean deleteBean = iterator.next();
            if (TextUtils.equals(deleteBean.replyId, replyId)) {
                // The loop breaks right after this list removal, so the iterator is never advanced
                // after the list has changed under it.
                mList.remove(currentPosition);
                notifyItemRemoved(currentPosition);
                notifyDataEmpty();
                break;
            }
            currentPosition++;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same empty-plus-flag rule as getItemCount, so the lone placeholder position
        // gets EMPTY_TYPE.
        return (mList.size() == 0 && showEmptyView) ? EMPTY_TYPE : NONE_EMPTY_TYPE;
    }

    /**
     * Looks up each row's child views once per holder, so binding can reuse them without searching
     * the tree again.
     */
    static class ReplyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout replyRoot;
        public LinearLayout replyContainer;
        public PassNoteAvatarView avatarView;
        public ImageView vipIcon;
        public WKTextView userNameView;
        public WKTextView timeView;
        public ThumbView likeView;
        public WKTextView contentView;
        public RoundImageView picView;
        public ThumbWrongView wrongView;

        public ReplyViewHolder(View itemView) {
            super(itemView);
            replyRoot = itemView.findViewById(R.id.reply_root);
            replyContainer = itemView.findViewById(R.id.reply_container);
            avatarView = itemView.findViewById(R.id.reply_header_avatar);
            vipIcon = itemView.findViewById(R.id.reply_header_vip);
            userNameView = itemView.findViewById(R.id.reply_header_user_name);
            timeView = itemView.findViewById(R.id.reply_header_time);
            likeView = itemView.findViewById(R.id.reply_header_like);
            contentView = itemView.findViewById(R.id.reply_content);
            picView = itemView.findViewById(R.id.reply_pic);
            wrongView = itemView.findViewById(R.id.reply_header_wrong);
        }
    }

    /**
     * Holds the placeholder row; onBindViewHolder binds nothing to it because it is not a
     * ReplyViewHolder.
     */
    private static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
