/*
 * Loads the operation catalog once, lazily, into module entries and operation descriptors. Every
 * public method first calls read, which parses the whole file in the request context's server
 * folder, so setRequestContext must come before the first call. loadClasses and loadFormatters
 * then check the entries against the class path. They tell operations from formatters by
 * formatterType, which is 0 for operations and 2 to 4 for formatters.
 */
package LanviVik;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

/**
 * Reads the operation catalog, the file "operations.catalog" in the request's server folder.
 * Each line is "module|name|path", "operation|class|category|display name" or
 * "formatter|class|type|display name"; empty lines and lines starting with '#' are skipped. A
 * module's path is relative to the catalog's folder unless it is absolute.
 */
class CatalogReader {
    static final String FILE_NAME = "operations.catalog";
    private RequestContext context = null;
    /**
     * Stays null until a read succeeds, and serves as the already-read flag.
     */
    private Vector modules = null;
    private Vector operations = null;

    CatalogReader() {
    }

    public void setRequestContext(RequestContext context) {
        this.context = context;
    }

    public ModuleEntry[] getModules() throws IOException, OAuthException {
        read();
        return (ModuleEntry[]) modules.toArray(new ModuleEntry[modules.size()]);
    }

    public OperationDescriptor[] getOperations() throws IOException, OAuthException {
        read();
        return (OperationDescriptor[]) operations.toArray(new OperationDescriptor[operations.size()]);
    }

    /**
     * An operation is named by its class in this catalog, so it holds no aliases to load.
     */
    public void loadAliases() throws IOException, OAuthException {
        read();
    }

    /**
     * Checks that each operation of the catalog is a Command on the class path.
     */
    public void loadClasses() throws IOException, OAuthException {
        read();
        for (int i = 0; i < operations.size(); i++) {
            OperationDescriptor d = (OperationDescriptor) operations.get(i);
            // Formatters are skipped here; load throws when an operation's class cannot be loaded.
            if (d.formatterType() == 0 && !Command.class.isAssignableFrom(load(d))) {
                throw new OAuthException("rsb:getinfo", "The class " + d.className() + " is not an operation.");
            }
        }
    }

    /**
     * Checks that each formatter of the catalog is a formatter on the class path.
     */
    public void loadFormatters() throws IOException, OAuthException {
        read();
        for (int i = 0; i < operations.size(); i++) {
            OperationDescriptor d = (OperationDescriptor) operations.get(i);
            if (d.formatterType() != 0) {
                try {
                    FormatterLoader.findFormatter(d.className());
                } catch (RsbRuntimeException e) {
                    throw new OAuthException("rsb:getinfo", e.getMessage());
                }
            }
        }
    }

    private static Class load(OperationDescriptor d) throws OAuthException {
        try {
            // Class.forName also initialises the class, so a failing static initialiser surfaces
            // as a LinkageError and is reported like a missing class.
            return Class.forName(d.className());
        } catch (ClassNotFoundException | LinkageError e) {
            throw new OAuthException("rsb:getinfo", "Could not load operation " + d.className());
        }
    }

    private void read() throws IOException, OAuthException {
        // The file is read only once; later calls reuse the lists even if it changes.
        if (modules != null) {
            return;
        }
        File file = new File(context.options.serverAddress, FILE_NAME);
        // A missing or unreadable file throws IOException and leaves modules null, so the next
        // call tries again.
        List lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        Vector m = new Vector(), o = new Vector();
        for (int i = 0; i < lines.size(); i++) {
            String line = ((String) lines.get(i)).trim();
            if (line.length() == 0 || line.startsWith("#")) {
                continue;
            }
            // The -1 limit keeps trailing empty fields, so operation|a.B|cat| still has 4 fields
            // and matches, while operation|a.B|cat has 3 and fails.
            String[] f = line.split("\\|", -1);
            if (f[0].equals("module") && f.length == 3) {
                File path = new File(f[2].trim());
                // A relative path such as lib/x.jar resolves against the catalog's own folder, not
                // the working directory.
                m.add(new ModuleEntry(f[1].trim(), path.isAbsolute() ? path.getPath() : new File(file.getParentFile(), f[2].trim()).getPath()));
            } else if (f[0].equals("operation") && f.length == 4) {
                o.add(new OperationDescriptor(f[1].trim(), f[2].trim(), f[3].trim(), 0));
            } else if (f[0].equals("formatter") && f.length == 4 && f[2].trim().matches("[234]")) {
                // The formatter's type field must be 2, 3 or 4, and its category is always set to
                // "formatter".
                o.add(new OperationDescriptor(f[1].trim(), "formatter", f[3].trim(), Integer.parseInt(f[2].trim())));
            } else {
                // Any other line fails the whole read, naming its 1-based line number.
                throw new OAuthException("rsb:getinfo", file + " line " + (i + 1) + " is no catalog entry: " + line);
            }
        }
        // Assigned only after every line has parsed, so a bad line leaves nothing half loaded.
        modules = m;
        operations = o;
    }
}
