/*
 * The constructor reads the namespace and alias once from the document's top-level element;
 * qualifyName then uses them to prefix type names.
 */
package LanviVik;

/**
 * An item of a schema read from XML: a documented item that also knows the schema's namespace
 * and alias (the root's Namespace and Alias attributes), to qualify the type names it reads.
 */
abstract class SchemaElement extends DocumentedItem {
    private String namespace;
    private String alias;

    public SchemaElement(String name, XmlReader reader) {
        super(name, reader);
        String here = reader.getPath();
        // For the path "/Schema/EntityType", indexOf('/', 1) is 7, so the reader moves to
        // "/Schema". The path is restored afterwards so the caller's position is unchanged.
        reader.moveTo(here.substring(0, here.indexOf('/', 1) < 0 ? here.length() : here.indexOf('/', 1)));
        namespace = reader.getAttribute("Namespace");
        alias = reader.getAttribute("Alias");
        reader.setPath(here);
    }

    /**
     * The type name with the schema's namespace: "Alias.Customer" and "Customer" become
     * "Namespace.Customer"; a name of another namespace stays as it is.
     */
    protected String qualifyName(String typeName) {
        // namespace and alias must be non-null here, because their lengths are read.
        if (DbUtils.isEmpty(typeName) || namespace.length() == 0) {
            return typeName;
        }
        if (alias.length() > 0 && typeName.startsWith(alias + ".")) {
            // With alias "S" and namespace "My.Ns", "S.Customer" keeps ".Customer" after the alias
            // and becomes "My.Ns.Customer".
            return namespace + typeName.substring(alias.length());
        }
        return typeName.indexOf('.') < 0 ? namespace + "." + typeName : typeName;
    }
}
