/*
 * Fragment that inflates the search bar layout and exposes its text input and suggestion list to a
 * caller. The caller attaches its own adapter, item-click, editor-action and text listeners, and
 * shows or hides the suggestion container. Every public method here dereferences an injected view
 * field, so it only works once those fields have been set for the current view.
 */
package com.landevex.business.search;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.landevex.R;
import com.landevex.business.map.SuggestionsAdapter;
import com.landevex.framework.BaseFragment;

public class SearchBarFragment extends BaseFragment {
	@InjectView(R.id.search_input)
	protected EditText searchInput;
	@InjectView(R.id.suggestion_list)
	protected ListView suggestionsList;
	@InjectView(R.id.suggestion_list_container)
	protected View suggestionsListContainer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState,
				R.layout.search_bar_fragment);
	}

	@Override
	public void initViewProperty() {
	}

	@Override
	public void initData() {
	}

	public void setSuggestionsListAdapter(SuggestionsAdapter adapter) {
		suggestionsList.setAdapter(adapter);
	}

	public void setSuggestionsListItemClickListener(
			AdapterView.OnItemClickListener itemClickListener) {
		suggestionsList.setOnItemClickListener(itemClickListener);
	}

	public void setOnEditorActionListener(TextView.OnEditorActionListener editorActionListener) {
		searchInput.setOnEditorActionListener(editorActionListener);
	}

	/**
	 * Adds rather than replaces, so each call stacks another watcher on the same input and all of
	 * them fire on every edit.
	 */
	public void addTextChangedListener(TextWatcher textWatcher) {
		searchInput.addTextChangedListener(textWatcher);
	}

	public void showSuggestionsList() {
		suggestionsListContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * GONE rather than INVISIBLE, so the hidden container also gives up its layout space.
	 */
	public void hideSuggestionsList () {
		suggestionsListContainer.setVisibility(View.GONE);
	}
}
