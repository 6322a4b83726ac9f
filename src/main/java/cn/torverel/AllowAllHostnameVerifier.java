package cn.torverel;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class AllowAllHostnameVerifier
  implements HostnameVerifier
{
  private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

  public final boolean verify(String s, SSLSession sslsession)
  {
    return DEFAULT_VERIFIER.verify(s, sslsession);
  }
}
