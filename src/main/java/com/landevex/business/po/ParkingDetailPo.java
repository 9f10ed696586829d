/*
 * Wraps a single ParkingPo in the field parking.
 */
package com.landevex.business.po;

import com.landevex.framework.data.BasePo;

public class ParkingDetailPo extends BasePo {
	public ParkingPo parking;
}
