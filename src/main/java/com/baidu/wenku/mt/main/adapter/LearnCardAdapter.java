/*
 * Shows a mixed list of learning cards, where each item's mFileType picks a video, audio or
 * document row. getItemViewType passes that type to onCreateViewHolder, which inflates the
 * matching layout, and onBindViewHolder branches on the holder's class to fill it. Video and audio
 * rows get their title, course count and cover here, and on tap they open the matching detail
 * screen through BusinessServiceHub. Document rows are filled by LearnDocViewHolder.bindData.
 * refreshData swaps in a new list and redraws every row.
 */
package com.baidu.wenku.mt.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.mt.R;
import com.baidu.wenku.mt.main.adapter.viewholder.LearnDocViewHolder;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.HomeLearnCardEntity;

import java.util.List;

public class LearnCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context mContext;
    /**
     * Stores the list reference passed in; the adapter reads it directly for count, view type and
     * binding.
     */
    public List<HomeLearnCardEntity> mList;

    public LearnCardAdapter(Context context, List<HomeLearnCardEntity> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Replaces the list only when the new one is non-null and non-empty. A null or empty list
     * leaves the current cards showing, so this method cannot clear the adapter.
     */
    public void refreshData(List<HomeLearnCardEntity> list) {
        if (list != null && list.size() > 0) {
            mList = list;
            // Rebinds every row, since the change is not reported item by item.
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // view type 2: video, 3: audio, anything else: document
        if (viewType == 2) {
            View itemVideoView = LayoutInflater.from(mContext).inflate(R.layout.item_learn_video, viewGroup, false);
            return new LearnVideoViewHolder(itemVideoView);
        } else if (viewType == 3) {
            View itemAudioView = LayoutInflater.from(mContext).inflate(R.layout.item_learn_audio, viewGroup, false);
            return new LearnAudioViewHolder(itemAudioView);
        }
        View itemDocView = LayoutInflater.from(mContext).inflate(R.layout.item_learn_doc, viewGroup, false);
        return new LearnDocViewHolder(itemDocView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        final HomeLearnCardEntity entity = mList.get(position);
        if (viewHolder instanceof LearnVideoViewHolder) {
            LearnVideoViewHolder videoViewHolder = (LearnVideoViewHolder) viewHolder;
            videoViewHolder.mTvTitle.setText(entity.mTitle);
            // The count text is the number followed by a fixed suffix, so mCourseNum 12 gives "12"
            // plus the suffix.
            videoViewHolder.mTvCount.setText(entity.mCourseNum + "节课");
            // Loads mImgUrl into the cover view, with course_default_bg as the fallback drawable.
            GlideImageLoader.getInstance().loadDrawableImageWithIndex(mContext, entity.mImgUrl,
                    mContext.getResources().getDrawable(R.drawable.course_default_bg),
                    videoViewHolder.mIvCover, 8);

            // A tap opens the video detail screen for entity.mId, then records the same action
            // code that audio rows use.
            videoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BusinessServiceHub.getInstance().getVideoService().startVideoDetailActivity(mContext, entity.mId);
                    CtjManager.getInstance().addAct("50514");
                }
            });
        } else if (viewHolder instanceof LearnAudioViewHolder) {
            LearnAudioViewHolder audioViewHolder = (LearnAudioViewHolder) viewHolder;
            audioViewHolder.mTvTitle.setText(entity.mTitle);
            audioViewHolder.mTvCount.setText(entity.mCourseNum + "节课");
            GlideImageLoader.getInstance().loadDrawableImageWithIndex(mContext, entity.mImgUrl,
                    mContext.getResources().getDrawable(R.drawable.course_default_bg),
                    audioViewHolder.mIvCover, 8);

            // Same as the video row, but it opens the audio detail screen for entity.mId.
            audioViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BusinessServiceHub.getInstance().getAudioService().startAudioDetailActivity(mContext, entity.mId);
                    CtjManager.getInstance().addAct("50514");
                }
            });
        } else if (viewHolder instanceof LearnDocViewHolder) {
            LearnDocViewHolder docViewHolder = (LearnDocViewHolder) viewHolder;
            docViewHolder.bindData(entity, mContext);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The raw mFileType is used as the view type, so any value other than 2 or 3, including 0
        // or a negative number, gets the document layout.
        return mList.get(position).mFileType;
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so RecyclerView never calls getItemViewType or
        // onBindViewHolder in that case.
        return mList == null ? 0 : mList.size();
    }

    /**
     * The video and audio holders share the title view id but look up different cover and count
     * ids.
     */
    private static class LearnVideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView mIvCover;
        public TextView mTvTitle;
        public TextView mTvCount;

        public LearnVideoViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvCover = (ImageView) itemView.findViewById(R.id.iv_learn_video);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_learn_title);
            mTvCount = (TextView) itemView.findViewById(R.id.tv_video_count);
        }
    }

    private static class LearnAudioViewHolder extends RecyclerView.ViewHolder {
        public ImageView mIvCover;
        public TextView mTvTitle;
        public TextView mTvCount;

        public LearnAudioViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvCover = (ImageView) itemView.findViewById(R.id.iv_learn_audio);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_learn_title);
            mTvCount = (TextView) itemView.findViewById(R.id.tv_audio_count);
        }
    }
}
