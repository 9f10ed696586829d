/*
 * Holds the app's single login state. login hashes the password with MD5 and posts it, with the
 * phone number and the push device token, to the session endpoint. On a 200 response it saves the
 * credentials in preferences, stores the returned user and session id, and notifies listeners.
 * tryAutoLogin replays the saved credentials when the network is up and no login is done or
 * pending. logout clears memory and preferences, notifies listeners and sends a DELETE for the
 * session. Start, success and logout callbacks are posted to a Handler, while failure callbacks
 * run directly inside the task's onPostExecute.
 */
package com.landevex.business.owner.user;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.landevex.MyApplication;
import com.landevex.framework.data.DataTask;
import com.landevex.framework.data.IUIDataTask;
import com.landevex.support.manager.PreferenceManager;
import com.landevex.support.util.NetUtil;
import com.landevex.support.util.PhoneUtil;
import com.landevex.support.util.UrlConstants;
import com.umeng.message.UmengRegistrar;

import java.util.HashSet;
import java.util.Set;

public class UserManager implements IUIDataTask {

	public static final String PREFERENCE_USERNAME = "username";
	public static final String PREFERENCE_PASSWORD = "password";
	/**
	 * Created by getInstance on first use, replaced by init and set to null by fini; getInstance
	 * does no locking.
	 */
	public static UserManager instance;
	// 是否自动登录
	public boolean mIsAutoLogin = true;

	private Context mContext;
	private Set<UserListener> mUserListeners;
	/**
	 * Bound to the looper of the thread that first builds the manager, so that thread needs a
	 * looper; every posted listener callback runs there.
	 */
	private final Handler mHandler = new Handler();

	// 当前已登录用户的username
	private String mUsername;
	private String mPassword;
	private String mLastLoginUsername = mUsername;
	private String sessionID;

	private UserPo.UserInfo mUser;
	/**
	 * Set in onPreExecute and cleared on success, failure, close, clear and logout; tryAutoLogin
	 * checks it so it doesn't start a second request.
	 */
	private boolean mLoginInProgress;

	private UserManager(Context context) {
		this.mContext = context;
		mUserListeners = new HashSet<UserListener>();
	}

	public static UserManager getInstance() {
		if (instance == null) {
			instance = new UserManager(MyApplication.context);
		}
		return instance;
	}

	public static void init() {
		instance = new UserManager(MyApplication.context);
	}

	/**
	 * Needs an existing instance, so call it after init or getInstance, and only once per
	 * instance.
	 */
	public static void fini() {
		instance.close();
		instance = null;
	}

