/*
 * Exercises the fpdx screen in two ways. The first is its year summary, where a row click turns
 * the list into a per-town list and the village control turns it into per-village counts. The
 * second is its shake search, which lists households near the last known GPS fix. The
 * accelerometer and the fix are faked through Robolectric shadows before open() starts the screen.
 * row() finds a household by its PERSON_NAME, so the assertions do not depend on row order.
 */
package com.bribetor.jzfp.ui.fpdx;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetor.jzfp.AppTestCase;
import com.bribetor.jzfp.R;
import com.bribetor.jzfp.adapter.FpdxListAdapter;
import com.bribetor.jzfp.ui.MainActivity;
import com.bribetor.jzfp.ui.family.FSeachDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FpdxMainActivityTest extends AppTestCase {

	/**
	 * Each test that needs this accelerometer adds it to the sensor manager before the screen
	 * opens.
	 */
	private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

	/**
	 * This is the shadow of the application's sensor manager. It is used to add the fake sensor,
	 * send it events and check for registered listeners.
	 */
	private ShadowSensorManager sensors() {
		return shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
	}

	private FpdxMainActivity open(String account) {
		MainActivity main = login(account);
		main.findViewById(R.id.fpdx_layout).performClick();
		return next(main, FpdxMainActivity.class);
	}

	@Test
	public void yearTotalsSwitchToVillagesAndYearRowListsChildAreas() {
		FpdxMainActivity fpdx = open("yongdeng");
		// The year row totals 7 households and 24 people. Clicking position 0 then swaps the
		// adapter.
		waitForText(fpdx, "本年度基数7户/24人");
		ListView list = (ListView) fpdx.findViewById(R.id.fpdx_list);
		list.performItemClick(null, 0, 0);
		// The tests wait for the adapter to turn into an FpdxListAdapter rather than assuming the
		// swap is immediate.
		waitFor(() -> list.getAdapter() instanceof FpdxListAdapter);
		assertTrue(rows(list), rows(list).startsWith("红城镇\n5户/15人\n"));
		// At this level, back does not finish the activity.
		fpdx.findViewById(R.id.top_left_btn).performClick();
		assertFalse(fpdx.isFinishing());
		fpdx.findViewById(R.id.fpdx_village_tv).performClick();
		// The headline counts 3 villages, and the rows below show 2, 1 and 1, which add up to that
		// 3.
		waitForText(fpdx, "全部3村");
		assertTrue(rows(list), rows(list).contains("2村\n1村\n1村\n"));
	}

	/** Shakes admin's 扶贫对象 at 张德福's position, until the nearby households show. */
	private FpdxMainActivity shake() {
		// The sensor and the position are both set up before open(), so they exist when the screen
		// starts.
		sensors().addSensor(accelerometer);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(36.7352);
		here.setLongitude(103.2611);
		here.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		FpdxMainActivity fpdx = open("admin");
		// A reading of 22 on x, well above the 9.8 of gravity on z, goes to every registered
		// listener as the shake.
		sensors().sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 22, 3, 9.8f }).build());
		// The nearby list is read only after the first household's name appears.
		waitForText(fpdx, "张德福");
		return fpdx;
	}

	/** The row of the household with that name. */
	private static View row(ListView list, String name) {
		// The loop walks the adapter's Map items until PERSON_NAME matches. It has no end check,
		// so the name must be in the list.
		int i = 0;
		while (!name.equals(((Map<?, ?>) list.getAdapter().getItem(i)).get("PERSON_NAME"))) {
			i++;
		}
		// The row view is built fresh from the adapter rather than taken from the children, so
		// rows that are not laid out on screen work too.
		return list.getAdapter().getView(i, null, list);
	}

	@Test
	public void shakeListsHouseholdsAroundThePositionWithDistanceAndType() {
		ListView list = (ListView) shake().findViewById(R.id.fpdx_list);
		String shown = rows(list);
		// The first household is at 0米, one other is listed, and one is absent, so not every
		// household comes back.
		assertTrue(shown, shown.contains("张德福\n一般贫困户\n因病\n永登县红城镇红城村2社11号\n0米") && shown.contains("赵有才") && !shown.contains("陈志明"));
		// 李秀兰 is a household this user helps: the help icon, no distance
		View row = row(list, "李秀兰");
		ImageView icon = (ImageView) row.findViewById(R.id.family_img);
		assertEquals(R.drawable.family_help, shadowOf(icon.getDrawable()).getCreatedFromResId());
		// The distance is INVISIBLE, not GONE, so it keeps its place in the row.
		assertEquals(View.INVISIBLE, row.findViewById(R.id.family_juli_tv).getVisibility());
	}

	@Test
	public void aShakeRowOpensThatHouseholdsPage() {
		FpdxMainActivity fpdx = shake();
		// Clicking the row opens the household page, which shows the name and a member count of
		// 2人.
		row((ListView) fpdx.findViewById(R.id.fpdx_list), "李秀兰").performClick();
		FSeachDetailActivity page = next(fpdx, FSeachDetailActivity.class);
		assertEquals("李秀兰", ((TextView) page.findViewById(R.id.personNameView)).getText().toString());
		assertEquals("2人", ((TextView) page.findViewById(R.id.family_number)).getText().toString());
	}

	@Test
	public void withoutTheShakeRightNoShakeIsHeard() {
		sensors().addSensor(accelerometer);
		FpdxMainActivity fpdx = open("hongcheng");
		// For an account without the shake right, the screen registers no sensor listener and
		// hides the shake hint.
		assertFalse(sensors().hasListener(fpdx));
		assertEquals(View.GONE, fpdx.findViewById(R.id.fpdx_shake_tv).getVisibility());
	}
}
