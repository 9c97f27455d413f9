/*
 * Static check of whether a string can stand as an unquoted SQL name; the private constructor
 * keeps the class from being instantiated.
 */
package LanviVik;

/**
 * Tests on SQL names.
 */
class NameUtil
{
    private NameUtil()
    {
    }

    /**
     * Whether the name is a regular identifier: a letter or '_', then letters, digits, '_' or '$'.
     */
    static boolean isIdentifier(String name)
    {
        // Null and empty fail at once; Character.isLetter also admits non-ASCII letters, so "é1"
        // passes and "1a" fails.
        if (name == null || name.length() == 0 || !(Character.isLetter(name.charAt(0)) || name.charAt(0) == '_'))
        {
            return false;
        }
        for (int i = 1; i < name.length(); i++)
        {
            char c = name.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_' && c != '$')
            {
                return false;
            }
        }
        return true;
    }
}
