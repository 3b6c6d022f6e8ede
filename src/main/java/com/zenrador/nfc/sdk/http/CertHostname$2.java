/*
 * A hostname verifier that hands every check to the platform's default HttpsURLConnection
 * verifier, which it captures once per instance.
 */
package com.zenrador.nfc.sdk.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class CertHostname$2 implements HostnameVerifier {
    private final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    public CertHostname$2() {}

    @Override
    public boolean verify(String hostname, SSLSession session){
        return defaultVerifier.verify(hostname, session);
    }
}
