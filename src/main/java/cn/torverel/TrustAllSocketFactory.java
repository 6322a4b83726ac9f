/*
 * Socket factory for Apache HttpClient's https scheme. It creates TLS sockets from a
 * default-initialized SSLContext and checks each layered socket's host with the browser-compatible
 * hostname verifier. One instance is created lazily and shared by every caller of getInstance.
 */
package cn.torverel;

import android.os.Build;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;

public final class TrustAllSocketFactory extends SSLSocketFactory {
    private javax.net.ssl.SSLSocketFactory delegate;
    
    private static TrustAllSocketFactory instance;
    
    /**
     * If construction throws, the error is printed and null is returned, and the next call tries
     * again because instance is still null.
     */
    public static SocketFactory getInstance(){
    	if (instance == null){
    		try {
				instance = new TrustAllSocketFactory();
			} catch (KeyManagementException e) {
				e.printStackTrace();
			} catch (UnrecoverableKeyException e) {
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (KeyStoreException e) {
				e.printStackTrace();
			}
    	}
    	
    	return instance;
    }
    
    private TrustAllSocketFactory() throws KeyManagementException,
            KeyStoreException, NoSuchAlgorithmException,
            UnrecoverableKeyException {
        // The null KeyStore goes only to the superclass constructor, while the sockets this class
        // creates come from delegate.
        super((KeyStore) null);
        
        SSLContext context = SSLContext.getInstance("TLS");
        // Null arguments make the context use the default key managers, the platform's default
        // trust managers and a default random source.
        context.init(null, (TrustManager[]) null, null);
        delegate = context.getSocketFactory();

        setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
    }

    public Socket createSocket() throws IOException {
        return delegate.createSocket();
    }

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		// Before Honeycomb, the requested host is written into the private hostName field of the
		// socket's InetAddress by reflection. Any failure in that step is ignored, and the socket
		// is still wrapped.
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB){
			try {
				Field field = InetAddress.class.getDeclaredField("hostName");
				field.setAccessible(true);
				field.set(socket.getInetAddress(), host);
			} catch (Exception e) {
			}
		}	
		SSLSocket sslSocket = (SSLSocket) delegate.createSocket(socket, host, port, autoClose);
		// Throws an IOException when the certificate does not match host, so a socket with a
		// mismatched host is never returned.
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}
	
}
