/*
 * Shows the medical home screen: an auto-playing banner pager, a page indicator, a row of entry
 * tiles and the first check-up recommendation. findViewById wires the views and listeners, then
 * starts an asynchronous load whose callback fills the advertisement, recommendation and doctor
 * lists, attaches the pager adapter and fills in the recommendation card. A Handler runnable
 * advances the pager every TIME milliseconds, sharing skip and space with the page listener and
 * the load callback. onDestroy removes the runnable to end the loop.
 */
package com.norvetro.zizisteward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norvetro.zizisteward.http.HttpClientGet;
import com.norvetro.zizisteward.http.HttpClientGet.CallBacks;
import com.norvetro.zizisteward.http.MyError;
import com.mybetterandroid.wheel.widget.CirclePageIndicator;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 微医首页
 */
public class MedicalHomeActivity extends Activity implements View.OnClickListener {
	private RelativeLayout	rl_title;
	private FrameLayout	fl;
	private ViewPager	vp;
	private CirclePageIndicator	cpi;
	/**
	 * Last index the autoplay reaches before wrapping to 0: the last banner page once the pages
	 * have come. With five pages the cycle is 0, 1, 2, 3, 4, then 0 again.
	 */
	private int	space	= 4;
	private int	current;
	private LinearLayout tr, hb, nd, hr, hcu, ll_od, ll_record, ll_report, ll_one, ll_two, ll_back;
	private TextView	tv_undergo, tv_good_at, tv_record_name, tv_report_name;
	private TextView	tv_record_title, tv_record_price, tv_record_price_raw, tv_report_people_name;
	private ImageView	iv_record_pic, iv_report_pic;
	/**
	 * These three lists stay null until the load callback assigns them, so every reader checks for
	 * null or empty before use.
	 */
	private List<MedicalHomeBean.Amedicalr>	Amedicalr	= null;//体检推荐数据
	private List<MedicalHomeBean.Famousdoctor>	Famousdoctor	= null;//名医推荐
	private List<MedicalHomeBean.Advertisements>	advertisements	= null;//广告位数据
	/**
	 * Autoplay position. Swipes update it as well as current, so autoplay goes on from the page
	 * shown after a manual swipe.
	 */
	private int	skip	= 0;
	/**
	 * Delay between autoplay steps in milliseconds; 4000 gives one page change every four seconds.
	 */
	private int	TIME	= 4000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medical_home_activity);
		findViewById();
	}

	/**
	 * The network request returns through a callback, so the autoplay posted at the end starts
	 * before the adapter is set; the load callback later attaches the adapter and resets space.
	 */
	private void findViewById() {
		rl_title = (RelativeLayout) super.findViewById(R.id.rl_title);
		fl = (FrameLayout) super.findViewById(R.id.fl);
		ll_od = (LinearLayout) super.findViewById(R.id.ll_od);
		tr = (LinearLayout) super.findViewById(R.id.ll_tr);
		hb = (LinearLayout) super.findViewById(R.id.ll_hb);
		nd = (LinearLayout) super.findViewById(R.id.ll_nd);
		hr = (LinearLayout) super.findViewById(R.id.ll_hr);
		hcu = (LinearLayout) super.findViewById(R.id.ll_hcu);
		ll_one = (LinearLayout) super.findViewById(R.id.ll_one);
		ll_two = (LinearLayout) super.findViewById(R.id.ll_two);
		ll_back = (LinearLayout) super.findViewById(R.id.ll_back);
		tv_undergo = (TextView) super.findViewById(R.id.tv_undergo);
		tv_good_at = (TextView) super.findViewById(R.id.tv_good_at);
		ll_report = (LinearLayout) super.findViewById(R.id.ll_report);
		ll_record = (LinearLayout) super.findViewById(R.id.ll_record);
		iv_record_pic = (ImageView) super.findViewById(R.id.iv_record_pic);
		iv_report_pic = (ImageView) super.findViewById(R.id.iv_report_pic);
		tv_record_name = (TextView) super.findViewById(R.id.tv_record_name);
		tv_report_name = (TextView) super.findViewById(R.id.tv_report_name);
		tv_record_title = (TextView) super.findViewById(R.id.tv_record_title);
		tv_record_price = (TextView) super.findViewById(R.id.tv_record_price);
		tv_record_price_raw = (TextView) super.findViewById(R.id.tv_record_price_raw);
		tv_report_people_name = (TextView) super.findViewById(R.id.tv_report_people_name);
		vp = (ViewPager) super.findViewById(R.id.vp);
		cpi = (CirclePageIndicator) super.findViewById(R.id.cpi);
		// Keeps two pages on each side of the visible one built, so neighbouring banners are ready
		// when the pager moves.
		vp.setOffscreenPageLimit(2);
		vp.setPageMargin(5);
		// Converts 3 dp to pixels for the indicator dots; at a density of 2.0 this gives a 6 px
		// radius.
		int ballradius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources()
				.getDisplayMetrics());
		cpi.setRadius(ballradius);
		cpi.setFillColor(Color.GRAY);
		cpi.setPageColor(Color.WHITE);
		cpi.setStrokeWidth(0);
		tv_record_price_raw.getPaint().setAntiAlias(true);//抗锯齿  
		// setFlags replaces every paint flag, so anti-aliasing is set again next to the
		// strike-through that marks the original price.
		tv_record_price_raw.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

		ll_od.setOnClickListener(this);
		tr.setOnClickListener(this);
		hb.setOnClickListener(this);
		nd.setOnClickListener(this);
		hr.setOnClickListener(this);
		hcu.setOnClickListener(this);
		ll_one.setOnClickListener(this);
		ll_two.setOnClickListener(this);
		ll_back.setOnClickListener(this);
		ll_record.setOnClickListener(this);
		ll_report.setOnClickListener(this);

		// The banner height is a quarter of the screen width, e.g. 270 px on a 1080 px wide
		// display. The cast requires the frame's parent to be a LinearLayout.
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		LayoutParams linearParams = (LayoutParams) fl.getLayoutParams();
		linearParams.height = wm.getDefaultDisplay().getWidth() / 4;
		fl.setLayoutParams(linearParams);

		getData();//获取网络数据

		vp.setCurrentItem(skip);
		// The first autoplay step runs TIME ms from now; each run then schedules the next.
		handler.postDelayed(runnable, TIME);
	}

	/**
	 * 获取网数据
	 * */
	private void getData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("OPT", "301");
		new HttpClientGet(this, null, map, false, new CallBacks<String>() {
			@Override
			public void onSuccess(String result) {
				System.out.println(result);
				// Gson maps the response onto MedicalHomeBean; any list missing from the response
				// comes back null.
				MedicalHomeBean mhBean = new Gson().fromJson(result, MedicalHomeBean.class);
				advertisements = mhBean.getAdvertisements();
				Amedicalr = mhBean.getAmedicalr();
				Famousdoctor = mhBean.getFamousdoctor();
				// The adapter is attached only here, so getCount already sees the loaded ads.
				// space becomes the last index, e.g. 3 ads give space 2; no ads give a count of 1
				// and space 0, so autoplay stays on page 0.
				vp.setAdapter(pageAdapter);
				space = pageAdapter.getCount() - 1;
				cpi.setViewPager(vp);
				cpi.setOnPageChangeListener(pageListener);
				// Calling the listener by hand copies skip into current, so both agree before any
				// swipe.
				pageListener.onPageSelected(skip);
				// Only the first recommendation is shown; with none, the card keeps its layout
				// defaults.
				if (Amedicalr != null && Amedicalr.size() > 0) {
					tv_record_title.setText(Amedicalr.get(0).getSname());//体检推荐名称
					tv_record_name.setText(Amedicalr.get(0).getBname());//体检推荐标题
					tv_record_price.setText("¥ " + Amedicalr.get(0).getSprice());//体检推荐等现在的价格
					tv_record_price_raw.setText("¥ " + Amedicalr.get(0).getCost_price());//原价
					// The server returns image paths that are appended to the host setting.
					Picasso.with(MedicalHomeActivity.this).load(getString(R.string.host) + Amedicalr.get(0).getSpicfirst())
							.into(iv_record_pic);//体检推荐图片
				}
			}

			@Override
			public void onFailure(MyError myError) {
				super.onFailure(myError);
			}
		});
	}

	private Handler		handler		= new Handler();
	private Runnable	runnable	= new Runnable() {
										@Override
										public void run() {

											// With space 2 the sequence is 0, 1, 2, then 0 again,
											// because the else branch resets skip once it reaches
											// space.
											if (skip < space) {
												vp.setCurrentItem(++skip);
											} else {
												vp.setCurrentItem(skip = 0);
											}
											// Each run schedules the next one, so the loop
											// continues until onDestroy removes this runnable.
											handler.postDelayed(runnable, TIME);
										}
									};

	private ViewPager.OnPageChangeListener	pageListener	= new ViewPager.OnPageChangeListener() {
																@Override
																public void onPageScrollStateChanged(int state) {
																}

																@Override
																public void onPageScrolled(int position,
																		float positionOffset, int positionOffsetPixels) {
																}

																@Override
																public void onPageSelected(int position) {
																	// A swipe moves skip too, so the next autoplay step
																	// continues from the page the user left.
																	current = skip = position;
																}
															};

	private PagerAdapter					pageAdapter		= new PagerAdapter() {

																@Override
																public boolean isViewFromObject(View view,
																		Object object) {
																	// Works because instantiateItem returns the
																	// ImageView itself as the page key.
																	return view == object;
																}

																@Override
																public int getCount() {
																	// With no ads the count is 1, so a single
																	// placeholder page is shown.
																	return (advertisements != null && advertisements
																			.size() != 0) ? advertisements.size() : 1;
																}

																@Override
																public void destroyItem(ViewGroup container,
																		int position, Object object) {
																	container.removeView((View) object);
																}

																@Override
																public Object instantiateItem(ViewGroup container,
																		int position) {
																	// Each page is a new ImageView; its position is
																	// stored as the tag so the click listener can find
																	// the matching advertisement.
																	ImageView iv = new ImageView(container.getContext());
																	iv.setScaleType(ImageView.ScaleType.FIT_XY);
																	container.addView(iv);
																	iv.setTag(position);
																	if (advertisements != null
																			&& advertisements.size() != 0) {
																		Picasso.with(MedicalHomeActivity.this)
																				.load(getString(R.string.host)
																						+ advertisements.get(position)
																								.getImage_filename())
																				.into(iv);
																	} else {
																		iv.setImageResource(R.drawable.health_pic);
																	}
																	iv.setOnClickListener(new View.OnClickListener() {
																		@Override
																		public void onClick(View v) {
																			// the placeholder banner has no link
																			if (advertisements == null
																					|| advertisements.size() == 0) {
																				return;
																			}
																			int position = (Integer) v.getTag();
																			startActivity(new Intent(
																					MedicalHomeActivity.this,
																					MedicalBannerActivity.class)
																					.putExtra("url",
																							advertisements
																									.get(position)
																									.getUrl()));
																		}
																	});
																	return iv;
																}
															};

	/**
	 * Without removing the runnable, the handler would keep re-posting it and moving the pager
	 * after the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Several tiles open the same FunctionalDevelopmentInterfaceActivity screen; only back,
		// ll_one, ll_hcu and ll_record lead elsewhere.
		switch (v.getId()) {
			case R.id.ll_back://退出
				finish();
				break;
			case R.id.ll_one:
				// nothing to open before the recommendations have loaded
				if (Amedicalr != null && Amedicalr.size() > 0) {
					startActivity(new Intent(this, PhysicaDetailsActivity.class).putExtra("id", Amedicalr.get(0).getId()));
				}
				break;
			case R.id.ll_two:
				startActivity(new Intent(this, FunctionalDevelopmentInterfaceActivity.class));
				break;
			case R.id.ll_hcu:
				startActivity(new Intent(this, MedicalActivity.class));
				break;
			case R.id.ll_hr:
				startActivity(new Intent(this, FunctionalDevelopmentInterfaceActivity.class));
				break;
			case R.id.ll_od:
				startActivity(new Intent(this, FunctionalDevelopmentInterfaceActivity.class));
				break;
			case R.id.ll_tr:
				startActivity(new Intent(this, FunctionalDevelopmentInterfaceActivity.class));
				break;
			case R.id.ll_hb:
				startActivity(new Intent(this, FunctionalDevelopmentInterfaceActivity.class));
				break;
			case R.id.ll_nd:
				startActivity(new Intent(this, FunctionalDevelopmentInterfaceActivity.class));
				break;
			case R.id.ll_record://体检项目
				// The title extra gives the next screen the heading for the recommendation list.
				startActivity(new Intent(this, PhysicalExaminationMoreActivity.class).putExtra("title", "体检推荐"));
				break;
			case R.id.ll_report:
				startActivity(new Intent(this, FunctionalDevelopmentInterfaceActivity.class));
				break;
		}
	}
}
