/*
 * Fetches parking spots near a coordinate, keeps the latest result in static fields shared by
 * every caller, and turns it into Baidu map markers. A search runs a DataTask whose callback
 * passes the parsed result to setCarports, which sorts the spots by distance and groups nearby
 * ones. Each group then becomes one marker through addOverLayOnPoint, whose icon gets a count
 * badge from addNumToPoint when the group holds more than one spot. getGroupedCarports only
 * reflects a result after setCarports has run on it. Other helpers pan the map, clear markers
 * while keeping the user's position, and hand off to the Baidu Maps app for turn-by-turn
 * navigation.
 */
package com.landevex.business.map;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.Gravity;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviPara;
import com.landevex.MyApplication;
import com.landevex.R;
import com.landevex.business.map.po.CarportNearbyPo;
import com.landevex.business.map.po.CarportPo;
import com.landevex.business.releasecarport.ReleaseHelper;
import com.landevex.business.requestcarport.RequestCarportActivity;
import com.landevex.framework.data.DataTask;
import com.landevex.support.manager.PreferenceManager;
import com.landevex.support.util.DensityUtil;
import com.landevex.support.util.DialogUtil;
import com.landevex.support.widget.CommonDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

public class MapHelper {
    /**
     * Marker kinds read by addOverLayOnPoint; the three release/moved/POI kinds share one icon.
     */
    public enum POINT_TYPE {
        POINT_LOCATION, POINT_SELECTED, POINT_SEARCHED_CARPORT, POINT_RELEASE_CENTER, POINT_MAP_MOVED, POINT_SEARCHED_POI, POINT_UNKONWN
    }

    /**
     * Last result stored by setCarports; its parkings list is sorted in place.
     */
    private static CarportNearbyPo carports;
    /**
     * Group anchor coordinate mapped to the carports within EPSILON of it; rebuilt by
     * groupCarports on every setCarports call whose parkings list is non-null.
     */
    private static HashMap<LatLng, ArrayList<CarportPo>> groupedCarports;
    private static final int FONT_SIZE = DensityUtil.sp2px(MyApplication.context, 12);
    private static final int FONT_X_CORRECTION = DensityUtil.dip2px(MyApplication.context, 1.5f);
    private static final int FONT_Y_CORRECTION = DensityUtil.dip2px(MyApplication.context, 1f);

    /**
     * Fractions of the marker bitmap's width and height at which the count badge is centred.
     */
    private static final float CENTER_PERCENT_HORIZONTAL = 0.32352942f;
    private static final float CENTER_PERCENT_VERTICAL = 0.4181818f;
    /**
     * Match tolerance in degrees, applied separately to latitude and longitude by isEqual.
     */
    private static final double EPSILON = 0.0003;

    /**
     * Badge position, computed once and then reused.
     */
    private static PointF center = null;

    /**
     * The point comes from the first bitmap and paint ever passed in, and later calls return that
     * cached value even for a bitmap of another size. With a 100 px wide bitmap, x is 100 × 0.3235
     * ≈ 32.35 px minus FONT_X_CORRECTION. y adds a third of the text height, ascent to descent, to
     * move the baseline down so the digits appear centred.
     */
    private static PointF getCenter(Bitmap resource, Paint paint) {
        if (center == null) {
            // initialize with first try
            float height = resource.getHeight();
            float width = resource.getWidth();

            Paint.FontMetrics fm = paint.getFontMetrics();

            center = new PointF(width * CENTER_PERCENT_HORIZONTAL - FONT_X_CORRECTION, height * CENTER_PERCENT_VERTICAL + (fm.descent - fm.ascent) / 3 - FONT_Y_CORRECTION);
        }
        return center;
    }

