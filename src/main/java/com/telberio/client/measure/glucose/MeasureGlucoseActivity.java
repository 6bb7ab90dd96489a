/*
 * Lets the user record a blood glucose reading by hand, or edit an existing one, and send it to
 * the server. The user sets the value on a ruler wheel, picks a measurement time and a time point,
 * and adds a memo. onCreate reads the intent: when "is_modify" is true and a "glucose" extra is
 * present, the fields are seeded from that reading and submit goes to updateGlucose; otherwise
 * submit goes to createGlucose. populate registers the activity with GlucoseDataManager and
 * onDestroy removes it, so time-point loads started here come back through onTimePointsLoaded or
 * onTimePointsError. Phrases picked in UsefulExpressionsLisActivity are appended to the memo in
 * onActivityResult.
 */
package com.telberio.client.measure.glucose;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telberio.client.MyApplication;
import com.telberio.client.R;
import com.telberio.client.dao.helper.TimePointHelper;
import com.telberio.client.http.CreateGlucoseRequest;
import com.telberio.client.http.CreateGlucoseResponse;
import com.telberio.client.http.UpdateGlucoseRequest;
import com.telberio.client.model.MeasureType;
import com.telberio.client.ui.main.MainActivity;
import com.telberio.client.widget.DateTimePickerDialog;
import com.telberio.client.widget.DateTimeSetListener;
import com.telberio.client.widget.FloatSelectListener;
import com.telberio.client.widget.RulerWheel;
import com.telberio.client.widget.TimePointDialogFragment;
import com.telberio.client.widget.TimePointSelectListener;
import com.telberio.common.BaseNavigationActivity;
import com.telberio.common.ByteLengthFilter;
import com.telberio.common.model.GlucoseData;
import com.telberio.common.model.GlucoseLevel;
import com.telberio.common.prefs.PreferenceHelper;
import com.telberio.common.prefs.TokenUtil;
import com.galdarel.zkyutils.http.VolleyRequestSender;
import com.galdarel.zkyutils.utils.DateTimeUtils;
import com.galdarel.zkyutils.utils.StringUtils;
import com.galdarel.zkyutils.utils.ToastUtils;
import com.galdarel.zkyutils.widget.LoadingDialog;

import green.dao.jiaping.GlucoseRange;
import green.dao.jiaping.TimePoint;

import java.util.List;

import org.joda.time.DateTime;

/**
 * 手动录入血糖
 */
public class MeasureGlucoseActivity extends BaseNavigationActivity implements TextWatcher, View.OnClickListener, GlucoseDataListener {

    //设置界面元素
    private RulerWheel ruler;
    private Button submitButton;
    private EditText memoInput;

    //控件
    TextView valueText; //血糖测量值
    TextView timeText; //血糖测量时间
    private TextView timePointText; //血糖测量时点
    private TextView rangeText; //血糖正常极限
    private TextView expressionCountText; //已用字符数

    //测量时间
    DateTime measureTime = DateTime.now(); //当前时间

    //测量时点
    TimePoint timePoint;

    //测量血糖值
    float glucoseValue;

    //测量备注
    private String memo;

    //是否要修改已有的血糖
    private boolean isModify;

    //需要修改的血糖数据
    private GlucoseData glucoseData;

    //常用语字数
    private int maxLength = 45;

    /**
     * Created once and reused by showTimePointPicker; its list, listener and selection are set
     * again each time it is shown.
     */
    private TimePointDialogFragment timePointFragment;

