/*
 * Device helpers. One checks whether external storage is mounted and writable. The other vibrates
 * once through the system vibrator service.
 */
package com.quabelor.coreTwoUtil;

import android.content.Context;
import android.os.Environment;
import android.os.Vibrator;

/**
 * 对设备操作的方法
 */
public class GDeviceUtils {
	/**
	 * 判断设备是否存在SD卡
	 * 
	 * @return true/false
	 */
	public static boolean isExternalStorageMounted() {
		// 获取外部存储设备的状态
		String sdcardState = Environment.getExternalStorageState();
		// Environment.MEDIA_MOUNTED，外部大存储设备已经安装并准备好使用！
		if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {
			// Only the exact MEDIA_MOUNTED state counts, so a read-only mount returns false.
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 震动
	 * * @param context * @param milliseconds 震动时间
	 */
	public static void vibrate2(Context context, long milliseconds) {
		Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// The pattern waits 0 ms and then vibrates for the given time; a repeat index of -1 plays
		// it once.
		long[] pattern = {0, milliseconds};
		vib.vibrate(pattern, -1);
	}
}
