/*
 * Name, value and handler triple; both strings start empty and the handler starts null.
 */
package LanviVik;

class ParamHolder
{
  String name = "";
  String value = "";
  ParamHandler handler = null;
}
