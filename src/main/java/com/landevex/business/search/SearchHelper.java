/*
 * Stores picked search suggestions as history rows and reads them back. Saving serializes the
 * suggestion and its coordinates to JSON with Gson, stamps the current time and writes
 * asynchronously. Querying loads every row through the loader manager and sorts them newest first.
 * It then deletes all rows past the fifth from both the database and the list, and passes the
 * decoded suggestions to the listener.
 */
package com.landevex.business.search;

import android.app.LoaderManager;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.SuggestionResult.SuggestionInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import se.emilsjolander.sprinkles.CursorList;
import se.emilsjolander.sprinkles.ManyQuery;
import se.emilsjolander.sprinkles.Query;

public class SearchHelper {
    private static final int SEARCH_HISTORY_MAX_NUM = 5;

    public static void saveSearchHistory(SuggestionInfo suggestionInfo, LatLng latLng) {
        SearchHistoryModel model = new SearchHistoryModel();
        // The suggestion's JSON is the table's primary key, so saving an identical suggestion
        // again targets the same row rather than a new key.
        model.suggestionInfo = new Gson().toJson(suggestionInfo);
        model.latLng = new Gson().toJson(latLng);
        model.createTime = System.currentTimeMillis();
        model.saveAsync();
    }

    public static void querySearchHistory(LoaderManager loaderManager, final OnGetSearchHistoryListener listener) {
        // With a null loader manager no query runs and the listener is never called.
        if (loaderManager != null) {
            ManyQuery.ResultHandler<SearchHistoryModel> handler = new ManyQuery.ResultHandler<SearchHistoryModel>() {
                @Override
                public boolean handleResult(CursorList<SearchHistoryModel> cursorList) {
                    // A null or empty result skips the listener entirely, so callers get no
                    // callback when no history exists.
                    if (cursorList != null && cursorList.size() > 0) {
                        List<SearchHistoryModel> resultList = cursorList.asList();

                        //sort by createTime
                        Collections.sort(resultList, new Comparator<SearchHistoryModel>() {
                            @Override
                            public int compare(SearchHistoryModel lhs, SearchHistoryModel rhs) {
                                // The operands are reversed to sort descending: with lhs at 1000
                                // and rhs at 2000, result is 1000, compare returns 1, and the
                                // newer rhs comes first.
                                long result = (rhs.createTime - lhs.createTime);
                                return result > 0 ? 1 : (result < 0 ? -1 : 0); //make sure subtraction won't extend int's bound
                            }
                        });

                        //delete more than 5 records
                        int size = resultList.size();
                        // Walks from the tail down to index 5. With 8 records, indices 7, 6 and 5
                        // are deleted and 0 to 4, the five newest, remain. Removing from the end
                        // keeps the lower indices stable. The deletes are not awaited.
                        for (int i = size -1; i >= SEARCH_HISTORY_MAX_NUM ; i--) {
                            resultList.get(i).deleteAsync();
                            resultList.remove(i);
                        }

                        //notify success
                        ArrayList<SuggestionInfo> results = new ArrayList<SuggestionInfo>();
                        SuggestionInfo info;
                        for (SearchHistoryModel model : resultList){
                            // Only the suggestion is decoded; the stored coordinates are not
                            // passed to the listener.
                            info = new Gson().fromJson(model.suggestionInfo, SuggestionInfo.class);
                            results.add(info);
                        }
                        listener.onGetSearchHistory(results);
                    }
                    return true;
                }
            };
            Query.all(SearchHistoryModel.class).getAsync(loaderManager, handler);
        }
    }

    public static interface OnGetSearchHistoryListener {
        public void onGetSearchHistory(ArrayList<SuggestionInfo> results);
    }
}
