/*
 * Encrypts data with single-key DES, taking the key as Base64 text and building a key object from
 * it on every call. The string overload hands its bytes to the byte overload and renders the
 * ciphertext as lowercase hex through MD5's helper.
 */
package cn.ys.zkfl.commonlib.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DES {


	/**
	 * Null or empty input gives an empty string; otherwise the default-charset bytes are encrypted
	 * and each ciphertext byte becomes two hex characters, so N bytes yield 2N characters.
	 */
	public static String encryptDES( String data,String key)
	{
		if (TextUtils.isEmpty(data))
			return "";
		byte[] original = data.getBytes();
		original = DES.encryptDES(original,key );
		return MD5.byteArrayToHexString(original);

	}
	public static byte[]  encryptDES(byte[] data,String key)
	{
		// Stays null if decoding, key building or encryption throws, since every exception is
		// caught below.
		byte[] des = null;
		try
		{
			byte[] byteArr = decryptBase64(key);
			Key deskey = byteToKey(byteArr);
			
	        // The bare algorithm name lets the provider pick its default mode and padding.
	        Cipher c1 = Cipher.getInstance("DES");
	        c1.init(Cipher.ENCRYPT_MODE, deskey);// 初始化cipher
			des = c1.doFinal(data);
			
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
		return des;
	}
	
	public static byte[] decryptBase64(String base64Key) throws Exception {  
        return Base64.decode(base64Key, Base64.DEFAULT);  
   }  
	
	private static Key byteToKey(byte[] byteArr)
	{
		Key deskey = null;
		try 
		{  

            // DESKeySpec reads the first 8 bytes of the array and rejects shorter arrays with
            // InvalidKeyException, which leaves the key null.
            DESKeySpec dks = new DESKeySpec(byteArr);  
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");  
            deskey = keyFactory.generateSecret(dks);  

        }
		catch (InvalidKeyException e) 
		{
			e.printStackTrace();
		} 
		catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		} 
		catch (InvalidKeySpecException e)
		{
			e.printStackTrace();
		}
		return deskey;
	}
	
}
