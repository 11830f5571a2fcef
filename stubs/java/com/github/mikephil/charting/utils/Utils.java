// Stand-in for MPAndroidChart's Utils (2.2 API): only getSDKInt is used.
package com.github.mikephil.charting.utils;

import android.os.Build;

public class Utils {

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}
