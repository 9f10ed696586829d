/*
 * Lets the user withdraw a balance to a payee account. It prefills the form from the current user,
 * checks the three fields in order and posts them, then shows either a success dialog that leads
 * to the record list or an error toast. Injection through WithdrawFragment$$ViewInjector supplies
 * the view fields and click handlers. The host activity must be a BaseActivity, because this
 * fragment retitles its action button to open WithdrawRecordListFragment.
 */
package com.landevex.business.withdraw;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.landevex.R;
import com.landevex.business.owner.user.UserManager;
import com.landevex.business.owner.user.UserPo;
import com.landevex.framework.BaseActivity;
import com.landevex.framework.BaseFragment;
import com.landevex.framework.SharedFragmentActivity;
import com.landevex.framework.data.BasePo;
import com.landevex.framework.data.DataTask;
import com.landevex.support.util.DialogUtil;
import com.landevex.support.util.NumberValidationUtils;
import com.landevex.support.util.ToastUtil;
import com.landevex.support.util.UrlConstants;

public class WithdrawFragment extends BaseFragment {

    @InjectView(R.id.name)
    EditText name;

    @InjectView(R.id.account)
    EditText account;

    @InjectView(R.id.amount)
    EditText amount;

    @InjectView(R.id.submit)
    Button submit;

    @InjectView(R.id.nameLayout)
    RelativeLayout nameLayout;

    @InjectView(R.id.changeAccount)
    Button changeAccount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.withdraw);
    }

    @Override
    public void initViewProperty() {
        BaseActivity activity = (BaseActivity) getActivity();
        activity.setActionButtonText("提现记录");
        activity.setOnActionButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedFragmentActivity.startFragmentActivity(getActivity(), WithdrawRecordListFragment.class, null);
            }
        });

        // A stored aliPayAccount means the account is known: the name row is hidden, both fields
        // are prefilled, and changeAccount is shown so the user can switch back to manual entry.
        // With an empty account the layout keeps its own visibilities.
        UserPo.UserInfo userInfo = UserManager.getInstance().getmUser();
        if (!TextUtils.isEmpty(userInfo.aliPayAccount)) {
            nameLayout.setVisibility(View.GONE);
            name.setText(userInfo.aliPayName);
            account.setText(userInfo.aliPayAccount);
            changeAccount.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.checkAll)
    public void onCheckAll() {
        // Reads the float the caller put under "balance" in the arguments. A missing key gives
        // 0.0f, so the field shows "0.0"; a balance of 12.5f becomes "12.5".
        amount.setText("" + getArguments().getFloat("balance"));
    }

    @OnClick(R.id.changeAccount)
    public void onChanegAccount() {
        // Reverses the prefill from initViewProperty: the name row comes back, both fields are
        // emptied, and the button hides itself until the view is built again.
        nameLayout.setVisibility(View.VISIBLE);
        name.setText("");
        account.setText("");
        changeAccount.setVisibility(View.GONE);
        name.requestFocus();
    }

    @OnClick(R.id.submit)
    public void onSubmit() {
        // Checks run in field order and stop at the first failure, which shows a toast and moves
        // focus to that field. Nothing is sent until all three pass.
        if (TextUtils.isEmpty(name.getText())) {
            ToastUtil.showToast(getActivity(), "请输入收款人姓名");
            name.requestFocus();
        } else if (TextUtils.isEmpty(account.getText().toString())) {
            ToastUtil.showToast(getActivity(), "请输入收款人支付宝账号");
            account.requestFocus();
        } else if (TextUtils.isEmpty(amount.getText().toString())
                || !(TextUtils.isDigitsOnly(amount.getText().toString())
                        || NumberValidationUtils.isPositiveDecimal(amount.getText().toString(), 1))) {
            // Reached when the amount is empty, or is neither digits only nor accepted by
            // NumberValidationUtils.isPositiveDecimal with 1 as its second argument. For example,
            // "100" passes on the digit test alone.
            ToastUtil.showToast(getActivity(), "提现金额只能输入元或角");
            amount.requestFocus();
        } else {
            newDataTask(new DataTask.DataTaskListener() {
                @Override
                public void onPreExecute(DataTask dataTask) {
                    // The fields are read when the task prepares, so the values sent are the ones
                    // on screen at that moment.
                    dataTask.setMethodPost(true);
                    dataTask.setUrl(UrlConstants.getRequestUrl("/user/withdraw"));
                    dataTask.addParam("aliPayName", name.getText().toString());
                    dataTask.addParam("aliPayAccount", account.getText().toString());
                    dataTask.addParam("amount", amount.getText().toString());
                }

                @Override
                public void onPostExecute(int responseCode, String data, DataTask dataTask) {
                    // Only 200 counts as success. The dialog's button dismisses it, swaps this
                    // fragment for the record list and hides the action button, since the list now
                    // replaces the screen that button opened.
                    if (responseCode == 200) {
                        DialogUtil.createAlertDialog(getActivity(), 0, R.string.widthdraw_success, 0, null,
                                R.string.iknow,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        replaceFragment(WithdrawRecordListFragment.class, null);
                                        ((BaseActivity) getActivity()).hideActionButton();
                                    }

                                }).show();
                    } else {
                        // Any other code has its body parsed as BasePo. errorCode 10000 through
                        // 10003 each pick their own toast, and every other value falls back to the
                        // widthdraw_failure string.
                        BasePo basePo = dataTask.loadFromJson(BasePo.class);
                        if(basePo.errorCode == 10000){
                            ToastUtil.showToast(getActivity(), "提现金额错误");
                        }else if (basePo.errorCode == 10001){
                            ToastUtil.showToast(getActivity(), "余额不足");
                        }else if (basePo.errorCode == 10002){
                            ToastUtil.showToast(getActivity(), "支付宝姓名错误");
                        }else if (basePo.errorCode == 10003){
                            ToastUtil.showToast(getActivity(), "支付宝账号错误");
                        }else{
                            ToastUtil.showToast(getActivity(), R.string.widthdraw_failure);
                        }
                    }
                }
            }).execute();
        }
    }

}
