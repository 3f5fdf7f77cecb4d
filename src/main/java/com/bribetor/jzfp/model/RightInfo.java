/*
 * Pairs a permission result with its message. Both are fixed at construction, and the object is
 * Serializable.
 */
package com.bribetor.jzfp.model;

import java.io.Serializable;

/**
 * 权限信息
 */
public class RightInfo implements Serializable {

	private boolean hasRight;
	private String msg;

	public RightInfo(boolean hasRight, String msg) {
		this.hasRight = hasRight;
		this.msg = msg;
	}

	public boolean isHasRight() {
		return hasRight;
	}

	public String getMsg() {
		return msg;
	}
}
