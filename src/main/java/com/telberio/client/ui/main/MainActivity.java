package com.telberio.client.ui.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.easeui.controller.EaseUI;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telberio.client.MyApplication;
import com.telberio.client.R;
import com.telberio.client.chat.ChatHelper;
import com.telberio.client.chat.ForegroundCallback;
import com.telberio.client.profile.ProfileListener;
import com.telberio.client.profile.ProfileManager;
import com.telberio.client.upgrade.ReportDataSource;
import com.telberio.client.data.DataMainActivity;
import com.telberio.client.dao.helper.PromotionsHelper;
import com.telberio.client.http.ReportVersionRequest;
import com.telberio.client.measure.MeasureMainActivity;
import com.telberio.client.measure.glucose.GlucoseDataManager;
import com.telberio.client.model.DoctorInfo;
import com.telberio.client.model.PatientInfo;
import com.telberio.client.promotions.PromotionsActivity;
import com.telberio.client.promotions.PromotionsCallback;
import com.telberio.client.promotions.PromotionsManager;
import com.telberio.client.promotions.PromotionsPagerAdapter;
import com.telberio.client.ui.easemob.ChatActivity;
import com.telberio.client.ui.me.MeActivity;
import com.telberio.client.widget.MainItemView;
import com.telberio.common.BaseNavigationActivity;
import com.telberio.common.prefs.TokenUtil;
import com.telberio.common.webzip.WebZipCallback;
import com.telberio.common.webzip.WebZipManager;
import com.viewpagerindicator.CirclePageIndicator;
import com.galdarel.zkyutils.http.VolleyRequestSender;
import com.galdarel.zkyutils.utils.DensityUtils;
import com.galdarel.zkyutils.utils.StringUtils;
import com.galdarel.zkyutils.widget.autoscrollviewpager.AutoScrollViewPager;
import com.galdarel.zkyutils.widget.autoscrollviewpager.OnPageClickListener;

import green.dao.jiaping.Promotions;

import java.util.List;

/**
 * @ClassName: MainActivity
 * @Description:主界面
 * 
 */
