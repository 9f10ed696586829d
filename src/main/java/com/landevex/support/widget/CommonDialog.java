/*
 * A dialog that keeps its title, message or custom view, message gravity and two button setups in
 * fields, and applies them only in onCreate when the layout is inflated. Views whose text is empty
 * are hidden along with their divider lines. Every button click goes through onClick, which calls
 * the matching listener and then dismisses.
 */
package com.landevex.support.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.landevex.R;

/**
 * 通用对话框: 标题, 消息或自定义内容, 两个按钮. 参数需在 show() 之前设置;
 * 点击按钮先回调监听 (可为空), 再关闭对话框. 文字为空的标题/按钮不显示.
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

	private CharSequence mTitle;
	private CharSequence mMessage;
	private int mMessageGravity = Gravity.NO_GRAVITY;
	private View mCustomView;
	private CharSequence mPositiveText;
	private DialogInterface.OnClickListener mPositiveListener;
	private CharSequence mNegativeText;
	private DialogInterface.OnClickListener mNegativeListener;

	public CommonDialog(Context context) {
		super(context, R.style.common_dialog_style);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fields are read only here; onCreate runs when the dialog is first shown, so later
		// setter calls do not update the views.
		setContentView(R.layout.common_dialog_layout);

		TextView titleTv = (TextView) findViewById(R.id.common_dialog_title_tv);
		// The title divider shares the title's visibility, so an untitled dialog shows no stray
		// line.
		int titleVisibility = TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE;
		titleTv.setText(mTitle);
		titleTv.setVisibility(titleVisibility);
		findViewById(R.id.lineTitle).setVisibility(titleVisibility);

		// A custom view replaces the message: the scroll view is hidden, and the message text and
		// gravity go unused.
		if (mCustomView != null) {
			findViewById(R.id.common_dialog_content_scrollview).setVisibility(View.GONE);
			((ViewGroup) findViewById(R.id.common_dialog_content_flayout)).addView(mCustomView);
		} else {
			TextView messageTv = (TextView) findViewById(R.id.common_dialog_message_tv);
			messageTv.setText(mMessage);
			// NO_GRAVITY keeps whatever gravity the layout gives the message.
			if (mMessageGravity != Gravity.NO_GRAVITY) {
				messageTv.setGravity(mMessageGravity);
			}
		}

		setupButton(R.id.common_dialog_btn_cancel, mNegativeText);
		setupButton(R.id.common_dialog_btn_ok, mPositiveText);
		// The layout's middle button is never used.
		findViewById(R.id.common_dialog_btn_middle).setVisibility(View.GONE);
		// The whole button bar and its top line go only when both buttons are empty; one empty
		// button hides only itself.
		int buttonsVisibility = TextUtils.isEmpty(mPositiveText) && TextUtils.isEmpty(mNegativeText) ? View.GONE : View.VISIBLE;
		findViewById(R.id.common_dialog_btn_root).setVisibility(buttonsVisibility);
		findViewById(R.id.lineBottom).setVisibility(buttonsVisibility);
	}

	private void setupButton(int id, CharSequence text) {
		Button button = (Button) findViewById(id);
		button.setText(text);
		button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		// Both buttons share this dialog as their listener, so onClick tells them apart by id.
		button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any id other than the ok button is treated as the cancel button.
		if (v.getId() == R.id.common_dialog_btn_ok) {
			if (mPositiveListener != null) {
				mPositiveListener.onClick(this, BUTTON_POSITIVE);
			}
		} else if (mNegativeListener != null) {
			mNegativeListener.onClick(this, BUTTON_NEGATIVE);
		}
		// Dismisses after the listener runs, and also when there is no listener.
		dismiss();
	}

	@Override
	public void setTitle(CharSequence title) {
		// Only stores the text for onCreate; it does not call super, so the window title stays
		// unset.
		mTitle = title;
	}

	public void setMessage(CharSequence message) {
		mMessage = message;
	}

	/** 消息文字的对齐, 如 Gravity.LEFT. */
	public void setMessageGravity(int gravity) {
		mMessageGravity = gravity;
	}

	/** 以该 View 代替消息文字. */
	public void setCustomView(View view) {
		mCustomView = view;
	}

	/** 右侧按钮 (common_dialog_btn_ok). */
	public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
		mPositiveText = text;
		mPositiveListener = listener;
	}

	/** 左侧按钮 (common_dialog_btn_cancel). */
	public void setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
		mNegativeText = text;
		mNegativeListener = listener;
	}
}
