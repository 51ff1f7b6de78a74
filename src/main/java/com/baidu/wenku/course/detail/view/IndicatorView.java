/*
 * Draws a row of tab titles in equal-width slots, with the selected title in bold and a short
 * underline that can sit between slots while a ViewPager is being swiped. Data comes in through
 * setData. Taps pick a slot and are either handed to an OnSelectedListener or applied directly.
 * bindViewPager links both directions: taps scroll the pager, and the pager's scroll and selection
 * callbacks move the underline and the bold title. Underline position and selected title are
 * tracked apart, because during a swipe the underline moves smoothly and the selection changes
 * only once a page settles.
 */
package com.baidu.wenku.course.detail.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.baidu.wenku.course.R;

import java.util.ArrayList;
import java.util.List;

public class IndicatorView extends View {

    public Paint mPaint; // 画笔
    public int width;// 画布宽
    public int height;// 画布高
    public int itemWidth;
    public int selectedPosition=0;//选中的位置
    /**
     * indicatorPosition is the page the underline starts from, and indicatorOffset is the fraction
     * of a slot it has moved to the right of it.
     */
    public int indicatorPosition=0;//指示器位置
    public int indicatorWidth;
    public float indicatorOffset=0f;
    public int indicatorHeight;
    public int indicatorColor;
    public List<String> data;
    public int selectedTextColor;
    public int unselectedTextColor;
    public float textSize;

    public OnSelectedListener onSelectedListener;
    public ViewPager viewPager;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Each attribute falls back to a built-in default when missing: 17sp text, a 24dp by 2dp
        // underline, and dark grey versus light grey text colours.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IndicatorView,defStyle, 0);
        selectedTextColor=ta.getColor(R.styleable.IndicatorView_text_select_color, Color.parseColor("#292929"));
        unselectedTextColor=ta.getColor(R.styleable.IndicatorView_text_un_select_color, Color.parseColor("#999999"));
        textSize = ta.getDimensionPixelSize(R.styleable.IndicatorView_text_size, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,17,getResources().getDisplayMetrics()));
        indicatorWidth =ta.getDimensionPixelSize(R.styleable.IndicatorView_indicator_width, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,24,  getResources().getDisplayMetrics()));
        indicatorHeight =ta.getDimensionPixelSize(R.styleable.IndicatorView_indicator_height, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,2,  getResources().getDisplayMetrics()));
        indicatorColor=ta.getColor(R.styleable.IndicatorView_indicator_color, Color.parseColor("#292929"));
        ta.recycle();
        this.data=new ArrayList<>();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);// 设置画笔的抗锯齿效果
        mPaint.setDither(true);
        mPaint.setTextSize(textSize);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no titles only a white background is drawn. This also keeps the division by
        // data.size() below from running with zero.
        if (data.size() == 0) {
            canvas.drawColor(Color.WHITE);
            return;
        }
        width = getWidth();
        height = getHeight();
        // Integer division leaves any remainder pixels unused at the right edge.
        itemWidth = width / data.size();

        //绘制非选中内容
        mPaint.setColor(unselectedTextColor);// 设置颜色
        for (int i = 0; i < data.size(); i++) {
            String title = data.get(i);
            Rect bound = new Rect();
            mPaint.getTextBounds(title, 0, title.length(), bound);
            // Each title is centred in its slot, with its baseline 15dp above the bottom of the
            // view.
            canvas.drawText(title, (itemWidth - bound.width()) / 2+ (itemWidth)*i,
                    getHeight()- (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,15,getResources().getDisplayMetrics()), mPaint);
        }
        //绘制选中内容
        mPaint.setColor(selectedTextColor);// 设置颜色
        // selectedPosition must be a valid index into data, and setData resets it to 0 for that
        // reason. The selected title is then drawn again in bold over its grey copy.
        String title = data.get(selectedPosition);
        Rect bound = new Rect();
        mPaint.setFakeBoldText(true);
        mPaint.getTextBounds(title, 0, title.length(), bound);
        canvas.drawText(title, (itemWidth - bound.width()) / 2+ (itemWidth)*selectedPosition,
                getHeight()- (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,15,getResources().getDisplayMetrics()), mPaint);
        mPaint.setFakeBoldText(false);
        //绘制指示器
        Rect rect = new Rect(itemWidth*indicatorPosition+(int)(itemWidth*indicatorOffset)+itemWidth/2-indicatorWidth/2,height-indicatorHeight,
                itemWidth*indicatorPosition+(int)(itemWidth*indicatorOffset)+itemWidth/2+indicatorWidth/2,height);
        mPaint.setColor(indicatorColor);
        canvas.drawRect(rect,mPaint);

    }

    public void setData(List<String> data) {
        // A null list is ignored and leaves the current titles and positions as they were.
        if (data == null)
            return;
        this.data=data;
        selectedPosition=0;
        indicatorPosition=0;
        indicatorOffset=0f;
        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // 尚未绘制出选项时不处理点击
            if (itemWidth == 0)
                return true;
            // Slots are found by dividing x by slot width, so x=250 with 100px slots selects slot
            // 2. Taps on the current slot or past the last one are ignored.
            int position = (int)event.getX() / itemWidth;
            if(position==selectedPosition || position < 0 || position >= data.size())
                return true;
            if(onSelectedListener!=null)
                onSelectedListener.onItemSelected(position);
            else {
                // Without a listener the view updates itself at once. With one, it waits for the
                // pager to report the change back.
                selectedPosition = position;
                indicatorPosition = position;
                indicatorOffset = 0;
                postInvalidate();
            }
        }
        return true;
    }
    public void setOnSelectedListener(OnSelectedListener onSelectedListener){
        this.onSelectedListener=onSelectedListener;
    }

    public void setIndicatorPosition(int position, float positionOffset){
        this.indicatorPosition=position;
        this.indicatorOffset=positionOffset;
        postInvalidate();
    }

    public void setSelectPosition(int position){
        this.selectedPosition = position;
        postInvalidate();
    }

    public interface OnSelectedListener{
        void onItemSelected(int position);
    }

    public void bindViewPager(ViewPager viewPager){
        this.viewPager=viewPager;
        // Replaces any listener set earlier, so that taps scroll the pager with animation.
        setOnSelectedListener(new OnSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                IndicatorView.this.viewPager.setCurrentItem(position, true);
            }
        });
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                setIndicatorPosition(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                IndicatorView.this.setSelectPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
