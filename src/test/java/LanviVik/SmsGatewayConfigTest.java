package LanviVik;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.jsmpp.SMPPConstant;
import org.jsmpp.bean.BindType;
import org.jsmpp.bean.InterfaceVersion;
import org.jsmpp.bean.OptionalParameter;
import org.jsmpp.bean.SubmitSm;
import org.jsmpp.extra.SessionState;
import org.jsmpp.session.BindRequest;
import org.jsmpp.session.SMPPServerSession;
import org.jsmpp.session.SMPPServerSessionListener;
import org.jsmpp.session.ServerMessageReceiverListener;
import org.jsmpp.session.SubmitSmResult;
import org.jsmpp.session.connection.ServerConnection;
import org.jsmpp.session.connection.ServerConnectionFactory;
import org.jsmpp.session.connection.socket.ServerSocketConnection;
import org.jsmpp.util.MessageId;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * SmsGatewayConfig against jSMPP's server session and a small CIMD2 server, both on 127.0.0.1.
 */
class SmsGatewayConfigTest
{
	static SMPPServerSessionListener smsc;

	static ServerSocket cimdServer;

	static int smppPort;

	static final List<BindRequest> binds = new CopyOnWriteArrayList<>();

	static final List<SubmitSm> submits = new CopyOnWriteArrayList<>();

	static final List<SessionState> states = new CopyOnWriteArrayList<>();

	/** Each CIMD2 packet received: "op" and the parameters by code. */
	static final List<Map<String, String>> packets = new CopyOnWriteArrayList<>();

	static final AtomicInteger ids = new AtomicInteger();

	@BeforeAll
	static void startServers() throws Exception
	{
		smsc = new SMPPServerSessionListener(0, new ServerConnectionFactory()
		{
			public ServerConnection listen(int port) throws IOException
			{
				ServerSocket s = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
				smppPort = s.getLocalPort();
				return new ServerSocketConnection(s);
			}

			public ServerConnection listen(int port, int timeout) throws IOException
			{
				return listen(port);
			}

			public ServerConnection listen(int port, int timeout, int backlog) throws IOException
			{
				return listen(port);
			}
		});
		smsc.setSessionStateListener((now, old, session) -> states.add(now));
		smsc.setMessageReceiverListener((ServerMessageReceiverListener)java.lang.reflect.Proxy.newProxyInstance(
				SmsGatewayConfigTest.class.getClassLoader(), new Class<?>[] { ServerMessageReceiverListener.class },
				(proxy, method, args) -> {
					if (!method.getName().equals("onAcceptSubmitSm"))
						return null;
					submits.add((SubmitSm)args[0]);
					return new SubmitSmResult(new MessageId("m" + ids.incrementAndGet()), new OptionalParameter[0]);
				}));
		daemon(() -> {
			while (true)
			{
				SMPPServerSession session = smsc.accept();
				daemon(() -> {
					BindRequest bind = session.waitForBind(5000);
					binds.add(bind);
					if ("secret".equals(bind.getPassword()))
						bind.accept("smsc");
					else
						bind.reject(SMPPConstant.STAT_ESME_RINVPASWD);
				});
			}
		});
		cimdServer = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		daemon(() -> {
			while (true)
			{
				Socket client = cimdServer.accept();
				daemon(() -> serveCimd(client));
			}
		});
	}

	@AfterAll
	static void stopServers() throws Exception
	{
		smsc.close();
		cimdServer.close();
	}

	interface Task
	{
		void run() throws Exception;
	}

	static void daemon(Task task)
	{
		Thread t = new Thread(() -> {
			try
			{
				task.run();
			}
			catch (Exception e)
			{
			}
		});
		t.setDaemon(true);
		t.start();
	}

