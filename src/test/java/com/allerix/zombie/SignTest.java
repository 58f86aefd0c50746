/*
 * Installs the certificate from the test resource sign.der as the app's only signature in
 * Robolectric's package manager. It then checks what Sign returns for that certificate, for a
 * package that is not installed, and for bytes that are no certificate.
 */
package com.allerix.zombie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignTest {

	@Test
	public void readsSerialOfAppCertificate() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		byte[] certificate = getClass().getResourceAsStream("sign.der").readAllBytes();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature(certificate) };
		assertEquals("17881276597228551083", Sign.getSign(app, app.getPackageName()));
		// A package name that is not installed gives null.
		assertNull(Sign.getRawSignature(app, "com.allerix.absent"));
		// Three arbitrary bytes give an empty string.
		assertEquals("", Sign.parseSignature(new byte[] { 1, 2, 3 }));
	}
}