    /**
     * Hands the layout resource to BaseNavigationActivity instead of calling setContentView here.
     */
    public MeasureGlucoseActivity() {
        super(R.layout.activity_manual_input);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //获取血糖修改标志位
        isModify = getIntent().getBooleanExtra("is_modify", false);

        //获取需要修改的血糖数据
        if (isModify) {
            // The extra is read only in edit mode. If it is missing, glucoseData stays null and
            // the screen behaves as a new entry.
            glucoseData = (GlucoseData) getIntent().getSerializableExtra("glucose");
        }

        //如果需要修改血糖数据
        if (glucoseData != null) {
            glucoseValue = glucoseData.value;
            // The time point is looked up in the local DAO by the reading's stored id and may be
            // null; updateGlucose then sends the reading's original time_point id.
            timePoint = TimePointHelper.findTimePointById(MyApplication.instance.getDaoSession(), glucoseData.time_point);
            measureTime = new DateTime(glucoseData.test_time);
            memo = glucoseData.memo;
        } else {
            // A new entry starts from the manager's current time point, which may be null;
            // createGlucose refuses to submit until one is picked.
            timePoint = GlucoseDataManager.getInstance().getCurrentTimePoint();
        }

        // findViews must run first because setupListeners and populate dereference the view fields
        // it assigns.
        findViews();
        setupListeners();
        populate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the add in populate so the manager stops calling back into a destroyed
        // activity.
        GlucoseDataManager.getInstance().remove(this);
    }

    private void populate() {
        setNavigationTitle(getString(R.string.manual_record));
        // The ruler spans 1.1 to 33 and starts at 5.5 for a new reading, or at the stored value
        // when editing.
        ruler.setRange(1.1f, 33f, glucoseData == null ? 5.5f : this.glucoseValue);
        GlucoseDataManager.getInstance().add(this);
        timeText.setText(DateTimeUtils.formatDateTimeMinutes(measureTime));
        memoInput.setText(memo);

        //如果时间点存在，则显示血糖上下限值
        if (timePoint != null) {
            // Without a time point, the time-point and range labels keep whatever the layout
            // shows.
            showTimePointRange();
        }
    }

    /**
     * 显示时间段的血糖安全上下限范围
     */
    final void showTimePointRange() {
        // Dereferences timePoint, so callers must ensure it is set. If the manager has no range
        // for the point, the range label is left unchanged.
        timePointText.setText(timePoint.getDescription());
        GlucoseRange range = GlucoseDataManager.getInstance().getNormalGlucoseRange(timePoint);
        if (range != null) {
            rangeText.setText(StringUtils.getFormattedString(getApplicationContext(), R.string.normal_range, range.getMin_value(), range.getMax_value()));
        }
    }

    private void setupListeners() {
        ruler.setValueChangeListener(new FloatSelectListener() {
            @Override
            public void onFloatSelected(final float value) {
                // The chosen value is kept for submit, and its colour depends on both the value
                // and the current time point.
                glucoseValue = value;
                valueText.setText("" + value);
                valueText.setTextColor(GlucoseLevel.getColor(getApplicationContext(), value, timePoint));
            }
        });

        // The filter and the counter share maxLength (45). The counter reports bytes halved, and
        // onActivityResult allows at most 45 * 2 = 90 bytes.
        memoInput.setFilters(new InputFilter[]{new ByteLengthFilter(maxLength)}); //设置最大长度限制
        memoInput.addTextChangedListener(this);
    }

    private void findViews() {
        //常用语
        findViewById(R.id.used_used_expressions).setOnClickListener(this);

        //确认提交按钮
        submitButton = (Button) findViewById(R.id.submit_button);
        submitButton.setOnClickListener(this);

        //测量时间
        findViewById(R.id.measure_time_widget).setOnClickListener(this);

        //测量时段
        findViewById(R.id.measure_time_interval_widget).setOnClickListener(this);

        //备注信息
        memoInput = (EditText) findViewById(R.id.manual_input_memo);

        //血糖刻度尺
        ruler = (RulerWheel) findViewById(R.id.ruler_wheel);

        //测量数值
        valueText = (TextView) findViewById(R.id.measure_glucose_value);

        //测量时间
        timeText = (TextView) findViewById(R.id.measure_time);

        //测量时段
        timePointText = (TextView) findViewById(R.id.measure_time_interval);

        //血糖值正常范围
        rangeText = (TextView) findViewById(R.id.range);

        //已用字符数
        expressionCountText = (TextView) findViewById(R.id.expression_count);

        // Enabled at start; onClick disables it for each submit, and each failure path enables it
        // again.
        submitButton.setEnabled(true);
        setupScrollView();
    }

