/*
 * Hosts the multi-step flow for publishing or editing a parking spot, swapping fragments into
 * R.id.content_frame and starting with SetRentFragment in initData. The draft ParkingPo lives in
 * the static field of ReleaseHelper. editCarport stores the spot before launching, while a plain
 * launch clears the draft in onCreate. The action button forwards to the current
 * ReleaseStepFragment's collapseKeyboard and then nextStep. Back navigation first tries the
 * fragment back stack and finishes the activity only when nothing is left to pop. Both launch
 * helpers open the login screen instead when UserManager reports that no user is logged in.
 */
package com.landevex.business.releasecarport;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.landevex.R;
import com.landevex.business.login.LoginFragment;
import com.landevex.business.owner.user.UserManager;
import com.landevex.business.po.ParkingPo;
import com.landevex.framework.BaseActivity;
import com.landevex.framework.SharedFragmentActivity;
import com.landevex.support.util.DialogUtil;

/**
 * 车位发布Activity
 *
 */
public class ReleaseCarportActivity extends BaseActivity {
	
	/**
	 *  添加车位或编辑
	 */
	public static final String NEW_CARPORT_INFO_KEY = "new_CARPORT_INFO_KEY";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState, R.layout.release_carport_activity);
		// A missing extra defaults to true, so releaseCarport, which sets no extra, starts from a
		// cleared draft. editCarport passes false to keep the ParkingPo it stored.
		if(getIntent().getBooleanExtra(NEW_CARPORT_INFO_KEY, true)) {
			ReleaseHelper.setCarportInfoPo(null);
		}
	}

	@Override
	public void initViewProperty() {

		setTitle(R.string.release_carport);

		setOnActionButtonClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Fragment currFragment = getFragmentManager().findFragmentById(
						R.id.content_frame);
				// Only ReleaseStepFragment subclasses react, and any other fragment in the frame
				// ignores the button.
				if (currFragment instanceof ReleaseStepFragment) {
					((ReleaseStepFragment) currFragment).collapseKeyboard();
					((ReleaseStepFragment) currFragment).nextStep();
				}
			}
		});
		
		setUpOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 当前页面为设置租金页面时回退给出提示
				Fragment currFragment = getFragmentManager().findFragmentById(
						R.id.content_frame);
				// Comparing class names means only SetRentFragment itself, not a subclass, brings
				// up the discard confirmation.
				if (currFragment != null && currFragment.getClass().getName().equals(SetRentFragment.class.getName())) {
					DialogUtil.createAlertDialog(ReleaseCarportActivity.this, null, "是否放弃车位编辑?", "放弃", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Confirming runs the same onBackPressed path as the else branch, so
							// it may pop a fragment rather than finish the activity.
							ReleaseCarportActivity.this.onBackPressed();
							
						}
					}, "取消", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
				}
				else {
					ReleaseCarportActivity.this.onBackPressed();
				}
				
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	@Override
	public void initData() {
		setContentFragment(SetRentFragment.class);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		setActionButtonText(R.string.next_step);
		Fragment fragment = getFragmentManager().findFragmentById(R.id.content_frame);
		// On SetDateFragment the button is hidden after its text is set. popupFragment is where it
		// is shown again.
		if (fragment instanceof SetDateFragment) {
			hideActionButton();
		}
		return true;
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean consumed = true;
		
		switch (item.getItemId()) {
		case R.id.next_setp:
			
			break;
			
		default:
			consumed = super.onOptionsItemSelected(item);
			break;
		}
		
		return consumed;
	}
	
	/**
	 * 编辑车位
	 */
	public static void editCarport(Activity ctx, ParkingPo parkingPo) {
		// Nothing happens for a null Activity. If the user is not logged in, promptLogin opens
		// login and the draft is left unchanged.
		if (ctx != null && promptLogin(ctx)) {
			ReleaseHelper.setCarportInfoPo(parkingPo);
			Intent intent = new Intent(ctx, ReleaseCarportActivity.class);
			intent.putExtra(NEW_CARPORT_INFO_KEY, false);
			ctx.startActivityForResult(intent, 0);
		}
	}
	
	/**
	 * 添加车位
	 * @param ctx
	 */
	public static void releaseCarport(Context ctx) {
		if (ctx!= null && promptLogin(ctx)) {
			// No extra is added, so onCreate clears any previous draft.
			ctx.startActivity(new Intent(ctx, ReleaseCarportActivity.class));
		}
	}
	
	/**
	 * 检查是否已登录，如果没有登录，则导航到登录界面
	 * @param ctx
	 * @return
	 */
	private static boolean promptLogin(Context ctx) {
		// Returns true when logged in. Otherwise it starts the login fragment screen and returns
		// false, so callers do not open this activity.
		boolean loggedIn = true;
		// 没有登录 
		if (!UserManager.getInstance().isLogin()) {
			SharedFragmentActivity.startFragmentActivity(ctx, LoginFragment.class, null);
			loggedIn = false;
		}
		return loggedIn;
	}

	@Override
	protected void onDestroy() {
		setResult(Activity.RESULT_CANCELED);
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		// backEventConsumed is asked first, then popupFragment tries to pop a step, and the
		// activity finishes only when both return false.
		if ( !backEventConsumed() && !popupFragment()) {
			finish();
		}
	}
	
	/**
	 * Returns false only when the back stack is empty. If the top entry is named after
	 * SetLocationFragment, just that entry is popped at once and the title becomes the location
	 * title. Otherwise every entry up to and including SetRentFragment's is popped asynchronously,
	 * returning to the first step. Both branches reset the action button to next-step and show it.
	 */
	private boolean popupFragment() {
		
		boolean consumed = true;
		
		FragmentManager fm = getFragmentManager();
		int count = fm.getBackStackEntryCount();
		if ( count > 0 ) {
			if ( SetLocationFragment.class.getName().equals(fm.getBackStackEntryAt(count - 1).getName()) ) {
	        	fm.popBackStackImmediate(); 
	        	setTitle(R.string.carport_location);
	        	invalidateOptionsMenu();
	        }
			else {
				fm.popBackStack(SetRentFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
				setTitle(R.string.release_carport);
			}
			setActionButtonText(R.string.next_step);
			showActionButton();

			invalidateOptionsMenu();
		}
		else {
			consumed = false;
		}
		
		return consumed;
	}
	

}
