/*
 * Wraps one KeyStore.Entry; the final reference is set once at construction, and both the
 * constructor and getter are package-private.
 */
package LanviVik;

import java.security.KeyStore;

/**
 * One entry of a key store as a KeyStoreHandler reads and adds it: a key with its chain, a
 * trusted certificate or a secret key.
 */
public class EntryData
{
	private final KeyStore.Entry entry;

	EntryData(KeyStore.Entry entry)
	{
		this.entry = entry;
	}

	KeyStore.Entry getEntry()
	{
		return this.entry;
	}
}
