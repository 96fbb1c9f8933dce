/*
 * Builds a seasonal chart layer on a worker thread. A BollingerBand turns one time series into a
 * collection of per-period series, which is installed as one dataset of a shared XYPlot, and then
 * each series is styled. Ordinary seasonal lines get solid strokes and per-index colours, while
 * series past rangeSeriesCount form a band that the difference renderer shades. Widths, style
 * names and colours are remembered per dataset group in the caller's cW, cG and cS lists, so
 * values already stored there win over defaults on later runs. The combined plot's date axis is
 * replaced, and auto-bounds are restored at the end.
 */
package jalbevik;

import java.awt.BasicStroke;
import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYDifferenceRenderer;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

public class SeasonalThread extends java.lang.Thread{
	
	private List colors;
	
	private boolean useWindow;
	private int periodStart;
	private int periodLength;
	private int rangeSeriesCount;
	private boolean excludeLeap;
	private boolean smoothed;
	
	private TimeSeries ts;
	private BollingerBand bb = new BollingerBand();
	
	private XYDifferenceRenderer renderer;
	
	private int dsetIndex;
	private int dsetGroup;
	
	private List cS;
	private List cW;
	private List cG;
	private List ran;
	private List lentries;
	
	private CombinedDomainXYPlot combinedPlot;
	private XYPlot plot;
	
	private int seriesCounter;
	
	private String tag;
	
	/**
	 * Maps a stroke's miter limit to a style name, where 2f is dot and 5f is dash. The map is
	 * shared by all instances and refilled by every constructor.
	 */
	public static Map styleMap = new HashMap();
	
	private ChartPanel chartPnl;

	
	public SeasonalThread(TimeSeriesCollection collection, ChartPanel chartPanel, CombinedDomainXYPlot combinedPlot, XYPlot plot, XYDifferenceRenderer renderer,  List cS, List cW, List cG, List rangeAxes, List leg, int dSetIndex, int seriesCounter, int dsetGroup, TimeSeries ts, boolean wndw, int pStart, int pLen, int rSeries, boolean exLeap, String tg, boolean sm ){
		
		styleMap.put(null, "line");
		styleMap.put(2f, "dot");
		styleMap.put(5f, "dash");
		
		this.chartPnl = chartPanel;
		this.combinedPlot = combinedPlot;
		this.plot = plot;
		this.ts = ts;
		this.cS = cS;
		this.cW = cW;
		this.cG = cG;
		this.ran = rangeAxes;
		this.lentries = leg;
		this.useWindow = wndw;
		this.periodStart = pStart;
		this.periodLength = pLen;
		this.rangeSeriesCount = rSeries;
		this.excludeLeap = exLeap;
		
		this.renderer = renderer;
		
		this.dsetIndex = dSetIndex;
		this.dsetGroup = dsetGroup;
		this.seriesCounter = seriesCounter; 
		
		this.tag = tg;
		
		this.smoothed = sm;
		
		this.colors = CColor.clrs;
		
		
	}
	