    private void setupScrollView() {
        ScrollView scrollView = (ScrollView) findViewById(R.id.manual_input_scroll_view);
        // The scroll view takes focus ahead of its children and grabs it on touch. Tapping outside
        // the memo therefore moves focus off the EditText; returning false still lets the touch
        // scroll.
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });
    }

    /**
     * 响应点击事件
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.submit_button:
                // The button is disabled before sending so a second tap can't submit twice; a
                // submit that fails enables it again.
                submitButton.setEnabled(false);
                if (glucoseData == null) {
                    createGlucose();
                } else {
                    updateGlucose();
                }
                break;
            case R.id.measure_time_widget:
                showTimePicker();
                break;
            case R.id.measure_time_interval_widget:
                // When time points are not loaded yet, only a load is started; the picker opens
                // later from onTimePointsLoaded.
                if (GlucoseDataManager.getInstance().timePoints.isEmpty()) {
                    GlucoseDataManager.getInstance().loadTimePoints();
                } else {
                    showTimePointPicker();
                }
                break;
            case R.id.used_used_expressions:
                // Request code 1 is not checked in onActivityResult; only the result code matters.
                startActivityForResult(new Intent(getApplicationContext(), UsefulExpressionsLisActivity.class), 1);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a loading dialog. On success it returns the updated reading to the caller under
     * "glucose" with RESULT_OK and finishes; on failure it shows the error and re-enables submit.
     */
    private void updateGlucose() {
        LoadingDialog.show(this, getString(R.string.loading_data));
        UpdateGlucoseRequest request = new UpdateGlucoseRequest(new Response.Listener<GlucoseData>() {
            @Override
            public void onResponse(final GlucoseData result) {
                onGlucoseUpdated(result);
            }

            public void onGlucoseUpdated(final GlucoseData result) {
                LoadingDialog.dismiss();
                Intent data = new Intent();
                data.putExtra("glucose", result);
                setResult(RESULT_OK, data);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoadingDialog.dismiss();
                ToastUtils.show(getApplicationContext(), error.getMessage());
                submitButton.setEnabled(true);
            }
        });
        // A time point that is not stored here leaves the reading's own one in place.
        request.id = glucoseData.id;
        // The memo is taken from the input box, trimmed, rather than from the memo field loaded in
        // onCreate.
        request.test_time = DateTimeUtils.formatDateTime(measureTime);
        request.time_point = timePoint == null ? glucoseData.time_point : timePoint.getTime_id();
        request.test_type = MeasureType.MANUAL.toString();
        request.value = glucoseValue;
        request.memo = memoInput.getText().toString().trim();
        // The token comes from TokenUtil here, while createGlucose reads "key_token" from
        // PreferenceHelper, defaulting to an empty string.
        request.token = TokenUtil.getToken(getApplicationContext());

        VolleyRequestSender.getInstance(getApplicationContext()).send(request);
    }

    private void createGlucose() {
        // A time point is required for a new reading; submit is re-enabled so the user can pick
        // one and retry.
        if (timePoint == null) {
            ToastUtils.show(getApplication(), getString(R.string.cannot_find_timepoint));
            submitButton.setEnabled(true);
            return;
        }
        // Unlike updateGlucose, no loading dialog is shown. On success MainActivity is started
        // with the value, time point and this class's simple name.
        CreateGlucoseRequest request = new CreateGlucoseRequest(new Response.Listener<CreateGlucoseResponse>() {
            @Override
            public void onResponse(final CreateGlucoseResponse result) {
                onGlucoseCreated(result);
            }

            public void onGlucoseCreated(final CreateGlucoseResponse result) {
                Intent intent = new Intent(getApplication(), MainActivity.class);
                intent.putExtra("glucose_value", glucoseValue);
                intent.putExtra("time_point", timePoint);
                intent.putExtra("from_activity_name", MeasureGlucoseActivity.class.getSimpleName());
                startActivity(intent);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                ToastUtils.show(getApplicationContext(), error.getMessage());
                submitButton.setEnabled(true);
            }
        });
        request.test_time = DateTimeUtils.formatDateTime(measureTime);
        request.time_point = timePoint.getTime_id();
        request.test_type = MeasureType.MANUAL.toString();
        request.value = glucoseValue;
        request.token = PreferenceHelper.getInstance(getApplicationContext()).getString("key_token", "");
        request.memo = memoInput.getText().toString().trim();

        VolleyRequestSender.getInstance(getApplicationContext()).send(request);
    }

    /**
     * 返回Activity结果响应
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        Intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the phrase list's result. A picked phrase becomes the memo when the box is
        // empty; otherwise it is appended after a comma.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String text = memoInput.getText().toString().trim();
            //将用户选择的常用语添加至备注中
            String contents;
            if (StringUtils.isEmpty(text)) {
                contents = data.getStringExtra("useful_expression");
            } else {
                contents = text + "," + data.getStringExtra("useful_expression");
            }

            //如果不超过最大长度，显示内容
            if (StringUtils.getGbkByteLength(contents) <= maxLength * 2) {
                memoInput.setText(contents);
            }

            //焦点移至输入框尾部
            memoInput.requestFocus();
            // Places the cursor after the last character so further typing continues at the end.
            memoInput.setSelection(memoInput.getText().toString().length());
        }
    }

    private void showTimePicker() {
        DateTimePickerDialog dialog = new DateTimePickerDialog(this);
        // Seeds the dialog with the current measureTime. Joda months are 1-based and onDateTimeSet
        // passes its month straight back to DateTime, so the dialog's months must be 1-based too.
        dialog.setValues(measureTime.getYear(), measureTime.getMonthOfYear(), measureTime.getDayOfMonth()
                , measureTime.getHourOfDay(), measureTime.getMinuteOfHour(), true);
        dialog.setListener(new DateTimeSetListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onDateTimeSet(final int year, final int month, final int day, final int hour, final int minutes) {
                // Seconds and milliseconds become zero, and the default time zone is used.
                measureTime = new DateTime(year, month, day, hour, minutes);
                timeText.setText(DateTimeUtils.formatDateTimeMinutes(measureTime));
            }
        });
        dialog.show();
    }

    private void showTimePointPicker() {
        if (timePointFragment == null) {
            timePointFragment = new TimePointDialogFragment();
        }
        timePointFragment.setTimePoints(GlucoseDataManager.getInstance().timePoints);
        timePointFragment.setListener(new TimePointSelectListener() {
            @Override
            public void onTimePointSelected(TimePoint timePoint) {
                // The listener parameter shadows the field, hence the qualified this.
                MeasureGlucoseActivity.this.timePoint = timePoint;
                showTimePointRange();
                // Recolours the current value against the new time point's levels without waiting
                // for the ruler to move.
                valueText.setTextColor(GlucoseLevel.getColor(getApplicationContext(), glucoseValue, timePoint));
            }
        });
        timePointFragment.setSelectedTimePoint(timePoint);
        showFragment(timePointFragment, "TIME_ZONE");
    }

    private void showFragment(DialogFragment newFragment, String tag) {
        Fragment oldFragment = getSupportFragmentManager().findFragmentByTag(tag);
        // If a dialog with the same tag is already showing, it is dismissed before it is shown
        // again.
        if (oldFragment != null && oldFragment.isAdded()) {
            ((DialogFragment) oldFragment).dismiss();
        }
        newFragment.show(getSupportFragmentManager(), tag);
    }

    /**
     * The list argument is not used; the picker reads the manager's timePoints directly.
     */
    @Override
    public void onTimePointsLoaded(final List<TimePoint> timePoints) {
        showTimePointPicker();
    }

    @Override
    public void onTimePointsError() {
        ToastUtils.show(getApplicationContext(), getString(R.string.error_time_point));
    }

    /**
     * Range loads need no action here; showTimePointRange asks the manager for a range each time
     * it runs.
     */
    @Override
    public void onGlucoseRangesLoaded(List<GlucoseRange> glucoseRanges) {
    }

    @Override
    public void onGlucoseRangesError() {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * 在文字变化时，修改已用字符数
     *
     * @param editable editable
     */
    @Override
    public void afterTextChanged(Editable editable) {
        memoInput.removeTextChangedListener(this);
        int byteLength = StringUtils.getGbkByteLength(editable.toString());
        // The counter rounds half the byte count up. Example: 5 bytes shows 3 of 45.
        expressionCountText.setText(StringUtils.getFormattedString(getApplicationContext(), R.string.expression_count, (byteLength + 1) / 2, maxLength));
        memoInput.addTextChangedListener(this);
    }
}
