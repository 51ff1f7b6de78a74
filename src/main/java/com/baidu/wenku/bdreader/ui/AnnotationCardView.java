/*
 * Shows a floating annotation card that points at an anchor rectangle and holds scrollable text.
 * Callers toggle it with showOrHide: show stores the anchor, applies the day or night drawables
 * and the text, and leaves the view INVISIBLE. The next measure pass then runs measureCard, which
 * sizes the shadow and arrow pieces and picks a card rectangle above or below the anchor. onLayout
 * places the card there, makes it visible and starts a grow animation pivoted at the arrow; hide
 * shrinks it from the same pivot and ends GONE. The visible and animating flags carry state
 * between these steps.
 */
package com.baidu.wenku.bdreader.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.wenku.bdreader.ui.base.widget.LayoutTextView;
import com.baidu.wenku.reader.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AnnotationCardView extends FrameLayout {
   /**
    * Field initializers run after the FrameLayout constructor returns, so getContext() is already
    * set. Each dp value is converted to pixels once per instance; e.g. at density 2, 40 dp gives
    * an 80 px arrow.
    */
   public int ARROW_WIDTH = ScreenUtils2.dip2pxforInt(this.getContext(), 40.0F);
   public int MARGIN = ScreenUtils2.dip2pxforInt(this.getContext(), 14.0F);
   public int SHADOW_PADDING_BOTTOM = ScreenUtils2.dip2pxforInt(this.getContext(), 20.0F);
   public int SHADOW_PADDING_LEFT = ScreenUtils2.dip2pxforInt(this.getContext(), 11.0F);
   public int SHADOW_PADDING_RIGHT = ScreenUtils2.dip2pxforInt(this.getContext(), 11.0F);
   public int SHADOW_PADDING_TOP = ScreenUtils2.dip2pxforInt(this.getContext(), 20.0F);
   /**
    * Anchor rectangle passed to show. anchorY is treated as a window coordinate and offset by this
    * view's window y in measureCard, while anchorX is used unchanged.
    */
   public int anchorHeight;
   public int anchorWidth;
   public int anchorX;
   public int anchorY;
   /**
    * Set when the grow animation starts and cleared when the shrink starts, so it marks "shown by
    * animation and not yet hidden" rather than "animation in progress".
    */
   public boolean animating = false;
   /**
    * Holds 1 (card below the anchor, arrow on top) or 2 (card above, arrow at the bottom); see
    * ARROW_POSITON.
    */
   public int arrowPosition = 1;
   public View bottomArrowView;
   public View bottomLeftView;
   public View bottomRightView;
   public View bottomView;
   /**
    * Card rectangle in this view's coordinates, computed in measureCard and applied to rootLayout
    * in layoutCard.
    */
   public int cardBottom;
   public int cardHeight;
   public int cardLeft;
   public int cardRight;
   public int cardTop;
   public int cardWidth;
   public LayoutTextView contentView;
   public View contentRootView;
   public View leftView;
   /**
    * Horizontal distance from the card's left edge to the anchor centre; it places the arrow and
    * the animation pivot.
    */
   public int mXOffset;
   public ScrollView mScrollView;
   public View mView;
   public RelativeLayout rootLayout;
   public View rView;
   public View topArrowView;
   public View topLeftView;
   public View topRightView;
   public View topView;
   /**
    * Logical shown state, set in show and cleared in hide. isShown returns it, and onLayout uses
    * it to decide whether to reveal the card.
    */
   public boolean visible = false;

   public AnnotationCardView(Context var1) {
      super(var1);
      // Default arrow offset until the first measure pass computes the real one.
      this.mXOffset = this.SHADOW_PADDING_LEFT;
      this.initView(var1);
   }

   public AnnotationCardView(Context var1, AttributeSet var2) {
      super(var1, var2);
      this.mXOffset = this.SHADOW_PADDING_LEFT;
      this.initView(var1);
   }

   public AnnotationCardView(Context var1, AttributeSet var2, int var3) {
      super(var1, var2, var3);
      this.mXOffset = this.SHADOW_PADDING_LEFT;
      this.initView(var1);
   }

   /**
    * Swaps the content background colour and every border and arrow drawable between a night set
    * and a day set. It needs the views found by initView, so it must not run before construction
    * finishes.
    */
   private void applyNightMode(boolean var1) {
      this.contentView.setNightModel(var1);
      if(var1) {
         this.contentRootView.setBackgroundColor(Color.parseColor("#524e45"));
         this.leftView.setBackgroundResource(R.drawable.annotation_card_l_night);
         this.rView.setBackgroundResource(R.drawable.annotation_card_r_night);
         this.topLeftView.setBackgroundResource(R.drawable.annotation_card_t_night);
         this.topRightView.setBackgroundResource(R.drawable.annotation_card_t_night);
         this.topArrowView.setBackgroundResource(R.drawable.annotation_card_arrow_t_night);
         this.bottomLeftView.setBackgroundResource(R.drawable.annotation_card_b_night);
         this.bottomRightView.setBackgroundResource(R.drawable.annotation_card_b_night);
         this.bottomArrowView.setBackgroundResource(R.drawable.annotation_card_arrow_b_night);
      } else {
         this.contentRootView.setBackgroundColor(Color.parseColor("#f2ead5"));
         this.leftView.setBackgroundResource(R.drawable.annotation_card_l);
         this.rView.setBackgroundResource(R.drawable.annotation_card_r);
         this.topLeftView.setBackgroundResource(R.drawable.annotation_card_t);
         this.topRightView.setBackgroundResource(R.drawable.annotation_card_t);
         this.topArrowView.setBackgroundResource(R.drawable.annotation_card_arrow_t);
         this.bottomLeftView.setBackgroundResource(R.drawable.annotation_card_b);
         this.bottomRightView.setBackgroundResource(R.drawable.annotation_card_b);
         this.bottomArrowView.setBackgroundResource(R.drawable.annotation_card_arrow_b);
      }

   }

   private void initView(Context var1) {
      // Inflates the card into this frame and then caches every border piece, so measureCard can
      // size them directly without repeated lookups.
      LayoutInflater.from(var1).inflate(R.layout.annotation_card_view, this);
      this.rootLayout = (RelativeLayout)this.findViewById(R.id.annotation_card_root);
      this.leftView = this.findViewById(R.id.annotation_card_l);
      this.rView = this.findViewById(R.id.annotation_card_r);
      this.mView = this.findViewById(R.id.annotation_card_m);
      this.topView = this.findViewById(R.id.annotation_card_mt);
      this.topLeftView = this.findViewById(R.id.annotation_card_mtl);
      this.topArrowView = this.findViewById(R.id.annotation_card_mtm);
      this.topRightView = this.findViewById(R.id.annotation_card_mtr);
      this.bottomView = this.findViewById(R.id.annotation_card_mb);
      this.bottomLeftView = this.findViewById(R.id.annotation_card_mbl);
      this.bottomArrowView = this.findViewById(R.id.annotation_card_mbm);
      this.bottomRightView = this.findViewById(R.id.annotation_card_mbr);
      this.contentView = (LayoutTextView)this.findViewById(R.id.annotation_card_content);
      this.contentRootView = this.findViewById(R.id.annotation_card_mm_root);
      this.mScrollView = (ScrollView)this.findViewById(R.id.annotation_card_mm);
      // Fading edges hint that more text is available when the content is capped and scrolls.
      this.mScrollView.setVerticalFadingEdgeEnabled(true);
      this.visible = false;
      this.animating = false;
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
         // setScrollBarFadeDuration exists only from API 16, hence the version check; 1 ms makes
         // the scrollbar vanish almost immediately.
         this.mScrollView.setScrollBarFadeDuration(1);
      }

      // No glow or bounce at the ends of the text.
      this.mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
      // The frame fills its parent, so a tap that reaches it (for example outside the card)
      // dismisses the card, but only while it is logically shown.
      this.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View var1) {
            if(AnnotationCardView.this.visible) {
               AnnotationCardView.this.hide();
            }

         }
      });
   }

   private void layoutCard() {
      // Overrides the position FrameLayout just gave rootLayout with the rectangle computed during
      // measure.
      this.rootLayout.layout(this.cardLeft, this.cardTop, this.cardRight, this.cardBottom);
   }

   /**
    * Measures the text, derives the card size from it, sizes all nine border pieces, chooses above
    * or below the anchor, and clamps the card inside the margins. Its results must exist before
    * onLayout calls layoutCard.
    */
   private void measureCard(int var1, int var2) {
      int[] var6 = new int[2];
      // Window position of this view, used to turn the window-based anchorY into local
      // coordinates.
      this.getLocationInWindow(var6);
      RelativeLayout.LayoutParams var7 = (RelativeLayout.LayoutParams)this.mScrollView.getLayoutParams();
      // Text may use the full width less shadows and both margins, but only half the height; e.g.
      // at density 2 a 1080 px width leaves 1080 - 22 - 22 - 56 = 980 px.
      int var5 = MeasureSpec.getSize(var1) - this.SHADOW_PADDING_LEFT - this.SHADOW_PADDING_RIGHT - this.MARGIN * 2;
      int var4 = MeasureSpec.getSize(var2) / 2 - this.SHADOW_PADDING_TOP - this.SHADOW_PADDING_BOTTOM - this.MARGIN * 2;
      var4 = var4 - var7.topMargin - var7.bottomMargin;
      this.contentView.layoutMeasure(var5, var4);
      // Caps the visible text height at the four-line value; longer text keeps its full height
      // inside contentView and scrolls within mScrollView, which gets only the capped height.
      var5 = this.contentView.GetFourLineHeight();
      int var3 = this.contentView.width;
      if(this.contentView.height <= var5) {
         var4 = this.contentView.height;
      } else {
         var4 = var5;
      }

      // The card's outer size adds the shadow padding around the visible text area, so the shadow
      // drawables sit inside the card bounds.
      this.cardHeight = this.SHADOW_PADDING_TOP + var4 + this.SHADOW_PADDING_BOTTOM + var7.topMargin + var7.bottomMargin;
      this.cardWidth = this.SHADOW_PADDING_LEFT + var3 + this.SHADOW_PADDING_RIGHT;
      this.setViewSize(this.rootLayout, this.cardWidth, this.cardHeight);
      this.setViewSize(this.contentRootView, var3, var7.topMargin + var4 + var7.bottomMargin);
      this.setViewSize(this.contentView, this.contentView.width, this.contentView.height);
      this.setViewSize(this.leftView, this.SHADOW_PADDING_LEFT, this.cardHeight);
      this.setViewSize(this.rView, this.SHADOW_PADDING_RIGHT, this.cardHeight);
      this.setViewSize(this.mView, this.cardWidth - this.SHADOW_PADDING_LEFT - this.SHADOW_PADDING_RIGHT, this.cardHeight);
      this.setViewSize(this.topView, this.cardWidth - this.SHADOW_PADDING_LEFT - this.SHADOW_PADDING_RIGHT, this.SHADOW_PADDING_TOP);
      this.setViewSize(this.mScrollView, var3, var4);
      this.setViewSize(this.bottomView, this.cardWidth - this.SHADOW_PADDING_LEFT - this.SHADOW_PADDING_RIGHT, this.SHADOW_PADDING_BOTTOM);
      // 1: card below the anchor with the arrow on top; 2: card above the anchor with the arrow at the bottom
      if(this.cardHeight > this.anchorY - var6[1]) {
         this.arrowPosition = 1;
      } else {
         this.arrowPosition = 2;
      }

      if(this.arrowPosition == 2) {
         // Centres the card on the anchor, then clamps its left edge to at least MARGIN and its
         // right edge to at most width - MARGIN.
         this.cardLeft = this.anchorX - this.cardWidth / 2 + this.anchorWidth / 2;
         if(this.cardLeft > this.MARGIN) {
            var4 = this.cardLeft;
         } else {
            var4 = this.MARGIN;
         }

         this.cardLeft = var4;
         if(this.cardLeft + this.cardWidth > MeasureSpec.getSize(var1) - this.MARGIN) {
            this.cardLeft = MeasureSpec.getSize(var1) - this.MARGIN - this.cardWidth;
         }

         this.cardRight = this.cardLeft + this.cardWidth;
         // The card bottom touches the anchor top; a negative top is clamped to 0.
         this.cardTop = this.anchorY - this.cardHeight - var6[1];
         if(this.cardTop > 0) {
            var4 = this.cardTop;
         } else {
            var4 = 0;
         }

         this.cardTop = var4;
         this.cardBottom = this.cardTop + this.cardHeight;
      } else {
         this.cardLeft = this.anchorX - this.cardWidth / 2 + this.anchorWidth / 2;
         if(this.cardLeft > this.MARGIN) {
            var4 = this.cardLeft;
         } else {
            var4 = this.MARGIN;
         }

         this.cardLeft = var4;
         if(this.cardLeft + this.cardWidth > MeasureSpec.getSize(var1) - this.MARGIN) {
            this.cardLeft = MeasureSpec.getSize(var1) - this.MARGIN - this.cardWidth;
         }

         this.cardRight = this.cardLeft + this.cardWidth;
         // The card top starts at the anchor bottom.
         this.cardTop = this.anchorY + this.anchorHeight - var6[1];
         if(this.cardTop > 0) {
            var4 = this.cardTop;
         } else {
            var4 = 0;
         }

         this.cardTop = var4;
         this.cardBottom = this.cardTop + this.cardHeight;
      }

      // Example at density 2: anchorX 100, anchorWidth 60, cardWidth 444 gives cardLeft -92, which
      // is clamped to 28; mXOffset = 100 - 28 + 30 = 102.
      this.mXOffset = this.anchorX - this.cardLeft + this.anchorWidth / 2;
      switch(this.arrowPosition) {
      case 1:
         // The unused side gets one full-width plain edge, and its arrow pieces are collapsed to
         // zero width.
         this.setViewSize(this.bottomLeftView, this.cardWidth - this.SHADOW_PADDING_LEFT - this.SHADOW_PADDING_RIGHT, this.SHADOW_PADDING_BOTTOM);
         this.setViewSize(this.bottomArrowView, 0, this.SHADOW_PADDING_BOTTOM);
         this.setViewSize(this.bottomRightView, 0, this.SHADOW_PADDING_BOTTOM);
         // Splits the top edge so the arrow centre lands on mXOffset. With the example above: left
         // 102 - 22 - 40 = 40, arrow 80, right 444 - 102 - 40 - 22 = 280, and 40 + 80 + 280 = 400
         // is the inner width because both shadow paddings are equal.
         this.setViewSize(this.topLeftView, this.mXOffset - this.SHADOW_PADDING_LEFT - this.ARROW_WIDTH / 2, this.SHADOW_PADDING_TOP);
         this.setViewSize(this.topArrowView, this.ARROW_WIDTH, this.SHADOW_PADDING_TOP);
         this.setViewSize(this.topRightView, this.cardWidth - this.mXOffset - this.ARROW_WIDTH / 2 - this.SHADOW_PADDING_LEFT, this.SHADOW_PADDING_TOP);
         break;
      case 2:
         this.setViewSize(this.topLeftView, this.cardWidth - this.SHADOW_PADDING_LEFT - this.SHADOW_PADDING_RIGHT, this.SHADOW_PADDING_TOP);
         this.setViewSize(this.topArrowView, 0, this.SHADOW_PADDING_TOP);
         this.setViewSize(this.topRightView, 0, this.SHADOW_PADDING_TOP);
         // Same split as the top edge, applied to the bottom edge when the card sits above the
         // anchor.
         this.setViewSize(this.bottomLeftView, this.mXOffset - this.SHADOW_PADDING_LEFT - this.ARROW_WIDTH / 2, this.SHADOW_PADDING_BOTTOM);
         this.setViewSize(this.bottomArrowView, this.ARROW_WIDTH, this.SHADOW_PADDING_BOTTOM);
         this.setViewSize(this.bottomRightView, this.cardWidth - this.mXOffset - this.ARROW_WIDTH / 2 - this.SHADOW_PADDING_LEFT, this.SHADOW_PADDING_BOTTOM);
      }

   }

   private void setContent(CharSequence var1, int var2, String var3) {
      this.contentView.setText(var1);
      this.contentView.setTextSizeAndfontname(var2, var3);
   }

   /**
    * Changes only the requested size in the existing params, so each view keeps the rules and
    * margins set by the inflated layout.
    */
   private void setViewSize(View var1, int var2, int var3) {
      ViewGroup.LayoutParams var4 = var1.getLayoutParams();
      var4.width = var2;
      var4.height = var3;
      var1.setLayoutParams(var4);
   }

   /**
    * Creates the text layout engine (released again in hide) and records the anchor. It leaves the
    * view INVISIBLE rather than VISIBLE, so it is measured and laid out but not drawn until
    * onLayout starts the grow animation.
    */
   private void show(int var1, int var2, int var3, int var4, CharSequence var5, int var6, String var7, boolean var8) {
      this.contentView.createLayoutEngine();
      this.visible = true;
      this.anchorWidth = var3;
      this.anchorHeight = var4;
      this.anchorX = var1;
      this.anchorY = var2;
      this.applyNightMode(var8);
      this.setContent(var5, var6, var7);
      this.setVisibility(View.INVISIBLE);
      this.invalidate();
   }

   private void startHideAnimation() {
      // Runs only if a grow animation had started; if hide follows show before any layout pass, no
      // shrink runs and the view stays INVISIBLE.
      if(this.animating) {
         this.animating = false;
         this.clearAnimation();
         Object var1;
         if(this.arrowPosition == 2) {
            // Both pivots are relative to the card (type 1). The x pivot is the arrow position as
            // a fraction, e.g. 102 / 444 ≈ 0.23, and the y pivot is the bottom edge (card above)
            // or the top edge (card below), so the card shrinks into the arrow tip.
            var1 = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, 1, (float)this.mXOffset / (float)this.cardWidth, 1, 1.0F);
         } else {
            var1 = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, 1, (float)this.mXOffset / (float)this.cardWidth, 1, 0.0F);
         }

         ((Animation)var1).setInterpolator(new AccelerateInterpolator(2.0F));
         ((Animation)var1).setFillBefore(true);
         ((Animation)var1).setFillAfter(true);
         ((Animation)var1).setDuration(300L);
         ((Animation)var1).setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation var1) {
               // Removing the view from layout only after the shrink finishes keeps it drawn
               // during the animation.
               AnnotationCardView.this.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation var1) {
            }

            @Override
            public void onAnimationStart(Animation var1) {
            }
         });
         this.rootLayout.startAnimation((Animation)var1);
      }

   }

   private void startShowAnimation() {
      if(!this.animating) {
         this.animating = true;
         // Each showing starts at the top of the text, whatever was scrolled last time.
         this.mScrollView.scrollTo(0, 0);
         this.clearAnimation();
         Object var1;
         if(this.arrowPosition == 2) {
            var1 = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 1, (float)this.mXOffset / (float)this.cardWidth, 1, 1.0F);
         } else {
            var1 = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 1, (float)this.mXOffset / (float)this.cardWidth, 1, 0.0F);
         }

         ((Animation)var1).setInterpolator(new OvershootInterpolator(1.2F));
         ((Animation)var1).setFillBefore(true);
         ((Animation)var1).setFillAfter(true);
         ((Animation)var1).setDuration(300L);
         this.rootLayout.startAnimation((Animation)var1);
      }

   }

   public void hide() {
      // Releases the engine created in show before starting the shrink.
      this.contentView.deleteLayoutEngine();
      this.visible = false;
      this.startHideAnimation();
   }

   @Override
   public boolean isShown() {
      // Reports the logical state, not the view hierarchy visibility, so it is false during the
      // shrink animation and true before the first layout.
      return this.visible;
   }

   @Override
   public void onLayout(boolean var1, int var2, int var3, int var4, int var5) {
      super.onLayout(var1, var2, var3, var4, var5);
      // Must follow super.onLayout, or FrameLayout's placement of rootLayout would replace the
      // computed card rectangle.
      this.layoutCard();
      // Runs on every layout pass while the card is logically shown. The animating flag stops
      // later passes from restarting the grow animation.
      if(this.visible) {
         this.setVisibility(View.VISIBLE);
         this.startShowAnimation();
      }
   }

   @Override
   public void onMeasure(int var1, int var2) {
      // Runs before super.onMeasure so the child layout params set by measureCard are the ones
      // FrameLayout measures with.
      this.measureCard(var1, var2);
      super.onMeasure(var1, var2);
   }

   public void showOrHide(int var1, int var2, int var3, int var4, CharSequence var5, int var6, String var7, boolean var8) {
      // Toggles the card; when hiding, the anchor, text and night-mode arguments are ignored.
      if(this.visible) {
         this.hide();
      } else {
         this.show(var1, var2, var3, var4, var5, var6, var7, var8);
      }

   }

   /**
    * Source-only marker naming the two arrowPosition values, 1 and 2; it has no members and adds
    * nothing at run time.
    */
   @Retention(RetentionPolicy.SOURCE)
   private @interface ARROW_POSITON {
   }
}
