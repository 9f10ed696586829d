/*
 * Runs a Baidu map screen with a search box, a suggestion or history list, a carport result list,
 * map control buttons and, in one mode, a list of nearby places; two argument flags read in
 * onCreate choose the mode. Typing switches the overlay list between history and suggestions, and
 * picking a suggestion geocodes it and moves the map there. A location fix, a chosen suggestion
 * and a finished camera move all end in searchAround, which either loads nearby places into
 * nearbyList or has MapHelper search and draw carports. The map status listener is detached while
 * a locate runs and reattached 500 ms later. showingMap records whether the overlay list is open,
 * so the up button and back press can return to the map.
 */
package com.landevex.business.map;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.landevex.MainActivity;
import com.landevex.R;
import com.landevex.business.map.baidulbs.GetNearbyPoiListListener;
import com.landevex.business.map.po.CarportPo;
import com.landevex.business.park.ParkDetailFragment;
import com.landevex.business.po.ParkingPo;
import com.landevex.business.releasecarport.ReleaseCarportListAdapter;
import com.landevex.business.releasecarport.ReleaseHelper;
import com.landevex.business.requestcarport.RequestCarportActivity;
import com.landevex.business.search.SearchHelper;
import com.landevex.business.search.SearchResultsListAdapter;
import com.landevex.framework.BaseFragment;
import com.landevex.framework.SharedFragmentActivity;
import com.landevex.support.util.ViewUtil;
import com.landevex.support.widget.CommonEmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One instance serves as the click listener of the controls, the item listener of the overlay
 * list, the editor action listener of the search box and the map status listener.
 */
