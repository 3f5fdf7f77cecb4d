package com.bribetor.jzfp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetor.jzfp.ui.LoginActivity;
import com.bribetor.jzfp.ui.MainActivity;
import com.bribetor.jzfp.utils.Cache;
import com.bribetor.jzfp.utils.Configuration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.IntFunction;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the stub server on a free loopback port, the app's server setting pointed at it,
 * and the steps a user takes (log in, follow to the next screen, wait for a reply to show).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected static StubServer server;

	@Before
	public void pointAtStubServer() throws Exception {
		if (server == null) {
			server = StubServer.start(0);
		}
		pointAt(server);
	}

	/** Points the app's server setting at that stub server. */
	protected static void pointAt(StubServer stub) {
		pointAt(stub.port());
	}

	/** Points the app at a loopback port where no server listens, as when the network is down. */
	protected static void pointAtNoServer() {
		pointAt(1);
	}

	private static void pointAt(int port) {
		RuntimeEnvironment.getApplication().getSharedPreferences(Cache.PREFS, Context.MODE_PRIVATE).edit()
				.putString(Configuration.SERVER_URL, "http://127.0.0.1:" + port + "/jzfp/").commit();
	}

	/** Starts a second stub server on which the path answers as given and points the app at it; stop it at the end. */
	protected static StubServer serverWith(String path, StubServer.Route route) throws IOException {
		StubServer other = StubServer.start(0);
		other.route(path, route);
		pointAt(other);
		return other;
	}

	/** A paged list of n rows, made by row from their number (1 to n), under listKey with n under totalKey. */
	protected static StubServer.Route pages(int n, String listKey, String totalKey, IntFunction<Map<String, Object>> row) {
		return p -> {
			int size = Integer.parseInt(p.get("pageSize")), from = (Integer.parseInt(p.get("pageNo")) - 1) * size;
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (int i = from + 1; i <= Math.min(from + size, n); i++) rows.add(row.apply(i));
			return Map.of("resCode", "000", "resMsg", "", "data", Map.of(listKey, rows, totalKey, n));
		};
	}

	/** Scrolls the list to its last row and lets it stop there, which loads a paged list's next page. */
	protected static void scrollToEnd(ListView view) {
		view.setSelection(view.getCount() - 1);
		ShadowLooper.idleMainLooper();
		shadowOf(view).getOnScrollListener().onScrollStateChanged(view, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** Loads the list's next page with the network down, then from the stub: the list ends with all n rows. */
	protected void nextPageAfterANetworkFailure(ListView view, StubServer stub, int n) {
		pointAtNoServer();
		scrollToEnd(view);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		pointAt(stub);
		scrollToEnd(view);
		waitFor(() -> view.getFooterViewsCount() == 0);
		assertEquals(n + view.getHeaderViewsCount(), view.getAdapter().getCount());
	}

	/** Types the account and password into the login screen and presses 登录. */
	protected LoginActivity typeLogin(String account, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((TextView) login.findViewById(R.id.et_account)).setText(account);
		((TextView) login.findViewById(R.id.et_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		return login;
	}

	/** Logs in through the login screen and opens the home screen it leads to. */
	protected MainActivity login(String account) {
		LoginActivity login = typeLogin(account, "123456");
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		return next(login, MainActivity.class);
	}

	/** Opens the screen that the given one started last, checking its class. */
	protected <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started", intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** Runs the main looper until the condition holds (replies arrive from the server on other threads). */
	protected void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (System.currentTimeMillis() < end) {
				ShadowLooper.idleMainLooper();
				if (condition.call()) {
					return;
				}
				Thread.sleep(10);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		fail("timed out waiting");
	}

	/** Waits until the screen shows the text. */
	protected void waitForText(Activity activity, String text) {
		waitFor(() -> texts(activity.getWindow().getDecorView()).contains(text));
	}

	/** The texts of all the list's rows, on the screen or below it. */
	public static String rows(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			sb.append(texts(list.getAdapter().getView(i, null, list)));
		}
		return sb.toString();
	}

	/** All texts shown in the view tree, one per line. */
	public static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), sb);
			}
		}
	}
}
