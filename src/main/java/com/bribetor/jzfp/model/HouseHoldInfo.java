/*
 * Carries one poor household's record in public fields, so code can read or write them directly.
 * Only the coordinates and the located address also have setters, and only PK_ID has a getter.
 * Being Serializable, the object can be passed whole between components, but every map in DXJG
 * must hold serializable values or writing the object fails.
 */
package com.bribetor.jzfp.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 贫困户信息
 */
public class HouseHoldInfo implements Serializable {

	public String ADDRESS;
	public String AREA_AME;
	public String BANK;
	public String BANK_ACCOUNT;
	public String CARD_ID;
	public String FAMILY_NO;
	public String MAIN_REASON;
	public String NATURE;
	public String NP_STATE;
	public String PERSON_NAME;
	public String PK_ID;
	public String REASON_TYPE;
	public String STANDARD;
	public String TEL;
	public String OTHER_RESON;
	public String WAY;
	public String LOACTIONADDRESS;
	public String ISREPOOL;
	public String REPOOLDATE;
	public String FP_YEAR;
	public String JLS;
	public String DSZNH;
	public String SNH;
	public String YPCXXSRS;
	public String PLAN_YEAR;
	public String YEAR;
	public String ZQ_STATUS;
	public String IS_DXJG;
	/**
	 * The coordinates stay 0.0 until they are set.
	 */
	public double POSITIONX;
	public double POSITIONY;
	public int FAMILY_NUM;
	public List<Map<String, Object>> DXJG;

	public String getPK_ID() {
		return PK_ID;
	}

	public void setPOSITIONX(double POSITIONX) {
		this.POSITIONX = POSITIONX;
	}

	public void setPOSITIONY(double POSITIONY) {
		this.POSITIONY = POSITIONY;
	}

	public void setLOACTIONADDRESS(String LOACTIONADDRESS) {
		this.LOACTIONADDRESS = LOACTIONADDRESS;
	}
}
