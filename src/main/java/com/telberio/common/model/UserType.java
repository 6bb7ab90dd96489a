/*
 * Selects the API path for SMS and feedback requests by user role, with doctors and patients using
 * separate endpoints.
 */
package com.telberio.common.model;

/**
 * description 用户类型
 */
public enum UserType {
    DOCTOR{
        @Override
        public String getSendSMSUrl() {
            return "/api/doctor/sms/";
        }

        @Override
        public String getFeedBackUrl() {
            return "/api/doctor/feedback/";
        }
    },
    PATIENT{
        @Override
        public String getSendSMSUrl() {
            return "/api/patient/sms/";
        }

        @Override
        public String getFeedBackUrl() {
            return "/api/patient/feedback/";
        }
    };

    /**
     * Both paths are relative, starting and ending with a slash.
     */
    public abstract String getSendSMSUrl();
    public abstract String getFeedBackUrl();
}
