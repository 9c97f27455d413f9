/*
 * Presents a request context's input parameters as an InputParams of its own. Each overridden
 * method passes its arguments straight to context.getInputs() and returns that result, so writes
 * made here land in the context's inputs and no values are kept locally. The context is fixed at
 * construction, but getInputs is called again on every call, so later calls reach whatever
 * collection the context returns at that time.
 */
package LanviVik;

import java.util.HashMap;
import java.util.Vector;

public class ForwardingStore extends InputParams {

  /**
   * Set only by the constructor. A null context makes every forwarded call fail with a
   * NullPointerException.
   */
  private RequestContext m_context = null;
  String separator = "_";

  public ForwardingStore(RequestContext context) {
    m_context = context;
  }

  @Override
  public void put(String name, String value) {
    // Writes go to the context's inputs, so a value put here is seen by anything else reading that
    // context.
    m_context.getInputs().put(name,value);
  }

  @Override
  public void addAll(InputParams otherCollection) {
    m_context.getInputs().addAll(otherCollection);
  }

  @Override
  public void setValue(String name, String value) throws OAuthException {
    m_context.getInputs().setValue(name,value);
  }

  @Override
  public void removeValue(String name) throws OAuthException {
    m_context.getInputs().removeValue(name);
  }

  @Override
  public void removeAll() {
    m_context.getInputs().removeAll();
  }

  @Override
  public InputParams getSubset(String name, boolean copy) throws OAuthException {
    // The copy flag is passed through unchanged; whether the subset is detached depends on the
    // context's collection, not on this wrapper.
    return m_context.getInputs().getSubset(name, copy);
  }

  @Override
  public void merge(InputParams otherCollection, boolean overwrite) throws OAuthException {
    m_context.getInputs().merge(otherCollection, overwrite);
  }

  @Override
  public String getValue(String name, boolean bEncode) throws OAuthException {
    return m_context.getInputs().getValue(name, bEncode);
  }

  @Override
  public String getEscapedValue(String name, boolean bEncode, int escapeVersion) throws OAuthException {
    return m_context.getInputs().getEscapedValue(name, bEncode, escapeVersion);
  }

  @Override
  public int getInt(String name, boolean allowDefault) throws OAuthException {
    return m_context.getInputs().getInt(name,allowDefault);
  }

  @Override
  public Vector getNumberedValues(String nameOfNumberedInput, boolean includeBlanks) {
    return m_context.getInputs().getNumberedValues(nameOfNumberedInput, includeBlanks);
  }

  @Override
  public String resolveName(String nameOrValue, boolean bInputNames) {
    return m_context.getInputs().resolveName(nameOrValue, bInputNames);
  }

  @Override
  public Vector getNames() {
    return m_context.getInputs().getNames();
  }

  @Override
  public String get(String s) {
    return m_context.getInputs().get(s);
  }

  @Override
  public HashMap toHashMap() {
    // Returns the map the context's inputs build; this wrapper adds no copying of its own.
    return m_context.getInputs().toHashMap();
  }

  @Override
  public Vector getOutputs(String outputs, boolean encode) {
    return m_context.getInputs().getOutputs(outputs, encode);
  }

  @Override
  public void addNamespace(String name, String value) throws OAuthException {
    m_context.getInputs().addNamespace(name, value);
  }

  @Override
  public boolean hasValue(String propertyName, String value) {
    return m_context.getInputs().hasValue(propertyName, value);
  }

  @Override
  public void addArrayValue(String name, String arrayValue) throws OAuthException {
    m_context.getInputs().addArrayValue(name, arrayValue);
  }

  @Override
  public void setDefaultValue(String name, String value) {
    m_context.getInputs().setDefaultValue(name, value);
  }

  @Override
  public void setValues(String name, Vector values) {
    m_context.getInputs().setValues(name, values);
  }

  @Override
  public void addValues(Vector values) {
    m_context.getInputs().addValues(values);
  }

}
