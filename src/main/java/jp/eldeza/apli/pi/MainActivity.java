/*
 * Shows a number computed to KETA decimal places as a scrolling list, one character per row, above
 * a black strip and a banner ad. onCreate builds the views in code and starts a worker thread. The
 * thread calls calc(), which sums Ramanujan's series for 4/π with exact BigInteger terms and
 * divides 4 by the sum. It then passes the row strings to the UI thread for the ListView. The
 * options menu either swaps in a WebView page or finishes the activity.
 */
package jp.eldeza.apli.pi;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MainActivity extends Activity {

	/**
	 * calc(int) works at KETA + 3 digits as guard digits, then keeps only the leading digit, the
	 * point and KETA decimals, so the list gets KETA + 2 rows.
	 */
	static final int KETA = 10000; // 計算する桁数

	private ListView lv = null;
	private LinearLayout layout = null;
	private ScrollView scrollView = null;
	private Window window  = null;
	private final String unitID = "ca-app-pub-0000000000000000/0000000000";

	public void onCreate(Bundle state) {
		super.onCreate(state);   /* 親のメソッドを呼ぶ */
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setTheme(android.R.style.Theme_Holo);
		
		// AdViewインスタンスを生成
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(unitID);
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
		    @Override
		    public void onInitializationComplete(InitializationStatus initializationStatus) {
		    }
		});
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest); 
	
		// ScrollView を整形しリストを配置
		scrollView = new ScrollView(this);
		scrollView.setFillViewport(true);        // これを入れると文字が少ないときにサイズが合う

		ViewGroup.LayoutParams wrapParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		ViewGroup.LayoutParams listParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		// 表示領域の高さを取得
		Display display = getWindowManager().getDefaultDisplay() ;
		Point size = new Point() ;
		display.getSize(size) ;
		// Screen height in pixels minus six banner heights (AdSize.BANNER is 50 tall), e.g. 1920 -
		// 300 = 1620, leaving room below the list for the black bar and the ad.
		listParams.height = size.y - adView.getAdSize().getHeight() * 6 ;
		
		lv = new ListView(this);

		//レイアウトを生成
		layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.TOP);
		layout.setScrollbarFadingEnabled(false);

		scrollView.addView(lv);
		layout.addView(scrollView, listParams);

		// 下黒帯を追加
		TextView blackBar = new TextView(this);
		blackBar.setBackgroundColor(Color.BLACK);
		blackBar.setTextSize(20);
		layout.addView(blackBar, wrapParams);

		layout.addView(adView, wrapParams);

		// The series runs on its own thread, so the screen shows at once; the list fills when it ends.
		new Thread(new Runnable() {
			public void run() {
				String pival = calc();
				// リストを整形
				List<String> strList = new ArrayList<String>();
				for (int i = 0; i < pival.length();) {

					String temp = pival.substring(i, i + 1);
					// Rows 0 and 1 are the integer digit and the decimal point, shown with padding
					// only; from i = 2 a row is labelled with its decimal place i - 1, so i = 2
					// gives 1桁目.
					if (i < 2) {
						strList.add("                       " + temp);

					} else {
						strList.add((i - 1) + "桁目" + "               " + temp);

					}

					i++;

				}

				// The adapter has to be set on the UI thread; until then the list stays empty.
				runOnUiThread(new Runnable() {
					public void run() {
						ArrayAdapter<String> adapter = new ArrayAdapter<String>(MainActivity.this, R.layout.listview, strList);

						lv.setAdapter(adapter);
					}
				});
			}
		}).start();
		// リスト項目をクリックしたときのイベント
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

			}
		});

		// レイアウトを表示
		setContentView(layout);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Kept in a field for onPause, which always follows onResume, so it is non-null there.
		window = this.getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// ここではスリープしなくなる
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	protected void onPause() {
		super.onPause();
		window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// ここではスリープしたい場合
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	// 1. 初回だけ呼ばれる
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		menu.add(Menu.NONE, 1, Menu.NONE, "プライバシーポリシー");
		menu.add(Menu.NONE, 2, Menu.NONE, "Example Studio Home Page");
		menu.add(Menu.NONE, 3, Menu.NONE, "終了");

		return true;
	}

	// 2. 毎回呼ばれる
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}

	// 3. アイテムを選択した
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case 1:
			// Replacing the content view discards the list layout built in onCreate.
			setContentView(R.layout.main);
			WebView policyPage = findViewById(R.id.webview);
			policyPage.loadUrl("https://apps.example/android_appli/ex/privacy_policy.html");
			break;
		case 2:
			setContentView(R.layout.main);
			WebView homePage = findViewById(R.id.webview);
			homePage.getSettings().setJavaScriptEnabled(true);
			homePage.loadUrl("https://apps.example/home/");
			break;
		case 3:
			finish();
			break;
		}

		return true;
	}

	/**
	 * Two instances, because bunsi advances by 4k and bunbo by k; one shared running product would
	 * mix them.
	 */
	Factorial factorial1 = new Factorial();
	Factorial factorial2 = new Factorial();
	final BigInteger BI_882 = BigInteger.valueOf(882L);
	final BigInteger BI_4 = BigInteger.valueOf(4L);


	BigInteger bunsi(int k){	// 分子
		// Even k gives +1 and odd k gives -1, so k = 1 yields -(4!)(21460 + 1123) = -24 * 22583.
		BigInteger sign = BigInteger.valueOf(((k & 1)==0)? 1: -1);
		return factorial1.calc(4*k).multiply(sign.multiply(BigInteger.valueOf(21460*k+1123)));
	}

	BigInteger bunbo(int k){	//分母
		// 882^(2k+1) * (4^k * k!)^4; k = 0 gives 882 and k = 1 gives 882^3 * 256.
		return BI_882.pow(k*2+1).multiply(BI_4.pow(k).multiply(factorial2.calc(k)).pow(4));
	}


	// 前回の結果を保持して階乗を順に計算する
	class Factorial{
		int n;
		BigInteger bi;

		Factorial(){
			n = 1;
			bi = BigInteger.ONE;
		}

		/**
		 * Multiplies in only the factors from n to m and leaves n at m + 1, so m = 0 returns 1 and
		 * a later m = 4 returns 24. A smaller m than before returns the larger cached value, so
		 * arguments must not decrease.
		 */
		BigInteger calc(int m){
			for (; n <= m; n++) {
				bi = bi.multiply(BigInteger.valueOf(n));
			}
			return bi;
		}
	}

	String calc(){
		return calc(KETA + 3);
	}

	String calc(int prec){
		BigDecimal sum = BigDecimal.ZERO;
		// Exactly 10^-prec; each term is rounded to prec decimals, so the loop ends at the first
		// term that rounds below it.
		BigDecimal eps =  BigDecimal.ONE.divide(BigDecimal.TEN.pow(prec));

		for (int i = 0;; i++) {
			BigDecimal denominator = new BigDecimal(bunbo(i));
			BigDecimal term = new BigDecimal(bunsi(i)).divide(denominator, prec, RoundingMode.HALF_EVEN);

			// Term 0 is 1123/882 ≈ 1.2732, already near 4/π, and the stopping term itself is not
			// added.
			if (term.abs().compareTo(eps) < 0) {
				BigDecimal result =  BigDecimal.valueOf(4).divide(sum, prec, RoundingMode.HALF_EVEN);
				// The value is near 3 with positive scale, so toString gives plain digits; the cut
				// drops the three guard digits.
				return (""+result).substring(0, (KETA+1) + 1 );
			}
			sum = sum.add(term);
		}
	}

    Random rnd = new Random();
	public int rand(int max){
	     // Returns 0 to max - 1; Random.nextInt throws IllegalArgumentException when max is 0 or
	     // negative.
	     return rnd.nextInt(max);
	}

}
