/*
 * Plain holder for one map app: packageName is public with only a setter, packageDesc has both
 * accessors.
 */
package com.landevex.business.park.nav;

/**
 * 已安装的地图应用: 包名与显示名.
 */
public class NavPo {
	public String packageName;
	private String packageDesc;

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageDesc() {
		return packageDesc;
	}

	public void setPackageDesc(String packageDesc) {
		this.packageDesc = packageDesc;
	}
}
