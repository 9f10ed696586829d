/*
 * Shows one withdraw record as a list row: the constructor inflates item_withdraw_record_list, and
 * bindData fills in the amount, the request date and a state label, colour and icon.
 */
package com.landevex.business.withdraw;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.landevex.R;
import com.landevex.framework.data.BasePo;
import com.landevex.framework.view.BaseHolderView;
import com.landevex.support.util.CalendarUtil;

public class WithdrawRecordHView extends BaseHolderView {

    @InjectView(R.id.amount)
    TextView amount;

    @InjectView(R.id.requestTime)
    TextView requestTime;

    @InjectView(R.id.stateImage)
    ImageView stateImage;

    @InjectView(R.id.state)
    TextView state;

    public WithdrawRecordHView(Context context) {
        super(context, R.layout.item_withdraw_record_list);
    }

    @Override
    protected void bindData(BasePo data, int position) {
        // The cast assumes the adapter hands over WithdrawRecord items; any other BasePo throws
        // ClassCastException.
        WithdrawRecordPo.WithdrawRecord record = (WithdrawRecordPo.WithdrawRecord) data;
        // The float is joined to the unit text directly, so an amount of 12.5 shows as "12.5元".
        amount.setText(record.amount + "元");
        requestTime.setText(new CalendarUtil(record.requestTime).getYYYY_MM_DD_Chinese());
        state.setText(WithdrawRecordPo.getState(record.state));
        // Only state 0 gets orange text and the publish icon. Every other value, including ones
        // without a label, gets green text and the checked icon.
        state.setTextColor(getContext().getResources().getColor((record.state == 0) ? R.color.orange : R.color.color_76d80d_green));
        stateImage.setBackgroundResource((record.state == 0) ? R.drawable.parking_state_publish : R.drawable.check_box_checked);
    }
}
