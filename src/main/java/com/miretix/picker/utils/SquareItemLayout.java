/*
 * Frame layout whose height always equals its width. onMeasure takes the width the parent grants
 * and remeasures the children with that exact size for both dimensions.
 */
package com.miretix.picker.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareItemLayout extends FrameLayout {

  public SquareItemLayout(Context context) {
    super(context);
  }

  public SquareItemLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SquareItemLayout(Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override protected void onMeasure(int widthMeasureSpec,
      int heightMeasureSpec) {
    setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
        getDefaultSize(0, heightMeasureSpec));
    int childWidthSize = getMeasuredWidth();
    widthMeasureSpec =
        MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
    // Passing the width spec as the height makes the cell square. For example, a 300px-wide cell
    // becomes 300x300 whatever height the parent offered.
    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
  }
}
