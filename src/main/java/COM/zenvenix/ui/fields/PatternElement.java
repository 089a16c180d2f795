/*
 * A mutable holder for a type string, prefix text, attribute string, ID offset and an optional
 * Format. Every property has its own getter and setter.
 */
package COM.zenvenix.ui.fields;

import java.text.Format;

public class PatternElement implements Cloneable {
	private String typeString;
	private String prefixText;
	private String attributes;
	private int offsetID;
	private Format format;
	public PatternElement () {
		// Defaults to empty strings, an offset of -1 and no format.
		this ("", "", "", -1, null);
	}
	public PatternElement (String typeString, String prefixText, String attribs,
							int offsetID, Format fmt) {
		this.typeString = typeString;
		this.prefixText = prefixText;
		this.offsetID = offsetID;
		this.format = fmt;
		this.attributes = attribs;
	}
	/**
	 * The copy is shallow, so it shares the same Format object as the original, and changing that
	 * Format's settings affects both. Because the class implements Cloneable, the catch never runs
	 * and null is not returned.
	 */
	public Object clone () {
		try {
			PatternElement retVal = (PatternElement) super.clone();
			return retVal;
		} catch (CloneNotSupportedException exc) {}
		return null;
	}
	public void setPrefixText (String newVal) {
		prefixText = newVal;
	}
	public String getPrefixText () {
		return prefixText;
	}
	public void setTypeString (String nStr){
		typeString = nStr;
	}
	public String getTypeString () {
		return typeString;
	}
	public void setAttributes (String newAttr) {
		attributes = newAttr;
	}
	public String getAttributes () {
		return attributes;
	}
	public void setFormat (Format aFormat) {
		format = aFormat;
	}
	public Format getFormat () {
		return format;
	}
	public void setOffsetID (int nOffsetID) {
		offsetID = nOffsetID;
	}
	public int getOffsetID () {
		return offsetID;
	}
}
