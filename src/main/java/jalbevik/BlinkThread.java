/*
 * Background thread that rewrites one table cell and briefly flashes it when its number changed.
 * It reads the cell's text from two shared lists of rows, currentValues and previousValues, at
 * index row + 1. formats, the model rows and the sheet's flag lists are indexed by row itself. It
 * compares the two parsed numbers to choose a flag, then writes the text from previousValues into
 * the ChartTableModel at (row, column). On a change it sets the flagUp or flagDown cell, repaints,
 * waits 200 ms, clears the flag and repaints again.
 */
package jalbevik;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BlinkThread extends Thread {

	private int row;
	private int column;
	private List currentValues = new ArrayList();
	private List previousValues = new ArrayList();
	private List formats = new ArrayList();
	private TableSpreadSheet sheet;

	public BlinkThread(TableSpreadSheet sheet,List currentValues, List previousValues, List formats,int row, int column) {
		this.row = row;
		this.column = column;
		this.currentValues = currentValues;
		this.previousValues = previousValues;
		this.formats = formats;
		this.sheet = sheet;
	}
	
	
	public void run() {
		String neutralMeaning = "Normal";
		String Flag;
		ChartTableModel model = ((ChartTableModel)sheet.getModel());
		// The else further down belongs to the inner numeric test, not to this guard. If any bound
		// or null check here fails, the thread does nothing. If the checks pass but either text is
		// not numeric, the raw previousValues text is written with no flash.
		if(currentValues.size()>row+1 && previousValues.size()>row+1
				&& ((ArrayList) currentValues.get(row+1)).size()>column
				&& ((ArrayList) previousValues.get(row+1)).size()>column
				&& ((ArrayList) currentValues.get(row+1)).get(column) != null
				&& ((ArrayList) previousValues.get(row+1)).get(column) != null)
		if (CommonMethods.isNumeric(((String) ((ArrayList) currentValues.get(row+1)).get(column)).replace("%", "")) 
					&& CommonMethods.isNumeric(((String) ((ArrayList) previousValues.get(row+1)).get(column)).replace("%", ""))) {
			//COMPARE VALUES
			DecimalFormat formatter = new DecimalFormat((String)((ArrayList) formats.get(row)).get(column));
			// Both start at 0 and keep that value when both parse attempts below fail.
			double currentValue = 0,previousValue = 0;
			
			try{
				// The value is round-tripped through the cell's DecimalFormat, so the comparison
				// uses displayed precision. With pattern "#.##", 1.234 and 1.231 both format to
				// 1.23 and compare equal. Percent signs are stripped both before and after
				// formatting.
				currentValue = Double.parseDouble((formatter.format(Double.parseDouble(((String) ((ArrayList) currentValues.get(row+1)).get(column)).replace("%", ""))).toString()).replace("%", ""));
			}catch (Exception e){
				// This integer path runs only when the double path throws. If both fail, the first
				// exception is printed and the value stays 0.
				try{
					currentValue = Integer.parseInt((formatter.format(Integer.parseInt(((String) ((ArrayList) currentValues.get(row+1)).get(column)).replace("%", ""))).toString()).replace("%", ""));
				}catch (Exception e1){
					e.printStackTrace();
				}
			}

			try{
				// The same round-trip, for the previousValues text.
				previousValue = Double.parseDouble((formatter.format(Double.parseDouble(((String) ((ArrayList) previousValues.get(row + 1)).get(column)).replace("%", ""))).toString()).replace("%", ""));
			}catch (Exception e){
				try{
					previousValue = Integer.parseInt((formatter.format(Integer.parseInt(((String) ((ArrayList) previousValues.get(row + 1)).get(column)).replace("%", ""))).toString()).replace("%", ""));
				}catch (Exception e1){
					e.printStackTrace();
				}
			}
			// Green when the previousValues number is larger, Red when it is smaller. Equal values
			// give Normal and no flash.
			if(previousValue==currentValue)
				Flag = "Normal";
			else if(previousValue>currentValue)
				Flag = "Green";
			else
				Flag = "Red";
			
			//UPDATE VALUE
			if(column ==0){
					((ArrayList) model.rows.get(row)).set(column, new CellValue(row, column, ((String) ((ArrayList) previousValues.get(row + 1)).get(column)), null));
			}else if(CommonMethods.isNumeric(((String)((ArrayList) previousValues.get(row + 1)).get(column)))){
				// With the "#" pattern, any ".0" is also stripped from the formatted text. Other
				// patterns keep the formatter output as it is.
				if(((String) ((ArrayList) formats.get(row)).get(column)).equals("#")){
					((ArrayList) model.rows.get(row)).set(column, new CellValue(row, column, formatter.format(Double.parseDouble(((String)((ArrayList) previousValues.get(row + 1)).get(column)))).toString().replace(".0", ""), null));
				}
				else{
					((ArrayList) model.rows.get(row)).set(column, new CellValue(row, column, formatter.format(Double.parseDouble(((String)((ArrayList) previousValues.get(row + 1)).get(column)))).toString(), null));
				}
			}else
				((ArrayList) model.rows.get(row)).set(column, new CellValue(row, column, ((String) ((ArrayList) previousValues.get(row + 1)).get(column)), null));
			
			//BLINK
			if(!Flag.equals(neutralMeaning))
				if(Flag.equals("Green")){
		         	((ArrayList) sheet.flagUp.get(row)).set(column, true);
		         	// The flash sets the flag, repaints, sleeps this thread for 200 ms, clears the
		         	// flag and repaints again. An interrupted sleep is ignored.
		         	sheet.repaint();
					try{
						Thread.sleep(200);
					}catch(Exception e){}
					((ArrayList) sheet.flagUp.get(row)).set(column, false);
					sheet.repaint();
				}else{
	         	    ((ArrayList) sheet.flagDown.get(row)).set(column, true);
	         	    // The same 200 ms flash, for the flagDown cell of a Red change.
	         	    sheet.repaint();
					try{
						Thread.sleep(200);
					}catch(Exception e){}
					((ArrayList) sheet.flagDown.get(row)).set(column, false);
					sheet.repaint();
				}
		
		}else{
			((ArrayList) model.rows.get(row)).set(column, new CellValue(row, column, ((String) ((ArrayList) previousValues.get(row + 1)).get(column)), null));
		}		
	}

}
