/*
 * Growable char array that appends one character at a time, doubling its storage when it fills. It
 * returns its contents, or a clamped range, as strings.
 */
package LanviVik;

/**
 * Growable character array.
 */
class GrowableCharBuffer
{
	private char[] buffer = null;
	private int length = 0;
	private int capacity = 0;
	
	public GrowableCharBuffer()
	{
		this(16);
	}

	public GrowableCharBuffer(int capacity)
	{
		this.buffer = new char[capacity];
		this.capacity = capacity;
	}
	
	private void grow()
	{
		capacity *= 2;
		// Doubling past Integer.MAX_VALUE wraps to a negative number, so the capacity is clamped
		// instead.
		if (capacity < 0)
		{
			capacity = Integer.MAX_VALUE;
		}
		
		char[] temp = new char[capacity];
		System.arraycopy(buffer, 0, temp, 0, length);
		buffer = temp;
	}
	
	public void append(char ch)
	{
		buffer[length++] = ch;
		// Grows right after the write that fills the last slot, so there is always room for the
		// next append.
		if (length == capacity)
		{
			grow();
		}
	}
	
	public int size()
	{
		return length;
	}
	
	public void clear()
	{
		// Keeps the array and its capacity; later appends overwrite the old characters.
		length = 0;
	}
	
	@Override
	public String toString()
	{
		return new String(buffer, 0, length);
	}
	
	public String substring(int begin, int end)
	{
		// Clamps begin and end into 0..length. For example, substring(-3, 99) on abc returns abc,
		// and an empty or inverted range returns an empty string.
		if (begin < 0)
			begin = 0;
		
		if (end > length)
			end = length;

		if (end <= begin)
			return "";
		
		return new String(buffer, begin, end - begin);
	}
}
