/*
 * Carries out a script element that either removes one attribute from an item or removes a whole
 * item from the request context. The constructor turns the element's item, attr and ns attributes
 * into expressions and rejects any other attribute name. execute evaluates those expressions
 * against the context. item picks the target item, and the current item is used when it is absent.
 * An attr of the form name.attr switches to another item, and ns adds a namespace to the target.
 * Finally the attribute is removed when attr was given; otherwise the named item is removed,
 * unless its name starts with an underscore.
 */
package LanviVik;

import java.util.Enumeration;

public class TemplateItemProcessor implements ExecutableItem {

  private ScriptElement template;
  private AttributeExpression itemExpr;
  private AttributeExpression attrExpr;
  private AttributeExpression nsExpr;
  String attrValue;

  /**
   * Recomputed at the start of each execute and left holding the last target item afterwards.
   */
  InputParams store = null;

  public TemplateItemProcessor(ScriptElement template)
          throws ScriptDeprecatedException {
    this.template = template;
    int i = 0;
    Enumeration enumeration = this.template.attributes.elements();
    while (enumeration.hasMoreElements()) {
      XmlAttribute xmlAttribute = (XmlAttribute) enumeration.nextElement();
      String xmlAttributeName = xmlAttribute.getName();
      String xmlAttributeValue = xmlAttribute.getValue();
      if (xmlAttributeName.equalsIgnoreCase("item"))
        itemExpr = new AttributeExpression(xmlAttributeValue, this.template);
      else if (xmlAttributeName.equalsIgnoreCase("attr"))
        attrExpr = new AttributeExpression(xmlAttributeValue, this.template);
      else if (xmlAttributeName.equalsIgnoreCase("ns"))
        nsExpr = new AttributeExpression(xmlAttributeValue, this.template);
      else
        throw new ScriptDeprecatedException("rsb:unset",
                "Unknown attribute \"" + xmlAttributeName + "\".", this.template);
      i++;
    }
  }

  public void execute(RequestContext context) throws OAuthException {
    int nextPeriod;

    context.refresh();
    context.setPosition(this.template.position);

    if (this.itemExpr != null) {
      this.store = context.getItem(this.itemExpr.evaluate(
        context));
    } else {
      this.store = context.getCurrentItem();
    }

    if (this.attrExpr != null) {
      this.attrValue = this.attrExpr.evaluate(context);
      // "item.attr" selects the attribute of another item
      if ((nextPeriod = this.attrValue.indexOf('.')) != -1) {
        // order.total switches the target to item order and removes attribute total. Only the
        // first period splits, so a.b.c targets item a and attribute b.c.
        this.store = context.getItem(this.attrValue.substring(0, nextPeriod));
        this.attrValue = this.attrValue.substring(nextPeriod + 1);
      }

    }

    if (this.nsExpr != null) {
      NamespaceDeclaration ns = new NamespaceDeclaration(this.nsExpr.evaluate(context));

      if (ns == null)
        throw new ScriptDeprecatedException("rsb:unset", "Invalid namespace declaration: " + this.nsExpr.evaluate(context), this.template);
      if (this.store != null)
        this.store.addNamespace(ns.prefix, ns.uri);
    }

    // When no target item is found, nothing is removed.
    if (this.store != null) {
      // attr takes priority: when both item and attr are given, only the attribute is removed and
      // the item stays.
      if (this.attrValue != null) {
        this.store.removeValue(this.attrValue);
      }
      else if (this.itemExpr != null) {
        // itemExpr is evaluated again for this check and again for the removal, so the name is
        // recomputed each time.
        if (this.itemExpr.evaluate(context).startsWith("_")) {
          throw new ScriptDeprecatedException("rsb:unset", "You cannot delete an item whose name start with _ :" + this.itemExpr.evaluate(context), this.template);
        }
        context.removeItem(this.itemExpr.evaluate(context));
      }
    }
  }

}
