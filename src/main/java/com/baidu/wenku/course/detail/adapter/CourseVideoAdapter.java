/*
 * Shows a course's videos as a RecyclerView list, each row with a title, a duration and a looping
 * Lottie animation on the playing row. Callers fill it with setData, set isPaid and the playing
 * index, and receive taps through OnVideoClickListener. onBindViewHolder styles each row from
 * isPaid, the video's freeViewFlag and currentPlayIndex, and also decides whether a tap is
 * forwarded or answered with a toast.
 */
package com.baidu.wenku.course.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.course.R;
import com.baidu.wenku.course.detail.model.entity.CourseInfoEntity;

import java.util.ArrayList;
import java.util.List;

import component.toolkit.utils.toast.WenkuToast;

public class CourseVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public List<CourseInfoEntity.CourseInfo.CourseVideoInfo> videoList = new ArrayList<>();
	public Context mContext;
	/**
	 * -1 matches no position, so no row shows the animation until an index is set.
	 */
	public int currentPlayIndex = -1;
	public OnVideoClickListener onVideoClickListener;
	public boolean isPaid = false;

	public CourseVideoAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Replaces the list contents rather than the list object, then redraws every row; a null list
	 * throws NullPointerException from addAll.
	 */
	public void setData(List<CourseInfoEntity.CourseInfo.CourseVideoInfo> list) {
		if (videoList.size() > 0) {
			videoList.clear();
		}
		videoList.addAll(list);

		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_course_video, viewGroup, false);
		return new VideoViewHolder(view);
	}

	public void setPaid(boolean paid) {
		isPaid = paid;
	}

	/**
	 * Only stores the index; rows are not redrawn until a later notify, unlike refreshVideoList.
	 */
	public void setCurrentPlayIndex(int currentPlayIndex) {
		this.currentPlayIndex = currentPlayIndex;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
		final CourseInfoEntity.CourseInfo.CourseVideoInfo info = videoList.get(i);
		final VideoViewHolder videoViewHolder = (VideoViewHolder) viewHolder;
		videoViewHolder.mTitle.setText(info.videoTitle);
		videoViewHolder.durationText.setText(info.durationDisplay);
		// Resets the title color on every bind because recycled holders may still carry the grey
		// or theme color from an earlier row.
		videoViewHolder.mTitle.setTextColor(mContext.getResources().getColor(R.color.color_222222));

		// Unpaid rows: flag 0 gets the sk_icon drawable right of the title, flag 2 gets no icon
		// and a grey title, any other flag gets no icon.
		if (isPaid) {
			videoViewHolder.mTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		} else {
			if (info.freeViewFlag == 0) {
				videoViewHolder.mTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.sk_icon), null);
			} else if (info.freeViewFlag == 2) {
				videoViewHolder.mTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				videoViewHolder.mTitle.setTextColor(mContext.getResources().getColor(R.color.color_999999));
			} else {
				videoViewHolder.mTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}
		}

		// Runs after the paid/free styling so the playing row always drops its icon and takes the
		// theme color; a flag-2 row at currentPlayIndex shows in theme color, not grey.
		if (i == currentPlayIndex) {
			videoViewHolder.mTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			videoViewHolder.mTitle.setTextColor(mContext.getResources().getColor(R.color.main_theme_color));
			videoViewHolder.animationView.setVisibility(View.VISIBLE);
			videoViewHolder.animationView.setAnimation("images/bofangzhong.json");
			videoViewHolder.animationView.loop(true);
			videoViewHolder.animationView.playAnimation();
		} else {
			// A recycled view may have been the playing row, so its animation is stopped and
			// hidden.
			videoViewHolder.animationView.cancelAnimation();
			videoViewHolder.animationView.setVisibility(View.GONE);
		}
		videoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// While unpaid, taps on flag-2 rows only show a short toast; other taps pass the
				// bound position to the listener if one is set.
				if (!isPaid && info.freeViewFlag ==2) {
					WenkuToast.showShort(mContext, "购买后可学习");
					return;
				}
				if (onVideoClickListener != null) {
					onVideoClickListener.onVideoClick(i);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return videoList.size();
	}

	private static class VideoViewHolder extends RecyclerView.ViewHolder {
		public WKTextView mTitle;
		public WKTextView durationText;
		public LottieAnimationView animationView;

		public VideoViewHolder(View itemView) {
			super(itemView);
			mTitle = (WKTextView) itemView.findViewById(R.id.tv_title);
			durationText = itemView.findViewById(R.id.tv_time);
			animationView = itemView.findViewById(R.id.animation_view);
		}
	}

	public interface OnVideoClickListener {
		void onVideoClick(int position);
	}

	public void setOnVideoClickListener(OnVideoClickListener onVideoClickListener) {
		this.onVideoClickListener = onVideoClickListener;
	}

	/**
	 * Updates the playing index and redraws every row, so both the old and the new playing rows
	 * change.
	 */
	public void refreshVideoList(int currentPlayIndex) {
		this.currentPlayIndex = currentPlayIndex;
		notifyDataSetChanged();
	}
}
