/*
 * Buffers input across processBytes calls in held and runs each unit through transform, which
 * wraps the mode's chaining around the subclass's in-place processBlock. finishBytes handles the
 * last unit with padding. The feedback register starts as the IV, carries the chaining state from
 * call to call, and returns to the IV after each finish, so one object can process several
 * messages in a row. Neither entry point runs until the subclass has set both keyReady and
 * ivReady.
 */
package LanviVik;

import java.util.Arrays;

/**
 * The base of the block ciphers. It chains the blocks in the cipher mode, pads or unpads the last
 * one and hands each block to the subclass, which transforms block in place in processBlock.
 * <p>
 * Modes: 1 CBC, 2 ECB, 3 OFB, 4 CFB. In OFB and CFB the key stream is the forward transform of the
 * feedback register, so a subclass runs its forward transform there in both directions, and the
 * data goes in units of the feedback size (in bytes) instead of blocks. Paddings: 1 none, 2 PKCS#7,
 * 3 zeros, 4 ANSI X9.23, 5 ISO 10126. A subclass that decrypts sets decrypting; the others encrypt.
 */
abstract class BlockCipherBase implements BlockTransform {

	/** The block the subclass transforms in place. */
	protected byte[] block;

	/** The cipher mode. */
	protected int mode;

	/** The padding. */
	protected int padding;

	/** Set by the subclass once its key schedule and IV are in place. */
	protected boolean keyReady;
	protected boolean ivReady;

	/** Set by a subclass whose transform decrypts. */
	protected boolean decrypting;

	private byte[] iv;
	private byte[] register;
	private int unit;
	private byte[] held = ByteArrays.EMPTY;

	/**
	 * The IV is the first feedback register (zeros where it is null); feedbackSize is the unit of
	 * OFB and CFB, in bytes.
	 */
	protected BlockCipherBase(byte[] iv, int blockSize, int feedbackSize, int mode, int padding) {
		// Arrays.copyOf cuts a longer IV to the block size and zero-fills a shorter one.
		this.iv = iv == null ? new byte[blockSize] : Arrays.copyOf(iv, blockSize);
		// The register is a separate copy, so chaining never changes iv and finishBytes can
		// restore it.
		this.register = this.iv.clone();
		this.block = new byte[blockSize];
		this.mode = mode;
		this.padding = padding;
		// With a 16-byte block and feedback size 1, OFB and CFB work a byte at a time; the other
		// modes always use the whole block.
		this.unit = mode == 3 || mode == 4 ? feedbackSize : blockSize;
	}

	/** Transforms block in place. */
	protected abstract void processBlock() throws Exception;

	/**
	 * Transforms the whole units of the input, with what an earlier call left over, into outBuf and
	 * returns the count written. A decryptor that removes padding keeps the last unit back for
	 * finishBytes.
	 */
	public int processBytes(byte[] inBuf, int inOff, int inLen, byte[] outBuf, int outOff) throws Exception {
		byte[] data = join(inBuf, inOff, inLen);
		// Only whole units are transformed now; with unit 16 and 37 bytes in hand, n = 32 and 5
		// bytes are held back.
		int n = data.length - data.length % unit;
		// When the data ends exactly on a unit boundary, that last unit may be all padding. A
		// decryptor that removes padding therefore keeps it for finishBytes to check and strip, so
		// 32 bytes give n = 16.
		if (decrypting && removesPadding() && n == data.length && n > 0) {
			n -= unit;
		}
		for (int i = 0; i < n; i += unit) {
			// Output goes to outOff plus the same offset, so outBuf needs room for n bytes; bytes
			// held from an earlier call come out in this call.
			transform(data, i, outBuf, outOff + i, unit);
		}
		// The remainder, either less than a unit or the last unit kept back, waits for the next
		// call.
		held = ByteArrays.copyRange(data, n, data.length - n);
		return n;
	}

	/**
	 * Transforms the rest with the last input, padded when encrypting and unpadded when decrypting,
	 * and starts again from the IV. In OFB and CFB without padding the last unit may be short.
	 */
	public byte[] finishBytes(byte[] inBuf, int offset, int length) throws Exception {
		byte[] data = join(inBuf, offset, length);
		// Cleared before transforming, so an exception below still leaves no input pending.
		held = ByteArrays.EMPTY;
		if (!decrypting) {
			data = pad(data);
		}
		byte[] out = new byte[data.length];
		try {
			// ECB and CBC need whole blocks, so with no padding a 20-byte message and a 16-byte
			// block fail here; OFB and CFB may end on a short unit.
			if (mode != 3 && mode != 4 && data.length % unit != 0) {
				throw new DecodingException(DecodingException.INVALID_LENGTH, "The data is not a whole number of blocks.");
			}
			for (int i = 0; i < data.length; i += unit) {
				transform(data, i, out, i, Math.min(unit, data.length - i));
			}
		} finally {
			// Done in finally so that a failed finish still leaves the register at the IV for the
			// next message.
			System.arraycopy(iv, 0, register, 0, iv.length);
		}
		return decrypting ? unpad(out) : out;
	}

