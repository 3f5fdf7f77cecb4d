/*
 * Stores the area hierarchy in a local SQLite table of code, name, parent and level. saveAreaCodes
 * fills it from server maps inside one transaction. The finders read it back through one shared
 * query that returns AreaCode objects sorted by code. onCreate makes the table the first time the
 * database file is opened.
 */
package com.bribetor.jzfp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bribetor.jzfp.model.AreaCode;
import com.bribetor.jzfp.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 本地区域代码表
 */
public class AreaCodeService extends SQLiteOpenHelper {

	public AreaCodeService(Context context) {
		super(context, "jzfp_area.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE area_code (code TEXT PRIMARY KEY, name TEXT, parent TEXT, level TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public String getAreaNameByCode(String code) {
		List<AreaCode> list = find("code = ?", code);
		// Returns null, not an exception, when the code is unknown.
		return list.isEmpty() ? null : list.get(0).getAreaName();
	}

	public List<AreaCode> findCityList() {
		return find("level = ?", "1");
	}

	public List<AreaCode> findCountyList(String cityCode) {
		return find("parent = ?", cityCode);
	}

	public List<AreaCode> findTownList(String countyCode) {
		// This runs the same query as findCountyList, so the level reached depends only on the
		// parent code passed.
		return find("parent = ?", countyCode);
	}

	public void saveAreaCodes(List<Map> list) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		for (Map area : list) {
			ContentValues values = new ContentValues();
			values.put("code", StringHelper.convertToString(area.get("code")));
			values.put("name", StringHelper.convertToString(area.get("name")));
			values.put("parent", StringHelper.convertToString(area.get("parent")));
			values.put("level", StringHelper.convertToString(area.get("level")));
			// replace inserts a row or overwrites the one with the same code primary key, so
			// saving a code twice keeps the later name, parent and level.
			db.replace("area_code", null, values);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	private List<AreaCode> find(String where, String arg) {
		List<AreaCode> list = new ArrayList<AreaCode>();
		// Only code and name are selected, matching the getString(0) and getString(1) reads below.
		Cursor cursor = getReadableDatabase().query("area_code", new String[] { "code", "name" },
				where, new String[] { StringHelper.convertToString(arg) }, null, null, "code");
		while (cursor.moveToNext()) {
			list.add(new AreaCode(cursor.getString(0), cursor.getString(1)));
		}
		cursor.close();
		return list;
	}
}
