/*
 * Renders one income-record row inflated from item_income_record. The left text joins the record's
 * description and amount with a full-width colon and a yuan suffix. The right text shows whether
 * the money has arrived.
 */
package com.landevex.business.rentout.hview;

import android.content.Context;
import android.widget.TextView;

import butterknife.InjectView;

import com.landevex.R;
import com.landevex.business.accounts.AccountsPo;
import com.landevex.framework.data.BasePo;
import com.landevex.framework.view.BaseHolderView;

public class IncomeRecordHView extends BaseHolderView {
    @InjectView(R.id.left)
    TextView left;
    @InjectView(R.id.right)
    TextView right;

    public IncomeRecordHView(Context context){
        super(context, R.layout.item_income_record);
    }

    @Override
    protected void bindData(BasePo mBasePo, int position){
        // Callers must pass an AccountsPo.AccountDetailPo; any other BasePo subtype throws
        // ClassCastException here.
        AccountsPo.AccountDetailPo data = (AccountsPo.AccountDetailPo) mBasePo;
        left.setText(data.desc + "：" + data.amount + "元");
        // Only recordAction 4 reads as not yet received; every other value, including 0, is shown
        // as received.
        right.setText(data.recordAction == 4? "未到账" : "已到账");
    }
}
