/*
 * Supplies an Apache HttpClient SSL socket factory whose key store holds one X.509 certificate
 * read from an app asset. getDefault parses the asset, builds an empty key store of the default
 * type, adds the certificate under the alias ca and hands the store to the superclass constructor.
 * The first factory built is cached in a static field and returned by every later call. The two
 * createSocket overrides only delegate to the superclass.
 */
package cn.valvara.torverel;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class TrustCertainHostNameFactory extends SSLSocketFactory {
	private static TrustCertainHostNameFactory mInstance = null;

	public TrustCertainHostNameFactory(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		super(truststore);
	}

	public static TrustCertainHostNameFactory getDefault(Context mcontext) {
		try {
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			InputStream caInput = mcontext.getAssets()
					.open("nearteachssl.keystore");
			Certificate ca;
			try {
				ca = cf.generateCertificate(caInput);
			} finally {
				caInput.close();
			}
			KeyStore trustStore;
			trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with a null stream creates an empty store, and this must happen before
			// setCertificateEntry can be called on it.
			trustStore.load(null, null);
			trustStore.setCertificateEntry("ca", ca);

			if (mInstance == null) {
				mInstance = new TrustCertainHostNameFactory(trustStore);
			}
		} catch (Exception e) {
			// Any failure is logged and swallowed, so the caller gets null if no factory had been
			// built by an earlier call.
			Log.e("sala","err",e);
		}

		return mInstance;
	}

	@Override
	public Socket createSocket() throws IOException {
		Socket retSocket = super.createSocket();
		return retSocket;
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException, UnknownHostException {
		
		Socket retSocket = super.createSocket(socket, host, port, autoClose);
	
		return retSocket;
	}
}
