/*
 * Binds each of MapFragment's fifteen view fields to its view in a given source and later clears
 * them. inject looks up each id through the ButterKnife finder, casts the view to the field's type
 * and stores it, and also gives the delete icon a click listener that calls onDelete. reset sets
 * the same fields to null so the fragment drops its view references.
 */
package com.landevex.business.map;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.landevex.R;
import com.landevex.support.widget.CommonEmptyView;

public class MapFragment$$ViewInjector {
  /**
   * findRequiredView fails when the id is absent from the source, and the text argument names the
   * field in that error; the cast fails if the layout holds a different widget type under that id.
   */
  public static void inject(ButterKnife.Finder finder, final MapFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.baidu_map_view, "field 'mapView'");
    target.mapView = (MapView) view;
    view = finder.findRequiredView(source, R.id.search_input, "field 'searchInput'");
    target.searchInput = (EditText) view;
    // The delete view is used twice, stored as a field and wired to onDelete; target is final so
    // the anonymous listener can capture it.
    view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'onDelete'");
    target.delete = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onDelete();
        }
      });
    view = finder.findRequiredView(source, R.id.suggestion_or_search_result_list, "field 'suggestionsOrSearchResultList'");
    target.suggestionsOrSearchResultList = (ListView) view;
    view = finder.findRequiredView(source, R.id.suggestion_or_search_result_list_container, "field 'suggestionsOrSearchResultListContainer'");
    // Container fields keep the plain View type, so no cast is needed here.
    target.suggestionsOrSearchResultListContainer = view;
    view = finder.findRequiredView(source, R.id.map_tools_container, "field 'controllersContainer'");
    target.controllersContainer = view;
    view = finder.findRequiredView(source, R.id.locate_ctrl, "field 'locateCtrl'");
    target.locateCtrl = (ImageView) view;
    view = finder.findRequiredView(source, R.id.show_list_ctrl, "field 'showListCtrl'");
    target.showListCtrl = (ImageView) view;
    view = finder.findRequiredView(source, R.id.zoom_in_ctrl, "field 'zoomInCtrl'");
    target.zoomInCtrl = (ImageView) view;
    view = finder.findRequiredView(source, R.id.zoom_out_ctrl, "field 'zoomOutCtrl'");
    target.zoomOutCtrl = (ImageView) view;
    view = finder.findRequiredView(source, R.id.nearby_list, "field 'nearbyList'");
    target.nearbyList = (ListView) view;
    view = finder.findRequiredView(source, R.id.nearby_list_container, "field 'nearbyListContainer'");
    target.nearbyListContainer = view;
    view = finder.findRequiredView(source, R.id.nearby_list_empty_view, "field 'nearbyListEmptyView'");
    target.nearbyListEmptyView = (CommonEmptyView) view;
    view = finder.findRequiredView(source, R.id.suggestions_or_result_empty_view, "field 'suggestionsOrResultEmptyView'");
    target.suggestionsOrResultEmptyView = (CommonEmptyView) view;
    view = finder.findRequiredView(source, R.id.car, "field 'car'");
    target.car = (ImageView) view;
  }

  /**
   * Must mirror inject field for field, or a fragment keeps a reference to a view that was never
   * cleared.
   */
  public static void reset(MapFragment target) {
    target.mapView = null;
    target.searchInput = null;
    target.delete = null;
    target.suggestionsOrSearchResultList = null;
    target.suggestionsOrSearchResultListContainer = null;
    target.controllersContainer = null;
    target.locateCtrl = null;
    target.showListCtrl = null;
    target.zoomInCtrl = null;
    target.zoomOutCtrl = null;
    target.nearbyList = null;
    target.nearbyListContainer = null;
    target.nearbyListEmptyView = null;
    target.suggestionsOrResultEmptyView = null;
    target.car = null;
  }
}
