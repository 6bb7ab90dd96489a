/*
 * Supplies UpgradeChecker with the app's version name, read through DensityUtils, and the fixed
 * app type string "1"; this class adds nothing else.
 */
package com.telberio.client.upgrade;

import android.app.Activity;

import com.telberio.common.upgrade.UpgradeChecker;
import com.galdarel.zkyutils.utils.DensityUtils;

public class ReportDataSource extends UpgradeChecker {
    public ReportDataSource(Activity activity, boolean isNotice) {
        super(activity, isNotice);
    }

    @Override
    protected String getVersion() {
        return DensityUtils.getVersionName(getContext());
    }

    @Override
    protected String getAppType() {
        return "1";
    }

}
