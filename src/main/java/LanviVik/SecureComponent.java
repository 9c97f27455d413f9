/*
 * Declares a single package-visible query, which each implementing component answers for itself.
 */
package LanviVik;

/**
 * A component whose TLS layer reports the peer's whole certificate chain, rather than its first
 * certificate alone, when it asks for a certificate decision.
 */
interface SecureComponent
{
	boolean isFullChainReported();
}
