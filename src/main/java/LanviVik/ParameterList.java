package LanviVik;

import java.util.Vector;

/**
 * One name/value pair from a parameter list; the static methods parse text into a Vector of these
 * and look entries up by name.
 */
class ParameterList
{
	/**
	 * Parser states: reading a name until '=', then reading a value until an unquoted delimiter.
	 */
	private static final int ParameterEntryName = 0;
	private static final int ParameterEntryValue = 1;

	private String name = "";
	private String value = "";

	

	public static Vector parse(String text) throws DecodingException
	{
			return parseDelimited(text, ';');
	}

	/**
	 * Null or empty text gives an empty Vector. While a name is being read the delimiter is not
	 * checked, so everything up to the next '=' becomes the name.
	 */
	public static Vector parseDelimited(String text, char delimiter) throws DecodingException
	{
			Vector v = new Vector();
			int token = ParameterEntryName;

			int start = 0, end = 0;
			String name = "", value = "";

         // don't allow embedded quotes
         boolean inquote = false;

			char letter;
			char[] data = new char[0];

			if (text != null && text.length() > 0)
			{
            data = text.toCharArray();
			}

			while (end < data.length)
			{
				letter = data[end];

				// stop name and value extraction here
				switch (token)
				{
					case ParameterEntryName:
                  // property name end reached, label token and continue
                  if (letter == '=')
                  {
							name = extractSegment(data, start, end, true, false);
							token = ParameterEntryValue;
							start = end + 1;
                  }
						break;

					case ParameterEntryValue:
                  // property value information

                  // if quote token encountered, toggle quote parsing.
						if (letter == '"')
                  {
                     // Quotes are only tracked inside a value, so a delimiter between double
                     // quotes stays part of the value.
                     inquote = !inquote;
                  }

                  // if quoting not in effect and property value end token is encountered, capture slice
						else if (letter == delimiter && !inquote)
						{
							value = extractSegment(data, start, end, true, true);

							// save property to the vector
							v.addElement(new ParameterList(name, value));

							start = end + 1;
                     token = ParameterEntryName;
						}

						break;

					default:
						break;
				}

				end++;
			}

			// Capture the last pair parts to the vector
			if (token == ParameterEntryValue)
			{

				// A last value with no trailing delimiter is still saved. If the text ends while a
				// name is being read, that name is dropped.
				value = extractSegment(data, start, end, true, true);

				// Save the parameter to the vector
				v.addElement(new ParameterList(name, value));
			}

			//clean the items
			for (int i = 0; i < v.size(); i++)
			{
				// Handle RFC5987 Parameter Value Encoding
				// Perform RFC2231 Decoding
				ParameterList pect = (ParameterList)v.elementAt(i);
				// RFC 2231 continuation: "title*0*" starts an encoded value, and "title*1*",
				// "title*2*" and so on are appended and removed from the list. Names are matched
				// ignoring case.
				if (pect.getName().endsWith("*0*"))
				{
					name = pect.getName();
					name = name.substring(0, name.length() - 3);
					value = pect.getValue();

					//if present additional value segments, so decode and merge to produce final value
					int seg = 1;
					// This is one forward pass, so segments are merged only while they appear in
					// ascending order. A gap in the numbering stops the merge.
					for (int j = 0; j < v.size(); j++)
					{
						ParameterList pect2 = (ParameterList)v.elementAt(j);
						if (pect2.matchesName(name + "*" + seg + "*"))
						{
							value += pect2.getValue();
							v.remove(j);
							// Removing an element before i shifts the current entry down one slot,
							// so i is moved with it.
							if (j < i)
							{
								i--;
							}
							seg++;
							// the next element moved into this slot
							j--;
						}
					}

					// value layout: charset'language'encoded-text
					int firstQuote = value.indexOf('\'', 0);
					// The merged value must contain two single quotes; otherwise indexOf returns
					// -1 and substring throws.
					int secondQuote = value.indexOf('\'', firstQuote + 1);
					String charset = value.substring(0, firstQuote);
					// the language part is not used
					value.substring(firstQuote + 1, secondQuote);
					
                  byte[] input = ByteArrays.toBytes(value.substring(secondQuote + 1));
                  
                  java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();

						
						int offset = 0;
                  
                  // "%XX" is read as a hex byte from the two bytes after '%', and any other byte
                  // is copied unchanged. For example, "a%20b" yields bytes 61 20 62, which are
                  // then decoded with the given charset.
                  while (offset < input.length)
                  {
							byte letter2 = input[offset++];

                     if (letter2 != '%')
                     {
								out.write(letter2);
                     }

                     else
                     {
								out.write(java.util.HexFormat.fromHexDigits(new String(input, offset, 2, java.nio.charset.StandardCharsets.ISO_8859_1)));
                        offset += 2;
                     }
                  }
					// The entry keeps its place under the base name, so "title*0*" becomes
					// "title".
					pect.setName(name);
					pect.setValue(CharsetText.decodeAll(out.toByteArray(), charset));
				}
			}

			return v;
	}

	/// <summary>
	/// extract a string segment
	/// </summary>
	/// <param name="data">The data.</param>
	/// <param name="start">The start offset.</param>
	/// <param name="end">The end offset.</param>
	/// <param name="bRemoveWhitespace">if set to <c>true</c> remove surrounding whitespace.</param>
	/// <param name="bRemoveQuotes">if set to <c>true</c> remove one surrounding quote on each side.</param>
	private static String extractSegment(char[] data, int start, int end, boolean bRemoveWhitespace, boolean bRemoveQuotes)
	{
		String value;

		while (bRemoveWhitespace)
		{
			if (start < data.length && Character.isWhitespace(data[start]))
			{
				++start;
			}
			else if (end > start && Character.isWhitespace(data[end - 1]))
			{
				--end;
			}
         else
         {
            break;
         }
		}

		// compare against the quote token
      if (bRemoveQuotes)
      {
		   if (start < end && data[start] == '"')
		   {
            ++start;
		   }

         if (start < end && data[end - 1] == '"')
         {
            --end;
         }
      }

		value = new String(data, start, end - start);

		return value;
	}

	public static boolean containsName(Vector v, String propertyName)
	{
			for (int i = 0; i < v.size(); i++)
			{
            if (((ParameterList)v.elementAt(i)).matchesName(propertyName))
            {
					return true;
            }
			}
			return false;
	}

	/**
	 * Returns the first case-insensitive match. It returns "" when the name is absent, so an
	 * absent name and an empty value look the same.
	 */
	public static String getValueByName(Vector v, String propertyName)
	{
			// find the value object in the stack
			for (int i = 0; i < v.size(); i++)
			{
            ParameterList pair = (ParameterList)v.elementAt(i);

            if (pair.matchesName(propertyName))
				{
					return pair.getValue();
				}
			}
			return "";
	}

	public ParameterList(String name, String value)
	{
			this.name = name;
			this.value = value;
    }

	 public void setName(String name)
	 {
			 this.name = name;
	 }

    public String getName()
    {
			return this.name;
    }

	 public void setValue(String value)
	 {
			 this.value = value;
	 }

	 public String getValue()
	 {
			return this.value;
	 }

    public boolean matchesName(String propertyName)
    {
         // propertyName must not be null; the stored name may be.
         return propertyName.equalsIgnoreCase(name);
    }

	 @Override
	 public String toString()
	 {
			 // The value is always wrapped in double quotes, for example charset="utf-8".
			 return name + "=\"" + value + "\"";
	 }

}
