package Acme;

import java.nio.charset.StandardCharsets;

/**
 * The session cipher keyed by the 128-byte shared secret of the login key exchange. Blocks of
 * 8 bytes go through a 32-round Feistel network whose round keys are the 32 big-endian words of
 * the secret; whole messages are chained block to block (CBC) from an IV taken from the secret.
 * Messages are padded with NULs to a whole number of blocks, and the reader strips the padding.
 * Characters travel as ISO-8859-1 bytes, as in the unencrypted mode.
 */
public class BlockMunger extends BlockProcess
    {
    private static final int ROUNDS = 32;
    private static final int DELTA = 0x9e3779b9;

    private int[] roundKey = new int[ROUNDS];
    private byte[] iv = new byte[8];

    public BlockMunger( byte[] key )
	{
	super( 128, 8 );
	setKey( key );
	}

    // A key shorter than 128 bytes is repeated; a longer one is folded in by XOR.
    public void setKey( byte[] key )
	{
	byte[] k = new byte[keySize];
	for ( int i = 0; i < Math.max( key.length, keySize ); ++i )
	    k[i % keySize] ^= key[i % key.length];
	for ( int r = 0; r < ROUNDS; ++r )
	    roundKey[r] = getInt( k, 4 * r );
	for ( int i = 0; i < 8; ++i )
	    iv[i] = (byte) ( k[i] ^ k[keySize - 1 - i] );
	}

    private int f( int v, int r )
	{
	return ( ( ( v << 4 ) ^ ( v >>> 5 ) ) + v ) ^ ( DELTA * ( r + 1 ) + roundKey[r] );
	}

    public void process( byte[] in, int inOffset, byte[] out, int outOffset )
	{
	int l = getInt( in, inOffset ), r = getInt( in, inOffset + 4 );
	for ( int i = 0; i < ROUNDS; ++i )
	    {
	    int t = r;
	    r = l ^ f( r, i );
	    l = t;
	    }
	putInt( out, outOffset, l );
	putInt( out, outOffset + 4, r );
	}

    public void unprocess( byte[] in, int inOffset, byte[] out, int outOffset )
	{
	int l = getInt( in, inOffset ), r = getInt( in, inOffset + 4 );
	for ( int i = ROUNDS - 1; i >= 0; --i )
	    {
	    int t = l;
	    l = r ^ f( l, i );
	    r = t;
	    }
	putInt( out, outOffset, l );
	putInt( out, outOffset + 4, r );
	}

    public byte[] processBytes( byte[] inBytes )
	{
	byte[] out = new byte[( inBytes.length + blockSize - 1 ) / blockSize * blockSize];
	System.arraycopy( inBytes, 0, out, 0, inBytes.length );
	byte[] chain = iv;
	for ( int b = 0; b < out.length; b += blockSize )
	    {
	    for ( int i = 0; i < blockSize; ++i )
		out[b + i] ^= chain[i];
	    process( out, b, out, b );
	    chain = new byte[blockSize];
	    System.arraycopy( out, b, chain, 0, blockSize );
	    }
	return out;
	}

    // The result keeps the NUL padding; a trailing partial block is ignored.
    public byte[] unprocessBytes( byte[] inBytes )
	{
	byte[] out = new byte[inBytes.length / blockSize * blockSize];
	for ( int b = 0; b < out.length; b += blockSize )
	    {
	    unprocess( inBytes, b, out, b );
	    for ( int i = 0; i < blockSize; ++i )
		out[b + i] ^= b == 0 ? iv[i] : inBytes[b - blockSize + i];
	    }
	return out;
	}

    public byte[] processString( String inString )
	{
	return processBytes( inString.getBytes( StandardCharsets.ISO_8859_1 ) );
	}

    public String unprocessString( byte[] inBytes )
	{
	return new String( unprocessBytes( inBytes ), StandardCharsets.ISO_8859_1 );
	}

    private static int getInt( byte[] b, int off )
	{
	return ( ( b[off] & 0xff ) << 24 ) | ( ( b[off + 1] & 0xff ) << 16 ) |
	    ( ( b[off + 2] & 0xff ) << 8 ) | ( b[off + 3] & 0xff );
	}

    private static void putInt( byte[] b, int off, int v )
	{
	b[off] = (byte) ( v >>> 24 );
	b[off + 1] = (byte) ( v >>> 16 );
	b[off + 2] = (byte) ( v >>> 8 );
	b[off + 3] = (byte) v;
	}
    }
