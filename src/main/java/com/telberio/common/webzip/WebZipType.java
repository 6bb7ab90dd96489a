/*
 * Describes each downloadable web page bundle: the API suffix and resource type code used to ask
 * for it, its zip file name in the cache directory, its unpack folder and entry HTML page, and the
 * preference key holding the MD5 of the last installed copy. WebZipUpdater reads these to decide
 * whether to download, where to save and unpack, and where to record the new MD5. Every path hangs
 * off WebZipManager's directories, so all depend on the Context the manager singleton was first
 * created with.
 */
package com.telberio.common.webzip;

import android.content.Context;

import com.telberio.common.prefs.PreferenceHelper;

import java.io.File;

public enum WebZipType {
    /**
     * Unpacks into the telberioUser folder with basicDocument.html as entry page, using the
     * patient endpoint and resource type 1.
     */
    PERSONAL_INFO{
        @Override
        public String getInterfaceUrlSuffix() {
            return "/api/patient/resource/";
        }

        @Override
        public String getWebHtmlDirPath(Context context) {
            return WebZipManager.getInstance(context).getUnzipDir() + "/telberioUser";
        }

        @Override
        public String getIndexFilePath(Context context) {
            return createIndexFilePath(context, "/telberioUser/basicDocument.html");
        }

        @Override
        public String getMD5(Context context) {
            // Empty until a first successful unpack stores a value, and an empty value makes the
            // updater download.
            return getSharePreferencesValue(context, "key_web_zip_patient_info");
        }

        @Override
        public void setMD5(Context context, String md5Value) {
            writeSharedPreferencesValue(context, "key_web_zip_patient_info", md5Value);
        }

        @Override
        public String getZipName() {
            return "patient_info.zip";
        }

        @Override
        public int getResourceType() {
            return 1;
        }
    },
    /**
     * This and PATIENT_NEW_MEASURE_DATA share the doctor resource endpoint and are told apart on
     * the request only by resource type 2 or 3.
     */
    PATIENT_HEALTH_DATA {

        @Override
        public String getInterfaceUrlSuffix() {
            return "/api/doctor/resource/";
        }

        @Override
        public String getWebHtmlDirPath(Context context) {
            return WebZipManager.getInstance(context).getUnzipDir() + "/telberioDoctor";
        }

        @Override
        public String getIndexFilePath(Context context) {
            return createIndexFilePath(context, "/telberioDoctor/HealthRecords.html");
        }

        @Override
        public String getMD5(Context context) {
            return getSharePreferencesValue(context, "key_web_zip_patient_health_data");
        }

        @Override
        public void setMD5(Context context, String md5Value) {
            writeSharedPreferencesValue(context, "key_web_zip_patient_health_data", md5Value);
        }

        @Override
        public String getZipName() {
            return "patient_health_data.zip";
        }

        @Override
        public int getResourceType() {
            return 2;
        }
    },
    PATIENT_NEW_MEASURE_DATA {
        @Override
        public String getInterfaceUrlSuffix() {
            return "/api/doctor/resource/";
        }

        @Override
        public String getWebHtmlDirPath(Context context) {
            return WebZipManager.getInstance(context).getUnzipDir() + "/lastFigures";
        }

        @Override
        public String getIndexFilePath(Context context) {
            return createIndexFilePath(context, "/lastFigures/lastFigures.html");
        }

        @Override
        public String getMD5(Context context) {
            return getSharePreferencesValue(context, "key_web_zip_patient_new_measure_data");
        }

        @Override
        public void setMD5(Context context, String md5Value) {
            writeSharedPreferencesValue(context, "key_web_zip_patient_new_measure_data", md5Value);
        }

        @Override
        public String getZipName() {
            return "patient_new_measure_data.zip";
        }

        @Override
        public int getResourceType() {
            return 3;
        }
    };

    /**
     * Each constant passes its own key, so the MD5s of different bundles never overwrite each
     * other.
     */
    private static void writeSharedPreferencesValue(Context context, String key, String value){
        PreferenceHelper.getInstance(context).putString(key, value);
    }

    /**
     * The suffix already holds the bundle folder and a leading slash, e.g. the unzip dir plus
     * "/lastFigures/lastFigures.html".
     */
    private static String createIndexFilePath(Context context, String suffix){
        return WebZipManager.getInstance(context).getUnzipDir() + suffix;
    }

    /**
     * Built from the same cache directory and zip name that WebZipUpdater passes to its
     * DownloadTask, so the unzip step reads the file just downloaded.
     */
    public String getZipPath(Context context){
        return createZipPath(context, getZipName());
    }

    private static String createZipPath(Context context, String zipName){
        return WebZipManager.getInstance(context).getZipCacheDir() + File.separator + zipName;
    }

    /**
     * Asks for an empty string as the default when the key has never been written.
     */
    private static String getSharePreferencesValue(Context context, String key) {
        return PreferenceHelper.getInstance(context).getString(key, "");
    }

    /**
     * The suffix is sent together with getResourceType to select which bundle the server
     * describes.
     */
    public abstract String getInterfaceUrlSuffix();
    public abstract String getWebHtmlDirPath(Context context);
    public abstract String getIndexFilePath(Context context);
    public abstract int getResourceType();
    public abstract String getMD5(Context context);
    public abstract void setMD5(Context context, String md5Value);
    public abstract String getZipName();
}