	public void run() {
		
		
		TimeSeries ts = this.ts;
		boolean useWindow = this.useWindow;
		int periodStart = this.periodStart;
		int periodLength = this.periodLength;
		int rSeries = this.rangeSeriesCount;
		boolean exLeap = this.excludeLeap;
		String tg = this.tag;
		boolean sm = this.smoothed;
		
		
		TimeSeriesCollection d0 = bb.createSeasonal(ts, useWindow, periodStart, periodLength, rSeries, exLeap, tg, sm);
		bb.previousAverage = null;
		
		TimeSeriesCollection d1 = d0;
		// The running series count advances by the number of series just built, so 10 plus 7 gives
		// 17.
		this.seriesCounter =  seriesCounter + d1.getSeriesCount();
		
		DateAxis r1 = new DateAxis("");
		r1.setLabelPaint(CColor.colorFG);
        r1.setTickLabelPaint(CColor.colorFG);
        r1.setAxisLinePaint(CColor.colorFG);
        r1.setTickMarkPaint(CColor.colorFG);
        // The dd-MMM labels show only day and month, without a year.
        r1.setDateFormatOverride(new SimpleDateFormat("dd-MMM"));
        combinedPlot.setDomainAxis(r1);
        
		plot.setDataset(this.dsetIndex, d1);
		plot.setRenderer(this.dsetIndex, renderer);
		// ran holds, for each dataset group, the index of the range axis that this dataset is
		// mapped to.
		plot.mapDatasetToRangeAxis(this.dsetIndex, (Integer) ran.get(this.dsetGroup));
		
		int indexW = 0;
		int indexC = 0;
		
		for(int d=0; d<=d1.getSeriesCount()-1;d++) {
			
			int idx = d;
			// With rangeSeriesCount 5 and 7 series, indices 0 to 4 are seasonal lines and 5 and 6
			// are band series. With rangeSeriesCount 0, every series is a line.
			if(this.rangeSeriesCount != 0 && d > this.rangeSeriesCount - 1) {
				// The tests in createStroke are case-sensitive, so "Dash" matches neither of them.
				// The base stroke is therefore the one with miter limit 2f, which styleMap names
				// dot.
				BasicStroke thick = createStroke("Dash", this.dsetGroup, indexW);
				d1.getSeries(idx).setThicknessIndex(indexW);
				d1.getSeries(idx).setDsetIndex(this.dsetIndex);
				d1.getSeries(idx).setDsetGroup(this.dsetGroup);
				d1.getSeries(idx).setTag("MINMAX" + this.dsetGroup);
				d1.getSeries(idx).setDsetGroupMain(true);
				renderer.setRectIndex(d1.getSeriesCount()-2);
				renderer.setShade(true);
				renderer.setSeriesStroke(idx, thick);
				// Only the last band series records a legend position, which is the current legend
				// item count minus one.
				if(idx == d1.getSeriesCount()-1) {
					lentries.add(plot.getLegendItems().getItemCount()-1);
					
				}
				Color col;
				
				
				// Both branches keep one colour list per dataset group in cS and grow it only
				// while its size is at most indexC, so colours chosen earlier are reused.
				if(cS.size() > this.dsetGroup) {
					if(((ArrayList) cS.get(this.dsetGroup)).size() <= indexC) {
						((ArrayList) cS.get(this.dsetGroup)).add(colors.get(rangeSeriesCount));
					}
				}
				else {
					cS.add(new ArrayList());
					((ArrayList) cS.get(this.dsetGroup)).add(colors.get(rangeSeriesCount));
				}
				
				// Every band series takes the colour stored at position rangeSeriesCount, so they
				// all share one colour.
				col = (Color)((ArrayList) cS.get(this.dsetGroup)).get(rangeSeriesCount);
				
				d1.getSeries(idx).setGroupIndex(-1);
				d1.getSeries(idx).setColorIndex(indexC);
				
				// firstIndex and secondIndex are the first and last band series. The positive
				// paint is the band colour at alpha 50 of 255, so the fill between them stays
				// see-through.
				renderer.firstIndex = this.rangeSeriesCount;
				renderer.secondIndex = d1.getSeriesCount()-1;
				renderer.setPositivePaint(new Color(col.getRed(), col.getGreen(), col.getBlue(), 50));
				renderer.shade = true;
				renderer.setSeriesPaint(idx, col);
				
			}
			else {
				BasicStroke thick = createStroke("line", this.dsetGroup, indexW);
				d1.getSeries(idx).setThicknessIndex(indexW);
				d1.getSeries(idx).setDsetIndex(this.dsetIndex);
				d1.getSeries(idx).setDsetGroup(this.dsetGroup);
				d1.getSeries(idx).setDsetGroupMain(true);

				renderer.setSeriesStroke(idx, thick);
				// indexW and indexC advance only for lines, so band series reuse the width and
				// colour slots that follow the last line.
				indexW++;
				Color col;
				
				
				if(cS.size() > this.dsetGroup) {
					if(((ArrayList) cS.get(this.dsetGroup)).size() <= indexC) {
						((ArrayList) cS.get(this.dsetGroup)).add(colors.get(idx));
					}
				}
				else {
					cS.add(new ArrayList());
					((ArrayList) cS.get(this.dsetGroup)).add(colors.get(idx));
				}
				
				// Lines read their colour by series index, so the third line uses entry 2 of its
				// group's list.
				col = (Color)((ArrayList) cS.get(this.dsetGroup)).get(idx);
				
				d1.getSeries(idx).setGroupIndex(-1);
				d1.getSeries(idx).setColorIndex(indexC);

				renderer.setSeriesPaint(idx, col);
				indexC++;
			}

		}
		
		chartPnl.restoreAutoBounds();
	}
	
