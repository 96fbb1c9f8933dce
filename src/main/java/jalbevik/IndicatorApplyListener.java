/*
 * Applies the indicator chosen in an IndicatorSettingsPanel to the dashboard. For type 8 it opens
 * a histogram of the current dataset. For every other type it joins the panel's inputs into a
 * comma-separated spec, appends it to analysisSpecs (new) or overwrites an entry (edit), and then
 * calls DashBoard.updateSeries on the matching time series. In every case it then hides the
 * invoking popup, rebuilds the domain and range markers of every subplot and repaints the legend.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.StringJoiner;

import javax.swing.JPopupMenu;

import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

final class IndicatorApplyListener implements ActionListener
{
	private IndicatorSettingsPanel panel;
	private final int indicatorType;
	/**
	 * True when an indicator is added; false when the spec at board.dotSize is replaced.
	 */
	private final boolean isNew;
	private final JPopupMenu menu;
	
	/**
	 * The affected argument is stored as isNew, and invoker is the popup that is hidden once the
	 * indicator has been applied.
	 */
	IndicatorApplyListener(
		  final IndicatorSettingsPanel panel
		, final int indicatorType
		, final boolean affected
		, final JPopupMenu invoker
	)
	{
		this.panel = panel;
		this.indicatorType = indicatorType;
		this.isNew = affected;
		this.menu = invoker;
	}
	@Override
	public final void actionPerformed(final ActionEvent e)
	{
		/** Histogram */
		if(this.indicatorType == 8)
		{
			// The ticker and description are elements 0 and 1 of the seriesData row selected by
			// datasetIndex.
			String ticker = ((ArrayList<String>)this.panel.board.seriesData.get(this.panel.board.datasetIndex)).get(0).toString();
			String description = ((ArrayList<String>)this.panel.board.seriesData.get(this.panel.board.datasetIndex)).get(1).toString();
			// Removes every <<...>> segment non-greedily, so "Gold <<x>> spot <<y>>" becomes "Gold
			// spot ".
			description = description.replaceAll("\\<\\<(.*?)\\>\\>", "");
			java.util.Vector<java.util.ArrayList<String>> v = this.panel.board.getLists();
			// The first decimal spinner's value is the only panel input this branch passes on.
			Desktop.setHistogram(
				  this.panel.board.dashBoardId
				, -1
				, "Histogram"
				, v
				, this.panel.board.xLabel
				, this.panel.board.yLabel
				, ticker 
				, description
				, (Double)this.panel.decSpinners[0].getValue()
			);
		}
		else
		{
			// The subplot being edited is the one selected by subplotIndex2.
			XYPlot xp 
			= (XYPlot)this.panel.board.combinedPlot.getSubplots().get(this.panel.board.subplotIndex2);
			if(this.isNew)
			{
				// When an indicator is added to the first subplot and that subplot holds a single
				// dataset, datasetIndex is reset to 0.
				if(this.panel.board.subplotIndex2 == 0)
				{
					if(xp.getDatasetCount() == 1)
					{
						this.panel.board.datasetIndex = 0;
					}
				}
				// Spec layout is the indicator code, each selector value, each integer spinner
				// truncated to int, then each decimal spinner, joined by commas. For example, code
				// C with selector Close, integer 20.7 and decimal 2.0 gives "C,Close,20,2.0". For
				// type 5, every space is also stripped from the finished string.
				if(this.indicatorType == 5)
				{
					StringJoiner sj = new StringJoiner(",");
					sj.add((String)this.panel.board.indicatorMap.get(this.indicatorType));
					for(int i = 0; i <= this.panel.selectorLists.length - 1; i++)
					{
						sj.add(this.panel.selectorLists[i].getSelectedValue().toString());
					}
					for(int i = 0; i <= this.panel.intSpinners.length - 1; i++)
					{
						sj.add(String.valueOf(((Double)this.panel.intSpinners[i].getValue()).intValue()));
					}
					for(int i = 0; i <= this.panel.decSpinners.length - 1; i++)
					{
						sj.add(((Double)this.panel.decSpinners[i].getValue()).toString());
					}
					((ArrayList)this.panel.board.analysisSpecs.get(this.panel.board.axisIndex)).add(sj.toString().replaceAll("\\ ", ""));
				}
				else
				{
					StringJoiner sj = new StringJoiner(",");
					sj.add((String)this.panel.board.indicatorMap.get(this.indicatorType));
					for(int i = 0; i <= this.panel.selectorLists.length - 1; i++)
					{
						sj.add(this.panel.selectorLists[i].getSelectedValue().toString());
					}
					for(int i = 0; i <= this.panel.intSpinners.length - 1; i++)
					{
						sj.add(String.valueOf(((Double)this.panel.intSpinners[i].getValue()).intValue()));
					}
					for(int i = 0; i <= this.panel.decSpinners.length - 1; i++)
					{
						sj.add(((Double)this.panel.decSpinners[i].getValue()).toString());
					}
					((ArrayList)this.panel.board.analysisSpecs.get(this.panel.board.axisIndex)).add(sj.toString());
				}
				// A new BB or MAVG spec adds no annotation list; every other new indicator appends
				// one empty annotation list.
				if(((String)this.panel.board.indicatorMap.get(this.indicatorType)).equals("BB") || ((String)this.panel.board.indicatorMap.get(this.indicatorType)).equals("MAVG"))
				{
					;
				}
				else
				{
					this.panel.board.annotationLists.add(new ArrayList<String>());
				}
			}
			else
			{
				// An edit builds the string the same way but replaces the entry at position
				// board.dotSize of the axisIndex spec list instead of appending.
				if(this.indicatorType == 5)
				{
					StringJoiner sj = new StringJoiner(",");
					sj.add((String)this.panel.board.indicatorMap.get(this.indicatorType));
					for(int i = 0; i <= this.panel.selectorLists.length - 1; i++)
					{
						sj.add(this.panel.selectorLists[i].getSelectedValue().toString());
					}
					for(int i = 0; i <= this.panel.intSpinners.length - 1; i++)
					{
						sj.add(String.valueOf(((Double)this.panel.intSpinners[i].getValue()).intValue()));
					}
					for(int i = 0; i <= this.panel.decSpinners.length - 1; i++)
					{
						sj.add(((Double)this.panel.decSpinners[i].getValue()).toString());
					}
					((ArrayList)this.panel.board.analysisSpecs.get(this.panel.board.axisIndex)).set(this.panel.board.dotSize, sj.toString().replaceAll("\\ ", ""));
				}
				else
				{
					StringJoiner sj = new StringJoiner(",");
					sj.add((String)this.panel.board.indicatorMap.get(this.indicatorType));
					for(int i = 0; i <= this.panel.selectorLists.length - 1; i++)
					{
						sj.add(this.panel.selectorLists[i].getSelectedValue().toString());
					}
					for(int i = 0; i <= this.panel.intSpinners.length - 1; i++)
					{
						sj.add(String.valueOf(((Double)this.panel.intSpinners[i].getValue()).intValue()));
					}
					for(int i = 0; i <= this.panel.decSpinners.length - 1; i++)
					{
						sj.add(((Double)this.panel.decSpinners[i].getValue()).toString());
					}
					((ArrayList)this.panel.board.analysisSpecs.get(this.panel.board.axisIndex)).set(this.panel.board.dotSize, sj.toString());
				}
			}
			// ts2 starts as an empty, unnamed series and stays that way if no spec matches the
			// indicator code.
			XYPlot xy = (XYPlot)this.panel.board.combinedPlot.getSubplots().get(this.panel.board.subplotIndex2);
			TimeSeries ts2 = new TimeSeries("");
			// BB and MAVG update the series at seriesIndex in the axisIndex dataset of the edited
			// subplot.
			if(((String)this.panel.board.indicatorMap.get(this.indicatorType)).equals("BB") || ((String)this.panel.board.indicatorMap.get(this.indicatorType)).equals("MAVG"))
			{
				TimeSeriesCollection itsc0 = (TimeSeriesCollection)xy.getDataset(this.panel.board.axisIndex);
				TimeSeries its0 = itsc0.getSeries(this.panel.board.seriesIndex);
				// An edit passes the existing seriesIndex; a new indicator passes the position of
				// the spec just appended, which is the last entry in the spec list at the series'
				// getDsetIndex.
				if(!this.isNew)
				{
					DashBoard.updateSeries(this.panel.board, this.panel.board.axisIndex, this.panel.board.seriesIndex, its0, this.isNew);
				}
				else
				{
					DashBoard.updateSeries(this.panel.board, this.panel.board.axisIndex, ((ArrayList)this.panel.board.analysisSpecs.get(its0.getDsetIndex())).size() - 1, its0, this.isNew);
				}
			}
			else
			{
				// Other indicators search the first subplot's datasets for a spec whose first
				// field equals the indicator code. On a match, currentId takes that spec's
				// position and ts2 takes the dataset's first series. The break leaves only the
				// inner loop, so a match in a later dataset overwrites an earlier one.
				int currentId = 0;
				for(int j = 0; j <= this.panel.board.seriesData.size() - 1; j++)
				{
					TimeSeriesCollection itsc0 = (TimeSeriesCollection)((XYPlot)this.panel.board.combinedPlot.getSubplots().get(0)).getDataset(j);
					for(int i = 0; i <= ((ArrayList)this.panel.board.analysisSpecs.get(j)).size() - 1; i++)
					{
						String[] sp0 = ((String)((ArrayList)this.panel.board.analysisSpecs.get(j)).get(i)).toString().split("\\,", -1);
						if(((String)this.panel.board.indicatorMap.get(this.indicatorType)).equals(sp0[0]))
						{
							currentId = i;
							ts2 = itsc0.getSeries(0);
							break;
						}
					}
				}
				DashBoard.updateSeries(this.panel.board, this.panel.board.axisIndex, currentId, ts2, this.isNew); 
			}
		}
		/** for any of the above */
		this.menu.setVisible(false);
		// The subplot and series counts are read after the update, so the new marker arrays fit
		// the current chart.
		int sp = this.panel.board.combinedPlot.getSubplots().size();
		int ds = this.panel.board.seriesData.size();
		// This loop walks the old domainMarkers array, so combinedPlot must still hold at least
		// that many subplots.
		for(int i = 0; i <= this.panel.board.domainMarkers.length - 1; i++)
		{
			XYPlot xy = (XYPlot)this.panel.board.combinedPlot.getSubplots().get(i);
			xy.removeDomainMarker(this.panel.board.domainMarkers[i]);
			// Every domain and range marker is cleared from each subplot, not only the stored
			// ones.
			xy.clearDomainMarkers();
			xy.clearRangeMarkers();
		}
		// Markers are rebuilt from scratch: one zero-valued domain marker per subplot, plus one
		// range marker per seriesData row for the first subplot and one per series for each other
		// subplot.
		this.panel.board.rangeMarkers = new ArrayList<ArrayList<ValueMarker>>();
		this.panel.board.domainMarkers = new ValueMarker[sp];
		for(int i = 0; i <= sp - 1; i++)
		{
			XYPlot xy = (XYPlot)this.panel.board.combinedPlot.getSubplots().get(i);
			// Each subplot's primary range axis is moved to the bottom-or-right location.
			xy.setRangeAxisLocation(0, AxisLocation.BOTTOM_OR_RIGHT);
			this.panel.board.domainMarkers[i] = new ValueMarker(0d);
			this.panel.board.rangeMarkers.add(new ArrayList());
			if(i == 0)
			{
				for(int j = 0; j <= ds - 1; j++)
				{
					((ArrayList<ValueMarker>)this.panel.board.rangeMarkers.get(i)).add(new ValueMarker(0d));
				}
			}
			else
			{
				XYPlot xy2 = (XYPlot)this.panel.board.combinedPlot.getSubplots().get(i);
				int ds2 = xy2.getSeriesCount();
				for(int j = 0; j <= ds2 - 1; j++)
				{
					((ArrayList<ValueMarker>)this.panel.board.rangeMarkers.get(i)).add(new ValueMarker(0d));
				}
			}
		}
		// Only the legend of the edited subplot is repainted.
		this.panel.board.repaintLegend(this.panel.board.subplotIndex2);
	}
}
