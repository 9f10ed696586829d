/*
 * Shows a short toast whose view is a freshly inflated layout in place of the default toast view.
 */
package com.landevex.support.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.landevex.R;

/**
 * 短时提示, 视图为 R.layout.toast (根为 TextView).
 */
public class ToastUtil {

	public static void showToast(Context context, int resId) {
		showToast(context, context.getString(resId));
	}

	public static void showToast(Context context, String text) {
		// The cast needs the layout's root to be a TextView; it is inflated with no parent.
		TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.toast, null);
		view.setText(text);
		Toast toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}
}
