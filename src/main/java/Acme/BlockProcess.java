/*
 * Adds a block size to StreamProcess and declares paired process and unprocess operations on
 * arrays at offsets, on strings and on whole byte arrays.
 */
package Acme;

public abstract class BlockProcess extends StreamProcess
    {
    public BlockProcess( int keySize, int blockSize )
	{
	super( keySize );
	this.blockSize = blockSize;
	}

    public int blockSize() { return blockSize; }

    public abstract void process( byte[] in, int inOffset, byte[] out, int outOffset );
    public abstract byte[] processString( String inString );
    public abstract byte[] processBytes( byte[] inBytes );
    public abstract void unprocess( byte[] in, int inOffset, byte[] out, int outOffset );
    public abstract String unprocessString( byte[] inBytes );
    public abstract byte[] unprocessBytes( byte[] inBytes );
    /**
     * These two forms start at index 0 in both arrays.
     */
    public void process( byte[] in, byte[] out ) { process( in, 0, out, 0 ); }
    public void unprocess( byte[] in, byte[] out ) { unprocess( in, 0, out, 0 ); }

    public int blockSize;
    }
