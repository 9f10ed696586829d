/*
 * Holds a response payload with two lists, one of order records and one of rent-request records,
 * whose entry types are nested inside this holder. Two enums give named constants fixed integer
 * codes, read through getValue, alongside the plain int fields rent_type and orderState on each
 * order.
 */
package com.landevex.business.po;

import com.landevex.business.owner.user.UserPo;
import com.landevex.framework.data.BasePo;

import java.io.Serializable;
import java.util.List;

public class OrderRecordListPo extends BasePo {
   
	public List<OrderRecordPo> orderList;
	public List<BegRentInfoPo> begRentList;
	
	public class OrderRecordPo extends BasePo implements Serializable{

		private static final long serialVersionUID = 1L;
		public String id;
		public String _id;
		public String createTime;
		public String endDate;
		public String startDate;
		public String channel;
		public int pay_time_expire;
		public int rent_type;
		public int pay_create_time;
		public int orderState;
		public String order_no;
		public ParkingPo parking;
		public String orderStateDesc;
		public float amount_need_pay;
		public float amount_use_platform_money;
		public UserPo.UserInfo buyer;
		public UserPo.UserInfo seller;
		public String pay_record;
	}
	
	public class BegRentInfoPo extends BasePo implements Serializable {
		public String _id;
		public UserPo.UserInfo user;
		public String name;
		public ParkingPo.Location location;
		public ParkingPo.Location location_gcj02;
		public String endTime;
		public int radius;
		public String createTime;
		public List<ParkingPo> notifyLists;
	}
	
	/**
	 * Each constant carries a fixed code: byDay is 1 and byMonth is 2, so byMonth.getValue()
	 * returns 2.
	 */
	public enum RentType implements Serializable  {
		 byDay(1), 
		 byMonth(2);
		private RentType(int v) {
			value = v;
		}
		public int value;
		public int getValue() {
			return value;
		}
	}
	
	/**
	 * Codes run from -3 to 9, one per constant, with the negative values ordered before waitPay at
	 * 0. Because no two constants share a code, an int maps back to at most one constant, though
	 * this enum has no lookup from int to constant.
	 */
	public enum OrderState implements Serializable {
		orderwaitCheck(-3),          //待审核
		orderCheckFail(-2),          //审核失败
		orderCheckSuccess(-1),         //审核成功
		waitPay(0),    				//待支付
		payTimeOut(1),               //支付超时
		payFail(2),                       //支付失败
		paySucess(3),                     //支付成功

		refunding(4),                     //退款中
		refundingFail(5),               //退款失败
		refundedFail(6),                //已经退款失败
		refundedSucess(7),			  // 退款成功
		finished(8),                   //订单结束
		closed(9),
		;
		
		public int value;
		
		private OrderState(int value) {
			this.value = value;
		}
		public int getValue() {
			return value;
		}
	}
}
