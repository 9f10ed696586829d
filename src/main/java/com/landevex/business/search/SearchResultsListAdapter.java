/*
 * List adapter that shows parking search results. setData stores the list and precomputes
 * nullData, which getCount and getItem consult, so a null or empty list behaves as zero rows.
 * getView reuses row views through a ViewHolder kept in the view tag. It fills title, address,
 * distance and price text from each CarportPo, using fixed fallback labels for a missing name,
 * price or distance.
 */
package com.landevex.business.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.landevex.R;
import com.landevex.business.map.po.CarportPo;
import com.landevex.business.po.ParkingPo;

import java.util.ArrayList;

public class SearchResultsListAdapter extends BaseAdapter {
	private Context ctx;
	private ArrayList<CarportPo> carports;
	boolean nullData;

	public SearchResultsListAdapter(Context ctx) {
		this(ctx, null);
	}

	public SearchResultsListAdapter(Context ctx, ArrayList<CarportPo> carports) {
		this.ctx = ctx;
		setData(carports);
	}

	public void setData(ArrayList<CarportPo> carports) {
		this.carports = carports;
		// The flag is computed only here. Items added to the stored list later are not counted
		// while it stays true, so call setData again after changing the data.
		nullData = this.carports == null || this.carports.size() <= 0;
	}

	public boolean isDataEmpty() {
		return nullData;
	}

	@Override
	public int getCount() {
		return nullData ? 0 : carports.size();
	}

	@Override
	public CarportPo getItem(int position) {
		return nullData ? null : carports.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.search_result_list_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}

		// Only a recycled row reaches here with holder still null; its tag was set when that row
		// was first inflated.
		if (holder == null) {
			holder = (ViewHolder) convertView.getTag();
		}

		CarportPo carport = getItem(position);
		if (carport != null) {
			holder.title.setText(TextUtils.isEmpty(carport.obj.name) ? "未命名车位" : carport.obj.name);
			holder.address.setText(carport.obj.address);
			holder.distance.setText(getDistance(carport.dis));
			holder.rentAndMode.setText(getRent(carport.obj));
			// A type of 0 picks the part-time icon and any other value the full-time one, drawn at
			// the left of the text.
			holder.rentAndMode.setCompoundDrawablesWithIntrinsicBounds(carport.obj.type == 0 ? R.drawable.parttime : R.drawable.fulltime, 0, 0, 0);
		}

		return convertView;
	}

	private CharSequence getRent(ParkingPo parking) {
		String result = "";
		// show day first
		if (parking.price > 0) {
			// %4.1f pads to a width of four, so 12.5 gives "12.5" and 5 gives " 5.0" with a
			// leading space.
			result += String.format("%4.1f", parking.price) + "元/天";
		}

		// show ',' if both day and month are positive
		if (!TextUtils.isEmpty(result) && parking.priceMonth > 0) {
			result += ",";
		}

		// show month
		if (parking.priceMonth > 0) {
			result += String.format("%4.1f", parking.priceMonth) + "元/月";
		}

		// if result is empty, show unknown
		if (TextUtils.isEmpty(result)) {
			result += "未知价格";
		}

		return result;
	}

	private String getDistance(double distance) {
		// A distance of zero or less shows a fallback label. Values below 1000 are truncated to
		// whole metres, so 850.7 gives "850米"; from 1000 on they show in kilometres, so 1500 gives
		// "1.50公里".
		return distance <= 0 ? "未知距离" : (distance >= 1000 ? (String.format("%.2f", distance / 1000) + "公里") : ((int) distance + "米"));
	}

	static class ViewHolder {
		@InjectView(R.id.carport_title)
		TextView title;
		@InjectView(R.id.carport_address)
		TextView address;
		@InjectView(R.id.carport_rent_and_mode)
		TextView rentAndMode;
		@InjectView(R.id.distance)
		TextView distance;


		public ViewHolder(View convertView) {
			ButterKnife.inject(this, convertView);
		}
	}
}