public class MapFragment extends BaseFragment implements
        TextView.OnEditorActionListener, View.OnClickListener, AdapterView.OnItemClickListener, BaiduMap.OnMapStatusChangeListener {

    @InjectView(R.id.baidu_map_view)
    protected MapView mapView;
    @InjectView(R.id.search_input)
    protected EditText searchInput;
    @InjectView(R.id.delete)
    protected ImageView delete;
    @InjectView(R.id.suggestion_or_search_result_list)
    protected ListView suggestionsOrSearchResultList;
    @InjectView(R.id.suggestion_or_search_result_list_container)
    protected View suggestionsOrSearchResultListContainer;
    @InjectView(R.id.map_tools_container)
    protected View controllersContainer;
    @InjectView(R.id.locate_ctrl)
    protected ImageView locateCtrl;
    @InjectView(R.id.show_list_ctrl)
    protected ImageView showListCtrl;
    @InjectView(R.id.zoom_in_ctrl)
    protected ImageView zoomInCtrl;
    @InjectView(R.id.zoom_out_ctrl)
    protected ImageView zoomOutCtrl;

    @InjectView(R.id.nearby_list)
    protected ListView nearbyList;
    @InjectView(R.id.nearby_list_container)
    protected View nearbyListContainer;
    @InjectView(R.id.nearby_list_empty_view)
    protected CommonEmptyView nearbyListEmptyView;
    @InjectView(R.id.suggestions_or_result_empty_view)
    protected CommonEmptyView suggestionsOrResultEmptyView;

    /**
     * Created once in getBdLocationListener and reused, so every startLocate call passes the same
     * instance.
     */
    private BDLocationListener bdLocationListener;
    @InjectView(R.id.car)
    ImageView car;

    private SuggestionsAdapter suggestionsAdapter;
    private SearchResultsListAdapter searchResultsListAdapter;
    /**
     * A single instance whose suggestionInfo is overwritten on each selection; the result handler
     * reads it when the geocode answer arrives.
     */
    private MyGeoCodeResultListener geoCoderListener;

    /**
     * Defaults used when the fragment has no arguments or a key is absent.
     */
    private boolean showControllers = true;
    private boolean showNearbyLists = false;
    /**
     * Center of the last search; set by a location fix and by each finished camera move, and
     * compared in onMapStatusChangeFinish.
     */
    private LatLng lastCenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key keeps the default, so an empty bundle behaves like no bundle.
            showControllers = bundle.getBoolean("map_bundle_key_show_control", true);
            showNearbyLists = bundle.getBoolean("map_bundle_key_show_nearby_list", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.map_main_fragment);
    }

    @Override
    public void initViewProperty() {
        ViewUtil.disableActionbarShadow(getActivity(), true);
        // In the main map mode, without nearby lists, the title and the car image are shown.
        if (!showNearbyLists) {
            setTitle(R.string.app_name);
            car.setVisibility(View.VISIBLE);
        }
        setupSearchInput();
        setupMap();

        if (showControllers) {
            controllersContainer.setVisibility(View.VISIBLE);
            showListCtrl.setOnClickListener(this);
            locateCtrl.setOnClickListener(this);
            zoomInCtrl.setOnClickListener(this);
            zoomOutCtrl.setOnClickListener(this);
        } else {
            controllersContainer.setVisibility(View.GONE);
        }

        // The nearby list starts on its empty view in the loading state until the searchAround
        // callback fills it or marks it empty.
        if (showNearbyLists) {
            nearbyListContainer.setVisibility(View.VISIBLE);
            nearbyListEmptyView.show();
            nearbyListEmptyView.switchToLoading();
        } else {
            nearbyListContainer.setVisibility(View.GONE);
        }
    }

    private void setupSearchInput() {
        int searchHint = R.string.search_input_hint;

        suggestionsAdapter = new SuggestionsAdapter(getActivity());
        searchResultsListAdapter = new SearchResultsListAdapter(getActivity());

        suggestionsOrSearchResultList.setOnItemClickListener(this);
        suggestionsOrSearchResultListContainer.setOnClickListener(this);

        // A RequestCarportActivity host always gets the default hint; other hosts get the
        // release-carport hint only when nearby lists are shown.
        if (getActivity() instanceof RequestCarportActivity) {
            searchInput.setHint(R.string.search_input_hint);
        } else {
            searchInput.setHint(showNearbyLists ? R.string.search_input_hint_release_carport : searchHint);
        }

        // A tap on a field that already has focus fires no focus change, so the click listener
        // repeats the focus logic. Both hide the empty view so an old no-result notice does not
        // cover the history.
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suggestionsOrResultEmptyView.hide();
                if (TextUtils.isEmpty(((EditText) v).getText())) {
                    showSuggestionsOrResultList(true);
                    displayHistory();
                }
            }
        });

        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    suggestionsOrResultEmptyView.hide();
                    if (TextUtils.isEmpty(((EditText) v).getText())) {
                        showSuggestionsOrResultList(true);
                        displayHistory();
                    }
                }
            }
        });

        searchInput.setOnEditorActionListener(this);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including setText("") from onDelete and showMap; the list
                // is always switched to the suggestions adapter, then to history when empty or
                // suggestions otherwise.
                showSuggestionsOrResultList(true);
                if (TextUtils.isEmpty(s)) {
                    displayHistory();
                } else {
                    displaySuggestion(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Nothing can be deleted in an empty box, so the delete icon is hidden; history is loaded
     * through the activity's LoaderManager.
     */
    private void displayHistory() {
        delete.setVisibility(View.GONE);
        suggestionsAdapter.setShowSuggestion(false);
        suggestionsAdapter.displayHistory(getActivity().getLoaderManager());
    }

    private void displaySuggestion(CharSequence s) {
        delete.setVisibility(View.VISIBLE);
        suggestionsAdapter.setShowSuggestion(true);
        suggestionsAdapter.updateSuggestions(s.toString());
    }

    /**
     * Also wired by the injector; clearing the text sets off onTextChanged, which brings the
     * history back.
     */
    @OnClick(R.id.delete)
    protected void onDelete() {
        searchInput.setText("");
    }

    private void setupMap() {
        BaiduMap map = mapView.getMap();

        map.getUiSettings().setCompassEnabled(false);
        map.getUiSettings().setOverlookingGesturesEnabled(false);
        map.getUiSettings().setRotateGesturesEnabled(false);

        // Zoom is limited to levels 10 to 19, and the start level 17 lies inside that range.
        map.setMaxAndMinZoomLevel(19f, 10f);
        map.setMapStatus(MapStatusUpdateFactory.zoomTo(17f));
        // Sets a known center before any fix arrives, so the map does not open on the SDK's
        // default point.
        confirmMapStartCenter(map);
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);

        map.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }

            @Override
            public void onMapClick(LatLng latLng) {

            }
        });
        // Markers are matched to carports by looking up the marker position in MapHelper's grouped
        // map, so the key must equal that position. Two carports at one point open the result
        // list, one opens its detail; returning false when nothing matches leaves the click to the
        // SDK.
        map.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                boolean handled = false;
                HashMap<LatLng, ArrayList<CarportPo>> groupedCarports = MapHelper.getGroupedCarports();
                if (groupedCarports != null) {
                    LatLng point = marker.getPosition();
                    ArrayList<CarportPo> carports = groupedCarports.get(point);
                    if (carports != null && carports.size() > 0) {
                        if (carports.size() > 1) {
                            showSearchResult(carports);
                        } else {
                            showCarportDetail(carports.get(0).obj);
                        }
                        handled = true;
                    }
                }

                return handled;
            }
        });

        // In release mode with a valid carport location the map goes there and the status listener
        // is attached. Otherwise a locate starts, and its callback moves the map and attaches the
        // listener.
        if (showNearbyLists && ReleaseHelper.isCarportLocationInfoCorrect()) {
            moveMapToPoint(ReleaseHelper.getCarportLocation(), MapHelper.POINT_TYPE.POINT_RELEASE_CENTER);
            setupMapStatusChangeListener(false);
        } else {
            LbsManager.getInstance().startLocate(getBdLocationListener());
        }

    }

    /**
     * The carport location is used only in nearby-list mode and when it is non-null; otherwise the
     * last known location is used. If that is null too, the center is left unchanged.
     */
    private void confirmMapStartCenter(BaiduMap map) {
        LatLng carport = ReleaseHelper.getCarportLocation();
        LatLng center;
        if (showNearbyLists && carport != null) {
            center = carport;
        } else {
            center = LbsManager.getInstance().getLocationLatLng();
        }

        if (center != null) {
            map.setMapStatus(MapStatusUpdateFactory.newLatLng(center));
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView is given the fragment's lifecycle calls; the null check covers views that are
        // not bound yet or were already reset.
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    /**
     * Any editor action, such as the enter key, acts like a tap on row 0 of whatever the overlay
     * list shows.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        onItemClick(suggestionsOrSearchResultList, null, 0, 0);
        return true;
    }

    @Override
    public void onClick(View v) {
        // Dispatch by view id for the four controls and the overlay container.
        switch (v.getId()) {
            case R.id.zoom_out_ctrl:
                zoomMap(false);
                break;
            case R.id.zoom_in_ctrl:
                zoomMap(true);
                break;
            case R.id.show_list_ctrl:
                showSearchResult();
                break;
            case R.id.locate_ctrl:
                // The listener is detached before locating so the camera move to the fix runs no
                // map-moved search. The loading image stays until onReceiveLocation restores the
                // icon.
                setupMapStatusChangeListener(true);
                locateCtrl.setImageResource(R.anim.loading);
                LbsManager.getInstance().startLocate(getBdLocationListener());
                break;
            case R.id.suggestion_or_search_result_list_container:
                collapseKeyboardAndSuggestionsList();
                break;
        }
    }

    /**
     * True while the overlay list is closed; onBackPressed and the up button depend on it.
     */
    private boolean showingMap = true;
    /**
     * setText("") comes first because its text watcher reopens the list; the following collapse
     * then closes it again and restores the drawer icon.
     */
    private void showMap() {
        invalidateUp(true);
        searchInput.setText("");
        collapseKeyboardAndSuggestionsList();
    }

    /**
     * Only the main map mode with a MainActivity host changes the up button: drawer icon over the
     * map, return arrow calling showMap over the list.
     */
    private void invalidateUp(boolean showMap) {
        showingMap = showMap;
        if (!showNearbyLists) {
            Activity activity = getActivity();
            if (activity instanceof MainActivity) {
                if (showMap) {
                    ((MainActivity)activity).setUpImage(R.drawable.ic_drawer);
                    ((MainActivity)activity).setupUpClickListener();
                } else {
                    ((MainActivity)activity).setUpImage(R.drawable.return_indicator);
                    ((MainActivity)activity).setUpOnClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showMap();
                        }
                    });
                }
            }
        }
    }

    /**
     * Passes null when MapHelper holds no carports.
     */
    private void showSearchResult() {
        showSearchResult(MapHelper.getCarports() == null ? null : MapHelper.getCarports().parkings);
    }

    /**
     * With no data, the notice and a guide button that opens the rent-request flow are shown; the
     * button listener is replaced on each call. The list then opens with the result adapter.
     */
    private void showSearchResult(ArrayList<CarportPo> carports) {
        invalidateUp(false);
        searchResultsListAdapter.setData(carports);
        if (searchResultsListAdapter.isDataEmpty()) {
            suggestionsOrResultEmptyView.hideProgressBar();
            suggestionsOrResultEmptyView.showNoticeView();
            suggestionsOrResultEmptyView.showGuideButton();
            suggestionsOrResultEmptyView.setButtonText("发布求租");
            suggestionsOrResultEmptyView.getGuideBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RequestCarportActivity.requestCarport(getActivity());
                }
            });
            suggestionsOrResultEmptyView.show();
        } else {
            suggestionsOrResultEmptyView.hide();
        }
        showSuggestionsOrResultList(false);
    }

    private void zoomMap(boolean zoomIn) {
        if (mapView != null) {
            mapView.getMap().animateMapStatus(zoomIn ? MapStatusUpdateFactory.zoomIn() : MapStatusUpdateFactory.zoomOut());
        }
    }

    /**
     * The suggestions path runs on every keystroke, so only the result list gets the slide-in
     * animation.
     */
    private void showSuggestionsOrResultList(boolean showSuggestions) {
        invalidateUp(false);
        suggestionsOrSearchResultList.setAdapter(showSuggestions ? suggestionsAdapter : searchResultsListAdapter);
        if (!showSuggestions) {
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.abc_slide_in_bottom);
            suggestionsOrSearchResultListContainer.startAnimation(anim);
        }
        suggestionsOrSearchResultListContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The up button is reset before the activity check, but the animation, hiding and keyboard
     * dismissal need an attached activity.
     */
    private void collapseKeyboardAndSuggestionsList() {
        invalidateUp(true);
        if (getActivity() != null) {
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.abc_slide_out_bottom);
            suggestionsOrSearchResultListContainer.startAnimation(anim);
            suggestionsOrSearchResultListContainer.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
    }

    /**
     * The branch follows the adapter now on the list, since the same ListView shows suggestions or
     * results.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getAdapter() instanceof SuggestionsAdapter) {
            collapseKeyboardAndSuggestionsList();
            // The bound check covers an editor action on an empty suggestion list, where position
            // 0 is out of range.
            if (position < suggestionsAdapter.getCount()) {
                SuggestionResult.SuggestionInfo suggestionInfo = suggestionsAdapter.getItem(position);
                // The address is district followed by key, so district "A" and key "B" give "AB",
                // looked up within the suggestion's city.
                LbsManager.getInstance().geoCode(suggestionInfo.city, suggestionInfo.district + suggestionInfo.key,
                        getGeoCoderListener(suggestionInfo));
            }
        } else if (parent.getAdapter() instanceof SearchResultsListAdapter) {
            CarportPo carport = searchResultsListAdapter.getItem(position);
            showCarportDetail(carport.obj);
        }
    }

    /**
     * The detail screen is ParkDetailFragment hosted by SharedFragmentActivity, with the parking
     * object under the bundle key.
     */
    private void showCarportDetail(ParkingPo po) {
        Bundle b = new Bundle();
        b.putSerializable("intent_key_parking_detail", po);
        SharedFragmentActivity.startFragmentActivity(getActivity(), ParkDetailFragment.class, b);
    }

    private OnGetGeoCoderResultListener getGeoCoderListener(SuggestionResult.SuggestionInfo suggestionInfo) {
        if (geoCoderListener == null) {
            geoCoderListener = new MyGeoCodeResultListener() {
                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

                }

                @Override
                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                    // On success the selection is saved to history with the found location, the
                    // result is stored in LbsManager and the map moves to it; any error or null
                    // result is only logged.
                    if (geoCodeResult != null && geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                        SearchHelper.saveSearchHistory(this.suggestionInfo, geoCodeResult.getLocation());
                        LbsManager.getInstance().setGeoCodeResult(geoCodeResult);
                        moveMapToPoint(geoCodeResult.getLocation(), MapHelper.POINT_TYPE.POINT_SELECTED);
                    } else {
                        Log.e("landevex", "GeoCode error: " + (geoCodeResult == null ? "geoCodeResult=null" : geoCodeResult.error));
                    }
                }
            };
        }
        geoCoderListener.suggestionInfo = suggestionInfo;
        return geoCoderListener;
    }

    /**
     * The camera moves first and the overlays are cleared before the search, so markers added by
     * the search are not erased.
     */
    private void moveMapToPoint(LatLng point, MapHelper.POINT_TYPE type) {
        MapHelper.goToPoint(mapView, point);
        mapView.getMap().clear();
        searchAround(point, type);
    }

    /**
     * A null point is ignored. In nearby-list mode places are requested without waiting and the
     * point marker is drawn at once; otherwise MapHelper searches and draws carports.
     */
    private void searchAround(LatLng point, MapHelper.POINT_TYPE type) {
        if (point != null) {
            if (showNearbyLists) {
                LbsManager.getInstance().getNearbyPoiList(point, type, new GetNearbyPoiListListener() {
                    @Override
                    public void onGetNearbyPoiList(boolean success, List<String> primaryTitle, List<String> secondaryTitle, List<PoiInfo> poiInfos) {
                        // The answer can arrive after the views were reset, hence the null check.
                        if (nearbyList != null) {
                            if (!success) {
                                nearbyListEmpty(nearbyList);
                            } else {
                                fillListView(primaryTitle, secondaryTitle, poiInfos);
                            }
                        }
                    }
                });
                MapHelper.addOverLayOnPoint(mapView, point, type, -1, -1);
            } else {
                MapHelper.searchAndShowCarportsNearby(mapView, point.latitude, point.longitude);
            }
        }
    }

    private BDLocationListener getBdLocationListener() {
        if (bdLocationListener == null) {
            bdLocationListener = new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    // The locate icon is restored for every callback, even when the fix is later
                    // ignored.
                    if (locateCtrl != null) {
                        locateCtrl.setImageResource(R.drawable.map_locate);
                    }

                    if (bdLocation != null && mapView != null) {
                        // An invalid fix type falls back to the offline-map location.
                        if (LbsManager.getInstance().isLocationValid(bdLocation.getLocType())) {
                            lastCenter = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                        } else {
                            lastCenter = LbsManager.getInstance().getLatLngFromOfflineMap();
                        }
                        mapView.getMap().clear();
                        if (showNearbyLists) {
                        }
                        moveMapToPoint(lastCenter, MapHelper.POINT_TYPE.POINT_LOCATION);
                        // Added after moveMapToPoint, whose clear would otherwise remove this
                        // marker.
                        MapHelper.addOverLayOnPoint(mapView, lastCenter, MapHelper.POINT_TYPE.POINT_LOCATION, 0, -1);
                        // Reattaches the status listener 500 ms later, after the camera move to
                        // the fix has been made.
                        setupMapStatusChangeListener(false);
                    }
                }
            };
        }
        return bdLocationListener;
    }

    /**
     * With at least one place, a new adapter is built with row 0 checked and saved; an empty list
     * goes to the empty state.
     */
    private void fillListView(List<String> primaryTitle, List<String> secondaryTitle, List<PoiInfo> allPoi) {
        if (nearbyList != null) {
            if (allPoi.size() > 0) {
                nearbyListEmptyView.hide();
                nearbyList.setVisibility(View.VISIBLE);
                ReleaseCarportListAdapter adapter = new ReleaseCarportListAdapter(
                        getActivity(), primaryTitle, secondaryTitle, ReleaseCarportListAdapter.LIST_TYPE.SELECT_CARPORT_POSITION);
                adapter.setCheckedPosition(0);
                adapter.setPoiList(allPoi);
                adapter.setMapView(mapView);
                nearbyList.setAdapter(adapter);
                adapter.saveCheckedItem();
            } else {
                nearbyListEmpty(nearbyList);
            }
        }
    }

    /**
     * The empty view switches to its loaded state, not loading, and all markers except the current
     * location are cleared.
     */
    private void nearbyListEmpty(ListView nearbyList) {
        nearbyList.setVisibility(View.GONE);
        nearbyListEmptyView.show();
        nearbyListEmptyView.switchToLoaded();
        MapHelper.clearAllMarkersExceptCurLocation(mapView);
    }

    private void setupMapStatusChangeListener(boolean setToNull) {
        if (mapView != null) {
            // Detaching is at once, so that the camera move of a fix that comes quickly runs no
            // map-moved search. Attaching is deferred by 500 ms; mapView is checked again because
            // the views may be reset within that time.
            if (setToNull) {
                mapView.getMap().setOnMapStatusChangeListener(null);
                return;
            }
            mapView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mapView != null) {
                        mapView.getMap().setOnMapStatusChangeListener(MapFragment.this);
                    }
                }
            }, 500);
        }
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // Skips a null target and one that is the same object as lastCenter. Otherwise the
        // overlays are redrawn: the location marker only in main mode, then a search at the new
        // center.
        if (mapView != null && lastCenter != mapStatus.target && mapStatus.target != null) {
            lastCenter = mapStatus.target;
            mapView.getMap().clear();
            LatLng curLocation = LbsManager.getInstance().getLocationLatLng();
            if (!showNearbyLists && curLocation != null) {
                MapHelper.addOverLayOnPoint(mapView, curLocation, MapHelper.POINT_TYPE.POINT_LOCATION, 0, -1);
            }
            searchAround(lastCenter, MapHelper.POINT_TYPE.POINT_MAP_MOVED);
        }
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public boolean onBackPressed() {
        boolean handled;
        // While the list is open, back returns to the map and is consumed; otherwise the base
        // class decides.
        if (!showingMap) {
            showMap();
            handled = true;
        } else {
            handled = super.onBackPressed();
        }
        return handled;
    }
}
