/*
 * Abstract geocoder callback that leaves both the forward and reverse result handlers to
 * subclasses. Its two public fields let the code that issues a lookup attach the suggestion or
 * coordinate that the request concerns, so the result handler can read it later.
 */
package com.landevex.business.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.SuggestionResult;

/**
 * Class used to handle both geocoding and reverse geocoding
 */

public abstract class MyGeoCodeResultListener implements OnGetGeoCoderResultListener {
    public SuggestionResult.SuggestionInfo suggestionInfo;
    public LatLng pointLatLng;

    @Override
    public abstract void onGetGeoCodeResult(GeoCodeResult result);

    @Override
    public abstract void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
