/*
 * Shows one parking order in a list. The order's start and end dates are wrapped in CalendarUtil
 * to produce year, month-day and Chinese-style full dates. The divider line's top margin depends
 * on whether the row comes first.
 */
package com.landevex.business.rentout.hview;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.landevex.R;
import com.landevex.business.po.OrderRecordListPo;
import com.landevex.framework.data.BasePo;
import com.landevex.framework.view.BaseHolderView;
import com.landevex.support.util.CalendarUtil;
import com.landevex.support.util.DensityUtil;

public class ParkingOrderHView extends BaseHolderView {
    @InjectView(R.id.year)
    TextView year;
    @InjectView(R.id.date)
    TextView date;
    @InjectView(R.id.orderID)
    TextView orderID;
    @InjectView(R.id.amount)
    TextView amount;
    @InjectView(R.id.orderDate)
    TextView orderDate;
    @InjectView(R.id.line)
    ImageView line;

    public ParkingOrderHView(Context context){
        super(context, R.layout.item_parking_order);
    }

    @Override
    protected void bindData(BasePo mBasePo, int position){
        // The adapter must supply an OrderRecordListPo.OrderRecordPo; any other type throws
        // ClassCastException.
        OrderRecordListPo.OrderRecordPo data = (OrderRecordListPo.OrderRecordPo) mBasePo;
        // The year and month-day headers come only from the start date; the end date is used only
        // for the closing part of the range.
        CalendarUtil startTime = new CalendarUtil(data.startDate);
        CalendarUtil endTime = new CalendarUtil(data.endDate);
        year.setText(startTime.getYYYY());
        date.setText(startTime.getMM_DD());
        orderID.setText(data.order_no);
        // amount_need_pay is formatted with %s, so the text shows whatever that value's string
        // form is.
        amount.setText(String.format("发生金额：%s元", data.amount_need_pay));
        orderDate.setText(startTime.getYYYY_MM_DD_Chinese() + " 至 " + endTime.getYYYY_MM_DD_Chinese());

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) line.getLayoutParams();
        // Only the first row gets a top margin: position 0 gets 5 dp passed through
        // DensityUtil.dip2px, while position 1 and later get 0. The margin is set on every bind so
        // a reused view never keeps a stale value.
        lp.topMargin = position > 0 ? 0 : DensityUtil.dip2px(getContext(), 5.0F);
        line.setLayoutParams(lp);
    }
}