    /**
     * Returns the decoded icon untouched when num is 1 or less, so a single spot shows no badge;
     * otherwise a red bold count is drawn centred at the badge point.
     */
    public static Bitmap addNumToPoint(Context ctx, int resId, int num) {
        Bitmap resource = BitmapFactory.decodeResource(ctx.getResources(), resId);
        if (num > 1) {
            // A Canvas can only draw on a mutable bitmap, so the digits go onto a mutable
            // ARGB_8888 copy.
            Bitmap working = resource.copy(Bitmap.Config.ARGB_8888, true);

            Canvas canvas = new Canvas(working);

            Paint paint = new Paint();
            paint.setTextSize(FONT_SIZE);
            paint.setColor(Color.RED);
            paint.setAntiAlias(true);
            paint.setFakeBoldText(true);
            paint.setTextAlign(Paint.Align.CENTER);

            PointF point = getCenter(working, paint);

            canvas.drawText(Integer.toString(num), point.x, point.y, paint);
            return working;
        } else {
            return resource;
        }
    }

    /**
     * Gives the cached result only when the search centre matches exactly as doubles; any other
     * centre yields null, so callers can tell they need a new search.
     */
    public static CarportNearbyPo getCarports(double latitude, double longitude) {
        return (carports != null && latitude == carports.latitude && longitude == carports.longitude) ? carports : null;
    }

    public static CarportNearbyPo getCarports() {
        return carports;
    }

    public static HashMap<LatLng, ArrayList<CarportPo>> getGroupedCarports() {
        return groupedCarports;
    }

    public static void setCarports(CarportNearbyPo carports) {
        MapHelper.carports = carports;
        if (MapHelper.carports.parkings != null) {
            // order the parkings by distance to the center of the search area
            // i.e., where users are or search center
            Collections.sort(MapHelper.carports.parkings, new Comparator<CarportPo>() {
                @Override
                public int compare(CarportPo carport1, CarportPo carport2) {
                    double gap = carport1.dis - carport2.dis;
                    // Compares by the sign of the difference, not by casting it to int, because a
                    // cast would turn a gap such as 0.4 into 0 and leave unequal distances
                    // unordered.
                    return ( gap > 0 ? 1 : (gap < 0 ? -1 : 0));
                }
            });
            // Grouping relies on the sort above, which makes the nearest carport in each cluster
            // the first one to claim a key.
            groupCarports();
        }
    }

    /**
     * Groups carports whose coordinates lie within EPSILON of an existing key. Because parkings
     * are sorted first, each key is the location of the nearest carport in its group. A carport
     * joins the first key that matches.
     */
    private static void groupCarports() {
        // The map is replaced, not cleared, so an empty or missing list leaves an empty grouping.
        groupedCarports = new HashMap<LatLng, ArrayList<CarportPo>>();
        if (carports == null || carports.parkings == null || carports.parkings.size() == 0) {
            // no carports info, give up
            return;
        }

        for (CarportPo carport : carports.parkings) {
            boolean foundMatchingPoints = false;
            // Linear scan over existing keys, so grouping costs roughly carports × groups
            // comparisons. The first key within tolerance wins, even if a later key is closer.
            for (LatLng point : groupedCarports.keySet()) {
                if (isEqual(point, carport)) {
                    ArrayList<CarportPo> ports = groupedCarports.get(point);
                    if (ports == null) {
                        ports = new ArrayList<CarportPo>();
                    }
                    ports.add(carport);
                    foundMatchingPoints = true;
                    break;
                }
            }
            if (!foundMatchingPoints) {
                // A carport with no nearby key starts a new group keyed by the location that
                // ReleaseHelper derives from it.
                LatLng point = ReleaseHelper.getCarportLocation(carport.obj);
                ArrayList<CarportPo> ports = new ArrayList<CarportPo>();
                ports.add(carport);
                groupedCarports.put(point, ports);
            }
        }
    }

    public static void addCarportsOnMap(final MapView mapView) {
    }

