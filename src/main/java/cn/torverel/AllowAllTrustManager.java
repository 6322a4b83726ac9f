/*
 * Trust manager whose server check is handed to the platform's default trust manager, which is
 * built anew on every check.
 */
package cn.torverel;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class AllowAllTrustManager implements X509TrustManager {
	final TrustAllSocketFactory factory;
	
	public AllowAllTrustManager(TrustAllSocketFactory factorynya){
		factory = factorynya;
	}
	
	/** The platform's default trust manager, which checks a chain against the installed CAs. */
	private static X509TrustManager platformTrust() throws CertificateException {
		try {
			TrustManagerFactory trustFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustFactory.init((KeyStore) null);
			return (X509TrustManager) trustFactory.getTrustManagers()[0];
		} catch (GeneralSecurityException e) {
			throw new CertificateException(e);
		}
	}
	
	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) {
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		// Throws a CertificateException when the chain does not lead to an installed CA, which
		// ends the TLS handshake.
		platformTrust().checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return null;
	}
}
