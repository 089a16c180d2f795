package COM.zenvenix.ui.fields;

/**
 * Marks a format that edits text through field parts.
 */
public interface TextEditor {
}