	public void close() {
		mLoginInProgress = false;
		if (mUser != null) {
			mUser = null;
		}
		// The listeners are copied, because the set is cleared before the posted runnable runs.
		final Set<UserListener> listeners = new HashSet<UserListener>(mUserListeners);
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				for (UserListener listener : listeners) {
					listener.onUserLogout();
				}
			}
		});
		mUserListeners.clear();
	}

	/**
	 * Use when reset data.
	 */
	public void clear() {
		mLoginInProgress = false;
		if (mUser != null) {
			mUser = null;
		}
	}

	public void login(String username, String password, boolean isAutoLogin) {
		// The user is cleared first, so isLogin reports false while the request runs.
		mUser = null;
		mUsername = username;
		// A null password keeps the previously stored hash, so a re-login can pass null and reuse
		// it.
		if (password != null) {
			mPassword = PhoneUtil.getMD5Str(password);
		}
		mIsAutoLogin = isAutoLogin;
		assert mUsername != null;
		assert mPassword != null;
		login();
	}

	/**
	 * Sends whatever mUsername and mPassword currently hold, so callers set them first:
	 * login(String, String, boolean) takes them from its arguments, and tryAutoLogin reads them
	 * from preferences.
	 */
	private void login() {
		new DataTask(new DataTask.DataTaskListener() {
			@Override
			public void onPreExecute(DataTask dataTask) {
				mLoginInProgress = true;
				dataTask.setMethodPost(true);
				dataTask.setUrl(UrlConstants.getRequestUrl("/session"));
				dataTask.addParam("phoneNumber", mUsername);
				dataTask.addParam("password", mPassword);
				dataTask.addParam("deviceToken",
						UmengRegistrar.getRegistrationId(mContext));

			}

			@Override
			public void onPostExecute(int responseCode, String json,
					DataTask dataTask) {
				// Parsed before the status check, so a failed response can still supply errorCode
				// and message.
				UserPo po = dataTask.loadFromJson(UserPo.class);
				if (responseCode == 200) {
					mLoginInProgress = false;
					PreferenceManager.setString(PREFERENCE_USERNAME, mUsername);
					// The saved value is the MD5 hash, and tryAutoLogin sends it as stored without
					// hashing it again.
					PreferenceManager.setString(PREFERENCE_PASSWORD, mPassword);
					setmUser(po.user);
					setSessionID(po.sessionID);
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							// Iterates the live set when the runnable runs, so a listener
							// registered before then is notified too.
							for (UserListener listener : mUserListeners) {
								listener.onUserLogin(mUser);
							}
						}
					});

				} else {
					if (po != null) {
						onUserLoginFailed(po.errorCode, po.message);
					} else {
						// Used when the response body yields no UserPo.
						onUserLoginFailed(-1, "");
					}

				}
			}
		}).execute();
		// Posted after the task is started; the listeners hear about the attempt on the handler's
		// thread.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				for (UserListener listener : mUserListeners) {
					listener.onUserLoginInProgress();
				}
			}
		});
	}

	public void logout() {
		if (mUser != null) {
			mUser = null;
		}
		// Drops every pending posted callback, such as an undelivered login success, before the
		// logout callback is posted.
		mHandler.removeCallbacksAndMessages(null);
		mLoginInProgress = false;
		if (mPassword != null) {
			mPassword = null;
		}

		// With the saved credentials removed, tryAutoLogin finds empty values and does not log in
		// again.
		PreferenceManager.remove(PREFERENCE_USERNAME);
		PreferenceManager.remove(PREFERENCE_PASSWORD);

		mHandler.post(new Runnable() {

			@Override
			public void run() {
				for (UserListener l : mUserListeners) {
					l.onUserLogout();
				}

			}
		});

		// The DELETE request is started without waiting for it, and its response is ignored.
		new DataTask(new DataTask.DataTaskListener() {
			@Override
			public void onPreExecute(DataTask dataTask) {
				dataTask.setRequestMethod("DELETE");
				dataTask.setUrl(UrlConstants.getRequestUrl("/session"));
			}

			@Override
			public void onPostExecute(int responseCode, String json,
					DataTask dataTask) {

			}
		}).execute();
		sessionID = null;
	}
	
	
	
	public UserPo.UserInfo getmUser() {
		return mUser;
	}

	public void setmUser(UserPo.UserInfo mUser) {
		this.mUser = mUser;
	}

	private void onUserLoginFailed(final int errorCode, final String errorDesc) {
		mLoginInProgress = false;
		// Not posted like the other callbacks, so listeners run on whatever thread calls
		// onPostExecute.
		for (UserListener listener : mUserListeners) {
			listener.onUserLoginFailed(errorCode, errorDesc);
		}
	}

	public void tryAutoLogin() {
		if (NetUtil.isNetworkConnected()) {
			// A missing entry reads as empty and fails the isEmpty checks below, so nothing is
			// sent.
			mUsername = PreferenceManager.getString(PREFERENCE_USERNAME, "");
			mPassword = PreferenceManager.getString(PREFERENCE_PASSWORD, "");
			if ((!TextUtils.isEmpty(mUsername)
					&& !TextUtils.isEmpty(mPassword) && !isLogin() && !isLoginInProgress())) {
				login();
			}
		}
	}

	public boolean isLogin() {
		return mUser != null;
	}

	public boolean isLoginInProgress() {
		return mLoginInProgress;
	}

	/**
	 * Registering the same listener twice leaves a single entry, so it is notified once.
	 */
	public void registerUserListener(UserListener l) {
		if (!mUserListeners.contains(l)) {
			mUserListeners.add(l);
		}

	}

	public void unregisterUserListener(UserListener l) {
		mUserListeners.remove(l);
	}

	@Override
	public DataTask newDataTask(DataTask.DataTaskListener dataTaskListener) {
		return null;
	}

	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}
}
