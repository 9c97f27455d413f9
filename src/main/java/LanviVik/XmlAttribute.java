/*
 * Holds one attribute's name and value, fixed when it is built and read through two getters.
 */
package LanviVik;

/**
 * An attribute of a script element.
 */
public class XmlAttribute {
  private String name;
  private String value;

  public XmlAttribute(String name, String value) {
    this.name = name;
    this.value = value;
  }

  public String getName() {
    return name;
  }

  public String getValue() {
    return value;
  }
}
