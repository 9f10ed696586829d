/*
 * Shows the account balance and the amount not yet received, first from the cached user in
 * UserManager and then from a fresh /user request. The two buttons open either the record list or
 * the withdraw screen in SharedFragmentActivity, and withdrawing passes the current balance along.
 * userInfo is shared between these steps and stays null until the cache or a successful reply
 * supplies it.
 */
package com.landevex.business.accounts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.landevex.R;
import com.landevex.business.owner.user.UserManager;
import com.landevex.business.owner.user.UserPo;
import com.landevex.business.withdraw.WithdrawFragment;
import com.landevex.framework.BaseFragment;
import com.landevex.framework.SharedFragmentActivity;
import com.landevex.framework.data.DataTask;
import com.landevex.support.util.UrlConstants;
import com.landevex.support.util.ViewUtil;

public class AccountFragment extends BaseFragment {

	@InjectView(R.id.totalAccounts)
	protected TextView totalAccounts;
	@InjectView(R.id.hintAccounts)
	protected TextView hintAccounts;
	@InjectView(R.id.withDraw)
	protected Button withDraw;
	@InjectView(R.id.accountDetail)
	protected Button accountDetail;

	/**
	 * Last known user data. withDraw reads it, so it has to stay in step with what the labels
	 * show.
	 */
	private UserPo.UserInfo userInfo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState, R.layout.fragment_account);
	}

	@Override
	public void initViewProperty() {
		setTitle("收支明细");
		ViewUtil.disableActionbarShadow(getActivity(), false);

		this.userInfo = UserManager.getInstance().getmUser();
		if (userInfo != null) {
			totalAccounts.setText(userInfo.balance + "元");
			// The amount not yet received is amount minus balance: with amount 150.0 and balance
			// 100.0 the hint reads 未到账金额: 50.0 元.
			hintAccounts.setText(String.format("未到账金额: %s 元", userInfo.amount - userInfo.balance));
		}
	}

	@Override
	public void initData() {
		newDataTask(new DataTask.DataTaskListener() {

			@Override
			public void onPreExecute(DataTask dataTask) {
				dataTask.setUrl(UrlConstants.getRequestUrl("/user"));
			}

			@Override
			public void onPostExecute(int responseCode, String json, DataTask dataTask) {
				UserPo userPo = dataTask.loadFromJson(UserPo.class);

				// If the request fails or parsing yields null, the values already on screen stay as
				// they are.
				if (responseCode == 200 && userPo != null) {
					// Replaces the cached user so that a later withdraw uses the server's balance.
					userInfo = userPo.user;

					totalAccounts.setText(userInfo.balance + "元");
					hintAccounts.setText(String.format("未到账金额: %s 元", userInfo.amount - userInfo.balance));
				}
			}
		}).execute();
	}

	@OnClick(R.id.accountDetail)
	public void accountDetail(View view) {
		// No arguments are passed, and the detail screen loads its own records.
		SharedFragmentActivity.startFragmentActivity(getActivity(), AccountDetailFragment.class, null);
	}

	@OnClick(R.id.withDraw)
	public void withDraw(View view) {
		// Without a cached user or the server's reply there is no balance to withdraw from yet.
		if (userInfo == null) {
			return;
		}
		Bundle b = new Bundle();
		// The balance is passed as a float under the key "balance".
		b.putFloat("balance", userInfo.balance);
		SharedFragmentActivity.startFragmentActivity(getActivity(), WithdrawFragment.class, b);
	}
}
