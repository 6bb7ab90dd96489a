/*
 * Turns thermometer BLE notifications into JSON and hands them to a ResultReporter. The
 * constructor passes this object as the callback to a BleCommContinueProtocol on the given link.
 * haveNewDataUuid picks the handling by characteristic UUID: battery bytes are reported directly,
 * and temperature bytes go through parseTemperature first. readBatteryLevel asks the link to read
 * the battery characteristic that haveNewDataUuid handles.
 */
package com.ellelor.communication.ins;

import android.content.Context;

import com.ellelor.communication.base.ble.BleComm;
import com.ellelor.communication.base.comm.BaseComm;
import com.ellelor.communication.base.comm.NewDataCallback;
import com.ellelor.communication.base.protocol.BleCommContinueProtocol;

import java.text.DecimalFormat;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 温度枪解包工具
 */
public final class TemperatureDataHandler implements NewDataCallback {

	private BaseComm comm;
	private String deviceMac;
	private String deviceType;
	private ResultReporter reporter;
	
	/**
	 * 构造一个解包终端
	 * TemperatureDataHandler用以接受数据
	 * @param context 上下文
	 * @param comm 蓝牙连接
	 * @param address 设备的mac
	 * @param type 设备类型
	 * @param reporter 结果回调
	 */
	public TemperatureDataHandler(Context context, BaseComm comm, String address, String type, ResultReporter reporter) {
		this.comm = comm;
		this.deviceMac = address;
		this.deviceType = type;

		this.reporter = reporter;

		new BleCommContinueProtocol(comm, address, this);
	}
	private String parseTemperature(byte[] temperature) {
		
		// Byte 0 holds flags, bytes 1–3 a little-endian mantissa and byte 4 a signed power-of-ten
		// exponent, so data needs at least five bytes; shorter input throws, and the caller
		// catches that.
		int flag = temperature[0];
		byte exponent = temperature[4];
		
		// 24-bit little-endian mantissa
		int intData = (temperature[1]&0x00FF);
		intData = intData | (temperature[2]&0x00FF) << 8;
		intData = intData | (temperature[3]&0x00FF) << 16;
		intData = intData & 0x00FFFFFF;
		double TensilaMagnitude = Math.pow(10, exponent);
		double fahrenheit = 0;
		double celsius = 0;
		// A set 0x400000 bit makes the mantissa negative in two's complement: 0xFFFFFE is inverted
		// to 1, then 1 is added and the result negated, giving -2.
		if((intData&0x400000)!=0)
		{
			intData=intData^0xFFFFFF;
			intData=intData+1;
			intData=-intData;
		}
		double MantissaNum = intData;
		// Example: mantissa 368 with exponent byte 0xFF (-1) and flag bit 0 clear gives 36.8 °C
		// and 98.24 °F, which are formatted as "36.8" and "98.2".
		if ((flag & 0x1) != 0) {
			fahrenheit = MantissaNum * TensilaMagnitude; // flag 第一位為 1 則單 位為 華式
			celsius = (float) ((fahrenheit-32)*0.5555555555555556);

		} else {
			celsius = MantissaNum * TensilaMagnitude; // flag 第一位為 0 則單 位為 攝氏
			fahrenheit =  (float) (celsius * 1.8d+32);
		}
		
		// The ".0" pattern drops the leading zero, so 0.5 is formatted as ".5".
		DecimalFormat df = new DecimalFormat(".0");
		String temp_cString=df.format(celsius);
		String temp_fString=df.format(fahrenheit);

		JSONObject obj = new JSONObject();
		try {
			obj.put("temperature_Celsius", temp_cString);
			obj.put("temperature_Fahrenheit", temp_fString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return obj.toString();
	}
	
	/**
	 * Only the UUID-based callback is acted on.
	 */
	@Override
	public final void haveNewData(int messageWhat, int messageArg1, byte[] data) {
	}
	

	@Override
	public final void haveNewDataUuid(String uuid, byte[] data) {
		
		
		if(uuid.equals("00002a19-0000-1000-8000-00805f9b34fb")){ //电池电量
			
			// The byte is signed, so a value above 127 would come out negative.
			int battery = data[0];
			JSONObject obj = new JSONObject();
			try {
				obj.put("ihealth_device_mac", deviceMac);
				obj.put("ihealth_device_type", deviceType);
				obj.put("battery", ""+battery);
			
				reporter.report(deviceMac, deviceType, "battery_btm", obj.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else if(uuid.equals("00002a1c-0000-1000-8000-00805f9b34fb"))
		{	String tempret = "";
			try{
			 tempret = parseTemperature(data); 
			} catch(Exception e){
				e.printStackTrace();
			}
			JSONObject obj = new JSONObject();
			try {
				obj.put("ihealth_device_mac",  deviceMac );
				obj.put("ihealth_device_type", deviceType );
				// The parsed JSON is stored as a string, not as a nested object.
				obj.put("temperature", ""+tempret);
				reporter.report(deviceMac, deviceType, "temperature_btm", obj.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}	
	
	public final boolean readBatteryLevel(){
        
		// Only a BleComm can issue the read; any other link returns false without sending a
		// request.
		if( !(comm instanceof BleComm) )
            return false;
        
        return ((BleComm) comm).Obtain(deviceMac, UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb"), UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb"));
    } 
}
