/*
 * Drives one device over a BaseComm link, addressed by its MAC. Ordinary commands go through an
 * AaInsCommand, and firmware upgrade goes through an Am3InsSet built on the same protocol object.
 * borrowComm and returnComm swap which of the two that protocol dispatches to. init sends the
 * handshake, and the other methods turn their arguments into the values each command expects.
 * Results come back through the callback and reporter given to the constructor.
 */
package com.ellelor.communication.control;

import android.content.Context;

import com.ellelor.communication.base.comm.BaseComm;
import com.ellelor.communication.base.comm.BaseCommCallback;
import com.ellelor.communication.ins.AaInsCommand;
import com.ellelor.communication.ins.Am3InsSet;
import com.ellelor.communication.ins.ResultReporter;
import com.ellelor.communication.manager.iHealthDevicesManager;
import com.ellelor.communication.utils.FirmWare;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class Am3Control implements DeviceControl, UpDeviceControl {

    private AaInsCommand commandSender;

    private Am3InsSet insSet;

    private BaseComm comm;

    private String mac;

    private float weight;
    private float height;
    private int age;
    private int gender;
    private int activityLevel;
    private int stepGoal;
    private int calorieGoal;

    public Am3Control(BaseComm comm, Context context, String mac, String username, String password,
                      BaseCommCallback callback, ResultReporter reporter) {
        this.comm = comm;
        this.mac = mac;
        commandSender = new AaInsCommand(comm, context, mac,username, password, callback, reporter);
        // Taking the protocol from commandSender means both senders share one protocol object,
        // which is what lets borrowComm and returnComm switch between them with a single setInsSet
        // call.
        insSet = new Am3InsSet(commandSender.getProtocol(), context, mac, reporter);
    }

    @Override
    public void borrowComm() {
        // Points the shared protocol at the upgrade set before the upgrade methods are used;
        // returnComm puts commandSender back afterwards.
        commandSender.getProtocol().setInsSet(insSet);
    }

    @Override
    public void returnComm() {
        insSet.getProtocol().setInsSet(commandSender);
    }

    @Override
    public void init() {
        commandSender.sendHandshake();
    }

    public  void getAlarmClockNum(){
        commandSender.requestAlarmCount();
    }

    /**
     * repeat_times must hold at least seven entries of 0 or 1, and entry i becomes bit i, so
     * [1,0,1,0,0,0,0] gives 0b101 = 5. Any other value spills into neighbouring bits, and a
     * shorter array throws.
     */
    public void setAlarmClock(int hour, int minute, int num, boolean repeat, int[] repeat_times, boolean isOn){
       //repeat_times[i] 0 ---> not repeat repeat_times[i] 1 ---- > repeat;	
       byte alarmWeek = (byte)(repeat_times[6]<<6 | repeat_times[5]<<5 | repeat_times[4]<<4 
       | repeat_times[3]<<3 | repeat_times[2]<<2 | repeat_times[1]<<1 | repeat_times[0]);
       commandSender.sendAlarmInfo(hour, minute, num, repeat, alarmWeek, isOn);
    }

    public void getActivityRemind(){
        commandSender.requestActivityRemind();
    }
    public void setActivityRemind(int hour, int minute, boolean remindOn){
        // The time is sent as minutes after midnight, so 1:30 becomes 90.
        int minuteNum = hour*60+minute;
        commandSender.sendActivityRemind(minuteNum, remindOn);
    }
    public void queryAMState(){
        commandSender.requestBattery();
    }

    public String getIdps(){
       return iHealthDevicesManager.getInstance().getDevicesIDPS(mac);
    }

    public void getUserInfo(){
        commandSender.requestUserInfo();
    }

    public void setUserInfo(int age, int height, float weight, int gender, int calUnt, int stepGoalNum, int actLevel ){
            this.weight = weight;
            this.height = height;
            this.age = age;
            this.gender = gender;
            this.stepGoal = stepGoalNum;
            this.activityLevel = actLevel;
            // Stride is height times 19/42, truncated: a height of 170 gives 170 - 16.19 = 153.81,
            // halved to 76.9 and sent as 76.
            double strideSize = (height - 2.0D / 3.0D * height / 7.0D) / 2.0D;
            int strideSizeParm = (int) strideSize;

            // A zero step goal falls back to 10000, which also makes the activity levels below
            // 5000 and 2500.
            if(stepGoal == 0){
                this.stepGoal = 10000;
            }
            double BMR = 0;
            // Genders other than 0 and 1 leave BMR at 0, so the calorie goal sent is 0. For gender
            // 0, weight 70, height 170 and age 30: 937.79 + 815.83 - 170.31 + 88.362 = 1671.672.
            if(this.gender == 0) {
                BMR = 13.397D * this.weight + 4.799D * this.height - 5.677D * this.age + 88.362D;
            } else if(this.gender == 1) {
                BMR = 9.247D * this.weight + 3.098D * this.height - 4.33D * this.age + 447.593D;
            }

            // Levels 0 and 1 and any unknown level keep BMR as is, level 2 adds 5% and level 3
            // adds 10%. With level 3, 1671.672 becomes 1838.839 and is sent as 1839.
            switch(this.activityLevel) {
                case 0:
                    break;
                case 1:
                default:
                    BMR *= 1.0D;
                    break;
                case 2:
                    BMR *= 1.05D;
                    break;
                case 3:
                    BMR *= 1.1D;
            }
            if(BMR < 0.0D) {
                BMR = -BMR;
            }
            // Rounding is half-up, so 1799.5 becomes 1800.
            this.calorieGoal = (new BigDecimal(BMR)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        int totalActivityLevel = this.stepGoal/2;
        int lightActivityLevel = this.stepGoal/4;

            // Only the stride, calorie goal and activity levels are derived here; age, height,
            // gender, weight and calUnt are passed through as given.
            commandSender.sendUserInfo(age, strideSizeParm, height, gender, weight, calUnt, lightActivityLevel, totalActivityLevel, this.stepGoal, calorieGoal);

    }

    public void getUserId(){
        commandSender.requestUserId();
    }
    public void setUserId(int id){
        commandSender.sendUserId(id);

    }

    public void deleteAlarmClock(int id){
        commandSender.deleteAlarm(id);
    }

    public void checkAlarmClock(int id){
        commandSender.requestAlarmInfo(id);
    }

    public void setHourMode(int hourMode){
        commandSender.setHourMode(hourMode);
    }

    public void syncActivityData(){
        commandSender.requestActivityData();
    }

    public void syncSleepData(){
        commandSender.requestSleepData();
    }

    public void syncRealData(){
        commandSender.requestRealData();
    }

    public void syncRealTime(){
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getDefault());
        // The year goes as an offset from 2000, the month moves from Calendar's 0-based count to 1
        // to 12, and the weekday keeps Calendar's 1 (Sunday) to 7 (Saturday). The weekday is
        // passed last.
        int year = cal.get(Calendar.YEAR) - 2000;
        int month = cal.get(Calendar.MONTH) + 1;
        int date = cal.get(Calendar.DATE);
        int week = cal.get(Calendar.DAY_OF_WEEK);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        commandSender.sendDateTime(year, month, date, hour,minute, second, week);
    }

    public void setMode(int mode){
        commandSender.setMode(mode);
    }

    @Override
    public void disconnect() {
        // Goes straight to the link for this MAC, not through commandSender.
        comm.disconnect(mac);
    }

    public void reset(int type){
        commandSender.sendReset(type);
    }


    //upgrade
    @Override
    public void setData(FirmWare firmware, List list) {
        // The upgrade methods forward to insSet, which the protocol dispatches to after
        // borrowComm.
        insSet.setData(firmware, list);
    }

    @Override
    public void setInformation(List list) {
        insSet.setInformation(list);
    }

    @Override
    public void startUpgrade() {
        insSet.startUpgrade();
    }

    @Override
    public void stopUpgrade() {
        insSet.stopUpgrade();
    }
}
