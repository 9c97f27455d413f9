/*
 * One operation that acts on a RequestContext and may fail with OAuthException.
 */
package LanviVik;

/**
 * A script keyword that runs against the request.
 */
public interface ExecutableItem {
  public void execute(RequestContext context) throws OAuthException;
}
