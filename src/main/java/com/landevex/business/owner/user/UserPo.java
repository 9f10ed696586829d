/*
 * Holds the response to the session request: the session id and the user record that UserManager
 * stores on success, plus the errorCode and message fields from BasePo that it reads on failure.
 */
package com.landevex.business.owner.user;

import com.landevex.framework.data.BasePo;

import java.io.Serializable;

/**
 * 
 * [登录时，服务端返回用户实体信息。]<br/>
 * 
 */
public class UserPo extends BasePo {

	public String sessionID;

	public UserInfo user;

	public static class UserInfo extends BasePo implements Serializable {

		public String _id;

		/** [电话号码] --------------------- */
		public String phoneNumber;

		/** [已有金额] --------------------- */
		public float amount;

		/** [阿里支付宝账号] --------------------- */
		public String aliPayAccount;

		/** [阿里支付宝真实姓名] --------------------- */
		public String aliPayName;

		/** [余额] --------------------- */
		public float balance;
		
		public int state;

	}

}
