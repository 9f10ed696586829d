// Stand-in for the Baidu suggestion search: a server that answers from the place list (baidu-places.txt), later on the main looper.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Place;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class SuggestionSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetSuggestionResultListener listener;

	public static SuggestionSearch newInstance() {
		return new SuggestionSearch();
	}

	public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
		this.listener = listener;
	}

	/** Places whose name or address holds the keyword: the request's city first, then name matches first. */
	public boolean requestSuggestion(final SuggestionSearchOption option) {
		List<Place> found = new ArrayList<Place>();
		if (option.keyword != null)
			for (Place p : Place.all())
				if (p.name.contains(option.keyword) || p.address.contains(option.keyword))
					found.add(p);
		found.sort(Comparator.comparing((Place p) -> !p.inCity(option.city)).thenComparing(p -> !p.name.contains(option.keyword)));
		final SuggestionResult result = new SuggestionResult();
		if (!found.isEmpty()) {
			result.suggestions = new ArrayList<SuggestionResult.SuggestionInfo>();
			for (Place p : found) {
				SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
				info.key = p.name;
				info.city = p.city;
				info.district = p.district;
				result.suggestions.add(info);
			}
			result.error = SearchResult.ERRORNO.NO_ERROR;
		}
		handler.post(() -> {
			if (listener != null)
				listener.onGetSuggestionResult(result);
		});
		return true;
	}

	/** Replies still on their way are dropped. */
	public void destroy() {
		listener = null;
	}
}
