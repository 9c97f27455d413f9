/*
 * Computes a 256-bit digest with the SHA-256 block structure. update copies input into a 64-byte
 * buffer and compresses each full block into the eight-word state. computeHash pads the tail with
 * 0x80, zeros and the 64-bit bit length, then writes the state out big-endian. clone copies the
 * state, buffer, counters and flags into a new instance, so the copy can be finished without
 * disturbing the original.
 */
package LanviVik;

public class Sha256Digest2 extends DigestBase implements Cloneable {
    /**
     * One word per round is added in processBlock, indexed by the round number 0 to 63.
     */
    public static final int[] ROUND_CONSTANTS = { 1116352408, 1899447441,
        -1245643825, -373957723, 961987163, 1508970993, -1841331548,
        -1424204075, -670586216, 310598401, 607225278, 1426881987, 1925078388,
        -2132889090, -1680079193, -1046744716, -459576895, -272742522,
        264347078, 604807628, 770255983, 1249150122, 1555081692, 1996064986,
        -1740746414, -1473132947, -1341970488, -1084653625, -958395405,
        -710438585, 113926993, 338241895, 666307205, 773529912, 1294757372,
        1396182291, 1695183700, 1986661051, -2117940946, -1838011259,
        -1564481375, -1474664885, -1035236496, -949202525, -778901479,
        -694614492, -200395387, 275423344, 430227734, 506948616, 659060556,
        883997877, 958139571, 1322822218, 1537002063, 1747873779, 1955562222,
        2024104815, -2067236844, -1933114872, -1866530822, -1538233109,
        -1090935817, -965641998 };

    /**
     * The chaining state: eight words updated after every 64-byte block and read by computeHash.
     */
    protected int[] hashState = new int[8];
    /**
     * bufferPos is below 64 whenever update returns, because a full buffer is compressed at once.
     */
    private int bufferPos = 0;
    private byte[] buffer = new byte[64];
    private int bitCountHigh = 0;
    private int bitCountLow = 0;

    /**
     * finished makes computeHash pad only once, and lengthOverflow stops update from taking more
     * input once the bit count wraps.
     */
    private boolean finished = false;
    private boolean lengthOverflow = false;

    public Sha256Digest2() {
        hashSizeBits = 256;
        // reset as shown only assigns fields, so the declared DecodingException is ignored here.
        try {
        	reset();
        } catch (Exception e) {}
    }
    
	protected void copyTo(Sha256Digest2 dest) {
		// Copies element by element into dest's own arrays, so the two instances share no array
		// afterwards.
		for (int i = 0; i < hashState.length; i++)
		{
			dest.hashState[i] = hashState[i];
		}
		dest.bufferPos = bufferPos;
		for (int i = 0; i < buffer.length; i++)
		{
			dest.buffer[i] = buffer[i];
		}
		dest.bitCountHigh = bitCountHigh;
		dest.bitCountLow = bitCountLow;
		dest.finished = finished;
		dest.lengthOverflow = lengthOverflow;
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		// A new instance is built and then overwritten, so hashSizeBits comes from its
		// constructor.
		Sha256Digest2 dest = new Sha256Digest2();
		copyTo(dest);
		return dest;
	}

    @Override
    public void reset() throws DecodingException {
        bitCountHigh = bitCountLow = bufferPos = 0;
        hashState[0] = 0x6a09e667;
        hashState[1] = 0xbb67ae85;
        hashState[2] = 0x3c6ef372;
        hashState[3] = 0xa54ff53a;
        hashState[4] = 0x510e527f;
        hashState[5] = 0x9b05688c;
        hashState[6] = 0x1f83d9ab;
        hashState[7] = 0x5be0cd19;
        finished = false;
        lengthOverflow = false;
    }

    private int rotateRight(int value, int shift) {
        // Java masks int shift distances to five bits, so rotating by 7 combines value >>> 7 with
        // value << 25.
        return (value >>> shift) | (value << (32 - shift));
    }

    @Override
    protected byte[] computeHash() {
        if (!finished) {
            // Padding runs once. The buffer is then zeroed and the counters cleared, so later
            // calls output the same state without padding again.
            pad();
            for(int i =0 ; i< buffer.length; i++)
            {
            	buffer[ i ] = ( byte ) 0;
            }
            bitCountLow = bitCountHigh = 0;
            finished = true;
        }

        hashValue = new byte[hashSizeBits / 8];
        for (int i = 0; i < hashValue.length; i++)
            hashValue[ i ] = ( byte ) ( hashState[ i >>> 2 ] >>>
                    ( ( 3 - ( i & 3 ) ) << 3 ));
        return hashValue;
    }

