/*
 * Fragment that inflates the search result layout and, once its view exists, fills the list with
 * the parking entries held by MapHelper.
 */
package com.landevex.business.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.InjectView;

import com.landevex.R;
import com.landevex.business.map.MapHelper;
import com.landevex.framework.BaseFragment;

public class SearchResultFragment extends BaseFragment {
	@InjectView(R.id.search_result_list)
	ListView searchResultListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState, R.layout.search_result_fragment);
	}

	@Override
	public void initViewProperty() {

	}

	@Override
	public void initData() {

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The adapter is built on each view creation from the current parkings list. A null or
		// empty list shows no rows because the adapter then reports a count of zero.
		SearchResultsListAdapter adapter = new SearchResultsListAdapter(getActivity(), MapHelper.getCarports().parkings);
		searchResultListView.setAdapter(adapter);
	}
}
