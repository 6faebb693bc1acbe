/*
 * Robolectric tests of MainActivity's options menu and its keep-screen-on flag. The controller
 * runs the activity up to resumed and is kept as a field so a test can pause it later. Menu
 * choices go through choose(), which clicks by item id and returns the WebView, so each test can
 * read the last URL it loaded and whether JavaScript was on.
 */
package jp.eldeza.apli.pi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.WindowManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
	private final MainActivity activity = controller.get();

	@Test
	public void menuHasPrivacyPolicyHomePageAndExit() {
		// An in-memory menu, so onCreateOptionsMenu can be called directly and its items looked up
		// by ids 1 to 3.
		RoboMenu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals(3, menu.size());
		assertEquals("プライバシーポリシー", menu.findItem(1).getTitle());
		assertEquals("Example Studio Home Page", menu.findItem(2).getTitle());
		assertEquals("終了", menu.findItem(3).getTitle());
	}

	private WebView choose(int item) {
		// True only when the activity reports the item as handled.
		assertTrue(shadowOf(activity).clickMenuItem(item));
		return activity.findViewById(R.id.webview);
	}

	@Test
	public void privacyPolicyLoadsInTheWebView() {
		WebView web = choose(1);
		assertEquals("https://apps.example/android_appli/ex/privacy_policy.html", shadowOf(web).getLastLoadedUrl());
		assertFalse(web.getSettings().getJavaScriptEnabled());
	}

	@Test
	public void homePageLoadsWithJavaScript() {
		WebView web = choose(2);
		assertEquals("https://apps.example/home/", shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
	}

	@Test
	public void exitFinishes() {
		assertTrue(shadowOf(activity).clickMenuItem(3));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void screenStaysOnOnlyWhileResumed() {
		int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		assertEquals(keepOn, activity.getWindow().getAttributes().flags & keepOn);
		// Pausing must clear the flag that resuming set.
		controller.pause();
		assertEquals(0, activity.getWindow().getAttributes().flags & keepOn);
	}
}
