/*
 * Builds CommonDialog and ProgressDialog instances already filled with titles, messages, buttons
 * and listeners, and returns them unshown for the caller to show. The overloads build on one
 * another: the gravity, resource-id and custom-view versions all go through the basic string
 * version. That version maps the first button to the dialog's negative slot and the second to its
 * positive slot.
 */
package com.landevex.support.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.landevex.support.widget.CommonDialog;

/**
 * 创建 (不显示) 对话框. 第一组按钮在左 (取消位), 第二组在右 (确定位).
 */
public class DialogUtil {

	public static CommonDialog createAlertDialog(Context context, String title, String message,
			String btn1Text, DialogInterface.OnClickListener btn1Listener,
			String btn2Text, DialogInterface.OnClickListener btn2Listener) {
		CommonDialog dialog = new CommonDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		// A null or empty button text leaves that button hidden in CommonDialog; a null listener
		// just closes the dialog on click.
		dialog.setNegativeButton(btn1Text, btn1Listener);
		dialog.setPositiveButton(btn2Text, btn2Listener);
		return dialog;
	}

	/** messageGravity: 消息对齐, 如 Gravity.LEFT (3). */
	public static CommonDialog createAlertDialog(Context context, String title, String message,
			String btn1Text, DialogInterface.OnClickListener btn1Listener,
			String btn2Text, DialogInterface.OnClickListener btn2Listener, int messageGravity) {
		CommonDialog dialog = createAlertDialog(context, title, message, btn1Text, btn1Listener, btn2Text, btn2Listener);
		dialog.setMessageGravity(messageGravity);
		return dialog;
	}

	/** 字符串资源版本, 0 表示没有. */
	public static CommonDialog createAlertDialog(Context context, int titleRes, int messageRes,
			int btn1TextRes, DialogInterface.OnClickListener btn1Listener,
			int btn2TextRes, DialogInterface.OnClickListener btn2Listener) {
		return createAlertDialog(context, text(context, titleRes), text(context, messageRes),
				text(context, btn1TextRes), btn1Listener, text(context, btn2TextRes), btn2Listener);
	}

	private static String text(Context context, int resId) {
		// Returning null for 0 lets callers leave out a title, message or button without a
		// resource; CommonDialog hides a title or button whose text is empty.
		return resId == 0 ? null : context.getString(resId);
	}

	/** 内容为 content 的对话框. */
	public static CommonDialog createCustomViewDialog(Context context, String title,
			String btn1Text, DialogInterface.OnClickListener btn1Listener,
			String btn2Text, DialogInterface.OnClickListener btn2Listener, View content) {
		// The message is null here because CommonDialog ignores the message text once a custom
		// view is set.
		CommonDialog dialog = createAlertDialog(context, title, null, btn1Text, btn1Listener, btn2Text, btn2Listener);
		dialog.setCustomView(content);
		return dialog;
	}

	public static ProgressDialog createProgressDialog(Context context, String title, String message,
			DialogInterface.OnCancelListener cancelListener) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		// Indeterminate means a spinner with no progress value; the cancel listener runs when the
		// dialog is cancelled rather than dismissed.
		dialog.setIndeterminate(true);
		dialog.setOnCancelListener(cancelListener);
		return dialog;
	}
}
