package com.example.smartlinklib;

/**
 * Stand-in for the Wi-Fi module maker's SmartLink setup library (no registry serves it): the
 * module that answered a setup. The scale code reads nothing from it.
 */
public class ModuleInfo {
}
