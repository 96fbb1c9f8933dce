package jalbevik;

import org.eclipse.jetty.util.ssl.SslContextFactory;

// TLS settings of the web socket client (WebSocketAPI). The certificate chain is still checked
// (the caller keeps trustAll off), but the server name is not matched against the certificate:
// the socket host may be reached by its bare IP address (WebServiceAPI.wsocketip).
final class SslContextFactoryRelaxed extends SslContextFactory.Client {

	SslContextFactoryRelaxed() {
		super();
		this.setEndpointIdentificationAlgorithm(null);
	}
}