	/**
	 * Answers CIMD2 login (password "secret"), submit, alive and logout.
	 */
	static void serveCimd(Socket client) throws IOException
	{
		InputStream in = client.getInputStream();
		while (true)
		{
			ByteArrayOutputStream packet = new ByteArrayOutputStream();
			int c;
			while ((c = in.read()) != 3)
			{
				if (c < 0)
					return;
				packet.write(c);
			}
			String[] fields = packet.toString(StandardCharsets.ISO_8859_1).substring(1).split("\t");
			Map<String, String> p = new HashMap<>();
			p.put("op", fields[0].substring(0, 2));
			for (int i = 1; i < fields.length - 1; i++)
				p.put(fields[i].substring(0, 3), fields[i].substring(4));
			packets.add(p);
			int op = Integer.parseInt(p.get("op"));
			String reply = (op + 50) + fields[0].substring(2) + "\t";
			if (op == 1 && !"secret".equals(p.get("011")))
				reply += "900:100\t901:Invalid login\t";
			if (op == 3)
				reply += "021:" + p.get("021") + "\t060:2401020304" + String.format("%02d", ids.incrementAndGet() % 100) + "\t";
			client.getOutputStream().write(("\u0002" + reply + "\u0003").getBytes(StandardCharsets.ISO_8859_1));
			if (op == 2)
			{
				client.close();
				return;
			}
		}
	}

	/** Records what the component hands its listener. */
	static class Events implements GatewayEventListener
	{
		final List<String> seen = new ArrayList<>();

		public void onBind(String serverId, String serverPreferences, String vendorName, String additionalInfo, int bindServiceCode, int protocolVersion, int tcpRcvBuf, String isUnicode, int[] supportedChars)
		{
			seen.add("bind " + serverId + " " + Integer.toHexString(protocolVersion));
		}

		public void onDisconnect()
		{
			seen.add("disconnect");
		}

		public void onLog(int logLevel, String message) {}
		public void onError(String errorSource, int errorCode, String description) {}
		public void onWarning(int warningCode, String description) {}
		public void onInfo(int infoCode, String description) {}
		public void onRequest(String requestId, int subscribedMessageType, int messageType, String cancelMode) {}
		public void onPdu(int statusCode, byte[] pdu, int pduLen, int temp1, String temp2, String temp3, int temp4) {}
		public void onReceived(byte[] buffer, String messageId, String reference, String outboundMode, boolean[] stats) {}
		public void onMessage(String variables) {}
	}

	static SmsGatewayConfig gateway(Events events, int protocol, String password)
	{
		SmsGatewayConfig g = new SmsGatewayConfig(events);
		g.setProtocol(protocol);
		g.setHost("127.0.0.1");
		g.setPort(protocol == SmsGatewayConfig.PROTOCOL_SMPP ? smppPort : cimdServer.getLocalPort());
		g.setSystemId("esme1");
		g.setProperty("Password", password);
		g.setConnectTimeout(5);
		return g;
	}

	static List<SubmitSm> submitsFrom(int start, int count)
	{
		assertEquals(start + count, submits.size());
		return submits.subList(start, start + count);
	}

	@Test
	void bindSendsTheCredentialsAndReportsTheServer()
	{
		Events events = new Events();
		SmsGatewayConfig g = gateway(events, SmsGatewayConfig.PROTOCOL_SMPP, "secret");
		g.setSystemType("VMA");
		g.setAddressRange("49*");
		g.setVersion(SmsGatewayConfig.VERSION_34);
		int before = binds.size();
		g.bind();
		BindRequest seen = binds.get(before);
		assertEquals("esme1", seen.getSystemId());
		assertEquals("secret", seen.getPassword());
		assertEquals("VMA", seen.getSystemType());
		assertEquals("49*", seen.getAddressRange());
		assertEquals(InterfaceVersion.IF_34, seen.getInterfaceVersion());
		assertEquals(BindType.BIND_TX, seen.getBindType());
		assertEquals(List.of("bind smsc 34"), events.seen);
		assertTrue(g.isConnected());
		g.close();

		SmsGatewayConfig refused = gateway(new Events(), SmsGatewayConfig.PROTOCOL_SMPP, "wrong");
		SettingsRuntimeException e = assertThrows(SettingsRuntimeException.class, refused::bind);
		assertEquals(SMPPConstant.STAT_ESME_RINVPASWD, ((SettingsException)e.getCause()).getCode());
		assertFalse(refused.isConnected());
	}

