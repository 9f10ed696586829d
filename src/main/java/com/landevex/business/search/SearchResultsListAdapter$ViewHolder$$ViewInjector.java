/*
 * Fills the four text views of a SearchResultsListAdapter row holder (title, address,
 * rent-and-mode, distance) from the given row view through the ButterKnife finder, failing if any
 * id is missing. Reset sets all four back to null.
 */
package com.landevex.business.search;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.landevex.R;

public class SearchResultsListAdapter$ViewHolder$$ViewInjector
{

    public SearchResultsListAdapter$ViewHolder$$ViewInjector()
    {
    }

    public static void inject(ButterKnife.Finder finder, SearchResultsListAdapter.ViewHolder target, Object source)
    {
        Object view = finder.findRequiredView(source, R.id.carport_title, "field 'title'");
        target.title = (TextView)view;
        view = finder.findRequiredView(source, R.id.carport_address, "field 'address'");
        target.address = (TextView)view;
        view = finder.findRequiredView(source, R.id.carport_rent_and_mode, "field 'rentAndMode'");
        target.rentAndMode = (TextView)view;
        // The source parameter is overwritten by this last lookup; nothing uses the row view
        // itself afterwards.
        source = finder.findRequiredView(source, R.id.distance, "field 'distance'");
        target.distance = (TextView)source;
    }

    public static void reset(SearchResultsListAdapter.ViewHolder target)
    {
        target.title = null;
        target.address = null;
        target.rentAndMode = null;
        target.distance = null;
    }
}
