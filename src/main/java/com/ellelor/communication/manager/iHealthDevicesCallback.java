package com.ellelor.communication.manager;

/**
 * 终端回调
 *
 */
public abstract class iHealthDevicesCallback {

    /**
     * 设备连接状态更新
     *
     * @param mac        设备Mac地址
     * @param deviceType 设备型号
     * @param state      设备连接状态
     */
    public void onDeviceConnectionStateChange(String mac, String deviceType, int state) {
    }

    /**
     * 设备通知
     *
     * @param mac        设备mac地址
     * @param deviceType 设备型号
     * @param key        通知Key
     * @param content    通知内容
     */
    public void onDeviceNotify(String mac, String deviceType, String key,
                               String content) {
    }

    /**
     * 用户状态更新
     *
     * @param Uid    用户ID
     * @param status 用户验证状态
     */
    public void onUserStatus(String Uid, int status) {
    }

    /**
     * 扫描到设备
     *
     * @param deviceMac     设备Mac地址
     * @param deviceDisplay 设备型号
     */
    public void onScanDevice(String deviceMac, String deviceDisplay) {
    }

    /**
     * 扫描结束回调
     */
    public void onScanFinish() {
    }

}
