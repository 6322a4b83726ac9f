package cn.torverel;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public final class AllowAllTrustManager implements X509TrustManager {
	final TrustAllSocketFactory factory;
	
	public AllowAllTrustManager(TrustAllSocketFactory factorynya){
		factory = factorynya;
	}
	
	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) {
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) {
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return null;
	}
}
