/*
 * Hashes strings to lowercase hex MD5 and checks whether a package is installed.
 */
package com.landevex.support.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 手机相关: MD5, 应用是否安装.
 */
public class PhoneUtil {

	/** 32 位小写十六进制 MD5. */
	public static String getMD5Str(String str) {
		try {
			// Hashes the UTF-8 bytes, so the same text gives the same digest whatever the
			// platform's default charset.
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking to 0..255 with %02x keeps leading zeros: byte 0x0a gives "0a", so 16
				// bytes always give 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public static boolean isInstall(Context context, String packageName) {
		try {
			// Called only for its exception: a missing package throws NameNotFoundException, which
			// maps to false.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
