/*
 * Runs one weight-scale session over a BLE or classic Bluetooth link. Each incoming frame reaches
 * haveNewData, which switches on the command byte. It answers the identify handshake and reports
 * the connection once identified. It streams live weights, stores and uploads final results, and
 * collects multi-packet history, parsing it into JSON. The fields idle, filterActive and
 * lastWeight carry state between the live (0x35) and result (0x36) frames. The mode and heart-rate
 * range must be set before the scale's 0x39 frame arrives, because they are read only then.
 */
package com.ellelor.communication.ins;

import android.content.Context;
import android.util.Log;

import com.ellelor.communication.base.ble.BleComm;
import com.ellelor.communication.base.comm.BaseComm;
import com.ellelor.communication.base.comm.BaseCommCallback;
import com.ellelor.communication.base.comm.NewDataCallback;
import com.ellelor.communication.base.protocol.BaseCommProtocol;
import com.ellelor.communication.base.protocol.BleCommProtocol;
import com.ellelor.communication.base.protocol.BtCommProtocol;
import com.ellelor.communication.cloud.data.DataBaseTools;
import com.ellelor.communication.cloud.data.Data_HS_Result;
import com.ellelor.communication.cloud.data.BG_InAuthor;
import com.ellelor.communication.cloud.data.Make_Data_Util;
import com.ellelor.communication.manager.iHealthDevicesManager;
import com.ellelor.communication.utils.ByteBufferUtil;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WeightScaleSession extends IdentifyInstruction implements
		NewDataCallback {
	
	/**
	 * Chooses which time-setup frame answers a type-3 0x39 frame: 1 or 2 send one, while 0 (the
	 * default) and 3 send nothing.
	 */
	private  int mode = 0;
	/**
	 * True while no live reading has come since the last result, so a 0x36 frame produces at most
	 * one stored result per weighing.
	 */
	private  boolean idle = true;
	
	/**
	 * Walks the merged history buffer in 16-byte records and ignores any trailing partial record.
	 * It reports the kept records as "historicaldata_hs", or reports "noHistoryData" when none
	 * survive. Any exception is printed and nothing is reported.
	 */
	private  void parseHistory(byte[]data){
		long time = System.currentTimeMillis()/1000;
		int itemSize=16;
		boolean flag = false;
		JSONArray array = new JSONArray();
		JSONObject object = new JSONObject();
		
		try {
			for(int k =0;k+itemSize<=data.length;k+=itemSize){
				// The year is two big-endian bytes at offsets 4 and 5 of each record, followed by
				// single bytes for month, day, hour, minute and second.
				int year = data[4+k]&0xff;
				year = (year<<8) + (data[5+k]&0xff);
				int month = data[6+k]&0xff;
				int day = data[7+k]&0xff;
				
				int hour = data[8+k]&0xff;
				int minute =data[9+k]&0xff;
				int second = data[10+k]&0xff;
				
				// The weight is big-endian at offsets 11 and 12, in tenths; for example, bytes
				// 0x02 0xA3 give 675, which becomes 67.5.
				int weight = data[11+k]&0xff;
				weight = (weight<<8)+ (data[12+k]&0xff);
				
				float weight_value = (float)(weight/10.0);
				
				String timesring = year+"-"+month+"-"+day+" "+hour+":"+minute+":"+second;
				long timestamp=ByteBufferUtil.String2TS(timesring);

				// Records whose parsed timestamp is later than the current time, taken in seconds,
				// are dropped.
				if(timestamp <=time){
					JSONObject subObject = new JSONObject();
					subObject.put("date", ByteBufferUtil.TS2String(timestamp));
					subObject.put("weight",weight_value);
					array.put(subObject);
					flag = true;
				}
			}
			if(flag){
				object.putOpt("historyData", array);
				reporter.report(deviceAddress, deviceType, "historicaldata_hs", object.toString());	
			}else {
				reporter.report(deviceAddress, deviceType, "noHistoryData", object.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	private String firmwareVersion;
	private String productModel;
	private void sendCommand(byte command){
		byte[] data = {};
		protocol.packageData(deviceAddress,data);
	}	
	private void requestHistoryPacket(){
		byte []data={};
		protocol.packageData(deviceAddress,data);
	}	
	/**
	 * Sends the identify request built with device byte 0xa6; it is also triggered by an incoming
	 * 0xff frame.
	 */
	public final void sendStatusRequest(){
		protocol.packageData(deviceAddress,buildIdentifyRequest((byte) 0xa6));
	}

	/**
	 * Only the stored value matters when a later 0x39 frame arrives.
	 */
	public final void setMode(int _mode){
		mode = _mode;
		byte[] data = {};
		protocol.packageData(deviceAddress, data);
	}
	
	private int heartRateMin;
	private int heartRateMax;

	/**
	 * The range is only sent in the mode-1 reply to 0x39. There the minimum goes out as one byte,
	 * so values above 255 wrap, and the maximum goes out as four bytes.
	 */
	public final void setHeartRateRange(int min,int max){
		heartRateMin = min;
		heartRateMax = max;
	}
	
	public final void requestMeasurement(){
		byte[] data={};
		protocol.packageData(deviceAddress, data);
	}
	
	/**
	 * Accumulates 0x42 history frames until the one whose end flag is zero. A 0x41 frame resets
	 * it, and it is set back to null after parsing.
	 */
	private byte[] dataBuffer; 
	@Override
	public final void haveNewData(int command,int specification,byte[]data){
		// Command codes not listed here are ignored.
		switch(command){
			case 0x32: {
				if(!hasBytes(data, 1)){
					break;
				}
				byte dataType = data[0];
				if(dataType == 0x02){
				}
				break;
			}

			case 0x33:
				if(!hasBytes(data, 1)){
					break;
				}
				byte realState = data[0];
				// A state byte of 0x02 is answered with a fixed two-byte frame; other states get
				// no reply.
				if(realState == 0x02){
					byte [] mData = {(byte)0xA6,65};
					protocol.packageData(deviceAddress,mData);
				}
				break;

			case 0x34: { /* error */ 
				if(!hasBytes(data, 1)){
					break;
				}
				// The error code is read unsigned, so 0xFF reports as 255, not -1.
				int err = data[0] & 0xff; 
				try {
					JSONObject object = new JSONObject();
					object.put("error", err);
					reporter.report(deviceAddress, deviceType, "error_hs", object.toString());
				} catch(Exception e){
					e.printStackTrace();
				}
				break;
			}

			case 0x35: { /* live weight */ 
				if(!hasBytes(data, 2)){
					break;
				}
				// Marks a weighing in progress, which lets the next 0x36 frame record a result.
				idle = false;
				int value = ByteBufferUtil.byte2ToInt(data);
				
				// Converts tenths to the reported value; for example, 705 becomes 70.5.
				float weight_value = (float)(value/10.0);
				
				// after a result, live readings near that result are reported as 0 until the weight changes
				if(filterActive) {					
					// With lastWeight 70.5, a live reading of 72.0 differs by 1.5 and is sent as
					// 0. A reading of 75.0 differs by 4.5, so it is sent unchanged and the filter
					// turns off.
					if(Math.abs(lastWeight - weight_value) < 4.0f) {
						weight_value = 0.0f;
					} else {
						filterActive = false;
					}
				}
				
				Log.e("", "real data:"+weight_value);
				try {
					JSONObject object = new JSONObject();
					object.put("liveData", weight_value);
					reporter.report(deviceAddress, deviceType, "liveData_hs", object.toString());	
				} catch(Exception e){
					e.printStackTrace();
				}
				break;
			}			
			case 0x36:{
				sendCommand((byte)0x36);
				
				// Set even when no result is recorded, so live readings near the previous
				// lastWeight stay suppressed.
				filterActive = true;
				
				// Requires a live reading since the last result, so repeated 0x36 frames for the
				// same weighing report and store only once.
				if(idle == false && hasBytes(data, 2)) {
					idle = true;
					
					int value = ByteBufferUtil.byte2ToInt(data);
					float weight_value = (float)(value/10.0);
					
					// This becomes the reference for the near-result filter in 0x35.
					lastWeight = weight_value;					

					try {
						JSONObject object = new JSONObject();
						object.put("weight", weight_value);
						reporter.report(deviceAddress, deviceType, "online_result_hs", object.toString());	
					} catch(Exception e){
						e.printStackTrace();
					}
					
					// Only the weight is filled in; the other measurement fields are passed as
					// zero. The record is then added to the TB_HSResult table.
					Data_HS_Result newResult = Make_Data_Util.makeDataSingleHs(userId, weight_value, 0f, 0f, 0f, 0f, 0, 0f, deviceType, deviceAddress);										
					DataBaseTools hsDB = new DataBaseTools(context);
					hsDB.addData("TB_HSResult", newResult);

					// After the local insert, the shared uploader is initialised for this user and
					// run.
					BG_InAuthor upload = BG_InAuthor.getInstance();
					upload.initAuthor(context, userId);
					upload.run();
				}
				break;
			}			

			case 0x39: {
				if(!hasBytes(data, 1)){
					break;
				}
				byte dataType = data[0]; 
				// Only data type 3 gets a time-setup reply; mode 1 adds the heart-rate range.
				if(3 == dataType){
					if(mode == 2){
						Calendar cal=Calendar.getInstance();
						cal.setTimeZone(TimeZone.getDefault());  //时区转换.
						int year = cal.get(Calendar.YEAR)-2000;
						// Calendar.MONTH is zero-based, so 1 is added to give 1 to 12.
						int month = cal.get(Calendar.MONTH)+1;
						int day = cal.get(Calendar.DAY_OF_MONTH);
						int hour = cal.get(Calendar.HOUR_OF_DAY);
						int minute = cal.get(Calendar.MINUTE);
						int sec = cal.get(Calendar.SECOND);

						// The year is sent as its full value in two bytes; subtracting 2000 and
						// adding it back cancels out.
						byte[] yearC =  ByteBufferUtil.intTo2Byte(year + 2000);
						byte [] data1 = {(byte)0xA6,0x33,yearC[0],yearC[1],
								(byte)(month),(byte)(day),(byte)(hour),(byte)minute,(byte)(sec),};
						protocol.packageData(deviceAddress,data1);
					} else if(mode == 1){
						Calendar cal=Calendar.getInstance();
						cal.setTimeZone(TimeZone.getDefault());  //时区转换.
						int year = cal.get(Calendar.YEAR)-2000;
						int month = cal.get(Calendar.MONTH)+1;
						int day = cal.get(Calendar.DAY_OF_MONTH);
						int hour = cal.get(Calendar.HOUR_OF_DAY);
						int minute = cal.get(Calendar.MINUTE);
						int sec = cal.get(Calendar.SECOND);

						byte[] yearC =  ByteBufferUtil.intTo2Byte(year + 2000);
						// The 14 bytes are a two-byte header, the year in two bytes, five
						// single-byte time fields, one byte for the minimum and four bytes for the
						// maximum.
						byte[] data1 = new byte[14];
						data1[0] = (byte)0xa6;
						data1[1] = 0x32;
						data1[2] = yearC[0];
						data1[3] = yearC[1];
						data1[4] = (byte)(month);
						data1[5] = (byte)(day);
						data1[6] = (byte)(hour);
						data1[7] = (byte)(minute);
						data1[8] = (byte)(sec);
						data1[9] = (byte)heartRateMin;
						
						byte[]v=ByteBufferUtil.intTo4Byte(heartRateMax);

						data1[10] = v[0];
						data1[11] = v[1];
						data1[12] = v[2];
						data1[13] = v[3];

						protocol.packageData(deviceAddress,data1);

					} else if(mode == 3){
					}
				}
				break; 
			}

			case 0x41: {
				if(!hasBytes(data, 2)){
					break;
				}
				// data[1] is a signed byte, so any non-zero count, even a negative one, starts a
				// transfer.
				int len = data[1];
				// Drops any partial history left over from an earlier transfer before a new one
				// starts.
				dataBuffer = null;
				if(len!=0)
				 requestHistoryPacket();
				else {
					try {
						JSONObject object = new JSONObject();
						reporter.report(deviceAddress, deviceType, "noHistoryData", object.toString());	
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			}
			case 0x42: { /* history data */ 
				if(!hasBytes(data, 4)){
					break;
				}
				// A zero flag at offset 3 marks the last packet. Other values request the next
				// packet and append this one.
				int end_byte = data[3];
				if(end_byte == 0){
					dataBuffer = ByteBufferUtil.BufferMerger(dataBuffer, data);
					parseHistory(dataBuffer);
					dataBuffer = null;
				} else {
					requestHistoryPacket();
					dataBuffer = ByteBufferUtil.BufferMerger(dataBuffer, data);
				}
				break;
			}

			case 0xf0: {
					// The identity block uses fixed offsets up to byte 62. A shorter or null frame
					// throws inside the try and is only printed, which can leave firmwareVersion
					// unchanged.
					byte[] protocolString=new byte[15];
					byte[] accessoryname=new byte[10];
					byte[] firmwareVersion=new byte[3];
					byte[] sw=new byte[3];
					byte[] manufacture=new byte[7];
					byte[] modelNum = new byte[9];
			        String string = null;
			        sendCommand((byte)0xf0);
			        try{
		                for (int i = 0; i<15; i++) {  
		                    protocolString[i] = data[i];  
		                }  
		                for(int i = 0; i<10; i++)
		                {
		                	accessoryname[i] = data[i+16];
		                }
		                for(int i = 0; i<3; i++)
		                {
		                	firmwareVersion[i] = data[i+32];
		                }
		                for(int i = 0; i<3; i++)
		                {
		                	sw[i] = data[i+35];
		                }
		                for(int i = 0; i<7; i++)
		                {
		                	manufacture[i] = data[i+38];
		                }
		                for(int i = 0; i<9; i++)
		                {
		                	modelNum[i] = data[i+54];
		                }
		                string = "protocolString：" + 
		                (new String(protocolString,"UTF-8"))+"\n"; 
		                string+="accessoryname：" + 
		                (new String(accessoryname,"UTF-8"))+"\n";
		                // The local array shadows the field, so only this.firmwareVersion and
		                // productModel keep data from the block; the other parts are only logged.
		                this.firmwareVersion = new String(firmwareVersion, "UTF-8");
		                string+="firmwareVersion：" +
		                (this.firmwareVersion)+"\n";
		                
		                // the three bytes at offset 35 are used as the model, "501" when empty
		                if (sw[0] == 0) {
		                	productModel = "501";
		                } else {
		                	productModel = new String(sw, "UTF-8");
		                }		                
		                string+="" +
		                (productModel)+"\n";
		                string+="modelNum：" +
		                (new String(modelNum,"UTF-8"))+"\n";
		                string+="manufacture：" + 
		                new String(manufacture, "UTF-8")+"\n";
		                Log.i("",  "IDPS:"+string);
			        }catch(UnsupportedEncodingException e1){
			        	Log.e("control", "IDPS conver fail");
			        	e1.printStackTrace();
			        }catch (Exception e) {
						e.printStackTrace();
					}
				break;
			}
			
			case 0xFB: {
				// Answers the scale's identify challenge with a response built from its data.
				protocol.packageData(deviceAddress,buildIdentifyResponse(data, deviceType, (byte) 0xa6));
				break;
			}

			case 0xFD: { 
				Log.d("", " identify success Type = " + deviceType);
				// A 0xFD frame confirms identification, and only then is the connection reported
				// as connected.
				callback.onConnectionStateChange(deviceAddress, deviceType, iHealthDevicesManager.DEVICE_STATE_CONNECTED);
				break; 
			}

			case 0xff:
				sendStatusRequest();
				break;
		}
	}

	@Override
	public final void haveNewDataUuid(String uuid,byte[]data){

	}

	/**
	 * Guards every fixed-offset read against null and short frames.
	 */
	private static boolean hasBytes(byte[] data, int count){
		return data != null && data.length >= count;
	}
	
	/**
	 * Weight of the last stored result, compared with live readings while filterActive is set.
	 */
	private float lastWeight = 0.0f;
	private boolean filterActive = false;
	
	private Context context ;
	private String userId;
	
	/**
	 * Stores the shared session fields and picks the framing protocol. For a BleComm manager this
	 * is the BLE protocol with device byte 0xa6; otherwise it is the classic Bluetooth protocol.
	 */
	public WeightScaleSession(String userId,Context context,BaseComm manager,String deviceAddress,
			  String deviceType,BaseCommCallback callback,ResultReporter reporter) {
			this.deviceAddress = deviceAddress;
			this.deviceType = deviceType;
			this.callback = callback;
			this.reporter = reporter;
			this.context = context;
			this.userId = userId;
			if(deviceType.equals("")){
				protocol =  new BleCommProtocol(manager,deviceAddress, (byte)0xa6, this);
			} else if(deviceType.equals("")){
				protocol = new BtCommProtocol(manager,this);
			} else {
				// the link the scale was found on gives the framing
				protocol = manager instanceof BleComm ? new BleCommProtocol(manager, deviceAddress, (byte) 0xa6, this)
						: new BtCommProtocol(manager, this);
			}
	}
	
	private String deviceAddress;
	private String deviceType;
	private BaseCommCallback callback;
	private ResultReporter reporter;
	private BaseCommProtocol protocol;

}
