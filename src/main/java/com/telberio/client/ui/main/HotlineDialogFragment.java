package com.telberio.client.ui.main;

import base.BaseDialogFragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.telberio.client.MyApplication;
import com.telberio.client.R;
import com.telberio.common.prefs.PreferenceHelper;
import com.galdarel.zkyutils.utils.DensityUtils;
import com.galdarel.zkyutils.utils.StringUtils;

/**
 * Full-screen dialog offering to dial the support hotline stored in preferences.
 */
public class HotlineDialogFragment extends BaseDialogFragment implements
        View.OnClickListener {
    private String hotLine = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        // Outside taps do not close it. Only the dial and cancel buttons do.
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_hotline, container);
        TextView tvHotline = (TextView) view.findViewById(R.id.tv_hotline);
        View callButton = view.findViewById(R.id.dial);
        callButton.setOnClickListener(this);
        View cancelButton = view.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
        // Falls back to the built-in number when no hotline is stored. The raw digits are kept for
        // dialing, and only the display gets dashes.
        hotLine = PreferenceHelper.getInstance(MyApplication.instance).getString("KEY_HOT_LINE", "4001234567");
        tvHotline.setText(StringUtils.formatWithDashes(hotLine));

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Set in onStart because the dialog window exists by then. Layout set earlier could be
        // overridden.
        getDialog().getWindow()
                .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dial:
                DensityUtils.dial(MyApplication.instance, hotLine);
                // The dialog closes after starting the dial, so it is gone on return from the
                // phone app.
                dismiss();
                break;
            case R.id.cancel:
                dismiss();
                break;
            default:
                break;
        }
    }
}
