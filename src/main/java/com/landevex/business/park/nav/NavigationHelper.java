/*
 * Lets the user pick an installed map app and sends a parking lot or a given point to it for
 * display or navigation. showNaviAlertView lists the apps that handle geo URIs. On a pick it
 * either builds a direction intent for MAP_BAIDU or calls transform, which gets GCJ-02 coordinates
 * from the record, from the server or by a local BD-09 conversion before goToMap starts the exact
 * activity. showNavAlertView instead lists NavPo entries, such as those found by loadInstallMaps,
 * whose InstallMapTask checks a resource list of package names off the main thread and reports
 * through OnLoadCallback. navToAddress hands a start and end point to the Baidu map SDK's
 * navigation call.
 */
package com.landevex.business.park.nav;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviPara;
import com.landevex.MyApplication;
import com.landevex.R;
import com.landevex.business.map.LbsManager;
import com.landevex.business.po.ParkingPo;
import com.landevex.framework.data.DataTask;
import com.landevex.support.util.DialogUtil;
import com.landevex.support.util.PhoneUtil;
import com.landevex.support.util.ToastUtil;
import com.landevex.support.util.UrlConstants;
import com.landevex.support.widget.CommonDialog;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * The annotation lets lint accept executeOnExecutor and THREAD_POOL_EXECUTOR, which exist only
 * from Honeycomb on; the SDK check in loadInstallMaps keeps older devices off that path.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class NavigationHelper {

    /**
     * These package names are compared with ResolveInfo and NavPo package names to choose how each
     * app is launched; MAP_GOOGLE is used only to drop that app from the geo chooser.
     */
    public static final String MAP_CLD = "cld.navi.mainframe";
    public static final String MAP_TENCENT = "com.tencent.map";
    public static final String MAP_SOUGOU = "com.sogou.map.android.maps";
    public static final String MAP_BAIDU = "com.baidu.BaiduMap";
    public static final String MAP_GAODE = "com.autonavi.minimap";
    public static final String MAP_GOOGLE = "com.google.android.apps.maps";

    /**
     * Created lazily by getInstance and never cleared, so the same helper lives for the rest of
     * the process.
     */
    private static NavigationHelper instance;

    /**
     * This field is static but is set only by the constructor. InstallMapTask reads it, so
     * getInstance must have run before it is used.
     */
    private static Context context;

    /**
     * Every loadInstallMaps call overwrites this, and the task reads it only at start and finish,
     * so a second call made before the first task ends makes both tasks report to the newer
     * callback.
     */
    private OnLoadCallback mOnLoadCallback;

    /**
     * Each construction overwrites the static context with the application context, so the task
     * never holds on to an activity.
     */
    public NavigationHelper() {
        context = MyApplication.context;
    }

    /**
     * The first call creates the helper, which also fills the static context; later calls return
     * that same object.
     */
    public static NavigationHelper getInstance() {
        if (instance == null) {
            instance = new NavigationHelper();
        }
        return instance;
    }

    /**
     * 地图调用
     *
     * @param parkingInfo
     */
    public static void showNaviAlertView(final Context context, final ParkingPo parkingInfo) {
        // Coordinates are stored longitude first, so index 1 is the latitude: [121.5, 31.2] gives
        // geo:31.2,121.5. The URI only serves to ask the package manager which activities handle
        // geo points.
        Uri mUri = Uri.parse("geo:" + parkingInfo.location.coordinates.get(1) + ","
                + parkingInfo.location.coordinates.get(0));
        Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, 0);
        // A null or empty result means no app can show a point, so only a toast appears and no
        // dialog opens.
        if (resInfo == null || resInfo.size() == 0) {
            ToastUtil.showToast(context, "您还没有安装地图导航软件， 请安装后重试");
        } else {
            List<ResolveInfo> resolves = new ArrayList<ResolveInfo>();
            for (ResolveInfo info : resInfo) {
                // Entries for MAP_GOOGLE are skipped; if that app was the only handler, the dialog
                // still opens with an empty list.
                if (info.activityInfo.packageName.equals(MAP_GOOGLE))
                    continue;
                resolves.add(info);
            }

            ListView mListView = new ListView(context);
            // The adapter keeps the order of resolves, so the click position below maps straight
            // back to one ResolveInfo.
            final MapListAdapter mapAdapter = new MapListAdapter(context);
            mapAdapter.setData(resolves);
            mListView.setAdapter(mapAdapter);
            final CommonDialog navDialog = DialogUtil.createCustomViewDialog(context, "导航选择", null, null,
                    "取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }, mListView);
            navDialog.show();
            // The listener is attached after show(); it captures navDialog so that every pick
            // closes the chooser.
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ResolveInfo resolveInfo = mapAdapter.getItem(position);
                    // Every app other than MAP_BAIDU goes through transform, which may convert
                    // coordinates and then targets that exact activity.
                    if (!resolveInfo.activityInfo.packageName.equals(MAP_BAIDU)) {
                        NavigationHelper.transform(context, resolveInfo, parkingInfo);
                    } else {
                        try {
                            // The current fix from LbsManager becomes the route origin; the
                            // destination uses the unconverted stored coordinates, latitude first.
                            BDLocation curLoc = LbsManager.getInstance().getLocation();
                            // 百度地图 intent 协议: 起点为当前位置, 终点为停车场坐标

                            StringBuffer sb = new StringBuffer();
                            sb.append("intent://map/direction?");
                            sb.append("origin=latlng:").append(curLoc.getLatitude()).append(",")
                                    .append(curLoc.getLongitude());
                            sb.append("|name=").append("当前位置");
                            sb.append("&destination=");
                            sb.append(parkingInfo.location.coordinates.get(1));
                            sb.append(",");
                            sb.append(parkingInfo.location.coordinates.get(0));
                            sb.append("&mode=driving|");
                            sb.append(MAP_BAIDU).append("##Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                            // Intent.getIntent parses the whole string into an intent; if parsing
                            // throws, the trace is printed and the dialog below still closes
                            // without any app starting.
                            Intent intent = Intent.getIntent(sb.toString());
                            context.startActivity(intent);
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs after either branch, even after an exception, and before any server
                    // request from transform has finished.
                    navDialog.dismiss();
                }
            });
        }
    }

    /**
     * Uses location_gcj02 directly when it holds exactly two values, index 0 longitude and index 1
     * latitude, and calls goToMap at once. Otherwise it asks the server for a converted point and,
     * if that fails, converts location from BD-09 to GCJ-02 locally; in that case goToMap runs
     * from onPostExecute.
     */
    public static void transform(Context context, ResolveInfo resolveInfo, ParkingPo parkingInfo) {
        // Created up front but shown and dismissed only in the server branch.
        final ProgressDialog mProgressDialog = DialogUtil
                .createProgressDialog(context, null, "正在加载...", null);

        // A missing location_gcj02 or a list of any other size leads to the request; the size
        // check guards the two get calls.
        if (parkingInfo.location_gcj02 != null && parkingInfo.location_gcj02.coordinates.size() == 2) {
            goToMap(context, parkingInfo.location_gcj02.coordinates.get(0), parkingInfo.location_gcj02.coordinates
                    .get(1), parkingInfo.address, resolveInfo);
        } else {
            // 先去后台转换坐标
            DataTask dataTask = new DataTask(new DataTask.DataTaskListener() {

                @Override
                public void onPreExecute(DataTask dataTask) {
                    mProgressDialog.show();
                    // The path takes longitude then latitude: coordinates [121.5, 31.2] give
                    // transCoord/121.5/31.2 on the request base URL.
                    dataTask.setUrl(String.format(
                            UrlConstants.getRequestUrl("/tools/transCoord/%s/%s"), parkingInfo.location.coordinates
                                    .get(0), parkingInfo.location.coordinates.get(1)));

                }

                @Override
                public void onPostExecute(int responseCode, String json, DataTask dataTask) {
                    mProgressDialog.dismiss();
                    // These start as the unconverted values and are overwritten by whichever
                    // branch below runs.
                    double transLng = parkingInfo.location.coordinates.get(0);
                    double transLat = parkingInfo.location.coordinates.get(1);
                    // Any code other than 200 takes the local path, so a failed request still
                    // reaches goToMap.
                    if (responseCode == 200) {
                        LanLngPo lanlng = dataTask.loadFromJson(LanLngPo.class);
                        transLat = lanlng.latitude;
                        transLng = lanlng.longitude;
                    } else {
                        // 后台转换失败时在本地将 BD09 转为 GCJ02
                        LocationConverter.LatLng bd09Latlng = new LocationConverter.LatLng(transLat, transLng);
                        LocationConverter.LatLng transLatlng = LocationConverter.bd09ToGcj02(bd09Latlng);
                        transLat = transLatlng.getLatitude();
                        transLng = transLatlng.getLongitude();
                    }
                    // Arguments go longitude first, then latitude, to match goToMap's signature.
                    goToMap(context, transLng, transLat, parkingInfo.address, resolveInfo);
                }
            });
            dataTask.execute();
        }
    }

    /**
     * 去调用第三方进行地图导航
     *
     * @param context
     * @param transLng
     * @param transLat
     * @param address
     * @param resolveInfo
     */
    public static void goToMap(Context context, double transLng, double transLat, String address,
                               ResolveInfo resolveInfo) {

        // A geo:0,0?q=lat,lng(label) URI asks the app to drop a labelled pin at the point rather
        // than centre on the origin. The label is encoded, so an address holding '&' or '#' stays
        // whole.
        Uri mUri = Uri.parse("geo:0,0?q=" + transLat + "," + transLng + "(" + Uri.encode(address) + ")");

        // MAP_CLD gets only the bare point without query or label. For latitude 31.2, longitude
        // 121.5 and address "Gate A", other apps get geo:0,0?q=31.2,121.5(Gate%20A) and this one
        // gets geo:31.2,121.5.
        if (resolveInfo.activityInfo.packageName.equals(MAP_CLD)) {
            mUri = Uri.parse("geo:" + transLat + "," + transLng);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
        intent.addFlags(0);
        // setClassName aims the intent at the activity the user picked, so no second chooser
        // appears.
        intent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
        context.startActivity(intent);
    }

    /**
     * The destination comes from the parameters and the origin from LbsManager at click time. Only
     * the four package names handled below start anything; any other listed entry does nothing
     * when tapped.
     */
    public static void showNavAlertView(final Context context, final double latitude, final double longitude,
                                        final String address, final List<NavPo> apps) {
        // 获取当前安装地图应用列表
        String[] installMaps = new String[apps.size()];
        // installMaps is filled in the order of apps, so a click position indexes apps directly.
        for (int i = 0; i < apps.size(); i++) {
            installMaps[i] = apps.get(i).getPackageDesc();
        }

        ListView mListView = new ListView(context);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.select_dialog_singlechoice,
                installMaps);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The current address and position are read again on each click, so the route
                // starts from the latest fix.
                String packageName = apps.get(position).packageName;
                String curAddress = LbsManager.getInstance().getLocation().getAddrStr();
                double curLat = LbsManager.getInstance().getLocationLatLng().latitude;
                double curLng = LbsManager.getInstance().getLocationLatLng().longitude;

                try {

                    if (packageName.equals(MAP_BAIDU)) {

                        // 去往百度地图

                        StringBuffer sb = new StringBuffer();
                        sb.append("intent://map/direction?");
                        sb.append("origin=latlng:").append(curLat).append(",").append(curLng);
                        sb.append("|name=").append("当前位置");
                        // For MAP_BAIDU the destination is only the encoded address text; latitude
                        // and longitude are not passed.
                        sb.append("&destination=").append(Uri.encode(address));
                        sb.append("&mode=driving|");
                        sb.append(packageName).append("##Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                        Intent intent = Intent.getIntent(sb.toString());
                        context.startActivity(intent);

                    } else if (packageName.equals(MAP_GAODE)) {
                        // 去高德地图

                        StringBuffer sb = new StringBuffer();
                        // The point goes as lat and lon, with the encoded address as the pin name;
                        // sourceApplication is the map package name itself.
                        sb.append("androidamap://viewMap?");
                        sb.append("sourceApplication=").append(packageName);
                        sb.append("&poiname=").append(Uri.encode(address));
                        sb.append("&lat=").append(latitude);
                        sb.append("&lon=").append(longitude);
                        sb.append("&dev=").append("1");
                        Intent intent = Intent.getIntent(sb.toString());
                        context.startActivity(intent);
                    } else if (packageName.equals(MAP_TENCENT)) {
                        // 去腾讯地图

                        StringBuffer sb = new StringBuffer();
                        // Both ends carry a name and a coordinate pair, latitude first: the
                        // current position as from and the target as to.
                        sb.append("http://apis.map.qq.com/uri/v1/routeplan?");
                        sb.append("type=drive");
                        sb.append("&from=").append(Uri.encode(curAddress))
                                .append("&fromcoord=").append(curLat).append(",").append(curLng);
                        sb.append("&to=").append(Uri.encode(address))
                                .append("&tocoord=").append(latitude).append(",").append(longitude);
                        sb.append("&policy=1&referer=tengxun");

                        Intent intent = Intent.getIntent(sb.toString());
                        context.startActivity(intent);

                    } else if (packageName.equals(MAP_SOUGOU)) {
                        // 去搜狗地图
                        Uri mUri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + Uri.encode(address));
                        // No class name is set here, unlike goToMap, so any app that handles geo
                        // URIs may take this intent.
                        Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
                        context.startActivity(intent);
                    }
                } catch (URISyntaxException e) {
                    // A string that Intent.getIntent cannot parse is only logged, and no app
                    // starts.
                    e.printStackTrace();
                }
            }
        });

        CommonDialog navDialog = DialogUtil.createCustomViewDialog(context, "导航选择", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {

            }
        }, null, null, mListView);
        navDialog.show();
    }

    /**
     * 启动百度地图导航(Native). The context is the caller's activity, which can hold the dialog
     * shown when the map app is missing.
     */
    public static void navToAddress(Context context, double latitude, double longitude) {
        // 构建 导航参数
        try {
            // The start point is the last fix from LbsManager, so a location must already be
            // available before this call.
            BDLocation curLoc = LbsManager.getInstance().getLocation();
            LatLng currentPos = new LatLng(curLoc.getLatitude(), curLoc.getLongitude());
            LatLng goalPos = new LatLng(latitude, longitude);
            // NaviPara carries both points and their display names; openBaiduMapNavi throws the
            // exception caught below when the map app cannot take the request.
            NaviPara para = new NaviPara();
            para.startPoint = currentPos;
            para.startName = "从这里出发";
            para.endPoint = goalPos;
            para.endName = "目的地";
            // 调起百度地图客户端
            BaiduMapNavigation.openBaiduMapNavi(para, context);
        } catch (BaiduMapAppNotSupportNaviException e) {
            final String message = "您尚未安装百度地图app或app版本过低，点击确认安装？";
            // Confirm closes the alert and asks the SDK for the latest map app; cancel has no
            // listener.
            DialogUtil.createAlertDialog(context, "提示", message,
                    "取消",
                    null,
                    "确认",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // 安装百度地图
                            BaiduMapNavigation.getLatestBaiduMapApp(context);
                        }
                    }
            ).show();
            e.printStackTrace();
        }
    }

    /**
     * Below Honeycomb execute() is used; from Honeycomb on, the thread pool lets the scan run
     * beside other AsyncTasks instead of queueing behind them on the serial default executor.
     */
    public void loadInstallMaps(OnLoadCallback callBack) {
        mOnLoadCallback = callBack;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            new InstallMapTask().execute();
        } else {
            new InstallMapTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * An inner class so that it can read mOnLoadCallback; onPreExecute and onPostExecute run on
     * the main thread and doInBackground runs off it.
     */
    private class InstallMapTask extends AsyncTask<Void, Void, List<NavPo>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (mOnLoadCallback != null) {
                mOnLoadCallback.onLoadStart();
            }
        }

        @Override
        protected List<NavPo> doInBackground(Void... params) {
            // The two arrays are paired by index, with name i going with description i, so they
            // must share an order, and the descriptions must be at least as many as the names.
            String[] packageNames = context.getResources().getStringArray(R.array.install_map_app_names);
            String[] packageDescs = context.getResources().getStringArray(R.array.install_map_apps);
            List<NavPo> installedApps = new ArrayList<NavPo>();
            for (int i = 0; i < packageNames.length; i++) {
                String packageName = packageNames[i];
                String packageDesc = packageDescs[i];
                // Only installed packages are kept, in resource order; an empty list is still
                // handed to the callback.
                if (PhoneUtil.isInstall(context, packageName)) {
                    NavPo item = new NavPo();
                    item.setPackageName(packageName);
                    item.setPackageDesc(packageDesc);
                    installedApps.add(item);
                }
            }
            return installedApps;
        }

        @Override
        protected void onPostExecute(List<NavPo> result) {
            if (mOnLoadCallback != null) {
                mOnLoadCallback.onLoadCompleted(result);
            }
        }
    }

    /**
     * onLoadStart fires before the scan and onLoadCompleted afterwards with the installed apps,
     * both on the main thread.
     */
    public interface OnLoadCallback {
        public void onLoadStart();

        public void onLoadCompleted(List<NavPo> result);
    }
}
