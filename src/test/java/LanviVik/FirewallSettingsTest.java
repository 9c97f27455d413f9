/*
 * Checks that FirewallSettings builds a Basic authorization value from user and password, and that
 * it refuses connection changes while connected.
 */
package LanviVik;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.jupiter.api.Test;

class FirewallSettingsTest
{
	@Test
	void userAndPasswordGiveBasicAuthorization()
	{
		FirewallSettings f = new FirewallSettings();
		f.setUser("bob");
		// With no password the value encodes the user and a colon; a password with a colon or a
		// non-ASCII letter is encoded in UTF-8 as it stands.
		assertEquals(Base64.getEncoder().encodeToString("bob:".getBytes(StandardCharsets.UTF_8)),
				f.getAuthorization());
		f.setPassword("s3cr\u00e9t:x");
		assertEquals("bob:s3cr\u00e9t:x", new String(Base64.getDecoder().decode(f.getAuthorization()),
				StandardCharsets.UTF_8));
		f.setUser(null);
		f.setPassword("");
		// With no user and an empty password the value is empty.
		assertEquals("", f.getAuthorization());
	}

	@Test
	void changeWhileConnectedIsRefused()
	{
		FirewallSettings f = new FirewallSettings();
		f.setPort(8080);
		f.setType(2);
		assertEquals(8080, f.getPort());
		f.setConnected(true);
		// Host, user name and auto-detect are refused once connected, each with its own code;
		// extra info can still change.
		SettingsException e = assertThrows(SettingsException.class, () -> f.setHost("proxy"));
		assertEquals(211, e.getCode());
		assertThrows(SettingsException.class, () -> f.setUserName("bob"));
		assertEquals(702, assertThrows(SettingsException.class, () -> f.setAutoDetect(true)).getCode());
		f.setExtraInfo("kept");
		assertEquals("kept", f.getExtraInfo());
		assertEquals("", f.getServer());
	}
}
