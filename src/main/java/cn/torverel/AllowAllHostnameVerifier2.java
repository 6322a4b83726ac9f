/*
 * Hostname verifier that forwards each of its four verify overloads unchanged to the library's
 * browser-compatible verifier, so it accepts and rejects exactly the hosts that verifier does.
 */
package cn.torverel;

import java.io.IOException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;

final class AllowAllHostnameVerifier2 implements X509HostnameVerifier {
	/** The host check the socket factory itself sets. */
	private static final X509HostnameVerifier CHECKED_VERIFIER = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;

	final TrustAllSocketFactory factory;

	AllowAllHostnameVerifier2(TrustAllSocketFactory factorynya) {
		factory = factorynya;
	}

	/**
	 * Returns the delegate's answer, which is true when the host matches the certificate presented
	 * in the session.
	 */
	public final boolean verify(String paramString, SSLSession paramSSLSession) {
		return CHECKED_VERIFIER.verify(paramString, paramSSLSession);
	}

	public final void verify(String paramString,
			SSLSocket paramSSLSocket) throws IOException {
		// Returns normally when the socket's peer certificate matches the host, and throws an
		// IOException otherwise.
		CHECKED_VERIFIER.verify(paramString, paramSSLSocket);
	}

	public final void verify(String paramString,
			X509Certificate paramX509Certificate) throws SSLException {
		CHECKED_VERIFIER.verify(paramString, paramX509Certificate);
	}

	/**
	 * The two arrays hold the certificate's common names and subject alternative names, which the
	 * delegate checks against the host.
	 */
	public final void verify(String paramString, String[] paramArrayOfString1,
			String[] paramArrayOfString2) throws SSLException {
		CHECKED_VERIFIER.verify(paramString, paramArrayOfString1, paramArrayOfString2);
	}
}
