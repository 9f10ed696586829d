/*
 * Gson model for the account records reply: records holds one AccountDetailPo per transaction, and
 * the JSON keys user, order and parking map to fields with other names. RecordType and
 * RecordAction name the integer codes found in recordType and recordAction, which are read through
 * value or getValue.
 */
package com.landevex.business.accounts;

import com.google.gson.annotations.SerializedName;
import com.landevex.framework.data.BasePo;

import java.util.List;

public class AccountsPo extends BasePo {
	public List<AccountDetailPo> records;

	/**
	 * Fields without SerializedName take their JSON names from the field names as they stand.
	 */
	public class AccountDetailPo extends BasePo {
		@SerializedName("user")
		public String userID;
		public int recordType; 	// 收入支出标志 	0	支出
								//				1	收入
		public String recordTime;// 交易时间
		public float amount;	// 交易金额
		public int recordAction; // 交易行为 	0	支付租金
								//				1	车位被租用得到租金
								//				2	退回租金
		public String desc;		// 消息描述
		@SerializedName("order")
		public String order_no;	// 订单编号
		@SerializedName("parking")
		public String parkingID;// 关联车位
	}

	public enum RecordType {
		pay(0), income(1);

		public int value;

		RecordType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

	};

	public enum RecordAction {
		PAY_RENT(0), INCOME_PART_RENT(1), INCOME_REFUND(2), INCOME_REFUND_PLATFORM(3);
		public int value;

		RecordAction(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}
}
