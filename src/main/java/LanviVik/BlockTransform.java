/*
 * Declares a byte transform fed in pieces through processBytes and completed by finishBytes.
 */
package LanviVik;

public interface BlockTransform
{
	public int processBytes(byte[] inBuf, int inOff, int inLen, byte[] outBuf, int outOff) throws Exception;
	public byte[] finishBytes(byte[] inBuf, int offset, int length) throws Exception;

}
