/*
 * Shows the signed-in patient's profile summary and a menu whose taps open the info, feedback,
 * doctor and about screens, run an update check, or log out. Patient data comes from the shared
 * ProfileManager cache. Each resume either binds the cached patient directly or asks the manager
 * to load one, and onPatientLoaded binds the result. The activity registers as a profile listener
 * while its listeners are bound and unregisters in onDestroy. An update checker runs silently at
 * creation and reveals a badge when an update is required.
 */
package com.telberio.client.ui.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telberio.client.MyApplication;
import com.telberio.client.R;
import com.telberio.client.profile.ProfileListener;
import com.telberio.client.profile.ProfileManager;
import com.telberio.client.model.DoctorInfo;
import com.telberio.client.model.PatientInfo;
import com.telberio.client.ui.login.LoginActivity;
import com.telberio.client.upgrade.ReportDataSource;
import com.telberio.common.upgrade.UpgradeChecker;
import com.telberio.common.AboutJiPingActivity;
import com.telberio.common.BaseNavigationActivity;
import com.telberio.common.upgrade.UpgradeCallback;
import com.telberio.common.model.Gender;
import com.galdarel.zkyutils.utils.DensityUtils;
import com.galdarel.zkyutils.utils.StringUtils;
import com.galdarel.zkyutils.utils.ToastUtils;
import com.galdarel.zkyutils.widget.LoadingDialog;

public class MeActivity extends BaseNavigationActivity implements View.OnClickListener, ProfileListener {

    private SimpleDraweeView avatarView;
    private TextView nameView;
    private TextView memberCardView;
    private TextView mobileView;
    private TextView cacheSizeView;
    private View logoutButton;

    private PatientInfo patientInfo;
    private UpgradeChecker updateChecker;
    private ImageView genderIcon;
    View unreadBadge;

    public MeActivity() {
        super(R.layout.me_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound first: bindListeners uses logoutButton and the update callback uses
        // unreadBadge, and both are assigned in bindViews.
        bindViews();
        bindListeners();
        initUpdateChecker();
        setNavigationTitle(getString(R.string.navigation_item_me));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the cache on every resume, so a patient stored in ProfileManager while another
        // screen was in front shows up on return. MyInfoActivity stores one after an avatar
        // upload.
        refreshUserInfo();
    }

    private void initUpdateChecker() {
        updateChecker = new ReportDataSource(this, true);
        // The callback only ever shows the badge; nothing in this class hides it again.
        updateChecker.setCallback(new UpgradeCallback() {
            @Override
            public void onUpdateRequired() {
                unreadBadge.setVisibility(View.VISIBLE);
            }
        });
        // The first check is silent, so it gives no visible result beyond the badge.
        updateChecker.checkUpdateSilently();
    }

    @Override
    protected void onDestroy() {
        ProfileManager.getInstance(getApplicationContext()).remove(this);
        super.onDestroy();
    }

    /**
     * A missing patient does not block the screen: loadPatient is requested and the data arrives
     * later through onPatientLoaded, which works because this activity is registered in
     * bindListeners.
     */
    private void refreshUserInfo() {
        patientInfo = ProfileManager.getInstance(getApplicationContext()).getPatient();
        if (patientInfo == null) {
            ProfileManager.getInstance(getApplicationContext()).loadPatient();
        } else {
            bindPatientInfo();
        }
    }

    private void bindPatientInfo() {
        // With an empty avatar string the view keeps whatever image it already shows.
        if (StringUtils.isNotEmpty(patientInfo.getAvatar())) {
            avatarView.setImageURI(Uri.parse(patientInfo.getAvatar()));
        }
        nameView.setText(patientInfo.getName());
        PatientInfo.MemberCardEntity memberCard = patientInfo.getMember_card();
        // A patient without a member card shows empty text instead of dereferencing null.
        memberCardView.setText(memberCard == null ? "" : memberCard.getCard_type_name());
        mobileView.setText(patientInfo.getMobile());
        // The icon resource is taken from the Gender value matched to the patient's gender string.
        genderIcon.setImageResource(Gender.getGenderByString(patientInfo.getGender()).getImageResourcesId());
    }

    private void bindListeners() {
        findViewById(R.id.rl_my_info).setOnClickListener(this);
        findViewById(R.id.rl_feedback).setOnClickListener(this);
        findViewById(R.id.rl_my_doctors).setOnClickListener(this);
        findViewById(R.id.rl_about).setOnClickListener(this);
        findViewById(R.id.rl_check_update).setOnClickListener(this);
        // Paired with remove in onDestroy so the manager does not keep calling a destroyed
        // activity.
        ProfileManager.getInstance(getApplicationContext()).add(this);
        logoutButton.setOnClickListener(this);
    }

    private void bindViews() {
        avatarView = (SimpleDraweeView) findViewById(R.id.user_avatar_view);
        nameView = (TextView) findViewById(R.id.user_name_view);
        memberCardView = (TextView) findViewById(R.id.member_card_view);
        mobileView = (TextView) findViewById(R.id.user_mobile_view);
        cacheSizeView = (TextView) findViewById(R.id.cache_size_view);
        logoutButton = findViewById(R.id.logout_button);
        unreadBadge = findViewById(R.id.unread_badge_version);
        genderIcon = (ImageView) findViewById(R.id.gender_icon);
        // INVISIBLE, unlike GONE, keeps the button's space in the layout, so the rest of the
        // screen does not shift.
        boolean hideExitButton = getIntent().getBooleanExtra("hide_exit_button", false);
        if (hideExitButton) {
            logoutButton.setVisibility(View.INVISIBLE);
        }
        // Cache size is computed once at creation and is not refreshed on resume.
        cacheSizeView.setText(DensityUtils.getCacheSize(getApplicationContext()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_my_info:
                startActivity(new Intent(getApplicationContext(), MyInfoActivity.class));
                break;
            case R.id.rl_feedback:
                startActivity(new Intent(getApplication(), FeedBackActivity.class));
                break;
            case R.id.rl_about:
                startActivity(new Intent(getApplication(), AboutJiPingActivity.class));
                break;
            case R.id.rl_my_doctors:
                startActivity(new Intent(getApplication(), MyDoctorActivity.class));
                break;
            case R.id.logout_button:
                logout();
                break;
            case R.id.rl_check_update:
                // A manual check turns silent mode off before checking; the flag stays false for
                // any later check by this checker.
                updateChecker.setSilent(false);
                updateChecker.checkUpdate();
                break;
        }
    }

    /**
     * Shows a blocking dialog while the application logs out. On success it opens the login
     * screen, empties the profile cache and finishes. On error it dismisses the dialog and toasts
     * the returned message.
     */
    private void logout() {
        LoadingDialog.show(this, getString(R.string.loading_text_exiting));
        MyApplication.instance.logout(new EMCallBack() {
            @Override
            public void onSuccess() {
                LoadingDialog.dismiss();
                startActivity(new Intent(MeActivity.this, LoginActivity.class));
                // Clearing the cache keeps the next account that signs in from seeing this
                // patient's data.
                ProfileManager.getInstance(getApplication()).clear();
                finish();
            }

            @Override
            public void onError(int i, String s) {
                LoadingDialog.dismiss();
                ToastUtils.show(getApplicationContext(), s);
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    @Override
    public void onPatientLoaded(PatientInfo patientInfo) {
        this.patientInfo = patientInfo;
        bindPatientInfo();
    }

    @Override
    public void onDoctorLoaded(DoctorInfo doctorInfo) {

    }
}
