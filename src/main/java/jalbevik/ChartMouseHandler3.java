/*
 * Responds to mouse activity on a dashboard chart and keeps the chart's popup menus in step with
 * what lies under the pointer. A click records the subplot under the pointer, hands the event to
 * the board, and then takes one of two paths. A double click on an axis opens a dialog that edits
 * that axis's bounds and label. A right click on a subplot rebuilds and enables or disables each
 * popup section (analysis, plots, trend lines, delete, edit, move and duplicate) from the board's
 * fields, then shows the popup. Mouse moves are passed to the board only while it holds series
 * data, and all state is shared through the board object plus the trend line menus kept from the
 * previous popup.
 */
package jalbevik;

import java.awt.Font;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.UIManager;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.entity.AxisEntity;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

final class ChartMouseHandler3 implements ChartMouseListener
{

	/**
	 * Board whose fields this handler reads and writes; the popup menus, selection indexes and
	 * flags used below all live there.
	 */
	DashBoard board;

	// the trend line menus added at the last popup
	private JMenu trendLines[] = new JMenu[0];

	ChartMouseHandler3(DashBoard board) {
		this.board = board;
	}

	/**
	 * Runs on every chart click: first it updates the board's selection, then it either edits an
	 * axis (double click on an axis) or rebuilds and shows the popup menu (right button inside a
	 * subplot).
	 */
	@Override
	public final void chartMouseClicked(ChartMouseEvent event) {
		ChartEntity entity = event.getEntity();
		
		board.busy = false;
		
		Point2D p;
		// The subplot lookup works in Java2D chart space, so the screen position of the click is
		// translated first; without this, a scaled chart panel would report the wrong subplot.
		p = board.chartPanel.translateScreenToJava2D(new Point(event.getTrigger().getX(), event.getTrigger().getY()));
		
		// The busy flag was cleared just above, so only a pressed button or auto scrolling can
		// keep the previous subplot index here.
		if (board.busy || board.pressed || board.autoScroll) {
		} else {
			// getSubplotIndex gives -1 when the point lies in no subplot, and a -1 here stops the
			// right-click branch further down.
			board.subplotIndex2 = board.chartPanel.getChartRenderingInfo().getPlotInfo().getSubplotIndex(p);
		}

		// Kept for the edit section, where a text containing "Area" enables the color item when no
		// series line is selected.
		board.areaType = entity.getURLText();
		
		// The branches below read board fields such as axisIndex4, seriesIndex, datasetIndex and
		// annotationSelected as they stand after this call.
		board.handleChartEvent(event, true);
		
		if ((entity instanceof AxisEntity) && event.getTrigger().getClickCount() == 2) {
			// Defaults that fill the dialog when no axis is selected (axisIndex4 is -1).
			String lowerBound2 = "0";
			String upperBound = "1";
			String label = "";
			
			int rangeAxisCount = board.xyPlot2.getRangeAxisCount();
			// Only the slot at axisIndex4 is filled; the array just lets the same index be used
			// for reading and for writing back.
			ValueAxis[] valueAxis = new ValueAxis[rangeAxisCount];
			
			if (board.axisIndex4 != -1) {
				valueAxis[board.axisIndex4] = (board.xyPlot2.getRangeAxis(board.axisIndex4));
				
				lowerBound2 = String.valueOf(valueAxis[board.axisIndex4].getLowerBound());
				upperBound = String.valueOf(valueAxis[board.axisIndex4].getUpperBound());
				label = valueAxis[board.axisIndex4].getLabel();
			}

			// Display dialog 
			Point location = new Point(MouseInfo.getPointerInfo().getLocation().x - 100, MouseInfo.getPointerInfo().getLocation().y);
			// The dialog opens 100 pixels left of the pointer and is prefilled with the current
			// label, upper bound and lower bound.
			ValueBox2 valueBox = new ValueBox2(new JDialog(), location, SQLiteAPI.getTranslate("Axis Properties", Jalbevik.lang), label, upperBound, lowerBound2);
			
			String selectionValue = valueBox.getSelectionValue();

			if (selectionValue != null) {
				// The reply has the form label|upper|lower, for example "Price|120.0|80.0". The
				// limit -1 keeps empty trailing fields, so an empty lower bound reaches
				// parseDouble and fails there instead of shifting the indexes.
				String[] machOpType = selectionValue.split("\\|", -1);

				// Any failure (an unparsable number, a short reply, no selected axis) ends the
				// block silently. The upper bound is set before the lower one is parsed, so a bad
				// lower value still leaves the new upper bound in place.
				try {
					valueAxis[board.axisIndex4].setUpperBound(Double.parseDouble(machOpType[1]));
					valueAxis[board.axisIndex4].setLowerBound(Double.parseDouble(machOpType[2]));
					valueAxis[board.axisIndex4].setLabel(machOpType[0]);
					
					// axisIndexes lists 2, 3 and 4 keep the lower bound, upper bound and label per
					// axis index. add at an index equal to the size appends, and set replaces an
					// entry that is already stored.
					if (board.axisIndexes.get(2).size() <= board.axisIndex4) {
						board.axisIndexes.get(2).add(board.axisIndex4, machOpType[2]);
					} else {
						board.axisIndexes.get(2).set(board.axisIndex4, machOpType[2]);
					} // End if
	
					if (board.axisIndexes.get(3).size() <= board.axisIndex4) {
						board.axisIndexes.get(3).add(board.axisIndex4, machOpType[1]);
					} else {
						board.axisIndexes.get(3).set(board.axisIndex4, machOpType[1]);
					} // End if
	
					if (board.axisIndexes.get(4).size() <= board.axisIndex4) {
						board.axisIndexes.get(4).add(board.axisIndex4, machOpType[0]);
					} else {
						board.axisIndexes.get(4).set(board.axisIndex4, machOpType[0]);
					} // End if
					
				} catch (Exception e) {
					// Do nothing
				} // End try
			} // End if
		} else if (event.getTrigger().getButton() == MouseEvent.BUTTON3 && board.subplotIndex2 != -1) {
			// Subplot under the right click; subplot 0 is treated as the main plot and higher
			// indexes as the lower subplots.
			XYPlot xyplot = ((XYPlot) board.combinedPlot.getSubplots().get(board.subplotIndex2));

			// Picks the series whose group values drive the menus. A lower subplot uses the first
			// series of dataset 0 with axisIndex 0. The main plot uses the selected series when
			// there is one. Otherwise the first series of dataset 0 is used, and an error from an
			// empty collection is ignored so the earlier values stay.
			if (board.seriesData.size() != 0) {

				if (board.subplotIndex2 > 0) {
					TimeSeries timeseries = ((TimeSeriesCollection) ((XYPlot) board.combinedPlot.getSubplots().get(board.subplotIndex2)).getDataset(0)).getSeries(0);

					board.axisIndex = 0;
					board.dotSize = timeseries.getGroupIndex();
					board.dirty = timeseries.getDSetGroupMain();

				} else if (board.seriesIndex != -1 && board.subplotIndex2 == 0) {
					TimeSeries timeseries = ((TimeSeriesCollection) xyplot.getDataset(board.datasetIndex)).getSeries(board.seriesIndex);

					board.axisIndex = timeseries.getDsetGroup();
					board.dotSize = timeseries.getGroupIndex();
					board.dirty = timeseries.getDSetGroupMain();

				} else {
					TimeSeriesCollection timeseriescollection = (TimeSeriesCollection) ((XYPlot) board.combinedPlot.getSubplots().get(board.subplotIndex2)).getDataset(0);

					try {
						TimeSeries timeseries = timeseriescollection.getSeries(0);

						board.axisIndex = timeseries.getDsetGroup();
						board.dotSize = timeseries.getGroupIndex();
						board.dirty = timeseries.getDSetGroupMain();

					} catch (Exception e) { }
				} // End if

			} // End if

			// With no series data at all, every data-dependent item is disabled.
			if (board.seriesData.size() == 0) {
				
				board.analysisMenu.setEnabled(false);
				board.statisticsMenu.setEnabled(false);
				
				board.viewDataItem.setEnabled(false);
				board.editDataItem.setEnabled(false);
			} else if ((board.dirty) && (board.subplotIndex2 <= 0)) {

				if (board.seriesIndex == -1 || board.dirty) {

					if (board.seriesIndex == -1) {
						board.viewDataItem.setEnabled(false);
						board.editDataItem.setEnabled(false);
					} else {
						board.viewDataItem.setEnabled(true);
						board.editDataItem.setEnabled(true);
					}

					if (board.shortDates) {
						board.analysisMenu.setEnabled(false);
					} else {
						if (board.datasetIndex != -1) {
							board.analysisMenu.setEnabled(true);
						} // End if
					}

					if (board.datasetIndex == -1) {
						board.statisticsMenu.setEnabled(false);
					} else {
						// Statistics are offered only when field 3 of the series data for this
						// axis group is empty.
						if (!board.seriesData.get(board.axisIndex).get(3).equals("")) {
							board.statisticsMenu.setEnabled(false);
						} else {
							board.statisticsMenu.setEnabled(true);
						} // End if
					} // End if


					// *****************************************************************
					// START Analysis
					// ***

					board.analysisMenu.setText(SQLiteAPI.getTranslate("Analysis", Jalbevik.lang));
					board.analysisMenu.removeAll();

					// Eight indicator submenus are built fresh on each popup. The loop index y is
					// passed to populateMenu, so the order of the label array must match the
					// indexes populateMenu expects.
					JMenu[] menu2 = new JMenu[8];

					for (int y = 0; y <= 7; y++) {
						String[] item = {
							SQLiteAPI.getTranslate("Bollinger Band", Jalbevik.lang),
							SQLiteAPI.getTranslate("MACD", Jalbevik.lang),
							SQLiteAPI.getTranslate("Moving Average", Jalbevik.lang),
							SQLiteAPI.getTranslate("Moving Std. Dev.", Jalbevik.lang),
							SQLiteAPI.getTranslate("RSI", Jalbevik.lang),
							SQLiteAPI.getTranslate("Stochastic", Jalbevik.lang),
							SQLiteAPI.getTranslate("Value Move", Jalbevik.lang),
							SQLiteAPI.getTranslate("Percent Move", Jalbevik.lang)
						};

						menu2[y] = new JMenu(item[y]);
						menu2[y]
								.setOpaque(true);
						menu2[y]
								.setBackground(CColor.colorBG2);
						menu2[y]
								.setForeground(CColor.colorFG);

						menu2[y]
								.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), board.scale));

						board.analysisMenu.add(menu2[y]);

						board.populateMenu(menu2[y], y);
					} // Next y

					// ***
					// END Analysis
					// *****************************************************************
				} // End if

			} else {

				// In a lower subplot, or when the series is not dirty, the data and statistics
				// items are off. The analysis menu is refilled with entries for the plot that
				// belongs to the clicked series.
				board.viewDataItem.setEnabled(false);
				board.editDataItem.setEnabled(false);

				board.statisticsMenu.setEnabled(false);
				board.analysisMenu.removeAll();

				// *****************************************************************
				// START Plots
				// ***

				try {
					String plot3;
					// The spec is a comma-separated string whose first field names the plot type.
					// Any missing index throws, and the catch then leaves the analysis menu empty.
					plot3 = board.analysisSpecs.get(board.axisIndex).get(board.dotSize);
					String[] machOpType = plot3.split(",", -1);

					String plotType = machOpType[0];
					int plotIndex = -1;

					// Reverse lookup of the type name in indicatorMap. plotIndex stays -1 when no
					// entry matches, and the last matching key wins when several do.
					for (Map.Entry<Integer, String> z : board.indicatorMap.entrySet()) {
						if (plotType.equals(z.getValue())) {
							plotIndex = (Integer) z.getKey();
						} // End if
					} // Next z

					board.addSeriesMenuItems(board.analysisMenu, plotIndex, plot3);
				} catch (Exception e) { }
				// ***
				// END Plots
				// *****************************************************************
			} // End if

			// bucketValues holds one legend flag per subplot, shown as a checked or unchecked icon
			// scaled with the board.
			if (board.bucketValues.get(board.subplotIndex2)) {
				board.legendItem.setIcon(CommonMethods.resizeIcon(new ImageIcon(board.iconPath + "checked.png"), (int) (15.0f * board.scale), (int) (15.0f * board.scale)));
			} else {
				board.legendItem.setIcon(CommonMethods.resizeIcon(new ImageIcon(board.iconPath + "unchecked.png"), (int) (15.0f * board.scale), (int) (15.0f * board.scale)));
			} // End if

			if (board.showaverage) {
				board.averageLineItem.setIcon(CommonMethods.resizeIcon(new ImageIcon(board.iconPath + "checked.png"), (int) (15.0f * board.scale), (int) (15.0f * board.scale)));
			} else {
				board.averageLineItem.setIcon(CommonMethods.resizeIcon(new ImageIcon(board.iconPath + "unchecked.png"), (int) (15.0f * board.scale), (int) (15.0f * board.scale)));
			} // End if

			// *****************************************************************
			// START Trend lines
			// ***

			if (board.seriesData.size() == 0) {
				board.trendLinesMenu.setEnabled(false);	
			} else {
				// the menus of the last popup go; the chart's own trend line tools stay
				for (int i = 0; i <= trendLines.length - 1; i++) {
					board.trendLinesMenu.remove(trendLines[i]);
				}

				if (board.subplotIndex2 != 0) {
					board.trendLinesMenu.setEnabled(true);

					// Only lower subplots get the three trend line submenus. The main plot keeps
					// the menu enabled with just its fixed items.
					trendLines = new JMenu[3];

					for (int i = 0; i <= 2; i++) {
						// The menu UI reads Menu.arrowIcon when each JMenu is created, so clearing
						// it around creation gives these menus no arrow. Restoring it at the end
						// of each pass gives later menus the default arrow back.
						UIManager.getLookAndFeelDefaults().put("Menu.arrowIcon", null);

						// Labels
						String trendLabels[] = { "Line", "Line - Horizonal", "Line - Vertical" };

						// Create menu items
						trendLines[i] = new JMenu(trendLabels[i]);
						board.trendLinesMenu.add(trendLines[i]);

						trendLines[i].setOpaque(true);
						trendLines[i].setBackground(CColor.colorBG2);
						trendLines[i].setForeground(CColor.colorFG);

						// Remember which trend line this menu stands for
						board.chartProperties.put(trendLines[i], (Integer) i);

						// Each menu gets a listener bound to this handler; the index the listener
						// needs comes from the chartProperties entry put just above.
						trendLines[i].addMouseListener(new MenuMouseHandler(this));

						trendLines[i]
								.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), board.scale));

						UIManager.getLookAndFeelDefaults().put("Menu.arrowIcon", board.arrowIconDefault);
					} // Next i

				} else {
					board.trendLinesMenu.setEnabled(true);
				} // End if

			} // End if

			// ***
			// END Trend lines
			// *****************************************************************

			// *****************************************************************
			// START Delete
			// ***
			if (board.seriesData.size() == 0) {
				board.deleteItem.setEnabled(false);
			} else {
				// Delete stays off only on the main plot when neither a series nor an annotation
				// is selected; in a lower subplot it is always on while data exists.
				if (board.seriesIndex == -1 && !board.annotationSelected && board.subplotIndex2 == 0) {
					board.deleteItem.setEnabled(false);
				} else {
					board.deleteItem.setEnabled(true); 
				} // End if
			} // End if
			// ***
			// END Delete
			// *****************************************************************

			// *****************************************************************
			// START Edit
			// ***
			if (board.seriesData.size() == 0) {
				board.colorItem.setEnabled(false);
				board.axisMenu.setEnabled(false);
				board.thicknessMenu.setEnabled(false);
				board.fontSizeMenu.setEnabled(false);
				board.lineStyleMenu.setEnabled(false);
				board.dailyItem.setEnabled(false);
			} else {
				// With an annotation selected, the edit items apply to the annotation: the axis
				// menu is off, and thickness depends on the annotation type.
				if (board.annotationSelected) {
					board.colorItem.setEnabled(true);
					board.axisMenu.setEnabled(false);
					board.lineStyleMenu.setEnabled(true);
					board.dailyItem.setEnabled(true);

					if (board.lineAnnotation != null) {
						String[] machOpType;
						// annotationLists is indexed by plot index, then group index. Its entry is
						// a comma-separated string whose first field is the type, and only Line,
						// VLine and HLine take a thickness.
						String annotData4 = board.annotationLists.get(board.lineAnnotation.getPlotIndex()).get(board.lineAnnotation.getGroupIndex()).toString();
						machOpType = annotData4.split("\\,", -1);

						if (machOpType[0].equals("Line") || machOpType[0].equals("VLine") || machOpType[0].equals("HLine")) {
							board.thicknessMenu.setEnabled(true);
						} else {
							board.thicknessMenu.setEnabled(false);
						} // End if
					} else {
						board.thicknessMenu.setEnabled(false);
					} // End if

					board.fontSizeMenu.setEnabled(true);

		            // Line width
		            board.thicknessMenu.removeAll();
		            ButtonGroup group6 = new ButtonGroup();
		            JMenuItem lineWidthItems[] = new JMenuItem[10];

					for (int i = 0; i <= 9; i++) {
						// Ten widths from 0.5 to 5.0 in steps of 0.5; for example i = 3 gives 3 *
						// 0.5 + 0.5 = 2.0, shown as "2.0".
						lineWidthItems[i] = new JMenuItem(String.valueOf((double) ((double) i * 0.5) + 0.5));

						final float lineWidth = Float.parseFloat(lineWidthItems[i].getText());
						board.thicknessMenu.add(lineWidthItems[i]);

						lineWidthItems[i].setBackground(CColor.colorBG2);
						lineWidthItems[i].setForeground(CColor.colorFG);

						group6.add(lineWidthItems[i]);
						// Annotation widths go through LineWidthAction, while series widths
						// further down use a different action class.
						lineWidthItems[i].addActionListener(new LineWidthAction(this, lineWidth));

						// A text annotation is used when no line annotation is selected. The item
						// is marked when its text equals the font size truncated to an int and
						// written as a string.
						if (board.lineAnnotation == null) {
							if (lineWidthItems[i].getText().equals(String.valueOf((int) board.textAnnotation.getFont().getSize2D()))) {
								lineWidthItems[i].setSelected(true);
							} else {
								// Do nothing
							} // End if
						} else {
							if (lineWidthItems[i].getText().equals(String.valueOf((int) board.lineAnnotation.getFont().getSize2D()))) {
								lineWidthItems[i].setSelected(true);
							} else {
								// Do nothing
							} // End if
						} // End if
					} // Next i

		            // Font size
		            board.fontSizeMenu.removeAll();
		            ButtonGroup fontSizeGroup = new ButtonGroup();
		            JMenuItem fontSizeItems[] = new JMenuItem[13];

					for (int i = 0; i <= 12; i++) {
						// Thirteen font sizes, 8 to 20 (i + 8), each bound to its own
						// FontSizeAction.
						fontSizeItems[i] = new JMenuItem(String.valueOf((int)(i + 8)));

						final float fontSize = Float.parseFloat(fontSizeItems[i].getText());
						board.fontSizeMenu.add(fontSizeItems[i]);

						fontSizeItems[i].setBackground(CColor.colorBG2);
						fontSizeItems[i].setForeground(CColor.colorFG);

						fontSizeGroup.add(fontSizeItems[i]);
						fontSizeItems[i].addActionListener(new FontSizeAction(this, fontSize));
					} // Next i
				} else {
					// With no annotation and no selected series, every edit item is off.
					if (board.seriesIndex == -1) {
						board.colorItem.setEnabled(false);
						board.axisMenu.setEnabled(false);
						board.thicknessMenu.setEnabled(false);
						board.fontSizeMenu.setEnabled(false);
						board.lineStyleMenu.setEnabled(false);
						board.dailyItem.setEnabled(false);
					} else {
						if (board.subplotIndex2 == 0) {
							board.axisMenu.setEnabled(true);

							// Get range axis index
							board.bucketCount = board.xyPlot2
									.getRangeAxisIndex(board.xyPlot2.getRangeAxisForDataset(board.datasetIndex));

							int maxAxis = board.xyPlot2.getRangeAxisCount();

							for (int axisMenu2 = 0; axisMenu2 <= maxAxis - 1; axisMenu2++) {
								if (board.bucketCount == (Integer) axisMenu2) {
									((JMenuItem) board.axisMenu.getMenuComponent(axisMenu2)).setIcon(CommonMethods.resizeIcon(new ImageIcon(board.iconPath + "radiochecked.png"), (int) (15.0f * board.scale), (int) (15.0f * board.scale)));
								} else {
									((JMenuItem) board.axisMenu.getMenuComponent(axisMenu2)).setIcon(CommonMethods.resizeIcon(new ImageIcon(board.iconPath + "radiounchecked.png"), (int) (15.0f * board.scale), (int) (15.0f * board.scale)));
								} // End if

								((JMenuItem) board.axisMenu.getMenuComponent(axisMenu2))
										.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), board.scale));
							} // Next axisMenu2

							((JMenuItem) board.axisMenu.getMenuComponent(maxAxis))
									.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), board.scale));

							// Count series on axis
							if (board.countSeriesOnAxis(board.bucketCount) == 1) {
								((JMenuItem) board.axisMenu.getMenuComponent(maxAxis)).setEnabled(false);
							} else {
								((JMenuItem) board.axisMenu.getMenuComponent(maxAxis)).setEnabled(true);
							} // End if
						} else {
							// Axis reassignment is offered only on the main plot.
							board.axisMenu.setEnabled(false);
						} // End if

			            // Line width
						board.thicknessMenu.removeAll();
						ButtonGroup group = new ButtonGroup();
						JMenuItem[] lineWidthItems = new JMenuItem[10];

						for (int i = 0; i <= 9; i++) {
							lineWidthItems[i] = new JMenuItem(String.valueOf(((double) i * 0.5) + 0.5));

							final float lineWidth = Float.parseFloat(lineWidthItems[i].getText());
							board.thicknessMenu.add(lineWidthItems[i]);

							lineWidthItems[i].setBackground(CColor.colorBG2);
							lineWidthItems[i].setForeground(CColor.colorFG);

							group.add(lineWidthItems[i]);
							// For series, each width item is bound to a ZoomAction carrying that
							// width.
							lineWidthItems[i].addActionListener(new ZoomAction(this, lineWidth));
						} // Next i

						if (board.seriesData.size() == 0) {
							board.thicknessMenu.setEnabled(false);
							board.fontSizeMenu.setEnabled(false);
							board.lineStyleMenu.setEnabled(false);
							board.dailyItem.setEnabled(false);
						} else {
							// getThicknessIndex gives the series' position in seriesWidths and
							// seriesLabels for its axis group, and -1 means it has no stored
							// entry.
							TimeSeries timeseries1 = ((TimeSeriesCollection) xyplot.getDataset(board.datasetIndex)).getSeries(board.seriesIndex);
							int bucketCount3 = timeseries1.getThicknessIndex();

							if (board.subplotIndex2 != -1 && board.seriesIndex != -1 && bucketCount3 != -1) {
								
								float seriesThickness = board.seriesWidths.get(board.axisIndex).get(bucketCount3);
								String lineStyle = (String) board.seriesLabels.get(board.axisIndex).get(bucketCount3);

								// Thickness
								for (int i = 0; i <= board.thicknessMenu.getMenuComponentCount() - 1; i++) {
									// The stored float prints the same way as the menu text. For
									// example, 1.5f becomes "1.5", which matches the item built
									// from i = 2.
									if (((JMenuItem) board.thicknessMenu.getMenuComponent(i)).getText().equals(String.valueOf(seriesThickness))) {
										((JMenuItem) board.thicknessMenu.getMenuComponent(i)).setIcon(CommonMethods.resizeIcon(new ImageIcon(board.iconPath + "radiochecked.png"), (int) (15.0f * board.scale), (int) (15.0f * board.scale)));
									} else {
										((JMenuItem) board.thicknessMenu.getMenuComponent(i)).setIcon(CommonMethods.resizeIcon(new ImageIcon(board.iconPath + "radiounchecked.png"), (int) (15.0f * board.scale), (int) (15.0f * board.scale)));
									} // End if

									((JMenuItem) board.thicknessMenu.getMenuComponent(i)).setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), board.scale));
								} // Next i

								// Line style
								for (int i = 0; i <= board.lineStyleMenu.getMenuComponentCount() - 1; i++) {
									// Menu text is lowercased before comparing, so the stored line
									// style is expected in lower case.
									if (((JMenuItem) board.lineStyleMenu.getMenuComponent(i)).getText().toLowerCase().equals(lineStyle)) {
										((JMenuItem) board.lineStyleMenu.getMenuComponent(i)).setIcon(CommonMethods.resizeIcon(new ImageIcon(board.iconPath + "radiochecked.png"), (int) (15.0f * board.scale), (int) (15.0f * board.scale)));
									} else {
										((JMenuItem) board.lineStyleMenu.getMenuComponent(i)).setIcon(CommonMethods.resizeIcon(new ImageIcon(board.iconPath + "radiounchecked.png"), (int) (15.0f * board.scale), (int) (15.0f * board.scale)));
									} // End if

									((JMenuItem) board.lineStyleMenu.getMenuComponent(i)).setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), board.scale));
								} // Next i

								// A styled series can change color, thickness and line style, but
								// not font size or the daily option.
								board.colorItem.setEnabled(true);
								board.thicknessMenu.setEnabled(true);
								board.fontSizeMenu.setEnabled(false);
								board.lineStyleMenu.setEnabled(true);
								board.dailyItem.setEnabled(false);
							} else {
								// With no thickness entry, color depends on the clicked area text:
								// off when it is null, on when it contains "Area", and otherwise
								// left as it was.
								if (board.areaType == null) {
									board.colorItem.setEnabled(false);
								} else {
									if (board.areaType.contains("Area")) {
										board.colorItem.setEnabled(true);
									} // End if
								} // End if
								board.thicknessMenu.setEnabled(false);
								board.fontSizeMenu.setEnabled(false);
								board.lineStyleMenu.setEnabled(false);
							} // End if
						} // End if
					} // End if
				} // End if
			} // End if
			// ***
			// END Edit
			// *****************************************************************

			// *****************************************************************
			// START Move
			// ***
			String[] charts = Desktop.getAllDashboard().split(new String("\\!\\|\\%"), -1);

			// Each entry of the dashboard list is a path. Its name is the last "/" segment cut at
			// the first "." with %5C and %2F unescaped; for example "dir/My%2FChart.xml" becomes
			// "My/Chart".
			board.moveChartMenu.removeAll();
			board.duplicateChartMenu.removeAll();

			JMenuItem chartMenuItems[] = new JMenuItem[charts.length];

			// Create button group
			ButtonGroup buttonGroup = new ButtonGroup();

			JMenuItem duplicateChartMenuItems[] = new JMenuItem[charts.length];

			// Create button group
			ButtonGroup buttonGroup2 = new ButtonGroup();

			// The move and duplicate menus get one item per dashboard in the same order, and each
			// listener receives index j so it can tell which entry was chosen.
			for (int j = 0; j <= charts.length - 1; j++) {
				String[] path = charts[j].split("\\/", -1);
				String name = path[path.length - 1].split("\\.", -1)[0].replace("%5C", "\\").replace("%2F", "/");

				chartMenuItems[j] = new JMenuItem(name);
				duplicateChartMenuItems[j] = new JMenuItem(name);
				board.moveChartMenu.add(chartMenuItems[j]);
				buttonGroup.add(chartMenuItems[j]);

				board.duplicateChartMenu.add(duplicateChartMenuItems[j]);
				buttonGroup2.add(duplicateChartMenuItems[j]);

				chartMenuItems[j].setBackground(CColor.colorBG2);
				chartMenuItems[j].setForeground(CColor.colorFG);
				chartMenuItems[j].setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), board.scale));
				duplicateChartMenuItems[j].setBackground(CColor.colorBG2);
				duplicateChartMenuItems[j].setForeground(CColor.colorFG);
				duplicateChartMenuItems[j].setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), board.scale));

				// Select on click listener
				chartMenuItems[j].addActionListener(new ChartCloseMenuAction(this, j));
				duplicateChartMenuItems[j].addActionListener(new SelectSeriesAction(this, j));
			} // Next j

			// ***
			// END Move
			// *****************************************************************

			// Set location of popup
			board.popupX = MouseInfo.getPointerInfo().getLocation().x;
			board.popupY = MouseInfo.getPointerInfo().getLocation().y;

			// The popup is placed at the click position within the component that received the
			// click.
			board.popupMenu.show(event.getTrigger().getComponent(), event.getTrigger().getX(), event.getTrigger().getY());

			// Marks the popup as open; the next click clears the flag at its start.
			board.busy = true;
		} // End if
	}

	/**
	 * Mouse moves are ignored until the board holds series data, and then go first to the shared
	 * event handling and then to the move handling.
	 */
	@Override
	public final void chartMouseMoved(ChartMouseEvent chartMouseEvent) {
		
		if (board.seriesData.size() != 0) {
			// Handle chart event
			board.handleChartEvent(chartMouseEvent, true);

			// Handle chart move
			board.handleChartMove(chartMouseEvent);
		}
		
	}

}
