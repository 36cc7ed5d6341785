/*
 * Computes MD5 digests of strings and renders any byte array as lowercase hex, a helper DES also
 * uses for its output.
 */
package cn.ys.zkfl.commonlib.utils;

import java.security.MessageDigest;

public class MD5 {



	// 返回形式为数字跟字符串
	private static String byteToArrayString(byte bByte) {
		// Shifts negative bytes into 0 to 255, so -1 becomes 255, giving digits 15 and 15 and the
		// text ff.
		int iRet = bByte;
		if (iRet < 0) {
			iRet += 256;
		}
		int iD1 = iRet / 16;
		int iD2 = iRet % 16;
		return strDigits[iD1] + strDigits[iD2];
	}

	// 转换字节数组为16进制字串
	public static String byteArrayToHexString(byte[] bByte) {
		StringBuffer sBuffer = new StringBuffer();
		for (int i = 0; i < bByte.length; i++) {
			sBuffer.append(byteToArrayString(bByte[i]));
		}
		return sBuffer.toString();
	}

	private static final String[] strDigits = { "0", "1", "2", "3", "4", "5",
			"6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

	public static String MD5Encode(String origin) {
		String resultString = null;
		try {
			resultString = new String(origin);
			// The 16-byte digest of the default-charset bytes gives 32 hex characters; null input
			// throws inside the try, so null is returned.
			MessageDigest md = MessageDigest.getInstance("MD5");
			resultString = byteArrayToHexString(md.digest(resultString
					.getBytes()));

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return resultString;
	}

}
