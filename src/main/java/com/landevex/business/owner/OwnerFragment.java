/*
 * Shows the owner screen from the fragment_owner layout. It marks the login button as logged in
 * and disables it when UserManager already holds a user. The login and parking buttons each open
 * their screen, LoginFragment or ParkDetailFragment, inside a SharedFragmentActivity.
 */
package com.landevex.business.owner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.InjectView;
import butterknife.OnClick;

import com.landevex.R;
import com.landevex.business.login.LoginFragment;
import com.landevex.business.owner.user.UserManager;
import com.landevex.business.owner.user.UserPo;
import com.landevex.business.park.ParkDetailFragment;
import com.landevex.framework.BaseFragment;
import com.landevex.framework.SharedFragmentActivity;

public class OwnerFragment extends BaseFragment {

	@InjectView(R.id.button_login)
	Button buttonLogin;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState,
				R.layout.fragment_owner);
	}

	/**
	 * Reads the user only when called, so the button shows the login state at that moment; no
	 * UserListener is registered here.
	 */
	@Override
	public void initViewProperty() {
		UserPo.UserInfo user = UserManager.getInstance().getmUser();
		if (user != null) {
			buttonLogin.setText("已登录");
			buttonLogin.setEnabled(false);
		}

	}

	@Override
	public void initData() {
	}

	/**
	 * Reached through the click listener that the injector puts on button_login; the null argument
	 * passes no extras to the new screen.
	 */
	@OnClick(R.id.button_login)
	void actionForwadLogin() {
		SharedFragmentActivity.startFragmentActivity(getActivity(),
				LoginFragment.class, null);
	}

	@OnClick(R.id.button_parking)
	void actionForwadParking() {
		SharedFragmentActivity.startFragmentActivity(getActivity(),
				ParkDetailFragment.class, null);
	}

}
