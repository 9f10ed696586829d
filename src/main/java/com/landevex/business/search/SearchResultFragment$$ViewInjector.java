/*
 * Binds the result list view of a SearchResultFragment by resource id through the given
 * ButterKnife finder, failing if it is missing, and reset clears that field again.
 */
package com.landevex.business.search;

import android.widget.ListView;

import butterknife.ButterKnife;

import com.landevex.R;

public class SearchResultFragment$$ViewInjector
{

    public SearchResultFragment$$ViewInjector()
    {
    }

    public static void inject(ButterKnife.Finder finder, SearchResultFragment target, Object source)
    {
        Object view = finder.findRequiredView(source, R.id.search_result_list, "field 'searchResultListView'");
        target.searchResultListView = (ListView)view;
    }

    public static void reset(SearchResultFragment target)
    {
        target.searchResultListView = null;
    }
}
