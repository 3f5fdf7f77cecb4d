/*
 * A single shared instance collects Activity references in the order they are added; callers reach
 * it through getInstance and register each screen with addActivity.
 */
package com.bribetor.jzfp.utils;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 记录打开的界面, 退出时全部关闭
 */
public class CompleteQuit {

	private static CompleteQuit instance = new CompleteQuit();
	private List<Activity> activityList = new LinkedList<Activity>();

	public static CompleteQuit getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}
}
