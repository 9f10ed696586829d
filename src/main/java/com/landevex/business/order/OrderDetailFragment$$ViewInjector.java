/*
 * Binds the order detail layout's views to the matching fields of an OrderDetailFragment and wires
 * its click handlers, then clears those fields again in reset. inject must run before the fragment
 * reads any of its view fields. reset should run when those views are being discarded, so the
 * fields stop pointing at them.
 */
package com.landevex.business.order;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landevex.R;

public class OrderDetailFragment$$ViewInjector {
  /**
   * Uses the Finder to look up each id in source in a fixed order. findRequiredView takes a
   * description string naming the field or method, for use when a view is missing, so a layout
   * lacking any of these ids cannot be bound partially. Each view is cast to the field's declared
   * type.
   */
  public static void inject(ButterKnife.Finder finder, final com.landevex.business.order.OrderDetailFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.orderDesc, "field 'orderDesc'");
    target.orderDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.id, "field 'id'");
    target.id = (TextView) view;
    view = finder.findRequiredView(source, R.id.addressName, "field 'addressName'");
    target.addressName = (TextView) view;
    // The address label is both stored and clickable. Its listener calls goToNavigationP, the same
    // method the navigation icon uses further down.
    view = finder.findRequiredView(source, R.id.address, "field 'address' and method 'goToNavigationP'");
    target.address = (TextView) view;
    ((View)view).setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.goToNavigationP();
        }
      }
    );
    view = finder.findRequiredView(source, R.id.timeLength, "field 'timeLength'");
    target.timeLength = (TextView) view;
    view = finder.findRequiredView(source, R.id.timeDiv, "field 'timeDiv'");
    // timeDiv is declared as a plain View, so it is assigned without a cast.
    target.timeDiv = view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.createTime, "field 'createTime'");
    target.createTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = (TextView) view;
    view = finder.findRequiredView(source, R.id.connectSeller, "field 'connectSeller' and method 'connectSeller'");
    target.connectSeller = (Button) view;
    ((View)view).setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.connectSeller();
        }
      }
    );
    view = finder.findRequiredView(source, R.id.detailParking, "field 'detailParking' and method 'detailParking'");
    target.detailParking = (Button) view;
    ((View)view).setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.detailParking();
        }
      }
    );
    // This listener routes to deleteOrder(). updateView later calls setOnClickListener on the same
    // button when the current user is the seller, which replaces this listener.
    view = finder.findRequiredView(source, R.id.deleteOrder, "field 'deleteOrder' and method 'deleteOrder'");
    target.deleteOrder = (Button) view;
    ((View)view).setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.deleteOrder();
        }
      }
    );
    view = finder.findRequiredView(source, R.id.continuePay, "field 'continuePay' and method 'continuePay'");
    target.continuePay = (Button) view;
    ((View)view).setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.continuePay();
        }
      }
    );
    view = finder.findRequiredView(source, R.id.incomeTips, "field 'incomeTips'");
    target.incomeTips = (TextView) view;
    view = finder.findRequiredView(source, R.id.incomeRecord, "field 'incomeRecord'");
    target.incomeRecord = (Button) view;
    // The layout id text_tip differs from the field name. The description string uses the field
    // name orderTips.
    view = finder.findRequiredView(source, R.id.text_tip, "field 'orderTips'");
    target.orderTips = (TextView) view;
    // iv_navigation has no field. Only its click is bound, so this lookup just attaches the
    // navigation handler.
    view = finder.findRequiredView(source, R.id.iv_navigation, "method 'goToNavigationP'");
    ((View)view).setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.goToNavigationP();
        }
      }
    );
  }

  /**
   * Nulls only the field references. Click listeners set in inject stay attached to the views
   * themselves.
   */
  public static void reset(com.landevex.business.order.OrderDetailFragment target) {
    target.orderDesc = null;
    target.id = null;
    target.addressName = null;
    target.address = null;
    target.timeLength = null;
    target.timeDiv = null;
    target.time = null;
    target.createTime = null;
    target.price = null;
    target.connectSeller = null;
    target.detailParking = null;
    target.deleteOrder = null;
    target.continuePay = null;
    target.incomeTips = null;
    target.incomeRecord = null;
    target.orderTips = null;
  }
}
