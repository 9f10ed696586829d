/*
 * Shows a welcome screen for about two seconds, then starts the main screen and finishes itself.
 * Meanwhile it starts a location request whose result is logged and, on Wi-Fi, triggers an offline
 * map update.
 */
package com.landevex;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.landevex.business.map.LbsManager;
import com.landevex.framework.BaseActivity;
import com.landevex.framework.logging.Logger;
import com.landevex.support.util.NetUtil;

public class WelcomeActivity extends BaseActivity
{

    private Logger Log = Logger.getLogger(WelcomeActivity.class);

    @Override
    protected void onCreate(Bundle savedInstanceState)

    {
        this.setForbidFinishActivityGesture(true);
        super.onCreate(savedInstanceState, R.layout.welcome);
    }

    @Override
    public void initViewProperty()
    {
        // The 2000 ms wait runs on a background thread so the UI thread is not blocked; an
        // interrupt only logs the stack trace and moves on to navigation at once.
        new Thread(new Runnable() {

            @Override
            public void run()
            {
                try
                {
                    Thread.currentThread().sleep(2000);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }

                // Starting the main screen and finishing run back on the UI thread.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run()
                    {
                        startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                        WelcomeActivity.this.finish();
                    }
                });
            }
        }).start();

        // 定位,下载离线地图
        spareTime();
    }

    /**
     * Runs the location request alongside the welcome delay; nothing ties it to the timer.
     */
    private void spareTime()
    {
        LbsManager.getInstance().startLocate(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location)
            {

                Log.e("landevex", "定位结果：" + location.getLocType() + "," + location.getCity() + "," + location.getAddrStr()
                        + "," + location.getLatitude() + "," + location.getLongitude());
                // The offline map update runs only on Wi-Fi, once per location result delivered.
                if (NetUtil.isWifiNetWork(WelcomeActivity.this))
                {
                    LbsManager.getInstance().updateOfflineMap();
                }
            }
        });
    }

    @Override
    public void initData()
    {

    }
}
