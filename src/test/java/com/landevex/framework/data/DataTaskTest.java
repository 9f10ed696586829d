package com.landevex.framework.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataTaskTest
{
	private static DataTask task()
	{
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
		assertNull(task().loadFromJson(BasePo.class));
	}
}
