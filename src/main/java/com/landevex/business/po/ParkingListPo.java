/*
 * Wraps a list of ParkingPo entries in the field parkings.
 */
package com.landevex.business.po;

import java.util.List;

public class ParkingListPo {

	public List<ParkingPo> parkings;
}
