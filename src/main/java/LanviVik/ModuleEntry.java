/*
 * Immutable pair of a module's name and its file path, with value equality so entries can act as
 * set members or map keys.
 */
package LanviVik;

/**
 * A module of the operation catalog: its name and the path of its file.
 */
class ModuleEntry {
    private String name;
    private String path;

    ModuleEntry(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean equals(Object o) {
        // Equal only when both name and path match; a null name or path throws
        // NullPointerException here and in hashCode.
        return o instanceof ModuleEntry && name.equals(((ModuleEntry) o).name) && path.equals(((ModuleEntry) o).path);
    }

    public int hashCode() {
        return name.hashCode() * 31 + path.hashCode();
    }
}
