/*
 * An immutable pair of area code and name, built from each row that AreaCodeService reads.
 */
package com.bribetor.jzfp.model;

/**
 * 区域代码
 */
public class AreaCode {

	private String areaCode;
	private String areaName;

	public AreaCode(String areaCode, String areaName) {
		this.areaCode = areaCode;
		this.areaName = areaName;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public String getAreaName() {
		return areaName;
	}
}
