/*
 * Builds a settings panel for one indicator: selectorType picks a translated title from the map m,
 * then one row is created per choice list, per whole-number spinner and per decimal spinner, in
 * that order. Labels are drawn from labelNames by a single counter running through all three
 * groups, and each row's inputs are kept in the package-visible arrays. The OK button hands this
 * panel, selectorType, mode and menu to an IndicatorApplyListener.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EtchedBorder;

final class IndicatorSettingsPanel extends JPanel
{
	JList[] selectorLists;
	
	/**
	 * Seed values for the first spinner models; the loops below replace smWindow and smFactor with
	 * a fresh model per spinner, each starting from the caller's value.
	 */
	private long defaultWindow = 3;
	private double defaultFactor = 0.2;
	private SpinnerModel smWindow
	= new SpinnerNumberModel(defaultWindow, 1, 500, 1);
	private SpinnerModel smFactor
	= new SpinnerNumberModel(defaultFactor, 0.1, 0.9, 0.05);
	JSpinner[] intSpinners;
	JSpinner[] decSpinners;
	
	private JButton okButton;
	/**
	 * Raw map from indicator index 0 to 8 to its translated name; it gives the header text and, in
	 * the decimal loop, decides each spinner's range.
	 */
	private Map m = new HashMap();
	DashBoard board;
	
	private IndicatorSettingsPanel(
		  final DashBoard board
		, final JPopupMenu menu
		, final int selectorType
		, final String[] labelNames
		, final String[][] mainValues
		, final String[] argsProvidedAsString
		, final long[] argsProvidedAsLong
		, final double[] argsProvidedAsDouble
		, final boolean mode
	)
	{
		super();
		this.board = board;
		m.put(0, SQLiteAPI.getTranslate("Bollinger Band", Jalbevik.lang));
		m.put(1, SQLiteAPI.getTranslate("MACD", Jalbevik.lang));
		m.put(2, SQLiteAPI.getTranslate("Moving Average", Jalbevik.lang));
		m.put(3, SQLiteAPI.getTranslate("Moving Std. Dev.", Jalbevik.lang));
		m.put(4, SQLiteAPI.getTranslate("Relative Strength Index", Jalbevik.lang));
		m.put(5, SQLiteAPI.getTranslate("Stochastic Oscillator", Jalbevik.lang));
		m.put(6, SQLiteAPI.getTranslate("Value Move", Jalbevik.lang));
		m.put(7, SQLiteAPI.getTranslate("Percent Move", Jalbevik.lang));
		m.put(8, SQLiteAPI.getTranslate("Histogram", Jalbevik.lang));
		// Set before any component is created, so the panel's components are built under the Metal
		// look.
		CommonMethods.setLookFeel("Metal");
		JPanel top = new JPanel();
		JPanel center = new JPanel();
		JPanel bottom = new JPanel();
		// Padding grows with board.scale: at scale 1.5 each side gets (int)15.0 = 15 pixels.
		top.setBorder(BorderFactory.createEmptyBorder(
			  (int)(10 * board.scale)
			, (int)(10 * board.scale)
			, (int)(10 * board.scale)
			, (int)(10 * board.scale)
		));
		top.setLayout(new BorderLayout());
		JLabel header0 = new JLabel("<html>" + (String)m.get(selectorType) + "<br><br></html>");
		top.add(header0);
		header0.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), board.scale));
		this.setLayout(new BorderLayout());
		this.add(top, BorderLayout.NORTH);
		this.add(center, BorderLayout.CENTER);
		JPanel centertop = new JPanel();
		JPanel centerbottom = new JPanel();
		centertop.setLayout(new BorderLayout());
		center.setLayout(new BorderLayout());
		center.add(centertop, BorderLayout.NORTH);
		center.add(centerbottom, BorderLayout.CENTER);
		this.add(bottom, BorderLayout.SOUTH);
		// One panel per row across all three groups; k indexes it and j indexes labelNames, both
		// carried from loop to loop, so labelNames needs at least as many entries as there are
		// rows. With one list, one long and one double, labels 0, 1 and 2 go to the list, window
		// and factor rows.
		JPanel[] panels = new JPanel[(mainValues.length + argsProvidedAsLong.length + argsProvidedAsDouble.length)];
		centerbottom.setLayout(new GridLayout((mainValues.length + argsProvidedAsLong.length + argsProvidedAsDouble.length), 1));
		
		selectorLists = new JList[mainValues.length];
		int k=0;
		int j=0;
		int i=0;
		for(i = 0; i <= mainValues.length - 1; i++)
		{
			selectorLists[i] = new JList(mainValues[i]);
			selectorLists[i].setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
			// Preselects the entry equal to the caller's string and scrolls to it;
			// argsProvidedAsString needs an entry for every list.
			selectorLists[i].setSelectedValue(argsProvidedAsString[i], true);
			JLabel eLabels = new JLabel(labelNames[j] + "     ");
			eLabels.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), board.scale));
			selectorLists[i].setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), board.scale));
			panels[k] = new JPanel();
			panels[k].setBorder(BorderFactory.createEmptyBorder(
				  0
				, (int)(10 * board.scale)
				, (int)(10 * board.scale)
				, (int)(10 * board.scale)
			));
			panels[k].setLayout(new BorderLayout());
			panels[k].add(eLabels, BorderLayout.WEST);
			panels[k].add(selectorLists[i], BorderLayout.EAST);
				// The first list goes to the top slot of centertop and any later one to its bottom
				// slot, above the spinner grid in centerbottom.
				if(i == 0)
				{
					centertop.add(panels[k], BorderLayout.NORTH);
				}
				else
				{
					centertop.add(panels[k], BorderLayout.SOUTH);
				}
			k++;
			j++;
		}
		intSpinners = new JSpinner[argsProvidedAsLong.length];
		for(i = 0; i <= argsProvidedAsLong.length - 1; i++)
		{
			// Each whole-number spinner allows 1 to 500 in steps of 1 and starts at the caller's
			// value, which SpinnerNumberModel rejects with IllegalArgumentException if it falls
			// outside that range.
			smWindow = new SpinnerNumberModel(argsProvidedAsLong[i], 1, 500, 1);
			intSpinners[i] = new JSpinner(smWindow);
			intSpinners[i].setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
			JLabel eLabels = new JLabel(labelNames[j] + "     ");
			eLabels.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), board.scale));
			intSpinners[i].setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), board.scale));
			panels[k] = new JPanel();
			panels[k].setBorder(BorderFactory.createEmptyBorder(
				  0
				, (int)(10 * board.scale)
				, (int)(10 * board.scale)
				, (int)(10 * board.scale)
			));
			panels[k].setLayout(new BorderLayout());
			panels[k].add(eLabels, BorderLayout.WEST);
			panels[k].add(intSpinners[i], BorderLayout.EAST);
			centerbottom.add(panels[k]);
			k++;
			j++;
		}
		decSpinners = new JSpinner[argsProvidedAsDouble.length];
		for(i = 0; i <= argsProvidedAsDouble.length - 1; i++)
		{
			// The range depends on the indicator name: Histogram allows 0.1 to 10000 by 0.1,
			// Bollinger Band allows 0.5 to 5 by 0.5, and all others allow 0.1 to 0.9 by 0.05, so a
			// MACD factor of 0.3 gets the last range. A selectorType outside 0 to 8 has no name,
			// and the cast followed by equals throws NullPointerException here.
			if(((String)m.get(selectorType)).equals(SQLiteAPI.getTranslate("Histogram", Jalbevik.lang)))
			{
				smFactor = new SpinnerNumberModel(argsProvidedAsDouble[i], 0.1, 10000, 0.1);
			}
			else if(((String)m.get(selectorType)).equals(SQLiteAPI.getTranslate("Bollinger Band", Jalbevik.lang)))
			{
				smFactor = new SpinnerNumberModel(argsProvidedAsDouble[i], 0.5, 5, 0.5);
			}
			else
			{
				smFactor = new SpinnerNumberModel(argsProvidedAsDouble[i], 0.1, 0.9, 0.05);
			}
			decSpinners[i] = new JSpinner(smFactor);
			decSpinners[i].setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
			JLabel eLabels = new JLabel(labelNames[j] + "     ");
			eLabels.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), board.scale));
			decSpinners[i].setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), board.scale));
			panels[k] = new JPanel();
			panels[k].setBorder(BorderFactory.createEmptyBorder(
				  0
				, (int)(10 * board.scale)
				, (int)(10 * board.scale)
				, (int)(10 * board.scale)
			));
			panels[k].setLayout(new BorderLayout());
			panels[k].add(eLabels, BorderLayout.WEST);
			panels[k].add(decSpinners[i], BorderLayout.EAST);
			centerbottom.add(panels[k]);
			k++;
			j++;
		}
		okButton = new JButton(SQLiteAPI.getTranslate("OK", Jalbevik.lang));
		okButton.addActionListener(new IndicatorApplyListener(this, selectorType, mode, menu));
		bottom.add(okButton);
		okButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), board.scale));
	}
	/**
	 * Package-visible constructor; it passes every argument except nullType to the private one,
	 * which builds the whole panel.
	 */
	IndicatorSettingsPanel(
		  final DashBoard board
		, final JPopupMenu menu
		, final int selectorType
		, final String[] labelNames
		, final String[][] mainValues
		, final String[] argsProvidedAsString
		, final long[] argsProvidedAsLong
		, final double[] argsProvidedAsDouble
		, final boolean mode
		, final byte nullType
	)
	{
		this(board, menu, selectorType, labelNames, mainValues, argsProvidedAsString, argsProvidedAsLong, argsProvidedAsDouble, mode);
	}
}
