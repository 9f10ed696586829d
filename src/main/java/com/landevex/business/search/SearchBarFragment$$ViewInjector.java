/*
 * Binds the three search-bar views of a SearchBarFragment by resource id through the given
 * ButterKnife finder, failing when any is absent, and reset sets the same three fields back to
 * null. The target's fields must be reachable from this package.
 */
package com.landevex.business.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.landevex.R;

public class SearchBarFragment$$ViewInjector
{

    public SearchBarFragment$$ViewInjector()
    {
    }

    public static void inject(ButterKnife.Finder finder, SearchBarFragment target, Object source)
    {
        Object view = finder.findRequiredView(source, R.id.search_input, "field 'searchInput'");
        target.searchInput = (EditText)view;
        view = finder.findRequiredView(source, R.id.suggestion_list, "field 'suggestionsList'");
        target.suggestionsList = (ListView)view;
        // The source parameter is reused to hold the last view found; nothing reads the original
        // source after this lookup.
        source = finder.findRequiredView(source, R.id.suggestion_list_container, "field 'suggestionsListContainer'");
        target.suggestionsListContainer = ((View) (source));
    }

    public static void reset(SearchBarFragment target)
    {
        target.searchInput = null;
        target.suggestionsList = null;
        target.suggestionsListContainer = null;
    }
}
