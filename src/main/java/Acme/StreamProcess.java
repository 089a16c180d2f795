/*
 * Holds a key size and turns a string key into key bytes for the subclass's setKey(byte[]).
 */
package Acme;

public abstract class StreamProcess extends StreamUtils
    {
    public StreamProcess( int keySize )
	{
	this.keySize = keySize;
	}

    public int keySize() { return keySize; }

    public abstract void setKey( byte[] key );
    public void setKey( String key ) { setKey( makeKey( key ) ); }

    public byte[] makeKey( String key  )
	{
	byte[] keyBytes;
	if ( keySize == 0 ) // a size of 0 means variable key size
	    keyBytes = new byte[key.length()];
	else
	    keyBytes = new byte[keySize];
	for ( int i = 0; i < keyBytes.length; ++i )
	    keyBytes[i] = 0;
	int kidx = 0;
	// Characters are XORed cyclically into the key, keeping each char's low 8 bits: key size 2 and
	// "abc" give 'a'^'c' and 'b'.
	for ( int i = 0; i < key.length(); ++i )
	    {
	    keyBytes[kidx] ^= key.charAt( i );
	    kidx = ( kidx + 1 ) % keyBytes.length;
	    }
	return keyBytes;
	}

    public int keySize;
    }
