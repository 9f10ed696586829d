/*
 * Feeds a list of resolved apps to a list view, one row per entry showing the app's icon and
 * label, both read through the PackageManager each time a row is bound.
 */
package com.landevex.business.park.nav;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航选择列表: 每行为地图应用的图标和名称.
 */
public class MapListAdapter extends BaseAdapter {

	private final Context context;
	private List<ResolveInfo> data = new ArrayList<ResolveInfo>();

	public MapListAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<ResolveInfo> data) {
		// The caller's list is kept by reference, not copied, and the view is told to redraw at
		// once.
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public ResolveInfo getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are recycled: a view is inflated only when there is none to reuse, and both
			// fields are set again below so no earlier row's content stays.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_navi_map_list, parent, false);
		}
		PackageManager pm = context.getPackageManager();
		ResolveInfo info = getItem(position);
		((ImageView) convertView.findViewById(R.id.icon_app)).setImageDrawable(info.loadIcon(pm));
		((TextView) convertView.findViewById(R.id.tv_app_name)).setText(info.loadLabel(pm));
		return convertView;
	}
}
