package com.zenrador.nfc.sdk.http;

import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class CertHostname {


    /**
     * Also replaces the process-wide default socket factory for HttpsURLConnection. Returns null
     * if the context cannot be created or initialised.
     */
    public static SSLContext getCertContext(){
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // default trust managers: server certificates are checked against the system trust store
            sslContext.init(null, null, new SecureRandom());

            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory()); // set ssl
            return sslContext;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