	@Test
	void textGoesToEachDestinationAndTheIdsComeBack()
	{
		SmsGatewayConfig g = gateway(new Events(), SmsGatewayConfig.PROTOCOL_SMPP, "secret");
		g.addAddress("4911", 1);
		g.addAddress("4922");
		g.setSourceAddress("4900");
		g.setServiceType(SmsGatewayConfig.SERVICE_CMT);
		g.setPriority(SmsGatewayConfig.MESSAGE_PRIORITY_HIGH);
		int start = submits.size(), first = ids.get() + 1;
		assertEquals("m" + first + ",m" + (first + 1), g.encryptText("hello sms"));
		List<SubmitSm> sent = submitsFrom(start, 2);
		assertEquals("4911", sent.get(0).getDestAddress());
		assertEquals(1, sent.get(0).getDestAddrTon());
		assertEquals("4922", sent.get(1).getDestAddress());
		assertEquals(0, sent.get(1).getDestAddrTon());
		for (SubmitSm s : sent)
		{
			assertEquals("4900", s.getSourceAddr());
			assertEquals("hello sms", new String(s.getShortMessage(), StandardCharsets.US_ASCII));
			assertEquals(0, s.getDataCoding());
			assertEquals("CMT", s.getServiceType());
			assertEquals(2, s.getPriorityFlag());
		}

		// Text outside the shared characters goes as UCS-2; with no list, to DestinationAddress.
		g.clearAddresses();
		g.setDestinationAddress("4933");
		g.encryptText("caf\u00e9 @ 5\u20ac");
		SubmitSm s = submitsFrom(start + 2, 1).get(0);
		assertEquals("4933", s.getDestAddress());
		assertEquals(8, s.getDataCoding());
		assertEquals("caf\u00e9 @ 5\u20ac", new String(s.getShortMessage(), StandardCharsets.UTF_16BE));
		g.setDestinationAddress("");
		assertEquals("No destination address is set.", assertThrows(SettingsRuntimeException.class, () -> g.encryptText("x")).getMessage());
		g.close();
	}

	@Test
	void binaryDataGoesWithDataCodingFour()
	{
		SmsGatewayConfig g = gateway(new Events(), SmsGatewayConfig.PROTOCOL_SMPP, "secret");
		g.addAddress("4911");
		int start = submits.size();
		byte[] data = { 0, (byte)0xFF, 0x7F, 3 };
		assertEquals("m" + (ids.get() + 1), g.decodeText(data));
		SubmitSm s = submitsFrom(start, 1).get(0);
		assertEquals(4, s.getDataCoding());
		assertArrayEquals(data, s.getShortMessage());
		g.close();
	}

	@Test
	void cimd2LogsInAndSubmitsToEachDestination()
	{
		SmsGatewayConfig g = gateway(new Events(), SmsGatewayConfig.PROTOCOL_CIMD2, "secret");
		g.addAddress("4911");
		g.addAddress("4922");
		g.setSourceAddress("4900");
		int start = packets.size();
		String ids = g.encryptText("hello sms");
		g.decodeText(new byte[] { 1, (byte)0xAB });
		g.close();
		List<Map<String, String>> seen = packets.subList(start, packets.size());
		assertEquals(6, seen.size(), seen.toString());
		assertEquals(Map.of("op", "01", "010", "esme1", "011", "secret"), seen.get(0));
		assertEquals(Map.of("op", "03", "021", "4911", "023", "4900", "033", "hello sms"), seen.get(1));
		assertEquals(Map.of("op", "03", "021", "4922", "023", "4900", "033", "hello sms"), seen.get(2));
		assertEquals(Map.of("op", "03", "021", "4911", "023", "4900", "032", "4", "034", "01AB"), seen.get(3));
		assertEquals("02", seen.get(5).get("op"));
		assertTrue(ids.matches("2401020304\\d\\d,2401020304\\d\\d"), ids);

		SmsGatewayConfig refused = gateway(new Events(), SmsGatewayConfig.PROTOCOL_CIMD2, "wrong");
		SettingsRuntimeException e = assertThrows(SettingsRuntimeException.class, refused::bind);
		assertEquals(100, ((SettingsException)e.getCause()).getCode());
		assertFalse(refused.isConnected());
	}

	@Test
	void closeUnbindsAndDisconnects() throws Exception
	{
		Events events = new Events();
		SmsGatewayConfig g = gateway(events, SmsGatewayConfig.PROTOCOL_SMPP, "secret");
		g.bind();
		states.clear();
		g.close();
		for (int i = 0; i < 50 && !states.contains(SessionState.UNBOUND); i++)
			Thread.sleep(100);
		assertTrue(states.contains(SessionState.UNBOUND), states.toString());
		assertFalse(g.isConnected());
		assertEquals(List.of("bind smsc 50", "disconnect"), events.seen);
		g.close();
		assertEquals(2, events.seen.size());
	}
}
