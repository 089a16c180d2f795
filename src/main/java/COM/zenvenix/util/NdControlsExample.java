package COM.zenvenix.util;

import COM.zenvenix.ui.controls.NdButton;
import COM.zenvenix.ui.controls.NdCheck;
import COM.zenvenix.ui.controls.NdLabel;

import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A short example of the library's controls: a label, a check box
 * and a button that shows the state of the check box in the label.
 */
public class NdControlsExample
  extends NdExample
{
  NdLabel label;
  NdCheck check;
  NdButton button;

  protected String getExampleName() {
    return "Controls";
  }

  protected void init(Panel contentPanel) {
    contentPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    label = new NdLabel("Press the button");
    check = new NdCheck("Checked", false);
    button = new NdButton("Show");
    button.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        label.setText(check.getState()? "Checked": "Not checked");
      }
    });
    contentPanel.add(label);
    contentPanel.add(check);
    contentPanel.add(button);
  }

  public static void main(String[] args) {
    realMain(new NdControlsExample());
  }
}
