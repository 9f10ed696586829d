/*
 * Data object pairing a longitude/latitude position with a list of carport entries.
 */
package com.landevex.business.map.po;

import com.landevex.framework.data.BasePo;

import java.util.ArrayList;

public class CarportNearbyPo extends BasePo {
	public double longitude;
	public double latitude;
	public ArrayList<CarportPo> parkings;
}
