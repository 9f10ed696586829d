/*
 * Supplies a numeric range to a WheelView: index i shows minValue + i through the format string.
 * The text goes in a TextView found inside a layout that is inflated once for each view not being
 * reused. Both resource ids must be set before the wheel first asks for an item.
 */
package com.landevex.support.widget.wheel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The numbers min..max, each shown as String.format(format, value) in the item layout's TextView.
 */
public class NumericWheelAdapter implements WheelViewAdapter {
	private final Context context;
	private final int minValue;
	private final int maxValue;
	private final String format;
	private int itemResource;
	private int itemTextResource;

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		this.context = context;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	public void setItemResource(int itemResource) {
		this.itemResource = itemResource;
	}

	public void setItemTextResource(int itemTextResource) {
		this.itemTextResource = itemTextResource;
	}

	@Override
	public int getItemsCount() {
		// The range is inclusive: 0 to 59 gives 60 items.
		return maxValue - minValue + 1;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(itemResource, parent, false);
		}
		TextView text = (TextView) convertView.findViewById(itemTextResource);
		// With minValue 1, index 4 and format "%02d", this shows "05".
		text.setText(String.format(format, minValue + index));
		return convertView;
	}
}
