// Small working replacement for the maker's framework class com.u1city.module.util.AppInstallChecker (not served).
package com.u1city.module.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether an app is installed, by package name. */
public class AppInstallChecker {

    public boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
