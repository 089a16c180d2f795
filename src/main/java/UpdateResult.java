/*
 * Shows update and restart output in a non-modal dialog with a read-only text area, two buttons
 * hidden and the remaining one labelled Close. appendResult adds text and trims the oldest
 * characters.
 */
import java.awt.BorderLayout;
import java.awt.Panel;
import java.awt.TextArea;

public class UpdateResult extends MIDialog {


  public UpdateResult(mainUI m) {
    this(m, "Update / Restart Results");
  }
  
  public UpdateResult(mainUI m, String title) {
  
    super(m, title, false);
    txtArea = new TextArea();
    txtArea.setEditable(false);
    cPanel.add("Center", txtArea);
    AddDataPanel(cPanel);
    this.ShowBtn(2, false);
    this.ShowBtn(3, false);
    this.setBtnLabel(1, "Close");
    
  }

  public void appendResult(String txt) {
  
    txtArea.append(txt);
    
    // keep the text area from growing without bound
    int len = txtArea.getText().length();
    if (len > 15000)
        txtArea.replaceRange("", 0, len - 15000);
    
  }

  

  private TextArea txtArea;
  private  Panel	cPanel=new Panel(new BorderLayout());
  private MIButton close;
  
}
