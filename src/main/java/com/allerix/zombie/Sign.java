/*
 * Reads an installed package's signing certificates through PackageManager and turns one into its
 * X.509 serial number as a decimal string. getSign links the steps: package lookup, first
 * signature, then parseSignature. Failures come back as values, not exceptions: an empty string
 * from getSign and parseSignature, and null from getRawSignature.
 */
package com.allerix.zombie;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class Sign {
	public static String getSign(Context context, String packageName) {
		String signNumber = "";
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES); 
		    Signature[] signs = packageInfo.signatures; 
	        // Only the first signature is parsed; any further signers are ignored.
	        Signature sign = signs[0]; 
	        signNumber = parseSignature(sign.toByteArray()); 
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return signNumber;
	} 
    
    public static Signature[] getRawSignature(Context context, String packageName) {
		// A null or empty name is only logged; the lookup below still runs with it.
		if ((packageName == null) || (packageName.length() == 0)) {
			Log.e("Zombie","getSignature, packageName is null");
		}
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo packageInfo = pm.getPackageInfo(
					packageName, 
					PackageManager.GET_SIGNATURES);
			if (packageInfo != null) {
				Log.e("Zombie", "getSignature!!!");
			}

			return packageInfo.signatures;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("Zombie", "NameNotFoundException");
		}
		// Null is returned only when the package is not found.
		return null;
	}
    
    /*
      * 解析签名代码 
      */ 
    public static String parseSignature(byte[] signature) { 
    	// Stays empty if the bytes do not parse as an X.509 certificate. Otherwise it holds the
    	// serial number in base 10, so a serial of 0xFF gives "255".
    	String signNumber = ""; 
        try {
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509"); 
             X509Certificate cert = 
            		(X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(signature)); 
            String pubKey = cert.getPublicKey().toString(); 
            signNumber = cert.getSerialNumber().toString(); 
            Log.e("Zombie", "signName:"+cert.getSigAlgName());
            Log.e("Zombie", "pubKey:" + pubKey);
            Log.e("Zombie", "signNumber:"+signNumber);
            Log.e("Zombie", "subjectDN:"+cert.getSubjectDN().toString());
        } catch (CertificateException e) {
            e.printStackTrace();
        } 
        return signNumber; 
   } 
    
}
