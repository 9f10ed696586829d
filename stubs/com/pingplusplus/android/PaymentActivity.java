// Stand-in for the Ping++ payment screen: it takes no payment and answers "cancel", unless a test set the next answer.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
	private static String nextResult;

	// For tests only: the pay_result of the next payment ("success", "fail", "cancel" or "invalid").
	public static void setNextResult(String result) {
		nextResult = result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Ignores the charge in the intent, which Ping++ pays with.
		String result = nextResult != null ? nextResult : "cancel";
		nextResult = null;
		setResult(RESULT_OK, new Intent().putExtra("pay_result", result));
		finish();
	}
}
