package Acme;

/**
 * Common base of the stream transforms. It holds no state of its own; StreamProcess and its
 * subclasses carry the key and block sizes.
 */
public abstract class StreamUtils
    {
    }
