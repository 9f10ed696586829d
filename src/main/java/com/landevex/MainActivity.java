/*
 * Runs the app's main screen: a navigation drawer wrapped around the activity's content, switching
 * the content fragment among a map, a rent list, a rent-out list and an account page.
 * initViewProperty inflates the drawer and splices it into the window's decor view, and naviSelect
 * keeps one drawer entry marked selected. Login state arrives through the UserListener callbacks,
 * which toggle the phone label, the login buttons and the logout entry. The rent, rent-out and
 * balance entries open the login screen instead while no user is logged in. Intent extras pick a
 * start page, and event-bus strings pick a page that opens on the next resume.
 */
package com.landevex;

import android.app.Fragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landevex.business.about.AboutFragment;
import com.landevex.business.about.FeedbackActivity;
import com.landevex.business.accounts.AccountFragment;
import com.landevex.business.login.LoginFragment;
import com.landevex.business.login.RegisterFragment;
import com.landevex.business.map.MapFragment;
import com.landevex.business.order.RentParkingListFragment;
import com.landevex.business.owner.user.UserListener;
import com.landevex.business.owner.user.UserManager;
import com.landevex.business.owner.user.UserPo;
import com.landevex.business.releasecarport.ReleaseCarportActivity;
import com.landevex.business.rentout.MyRentOutListFragment;
import com.landevex.business.requestcarport.RequestCarportActivity;
import com.landevex.framework.BaseActivity;
import com.landevex.framework.BaseFragment;
import com.landevex.framework.SharedFragmentActivity;
import com.landevex.framework.event.EventBus;
import com.landevex.support.util.ViewUtil;
import com.umeng.fb.FeedbackAgent;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;

public class MainActivity extends BaseActivity implements UserListener
{
    /**
     * Holds the login and register buttons; it is hidden while a login is in progress and shown
     * again on logout.
     */
    private LinearLayout loginLayout;

    private Button login;
    private Button register;

    private TextView phoneNumber;
    private TextView home;
    private TextView rent;
    private TextView rentout;
    private TextView balance;
    private TextView feedback;
    private TextView about;
    private TextView logout;

    /**
     * Intent extra key read by gotoSpecifiedPage; its value is compared against the three
     * SPECIFIED_PAGE_* constants, and any other value, or no value, opens the map.
     */
    public static final String SPECIFIED_PAGE_KEY = "specified_page_key";
    public static final String SPECIFIED_PAGE_RENT = "specified_page_rent";
    public static final String SPECIFIED_PAGE_RENTOUT = "specified_page_rentout";
    public static final String SPECIFIED_PAGE_BALANCE = "specified_page_balance";
    /**
     * Request code handled in onActivityResult, where an OK result opens the request-carport
     * screen.
     */
    public static final int REQUEST_RENT_UI_TO_LOGIN = 2;

    protected DrawerLayout mDrawerLayout;
    protected View drawer;

    /**
     * The drawer entry currently shown as selected; it is null until the first naviSelect call.
     */
    private View rememberSelect = null;

    /**
     * Marks the given entry selected and unselects the previous one only when it differs, so
     * selecting the same entry twice leaves it selected. On every call it also resets the up
     * button to the drawer icon with its open/close toggle.
     */
    private void naviSelect(View select)
    {
        select.setSelected(true);
        if (rememberSelect != null && rememberSelect != select)
        {
            rememberSelect.setSelected(false);
        }
        rememberSelect = select;
        // 左上角按钮恢复为侧边栏图标及其点击监听
        setUpImage(R.drawable.ic_drawer);
        setupUpClickListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState, R.layout.activity_main);

        PushAgent.getInstance(this).enable();
        // 友盟更新检测
        UmengUpdateAgent.setUpdateCheckConfig(false);
        UmengUpdateAgent.update(this);
        UmengUpdateAgent.setUpdateOnlyWifi(false);

        this.setForbidFinishActivityGesture(true);

        // Registering before tryAutoLogin lets the callbacks of that auto-login attempt (in
        // progress, success, failure) reach this activity.
        UserManager.getInstance().registerUserListener(this);
        UserManager.getInstance().tryAutoLogin();

        gotoSpecifiedPage(getIntent());

        setupDrawer(savedInstanceState);

        // 展开侧边栏
        mDrawerLayout.openDrawer(drawer);

