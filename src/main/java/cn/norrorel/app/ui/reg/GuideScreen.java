/*
 * Shows a six-page image guide with a row of dot indicators and two buttons whose effect depends
 * on the StartMethod extra. onCreate builds the image id array, the adapter and one dot per image,
 * and onPageSelected then keeps the dots and the redirect button in step with the current page.
 * With StartMethod 1, a click on either button records the app's version code through UserSession
 * and opens the main screen for a user whose result code is 1, or the login screen otherwise; with
 * StartMethod 2 it calls onDestroy.
 */
package cn.norrorel.app.ui.reg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.biz.UserSession;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.util.UiUtils;

public class GuideScreen extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Read from the StartMethod intent extra; 1 and 2 change what the buttons do, while any other
	 * value makes them only log.
	 */
	private int startMethod = 0;

	private ViewPager viewPager = null;
	private ViewGroup indicatorContainer = null;
	private ImageView indicatorImage;
	/**
	 * One dot per guide image, indexed like the pager pages.
	 */
	private ImageView[] indicatorImages;
	private GuidePagerAdapter pagerAdapter = null;
	/**
	 * Package-visible so GuidePagerAdapter can read the page count and drawables from it.
	 */
	int[] guideImageIds = null;
	private TextView redirectView = null;
	private TextView closeView = null;
	private AppContext appContext = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.redirect_to_main:
		case R.id.btin_close: {
			System.out.println("GuideScreen.redirect() begin");
			if(startMethod == 1) {
				UserSession.setVersionCode(appContext, appContext.getPackageInfo2().versionCode);
				// A user counts as logged in only when currentUser exists and its result state
				// code is 1.
				if(AppContext.currentUser != null 
						&& AppContext.currentUser.getResultState().getCode() == 1) {
					Bundle bundle = new Bundle();
					bundle.putInt("REDIRECT_TYPE", 1);
					UiUtils.redirectToMain(this);
				} else {
					UiUtils.redirectToLogin(this);
				}
				
			} else if(startMethod == 2) {
				onDestroy();
			}
			System.out.println("GuideScreen.redirect() end");
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ca_guide_screen);

		appContext = (AppContext) getApplication();
		
		Intent intent = getIntent();
		startMethod = intent.getIntExtra("StartMethod", 0);

		pagerAdapter = new GuidePagerAdapter(this);

		guideImageIds = new int[] {R.drawable.guide1, R.drawable.guide2, R.drawable.guide3, R.drawable.guide4,R.drawable.guide5,R.drawable.guide6};
		// Sized from guideImageIds, so the ids must be assigned first.
		indicatorImages = new ImageView[guideImageIds.length];
		
		// 初始化viewpager
		viewPager = (ViewPager) findViewById(R.id.vp_guide);
		indicatorContainer = (ViewGroup) findViewById(R.id.vp_indicator);

		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		
		for (int r = 0; r < guideImageIds.length; r++) {
			indicatorImage = new ImageView(this);
			// Each dot is 15 by 15 pixels with 20 pixels of horizontal padding; the first dot
			// starts highlighted to match page 0.
			indicatorImage.setLayoutParams(new ViewGroup.LayoutParams(15, 15));
			indicatorImage.setPadding( 20, 0, 20, 0);
			indicatorImages[r] = indicatorImage;
			if (r == 0) {
				indicatorImages[r].setBackgroundResource(R.drawable.hot_yellow);
			} else {
				indicatorImages[r].setBackgroundResource(R.drawable.hot_white);
			}
			indicatorContainer.addView(indicatorImages[r]);
		}
		
		redirectView = (TextView) findViewById(R.id.redirect_to_main);
		redirectView.setOnClickListener(this);
		
		closeView = (TextView) findViewById(R.id.btin_close);
		closeView.setOnClickListener(this);
		
		if(startMethod == 2) {
			// In mode 2 the redirect button is relabelled as a back button.
			redirectView.setText("返回");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {}

	@Override
	public void onPageScrollStateChanged(int i) {}

	@Override
	public void onPageScrolled(int i, float f, int j) {}

	@Override
	public void onPageSelected(int position) {
		// 更新图片索引
		for (int r = 0; r < indicatorImages.length; r++) {
			// The selected dot ends yellow and every other dot white, whatever the previous page
			// was.
			indicatorImages[position].setBackgroundResource(R.drawable.hot_yellow);
			if (position != r) {
				indicatorImages[r].setBackgroundResource(R.drawable.hot_white);
			}
		}
		// The redirect button is visible only on the last page, e.g. position 5 with six images;
		// any other page hides it.
		redirectView.setVisibility(View.INVISIBLE);
		if(position == guideImageIds.length - 1) {
			redirectView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
