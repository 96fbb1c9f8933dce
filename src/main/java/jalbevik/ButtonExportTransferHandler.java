/*
 * Drag-and-drop handler for components inside a JTextPane equation editor. It serves either a
 * FrmChartFormulaBuilder or a WrapTableCellEditor, whichever constructor was used; the other field
 * stays null. Export packs the owner's current equation selection into a TextTransferable. After a
 * move, exportDone deletes the original text using the static selectionStart and removePosition,
 * then clears the owner's txtsel and calls selectButtons.
 */
package jalbevik;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTextPane;
import javax.swing.TransferHandler;
import javax.swing.text.BadLocationException;

public class ButtonExportTransferHandler extends TransferHandler {
	/**
	 * Used only in exportDone to read back the length of the transferred Vector.
	 */
	private DataFlavor vectorFlavor = FileStoreTransferable.fileStoreFlavor;
	/**
	 * Both fields are static, so every handler instance shares them. removePosition is read in
	 * exportDone but is not assigned anywhere in this class.
	 */
	static int selectionStart;
	static int removePosition;
	private FrmChartFormulaBuilder chartBuilder = null;
	private WrapTableCellEditor cellEditor = null;

	
	public ButtonExportTransferHandler(FrmChartFormulaBuilder chartBuilder){
		this.chartBuilder = chartBuilder;
	}
	
	public ButtonExportTransferHandler(WrapTableCellEditor cellEditor){
		this.cellEditor = cellEditor;
	}
	
	 /**
	  * Both copy and move are allowed; only a MOVE triggers the removal in exportDone.
	  */
	 public int getSourceActions(JComponent c) {
		   return TransferHandler.COPY_OR_MOVE;
		  }

		  protected Transferable createTransferable(JComponent c) {
			Vector sel = new Vector();
			// A null cellEditor selects the chart builder path. An empty txtsel exports an empty
			// Vector.
			if(this.cellEditor==null){
				if(!this.chartBuilder.txtsel.equals(""))
					sel = this.chartBuilder.getEquationSelection((JTextPane)c.getParent().getParent());
			}else{
				if(!this.cellEditor.txtsel.equals(""))
					sel = this.cellEditor.getEquationSelection((JTextPane)c.getParent().getParent());
			}
			System.out.println(sel);
		   return new TextTransferable(sel); 
		  }
		 
		  protected void exportDone(JComponent source, Transferable data, int action) {
			  if (action == MOVE) {
				  JTextPane textPane = (JTextPane) source.getParent().getParent();
				    int transferLen = 0;
				    try {
				      // If the flavor is not supported or reading fails, transferLen stays 0 and
				      // the removal below deletes nothing.
				      transferLen = ((Vector) data.getTransferData(vectorFlavor)).size();
				    } catch (UnsupportedFlavorException ufe) {
				    } catch (IOException ioe) {
				    }

				   // Assumes the caret sits just after the inserted items. For example, a caret at
				   // 20 after dropping 5 items gives selectionStart 15, and a removePosition of 17
				   // then becomes 22.
				   selectionStart = textPane.getCaretPosition() - transferLen;
				    source.getParent().getBounds().getLocation();
				    // the removed text lies after the insertion point, so it moved by the inserted length
				    if(removePosition>=selectionStart)
				    	removePosition = removePosition + transferLen;
				    try {
				      textPane.getDocument().remove(removePosition, transferLen);
				    } catch (BadLocationException ble) {
				      ble.printStackTrace();
				    }
				    // The caret goes to the start of the inserted text before the owner reselects
				    // its buttons.
				    textPane.setCaretPosition(selectionStart);
				    if(this.cellEditor==null){
				    	this.chartBuilder.txtsel="";
				    	this.chartBuilder.selectButtons(textPane);
				    }else{
				    	this.cellEditor.txtsel="";
				    	this.cellEditor.selectButtons(textPane);
				    }
			  	}
		  }
}
