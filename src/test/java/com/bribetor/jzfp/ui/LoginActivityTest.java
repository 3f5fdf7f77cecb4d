/*
 * Checks login against the stub server. A valid account opens the home screen and caches its area,
 * a rejected login shows the server's message, and an empty password is stopped before any
 * request.
 */
package com.bribetor.jzfp.ui;

import com.bribetor.jzfp.AppTestCase;
import com.bribetor.jzfp.utils.Cache;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestCase {

	@Test
	public void loginOpensHomeWithTheUsersArea() {
		MainActivity main = login("yongdeng");
		assertEquals("永登县", Cache.USER_AREA_CODE.get("areaName"));
		waitForText(main, "永登县");
		// a restarted process gets the same cache back from what the login stored
		Cache.USER_ID = null;
		Cache.USER_AREA_CODE = null;
		Cache.load(main);
		assertEquals("620121000000", Cache.USER_AREA_CODE.get("areaCode"));
		assertEquals("2", Cache.USER_ORG_TYPE);
	}

	@Test
	public void rejectedLoginShowsServerMessageAndStays() {
		LoginActivity login = typeLogin("admin", "wrong");
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void emptyPasswordSendsNothing() {
		LoginActivity login = typeLogin("admin", "");
		// The toast is checked right after the click, with no waiting, so the message must be
		// raised before any reply could arrive.
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
