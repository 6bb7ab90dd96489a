/*
 * Shows the user's doctor profile and a message button that opens a chat with that doctor. Doctor
 * data is taken from the ProfileManager cache. When no doctor is cached, loadAll is requested and
 * the listener callbacks fill the screen later: onDoctorLoaded binds the fields and
 * onPatientLoaded sets the button's visibility. The activity registers as a listener in onCreate
 * and unregisters in onDestroy. An intent extra decides whether the message button may be shown.
 */
package com.telberio.client.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telberio.client.R;
import com.telberio.client.profile.ProfileListener;
import com.telberio.client.profile.ProfileManager;
import com.telberio.client.model.DoctorInfo;
import com.telberio.client.model.PatientInfo;
import com.telberio.client.ui.easemob.ChatActivity;
import com.telberio.common.BaseNavigationActivity;
import com.galdarel.zkyutils.image.FrescoImageLoader;
import com.galdarel.zkyutils.utils.StringUtils;

public class MyDoctorActivity extends BaseNavigationActivity implements View.OnClickListener, ProfileListener {
    private SimpleDraweeView avatarView;
    private TextView nameView;
    private TextView titleView;
    private TextView introView;
    private TextView goodAtView;
    private TextView workView;

    /**
     * Read from the intent; defaults to true when the extra is absent.
     */
    boolean showMessageButton;
    View messageButton;

    public MyDoctorActivity() {
        super(R.layout.my_doctor_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showMessageButton = getIntent().getBooleanExtra("extra_is_show_message_button", true);
        setNavigationTitle(getString(R.string.my_doctor));
        // Registering before loadAll is requested below ensures the callbacks from that load reach
        // this activity.
        ProfileManager.getInstance(getApplicationContext()).add(this);

        avatarView = (SimpleDraweeView) findViewById(R.id.user_avatar_view);
        nameView = (TextView) findViewById(R.id.user_name_view);
        titleView = (TextView) findViewById(R.id.my_doctor_user_title_view);
        introView = (TextView) findViewById(R.id.doctor_intro_view);
        messageButton = findViewById(R.id.btn_message);

        goodAtView = (TextView) findViewById(R.id.be_good_at_view);
        workView = (TextView) findViewById(R.id.work_for_view);
        messageButton.setOnClickListener(this);
        DoctorInfo doctorInfo = ProfileManager.getInstance(getApplicationContext()).getDoctor();
        // On the loading path the button keeps its layout-defined visibility until onPatientLoaded
        // runs; on the cached path it is set at once.
        if (doctorInfo == null) {
            ProfileManager.getInstance(getApplicationContext()).loadAll();
        } else {
            messageButton.setVisibility(showMessageButton ? View.VISIBLE : View.GONE);
            bindDoctorInfo(doctorInfo);
        }
    }

    private void bindDoctorInfo(DoctorInfo doctorInfo) {
        if (StringUtils.isNotEmpty(doctorInfo.getDoctor_image()))
            FrescoImageLoader.loadImage(getApplicationContext(), avatarView, doctorInfo.getDoctor_image(), 1.88f);
        nameView.setText(doctorInfo.getName());
        titleView.setText(doctorInfo.getTitle());
        introView.setText(doctorInfo.getIntro());
        goodAtView.setText(doctorInfo.getBe_good_at());
        workView.setText(doctorInfo.getWork_for());
    }

    @Override
    protected void onDestroy() {
        ProfileManager.getInstance(getApplicationContext()).remove(this);
        super.onDestroy();
    }

    @Override
    public void onPatientLoaded(PatientInfo patientInfo) {
        // Only the button visibility is set here; patient fields are not shown on this screen.
        messageButton.setVisibility(showMessageButton ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDoctorLoaded(DoctorInfo doctorInfo) {
        bindDoctorInfo(doctorInfo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_message:
                // The doctor is reread from the manager at tap time. The chat opens only when that
                // doctor has a chat profile with a non-empty username; otherwise the tap does
                // nothing.
                DoctorInfo doctorInfo = ProfileManager.getInstance(getApplicationContext()).getDoctor();
                if (doctorInfo != null && doctorInfo.getChat_profile() != null && !TextUtils.isEmpty(doctorInfo.getChat_profile().getUsername())) {
                    Intent intent = new Intent(v.getContext(), ChatActivity.class);
                    intent.putExtra("ease_userId", doctorInfo.getChat_profile().getUsername());
                    // The numeric doctor id is passed as its decimal string, for example 42
                    // becomes "42".
                    intent.putExtra("userId", Long.toString(doctorInfo.getId()));
                    intent.putExtra("userName", doctorInfo.getName());
                    intent.putExtra("userAvatar", doctorInfo.getAvatar_thumbnail());
                    startActivity(intent);
                }
                break;
        }
    }
}
