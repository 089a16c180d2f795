/*
 * Shows a non-modal information dialog with a single Ok button, parented to the frame that
 * encloses the caller. If no Frame is found for the caller, nothing is shown.
 */
package COM.zenvenix.ui.fields;

import COM.zenvenix.ui.controls.NdButton;
import COM.zenvenix.ui.controls.NdButtonValue;
import COM.zenvenix.ui.dialogs.NdDialog;
import COM.zenvenix.ui.dialogs.NdDialogIcons;
import COM.zenvenix.ui.dialogs.NdInformDialog;

import java.awt.Component;
import java.awt.Frame;

class InformPopup {
	private static final String OK_TEXT = "Ok";
	public static void showInform (Component caller, String text) {
		Frame parent = NdDialog.getFrame (caller);
		if (parent != null) {
			NdInformDialog dlg = new NdInformDialog(parent, text);
			dlg.setIcon (NdDialogIcons.getIcon (caller, 1));
			// The dialog is given exactly one button, labelled with OK_TEXT.
			NdButton Buttons[] = new NdButton[1];
			Buttons[0] = new NdButton(); 
			Buttons[0].setValue (new NdButtonValue (OK_TEXT));
			dlg.setButtons (Buttons);
			dlg.setModal (false);
			dlg.getAnswer();
		}
	}
}
