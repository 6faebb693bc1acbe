/*
 * Prints instead of asserting the row count, the first five rows and the last row, reusing
 * DigitListTest.list to wait for the adapter that the background computation sets.
 */
package jp.eldeza.apli.pi;

import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app with Robolectric as its host and prints what its list shows: mvn -q test -Dtest=Start */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws InterruptedException {
		ListAdapter list = DigitListTest.list(Robolectric.setupActivity(MainActivity.class));
		System.out.println(list.getCount() + " rows");
		for (int i = 0; i < 5; i++) {
			System.out.println(list.getItem(i));
		}
		System.out.println("...");
		System.out.println(list.getItem(list.getCount() - 1));
	}
}
