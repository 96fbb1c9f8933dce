/*
 * Each server or client check builds a new TrustManagerFactory with the default algorithm and
 * forwards the certificate chain and auth type to its first X509TrustManager. Nothing is cached
 * between checks.
 */
package jalbevik;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

//Checks certificates against the platform's default trust store
final class SystemTrustManager implements X509TrustManager {
	
	/**
	 * Any GeneralSecurityException from getInstance or init is wrapped in a CertificateException.
	 * A factory that offers no X509TrustManager also ends in a CertificateException, so callers
	 * see a single exception type.
	 */
	private static X509TrustManager defaultManager() throws CertificateException {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the platform's default trust material.
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			throw new CertificateException(e);
		}
		throw new CertificateException("No default X509TrustManager");
	}

	@Override 
	public final X509Certificate[] getAcceptedIssuers() {
		// Unlike the check methods, this does not consult the default manager; it returns null.
		return null;
	}

	@Override 
	public final void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
		defaultManager().checkServerTrusted(certs, authType);
	}

	@Override 
	public final void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
		defaultManager().checkClientTrusted(certs, authType);
	}
}
