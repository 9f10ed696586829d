/*
 * Renders one account record row from item_account_detail. bindData fills in the description, a
 * date formatted by CalendarUtil, and the amount with a sign chosen by the record type.
 */
package com.landevex.business.accounts;

import android.content.Context;
import android.widget.TextView;

import butterknife.InjectView;

import com.landevex.R;
import com.landevex.framework.data.BasePo;
import com.landevex.framework.view.BaseHolderView;
import com.landevex.support.util.CalendarUtil;

public class AccountDetailHView extends BaseHolderView {
	@InjectView(R.id.title)
	TextView title;
	@InjectView(R.id.time)
	TextView time;
	@InjectView(R.id.amount)
	TextView amount;
	@InjectView(R.id.detail)
	TextView detail;

	public AccountDetailHView(Context context) {
		super(context, R.layout.item_account_detail);
	}

	@Override
	protected void bindData(BasePo po, int position) {
		AccountsPo.AccountDetailPo data = (AccountsPo.AccountDetailPo)po;
		
		title.setText(data.desc);
		time.setText(new CalendarUtil(data.recordTime).getYYYY_MM_DD_Chinese());
		// Only a recordType equal to pay (0) counts as spending, and any other value is shown as
		// income. For a pay record of 25.5 this gives 支出 -25.5元, and detail shows -25.5元 with a
		// leading space.
		amount.setText((data.recordType == AccountsPo.RecordType.pay.value ? "支出 -" + data.amount : "收入 +" + data.amount) + "元");
		detail.setText((data.recordType == AccountsPo.RecordType.pay.value ? " -" + data.amount : " +" + data.amount) + "元");
	}
}
