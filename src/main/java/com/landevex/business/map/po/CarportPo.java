/*
 * Data object pairing a parking record with a distance value.
 */
package com.landevex.business.map.po;

import com.landevex.business.po.ParkingPo;
import com.landevex.framework.data.BasePo;

public class CarportPo extends BasePo {
	public double dis;
	public ParkingPo obj;
}
