/*
 * Shows the user's income and spending records. initData runs a DataTask against the
 * /user/accounts endpoint, parses the reply into AccountsPo and fills the injected list with an
 * adapter that renders each record with AccountDetailHView.
 */
package com.landevex.business.accounts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.InjectView;

import com.landevex.R;
import com.landevex.framework.BaseFragment;
import com.landevex.framework.data.DataTask;
import com.landevex.framework.view.HolderViewAdapter;
import com.landevex.support.util.UrlConstants;

public class AccountDetailFragment extends BaseFragment {
	@InjectView(R.id.list)
	protected ListView mListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState, R.layout.fragment_account_detail);
	}

	@Override
	public void initViewProperty() {
		getActivity().setTitle("收支记录");
	}

	@Override
	public void initData() {
		newDataTask(new DataTask.DataTaskListener() {

			@Override
			public void onPreExecute(DataTask dataTask) {
				dataTask.setUrl(UrlConstants.getRequestUrl("/user/accounts"));
				// Turns on DataTask's own empty-view handling for this request.
				dataTask.setHandleEmptyViewLogic(true);
			}

			@Override
			public void onPostExecute(int responseCode, String json, DataTask dataTask) {
				AccountsPo recordList = dataTask.loadFromJson(AccountsPo.class);
				// The adapter gets the record list and the row view class.
				// AccountDetailHView.bindData casts every item to AccountDetailPo, so the list
				// must hold only those.
				HolderViewAdapter adapter = new HolderViewAdapter(getActivity(), recordList.records, AccountDetailHView.class);
				mListView.setAdapter(adapter);
			}
		}).execute();
	}
}