    @Override
    protected void update( byte[ ] in, final int inOff, int len ) {
        if( in == null ) throw new NullParameterException( "data" );

        // The loop stops once lengthOverflow is set, and the remaining input is skipped without
        // error.
        for( int pos = inOff; len > 0 && !lengthOverflow; len-- ) {
            buffer[ bufferPos++ ] = in[ pos++ ];
            // 64-bit message length in bits, kept as two 32-bit halves
            bitCountLow += 8;
            // bitCountLow returns to zero only on wrap, after 2^29 bytes, and that wrap carries
            // into bitCountHigh.
            if( bitCountLow == 0 ) {
                bitCountHigh++;
                if( bitCountHigh == 0 ) lengthOverflow = true;
            }

            if( bufferPos == 64 ) processBlock();
        }
    }

    private void processBlock() {
        int[] schedule = new int[ 64 ];
        for( int t = 0; t < 16; t++ ) {
            // Loads each word big-endian. The masks drop the sign extension of Java's signed
            // bytes: for example, byte 0x80 shifted left by 16 is 0xFF800000, and masking leaves
            // 0x00800000.
            schedule[ t ] = buffer[ t * 4 ] << 24 & ~0x00ffffff;
            schedule[ t ] |= buffer[ t * 4 + 1 ] << 16 & 0x00ff0000;
            schedule[ t ] |= buffer[ t * 4 + 2 ] << 8 & 0x0000ff00;
            schedule[ t ] |= buffer[ t * 4 + 3 ] & 0x000000ff;
        }
        // Expands the 16 loaded words to 64 by mixing earlier words with rotations and shifts.
        for( int t = 16; t < 64; t++ ) {
            int t0 = rotateRight( schedule[ t - 15 ], 7 )
                    ^ rotateRight( schedule[ t - 15 ], 18 )
                    ^ schedule[ t - 15 ] >>> 3;
            int t1 = rotateRight( schedule[ t - 2 ], 17 )
                    ^ rotateRight( schedule[ t - 2 ], 19 )
                    ^ schedule[ t - 2 ] >>> 10;
            schedule[ t ] = schedule[ t - 16 ] + t0
                    + schedule[ t - 7 ] + t1;
        }

        int a = hashState[ 0 ];
        int b = hashState[ 1 ];
        int c = hashState[ 2 ];
        int d = hashState[ 3 ];
        int e = hashState[ 4 ];
        int f = hashState[ 5 ];
        int g = hashState[ 6 ];
        int h = hashState[ 7 ];
        // 64 rounds, each mixing in one schedule word and one round constant.
        for(int t = 0; t < 64; t++ ) {
            int t1 = h
                    + (rotateRight( e, 6 ) ^ rotateRight( e, 11 )
                    ^ rotateRight( e, 25 ))
                    + ( (e & f) ^ (~e & g) )
                    + ROUND_CONSTANTS[ t ]
                    + schedule[ t ];
            int t2 = (rotateRight( a, 2 ) ^ rotateRight( a, 13 )
                    ^ rotateRight( a, 22 )) + ((a & b) ^ (a & c) ^ (b & c));
            h = g;
            g = f;
            f = e;
            e = d + t1;
            d = c;
            c = b;
            b = a;
            a = t1 + t2;
        }

        // The round result is added to the previous state, and the buffer is then marked empty for
        // the next block.
        hashState[ 0 ] += a;
        hashState[ 1 ] += b;
        hashState[ 2 ] += c;
        hashState[ 3 ] += d;
        hashState[ 4 ] += e;
        hashState[ 5 ] += f;
        hashState[ 6 ] += g;
        hashState[ 7 ] += h;
        bufferPos = 0;
    }

    private void pad() {
        // With more than 55 bytes buffered, 0x80 and the 8-byte length no longer fit in the block.
        // For example, with 60 bytes, 0x80 goes at 60 and zeros at 61 to 63, the block is
        // compressed, then zeros fill 0 to 55 of a second block.
        if( bufferPos > 55 ) {
            buffer[ bufferPos++ ] = ( byte ) 0x80;
            while( bufferPos < 64 ) buffer[ bufferPos++ ] = 0x00;
            processBlock();
            while( bufferPos < 56 ) buffer[ bufferPos++ ] = 0x00;
        } else {
            buffer[ bufferPos++ ] = ( byte ) 0x80;
            while( bufferPos < 56 ) buffer[ bufferPos++ ] = 0x00;
        }
        // Writes the message length in bits, high half first, into bytes 56 to 63 before the final
        // compression.
        buffer[ 56 ] = ( byte ) ( bitCountHigh >>> 24 );
        buffer[ 57 ] = ( byte ) ( bitCountHigh >>> 16 );
        buffer[ 58 ] = ( byte ) ( bitCountHigh >>> 8 );
        buffer[ 59 ] = ( byte ) bitCountHigh;
        buffer[ 60 ] = ( byte ) ( bitCountLow >>> 24 );
        buffer[ 61 ] = ( byte ) ( bitCountLow >>> 16 );
        buffer[ 62 ] = ( byte ) ( bitCountLow >>> 8 );
        buffer[ 63 ] = ( byte ) bitCountLow;
        processBlock();
    }
}
