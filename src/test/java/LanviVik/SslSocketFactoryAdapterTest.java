package LanviVik;

import static org.junit.jupiter.api.Assertions.*;

import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class SslSocketFactoryAdapterTest
{
	/**
	 * Records the errors and the certificate subjects the adapter reports.
	 */
	static class Owner implements SocketOwner
	{
		List<Exception> errors = new ArrayList<>();

		List<String> subjects = new ArrayList<>();

		public void tlsLog(String message)
		{
		}

		public void tlsError(Exception error)
		{
			errors.add(error);
		}

		public void verifyCertificate(byte[] pem, String subject, String issuer, String diagnostic, boolean[] accepted)
		{
			subjects.add(subject + " " + accepted[0]);
		}
	}

	static String exchange(Socket s, String line) throws Exception
	{
		s.getOutputStream().write((line + "\r\n").getBytes());
		return TlsPeer.readLine(s.getInputStream());
	}

	@Test
	void wrapsImplicitAndAfterStartTlsWithTheVersionsAsked() throws Exception
	{
		TlsPeer server = new TlsPeer("CN=server");
		Owner owner = new Owner();
		SslSocketFactoryAdapter adapter = new SslSocketFactoryAdapter(owner, null);
		adapter.trustedCertificate = server.cert;

		adapter.enabledProtocolFlags = 0xC00;
		adapter.wrapSocket(new Socket(InetAddress.getLoopbackAddress(), server.serve(false)), "localhost", true, true);
		assertArrayEquals(new String[] { "TLSv1.2" }, adapter.tlsSocket.getEnabledProtocols());
		assertEquals("hi TLSv1.2", exchange(adapter.tlsSocket, "hi"));
		assertEquals(List.of("CN=server true"), owner.subjects);
		assertEquals("CN=server", adapter.serverCertificate.getSubject());
		adapter.tlsSocket.close();

		adapter.enabledProtocolFlags = 0xC00 | 0x3000;
		Socket plain = new Socket(InetAddress.getLoopbackAddress(), server.serve(true));
		assertEquals("GO", exchange(plain, "STARTTLS"));
		adapter.wrapSocket(plain, null, true, true);
		assertEquals("again TLSv1.3", exchange(adapter.tlsSocket, "again"));
		adapter.tlsSocket.close();
		assertTrue(owner.errors.isEmpty());

		// A failed wrap is reported, and leaves no socket to set up.
		adapter.wrapSocket(new Socket(), "localhost", true, true);
		assertNull(adapter.tlsSocket);
		assertEquals(1, owner.errors.size());
	}
}
