package jalbevik;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Shows the loading window Jalbevik.progressframe with Jalbevik.progressBar, on the event thread. A start
 * from Excel shows it while the form it opens (FrmDownload, FrmUpload, FrmCreateChart,
 * FrmUsersAndPermissions, FrmRTD) is built, and the form fills the bar and disposes the window once it is
 * shown; a desktop start shows it through StartupTimerTask.
 */
final class ShowFrameRunnable implements Runnable {

	@Override
	public final void run() {
		JFrame frame = Jalbevik.progressframe;
		frame.setTitle("JALBEVIK");
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.setIconImage(Toolkit.getDefaultToolkit().getImage(Jalbevik.logoPath));
		JPanel pan = (JPanel) frame.getContentPane();
		pan.setBackground(CColor.colorBG2);
		pan.setBorder(BorderFactory.createMatteBorder(3, 3, 3, 3, CColor.colorBG4));

		Font font = CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), Jalbevik.scale);
		TitledBorder border = BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, CColor.colorBG4),
				SQLiteAPI.getTranslate("LOADING JALBEVIK", Jalbevik.lang), TitledBorder.LEFT, TitledBorder.TOP, font, CColor.colorFG);
		Jalbevik.progressBar.setBorder(border);
		Jalbevik.progressBar.setBackground(CColor.colorBG2);
		Jalbevik.progressBar.setFont(font);
		Jalbevik.progressBar.setIndeterminate(true);
		pan.add(Jalbevik.progressBar, BorderLayout.CENTER);

		frame.setSize((int) (300 * Jalbevik.scale), (int) (100 * Jalbevik.scale));
		frame.setResizable(false);
		frame.setLocation(CommonMethods.getMonitorPoint(1));
		frame.setAlwaysOnTop(true);
		frame.setVisible(true);
	}
}
