package Acme;

/**
 * A message digest fed byte by byte; get returns the digest of everything added so far.
 */
public abstract class Hash
    {
    public abstract void add( byte b );
    public abstract byte[] get();

    // Each character is cut to its low 8 bits, as DataOutputStream.writeBytes sends it.
    public void addASCII( String s )
	{
	for ( int i = 0; i < s.length(); ++i )
	    add( (byte) s.charAt( i ) );
	}
    }