public class MainActivity extends BaseNavigationActivity implements View.OnClickListener, ForegroundCallback,
		ProfileListener, PromotionsCallback {

	private AutoScrollViewPager bannerPager;
	private CirclePageIndicator bannerIndicator;
	private SimpleDraweeView avatarView;
	private MainItemView chatItem;
	private boolean fromLogin;
	/**
	 * Chat login waits for both the patient and the doctor profile. Whichever callback arrives
	 * second triggers connectChat.
	 */
	boolean patientLoaded = false;
	boolean doctorLoaded = false;
	PromotionsPagerAdapter bannerAdapter;
	View anchorView;
	/**
	 * Filled once after the first layout. Until then the result dialogs get an end point of (0,
	 * 0).
	 */
	int[] anchorLocation = new int[2];
	float anchorCenterX, anchorCenterY;

	public MainActivity() {
		super(R.layout.activity_main);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Makes the first onResume force a promotions refresh. onResume clears the flag
		// afterwards.
		fromLogin = true;
		initBanner();
		initNavigationBar();
		initListeners();
		initData();
	}

	/**
	 * Runs again for every new login, so each loader here must tolerate a repeated call.
	 */
	private void initData() {
		// the profiles are loaded again, and the chat login waits for both
		patientLoaded = false;
		doctorLoaded = false;
		GlucoseDataManager.getInstance().loadTimePoints();
		GlucoseDataManager.getInstance().loadGlucoseRanges();
		ProfileManager.getInstance(getApplicationContext()).loadAll();
		ProfileManager.getInstance(getApplicationContext()).loadTelbeRioInfo();
		new ReportDataSource(this, true).checkUpdate();
		WebZipManager.getInstance(getApplicationContext()).checkUpdate(new WebZipCallback() {

			@Override
			public void onSuccess(String successMsg) {

			}

			@Override
			public void onError(String errorMsg) {

			}
		});
		// Sent without listeners, so the result and any failure are ignored.
		ReportVersionRequest request = new ReportVersionRequest(null, null);
		request.token = TokenUtil.getToken(getApplicationContext());
		request.sys_ver = DensityUtils.getSystemVersion(getApplicationContext());
		request.app_ver = DensityUtils.getVersionName(getApplicationContext());
		VolleyRequestSender.getInstance(getApplicationContext()).send(request);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls see this one, not the launch
		// intent.
		setIntent(intent);
		boolean isFromLogin = intent.getBooleanExtra("is_from_login", false);
		if (isFromLogin) {
			fromLogin = true;
			initData();
		}
		// Measurement screens return here with a result. The dialog animates toward the data
		// item's centre.
		ResultDialogLauncher launcher = new ResultDialogLauncher();
		launcher.showResultDialog(intent, anchorCenterX, anchorCenterY, getSupportFragmentManager());
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with stopAutoScroll in onStop, so the banner never scrolls while hidden.
		bannerPager.startAutoScroll(3000);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Passes true only on the first resume after a login, then resets the flag. Later resumes
		// refresh normally.
		PromotionsManager.getInstance(getApplication()).refreshPromotions(fromLogin);
		fromLogin = false;
		updateUnreadCount();
		// Registers as the foreground activity for chat. onPause undoes this, so the two must stay
		// paired.
		EaseUI.getInstance().pushActivity(this);
		ChatHelper.getInstance(MyApplication.instance).setForegroundCallback(this);
		PatientInfo patient = ProfileManager.getInstance(getApplicationContext()).getPatient();
		if (patient != null && StringUtils.isNotEmpty(patient.getAvatar())) {
			avatarView.setImageURI(Uri.parse(patient.getAvatar()));
		} else {
			avatarView.setImageResource(R.mipmap.ic_default_avatar);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		EaseUI.getInstance().popActivity(this);
		ChatHelper.getInstance(MyApplication.instance).clearForegroundCallback();
		// A result dialog is closed when the screen pauses, so it does not reappear on return.
		// "dialog_fragment" is the tag ResultDialogLauncher uses.
		Fragment fragment = getSupportFragmentManager().findFragmentByTag("dialog_fragment");
		if (fragment != null) {
			((DialogFragment) fragment).dismiss();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		bannerPager.stopAutoScroll();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back sends the task to the background instead of finishing. That keeps the main
			// screen and its chat state alive.
			moveTaskToBack(false);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Listeners added in initListeners are removed here. Otherwise the singletons would keep
		// this destroyed activity alive.
		PromotionsManager.getInstance(getApplicationContext()).remove(this);
		ProfileManager.getInstance(getApplicationContext()).remove(this);
		super.onDestroy();
	}

	private void initNavigationBar() {
		setNavigationTitle(R.string.jp_medical);
		LayoutInflater inflate = (LayoutInflater) getApplication().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View headView = inflate.inflate(R.layout.view_main_nav_head, null);
		avatarView = (SimpleDraweeView) headView.findViewById(R.id.avatar_view);
		getNavigationBar().getLeftView().removeAllViews();
		getNavigationBar().getLeftView().addView(headView);
		getNavigationBar().getLeftView().setBackgroundResource(R.drawable.navigation_left_background);
	}

	private void initListeners() {
		anchorView = findViewById(R.id.data_item);
		// Screen centre of the data item, used as the end point of the result dialogs
		anchorView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// Removed on the first call so the position is measured only once. Later
						// layout changes do not update it.
						anchorView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						anchorView.getLocationOnScreen(anchorLocation);
						// Integer halves: a 101 px wide view at x=20 gives a centre of 20 + 50 =
						// 70.
						anchorCenterX = anchorLocation[0] + anchorView.getWidth() / 2;
						anchorCenterY = anchorLocation[1] + anchorView.getHeight() / 2;
					}
				});
		chatItem = (MainItemView) findViewById(R.id.chat_item);
		chatItem.setOnClickListener(this);
		findViewById(R.id.hotline_item).setOnClickListener(this);
		findViewById(R.id.data_item).setOnClickListener(this);
		findViewById(R.id.measure_item).setOnClickListener(this);
		getNavigationBar().getLeftView().setOnClickListener(this);
		ProfileManager.getInstance(getApplicationContext()).add(this);
		PromotionsManager.getInstance(getApplicationContext()).add(this);
	}

	private void initBanner() {
		bannerAdapter = new PromotionsPagerAdapter();
		bannerPager = (AutoScrollViewPager) findViewById(R.id.banner_pager);
		bannerIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		List<Promotions> promotions = PromotionsHelper
				.loadAllPromotions(MyApplication.instance.getDaoSession());
		showPromotions(promotions);
		bannerPager.setOnPageClickListener(new OnPageClickListener() {
			@Override
			public void onPageClick(AutoScrollViewPager autoScrollViewPager, int position) {
				// Taps are ignored when offline, since the promotion page is loaded from its URL.
				boolean isNetworkAvailable = DensityUtils.isNetworkConnected(getApplication());
				if (isNetworkAvailable) {
					Promotions promotion = bannerAdapter.getPromotions().get(position);
					Intent intent = new Intent(getApplicationContext(), PromotionsActivity.class);
					intent.putExtra("promotions_title", promotion.getTitle());
					intent.putExtra("promotions_url", promotion.getUrl());
					startActivity(intent);
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chat_item:
			DoctorInfo doctor = ProfileManager.getInstance(getApplicationContext()).getDoctor();
			// Chat opens only when the doctor has a chat username. Otherwise the tap does nothing.
			if (doctor != null && doctor.getChat_profile() != null
					&& !TextUtils.isEmpty(doctor.getChat_profile().getUsername())) {
				Intent intent = new Intent(v.getContext(), ChatActivity.class);
				intent.putExtra("ease_userId", doctor.getChat_profile().getUsername());
				intent.putExtra("userId", Long.toString(doctor.getId()));
				intent.putExtra("userName", doctor.getName());
				intent.putExtra("userAvatar", doctor.getAvatar_thumbnail());
				startActivity(intent);
			}
			break;
		case R.id.hotline_item:
			showBlurDialog();
			break;
		case R.id.measure_item:
			startActivity(new Intent(getApplicationContext(), MeasureMainActivity.class));
			break;
		case R.id.data_item:
			startActivity(new Intent(getApplicationContext(), DataMainActivity.class));
			break;
		case R.id.left_view:
			startActivity(new Intent(getApplicationContext(), MeActivity.class));
			break;
		}
	}

	private void showBlurDialog() {
		HotlineDialogFragment blurDialogFragment = new HotlineDialogFragment();
		Bundle bundle = new Bundle();
		// Same blur settings as the result dialogs in ResultDialogLauncher.
		bundle.putInt("bundle_key_blur_radius", 8);
		bundle.putFloat("bundle_key_down_scale_factor", 12.0f);
		blurDialogFragment.setArguments(bundle);
		blurDialogFragment.show(getSupportFragmentManager(), "blur_sample");
	}

	@Override
	public void onPromotionsLoaded(List<Promotions> promotions) {
		showPromotions(promotions);
	}

	private void showPromotions(List<Promotions> promotions) {
		bannerAdapter.setPromotions(promotions);
		bannerPager.setAdapter(bannerAdapter);
		bannerIndicator.setViewPager(bannerPager);
		bannerIndicator.setSnap(true);
		// With zero or one promotion there is nothing to cycle, so auto-scroll stays off and the
		// indicator is hidden.
		if (promotions.size() > 1) {
			bannerPager.setScrollFactgor(5.0);
			bannerPager.startAutoScroll(3000);
			bannerIndicator.setVisibility(View.VISIBLE);
		} else {
			bannerIndicator.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onPatientLoaded(PatientInfo patient) {
		// Marked loaded before the chat check, so a doctor arriving later still connects.
		patientLoaded = true;
		String avatar = patient.getAvatar();
		if (StringUtils.isNotEmpty(avatar)) {
			avatarView.setImageURI(Uri.parse(avatar));
		} else {
			avatarView.setImageResource(R.mipmap.ic_default_avatar);
		}
		if (doctorLoaded) {
			connectChat();
		}

	}

	@Override
	public void onDoctorLoaded(DoctorInfo doctor) {
		doctorLoaded = true;
		if (patientLoaded) {
			connectChat();
		}

	}

	private void connectChat() {
		ChatHelper.getInstance(MyApplication.instance).login(new EMCallBack() {
			@Override
			public void onSuccess() {
				// Conversations are loaded before the count is read. Without that the unread count
				// could stay zero.
				EMChatManager.getInstance().loadAllConversations();
				refreshUnreadOnUiThread();
			}

			@Override
			public void onError(int code, String errorInfo) {
				Log.e("my", "code:" + code + ";errorinfo:" + errorInfo);
			}

			@Override
			public void onProgress(int progress, String status) {
				Log.e("my", status);
			}
		});
	}

	/**
	 * Chat callbacks may come on other threads, and the badge view must be touched on the UI
	 * thread.
	 */
	final void refreshUnreadOnUiThread() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				updateUnreadCount();
			}
		});
	}

	public void updateUnreadCount() {
		int count = EMChatManager.getInstance().getUnreadMsgsCount();
		chatItem.setHintVisible(count > 0);
	}

	@Override
	public void onForeground() {
		refreshUnreadOnUiThread();
	}
}
