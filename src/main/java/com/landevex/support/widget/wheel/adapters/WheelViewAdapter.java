/*
 * What WheelView needs from its items: their count and a view for each index, possibly by
 * rebinding convertView.
 */
package com.landevex.support.widget.wheel.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * Items of a WheelView: the count and a view for each index (convertView may be reused).
 */
public interface WheelViewAdapter {
	int getItemsCount();

	View getItem(int index, View convertView, ViewGroup parent);
}
