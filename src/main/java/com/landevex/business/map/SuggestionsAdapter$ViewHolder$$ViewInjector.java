/*
 * ButterKnife view binder for SuggestionsAdapter.ViewHolder. inject looks up the title and delete
 * views by id and casts them into the holder's fields, and a missing view fails with the quoted
 * field description. reset clears both fields.
 */
package com.landevex.business.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landevex.R;

public class SuggestionsAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SuggestionsAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.suggestion_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.search_history_clear, "field 'delete'");
    target.delete = (ImageView) view;
  }

  public static void reset(SuggestionsAdapter.ViewHolder target) {
    target.title = null;
    target.delete = null;
  }
}
