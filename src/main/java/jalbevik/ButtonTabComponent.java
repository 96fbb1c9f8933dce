/*
 * A tab header whose label reads its title from the owning pane at each paint, and whose close
 * button removes the tab it sits in. Both look up their own index with indexOfTabComponent at the
 * moment of use, so they stay right after other tabs are added, moved or removed. The pane must
 * hold this panel through setTabComponentAt; until then the label shows no text and the button
 * does nothing.
 */
package jalbevik;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * Tab header of a JTabbedPane: the tab title and a small button that closes the tab.
 */
final class ButtonTabComponent extends JPanel {

	private final JTabbedPane pane;
	private float scale = CommonMethods.getScale();

	ButtonTabComponent(final JTabbedPane pane) {
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));
		this.pane = pane;
		setOpaque(false);

		// the label always shows the title the pane holds for this tab
		JLabel title = new JLabel() {
			@Override
			public String getText() {
				int i = ButtonTabComponent.this.pane.indexOfTabComponent(ButtonTabComponent.this);
				if (i != -1) {
					return ButtonTabComponent.this.pane.getTitleAt(i);
				}
				return null;
			}
		};
		title.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12), scale));
		title.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
		add(title);
		add(new CloseButton());
		setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
	}

	// the "x" that removes the tab
	private final class CloseButton extends JButton implements ActionListener {

		CloseButton() {
			// the plain Basic UI: the cross is painted by hand
			setUI(new BasicButtonUI());
			// Scales with the display, e.g. scale 1.5 gives (int) 22.5 = 22 pixels square.
			int size = (int) (15 * scale);
			setPreferredSize(new Dimension(size, size));
			setToolTipText(SQLiteAPI.getTranslate("Close", Jalbevik.lang));
			setContentAreaFilled(false);
			setFocusable(false);
			setBorderPainted(false);
			// Needed for the cross to turn red under the mouse in paintComponent.
			setRolloverEnabled(true);
			addActionListener(this);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			int i = pane.indexOfTabComponent(ButtonTabComponent.this);
			if (i != -1) {
				pane.remove(i);
			}
		}

		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			// Draws on a copy, so the wide stroke and colour do not carry over to the caller's
			// Graphics.
			Graphics2D g2 = (Graphics2D) g.create();
			g2.setStroke(new BasicStroke(2));
			g2.setColor(getModel().isRollover() ? Color.RED : Color.GRAY);
			// With a 15 pixel button the gap is 5, so each stroke runs between (5,5) and (9,9)
			// corners.
			int gap = getWidth() / 3;
			g2.drawLine(gap, gap, getWidth() - gap - 1, getHeight() - gap - 1);
			g2.drawLine(getWidth() - gap - 1, gap, gap, getHeight() - gap - 1);
			g2.dispose();
		}
	}
}
