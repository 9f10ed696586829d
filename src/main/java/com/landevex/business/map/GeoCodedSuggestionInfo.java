/*
 * A Baidu suggestion-search entry that also carries a LatLng location field.
 */
package com.landevex.business.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.SuggestionResult;

public class GeoCodedSuggestionInfo extends SuggestionResult.SuggestionInfo {
    public LatLng locationLatLng;
}