	/**
	 * Returns a stroke whose width and style come from the stored per-group settings when they
	 * exist, and otherwise from the requested style.
	 */
	private BasicStroke createStroke(String style, int dsetGroup, int indexW) {
		BasicStroke bs;
		if(style.equals("line")) {
			bs = new BasicStroke(1.5f);
		}
		else if(style.equals("dash")) {
			bs =  new BasicStroke(1.5f,BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 5f, new float[] { 5f }, 0f);
		}
		else {
			bs = new BasicStroke(1.5f,BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 2f, new float[] { 2f }, 0f);
		}
		
		float thickness;
		// When the group already has a list but no width at indexW, the default width and the
		// requested style are appended to cW and cG together. The cG check below then finds that
		// entry and reads it back.
		if(cW.size() > dsetGroup) {
			if(((ArrayList) cW.get(dsetGroup)).size() <= indexW) {
				thickness = bs.getLineWidth();
				((ArrayList) cW.get(dsetGroup)).add(thickness);
				((ArrayList) cG.get(dsetGroup)).add(style);
			}
			else {
				// A stored width wins, which keeps any thickness set earlier for this slot.
				thickness =(Float) ((ArrayList) cW.get(dsetGroup)).get(indexW);
			}
		}
		else {
			cW.add(new ArrayList());
			thickness = 1.5f;
			((ArrayList) cW.get(dsetGroup)).add(1.5f);
		}
		
		String style1 = null;
		
		if(cG.size() > dsetGroup) {
			if(((ArrayList) cG.get(dsetGroup)).size() <= indexW) {
				// This branch is reached only when cG lacks this slot. The style is then recovered
				// from the base stroke's miter limit through styleMap.
				style1 = (String) styleMap.get(bs.getMiterLimit());
				((ArrayList) cG.get(dsetGroup)).add(style1);
			}
			else {
				style1 = (String) ((ArrayList) cG.get(dsetGroup)).get(indexW);
			}
		}
		else {
			cG.add(new ArrayList());
			((ArrayList) cG.get(dsetGroup)).add(style);
		}
		
		BasicStroke bsFinal = toStrokeUsingStyle(style1, thickness);
		
		return bsFinal;
	}
	
	 /**
	  * Name matching ignores case, and a null or unrecognised name yields null. Dash uses a 5-unit
	  * on/off pattern and dot uses a 2-unit one.
	  */
	 public static BasicStroke toStrokeUsingStyle(final String styleName, final float dim) {
	        BasicStroke bs = null;
	        
	        if (styleName != null) {
	            float[] f = new float[] { 5f };
	            float[] t = new float[] { 2f };
	            if (styleName.equalsIgnoreCase("line")) {
	                bs = new BasicStroke(dim);
	            } else if (styleName.equalsIgnoreCase("dash")) {
	                bs = new BasicStroke(dim, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 5f, f, 0f);
	            } else if (styleName.equalsIgnoreCase("dot")) {
	                bs = new BasicStroke(dim, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 2f, t, 0f);
	            }
	        }
	        
	        return bs;
	    }
	
}
