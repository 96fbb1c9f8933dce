/*
 * Applies one incoming bid or ask quote to a dashboard's spreadsheet and briefly flashes the
 * changed cells. The key is split at dots: its first part names a series and its second selects
 * bid or ask. A row matches when its series name, lowercased and normalized for next-curve and
 * next-quarter forms, equals that first part. Each matching row gets the localized timestamp and
 * the price written into its cells. A 500 ms flash follows, colored by whether the price rose,
 * fell or stayed.
 */
package jalbevik;

import java.util.ArrayList;
import java.util.Date;

final class QuoteUpdateThread extends Thread
{
	/**
	 * Dot-separated key: series name, then "bid" or "ask".
	 */
	private final String key;
	private final DashBoard board;
	/**
	 * Quote time, parsed as UTC with pattern yyyy-MM-dd HH:mm:ss.SSS, and the new price as text.
	 */
	private final String dateText;
	private final String priceText;
	  
	QuoteUpdateThread(String paramString1, DashBoard paramDashBoard, String paramString2, String paramString3)
	{
		key = paramString1;
		board = paramDashBoard;
		dateText = paramString2;
		priceText = paramString3;
	}
	  
	@Override
	public final void run()
	{
	    // One try spans the whole loop, so the first failure on any row also stops updates for all
	    // later rows, with no trace.
	    try
	    {
	      // For example "name.bid" gives ["name", "bid"]; a key without a dot throws once a row
	      // matches, and the outer catch swallows it.
	      String[] arrayOfString1 = key.split("\\.");
	      for (int i = 0; i <= board.seriesData.size() - 1; i++)
	      {
	        ChartTableModel localChartTableModel = (ChartTableModel)board.spreadSheet.getModel();
	        String str2;
	        // Element 0 of each seriesData entry holds the series name, and matching ignores case.
	        if ((str2 = ((String)((ArrayList)board.seriesData.get(i)).get(0)).toLowerCase())
			.contains("next_curve")) {
	          str2 = CommonMethods.reformCurveNext(str2);
	        }
	        // The short and long quarter spellings go through the same reform.
	        if (str2.contains("next_qtr")) {
	          str2 = CommonMethods.reformQuarterNext(str2);
	        }
	        if (str2.contains("next_quarter")) {
	          str2 = CommonMethods.reformQuarterNext(str2);
	        }
	        if (str2.equals(arrayOfString1[0].toLowerCase()))
	        {
	          Date localDate = CommonMethods.getUTCDate(dateText, "yyyy-MM-dd HH:mm:ss.SSS");
	          CommonMethods.convertDate(localDate, "dd-MMM HH:mm").replace(" ", "\n");
	          String str4;
	          // Language codes cn, tw and jp share one month-day pattern, kr has its own, and all
	          // others use dd-MMM; the space becomes a line break so the cell shows date above
	          // time.
	          if ((Jalbevik.lang.equals("cn")) || (Jalbevik.lang.equals("tw")) || (Jalbevik.lang.equals("jp"))) {
	            str4 = CommonMethods.convertDate(localDate, "M月d日 HH:mm").replace(" ", "\n");
	          } else if (Jalbevik.lang.equals("kr")) {
	            str4 = CommonMethods.convertDate(localDate, "M월d일 HH:mm").replace(" ", "\n");
	          } else {
	            str4 = CommonMethods.convertDate(localDate, "dd-MMM HH:mm").replace(" ", "\n");
	          }
	          String str1;
	          // Flag rows are grown lazily: the first time row i is seen, one row of five false
	          // flags, one per table column 0 to 4, is appended; get(i) is valid only while i
	          // equals the size before the append.
	          if (i >= board.spreadSheet.flagFlash.size())
	          {
	            board.spreadSheet.flagFlash.add(new ArrayList());
	            ArrayList localArrayList1 = new ArrayList();
	            for (int k = 0; k <= 4; k++) {
	              ((ArrayList)board.spreadSheet.flagFlash.get(i)).add(Boolean.valueOf(false));
	            }
	          }
	          if (i >= board.spreadSheet.flagUp.size())
	          {
	            board.spreadSheet.flagUp.add(new ArrayList());
	            ArrayList localArrayList2 = new ArrayList();
	            for (int k = 0; k <= 4; k++) {
	              ((ArrayList)board.spreadSheet.flagUp.get(i)).add(Boolean.valueOf(false));
	            }
	          }
	          if (i >= board.spreadSheet.flagDown.size())
	          {
	            board.spreadSheet.flagDown.add(new ArrayList());
	            ArrayList localArrayList3 = new ArrayList();
	            for (int k = 0; k <= 4; k++) {
	              ((ArrayList)board.spreadSheet.flagDown.get(i)).add(Boolean.valueOf(false));
	            }
	          }
	          // Flash the updated cells: unchanged (normal), up (green) or down (red)
	          if (arrayOfString1[1].equals("bid"))
	          {
	            // Compares with the bid price still in column 2, before it is overwritten; if
	            // either value is empty the change counts as Normal, and a non-numeric price
	            // throws and ends the pass.
	            if ((!((CellValue)((ArrayList)localChartTableModel.rows.get(i)).get(2)).toString().equals("")) && (!priceText.equals("")))
	            {
	              double d1 = Double.parseDouble(((CellValue)((ArrayList)localChartTableModel.rows.get(i)).get(2)).toString());
	              double d2 = Double.parseDouble(priceText);
	              // Old 1.25 and new 1.30 give Green, new 1.20 gives Red, and an exactly equal
	              // double gives Normal.
	              if (d2 == d1) {
	                str1 = "Normal";
	              } else if (d2 > d1) {
	                str1 = "Green";
	              } else {
	                str1 = "Red";
	              }
	            }
	            else
	            {
	              str1 = "Normal";
	            }
	            ((ArrayList)localChartTableModel.rows.get(i)).set(1, new CellValue(i, 1, str4, null));
	            ((ArrayList)localChartTableModel.rows.get(i)).set(2, new CellValue(i, 2, priceText, null));
	            // The row now holds the time in column 1 and the price in column 2; the flash
	            // marks both cells, repaints, holds, then clears them and repaints again.
	            if (str1.equals("Normal"))
	            {
	              ((ArrayList)board.spreadSheet.flagFlash.get(i)).set(1, Boolean.valueOf(true));
	              ((ArrayList)board.spreadSheet.flagFlash.get(i)).set(2, Boolean.valueOf(true));
	              board.spreadSheet.repaint();
	              try
	              {
	                // The sleep blocks only this thread, so several matching rows are processed
	                // 500 ms apart; an interrupt just cuts the flash short.
	                Thread.sleep(500L);
	              }
	              catch (Exception localException3) {}
	              ((ArrayList)board.spreadSheet.flagFlash.get(i)).set(1, Boolean.valueOf(false));
	              ((ArrayList)board.spreadSheet.flagFlash.get(i)).set(2, Boolean.valueOf(false));
	              board.spreadSheet.repaint();
	            }
	            else if (str1.equals("Green"))
	            {
	              ((ArrayList)board.spreadSheet.flagUp.get(i)).set(1, Boolean.valueOf(true));
	              ((ArrayList)board.spreadSheet.flagUp.get(i)).set(2, Boolean.valueOf(true));
	              // Same sequence using flagUp for a rise.
	              board.spreadSheet.repaint();
	              try
	              {
	                Thread.sleep(500L);
	              }
	              catch (Exception localException4) {}
	              ((ArrayList)board.spreadSheet.flagUp.get(i)).set(1, Boolean.valueOf(false));
	              ((ArrayList)board.spreadSheet.flagUp.get(i)).set(2, Boolean.valueOf(false));
	              board.spreadSheet.repaint();
	            }
	            else
	            {
	              ((ArrayList)board.spreadSheet.flagDown.get(i)).set(1, Boolean.valueOf(true));
	              ((ArrayList)board.spreadSheet.flagDown.get(i)).set(2, Boolean.valueOf(true));
	              // Same sequence using flagDown for a fall.
	              board.spreadSheet.repaint();
	              try
	              {
	                Thread.sleep(500L);
	              }
	              catch (Exception localException5) {}
	              ((ArrayList)board.spreadSheet.flagDown.get(i)).set(1, Boolean.valueOf(false));
	              ((ArrayList)board.spreadSheet.flagDown.get(i)).set(2, Boolean.valueOf(false));
	              board.spreadSheet.repaint();
	            }
	          }
	          else if (arrayOfString1[1].equals("ask"))
	          {
	            // Ask compares with column 3, the ask price, using the same Normal rule for empty
	            // values.
	            if ((!((CellValue)((ArrayList)localChartTableModel.rows.get(i)).get(3)).toString().equals("")) && (!priceText.equals("")))
	            {
	              double d1 = Double.parseDouble(((CellValue)((ArrayList)localChartTableModel.rows.get(i)).get(3)).toString());
	              double d2 = Double.parseDouble(priceText);
	              if (d2 == d1) {
	                str1 = "Normal";
	              } else if (d2 > d1) {
	                str1 = "Green";
	              } else {
	                str1 = "Red";
	              }
	            }
	            else
	            {
	              str1 = "Normal";
	            }
	            ((ArrayList)localChartTableModel.rows.get(i)).set(3, new CellValue(i, 3, priceText, null));
	            ((ArrayList)localChartTableModel.rows.get(i)).set(4, new CellValue(i, 4, str4, null));
	            // Ask flashes columns 3 and 4, which hold price and time.
	            if (str1.equals("Normal"))
	            {
	              ((ArrayList)board.spreadSheet.flagFlash.get(i)).set(3, Boolean.valueOf(true));
	              ((ArrayList)board.spreadSheet.flagFlash.get(i)).set(4, Boolean.valueOf(true));
	              board.spreadSheet.repaint();
	              try
	              {
	                Thread.sleep(500L);
	              }
	              catch (Exception localException1) {}
	              ((ArrayList)board.spreadSheet.flagFlash.get(i)).set(3, Boolean.valueOf(false));
	              ((ArrayList)board.spreadSheet.flagFlash.get(i)).set(4, Boolean.valueOf(false));
	              board.spreadSheet.repaint();
	            }
	            else if (str1.equals("Green"))
	            {
	              ((ArrayList)board.spreadSheet.flagUp.get(i)).set(3, Boolean.valueOf(true));
	              ((ArrayList)board.spreadSheet.flagUp.get(i)).set(4, Boolean.valueOf(true));
	              board.spreadSheet.repaint();
	              try
	              {
	                Thread.sleep(500L);
	              }
	              catch (Exception localException2) {}
	              ((ArrayList)board.spreadSheet.flagUp.get(i)).set(3, Boolean.valueOf(false));
	              ((ArrayList)board.spreadSheet.flagUp.get(i)).set(4, Boolean.valueOf(false));
	              board.spreadSheet.repaint();
	            }
	            else
	            {
	              ((ArrayList)board.spreadSheet.flagDown.get(i)).set(3, Boolean.valueOf(true));
	              ((ArrayList)board.spreadSheet.flagDown.get(i)).set(4, Boolean.valueOf(true));
	              board.spreadSheet.repaint();
	              try
	              {
	                Thread.sleep(500L);
	              }
	              catch (Exception localException6) {}
	              ((ArrayList)board.spreadSheet.flagDown.get(i)).set(3, Boolean.valueOf(false));
	              ((ArrayList)board.spreadSheet.flagDown.get(i)).set(4, Boolean.valueOf(false));
	              board.spreadSheet.repaint();
	            }
	          }
	        }
	      }
	    }
	    catch (Exception localException7) {}
	}
}
