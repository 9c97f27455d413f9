/*
 * Parses one account or privilege SQL statement from a shared tokenizer into an upper-case command
 * name and a positional array of string arguments. The constructor dispatches on the leading
 * keyword to one parser per statement form, and each parser advances the tokenizer and fills both
 * fields. parseUserHost is the common helper that reads a user, with a host given either as
 * separate @ and host tokens or inside a single token. Callers then read the result through
 * getCommand, getArgumentCount and getArgument.
 */
package LanviVik;

import java.util.ArrayList;

class AccountStatement extends SqlStatement {
   /**
    * Upper-case statement name, such as SET PASSWORD or COMMIT; every branch of the constructor
    * that does not throw sets it.
    */
   private String command;
   /**
    * Positional values whose meaning depends on command; stays null for LOCK, COMMIT, ROLLBACK and
    * UNLOCK.
    */
   private String[] arguments;

   /**
    * The current token is the statement's keyword: SET PASSWORD, RENAME USER, CREATE USER, GRANT
    * and REVOKE are read by their parsers; LOCK, COMMIT, ROLLBACK and UNLOCK are taken as the
    * command with no arguments, so getArgumentCount returns 0.
    */
   public AccountStatement(SqlTokenizer builder) throws Exception {
      Token tok = builder.current();
      if(tok.equals("SET")) {
         builder.expect("PASSWORD");
         this.parseSetPassword(builder);
      } else if(tok.equals("RENAME")) {
         builder.expect("USER");
         // Steps onto the first user token, because parseUserHost reads the current token rather
         // than the next one.
         builder.next();
         this.parseRenameUser(builder);
      } else if(tok.equals("CREATE")) {
         builder.expect("USER");
         this.parseCreateUser(builder);
      } else if(tok.equals("GRANT") || tok.equals("REVOKE")) {
         this.parseGrant(builder, tok.equals("GRANT"));
      } else if(!tok.equals("LOCK") && !tok.equals("COMMIT") && !tok.equals("ROLLBACK") && !tok.equals("UNLOCK")) {
         throw Messages.create("Macro", "Unrecognized keyword: \'{0}\'.", new Object[]{tok.text});
      } else {
         // Lower-case input such as commit is stored as COMMIT.
         this.command = tok.text.toUpperCase();
      }
   }

   private void parseSetPassword(SqlTokenizer builder) throws Exception {
      this.command = "SET PASSWORD";
      builder.expect("FOR");
      builder.next();
      // Leaves the tokenizer on the user or host token, so the following next() reads the optional
      // = or the password part.
      this.parseUserHost(builder);
      Token tok = builder.next();
      if(tok.equals("=")) {
         tok = builder.next();
      }
      // Slot 0 holds the wrapping function name, or an empty string for a bare literal, and slot 1
      // holds the password token text; PASSWORD(x) gives {PASSWORD, x}.
      this.arguments = new String[2];
      if(tok.equals("PASSWORD")) {
         this.arguments[0] = "PASSWORD";
         builder.expect("(");
         this.arguments[1] = builder.next().text;
         builder.expect(")");
      } else if(tok.equals("OLD_PASSWORD")) {
         this.arguments[0] = "OLD_PASSWORD";
         builder.expect("(");
         this.arguments[1] = builder.next().text;
         builder.expect(")");
      } else {
         this.arguments[0] = "";
         this.arguments[1] = tok.text;
      }

   }

   private void parseRenameUser(SqlTokenizer builder) throws Exception {
      this.command = "RENAME USER";
      // Flat list with two entries per renamed user, source then target, each written as
      // user@host.
      ArrayList args = new ArrayList();

      // Each pass consumes one source TO target pair, starting on the source user token.
      while(!builder.isEnd()) {
         String[] from = this.parseUserHost(builder);
         args.add(from[0] + "@" + from[1]);
         builder.expect("TO");
         builder.next();
         String[] to = this.parseUserHost(builder);
         args.add(to[0] + "@" + to[1]);
         // move on to the next pair, past its comma
         if(builder.next().equals(",")) {
            builder.next();
         }
      }

      this.arguments = (String[])args.toArray(new String[args.size()]);
   }

