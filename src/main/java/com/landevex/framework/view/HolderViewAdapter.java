/*
 * Adapts a list of BasePo records for an AdapterView. Each row is a BaseHolderView of one given
 * class, either reused from the recycled view or built through that class's one-argument Context
 * constructor, and is then bound to the record and position.
 */
package com.landevex.framework.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.landevex.framework.data.BasePo;

import java.util.List;

/** A list of records, each row a holder view of the given class bound to its record. */
public class HolderViewAdapter extends BaseAdapter
{
	private final Context context;
	/**
	 * The caller's list is held, not copied, so later changes show after notifyDataSetChanged; a
	 * null list counts as zero rows.
	 */
	private final List<? extends BasePo> data;
	private final Class<? extends BaseHolderView> holderViewClass;

	public HolderViewAdapter(Context context, List<? extends BasePo> data, Class<? extends BaseHolderView> holderViewClass)
	{
		this.context = context;
		this.data = data;
		this.holderViewClass = holderViewClass;
	}

	@Override
	public int getCount()
	{
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position)
	{
		return data.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		BaseHolderView view;
		// isInstance is false for a null convertView or for a view of another class, so both cases
		// build a fresh view.
		if (holderViewClass.isInstance(convertView))
		{
			view = (BaseHolderView) convertView;
		}
		else
		{
			try
			{
				// The holder class needs a public constructor taking only a Context; without one
				// the reflective call fails and the row throws IllegalStateException.
				view = holderViewClass.getConstructor(Context.class).newInstance(context);
			}
			catch (Exception e)
			{
				throw new IllegalStateException(e);
			}
		}
		view.bindData(data.get(position), position);
		return view;
	}
}
