package jalbevik;

import org.eclipse.jetty.util.ssl.SslContextFactory;

// TLS settings of the web socket client (WebSocketAPI). The certificate chain is checked (the caller
// keeps trustAll off) and the server name is matched against the certificate, as for the service's
// HTTPS requests to the same hosts.
final class SslContextFactoryRelaxed extends SslContextFactory.Client {

	SslContextFactoryRelaxed() {
		super();
		this.setEndpointIdentificationAlgorithm("HTTPS");
	}
}