   private void parseCreateUser(SqlTokenizer builder) throws Exception {
      // Slots are 0 user, 1 host, 2 the value of IDENTIFIED BY, 3 the value of IDENTIFIED BY
      // PASSWORD; slots 2 and 3 stay null when absent, and an empty token text is also stored as
      // null.
      this.arguments = new String[4];
      this.command = "CREATE USER";
      builder.next();
      String[] host = this.parseUserHost(builder);
      this.arguments[0] = host[0];
      this.arguments[1] = host[1];
      Token tok = builder.next();
      if(tok.equals("IDENTIFIED")) {
         tok = builder.next();
         if(!tok.equals("BY")) {
            throw Messages.create("parseCreateUser", "There is an error in the SQL syntax; check the manual that corresponds to your \'{0}\' for the right syntax for SQL \'{1}\'", new Object[]{ServerInfo.productName, builder.getSql()});
         }

         tok = builder.next();
         if(tok.equals("PASSWORD")) {
            tok = builder.next();
            this.arguments[3] = tok.text.length() > 0?tok.text:null;
         } else {
            this.arguments[2] = tok.text.length() > 0?tok.text:null;
         }
      }

   }

   private void parseGrant(SqlTokenizer builder, boolean to) throws Exception {
      this.command = to?"GRANT":"REVOKE";
      StringBuilder buffer = new StringBuilder();

      while(!builder.isEnd()) {
         // Privilege tokens are joined with no separator until ON, so SELECT , INSERT becomes
         // SELECT,INSERT.
         Token tok = builder.next();
         if(tok.equals("ON")) {
            break;
         }
         buffer.append(tok.text);
      }

      String priv = buffer.toString();
      String keyword = to?"TO":"FROM";
      String object = builder.next().text;
      Token tok = builder.next();
      String name;
      // In ON t1 TO, the token read as object is really the name, so object defaults to TABLE; in
      // ON PROCEDURE p TO, object stays PROCEDURE, name is p, and the extra next() consumes the TO
      // or FROM keyword.
      if(tok.equals(keyword)) {
         name = object;
         object = "TABLE";
      } else {
         name = tok.text;
         builder.next();
      }

      buffer = new StringBuilder();

      // Every token after TO or FROM up to REQUIRE, grantee included, is joined into the option
      // string.
      while(!builder.isEnd()) {
         tok = builder.next();
         if(tok.equals("REQUIRE")) {
            break;
         }
         buffer.append(tok.text);
      }

      String option = buffer.toString();
      this.arguments = new String[4];
      this.arguments[0] = priv == null?"":priv.toUpperCase();
      this.arguments[1] = object;
      this.arguments[2] = name;
      this.arguments[3] = option;

      // skip the rest of the statement
      while(!builder.isEnd()) {
         builder.next();
      }
   }

   private String[] parseUserHost(SqlTokenizer builder) throws Exception {
      String[] host = new String[2];
      host[0] = builder.current().text;
      // Three-token form user @ host: consume the @ and take the following token as host, leaving
      // the tokenizer on the host.
      if(builder.peek().equals("@")) {
         builder.next();
         host[1] = builder.next().text;
      } else if(host[0] != null) {
         // One-token form: bob@localhost splits into bob and localhost, while bob alone gets host
         // %; with more than one @ the split yields three or more parts, and host[1] stays null.
         String[] parts = host[0].split("@");
         if(parts.length == 2) {
            host[0] = parts[0];
            host[1] = parts[1];
         } else if(parts.length == 1) {
            host[0] = parts[0];
            host[1] = "%";
         }
      }

      return host;
   }

   public String getCommand() {
      return this.command;
   }

   public int getArgumentCount() {
      // Zero when arguments was never set, as for COMMIT.
      return this.arguments == null?0:this.arguments.length;
   }

   public String getArgument(int index) {
      // getArgumentCount() must exceed index, since arguments is null for the commands that take
      // none.
      return this.arguments[index];
   }
}
