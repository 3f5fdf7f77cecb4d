package com.bribetor.jzfp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.bribetor.jzfp.ui.LoginActivity;
import com.bribetor.jzfp.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): runs the app in Robolectric against the stub server, from the
 * login screen, with -Daccount and -Dpassword; then shows each tab, and each screen named in
 * -Dopen (classes under com.bribetor.jzfp, comma separated). Each screen is written to
 * target/screens/ as a PNG and its texts are printed.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

	private int shot;

	@Test
	public void start() throws Exception {
		LoginActivity login = typeLogin(System.getProperty("account", ""), System.getProperty("password", ""));
		for (int i = 0; i < 300 && shadowOf(login).peekNextStartedActivity() == null; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		show(login, "login");
		if (shadowOf(login).peekNextStartedActivity() == null) {
			System.out.println("登录未成功: " + ShadowToast.getTextOfLatestToast());
			return;
		}
		MainActivity main = next(login, MainActivity.class);
		int[] tabs = { R.id.btn_main, R.id.btn_flow_market, R.id.btn_find, R.id.btn_mine };
		for (int i = 0; i < tabs.length; i++) {
			main.onTabClicked(main.findViewById(tabs[i]));
			show(main, "tab" + i);
		}
		for (String name : System.getProperty("open", "").split(",")) {
			if (name.trim().length() > 0) {
				Class<? extends Activity> cls = Class.forName("com.bribetor.jzfp." + name.trim()).asSubclass(Activity.class);
				show(Robolectric.buildActivity(cls, new Intent()).setup().get(), name.trim());
			}
		}
	}

	/** Lets replies arrive, then writes the screen as a PNG and prints its texts. */
	private void show(Activity activity, String name) throws Exception {
		for (int i = 0; i < 100; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("== " + name + " (" + file + ")\n" + texts(root));
	}
}
