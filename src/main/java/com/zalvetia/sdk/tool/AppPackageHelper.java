/*
 * Reads the calling app's own package record from the PackageManager and returns either its
 * package name or an uppercase MD5 hex fingerprint of its first signing certificate. Both public
 * methods return the string "-1" when the context is null or the lookup throws
 * NameNotFoundException.
 */
package com.zalvetia.sdk.tool;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public class AppPackageHelper {
	public static String getAppPackageName(Context context) {
		if (context == null) {
			return "-1";
		}

		PackageManager pm = context.getPackageManager();
		PackageInfo sg = null;
		try {
			sg = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
		} catch (PackageManager.NameNotFoundException e) {
			sg = null;
		}

		if (sg != null) {
			return sg.packageName;
		} else {
			return "-1";
		}

	}

	private static String toMd5Hex(byte[] encryptbyte) {

		StringBuffer hexValue = new StringBuffer();
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.reset();
			md5.update(encryptbyte);
			encryptbyte = md5.digest();
			for (int i = 0; i < encryptbyte.length; i++) {
				// Masking turns the signed byte into 0..255, so a byte of -1 becomes 255 and
				// prints as "ff" instead of a negative value.
				int val = encryptbyte[i] & 0xff;
				// Values below 16 get a leading zero so every byte takes two characters, e.g. 10
				// gives "a" and is written "0a", making an MD5 digest 32 characters long.
				if (Integer.toHexString(val).length() == 1) {
					hexValue.append("0");
					hexValue.append(Integer.toHexString(val));
				} else {
					hexValue.append(Integer.toHexString(val));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hexValue.toString();
	}

	public static String getSignatureMd5(Context activity) {
		String md5 = "-1";
		if (activity != null) {
			PackageManager pm = activity.getPackageManager();
			PackageInfo sg = null;
			try {
				sg = pm.getPackageInfo(activity.getPackageName(),
						PackageManager.GET_SIGNATURES);
			} catch (PackageManager.NameNotFoundException e) {
				sg = null;
			}

			if (sg != null) {
				Signature[] signs = sg.signatures;
				if (signs != null && signs.length > 0) {
					Signature sign = signs[0];
					// Only the first signature is hashed, and the hex is uppercased, so the result
					// looks like 32 characters of 0-9 and A-F.
					md5 = toMd5Hex(sign.toByteArray()).toUpperCase();
				}
			}
		}

		return md5;
	}

}
