/*
 * Immutable record of one WebDAV collection member, built by ClientSession2.setDomain for each
 * PROPFIND response except the collection itself; the six values are set once and are only ever
 * read back.
 */
package LanviVik;

/**
 * A member of a WebDAV collection as WebDavSettings lists it: its display name (alias), its path
 * (the href the server gave), its last modification date (password), its resource type
 * ("collection" or empty), its content type (format) and its size in bytes (source).
 */
public class CertificateEntry2 {
   private final String alias;
   private final String path;
   private final String password;
   private final String type;
   private final String format;
   private final String source;

   /**
    * Package-private, so entries are made only within this package; each value is stored exactly
    * as passed, with no null checks or conversion.
    */
   CertificateEntry2(String alias, String path, String password, String type, String format, String source) {
      this.alias = alias;
      this.path = path;
      this.password = password;
      this.type = type;
      this.format = format;
      this.source = source;
   }

   public String getAlias() {
      return alias;
   }

   public String getPath() {
      return path;
   }

   public String getPassword() {
      return password;
   }

   public String getType() {
      return type;
   }

   public String getFormat() {
      return format;
   }

   public String getSource() {
      return source;
   }
}
