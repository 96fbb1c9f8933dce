/*
 * Builds a modal, undecorated color-picking dialog inside the JDialog the caller passes in. The
 * constructor sets Nimbus defaults, places a JColorChooser above a preview strip and an OK/Cancel
 * row, calls styleChooser to restyle and cut down the chooser's tabs, then shows the dialog. The
 * dialog is modal, so setVisible at the end blocks until it closes, and the caller can call
 * getColor only once the constructor returns. Both button listeners and the selection listener get
 * this instance, whose public selectedcolor field is what getColor returns.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

/*
 * For color selecting
 */
public class FrmColorChooserFrame {

	/**
	 * The constructor replaces this with parentFrame, so all content and settings go to the
	 * caller's dialog, not to this initial instance.
	 */
	private JDialog dialog = new JDialog();
	protected JColorChooser tcc;
	/**
	 * Stays null until a listener that holds this instance assigns it; getColor reports it as it
	 * stands.
	 */
	public Color selectedcolor = null;
	/**
	 * Read once when the object is built; every pixel size and font below is multiplied by it, and
	 * styleChooser resizes chooser parts only when it is above 1.
	 */
	private float scale = CommonMethods.getScale();
	/**
	 * The constructor makes new panels for this field and the next three, so the panels created
	 * here are never laid out.
	 */
	private JPanel chooserPanel = new JPanel(); 
	private JPanel previewPanel = new JPanel();
	private JPanel bottomPanel = new JPanel();
	private JPanel buttonPanel = new JPanel();
	/**
	 * Both buttons are created again in the constructor; only those later instances get listeners
	 * and are shown.
	 */
	private JButton okButton=new JButton(SQLiteAPI.getTranslate("Ok",Jalbevik.lang));
	private JButton cancelButton=new JButton(SQLiteAPI.getTranslate("Cancel",Jalbevik.lang));
	/**
	 * Added at the top of mainPanel because setUndecorated removes the window's own title bar.
	 */
	DialogPanel titleBar;

	/*
	 * Popup dialog for choosing color.
	 */
	public FrmColorChooserFrame(JDialog parentFrame,Color preSelectedcolor) {

		/*
		 * Set UI.
		 */
		CommonMethods.setLookFeel("Nimbus");		
		//Set Nimbus base color.
		UIManager.put("nimbusBase", new ColorUIResource(60,65,65)); 
		
		//Set color chooser size
		UIManager.put("ColorChooser.swatchesRecentSwatchSize", new Dimension((int)(15*scale), (int)(15*scale)));
		// UI defaults are read when a component installs its UI, so these must be set before the
		// chooser is created below; with scale 1.5, 15*1.5 = 22.5 truncates to 22-pixel swatches.
		UIManager.put("ColorChooser.swatchesSwatchSize", new Dimension((int)(15*scale), (int)(15*scale)));
		
		/*
		 * Layout 
		 * --dialog
		 * ----mainPanel
		 * ------chooserPanel //to set chooser
		 * ------bottomPanel //display bottom components 
		 * --------previewPanel 
		 * --------buttonPanel 
		 */
		dialog = parentFrame;
		JPanel mainPanel = new JPanel();
		dialog.getContentPane().add(mainPanel);
		// The dialog's layout is set to null later, so mainPanel keeps this explicit size; with
		// scale 2 it is 1240 by 700, matching the dialog size.
		mainPanel.setSize((int)(620*scale),(int)(350*scale));
		mainPanel.setLayout(new BorderLayout());
		// Swing accepts this only while the dialog is not yet displayable, so the passed-in dialog
		// must not have been shown or packed before.
		dialog.setUndecorated(true); //remove window default title bar
		chooserPanel = new JPanel();
		previewPanel = new JPanel(); 
        bottomPanel = new JPanel(); 
        buttonPanel = new JPanel(); 
        bottomPanel.setLayout(new BorderLayout());
        
		/*
		 * --- preview panel ----
		 */
		JLabel jlCurrent = new JLabel(SQLiteAPI.getTranslate("Current:",Jalbevik.lang)+" ");
		// Blank-text labels serve as spacers, and two of them become swatches; their width comes
		// from the spaces in the text.
		JLabel jlEmpty1   = new JLabel("             ");
		JLabel jlEmpty2   = new JLabel("             ");
		JLabel jlEmpty3   = new JLabel("             ");
		JLabel jlEmpty4   = new JLabel("             ");
		JLabel jlSelected = new JLabel(SQLiteAPI.getTranslate("Selected:",Jalbevik.lang)+" ");
		JLabel	jlEmpty5   = new JLabel("             ");
		// Seven equal cells, one for each of the seven labels added below, in order: spacer,
		// "Current:", preset swatch, spacer, "Selected:", selected swatch, spacer.
		previewPanel.setLayout(new GridLayout(1,7));

		jlCurrent.setForeground(CColor.colorFG);
		jlSelected.setForeground(CColor.colorFG);
		jlCurrent.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		jlSelected.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		// A JLabel paints its background only when opaque; without this the preset color would not
		// show.
		jlEmpty1.setOpaque(true); //display background color in JLable
		
		//preset color.
		jlEmpty1.setBackground(preSelectedcolor);	
		//Selected color.
		jlEmpty5.setOpaque(true);
		
		previewPanel.add(jlEmpty2);
		previewPanel.add(jlCurrent);
		previewPanel.add(jlEmpty1); //preset color.
		previewPanel.add(jlEmpty3);
		previewPanel.add(jlSelected);
		previewPanel.add(jlEmpty5); //selected color.
		previewPanel.add(jlEmpty4);
		
		
		
		/* --- buttonPanel --- */
		okButton=new JButton(SQLiteAPI.getTranslate("Ok",Jalbevik.lang));
		cancelButton=new JButton(SQLiteAPI.getTranslate("Cancel",Jalbevik.lang));
		okButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		cancelButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);

        
		/*
		 * Set Chooser.
		 */
		tcc = new JColorChooser();
		styleChooser();
		chooserPanel.setLayout(new BorderLayout());
		// An empty panel replaces the chooser's built-in preview, so the preview strip below is
		// the only one shown.
		tcc.setPreviewPanel(new JPanel());//remove default preview panel

