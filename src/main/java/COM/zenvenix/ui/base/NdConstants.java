package COM.zenvenix.ui.base;

/**
	Contains a number of useful global definitions.
*/

public interface NdConstants {
	
	/**
		Some of the functions in the "base" package allow you to choose between a series of options.  These
		symbolic constants are defined identifying those options.  The meaning of the options are package-specific
		and are described in the various modules where they are used.
	*/

	static final int
		OPTION_1 = 1,
		OPTION_2 = 2,
		OPTION_3 = 3,
		OPTION_4 = 4,
		OPTION_5 = 5,
		OPTION_6 = 6,
		OPTION_7 = 7,
		OPTION_8 = 8,
		OPTION_9 = 9;
		
}
