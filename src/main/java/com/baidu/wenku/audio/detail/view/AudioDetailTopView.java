/*
 * Header view for the audio album detail page. The constructor chain inflates the layout once and
 * caches the child views, then bindData fills them from an AudioEntity. The cover URL loads
 * straight into audioImage and is also fetched as a bitmap, blurred and posted back as the
 * background. bindData relies on initView having run, which each constructor ensures by delegating
 * to the three-argument one.
 */
package com.baidu.wenku.audio.detail.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.wenku.audio.R;
import com.baidu.wenku.audio.utils.BitmapUtils;
import com.baidu.wenku.audio.detail.model.entity.AudioEntity;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.NumberFormatUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

/**
 * 音乐详情页头布局
 */
public class AudioDetailTopView extends FrameLayout {

    /**
     * Kept so initView can inflate the layout after super returns.
     */
    private Context mContext;
    // 音乐专辑封面
    private ImageView audioImage;
    // 背景图片
    private ImageView bgImage;
    // 音乐详情页标题
    private TextView titleText;
    // 音乐播放数量
    private TextView playCountText;
    // 专辑下音频数量
    private TextView audioCountText;
    // 专辑价格
    private TextView priceText;
    // 专辑原价
    private TextView originPriceText;


    public AudioDetailTopView(Context context) {
        // Delegates down the chain so initView runs once, in the three-argument constructor.
        this(context, null);
    }

    public AudioDetailTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioDetailTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * 初始化音乐详情页头布局
     */
    private void initView() {
        // Passing this as root attaches the layout's children directly, so the findViewById calls
        // below resolve them.
        LayoutInflater.from(mContext).inflate(R.layout.detail_top_view, this);
        audioImage = findViewById(R.id.iv_audio);
        bgImage = findViewById(R.id.iv_bg);
        titleText = findViewById(R.id.tv_audio_title);
        playCountText = findViewById(R.id.tv_play_count);
        audioCountText = findViewById(R.id.tv_all_count);
        priceText = findViewById(R.id.tv_price);
        originPriceText = findViewById(R.id.tv_old_price);

        // 加中划线
        originPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * 绑定数据，显示数据
     */
    public void bindData(AudioEntity entity) {
        // entity, mData, courseInfo and payInfo are dereferenced without null checks, so all must
        // be present.
        AudioEntity.CourseInfo mCourseInfo = entity.mData.courseInfo;
        AudioEntity.PayInfo mPayInfo = entity.mData.payInfo;

        loadBgImage(mCourseInfo.courseImgUrl);
        ServiceLocator.getInstance().getImageLoadService().loadImage(audioImage, mCourseInfo.courseImgUrl);

        // 专辑标题
        titleText.setText(mCourseInfo.courseTitle);

        // A count of 5 shows the new-item label, while 6 shows the formatted count with the listen
        // suffix.
        if (mCourseInfo.allPlayCount <= 5) {
            playCountText.setText("新品推荐");
        } else {
            playCountText.setText(NumberFormatUtils.formatCount(mCourseInfo.allPlayCount) + "次收听");
        }

        audioCountText.setText(mCourseInfo.audioCounts + "节");
        priceText.setText(mPayInfo.price);

        // Both branches set visibility, so rebinding a non-discounted entity hides a price left by
        // an earlier discounted one, and GONE frees its space.
        if (mPayInfo.isSetDiscount) {
            originPriceText.setVisibility(VISIBLE);
            originPriceText.setText("¥" + mPayInfo.originPrice);
        } else {
            originPriceText.setVisibility(GONE);

        }


    }

    /**
     * 加载图片
     */
    private void loadBgImage(String imageUrl) {
        // The blur runs inside the callback, and only setImageBitmap is posted to the UI thread.
        ServiceLocator.getInstance().getImageLoadService().loadUrlImage(imageUrl, new ResultCallback() {
            @Override
            public void onSuccess(int i, final Object o) {
                // A null or non-Bitmap result is ignored and leaves the background as it was.
                if (o != null && o instanceof Bitmap) {
                    final Bitmap tempBitmap = BitmapUtils.blur((Bitmap) o, 50, true);

                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bgImage.setImageBitmap(tempBitmap);
                        }
                    });
                }

            }

            // Errors are ignored, so the background keeps its previous image.
            @Override
            public void onError(int i, Object o) {

            }
        });
    }
}