    /**
     * Null map or point is a no-op. carportCount and carportType are read only for the icon choice
     * and badge, and POINT_LOCATION ignores both.
     */
    public static void addOverLayOnPoint(MapView mapView, LatLng point, POINT_TYPE pointType, int carportCount, int carportType) {
        if (mapView == null || point == null) {
            return;
        }

        int imageId = 0;
        switch (pointType) {
            case POINT_LOCATION:
                // Current position uses a fixed icon centred on the point and returns early, so it
                // never gets a count badge.
                OverlayOptions locationOptions = new MarkerOptions()
                        .position(point).icon(BitmapDescriptorFactory.fromResource(R.drawable.located_position))
                        .period(15)
                        .anchor(0.5f, 0.5f);
                mapView.getMap().addOverlay(locationOptions);
                return;
            case POINT_SELECTED:
                imageId = R.drawable.position_with_carport;
                break;
            case POINT_SEARCHED_CARPORT:
                // type 0 is part-time, anything else full-time
                if (carportCount <= 1) {
                    if (carportType == 0) {
                        imageId = R.drawable.position_with_carport_partime;
                    } else {
                        imageId = R.drawable.position_with_carport_fulltime;
                    }
                } else {
                    if (carportType == 0) {
                        imageId = R.drawable.position_with_carport_parttime2;
                    } else {
                        imageId = R.drawable.position_with_carport_fulltime2;
                    }
                }
                break;
            case POINT_RELEASE_CENTER:
            case POINT_MAP_MOVED:
            case POINT_SEARCHED_POI:
                // fall through
                imageId = R.drawable.release_carport_center;
                break;
            default:
                break;
        }
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromBitmap(addNumToPoint(mapView.getContext(), imageId, carportCount));
        OverlayOptions overlayOptions = new MarkerOptions().position(point)
                .icon(bitmap);
        mapView.getMap().addOverlay(overlayOptions);
    }

    /**
     * Only the centre moves, with animation; the zoom level stays as it is.
     */
    public static void goToPoint(MapView mapView, LatLng ll) {
        if (mapView != null) {
            MapStatusUpdate u = MapStatusUpdateFactory
                    .newLatLng(ll);
            mapView.getMap().animateMapStatus(u);
        }
    }

