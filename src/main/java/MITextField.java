import java.awt.Dimension;
import java.awt.TextField;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.Serializable;

/**
 * A text field that filters typed characters by textType and can cap the length. The cap counts
 * accepted key presses in m_count instead of measuring the text, so initial or programmatically
 * set text is not counted.
 */
public class MITextField extends TextField implements Serializable {
	private int m_width;

	static class TFKeyHandler extends KeyAdapter {
		private MITextField textField;
		private char refused; // The char of a refused key press; its KEY_TYPED is refused too.

		TFKeyHandler(MITextField mtf) {
			textField = mtf;
		}

		public void keyPressed(KeyEvent evt) {
			// Check for arrow and command keys
			int keyCode = evt.getKeyCode();
			refused = KeyEvent.CHAR_UNDEFINED;
			// These keys are never filtered. Backspace and Delete call ResetCount, which lowers the count.
			if (keyCode < 32 || keyCode == KeyEvent.VK_LEFT
					|| keyCode == KeyEvent.VK_RIGHT || keyCode == KeyEvent.VK_DELETE) {
				if (keyCode == KeyEvent.VK_BACK_SPACE || keyCode == KeyEvent.VK_DELETE)
					textField.ResetCount();
				return;
			}

			// Check for valid character
			char keyChar = evt.getKeyChar();
			if (keyChar == KeyEvent.CHAR_UNDEFINED)
				return;
			if (!textField.validChar(keyChar)) {
				evt.consume();
				refused = keyChar;
				return;
			}

			// Check for text size
			if (textField.m_chars > 0) {
				if (textField.m_count >= textField.m_chars) {
					evt.consume();
					refused = keyChar;
					return;
				}
			}

			// Add to text count
			textField.m_count++;
		}

		public void keyTyped(KeyEvent evt) {
			// A consumed key press does not stop its KEY_TYPED from inserting the character.
			if (evt.getKeyChar() == refused)
				evt.consume();
		}
	}

	public MITextField() {
		this("", 0);
	}

	public MITextField(String text) {
		// The column count equals the text length.
		this(text, text.length());
	}

	public MITextField(int column) {
		this("", column);
	}

	public MITextField(String text, int column) {
		super(text, column);
		super.setFont(dfInfo.DEF_FONT);
		super.setBackground(dfInfo.DEF_COMP_BKGRND);

		addKeyListener(new TFKeyHandler(this));
	}

	// //
	// //Limit number of characters
	// //
	public void setTextLength(int count) {
		m_chars = count;
	}

	// //
	// // Validate text
	// //
	protected boolean validChar(char keyChar) {
		// Validate character based on textType
		switch (textType) {
		case MITextField.ALPHA: // Alpha
			if (Character.isLetter(keyChar))
				return true;
			return false;

		case MITextField.NUMBER: // Number
			if (Character.isDigit(keyChar))
				return true;
			if (keyChar == '.')
				return true;
			return false;

		case MITextField.NAME: // Name
			if (Character.isLetterOrDigit(keyChar))
				return true;

			// NAME accepts letters, digits and otherChars, which default to '.' and '-'.
			for (int i = 0; i < otherChars.length; i++) {
				if (keyChar == otherChars[i])
					return true;
			}
			return false;

		case MITextField.FQDN: // FQDN
			if (Character.isLetterOrDigit(keyChar))
				return true;
			if (keyChar == '.' || keyChar == '-')
				return true;
			return false;

		case MITextField.TEXT: // TEXT
			if (Character.isLetterOrDigit(keyChar))
				return true;
			// TEXT rejects only ',' and ';' and accepts everything else.
			if (keyChar == ',' || keyChar == ';')
				return false;
			return true;

		case MITextField.EXCLUDE: // EXCLUDE
			for (int i = 0; i < excludeChars.length; i++) {
				if (keyChar == excludeChars[i])
					return false;
			}
			return true;
		case MITextField.SIGNED_INTEGER: // SIGNED_INTEGER
			if (Character.isDigit(keyChar))
				return true;
			if (keyChar == '-') {
				// Allow the minus sign only while the field is empty
				if (getText().trim().length() < 1)
					return true;
				else
					return false;
			}
			return false;
		default:
			return true;
		}
	}

	public String getFQDNText() {
		// Returns "" unless the type is FQDN. One trailing period is removed, but a lone "." is
		// returned as it is. Example: "a.b." becomes "a.b".
		if (textType != FQDN)
			return "";

		String text = super.getText();
		text = text.trim();

		// Strip off terminating period.
		if (text.compareTo(".") == 0)
			return text;

		if (text.endsWith("."))
			return text.substring(0, text.length() - 1);
		else if (text.length() != 0)
			return text;
		else
			return "";
	}

	public Dimension getPreferredSize() {
		// The stored size is used only when both values are nonzero. m_width starts at 0, so the
		// superclass size applies until setPreferredSize is called.
		if (m_width != 0 && m_height != 0)
			return new Dimension(m_width, m_height);
		else
			return (super.getPreferredSize());
	}

	public void setPreferredSize(int width, int height) {
		m_width = width;
		m_height = height;
	}

	public void setPreferredSize(Dimension loDim) {
		m_width = loDim.width;
		m_height = loDim.height;
	}

	// //
	// // Set/Get Text Type
	// //


	public void setTextType(int type) {
		// Out-of-range types fall back to ALL, which accepts every character.
		if (type > MITextField.SIGNED_INTEGER || type < MITextField.ALL) {
			textType = MITextField.ALL;
		} else {
			textType = type;
		}
	}

	public int getTextType() {
		return textType;
	}

	public void setOtherChars(String str) {
		other = str;
		// str must not be null.
		otherChars = str.toCharArray();
	}

	public String getOtherChars() {
		return other;
	}

	public void setExcludeChars(String str) {
		exclude = str;
		excludeChars = str.toCharArray();
	}

	public String getExcludeChars() {
		return exclude;
	}

	protected void ResetCount() {
		int start = super.getSelectionStart();
		int end = super.getSelectionEnd();

		// With no selection the count drops by one but not below zero. With a selection it drops
		// by the selection length, but not below zero.
		if (start == end) {
			if (m_count > 0) {
				m_count--;
			}
		} else {
			m_count = Math.max(0, m_count - (end - start));
		}
	}

	private int m_height = 24;
	private int m_chars; // Number of maximum characters allowed
	private int m_count; // Current number of characters

	private int textType = 0;
	public final static int ALL = 0;
	public final static int ALPHA = 1;
	public final static int NUMBER = 2;
	public final static int NAME = 3;
	public final static int FQDN = 4;
	public final static int TEXT = 5; // exclude special character "," & ";"
	public final static int EXCLUDE = 6;
	public final static int SIGNED_INTEGER = 7;
	private String other = ".-";
	private char[] otherChars = other.toCharArray();

	private String exclude = "";
	private char[] excludeChars = new char[0];
}
