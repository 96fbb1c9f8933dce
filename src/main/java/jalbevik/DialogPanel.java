/*
 * Title bar panel for a JDialog, with the title on the left and a close label on the right.
 * Listeners registered on it handle the close click, mouse press and drag, and each gets this
 * panel. close() disposes the dialog.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel可以拖拽
 */
public class DialogPanel extends JPanel {
    private JLabel titleLabel;
    private JLabel closeLabel;
    /**
     * These are package-visible, so listeners in this package can read and write them.
     */
    int offsetX, offsetY;
    private JDialog dialog;
    private float scale = CommonMethods.getScale();

    public DialogPanel(JDialog dialog, String title) {
        this.dialog = dialog;
        titleLabel = new JLabel(title);
        // A title of exactly one space leaves the close label empty, giving no visible close
        // target. A null title throws here.
        if (title.equals(" ")) {
            closeLabel = new JLabel("");
        } else {
            closeLabel = new JLabel(" X ");
        }

        titleLabel.setOpaque(false);
        closeLabel.setOpaque(false);

        titleLabel.setForeground(CColor.colorFG);
        closeLabel.setForeground(CColor.colorFG);
        // Both labels use a 12-point bold font resized by the scale factor, which is read once
        // when the field is initialised.
        titleLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 12), scale));
        closeLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 12), scale));
        setBackground(CColor.colorBG2);
        setLayout(new BorderLayout());
        add(titleLabel, BorderLayout.WEST);
        add(closeLabel, BorderLayout.EAST);

        closeLabel.addMouseListener(new CloseClickListener(this));// 关闭按钮监听器
        addMouseListener(new DialogMouseListener(this, dialog));
        addMouseMotionListener(new DialogDragListener(this, dialog));
    }

    // 关闭
    public void close() {
        // The class name string must match exactly, so a subclass of FrmSeriesChart does not
        // switch the look and feel back to Metal.
        if (dialog.getContentPane().getClass().toString().equals("class jalbevik.FrmSeriesChart")) {
            CommonMethods.setLookFeel("Metal");
        }
        dialog.dispose();
    }
}
