/*
 * Small view helpers: status bar height from the system dimen, ActionBar shadow switched through
 * elevation, and CheckBox padding on older platform versions.
 */
package com.landevex.support.util;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.CheckBox;

import com.landevex.R;

/**
 * 视图相关工具.
 */
public class ViewUtil {

	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when the dimen is absent, which gives a height of 0.
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	/** true 去掉 ActionBar 下方阴影, false 恢复. */
	public static void disableActionbarShadow(Activity activity, boolean disable) {
		ActionBar actionBar = activity.getActionBar();
		if (actionBar != null) {
			// Restoring sets a fixed 4 dp elevation; with no ActionBar nothing happens.
			actionBar.setElevation(disable ? 0 : DensityUtil.dip2px(activity, 4));
		}
	}

	/** 4.2 以下 CheckBox 的文字会压住自定义的勾选图, 留出图宽的左边距. */
	public static void makeCheckboxCompatible(CheckBox box) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			int width = box.getResources().getDrawable(R.drawable.check_box).getIntrinsicWidth();
			// Adds to the current left padding, so each call on the same box adds the drawable
			// width again.
			box.setPadding(box.getPaddingLeft() + width, box.getPaddingTop(), box.getPaddingRight(), box.getPaddingBottom());
		}
	}
}
