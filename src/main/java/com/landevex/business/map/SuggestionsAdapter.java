/*
 * List adapter that shows either live place suggestions or saved search history, depending on
 * showSuggestions. Callers should set the mode with setShowSuggestion before calling
 * updateSuggestions or displayHistory. Each async callback checks the mode and drops results meant
 * for the other one. History rows get a delete button that removes the stored entry and the row.
 */
package com.landevex.business.map;

import android.app.Activity;
import android.app.LoaderManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionResult.SuggestionInfo;
import com.google.gson.Gson;
import com.landevex.R;
import com.landevex.business.search.SearchHelper;
import com.landevex.business.search.SearchHistoryModel;

import java.util.ArrayList;

public class SuggestionsAdapter extends BaseAdapter {
    private static final int SUGGESTION_MAX_NUM = 5;
    /**
     * Initial capacity only; the size limit itself comes from the filter in updateSuggestions.
     */
    private ArrayList<SuggestionInfo> suggestions = new ArrayList<>(SUGGESTION_MAX_NUM);
    private Activity context;
    private boolean showSuggestions = true;

    public SuggestionsAdapter(Activity activity) {
        this.context = activity;
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public SuggestionInfo getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = context.getLayoutInflater()
                    .inflate(R.layout.map_suggestions_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        viewHolder.title.setText(getDisplayString(position));
        // In history mode each row's delete button is rebound on every call, because recycled
        // views keep their old listener.
        if (!showSuggestions) { // display history rather than suggestions
            viewHolder.delete.setVisibility(View.VISIBLE);
            viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // delete current history
                    SearchHistoryModel m = new SearchHistoryModel();
                    // The stored history record is matched by this item's Gson JSON, so the delete
                    // depends on the serialized form being identical to what was saved.
                    m.suggestionInfo = new Gson().toJson(getItem(position));

                    // Delete is asynchronous
                    m.deleteAsync();

                    // update view
                    suggestions.remove(position);
                    // Removes the row by the position captured when it was bound, then refreshes
                    // so positions and rows line up again.
                    notifyDataSetChanged();
                }
            });
        } else { // display search suggestions
            viewHolder.delete.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Builds key + " " + city + district only when a district exists, and enlarges the key 1.2×
     * and colours it dark grey. For example, key "Park", city "X", district "Y" becomes "Park XY",
     * with the styling applied to characters 0–4.
     */
    private SpannableString getDisplayString(int position) {
        SuggestionInfo info = getItem(position);
        String result = info.key;
        if (!TextUtils.isEmpty(info.district)) {
            result =  result + " " + info.city + info.district;
        }

        SpannableString ss = new SpannableString(result);
        ss.setSpan(new RelativeSizeSpan(1.2f), 0, info.key.length(), 0); // set size
        // FF333333
        ss.setSpan(new ForegroundColorSpan(0xFF333333), 0, info.key.length(), 0); // set color
        return ss;
    }

    public void updateSuggestions(String text) {
        // query Baidu LBS for suggestions
        OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult res) {
                // ignore results if not displaying suggestions
                if (showSuggestions) {
                    suggestions.clear();
                    if (res != null && res.getAllSuggestions() != null) {
                        int size = res.getAllSuggestions().size();
                        int validSuggestionNum = 0;
                        for (int i = 0; i < size; i++) {
                            SuggestionInfo suggestion = res.getAllSuggestions().get(i);
                            // Only entries with key, city and district all non-empty are kept, and
                            // scanning stops after the fifth. So eight results with two lacking a
                            // district yield the first five valid ones.
                            if (suggestion != null && !TextUtils.isEmpty(suggestion.key)
                                    && !TextUtils.isEmpty(suggestion.city)
                                    && !TextUtils.isEmpty(suggestion.district)) {
                                // only consider valid suggestions to reduce data noise
                                validSuggestionNum++;
                                suggestions.add(suggestion);
                                if (validSuggestionNum >= SUGGESTION_MAX_NUM) {
                                    break;
                                }
                            }
                        }
                    }
                    notifyDataSetChanged();
                }
            }
        };
        LbsManager.getInstance().getLbsSuggestions(text, listener);
    }

    public void clearSuggestions() {
        suggestions.clear();
        notifyDataSetChanged();
    }

    public void setShowSuggestion(boolean showSuggestions) {
        this.showSuggestions = showSuggestions;
    }

    /**
     * Clears the list immediately so stale suggestions vanish while history loads. It then
     * replaces the list reference with the loaded list, which later row deletions modify.
     */
    public void displayHistory(LoaderManager loaderManager) {
        suggestions.clear();
        notifyDataSetChanged();
        SearchHelper.querySearchHistory(loaderManager,  new SearchHelper.OnGetSearchHistoryListener() {
            @Override
            public void onGetSearchHistory(ArrayList<SuggestionInfo> allSuggestions) {
                // ignore results if not displaying history
                if (!showSuggestions) {
                    suggestions = allSuggestions;
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Fields are filled by ButterKnife, so the annotated ids must exist in the
     * map_suggestions_item layout.
     */
    static class ViewHolder {
        @InjectView(R.id.suggestion_title)
        TextView title;
        @InjectView(R.id.search_history_clear)
        ImageView delete;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
