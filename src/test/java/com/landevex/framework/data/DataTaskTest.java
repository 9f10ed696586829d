/*
 * Checks how DataTask picks its HTTP method, that it loads null from an answer it cannot read, and
 * one real GET through the app's request path that is refused with 401 before login and answered
 * after it.
 */
package com.landevex.framework.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.landevex.TestSupport;
import com.landevex.business.owner.user.UserPo;
import com.landevex.support.util.UrlConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataTaskTest
{
	private static DataTask task()
	{
		// These tasks are never executed, so they need no listener.
		return new DataTask(null);
	}

	@Test
	public void anExplicitMethodWinsInEitherOrder()
	{
		DataTask putFirst = task();
		putFirst.setRequestMethod("PUT");
		putFirst.setMethodPost(true);
		DataTask postFirst = task();
		postFirst.setMethodPost(true);
		postFirst.setRequestMethod("PUT");
		assertEquals("PUT", putFirst.getMethod());
		assertEquals("PUT", postFirst.getMethod());
	}

	@Test
	public void aBodyMeansPostAndNothingMeansGet()
	{
		DataTask json = task();
		json.setContentTypeJSON();
		json.setPostParams("{}");
		assertEquals("POST", json.getMethod());
		assertEquals("GET", task().getMethod());
	}

	@Test
	public void anUnreadableAnswerLoadsAsNull()
	{
		// A task that never ran has no answer, and loading from it gives null instead of throwing.
		assertNull(task().loadFromJson(BasePo.class));
	}

	/** Runs a GET as the app does and returns the task once its answer has reached onPostExecute. */
	private static DataTask get(String path, int[] status) throws Exception
	{
		DataTask[] done = new DataTask[1];
		new DataTask(new DataTask.DataTaskListener() {
			@Override
			public void onPreExecute(DataTask dataTask)
			{
				// The listener supplies the URL in onPreExecute, before the request goes out.
				dataTask.setUrl(UrlConstants.getRequestUrl(path));
			}

			@Override
			public void onPostExecute(int responseCode, String json, DataTask dataTask)
			{
				status[0] = responseCode;
				done[0] = dataTask;
			}
		}).execute();
		// execute returns before the answer arrives, so the test waits up to ten seconds for
		// onPostExecute.
		TestSupport.waitFor(() -> done[0] != null, 10000);
		return done[0];
	}

	@Test
	public void withoutASessionTheRefusalReachesTheListenerAndTheSessionOpensIt() throws Exception
	{
		String phone = TestSupport.newUser("secret1");
		int[] status = new int[1];
		BasePo refused = get("/user", status).loadFromJson(BasePo.class);
		assertEquals(401, status[0]);
		// The refusal still reaches onPostExecute with its body, which loads as a BasePo that
		// carries the code and message.
		assertEquals(401, refused.errorCode);
		assertEquals("请先登录", refused.message);
		TestSupport.login(phone, "secret1");
		UserPo me = get("/user", status).loadFromJson(UserPo.class);
		assertEquals(200, status[0]);
		assertEquals(phone, me.user.phoneNumber);
	}
}
