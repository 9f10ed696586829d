/*
 * A FrameLayout that inflates its own layout and switches between a loading state (progress bar)
 * and a loaded state (a notice with an image, two text lines and a guide button). The constructor
 * reads the starting texts, image, state and button visibility from XML attributes. After that,
 * the switch and setter methods change them, and the text setters hide a line whose text is empty.
 */
package com.landevex.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevex.R;

/**
 * 列表的空/加载视图: 加载中显示进度条, 加载完显示提示 (图片, 上下两行文字, 引导按钮).
 */
public class CommonEmptyView extends FrameLayout {

	private View progressBar;
	private View noticeView;
	private TextView topTv;
	private TextView bottomTv;
	private Button guideBtn;

	public CommonEmptyView(Context context) {
		this(context, null);
	}

	public CommonEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attaches the inflated layout to this view, so the child lookups below find its views.
		LayoutInflater.from(context).inflate(R.layout.common_empty_view, this, true);
		progressBar = findViewById(R.id.common_empty_view_loading_pb);
		noticeView = findViewById(R.id.common_empty_view_noticeview);
		topTv = (TextView) findViewById(R.id.common_empty_view_top_tv);
		bottomTv = (TextView) findViewById(R.id.common_empty_view_bottom_tv);
		guideBtn = (Button) findViewById(R.id.guideBtn);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonEmptyView);
		// hasValue lets an unset attribute keep the layout's text, while an attribute set to an
		// empty string hides the line.
		if (a.hasValue(R.styleable.CommonEmptyView_topText)) {
			setTopText(a.getString(R.styleable.CommonEmptyView_topText));
		}
		if (a.hasValue(R.styleable.CommonEmptyView_bottomText)) {
			setBottomText(a.getString(R.styleable.CommonEmptyView_bottomText));
		}
		int noticeBg = a.getResourceId(R.styleable.CommonEmptyView_emptyNoticeBg, 0);
		// 0 means no image attribute, which leaves the layout's own image.
		if (noticeBg != 0) {
			((ImageView) findViewById(R.id.common_empty_view_imageview)).setImageResource(noticeBg);
		}
		// Starts in the loaded state unless showProgressBar is true.
		if (a.getBoolean(R.styleable.CommonEmptyView_showProgressBar, false)) {
			switchToLoading();
		} else {
			switchToLoaded();
		}
		// The guide button starts hidden unless showRefreshBtn is true.
		guideBtn.setVisibility(a.getBoolean(R.styleable.CommonEmptyView_showRefreshBtn, false) ? VISIBLE : GONE);
		// The TypedArray is recycled only after all reads, since its values are not usable
		// afterwards.
		a.recycle();
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(GONE);
	}

	/** 显示进度条, 隐藏提示. */
	public void switchToLoading() {
		progressBar.setVisibility(VISIBLE);
		// Changes only the progress bar and the notice.
		noticeView.setVisibility(GONE);
	}

	/** 隐藏进度条, 显示提示. */
	public void switchToLoaded() {
		hideProgressBar();
		showNoticeView();
	}

	public void hideProgressBar() {
		progressBar.setVisibility(GONE);
	}

	public void showNoticeView() {
		noticeView.setVisibility(VISIBLE);
	}

	public void showGuideButton() {
		guideBtn.setVisibility(VISIBLE);
	}

	/** 设置引导按钮文字并显示按钮. */
	public CommonEmptyView setButtonText(String text) {
		// Returns this so setters can be chained, e.g. setTopText(...).setButtonText(...).
		guideBtn.setText(text);
		showGuideButton();
		return this;
	}

	public Button getGuideBtn() {
		return guideBtn;
	}

	public CommonEmptyView setTopText(String text) {
		setText(topTv, text);
		return this;
	}

	public CommonEmptyView setBottomText(String text) {
		setText(bottomTv, text);
		return this;
	}

	private static void setText(TextView tv, String text) {
		tv.setText(text);
		// Null or empty text hides the TextView; any other text shows it.
		tv.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
	}
}
