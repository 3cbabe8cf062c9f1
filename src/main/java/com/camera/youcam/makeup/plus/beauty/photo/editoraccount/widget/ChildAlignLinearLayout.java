/*
 * A LinearLayout that widens every child to the width of its widest measured child, by writing
 * that width into each child's layout params after the normal measure pass.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoraccount.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ChildAlignLinearLayout extends LinearLayout {

  /**
   * Kept across measure passes and only ever grows. Example: children measured at 80 and 120 both
   * get 120. If the widest child later measures 100, every child still gets 120.
   */
  private int maxChildWidth;

  public ChildAlignLinearLayout(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ChildAlignLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int childCount = getChildCount();
    int width;
    for (int i = 0; i < childCount; i++) {
      width = getChildAt(i).getMeasuredWidth();
      if (width > maxChildWidth) {
        maxChildWidth = width;
      }
    }
    for (int i = 0; i < childCount; i++) {
      // The new width is written to the params after the children were already measured in this
      // pass, so it takes effect on a later measure pass.
      getChildAt(i).getLayoutParams().width = maxChildWidth;
    }
  }
}
