package Acme;

/**
 * A quick 64-bit FNV-1a digest, returned as 8 big-endian bytes. It is no cryptographic hash.
 */
public class FastHash extends Hash
    {
    private static final long OFFSET_BASIS = 0xcbf29ce484222325L;
    private static final long PRIME = 0x100000001b3L;

    private long h = OFFSET_BASIS;

    public void add( byte b )
	{
	h ^= b & 0xff;
	h *= PRIME;
	}

    public byte[] get()
	{
	byte[] digest = new byte[8];
	for ( int i = 0; i < 8; ++i )
	    digest[i] = (byte) ( h >>> ( 56 - 8 * i ) );
	return digest;
	}
    }
