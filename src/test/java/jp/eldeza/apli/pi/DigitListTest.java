/*
 * Robolectric tests that start MainActivity and check the list of π's digits it shows, its
 * full-screen flag, the black bar and the banner beneath. Each row is compared with digits worked
 * out here on their own, by Machin's formula in BigInteger fixed point. The digits reach the list
 * from another thread, so every read of the list goes through list(), which idles the main looper
 * until the adapter appears.
 */
package jp.eldeza.apli.pi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.math.BigInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DigitListTest {
	/**
	 * JUnit makes a new instance for each test, so every test gets its own activity, already
	 * created, started and resumed by setupActivity.
	 */
	private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
	private final ViewGroup layout = layout(activity);

	@Test
	public void listsPiToTenThousandPlacesFullScreenAboveABlackBar() throws InterruptedException {
		assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		ListAdapter list = list(activity);
		// Two rows for "3" and "." and then one per decimal place, 1 to 10000.
		assertEquals(10002, list.getCount());
		assertEquals("                       3", list.getItem(0));
		assertEquals("                       .", list.getItem(1));
		assertEquals("1桁目               1", list.getItem(2));
		assertEquals("10000桁目               8", list.getItem(10001));
		String pi = machin(10000);
		// Row i shows decimal place i - 1, and pi keeps the leading 3 at index 0, so charAt(i - 1)
		// is that place: row 2 gives charAt(1), '1'.
		for (int i = 2; i < 10002; i++) {
			assertEquals((i - 1) + "桁目               " + pi.charAt(i - 1), list.getItem(i));
		}
		assertEquals(Color.BLACK, ((ColorDrawable) layout.getChildAt(1).getBackground()).getColor());
	}

	@Test
	public void bannerSitsBelowTheListWhichLeavesItSixBannerHeights() {
		assertSame(AdSize.BANNER, ((AdView) layout.getChildAt(2)).getAdSize());
		Point size = new Point();
		activity.getWindowManager().getDefaultDisplay().getSize(size);
		assertEquals(size.y - 6 * AdSize.BANNER.getHeight(), layout.getChildAt(0).getLayoutParams().height);
	}

	@Test
	public void onCreateReturnsBeforeTheSeriesEndsAndTheListFillsAfter() throws InterruptedException {
		// Only onCreate runs here, so a null adapter shows the digits are posted later rather than
		// computed inside onCreate.
		MainActivity created = Robolectric.buildActivity(MainActivity.class).create().get();
		assertNull(listView(created).getAdapter());
		assertEquals(10002, list(created).getCount());
	}

	private static ViewGroup layout(MainActivity activity) {
		// The content frame's first child is the activity's root layout, whose children are the
		// list's container, the bar and the AdView, in that order.
		return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static ListView listView(MainActivity activity) {
		return (ListView) ((ViewGroup) layout(activity).getChildAt(0)).getChildAt(0);
	}

	/** The activity's list, once the thread that computes π has handed it to the main looper. */
	static ListAdapter list(MainActivity activity) throws InterruptedException {
		ListView listView = listView(activity);
		// Up to 1200 rounds of 50 ms, about a minute; if the adapter never arrives it returns null
		// and the caller fails on getCount.
		for (int i = 0; i < 1200 && listView.getAdapter() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return listView.getAdapter();
	}

	/** "31415..." with the given number of decimals, from Machin's formula, π = 16 atan(1/5) - 4 atan(1/239). */
	private static String machin(int decimals) {
		// Ten guard digits beyond those wanted absorb the truncation of every integer division
		// below.
		BigInteger unity = BigInteger.TEN.pow(decimals + 10);
		// The shifts multiply by 16 and 4, giving π times unity, whose digits start "31415"; for
		// decimals 2 the substring is "314".
		BigInteger pi = atan(5, unity).shiftLeft(4).subtract(atan(239, unity).shiftLeft(2));
		return pi.toString().substring(0, decimals + 1);
	}

	/**
	 * Sums the series for atan(1/x) times unity: power holds unity / x^n, terms add when n % 4 is
	 * 1 and subtract when it is 3, until power truncates to zero. For x 5 and unity 1000: 200,
	 * then 200 - 8/3 = 198, then power 0 stops it.
	 */
	private static BigInteger atan(int x, BigInteger unity) {
		BigInteger sum = BigInteger.ZERO;
		BigInteger power = unity.divide(BigInteger.valueOf(x));
		for (int n = 1; power.signum() != 0; n += 2) {
			BigInteger term = power.divide(BigInteger.valueOf(n));
			sum = (n % 4 == 1) ? sum.add(term) : sum.subtract(term);
			power = power.divide(BigInteger.valueOf((long) x * x));
		}
		return sum;
	}
}
