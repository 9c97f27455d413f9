package LanviVik;

import java.util.Vector;

/**
 * Parses a list of comma/semicolon separated email addresses. 
 * Addresses may be quoted (e.g. "Name" &lt;address&gt;),
 * commas inside the quotation are ignored.
 */
class DelimitedListParser
{
	private int state = 0;
	private int pos = 0;
	private int length = 0;
	private char[] chars = null;
	private String token = "";
	private String label = "";

	/**
	 * Removes every entry of this kind, walking backwards so removals don't shift unvisited
	 * indices, then appends the parsed entries.
	 */
	public static void replaceEntries(Vector list, String value, int kind)
	{
		for (int i = list.size() - 1; i >= 0; i--)
		{
			if (((Recipient)list.get(i)).getKind() == kind)
			{
				list.removeElementAt(i);
			}
		}
		DelimitedListParser f = new DelimitedListParser(value);

		while (f.hasNext())
		{
			Recipient recipient = new Recipient(f.getLabel(), f.getToken(), "", kind);

			list.add(recipient);
		}
	}

	/**
	 * Joins addresses only, without labels, separated by ", "; empty string when none match.
	 */
	public static String joinValues(Vector list, int kind)
	{
		StringBuffer value = new StringBuffer();

		// Value includes the entries of the given 'kind'.
		for (int i = 0; i < list.size(); i++)
		{
			Recipient recipient = (Recipient)list.elementAt(i);

			if (recipient.getKind() == kind)
			{
				if (value.length() != 0)
				{
					value.append(", ");
				}

				value.append(recipient.getAddress());
			}
		}

		return value.toString();
	}

	/**
	 * Constructor.
	 *
	 * @param delimitedList list to parse
	 */
	DelimitedListParser(String delimitedList)
	{
		chars = delimitedList.toCharArray();
		length = chars.length;
	}

	/**
	 * Reads the next entry.
	 *
	 * @return <code>true</code> if there are more addresses.
	 */
	public boolean hasNext()
	{
		// Each call consumes one entry. State 0 skips delimiters, 1 reads a label or address, 2
		// reads an address after '<'. Whitespace never advances endPos, so trailing spaces are
		// excluded.
		if (pos == length)
		{
			return false;
		}

		token = "";
		label = "";
		int startPos = pos;
		int endPos = pos;
		boolean quote = false;

		while (pos < length)
		{
			char ch = chars[pos++];

			if (Character.isWhitespace(ch))
			{
				continue;
			}

			switch (state)
			{
				// scroll zero or more consecutive token delimiters.
				case 0:
				{
					if (ch != ',' && ch != ';')
					{
						startPos = (pos - 1);
						state = 1;

						// fall into case 1 to check for label
					}
					else
					{
						continue;
					}
				}

				// check for label in angle braces (possibly quoted) 
				case 1:
				{
					// If we have a label, and it isn't within quotes
					if (ch == '<' && endPos > startPos && quote == false)
					{
						// strip quotes from the label
						if (chars[startPos] == '"')
						{
							startPos++;
						}
						if (chars[endPos - 1] == '"')
						{
							endPos--;
						}
						label = new String(chars, startPos, endPos - startPos);

						startPos = pos - 1;
						state = 2;
					}
					else
					{
						if (Character.isWhitespace(ch))
						{
							continue;
						}

						// Toggle quote status; label and address may be quoted.
						if (ch == '"')
						{
							quote = (! quote);
						}

						// check for token delimiter outside quotes
						if ((! quote) && (ch == ',' || ch == ';'))
						{
							if (chars[startPos] == '<')
							{
								startPos++;
							}
							if (chars[endPos - 1] == '>')
							{
								endPos--;
							}
							token = new String(chars, startPos, endPos - startPos);
							state = 0;

							return true;
						}
						
						// handle \" as an escaped quote char within a quoted token
						else if (ch == '\\' && quote && pos < length)
						{
							// move along to next char
							pos++;
						}
					}
					break;
				}

				case 2:
				{
					if (Character.isWhitespace(ch))
					{
						continue;
					}

					// check for token delimiter
					if (ch == ',' || ch == ';')
					{
						if (chars[startPos] == '<')
						{
							startPos++;
						}
						if (chars[endPos - 1] == '>')
						{
							endPos--;
						}
						token = new String(chars, startPos, endPos - startPos);
						state = 0;

						return true;
					}

					break;
				}
			}

			endPos = pos;
		}

		// check for trailing token (i.e. no delimiter at end of string)
		if (startPos != endPos)
		{
			if (chars[startPos] == '<')
			{
				startPos++;
			}
			if (chars[endPos - 1] == '>')
			{
				endPos--;
			}

			token = new String(chars, startPos, endPos - startPos);
		}

		// Input made only of delimiters or whitespace yields false.
		return (startPos != endPos);
	}

	/**
	 * Returns the current token after hasNext returns true.
	 */
	public String getToken()
	{
		return token;
	}
	
	/**
	 * Returns the current label after hasNext returns true.
	 */
	public String getLabel()
	{
		return label;
	}
}
