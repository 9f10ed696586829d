/*
 * Callbacks UserManager sends when a login starts, succeeds or fails, and on logout.
 */
package com.landevex.business.owner.user;

public interface UserListener {

	public void onUserLogin(UserPo.UserInfo info);

	public void onUserLoginFailed(int errorCode, String errorDesc);

	public void onUserLoginInProgress();

	public void onUserLogout();

}
