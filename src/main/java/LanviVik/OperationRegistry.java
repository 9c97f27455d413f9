/*
 * Collects module entries and operation descriptors from a CatalogReader and turns them into XML
 * text, which can be written to .info files beside the modules. loadOperations fills the modules
 * and operations tables and must run before buildXml or writeInfoFiles has anything to work with.
 * buildXml finds one module by name and renders its header. It then appends every stored operation
 * whose class name starts with that module name, in sorted class-name order, and closes the
 * connector element. writeInfoFiles calls buildXml for each module and writes the result to disk.
 */
package LanviVik;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

public class OperationRegistry {
    private String name = null;
    private RequestContext session = null;
    private CatalogReader catalog = null;
    /**
     * Each ModuleEntry is stored as both key and value, so the table works as a set of modules.
     */
    private Hashtable modules;
    /**
     * Operation descriptors keyed by class name; buildXml reads them in sorted key order.
     */
    private Hashtable operations;
    private Hashtable aliasIndex;
    private Hashtable classIndex;
    private Hashtable pending;

    public OperationRegistry() {
        modules = new Hashtable();
        operations = new Hashtable();
        aliasIndex = new Hashtable();
        classIndex = new Hashtable();
        pending = new Hashtable();
    }

    public OperationRegistry(String currentVersion) {
        name = currentVersion;
        modules = new Hashtable();
        operations = new Hashtable();
        aliasIndex = new Hashtable();
        classIndex = new Hashtable();
        pending = new Hashtable();
    }

    /**
     * Only this constructor creates catalog and gives it the request context, so loadOperations
     * needs an instance built this way.
     */
    public OperationRegistry(String currentVersion, RequestContext context) {
        name = currentVersion;
        session = context;
        modules = new Hashtable();
        operations = new Hashtable();
        aliasIndex = new Hashtable();
        classIndex = new Hashtable();
        pending = new Hashtable();
        catalog = new CatalogReader();
        catalog.setRequestContext(session);
    }

    /*
     * Returns the number of operations loaded.
     */
    public int loadOperations() throws IOException, OAuthException {
        // Modules are added to whatever is already stored, so a repeated call keeps earlier
        // entries.
        ModuleEntry[] myModules = catalog.getModules();

        for (int i = 0; i < myModules.length; ++i) {
            modules.put(myModules[i], myModules[i]);
        }
        OperationDescriptor[] descriptors = catalog.getOperations();

        // The first descriptor for a class name is kept, and later ones with the same name are
        // skipped, across repeated calls too.
        for (int i = 0; i < descriptors.length; ++i) {
            if (!operations.containsKey(descriptors[i].className())) // Don't load duplicate classes
            {
                operations.put(descriptors[i].className(), descriptors[i]);
            }
        }
        // The catalog loads aliases, classes and formatters after the descriptors are read;
        // nothing from these calls is kept here.
        catalog.loadAliases();
        catalog.loadClasses();
        catalog.loadFormatters();
        // The count includes skipped duplicates: five descriptors where two share a class name
        // return 5 but store only 4.
        return descriptors.length;
    }

    public String buildXml(String moduleName) throws IOException, OAuthException {
        boolean found = false;
        String xmlText = "";
        // A Hashtable enumeration has no defined order, so if two modules share a name either one
        // may be used.
        Enumeration e = modules.elements();
        while (e.hasMoreElements()) {
            ModuleEntry entry = (ModuleEntry) e.nextElement();
            if (entry.getName().equals(moduleName)) {
                xmlText += TextUtil.render(session, entry.getPath());
                found = true;
                break;
            }
        }
        // null tells the caller that no module has this name, and writeInfoFiles skips it.
        if (!found) {
            return null;
        }
        // Sorting by class name keeps the operations in a fixed order in the output.
        Map.Entry[] entries = sortedEntries(operations);

        for (int i = 0; i < entries.length; i++) {
            OperationDescriptor entry = (OperationDescriptor) entries[i].getValue();
            String clazz = entry.className();
            String category = entry.category();
            String description = entry.displayName();
            // indexOf equal to 0 means the class name starts with the module name, ignoring case,
            // so module "mail" takes both "MailSend" and "MailboxList".
            if (clazz.toLowerCase().indexOf(moduleName.toLowerCase()) == 0) {
                xmlText += TextUtil.render(clazz, description, category);
                XmlWriter writer = new XmlWriter(clazz);
                // operationName creates an instance of the class to read its description, so a
                // class that cannot be loaded or created fails the whole build with an
                // OAuthException.
                writer.setDescription(operationName(entry));
                writer.setRequestContext(session);
                xmlText += writer.toXml();
                xmlText += "\n</rsb:operation>\n";
            }
        }
        // The closing connector tag is added even when no operation matched.
        xmlText += "</rsb:connector>\n\n";
        return xmlText;
    }

