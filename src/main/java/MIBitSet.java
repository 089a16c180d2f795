/**
 *	Emulates a BitSet class
 */
public class MIBitSet {
	/**
	 * Index 0 is the least significant bit, printed rightmost by toString.
	 */
	private boolean[] bitset;

	/**
	 *	Creates a bitset with the given size
	 */
	public MIBitSet( int size ) {
		bitset = new boolean[ size ];
		clearAll();
	}

	/**
	 *	Creates a bitset from the given bit string
	 *	where the left most bit is the most significant bit
	 */
	public MIBitSet( String bitStr ) {
		int l = 0;
		l = bitStr.length();
		// Sets are never shorter than 10 bits: "101" sets bits 0 and 2 and prints as "0000000101".
		// Any character other than '1' counts as 0.
		if( l < 10 )
			bitset = new boolean[ 10 ];
		else
			bitset = new boolean[ l ];

		clearAll();
		for( int i = 0; i < l; i++ ) {
			if( bitStr.charAt( l - i - 1 ) == '1' ) {
				bitset[i] = true;
			}
		}
	}

	/**
	 *	Sets the bit at the given index
	 */
	public void set( int index ) {
		// Indexes at or past the size are ignored.
		if( index < bitset.length )
			bitset[ index ] = true;
	}

	/**
	 *	Turns off the bit at the given index
	 */
	public void clear( int index ) {
		if( index < bitset.length )
			bitset[ index ] = false;
	}

	/**
	 *	Sets all the bits in the set to zero
	 */
	public void clearAll() {
		for( int i = 0; i < bitset.length; i++ ) {
			bitset[ i ] = false;
		}
	}

	/**
	 *	Prints the value of the bitset as a string
	 */
	public String toString() {
		String str = "";
		for( int i = 0; i < bitset.length; i++ ) {
			if( bitset[i] )
				str = "1" + str;
			else
				str = "0" + str;
		}

		return str;
	}

	/**
	 *	Returns the interger value of the bit set
	 */
	public int getIntValue() {
		String str = toString();

		try {
			// With bit 31 or higher set, the binary string no longer fits an int, so -1 is
			// returned. "0000000101" gives 5.
			return Integer.parseInt( str, 2 );
		}
		catch( NumberFormatException e ) {
			return -1;
		}
	}

	/**
	 *	Returns true if the bit is turned on
	 */
	public boolean isBitOn( int index ) {
		if( index < 0 || index > (bitset.length - 1) ) return false;

		return bitset[ index ];
	}

	/**
	 *	Sets the bits on in this set for each index in the parameter
	 *	set that has the bit on
	 */
	public void setBits( MIBitSet bset ) {
		// ORs bits in up to the smaller size; bits of bset beyond this set's size are dropped.
		int l = (bset.size() > bitset.length) ? bitset.length : bset.size();
		for( int i = 0; i < l; i++ ) {
			if( bset.isBitOn( i ) )
				bitset[ i ] = true;
		}
	}

	/**
	 *	Returns the size of the bit set
	 */
	public int size() {
		return bitset.length;
	}
}
