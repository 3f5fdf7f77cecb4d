/*
 * Covers the household detail screen opened by a scan, its grid of entries and the screens those
 * entries start. The page helper logs in, calls scanInvoke with ID plus a number and a year, and
 * waits for the score to fill except for 2014. The grid and tap helpers work on the grid's
 * adapter, not on laid-out children, reading each item's "name" and building a fresh item view to
 * click. The location helper sets the last known GPS fix on Robolectric's LocationManager shadow,
 * read by the map and sign-in tests. One test swaps an endpoint for a failing reply through
 * serverWith and stops that server in a finally block.
 */
package com.bribetor.jzfp.ui.family;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetor.jzfp.AppTestCase;
import com.bribetor.jzfp.R;
import com.bribetor.jzfp.adapter.FamilyDetailGridViewAdapter;
import com.bribetor.jzfp.ui.MainActivity;
import com.bribetor.jzfp.model.SerializableMap;
import com.bribetor.jzfp.ui.fpcs.family.PoorMeasuresActivity;
import com.bribetor.jzfp.ui.fpcx.family.FpcxReuploadImgActivity;
import com.bribetor.jzfp.ui.fpcx.family.FpcxUploadImgActivity;
import com.bribetor.jzfp.ui.fpcx.family.FpcxYszbActivity;
import com.bribetor.jzfp.ui.household.HouseholdInfoActivity;
import com.bribetor.jzfp.ui.household.MapActivity;
import com.bribetor.jzfp.ui.index.ShowBigImage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FSeachDetailActivityTest extends AppTestCase {

	/**
	 * Household ids are this prefix with one digit appended, so ID + 1 and ID + 5 are different
	 * households of the test data.
	 */
	static final String ID = "8a92a1b25a1c4e01015a1c5f2e7a000";

	/** Opens household ID+n of the year as a scan does, and waits for its 成效 query (when one is made). */
	protected FSeachDetailActivity page(String account, int n, String year) {
		MainActivity main = login(account);
		FSeachDetailActivity.scanInvoke(main, ID + n, year, "1");
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		FSeachDetailActivity page = next(main, FSeachDetailActivity.class);
		// A 2014 page is not waited on, since the score wait is skipped for that year; any other
		// year waits until the score text is not empty.
		waitFor(() -> year.equals("2014") || ((TextView) page.findViewById(R.id.score)).getText().length() > 0);
		return page;
	}

	protected List<String> grid(Activity page) {
		GridView grid = (GridView) page.findViewById(R.id.family_detail_gv);
		List<String> names = new ArrayList<String>();
		// Each adapter item is a Map, and its "name" value is the label the tests look up, in grid
		// order.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) names.add((String) ((Map) grid.getAdapter().getItem(i)).get("name"));
		return names;
	}

	protected void tap(Activity page, String name) {
		GridView grid = (GridView) page.findViewById(R.id.family_detail_gv);
		// The view for the named position is built fresh with a null convertView and its
		// measure_ll clicked; a name not in the grid gives index -1.
		grid.getAdapter().getView(grid(page).indexOf(name), null, grid).findViewById(R.id.measure_ll).performClick();
	}

	protected void setLocation(double lat, double lng) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		// The fix is stamped with the current time before it is stored as the GPS provider's last
		// known location.
		location.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	static String text(Dialog dialog) {
		// Joins all texts in the dialog's window, so a check can match several lines at once.
		return texts(dialog.getWindow().getDecorView());
	}

	@Test
	public void scanOpensThePageWithItsResultsAndSupervision() {
		FSeachDetailActivity page = page("admin", 1, "2016");
		String shown = texts(page.getWindow().getDecorView());
		assertTrue(shown, shown.contains("张德福") && shown.contains("3125元\n人均可支配收入") && shown.contains("85.0\n综合得分"));
		// The pool state text is coloured with R.color.prepool for this household.
		assertEquals(page.getResources().getColor(R.color.prepool), ((TextView) page.findViewById(R.id.pool_state)).getCurrentTextColor());
		assertEquals("2", ((TextView) page.findViewById(R.id.rdtp_num_tv)).getText().toString());
		assertTrue(text(ShadowDialog.getLatestDialog()).contains("信息核查\n1\n身份证号与户籍登记不一致"));
		// The check dialog is dismissed so that the next getLatestDialog call sees the supervision
		// dialog opened by the tap.
		ShadowDialog.getLatestDialog().dismiss();
		tap(page, "对象监管");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		page.findViewById(R.id.sigle_cx).performClick();
		waitForText(next(page, FpcxYszbActivity.class), "义务教育保障");
	}

	@Test
	public void measureCountsSetOnTheGridStayWhenItIsRedrawn() {
		FSeachDetailActivity page = page("admin", 1, "2016");
		GridView grid = (GridView) page.findViewById(R.id.family_detail_gv);
		FamilyDetailGridViewAdapter adapter = (FamilyDetailGridViewAdapter) grid.getAdapter();
		int at = grid(page).indexOf("帮扶措施");
		// A first getView, then the counts, then a second getView show that counts set between two
		// draws are used on the redraw.
		adapter.getView(at, null, grid);
		adapter.setMeasuereFpcs(Map.of("zccs", "17", "yccs", "13"));
		View tile = adapter.getView(at, null, grid);
		assertEquals("17", ((TextView) tile.findViewById(R.id.fpcs_normal_num_tv)).getText().toString());
		assertEquals("13", ((TextView) tile.findViewById(R.id.fpcs_warning_num_tv)).getText().toString());
	}

	@Test
	public void phoneRowCallsAfterConfirming() {
		FSeachDetailActivity page = page("admin", 2, "2016");
		page.findViewById(R.id.row_phone).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(text(dialog).contains("您确定拨打电话吗?"));
		// Confirming the dialog starts a CALL intent with the household's phone number as a tel:
		// URI.
		dialog.findViewById(R.id.btn_ok).performClick();
		Intent call = shadowOf(page).getNextStartedActivity();
		assertEquals("android.intent.action.CALL", call.getAction());
		assertEquals("tel:13931415914", call.getDataString());
	}

	@Test
	public void gridFollowsYearAndRights() {
		FSeachDetailActivity page = page("admin", 1, "2014");
		// A 2014 page has only these four entries and hides both the result button and the
		// position row.
		assertEquals(Arrays.asList("基本信息", "家庭成员", "生产生活条件", "帮扶责任人"), grid(page));
		assertEquals(View.GONE, page.findViewById(R.id.sigle_cx).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.postion).getVisibility());
		List<String> names = grid(page("admin", 1, "2015"));
		// The 2015 grid has the measure entries but not the disaster entry.
		assertTrue(names.contains("帮扶措施") && names.contains("措施台账") && !names.contains("灾害灾情"));
		// The yushan account sees no measure entry, no result button, and a toast on the ledger
		// entry.
		page = page("yushan", 4, "2016");
		assertFalse(grid(page).contains("帮扶措施"));
		assertEquals(View.GONE, page.findViewById(R.id.sigle_cx).getVisibility());
		tap(page, "措施台账");
		assertEquals("暂无权限! ", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mapResultUpdatesThePage() {
		FSeachDetailActivity page = page("admin", 5, "2016");
		page.findViewById(R.id.postion).performClick();
		setLocation(36.7419, 103.2718);
		MapActivity map = next(page, MapActivity.class);
		assertTrue(texts(map.getWindow().getDecorView()).contains("已有位置：永登县红城镇玉山村"));
		waitForText(map, "当前位置：36.741900,103.271800\n经度：103.2718  纬度：36.7419");
		map.findViewById(R.id.map_save_btn).performClick();
		waitFor(map::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
		// Hands the map's result intent back to the page through the request that started the map,
		// as the system would on return.
		shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(map).getResultIntent());
		// The position row now shows the saved coordinates with six decimals.
		assertEquals("36.741900,103.271800", ((TextView) page.findViewById(R.id.postion).findViewById(R.id.row_info)).getText().toString());
	}

	@Test
	public void signInRepliesWithTheDistance() {
		FSeachDetailActivity page = page("admin", 1, "2016");
		setLocation(36.7362, 103.2611);
		page.findViewById(R.id.sign_btn).performClick();
		waitFor(() -> text(ShadowDialog.getLatestDialog()).contains("36.736200,103.261100"));
		ShadowDialog.getLatestDialog().findViewById(R.id.submitBtn).performClick();
		// The toast reports the distance from the set fix to the household's registered position,
		// about 111 metres here.
		waitFor(() -> "签到成功，距该户登记位置约111米".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void archiveTileWithoutResultsSaysNotQualified() throws Exception {
		// The results endpoint answers with code "001" for this test, and the server is stopped in
		// finally so later tests are not affected.
		StubServer other = serverWith("family/info/get-fpcx-by-familyid", p -> Map.of("resCode", "001", "resMsg", "查询失败"));
		try {
			MainActivity main = login("admin");
			// The page is opened inline because page() waits for a score text that this failing
			// reply is not shown to fill.
			FSeachDetailActivity.scanInvoke(main, ID + 3, "2016", "1");
			waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
			FSeachDetailActivity page = next(main, FSeachDetailActivity.class);
			tap(page, "验收表留档");
			assertEquals("该户尚未数据达标！", ShadowToast.getTextOfLatestToast());
		} finally {
			other.stop();
		}
	}

	/** Opens household 1 of 2016 as admin, taps the grid entry and opens the screen it starts. */
	<T extends Activity> T entry(String name, Class<T> cls) {
		FSeachDetailActivity page = page("admin", 1, "2016");
		tap(page, name);
		return next(page, cls);
	}

	@Test
	public void gridOpensTheHouseholdScreens() {
		// Each entry opens a new page through page(), logging in again and starting from household
		// 1 of 2016.
		waitForText(entry("基本信息", HouseholdInfoActivity.class), "620121195302111037");
		FamilyMessageListActivity members = entry("家庭成员", FamilyMessageListActivity.class);
		waitForText(members, "关系：配偶");
		assertTrue(texts(members.getWindow().getDecorView()).contains("红城村  张德福户  户编号：6201211010010001\n"));
		waitForText(entry("生产生活条件", ProductLivingActivity.class), "自来水入户");
		waitForText(entry("帮扶责任人", PersonInChargeActivity.class), "单位：永登县农牧局");
		waitForText(entry("收入调查表", IncomeActivity.class), "金额(元)：6800");
		waitForText(entry("帮扶成效", FamilyBfcxListActivity.class), "成效：出栏肉羊12只，增收4800元");
		waitForText(entry("灾害灾情", FamilyZqzhLIstActivity.class), "发生日期：2016-05-20");
	}

	@Test
	public void measuresOpenTheirDetail() {
		PoorMeasuresActivity measures = entry("帮扶措施", PoorMeasuresActivity.class);
		waitForText(measures, "实施进度：实施中");
		ListView list = (ListView) measures.findViewById(R.id.info_list);
		// A click on the first row starts MeasureViewActivity with the row's map and the project
		// id as extras.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent intent = shadowOf(measures).getNextStartedActivity();
		assertEquals(MeasureViewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("f01", ((SerializableMap) intent.getSerializableExtra("subMap")).getMap().get("fpxmPKey"));
		assertEquals("1604010101", intent.getStringExtra("projectId"));
	}

	@Test
	public void ledgerSwitchesAllAndPart() {
		MeasuresForParameterActivity ledger = entry("措施台账", MeasuresForParameterActivity.class);
		waitForText(ledger, "到户贷款");
		assertFalse(texts(ledger.getWindow().getDecorView()).contains("技能培训"));
		// The switch icon turns the ledger from part of the measures to all of them, so 技能培训
		// appears only after it.
		ledger.findViewById(R.id.parameter_switch_iv).performClick();
		assertTrue(texts(ledger.getWindow().getDecorView()).contains("技能培训"));
		ledger.findViewById(R.id.tishi).performClick();
		assertTrue(text(ShadowDialog.getLatestDialog()).contains("免担保免抵押"));
	}

	@Test
	public void archiveImagesOpenBig() {
		FamilyPoorProveActivity prove = entry("对象识别留档", FamilyPoorProveActivity.class);
		LinearLayout images = (LinearLayout) prove.findViewById(R.id.prove_images);
		// The images are added as children of prove_images, so the test waits for both before
		// clicking the second.
		waitFor(() -> images.getChildCount() == 2);
		assertTrue(texts(prove.getWindow().getDecorView()).contains("留档图片：2张"));
		images.getChildAt(1).performClick();
		assertTrue(next(prove, ShowBigImage.class).getIntent().getStringExtra("url").endsWith("/file/image/measure2.png"));
	}

	@Test
	public void uploadedImageIsArchived() {
		FSeachDetailActivity page = page("admin", 3, "2016");
		tap(page, "验收表留档");
		FpcxUploadImgActivity upload = next(page, FpcxUploadImgActivity.class);
		upload.findViewById(R.id.upload_pick_btn).performClick();
		Intent pick = shadowOf(upload).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		Uri uri = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
		// The content resolver shadow serves three bytes for the picked Uri, standing in for the
		// image file the upload reads.
		shadowOf(upload.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(new byte[] { 1, 2, 3 }));
		// Returns the picked Uri as the result of the GET_CONTENT request, as the picker would.
		shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		upload.findViewById(R.id.upload_btn).performClick();
		waitFor(upload::isFinishing);
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		// A freshly opened page shows one archived image for this household.
		page = page("admin", 3, "2016");
		assertEquals("1", ((TextView) page.findViewById(R.id.rdtp_num_tv)).getText().toString());
		tap(page, "验收表留档");
		Intent reupload = shadowOf(page).getNextStartedActivity();
		assertEquals(FpcxReuploadImgActivity.class.getName(), reupload.getComponent().getClassName());
		// After an upload the tile starts the reupload screen, whose image URL ends with the file
		// id and .png.
		assertTrue(reupload.getStringExtra("imageUrl").endsWith("/file/image/" + reupload.getStringExtra("fileId") + ".png"));
	}
}
