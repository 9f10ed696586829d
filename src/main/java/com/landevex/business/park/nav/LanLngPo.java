/*
 * Holds a latitude and longitude pair as public double fields.
 */
package com.landevex.business.park.nav;

import com.landevex.framework.data.BasePo;

public class LanLngPo extends BasePo{
	public double latitude;
	public double longitude;
}
