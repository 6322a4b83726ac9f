package cn.torverel;

import java.security.cert.X509Certificate;

import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.X509HostnameVerifier;

final class AllowAllHostnameVerifier2 implements X509HostnameVerifier {
	final TrustAllSocketFactory factory;

	AllowAllHostnameVerifier2(TrustAllSocketFactory factorynya) {
		factory = factorynya;
	}

	public final boolean verify(String paramString, SSLSession paramSSLSession) {
		return true;
	}

	public final void verify(String paramString,
			SSLSocket paramSSLSocket) {
	}

	public final void verify(String paramString,
			X509Certificate paramX509Certificate) {
	}

	public final void verify(String paramString, String[] paramArrayOfString1,
			String[] paramArrayOfString2) {
	}
}
