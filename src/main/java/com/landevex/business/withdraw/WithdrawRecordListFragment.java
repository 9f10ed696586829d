/*
 * Shows the user's withdraw records. initData fetches them from /user/withdraw, the same path
 * WithdrawFragment posts to, and the result feeds a HolderViewAdapter that draws each record with
 * WithdrawRecordHView.
 */
package com.landevex.business.withdraw;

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

public class WithdrawRecordListFragment extends BaseFragment {

    @InjectView(R.id.listView)
    ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.fragment_rentout_list);
    }

    @Override
    public void initViewProperty() {
        setTitle("提现记录");
    }

    @Override
    public void initData() {
        newDataTask(new DataTask.DataTaskListener() {
            @Override
            public void onPreExecute(DataTask dataTask) {
                // There is no setMethodPost(true) call here, unlike the submit in
                // WithdrawFragment. setHandleEmptyViewLogic(true) hands empty-list handling to
                // DataTask.
                dataTask.setUrl(UrlConstants.getRequestUrl("/user/withdraw"));
                dataTask.setHandleEmptyViewLogic(true);
            }

            @Override
            public void onPostExecute(int responseCode, String data, DataTask dataTask) {
                // The body is parsed and the adapter set with no check of responseCode. po.records
                // supplies the items that each WithdrawRecordHView binds.
                WithdrawRecordPo po = dataTask.loadFromJson(WithdrawRecordPo.class);
                listView.setAdapter(new HolderViewAdapter(getActivity(), po.records, WithdrawRecordHView.class));
            }
        }).execute();
    }
}
