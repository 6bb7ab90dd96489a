package com.example.smartlinklib;

/**
 * Stand-in for the Wi-Fi module maker's SmartLink setup library (no registry serves it): the
 * callback through which a setup of a module's Wi-Fi reports. The scale code (HS6) implements it.
 */
public class SmartLinkManipulator {

    public interface ConnectCallBack {
        void onConnect(ModuleInfo moduleInfo);

        void onConnectOk();

        void onConnectTimeOut();
    }
}
