/*
 * Holds one set of analysis filter values: score, money, percent, house flag and collection year.
 * They are fixed at construction and only read back through getters, so a changed filter needs a
 * new object.
 */
package com.bribetor.jzfp.model;

/**
 * 分析筛选条件
 */
public class AnalysisFilterCondition {

	private int score;
	private int money;
	private int percent;
	private String isHasHouse;
	private String collectYear;

	public AnalysisFilterCondition(int score, int money, int percent, String isHasHouse, String collectYear) {
		this.score = score;
		this.money = money;
		this.percent = percent;
		this.isHasHouse = isHasHouse;
		this.collectYear = collectYear;
	}

	public int getScore() {
		return score;
	}

	public int getMoney() {
		return money;
	}

	public int getPercent() {
		return percent;
	}

	public String getIsHasHouse() {
		return isHasHouse;
	}

	public String getCollectYear() {
		return collectYear;
	}
}
