package scratch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telberio.client.FreshApp;
import com.telberio.client.MyApplication;
import com.telberio.client.R;
import com.telberio.client.SignedIn;
import com.telberio.client.dao.helper.GlucoseRangeHelper;
import com.telberio.client.dao.helper.TimePointHelper;
import com.telberio.client.measure.GlucoseResultDialog;
import com.telberio.client.measure.glucose.GlucoseDataManager;
import com.telberio.client.measure.glucose.MeasureGlucoseActivity;
import com.telberio.client.widget.RulerWheel;
import com.galdarel.zkyutils.http.GsonRequest;
import com.google.gson.reflect.TypeToken;

import green.dao.jiaping.GlucoseRange;
import green.dao.jiaping.TimePoint;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @After
    public void tearDown() throws Exception {
        FreshApp.reset();
    }

    @Test
    public void ui() throws Exception {
        SignedIn.patient("13900000199");
        List<TimePoint> tps = GsonRequest.GSON.fromJson("[{\"time_id\":3,\"description\":\"After breakfast\","
                + "\"begin_time\":\"00:00\",\"end_time\":\"23:59\"},{\"time_id\":4,\"description\":\"Before lunch\",\"begin_time\":\"10:00\",\"end_time\":\"11:00\"}]",
                new TypeToken<List<TimePoint>>() { }.getType());
        List<GlucoseRange> ranges = GsonRequest.GSON.fromJson("[{\"time_point\":3,\"max_value\":4.4,\"level\":\"low\"},"
                + "{\"time_point\":4,\"min_value\":3.9,\"max_value\":6.1,\"level\":\"normal\"},"
                + "{\"time_point\":3,\"min_value\":4.4,\"max_value\":7.8,\"level\":\"normal\"},{\"time_point\":3,\"min_value\":7.8,\"level\":\"high\"}]",
                new TypeToken<List<GlucoseRange>>() { }.getType());
        TimePointHelper.insertTimePoints(MyApplication.instance2.getDaoSession(), tps);
        GlucoseRangeHelper.insertGlucoseRanges(MyApplication.instance2.getDaoSession(), ranges);
        GlucoseDataManager.getInstance().timePoints = tps;

        MeasureGlucoseActivity a = Robolectric.buildActivity(MeasureGlucoseActivity.class).setup().get();
        TextView value = (TextView) a.findViewById(R.id.measure_glucose_value);
        System.out.println("value=" + value.getText() + " range=" + ((TextView) a.findViewById(R.id.range)).getText()
            + " tp=" + ((TextView) a.findViewById(R.id.measure_time_interval)).getText() + " time=" + ((TextView) a.findViewById(R.id.measure_time)).getText());
        ((RulerWheel) a.findViewById(R.id.ruler_wheel)).setData(9.2f);
        System.out.println("value=" + value.getText() + " color=" + Integer.toHexString(value.getCurrentTextColor()));
        EditText memo = (EditText) a.findViewById(R.id.manual_input_memo);
        memo.setText("abc中文");
        System.out.println("count=" + ((TextView) a.findViewById(R.id.expression_count)).getText());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 100; i++) sb.append('x');
        memo.setText(sb);
        System.out.println("memo len=" + memo.getText().length() + " count=" + ((TextView) a.findViewById(R.id.expression_count)).getText());

        a.findViewById(R.id.measure_time_widget).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("dialog " + d + " showing " + d.isShowing());
        d.findViewById(R.id.confirm_button).performClick();

        a.findViewById(R.id.measure_time_interval_widget).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("TIME_ZONE");
        AlertDialog ad = (AlertDialog) f.getDialog();
        ListView lv = ad.getListView();
        System.out.println("items " + lv.getCount() + " checked " + lv.getCheckedItemPosition());
        lv.getAdapter().getView(1, null, lv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("tp=" + ((TextView) a.findViewById(R.id.measure_time_interval)).getText() + " range=" + ((TextView) a.findViewById(R.id.range)).getText()
             + " color=" + Integer.toHexString(value.getCurrentTextColor()) + " added=" + f.isAdded());

        GlucoseResultDialog g = new GlucoseResultDialog();
        Bundle b = new Bundle();
        b.putFloat("glucose_value", 9.2f);
        b.putSerializable("time_point", tps.get(0));
        b.putFloat("endX", 10);
        b.putFloat("endY", 10);
        g.setArguments(b);
        g.show(a.getSupportFragmentManager(), "dialog_fragment");
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("result " + ((TextView) g.getDialog().findViewById(R.id.text_value)).getText() + " "
            + ((TextView) g.getDialog().findViewById(R.id.text_level_description)).getText() + " "
            + ((TextView) g.getDialog().findViewById(R.id.text_description)).getText());
        for (int i = 0; i < 50; i++) { shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS); }
        System.out.println("after anim added=" + g.isAdded());
    }
}
