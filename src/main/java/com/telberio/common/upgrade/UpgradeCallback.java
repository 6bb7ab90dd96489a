/*
 * Notification hook that UpgradeChecker invokes when a server response reports an available
 * update.
 */
package com.telberio.common.upgrade;

/**
 * 当检查到有版本升级的时候，回调会被调用
 */
public interface UpgradeCallback {
    void onUpdateRequired();
}