    public static void searchAndShowCarportsNearby(final MapView mapView, double latitude, double longitude) {
        // Locale.US keeps a decimal point in the coordinates whatever the device locale. Longitude
        // comes before latitude in the path, and the radius is fixed at 1000.
        final String url = String.format(Locale.US, "http://parking.example/api/v1.4/parking/longitude/%s/latitude/%s/radius/%s",
                longitude, latitude, 1000);
        new DataTask(new DataTask.DataTaskListener() {
            @Override
            public void onPreExecute(DataTask dataTask) {
                dataTask.setUrl(url);
            }

            @Override
            public void onPostExecute(int code, String result, DataTask dataTask) {
                CarportNearbyPo carports = dataTask.loadFromJson(CarportNearbyPo.class);
                // A response that cannot be parsed wipes every marker except the user's own
                // position.
                if (carports == null) {
                    MapHelper.clearAllMarkersExceptCurLocation(mapView);
                    return;
                }
                MapHelper.setCarports(carports);

                HashMap<LatLng, ArrayList<CarportPo>> groupedCarports = MapHelper.getGroupedCarports();
                if (groupedCarports == null || groupedCarports.keySet() == null) {
                    MapHelper.clearAllMarkersExceptCurLocation(mapView);
                    return;
                }
                for (LatLng point : groupedCarports.keySet()) {
                    int carportCount = groupedCarports.get(point).size();
                    // The icon is full-time only when every carport in the group is full-time; a
                    // single part-time spot makes the whole group use the part-time icon.
                    MapHelper.addOverLayOnPoint(mapView, point, MapHelper.POINT_TYPE.POINT_SEARCHED_CARPORT,
                            carportCount, isAllCarportFulltime(groupedCarports.get(point)) ? 1 : 0);
                }
                if (groupedCarports.size() == 0) {
                    // Counts consecutive searches that returned no groups. For example, three
                    // empty searches in a row bring the count to 3 and show the prompt to post a
                    // rental request, but only if the stored flag is still false. The flag is then
                    // set, so the prompt appears at most once.
                    emptyCarportsDataRequestCount++;
                    if (emptyCarportsDataRequestCount >= 3
                            && !PreferenceManager.getBoolean("empty_carports_data_request_is_show_dialog", false)) {
                        CommonDialog alertDialog = DialogUtil.createAlertDialog(mapView.getContext(),
                                "",
                                "没有找到合适车位？\n发布一条求租信息,让车位来找你吧",
                                "去发布",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        RequestCarportActivity.requestCarport(mapView.getContext());
                                    }
                                },
                                "取消",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, Gravity.LEFT);
                        alertDialog.show();
                        PreferenceManager.setBoolean("empty_carports_data_request_is_show_dialog", true);
                    }
                } else {
                    // Any non-empty result restarts the empty-search streak.
                    emptyCarportsDataRequestCount = 0;
                }
            }
        }).execute();
    }
    /**
     * Static, so the streak is shared by all map views and searches.
     */
    static int emptyCarportsDataRequestCount = 0;

    /**
     * Type 0 marks a part-time spot. An empty list counts as all full-time.
     */
    private static boolean isAllCarportFulltime(ArrayList<CarportPo> carports) {
        boolean isAllFulltime = true;
        for (CarportPo port : carports) {
            if (port.obj.type == 0) {
                isAllFulltime = false;
                break;
            }
        }
        return isAllFulltime;
    }

    /**
     * Removes every overlay, then puts back the location marker when LbsManager knows a position.
     * The -1 arguments are never used because POINT_LOCATION returns before reading them.
     */
    public static void clearAllMarkersExceptCurLocation(MapView mapView) {
        if (mapView != null) {
            mapView.getMap().clear();
            if (LbsManager.getInstance().getLocationLatLng() != null) {
                addOverLayOnPoint(mapView, LbsManager.getInstance().getLocationLatLng(),
                        POINT_TYPE.POINT_LOCATION, -1, -1);
            }
        }
    }

    /**
     * judge if two points are equal
     */
    private static boolean isEqual(LatLng point, CarportPo carport) {
        // The carport's coordinates list is read as index 1 for latitude and index 0 for
        // longitude. Each axis must match exactly or lie within EPSILON, so 31.2300 and 31.2302
        // match but 31.2300 and 31.2305 do not.
        return (point.latitude == carport.obj.location.coordinates.get(1) || Math.abs(point.latitude - carport.obj.location.coordinates.get(1)) <= EPSILON) &&
                (point.longitude == carport.obj.location.coordinates.get(0) || Math.abs(point.longitude - carport.obj.location.coordinates.get(0)) <= EPSILON);
    }

    /**
     * Starts the route at the last fix from LbsManager and ends it at the given coordinate.
     */
    public static void navToAddress(final Context context, double latitude, double longitude) {
        try {
            BDLocation curLoc = LbsManager.getInstance().getLocation();
            LatLng point1 = new LatLng(curLoc.getLatitude(), curLoc.getLongitude());
            LatLng point2 = new LatLng(latitude, longitude);

            NaviPara para = new NaviPara();
            para.startPoint = point1;
            para.startName = "从这里出发";
            para.endPoint = point2;
            para.endName = "目的地";
            BaiduMapNavigation.openBaiduMapNavi(para, context);
        } catch (BaiduMapAppNotSupportNaviException e) {
            String message = "您尚未安装百度地图app或app版本过低，点击确认安装？";
            DialogUtil.createAlertDialog(context, "提示", message,
                    "取消",
                    null,
                    "确认",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            BaiduMapNavigation.getLatestBaiduMapApp(context);
                        }
                    })
                    .show();
            e.printStackTrace();
        }
    }
}