        // 延迟关闭侧边栏
        mDrawerLayout.postDelayed(new Runnable() {
            // Fires 1500 ms after the drawer was opened above, so the drawer shows briefly on
            // launch and then slides shut.
            public void run()
            {
                mDrawerLayout.closeDrawer(drawer);

            }

        }, 1500);

        // Subscribes onEvent to event-bus strings; the subscription is dropped in onDestroy.
        EventBus.register(this);

    }

    /**
     * Routes an intent to a page without checking login, unlike the drawer clicks. Example: extras
     * holding SPECIFIED_PAGE_KEY = SPECIFIED_PAGE_RENTOUT show the rent-out list and select the
     * rentout entry. A null intent, no extras or an unknown value falls through to the map with
     * home selected.
     */
    private void gotoSpecifiedPage(Intent intent)
    {
        // 检查欲进入的页面是哪一个
        if (intent != null)
        {
            Bundle bundle = intent.getExtras();
            if (bundle != null)
            {
                // A missing key gives null here, which is harmless because equals is called on the
                // constants.
                String pagetogo = bundle.getString(SPECIFIED_PAGE_KEY);
                if (SPECIFIED_PAGE_RENT.equals(pagetogo))
                {
                    naviSelect(rent);
                    setContentFragment(RentParkingListFragment.class);
                    return;
                }
                else if (SPECIFIED_PAGE_RENTOUT.equals(pagetogo))
                {
                    setContentFragment(MyRentOutListFragment.class);
                    naviSelect(rentout);
                    return;
                }
                else if (SPECIFIED_PAGE_BALANCE.equals(pagetogo))
                {
                    setContentFragment(AccountFragment.class);
                    naviSelect(balance);
                    return;
                }
            }
        }
        naviSelect(home);
        setContentFragment(MapFragment.class);
    }

    /**
     * Lets a running instance switch pages when it receives a new intent, using the same routing
     * as at creation.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // 检查欲进入的页面是哪一个
        gotoSpecifiedPage(intent);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Unregisters the subscription and the user listener made in onCreate, so a destroyed
        // activity receives no more events or login callbacks.
        EventBus.unregister(this);
        UserManager.getInstance().unregisterUserListener(this);
    }

    @Override
    public void initViewProperty()
    {
        // Whenever the content fragment changes, rebinds the floating action button: the rent list
        // gets the request-carport action and every other fragment gets the release-carport
        // action, both with the same image.
        this.setOnContentFragmentChangedListener(new OnContentFragmentChangedListener() {

            @Override
            public void onContentFragmentChanged(String newFragmentClassName)
            {
                // Compares exact class names, so a subclass of RentParkingListFragment would take
                // the release-carport branch.
                if (newFragmentClassName.equals(RentParkingListFragment.class.getName()))
                {
                    setActionButtonText(R.string.request_carport);
                    setActionButtonImage(R.drawable.release_parking);
                    setOnActionButtonClick(new View.OnClickListener() {

                        @Override
                        public void onClick(View v)
                        {
                            RequestCarportActivity.requestCarport(MainActivity.this);
                        }
                    });
                }
                else
                {
                    setActionButtonText(R.string.release_carport);
                    setActionButtonImage(R.drawable.release_parking);
                    setOnActionButtonClick(new View.OnClickListener() {

                        @Override
                        public void onClick(View v)
                        {
                            ReleaseCarportActivity.releaseCarport(MainActivity.this);

                        }
                    });
                }

            }
        });

        setUpImage(R.drawable.ic_drawer);
        setupUpClickListener();

        LayoutInflater inflater = (LayoutInflater) getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, because the drawer becomes the decor view's child just below.
        mDrawerLayout = (DrawerLayout) inflater.inflate(R.layout.drawer_main, null);
        drawer = mDrawerLayout.findViewById(R.id.drawer);

        // 取得状态栏高度，对drawer和container设置padding实现状态栏下端隐藏效果
        // container在大于等于api 版本19以上才需要设置padding
        final ViewGroup decor = (ViewGroup) getWindow().getDecorView();
        // Takes the decor view's first child, which holds the window's existing content, and
        // re-parents it into the drawer's container, so the drawer wraps the whole window.
        final View child = decor.getChildAt(0);
        // A view can have only one parent; adding the child to the container before removing it
        // from the decor would throw IllegalStateException.
        decor.removeView(child);
        FrameLayout container = (FrameLayout) mDrawerLayout.findViewById(R.id.container);
        container.addView(child);
        decor.addView(mDrawerLayout);

        int statusBarHeight = ViewUtil.getStatusBarHeight(this);

        mDrawerLayout.setPadding(0, statusBarHeight, 0, 0);
        drawer.setPadding(0, statusBarHeight, 0, 0);
        if (Build.VERSION.SDK_INT >= 19)
        {
            container.setPadding(0, statusBarHeight, 0, 0);
        }

        loginLayout = (LinearLayout) drawer.findViewById(R.id.loginLayout);
        login = (Button) drawer.findViewById(R.id.login);
        register = (Button) drawer.findViewById(R.id.register);
        phoneNumber = (TextView) drawer.findViewById(R.id.phoneNumber);
        home = (TextView) drawer.findViewById(R.id.home);
        rent = (TextView) drawer.findViewById(R.id.rent);
        rentout = (TextView) drawer.findViewById(R.id.rentout);
        balance = (TextView) drawer.findViewById(R.id.balance);
        feedback = (TextView) drawer.findViewById(R.id.feedback);
        about = (TextView) drawer.findViewById(R.id.about);
        logout = (TextView) drawer.findViewById(R.id.logout);

        // Logout stays hidden until onUserLogin shows it.
        logout.setVisibility(View.GONE);

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // LoginFragment opens in its own shared fragment activity; the rent, rent-out and
                // balance entries reach it through performClick on this button.
                SharedFragmentActivity.startFragmentActivity(MainActivity.this, LoginFragment.class, null);
            }
        });

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                SharedFragmentActivity.startFragmentActivity(MainActivity.this, RegisterFragment.class, null);
            }
        });

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                UserManager.getInstance().logout();
            }
        });

        home.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                setContentFragment(MapFragment.class);
                mDrawerLayout.closeDrawer(drawer);// 点击后侧边栏弹回去
                naviSelect(home);
            }
        });

        rent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                // Logged-out users get the login screen instead; the drawer stays open and the
                // selected entry does not change.
                if (UserManager.getInstance().isLogin() == false)
                {
                    login.performClick();
                }
                else
                {
                    setContentFragment(RentParkingListFragment.class);
                    mDrawerLayout.closeDrawer(drawer);
                    naviSelect(rent);
                }
            }
        });

        rentout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                if (UserManager.getInstance().isLogin() == false)
                {
                    login.performClick();
                }
                else
                {
                    setContentFragment(MyRentOutListFragment.class);
                    mDrawerLayout.closeDrawer(drawer);
                    naviSelect(rentout);
                }
            }
        });

        balance.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                if (UserManager.getInstance().isLogin() == false)
                {
                    login.performClick();
                }
                else
                {
                    setContentFragment(AccountFragment.class);
                    mDrawerLayout.closeDrawer(drawer);
                    naviSelect(balance);
                }
            }
        });

        // Created before the listeners and used once they are set, to sync feedback, enable
        // feedback push and disable audio feedback.
        FeedbackAgent agent = new FeedbackAgent(MainActivity.this);
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(MainActivity.this, FeedbackActivity.class);
                startActivity(intent);
            }
        });

        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                SharedFragmentActivity.startFragmentActivity(MainActivity.this, AboutFragment.class, null);
            }
        });

        // 友盟反馈代码
        agent.sync();
        // 启动推送服务
        agent.openFeedbackPush();
        // 关闭sdk自带的语音反馈功能
        agent.closeAudioFeedback();
    }

    /**
     * Makes the up button toggle the drawer: it opens when closed and closes when open.
     */
    public void setupUpClickListener()
    {
        setUpOnClick(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                if (!mDrawerLayout.isDrawerOpen(drawer))
                {
                    mDrawerLayout.openDrawer(drawer);
                }
                else
                {
                    mDrawerLayout.closeDrawer(drawer);
                }
            }
        });

    }

    /**
     * Replaces the content only when the fragment in content_frame is absent or of a different
     * class, so tapping the entry for the page already shown keeps the existing fragment and its
     * state. Example: with the map shown, tapping home leaves it untouched.
     */
    @Override
    protected void setContentFragment(Class<? extends BaseFragment> fragmentClass)
    {
        Fragment f = getFragmentManager().findFragmentById(R.id.content_frame);
        if (f == null || !f.getClass().getName().equals(fragmentClass.getName()))
        {
            super.setContentFragment(fragmentClass);
        }
    }

    @Override
    public void initData()
    {
    }

    /**
     * Only REQUEST_RENT_UI_TO_LOGIN is handled; any other request code, or a result other than
     * RESULT_OK, does nothing here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case REQUEST_RENT_UI_TO_LOGIN:
                if (resultCode == RESULT_OK)
                {
                    RequestCarportActivity.requestCarport(MainActivity.this);
                }
        }
    }

    /**
     * Hides the login buttons and shows the phone label as a progress message until a login
     * callback arrives.
     */
    @Override
    public void onUserLoginInProgress()
    {
        phoneNumber.setText("登录中...");
        phoneNumber.setVisibility(View.VISIBLE);
        loginLayout.setVisibility(View.GONE);

    }

    @Override
    public void onUserLogin(UserPo.UserInfo user)
    {
        // Concatenating an empty string turns phoneNumber into text whatever its type, so setText
        // never takes a number as a resource id.
        phoneNumber.setText(user.phoneNumber + "");
        logout.setVisibility(View.VISIBLE);

    }

    @Override
    public void onUserLoginFailed(int errorCode, String msg)
    {
        // The label becomes a retry prompt. Its click starts one more auto-login and removes
        // itself, so further taps do nothing until the next failure sets it again.
        phoneNumber.setText("登录失败，点击重试");
        phoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                UserManager.getInstance().tryAutoLogin();
                phoneNumber.setOnClickListener(null);
            }
        });

    }

    /**
     * Restores the logged-out drawer and returns to the map, since the other pages in the drawer
     * require login.
     */
    @Override
    public void onUserLogout()
    {
        phoneNumber.setVisibility(View.GONE);
        loginLayout.setVisibility(View.VISIBLE);
        logout.setVisibility(View.GONE);

        naviSelect(home);
        setContentFragment(MapFragment.class);
    }

    private void setupDrawer(Bundle savedInstanceState)
    {
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
    }

    /**
     * Back presses on the map at least this many milliseconds apart each show a toast; a second
     * press within it exits. touchTime starts at 0, so the first press always shows the toast.
     */
    private long waitTime = 2000;//两次按后退键的最小间隔
    private long touchTime = 0;

    /**
     * Back is handled in this order: close an open drawer, let backEventConsumed take it, return
     * to the map from any other page, and only on the map apply the double-press exit. Example: a
     * press at 10000 ms shows the toast since 10000 - 0 >= 2000; a press at 11500 ms exits since
     * 1500 < 2000; a press at 12500 ms instead would show the toast again.
     */
    @Override
    public void onBackPressed()
    {
        if (mDrawerLayout.isDrawerOpen(drawer))
        {
            mDrawerLayout.closeDrawer(drawer);
        }
        else
        {
            if (backEventConsumed())
            {
                return;
            }
            Fragment f = getFragmentManager().findFragmentById(R.id.content_frame);
            if (!(f instanceof MapFragment))
            {
                naviSelect(home);
                setContentFragment(MapFragment.class);
            }
            else
            {
                long currentTime = System.currentTimeMillis();
                if ((currentTime - touchTime) >= waitTime)
                {
                    showToast("再按一次后退键退出应用程序");
                    touchTime = currentTime;
                }
                else
                {
                    super.onBackPressed();
                    getApplication().onTerminate();
                }
            }
        }
    }
    
    
    /**
     * Drawer entry queued by onEvent, to be clicked on the next resume.
     */
    private TextView pageToGoTextView;
    
    /**
     * Clicks the queued entry after resume and clears it so the click happens once; it goes
     * through the same login check as a tap.
     */
    @Override
    protected void onPostResume()
    {
        super.onPostResume();
        if(pageToGoTextView != null)
        {
            pageToGoTextView.performClick();
            pageToGoTextView = null;
        }
    }
    
    /**
     * Only two strings are acted on: "release_parking_success" queues the rent-out entry and
     * "create_order_success" queues the rent entry. Any other event is ignored, and a later event
     * replaces an earlier one that was not yet used.
     */
    public void onEvent(String event)
    {
        // 发布车库完成后转到我的出租界面
        if ("release_parking_success".equals(event))
        {
            pageToGoTextView = rentout;
        }
        else if ("create_order_success".equals(event))
        {
            pageToGoTextView = rent;
        }
    }
    
    
    
}
