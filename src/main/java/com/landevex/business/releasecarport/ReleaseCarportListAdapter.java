/*
 * Feeds a list of selectable rows, each with a primary title, an optional secondary title, a radio
 * button and, in rent-mode lists, a logo. A single checkedPosition decides which radio button is
 * checked. Tapping a row updates that position, refreshes the list and then acts by LIST_TYPE. In
 * rent mode it writes the row index into the release draft's type. In position mode it copies the
 * chosen POI's name, address and coordinates into both the ReleaseHelper and RequestHelper drafts
 * and marks the POI on the map. POI results and the map view arrive separately through setPoiList
 * and setMapView.
 */
package com.landevex.business.releasecarport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.core.PoiInfo;
import com.landevex.R;
import com.landevex.business.map.MapHelper;
import com.landevex.business.po.ParkingPo;
import com.landevex.business.requestcarport.RequestHelper;
import com.landevex.support.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ReleaseCarportListAdapter extends BaseAdapter {
	/**
	 * 选择租赁目标 、 选择车位搜索结果
	 */
	public enum LIST_TYPE {
		SELECT_RENT_MODE,
		SELECT_CARPORT_POSITION
	}
	
	List<String> primaryTitles;
	
	List<String> secondaryTitles;
	
	List<PoiInfo> poiInfos;
	
	private MapView mapView;
	
	LayoutInflater inflater;
	
	boolean needSecondaryTitle;
	
	LIST_TYPE type;
	
	/**
	 * -1 means no row is checked. saveCheckedItem and addOverLayOnMap index lists with this value,
	 * so they need a valid position first.
	 */
	private int checkedPosition = -1;
	
	/**
	 * 10dp is converted to pixels once and used as the top and bottom padding of rent-mode rows.
	 */
	int padding = 0;
	
	public ReleaseCarportListAdapter(Context ctx, List<String> primaryTitles, List<String> secondaryTitles, LIST_TYPE type) {
		inflater = LayoutInflater.from(ctx);
		this.primaryTitles = primaryTitles;
		this.secondaryTitles = secondaryTitles;
		// When a list is given, getView indexes it at every position, so it needs at least as many
		// entries as primaryTitles.
		needSecondaryTitle = secondaryTitles != null;
		this.type = type;
		padding = DensityUtil.dip2px(ctx,10.0F);
	}
	
	public void setPoiList(List<PoiInfo> poiInfos) {
		this.poiInfos = poiInfos;
	}
	
	public void setMapView(MapView mapView) {
		this.mapView = mapView;
	}
	
	@Override
	public int getCount() {
		// The row count comes from primaryTitles alone, and poiInfos and secondaryTitles are read
		// with the same indexes.
		return primaryTitles.size();
	}

	@Override
	public String getItem(int position) {
		return position < primaryTitles.size() ? primaryTitles.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder; 
		// Recycled rows reuse the ViewHolder kept in the view's tag, so the code below must reset
		// any state a recycled view may still carry.
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.release_carport_list_item, parent,false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		/*非选择租赁方式则不显示图片*/
		if (type == LIST_TYPE.SELECT_RENT_MODE) {
			holder.headerLogo.setVisibility(View.VISIBLE);
			// The click handler stores the row position as ParkingPo.type, whose table has codes 0
			// and 1. Row 0 shows one image and every later row shows the other.
			holder.headerLogo.setImageResource(position == 0 ?R.drawable.parttime : R.drawable.fulltime);
			convertView.setPadding(convertView.getPaddingLeft(), padding, convertView.getPaddingRight(), padding);
		}
		else {
			holder.headerLogo.setVisibility(View.GONE);
		}
		holder.primaryTitle.setText(primaryTitles.get(position));
		if (needSecondaryTitle) {
            holder.secondaryTitle.setText(secondaryTitles.get(position));
		} else {
			holder.secondaryTitle.setVisibility(View.GONE);
		}
		// 为Item设置选中状态
		if( position == checkedPosition) {
			holder.radioButton.setChecked(true);
		}else {
			holder.radioButton.setChecked(false);
		}
		// The shared clickListener receives only the row view, so the position is kept on the
		// holder and read back through the tag.
		holder.position = position;
		convertView.setOnClickListener(clickListener);
		return convertView;
	}
	
	/**
	 * 设置默认选中位置
	 * @param position
	 */
	public void setCheckedPosition(int position) {
		checkedPosition = position;
	}
	
	/**
	 * 保存选中结果
	 */
	public void saveCheckedItem() {
		// Coordinates are stored as [longitude, latitude], the order
		// ReleaseHelper.getCarportLocation reads back.
		ParkingPo.Location location = new ParkingPo.Location();
		location.coordinates = new ArrayList<Double>();
		location.coordinates.add(0, poiInfos.get(checkedPosition).location.longitude);
		location.coordinates.add(1, poiInfos.get(checkedPosition).location.latitude);
		location.type = "Point";
		// The same Location object is assigned to both drafts, so a later change to it shows in
		// both.
		ReleaseHelper.getCarportInfoPo().location = location;
		ReleaseHelper.getCarportInfoPo().name = primaryTitles.get(checkedPosition);
		ReleaseHelper.getCarportInfoPo().address = secondaryTitles.get(checkedPosition);
		RequestHelper.getCarportInfoPo().location = location;
		RequestHelper.getCarportInfoPo().name = primaryTitles.get(checkedPosition);
		RequestHelper.getCarportInfoPo().address = secondaryTitles.get(checkedPosition);
	}
	
	/**
	 * 在地图上添加覆盖物，显示覆盖物
	 */
	private void addOverLayOnMap() {
		if (mapView != null) {
			// Removes earlier overlays before marking the selected POI, so markers from previous
			// taps disappear.
			mapView.getMap().clear();
			MapHelper.addOverLayOnPoint(mapView,poiInfos.get(checkedPosition).location, MapHelper.POINT_TYPE.POINT_RELEASE_CENTER
					, -1, -1);
		}
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// 选择租况
			ViewHolder holder = (ViewHolder)v.getTag();
			checkedPosition = holder.position;
			// Redrawing the rows unchecks the radio button of the previous selection.
			notifyDataSetChanged();
			switch (type) {
			case SELECT_RENT_MODE:
					// The row index is written directly as the spot type code.
					ReleaseHelper.getCarportInfoPo().type = holder.position;
					break;
			// 选择车位位置
			case SELECT_CARPORT_POSITION:
				saveCheckedItem();
				addOverLayOnMap();
				break;

			default:
				break;
			}	
		}
	};
	
	static class ViewHolder {
		@InjectView(R.id.release_carport_list_primary_title)
		TextView primaryTitle;
	    @InjectView(R.id.release_carport_list_secondary_title)
		TextView secondaryTitle;
	    @InjectView(R.id.release_carport_radiobutton)
		RadioButton radioButton;
	    @InjectView(R.id.list_header_logo)
		ImageView headerLogo;
	    public ViewHolder(View v) {
			ButterKnife.inject(this, v);
		}
	    int position;
	}
}
