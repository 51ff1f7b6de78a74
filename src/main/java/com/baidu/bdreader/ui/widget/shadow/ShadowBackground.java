/*
 * Installs a shadow drawable as a view's background. It widens the view's padding by the shadow
 * offset and creates a normal-state BindingVariables drawable. When the pressed colour differs
 * from the normal colour, it also creates a pressed-state drawable and wraps both in a
 * StateListDrawable. Bounds are filled in later by one-shot layout listeners, because the view has
 * no measured size at construction.
 */
package com.baidu.bdreader.ui.widget.shadow;

import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;

public class ShadowBackground {

  /**
   * Passes Color.WHITE for both colours, so hasPressed is false: only the normal shadow is built,
   * with rx and ry of 0.
   */
  public static ShadowBackground create(ShadowProperty property, View view) {
    return new ShadowBackground(property, view, Color.WHITE, Color.WHITE, 0f, 0f);
  }

  public ShadowProperty shadowProperty;

  public View view;

  public BindingVariables normalShadow;

  public BindingVariables pressedShadow;

  public StateListDrawable stateDrawable;

  public int color;

  public int pressedColor;

  public float rx;

  public float ry;

  View getView() {
    return view;
  }

  BindingVariables getNormalShadow() {
    return normalShadow;
  }

  BindingVariables getPressedShadow() {
    return pressedShadow;
  }

  private ShadowBackground(ShadowProperty shadowProperty, View view, int color, int pressedColor,
      float rx, float ry) {
    super();
    this.shadowProperty = shadowProperty;
    this.view = view;
    this.color = color;
    this.pressedColor = pressedColor;
    this.rx = rx;
    this.ry = ry;
    // init runs once, from the constructor; running it again would add the shadow offset to the
    // padding a second time.
    init(color != pressedColor);
  }

  private void init(boolean hasPressed) {
    /*
     * 当API等级大于11时，使用软件层 setLayerType()
     */
    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB) {
      view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
    int shadowOffset = shadowProperty.getShadowOffset();
    // Adds the offset on all four sides. For example, an offset of 10 and a left padding of 4 give
    // a left padding of 14.
    view.setPadding(view.getPaddingLeft() + shadowOffset, view.getPaddingTop() + shadowOffset,
        view.getPaddingRight() + shadowOffset, view.getPaddingBottom() + shadowOffset);

    normalShadow = new BindingVariables(shadowProperty, color, rx, ry);
    view.getViewTreeObserver().addOnGlobalLayoutListener(new NormalBoundsListener(this));
    if (hasPressed) {
      pressedShadow = new BindingVariables(shadowProperty, pressedColor, rx, ry);
      view.getViewTreeObserver().addOnGlobalLayoutListener(new PressedBoundsListener(this));
      stateDrawable = new StateListDrawable();
      // Order matters: StateListDrawable uses the first matching entry, and the empty state set
      // matches every state, so adding it first would hide the pressed drawable.
      stateDrawable.addState(new int[] { android.R.attr.state_pressed }, pressedShadow);
      stateDrawable.addState(new int[] {}, normalShadow);
    }
    // setBackground exists from API 16; older levels use setBackgroundDrawable.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
      if (stateDrawable != null) {
        view.setBackgroundDrawable(stateDrawable);
      } else {
        view.setBackgroundDrawable(normalShadow);
      }
    } else {
      if (stateDrawable != null) {
        view.setBackground(stateDrawable);
      } else {
        view.setBackground(normalShadow);
      }
    }
  }
}
