/*
 * Screen for posting a request to rent a parking space. Creation shows a MapFragment that hides
 * map controls and shows the nearby list. The action button hides the soft keyboard and then
 * submits. Submitting calls RequestHelper.submitCarportInfo behind a progress dialog. On success
 * it opens MainActivity on the rent page; on failure it shows a toast. Entry should go through
 * requestCarport, which sends users who are not logged in to the login screen instead.
 */
package com.landevex.business.requestcarport;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.landevex.MainActivity;
import com.landevex.MyApplication;
import com.landevex.R;
import com.landevex.business.login.LoginFragment;
import com.landevex.business.map.MapFragment;
import com.landevex.business.owner.user.UserManager;
import com.landevex.business.releasecarport.ReleaseCarportResultListener;
import com.landevex.framework.BaseActivity;
import com.landevex.framework.SharedFragmentActivity;
import com.landevex.support.util.DialogUtil;
import com.landevex.support.util.ToastUtil;

public class RequestCarportActivity extends BaseActivity{

	/**
	 * One dialog is created lazily and then reused for every submit; it is dismissed in onDestroy
	 * and in both result callbacks.
	 */
	private ProgressDialog mProgressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.release_carport_activity);
		// Turns off the finish-by-gesture behavior, which would otherwise compete with map
		// dragging.
		setForbidFinishActivityGesture(true);
	}
	
	@Override
	public void initViewProperty() {
		setTitle(R.string.release_request);
		setOnActionButtonClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 自动隐藏键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// Uses the decor view's root window token so the keyboard closes no matter which
				// field had focus.
				imm.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
				submit();
			}
		});
		setUpOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	
	@Override
	public void initData() {
		Bundle b = new Bundle();
		// The MapFragment reads these flags from the bundle: controls hidden, nearby list shown.
		b.putBoolean("map_bundle_key_show_control", false);
		b.putBoolean("map_bundle_key_show_nearby_list", true);
		setContentFragment(MapFragment.class, b);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true without inflating a menu keeps the custom action button text as the only
		// top-bar action.
		setActionButtonText(R.string.release_request); // 自定义顶部文字
		return true;
	}
	
	/**
	 * A null context does nothing.
	 */
	public static void requestCarport(Context ctx){
		if(ctx == null)
			return;
		
		// The activity starts only when promptLogin reports a logged-in user; otherwise the login
		// screen has already been launched.
		if(promptLogin(ctx))
			ctx.startActivity(new Intent(ctx, RequestCarportActivity.class));
	}
	
	/**
	 * @return 是否登录
	 */
	private static boolean promptLogin(Context ctx){
		// The login fragment is started for result with MainActivity.REQUEST_RENT_UI_TO_LOGIN, so
		// the caller's onActivityResult can react after login.
		if(!UserManager.getInstance().isLogin()){
			SharedFragmentActivity.startFragmentActivityForResult(ctx, 
					LoginFragment.class, MainActivity.REQUEST_RENT_UI_TO_LOGIN, null);
			return false;
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps a shown dialog from outliving the activity's window.
		dismissDialog();
	}

	private void submit() {
		// The text is passed as the dialog title, and the message is null.
		showDialog("正在发布求租信息...");
		RequestHelper.submitCarportInfo(new ReleaseCarportResultListener() {
			
			@Override
			public void releaseSuccess() {
				dismissDialog();
				ToastUtil.showToast(MyApplication.context, "发布求租信息成功");
				// The success path starts MainActivity with specified_page_key set to
				// specified_page_rent; this activity itself is not finished here.
				Intent intent = new Intent(RequestCarportActivity.this, MainActivity.class);
				intent.putExtra("specified_page_key", "specified_page_rent");
				startActivity(intent);
			}
			
			@Override
			public void releaseFailed() {
				dismissDialog();
				ToastUtil.showToast(MyApplication.context, "发布求租信息失败");
			}
		});
	}
	
	protected void showDialog(String message) {
		// Skips the dialog entirely once the activity is finishing.
		if (!isFinishing()) {
			showDialog(message, null);
		}
	}
	
	protected void showDialog(String title, String message) {
		// On the first call the dialog is built with DialogUtil. Later calls only update the title
		// and message of the same instance.
		if (mProgressDialog == null) {
			mProgressDialog = DialogUtil.createProgressDialog(this, title, message, null);
		}
		else {
			mProgressDialog.setTitle(title);
			mProgressDialog.setMessage(message);
		}
		// Checked again because the two-argument form can also be called directly.
		if (!isFinishing()) {
			mProgressDialog.show();
		}
	}
	
	protected void dismissDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

}