        /*
         * Action Listener
         */
		okButton.addActionListener(new CancelColorListener(this));
		cancelButton.addActionListener(new ClearColorListener(this));
		// Gets the "Selected" swatch label. It is registered before setColor below, so setting the
		// preset color also notifies it when that color differs from the chooser's current one.
		tcc.getSelectionModel().addChangeListener(new ColorChangeListener(this,jlEmpty5));


        /* 
         * Add colorChooser to MainPanel 
         * */
		mainPanel.setBackground(CColor.colorBG2);
		mainPanel.add(chooserPanel,BorderLayout.CENTER);//put in mainframe
		chooserPanel.add(tcc,BorderLayout.NORTH);// put in chooseframe 
		mainPanel.add(bottomPanel,BorderLayout.SOUTH);// put in mianframe 
		bottomPanel.add(previewPanel,BorderLayout.NORTH);// put in bottom of mainframe
		bottomPanel.add(buttonPanel,BorderLayout.SOUTH);// put in bottom of mainframe
		mainPanel.setBorder(BorderFactory.createMatteBorder(3, 3, 3, 3, CColor.colorBG4));
		// Takes the dialog and the translated title; it fills the space left by the removed window
		// decoration.
		titleBar=new DialogPanel(dialog,SQLiteAPI.getTranslate("Choose Color",Jalbevik.lang));
		mainPanel.add(titleBar,BorderLayout.PAGE_START);
		tcc.setColor(preSelectedcolor);
		dialog.setAlwaysOnTop(true);
		// On a JDialog this sets the content pane's layout, so mainPanel is not stretched and
		// keeps its own size.
		dialog.setLayout(null);
		dialog.setSize((int)(620*scale),(int)(350*scale));
		// Must come before setVisible; the next call then blocks the constructor until the dialog
		// is closed.
		dialog.setModal(true); 
		dialog.setVisible(true);
	}


	/**
	 * Both branches return the same value, so null comes back when no color was stored.
	 */
	public Color getColor(){

		if(selectedcolor == null){
			return null;
		}else {
			return selectedcolor;
		}
	}
	
	
	/* *********************************
	 * Set Color Chooser format 
	 * *********************************
	 * */
	private void styleChooser(){

		//Scale chooser panels and their containers.
		if(scale >1){
			int i =0;
			// Indexes 0 to 4 require the chooser to have at least five panels; with fewer, the
			// array access throws.
			while(i<=4){
				// Scales the preferred size of the panel's container; for example 400 by 300 at
				// scale 1.5 becomes 600 by 450.
				Dimension parentdim = new Dimension((int)(scale*tcc.getChooserPanels()[i].getParent().getPreferredSize().getWidth()),(int)(scale*tcc.getChooserPanels()[i].getParent().getPreferredSize().getHeight()));
				tcc.getChooserPanels()[i].getParent().setPreferredSize(parentdim);
				
				Dimension tabledim = new Dimension((int)(scale*tcc.getChooserPanels()[i].getPreferredSize().getWidth()),(int)(scale*tcc.getChooserPanels()[i].getPreferredSize().getHeight()));
				tcc.getChooserPanels()[i].setPreferredSize(tabledim);
			
				// The first panel's inner component is left at its own size; only panels 1 to 4
				// have it scaled.
				if(i!=0){
					Dimension panedim = new Dimension((int)(scale*tcc.getChooserPanels()[i].getComponent(0).getPreferredSize().getWidth()),(int)(scale*tcc.getChooserPanels()[i].getComponent(0).getPreferredSize().getHeight()));
					tcc.getChooserPanels()[i].getComponent(0).setPreferredSize(panedim);
				}
				
				Dimension dim4_1 = new Dimension((int)(scale*tcc.getChooserPanels()[3].getComponent(3).getPreferredSize().getWidth()),(int)(scale*tcc.getChooserPanels()[3].getComponent(3).getPreferredSize().getHeight()));
				dim4_1=new Dimension(20,100);
				// Components 3 and 4 of the fourth panel get fixed sizes, 20 by 100 and 100 by
				// 100, whatever the scale; repeating this on every pass gives the same result.
				tcc.getChooserPanels()[3].getComponent(3).setPreferredSize(dim4_1);
				Dimension dim4_2 = new Dimension((int)(scale*tcc.getChooserPanels()[3].getComponent(4).getPreferredSize().getWidth()),(int)(scale*tcc.getChooserPanels()[3].getComponent(4).getPreferredSize().getHeight()));
				dim4_2=new Dimension(100,100);
				tcc.getChooserPanels()[3].getComponent(4).setPreferredSize(dim4_2);
				i++;
			}
		}

		
		//Set background of the chooser panel containers.
		tcc.getChooserPanels()[0].getParent().setBackground(CColor.colorBG2);
		tcc.getChooserPanels()[1].getParent().setBackground(CColor.colorBG2);
		tcc.getChooserPanels()[2].getParent().setBackground(CColor.colorBG2);
		tcc.getChooserPanels()[3].getParent().setBackground(CColor.colorBG2);
		tcc.getChooserPanels()[4].getParent().setBackground(CColor.colorBG2);
				
		//Move the fourth tab to second place, set tab components, then keep only the first two tabs.
		JTabbedPane tabpane =((JTabbedPane)(tcc.getChooserPanels()[0].getParent().getParent()));
		// Inserting a component the pane already holds moves it, so tab order becomes first,
		// fourth, second, third, fifth, and the moved tab gets the translated "RGB" title.
		tabpane.insertTab(SQLiteAPI.getTranslate("RGB",Jalbevik.lang), null, tabpane.getComponent(3), null, 1);
		// Every tab gets a ButtonTabComponent while all five still exist, before the trimming
		// below.
		tabpane.setTabComponentAt(0, new ButtonTabComponent(tabpane));
		tabpane.setTabComponentAt(1, new ButtonTabComponent(tabpane));
		tabpane.setTabComponentAt(2, new ButtonTabComponent(tabpane));
		tabpane.setTabComponentAt(3, new ButtonTabComponent(tabpane));
		tabpane.setTabComponentAt(4, new ButtonTabComponent(tabpane));
		// Removing from the highest index down keeps the lower indexes valid, leaving only the
		// first and the moved tab.
		tabpane.remove(4);
		tabpane.remove(3);
		tabpane.remove(2);
		

		
		
		
		// getChooserPanels still lists all five panels in their first order after the tabs were
		// removed, so indexes 0 to 4 here match the ones used above.
		tcc.getChooserPanels()[0].setBackground(CColor.colorBG2);
		tcc.getChooserPanels()[1].setBackground(CColor.colorBG2);
		tcc.getChooserPanels()[2].setBackground(CColor.colorBG2);
		tcc.getChooserPanels()[3].setBackground(CColor.colorBG2);
		tcc.getChooserPanels()[4].setBackground(CColor.colorBG2);
		
		tcc.getChooserPanels()[0].getComponent(0).setBackground(CColor.colorBG2);
		tcc.getChooserPanels()[1].getComponent(0).setBackground(CColor.colorBG2);
		tcc.getChooserPanels()[2].getComponent(0).setBackground(CColor.colorBG2);
		tcc.getChooserPanels()[3].getComponent(0).setBackground(CColor.colorBG2);
		tcc.getChooserPanels()[4].getComponent(0).setBackground(CColor.colorBG2);
							
		((JPanel)tcc.getChooserPanels()[0].getComponent(0)).getComponent(1).setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));	
		((JPanel)tcc.getChooserPanels()[0].getComponent(0)).getComponent(1).setForeground(CColor.colorFG);

		((JPanel)tcc.getChooserPanels()[1].getComponent(0)).getComponent(0).setForeground(CColor.colorFG);
		((JPanel)tcc.getChooserPanels()[1].getComponent(0)).getComponent(1).setForeground(CColor.colorFG);
		((JPanel)tcc.getChooserPanels()[1].getComponent(0)).getComponent(2).setForeground(CColor.colorFG);
		((JPanel)tcc.getChooserPanels()[1].getComponent(0)).getComponent(3).setForeground(CColor.colorFG);

        ((JPanel)tcc.getChooserPanels()[2].getComponent(0)).getComponent(0).setForeground(CColor.colorFG);
		((JPanel)tcc.getChooserPanels()[2].getComponent(0)).getComponent(1).setForeground(CColor.colorFG);
		((JPanel)tcc.getChooserPanels()[2].getComponent(0)).getComponent(2).setForeground(CColor.colorFG);
		((JPanel)tcc.getChooserPanels()[2].getComponent(0)).getComponent(3).setForeground(CColor.colorFG);

		//Scale the inner components of the second to fourth panels.
		if(scale >1){
			int i =0;
			// Components 0 to 13 of the inner panels of chooser panels 1 to 3 are scaled, so each
			// must hold at least fourteen components.
			while(i<=13){
				// Each component gets both a scaled preferred size and a 14-point font scaled by
				// the same factor.
				Dimension dim_top_2 = new Dimension((int)(scale*((JPanel)tcc.getChooserPanels()[1].getComponent(0)).getComponent(i).getPreferredSize().getWidth()),(int)(scale*((JPanel)tcc.getChooserPanels()[1].getComponent(0)).getComponent(i).getPreferredSize().getHeight()));
				((JPanel)tcc.getChooserPanels()[1].getComponent(0)).getComponent(i).setPreferredSize(dim_top_2);
				((JPanel)tcc.getChooserPanels()[1].getComponent(0)).getComponent(i).setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
				Dimension dim_top_3 = new Dimension((int)(scale*((JPanel)tcc.getChooserPanels()[2].getComponent(0)).getComponent(i).getPreferredSize().getWidth()),(int)(scale*((JPanel)tcc.getChooserPanels()[2].getComponent(0)).getComponent(i).getPreferredSize().getHeight()));
				((JPanel)tcc.getChooserPanels()[2].getComponent(0)).getComponent(i).setPreferredSize(dim_top_3);	
				((JPanel)tcc.getChooserPanels()[2].getComponent(0)).getComponent(i).setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
				Dimension dim_top_4 = new Dimension((int)(scale*((JPanel)tcc.getChooserPanels()[3].getComponent(0)).getComponent(i).getPreferredSize().getWidth()),(int)(scale*((JPanel)tcc.getChooserPanels()[3].getComponent(0)).getComponent(i).getPreferredSize().getHeight()));
				((JPanel)tcc.getChooserPanels()[3].getComponent(0)).getComponent(i).setPreferredSize(dim_top_4);
				((JPanel)tcc.getChooserPanels()[3].getComponent(0)).getComponent(i).setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
				i++;
			}
		}
		

		((JPanel)tcc.getChooserPanels()[3].getComponent(0)).getComponent(0).setForeground(CColor.colorFG);
		((JPanel)tcc.getChooserPanels()[3].getComponent(0)).getComponent(1).setForeground(CColor.colorFG);
		((JPanel)tcc.getChooserPanels()[3].getComponent(0)).getComponent(2).setForeground(CColor.colorFG);
		((JPanel)tcc.getChooserPanels()[3].getComponent(0)).getComponent(3).setForeground(CColor.colorFG);
	
		// Hides the fourth panel's second and third components, while the two components given
		// fixed sizes above stay shown.
		tcc.getChooserPanels()[3].getComponent(1).setVisible(false);
		tcc.getChooserPanels()[3].getComponent(2).setVisible(false);
		
		((JPanel)tcc.getChooserPanels()[4].getComponent(0)).getComponent(0).setForeground(CColor.colorFG);
		((JPanel)tcc.getChooserPanels()[4].getComponent(0)).getComponent(1).setForeground(CColor.colorFG);
		((JPanel)tcc.getChooserPanels()[4].getComponent(0)).getComponent(2).setForeground(CColor.colorFG);
		((JPanel)tcc.getChooserPanels()[4].getComponent(0)).getComponent(3).setForeground(CColor.colorFG);
		((JPanel)tcc.getChooserPanels()[4].getComponent(0)).getComponent(4).setForeground(CColor.colorFG);
		
		// Final background pass over the chooser and the dialog's own panels, so they share
		// colorBG2 with the restyled chooser parts.
		tcc.setBackground(CColor.colorBG2);//main
		previewPanel.setBackground(CColor.colorBG2);
		chooserPanel.setBackground(CColor.colorBG2);
		buttonPanel.setBackground(CColor.colorBG2);
		
		// Only the text color is set; the buttons keep the Nimbus background.
		okButton.setForeground(CColor.colorFG);
		cancelButton.setForeground(CColor.colorFG);
	}
	   	
   

	
}
