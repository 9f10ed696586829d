/*
 * Checks that selectDateDiff counts whole days alike, whether a date carries a server timestamp or
 * not.
 */
package com.landevex.support.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateUtilsTest
{
	@Test
	public void readsServerDatesAndPlainDatesAlike()
	{
		assertEquals(5, DateUtils.selectDateDiff("2026-12-20T00:00:00.000Z", "2026-12-15"));
		assertEquals(0, DateUtils.selectDateDiff("2026-12-15T00:00:00.000Z", "2026-12-15"));
	}
}
