/*
 * Turns an action event, such as a button press, into a call to the account panel's editAccount
 * method.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AccountEditListener implements ActionListener {
private PanelAccountMain main;

AccountEditListener(PanelAccountMain main) {
	this.main = main;
}

public void actionPerformed(ActionEvent ae) {
	main.editAccount();
}
}
