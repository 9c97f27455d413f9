/*
 * Holds the fields of one lock. All text setters and the owner constructor turn null into an empty
 * string, so the text getters never return null.
 */
package LanviVik;

/**
 * A WebDAV lock of WebDavSettings: the owner, the scope ("exclusive" or "shared"), the type
 * ("write"), the timeout in seconds (0 asks for an infinite lock), the lock token the server gave
 * and the principal, the lock root the lock was taken on. An entry without a token is a request: the
 * next lock takes its owner, scope, type and timeout, and fills in its token and principal.
 */
public class LockEntry {
   private String owner = "";
   private String scope = "";
   private String type = "";
   /**
    * 0 by default, which asks for an infinite lock; the setter accepts any int, negative values
    * included.
    */
   private int timeout = 0;
   /**
    * Empty until a lock succeeds, and an empty token marks the entry as a request.
    */
   private String token = "";
   private String principal = "";

   public LockEntry() {
   }

   public LockEntry(String owner) {
      // A null owner becomes empty, the same rule the setters follow.
      this.owner = owner == null ? "" : owner;
   }

   public String getOwner() {
      return owner;
   }

   public void setOwner(String value) {
      owner = value == null ? "" : value;
   }

   public String getScope() {
      return scope;
   }

   public void setScope(String value) {
      scope = value == null ? "" : value;
   }

   public String getType() {
      return type;
   }

   public void setType(String value) {
      type = value == null ? "" : value;
   }

   public int getTimeout() {
      return timeout;
   }

   public void setTimeout(int value) {
      timeout = value;
   }

   public String getToken() {
      return token;
   }

   /**
    * Package-private, so only code in this package fills in the token the server returned; null
    * clears it to empty.
    */
   void setToken(String value) {
      token = value == null ? "" : value;
   }

   public String getPrincipal() {
      return principal;
   }

   public void setPrincipal(String value) {
      principal = value == null ? "" : value;
   }
}