    /*
     * Writes an .info file for each module that has no DLL next to it.
     */
    public void writeInfoFiles() throws IOException, OAuthException {
        // Each module gets its own buildXml call, which looks the module up again by name.
        Enumeration e = modules.elements();
        while (e.hasMoreElements()) {
            ModuleEntry entry = (ModuleEntry) e.nextElement();
            String pageText = buildXml(entry.getName());
            if (pageText == null) {
                continue;
            }
            // Writes the file.
            String dllPath = entry.getPath().substring(0, entry.getPath().lastIndexOf(File.separator) + 1) + entry.getName() + ".dll";
            String filePath = entry.getPath().substring(0, entry.getPath().lastIndexOf(File.separator) + 1) + entry.getName() + ".info";
            // The .info file is written only when no .dll of that name exists, and
            // FileOutputStream replaces any earlier .info file.
            if (new File(dllPath).exists()) {
                // The DLL exists.
            } else {
                FileOutputStream stream = new FileOutputStream(filePath);
                // getBytes without a charset uses the platform default encoding.
                stream.write(pageText.getBytes());
                stream.close();
            }
        }
    }

    private Command instantiate(OperationDescriptor entry) throws OAuthException {
        try {
            Class clazz = Class.forName(entry.className());
            return (Command) InstanceFactory.create(clazz);
        } catch (Throwable e) {
            throw new OAuthException("rsb:getinfo", "Could not load operation " + entry.className());
        }
    }

    /**
     * Any Throwable, including a failed cast to Command, is reported as an OAuthException that
     * names the class.
     */
    private String operationName(OperationDescriptor entry) throws OAuthException {
        try {
            Class clazz = Class.forName(entry.className());
            Command cmd = (Command) InstanceFactory.create(clazz);
            return cmd.getDescription();
        } catch (Throwable e) {
            throw new OAuthException("rsb:getinfo", "Could not load operation " + entry.className());
        }
    }

    private String formatterText(OperationDescriptor entry) throws OAuthException {
        try {
            Class commandClass = Class.forName(entry.className());
            Object obj = InstanceFactory.create(commandClass);
            switch (entry.formatterType()) {
                case 2:
                    PlainFormatter plain = (PlainFormatter) obj;
                    return plain.getInfo();

                case 3:
                    GridFormatter grid = (GridFormatter) obj;
                    return grid.getInfo();

                case 4:
                    ScriptFormatter script = (ScriptFormatter) obj;
                    String text = script.getInfo();
                    return text;

                default:
                    break;
            }
        } catch (Throwable e) {
            throw new OAuthException("rsb:getinfo", "Could not load operation " + entry.className());
        }
        throw new OAuthException("rsb:getinfo", "Invalid formatter type");
    }

    /**
     * Copies the entries into an array and sorts it by the natural order of the keys, so all keys
     * must be mutually Comparable; the table itself is left unchanged.
     */
    public static Map.Entry[] sortedEntries(Hashtable table) {
        Set set = table.entrySet();
        Map.Entry[] entries = (Map.Entry[]) set.toArray(new Map.Entry[set.size()]);
        Arrays.sort(entries, new Comparator() {
            public int compare(Object o1, Object o2) {
                Object key1 = ((Map.Entry) o1).getKey();
                Object key2 = ((Map.Entry) o2).getKey();
                return ((Comparable) key1).compareTo(key2);
            }
        });
        return entries;
    }
}
