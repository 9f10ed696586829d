/*
 * Shows a list of strings from a string-array resource as a drop-down under an anchor view and
 * reports the index of the tapped row to a listener. The constructor reads the screen width and
 * builds the popup and its list once. show can then be called repeatedly: each call resizes the
 * popup to the anchor's width plus 80 pixels and opens it below the anchor. The popup takes focus
 * and can be closed by touching outside it.
 */
package com.landevex.business.park;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.landevex.R;

public class MorePopWindow {

	private Context mContext;
	private PopupWindow popupWindow;
	private View popLayout;
	private View viewParent;
	private int screenWidth;
	private int arrays;
	private OnItemSelectedLintener listener;

	/**
	 * context must be an Activity, because it is cast to read the display metrics; arrays is a
	 * string-array resource id.
	 */
	public MorePopWindow(Context context, View viewParent, int arrays,
			OnItemSelectedLintener listener) {
		this.mContext = context;
		this.viewParent = viewParent;
		this.listener = listener;
		this.arrays = arrays;
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		screenWidth = dm.widthPixels;
		initPopViews();
	}

	private void initPopViews() {
		popLayout = View.inflate(mContext, R.layout.popupwindow_more, null);
		// 点击外部区域可取消
		popupWindow = new PopupWindow(popLayout, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(
				R.drawable.abs_menu_bg));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		// 初始化数据
		String[] data = mContext.getResources().getStringArray(arrays);
		ListView listView = (ListView) popLayout.findViewById(R.id.list);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
				R.layout.popupwindow_more_item, data);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping a row only reports its position; this code does not close the popup.
				if (listener != null) {
					listener.onItemSelected(position);
				}
			}
		});
	}

	public void show() {
		popupWindow.update();
		// Worked out again on every show from the anchor's current width, e.g. a 200 px anchor
		// gives a 280 px popup.
		popupWindow.setWidth(viewParent.getWidth() + 80);
		popupWindow.showAsDropDown(viewParent);
	}

	/**
	 * Package-private, so only classes in this package can implement it.
	 */
	interface OnItemSelectedLintener {
		void onItemSelected(int position);
	}
}
