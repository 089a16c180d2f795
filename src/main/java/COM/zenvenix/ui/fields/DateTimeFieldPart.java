package COM.zenvenix.ui.fields;

import java.awt.Component;
import java.text.DateFormat;
import java.util.Locale;

/**
 * The implementation behind NdDateTimeFieldPart: a date-time field shown as one part of
 * another field, its owner.  A confirmed change of its value is reported to the owner.
 */
class DateTimeFieldPart extends NdDateTimeField
{
	public static final String VERSION_ID = "$Revision$";

	private NdDateTimeFieldPart part;
	private NdField owner;
	/**
	 * The part's ID, read and written by NdDateTimeFieldPart.getID/setID.
	 */
	private int borderWidth;

	DateTimeFieldPart(NdDateTimeFieldPart part)
	{
		super();
		init(part);
	}

	DateTimeFieldPart(NdDateTimeFieldPart part, DateFormat format, Locale locale)
	{
		super(format, locale);
		init(part);
	}

	private void init(NdDateTimeFieldPart part)
	{
		this.part = part;
		addNdConfirmableListener(new OwnerNotifier());
	}

	NdField getOwner()
	{
		return this.owner;
	}

	void setOwner(NdField owner)
	{
		this.owner = owner;
	}

	Component getComponent()
	{
		return this;
	}

	int getPartID()
	{
		return this.borderWidth;
	}

	void setPartID(int partID)
	{
		this.borderWidth = partID;
	}

	/**
	 * Tells the owner that the part's value changed when an entry is confirmed.
	 */
	class OwnerNotifier implements NdConfirmableListener
	{
		public void confirmableConfirmed(NdConfirmableEvent evt)
		{
			if (owner != null)
			{
				owner.fieldPartValueChanged(part);
			}
		}

		public void confirmableCanceled(NdConfirmableEvent evt)
		{
		}
	}
}