	private byte[] join(byte[] inBuf, int offset, int length) throws DecodingException {
		if (!keyReady || !ivReady) {
			throw new DecodingException(DecodingException.INVALID_STATE, "The key and IV are not set.");
		}
		byte[] data = Arrays.copyOf(held, held.length + length);
		if (length > 0) {
			System.arraycopy(inBuf, offset, data, held.length, length);
		}
		return data;
	}

	/** Transforms n bytes (a whole unit, or the short last one of OFB and CFB). */
	private void transform(byte[] in, int inOff, byte[] out, int outOff, int n) throws Exception {
		int size = block.length;
		if (mode == 2) {
			System.arraycopy(in, inOff, block, 0, size);
			processBlock();
			System.arraycopy(block, 0, out, outOff, size);
		} else if (mode == 1 && decrypting) {
			System.arraycopy(in, inOff, block, 0, size);
			processBlock();
			for (int i = 0; i < size; i++) {
				byte c = in[inOff + i];
				// The plain text is the transformed block XOR the previous cipher block, and the
				// register then takes this cipher block.
				out[outOff + i] = (byte) (block[i] ^ register[i]);
				register[i] = c;
			}
		} else if (mode == 1) {
			for (int i = 0; i < size; i++) {
				// CBC encryption XORs the plain text with the previous cipher block (the IV at
				// first) before the forward transform, then keeps the result as the next register.
				block[i] = (byte) (in[inOff + i] ^ register[i]);
			}
			processBlock();
			System.arraycopy(block, 0, out, outOff, size);
			System.arraycopy(block, 0, register, 0, size);
		} else if (mode == 3 || mode == 4) {
			// The register is encrypted, never the data, which is why OFB and CFB also use the
			// forward transform when decrypting.
			System.arraycopy(register, 0, block, 0, size);
			processBlock();
			// Shifts the register left by n bytes so the n new bytes enter at the end. With n = 1
			// this is byte-wise feedback; with n equal to the block size nothing shifts and the
			// whole register is replaced.
			System.arraycopy(register, n, register, 0, size - n);
			for (int i = 0; i < n; i++) {
				byte c = in[inOff + i];
				byte o = (byte) (c ^ block[i]);
				out[outOff + i] = o;
				// OFB feeds back the key stream, CFB the cipher text.
				register[size - n + i] = mode == 3 ? block[i] : decrypting ? c : o;
			}
		} else {
			throw new DecodingException(DecodingException.UNSUPPORTED_ALGORITHM, "Unsupported cipher mode: " + mode);
		}
	}

	private boolean removesPadding() {
		// Zero padding (3) isn't counted because it can't be told from data.
		return padding == 2 || padding == 4 || padding == 5;
	}

	/** Pads to a whole unit: PKCS#7, ANSI X9.23 and ISO 10126 add 1 to unit bytes, zeros only fill. */
	private byte[] pad(byte[] data) {
		// Always between 1 and unit: 13 bytes with unit 16 give n = 3, and 16 bytes give a full
		// extra unit of 16.
		int n = unit - data.length % unit;
		// No padding and unknown values leave the data as is, and zero padding adds nothing when
		// the data already fills a unit.
		if (padding < 2 || padding > 5 || padding == 3 && n == unit) {
			return data;
		}
		byte[] out = Arrays.copyOf(data, data.length + n);
		if (padding == 2) {
			// PKCS#7 fills every added byte with n. ANSI X9.23 leaves the zeros from copyOf and
			// ISO 10126 puts in random bytes; both then get the count below.
			Arrays.fill(out, data.length, out.length, (byte) n);
		} else if (padding == 5) {
			byte[] random = new byte[n - 1];
			new SecureRandomSource().fillRandom(random);
			System.arraycopy(random, 0, out, data.length, random.length);
		}
		if (padding != 3) {
			out[out.length - 1] = (byte) n;
		}
		return out;
	}

	/** Removes the padding that the last byte counts; zeros stay, as they can't be told from data. */
	private byte[] unpad(byte[] data) throws DecodingException {
		if (!removesPadding()) {
			return data;
		}
		// The last byte, read unsigned, is the padding length; empty data gives 0, which fails the
		// check.
		int n = data.length == 0 ? 0 : data[data.length - 1] & 0xFF;
		boolean valid = n >= 1 && n <= unit && n <= data.length;
		// Only PKCS#7 has every padding byte checked; ANSI X9.23 and ISO 10126 have only their
		// count checked.
		for (int i = data.length - n; valid && padding == 2 && i < data.length; i++) {
			valid = data[i] == (byte) n;
		}
		if (!valid) {
			throw new DecodingException(DecodingException.MALFORMED_DATA, "The padding is invalid.");
		}
		// For example, 32 bytes ending in 04 04 04 04 under PKCS#7 give the first 28.
		return ByteArrays.copyRange(data, 0, data.length - n);
	}
}
