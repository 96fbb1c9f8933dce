/*
 * Refreshes, on its own thread, the time series behind a combined chart whose first subplot holds
 * one dataset per series spec, followed by analysis datasets. run() walks the specs in order. For
 * each spec it starts a SeriesThread to fill a series and joins it before moving on, advancing
 * datasetIndex by one dataset each time. Without an average it then calls refreshAnalysis(), which
 * recomputes the analysis datasets from series 0 of each base dataset. With an average it instead
 * builds seasonal datasets, sets strokes and colours through resolveStroke() and the width, style
 * and colour lists it was given, and can rebuild an Avg series as a per-period mean. fromDate and
 * datasetIndex carry over from one spec to the next, and the given lists are extended in place.
 */
package jalbevik;

import java.awt.BasicStroke;
import java.awt.Color;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYDifferenceRenderer;
import org.jfree.data.time.Millisecond;
import org.jfree.data.time.RegularTimePeriod;
import org.jfree.data.time.TimePeriodAnchor;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

public class RefreshThread extends Thread {
	/**
	 * Each entry is a list whose element 0 is the formula text checked for data-source calls,
	 * element 1 the series name and element 3 a label string, which counts as set when not empty.
	 */
	private List		seriesSpecs;
	private List		analysisSpecs;
	/**
	 * Per-spec lists of Float widths, indexed by spec and then by stroke slot; resolveStroke
	 * appends to them, so the caller's list sees the new entries.
	 */
	private List		strokeWidths;
	/**
	 * Per-spec lists of style names, parallel to strokeWidths; a slot's entry here decides whether
	 * its stroke is solid, dashed or dotted.
	 */
	private List		strokeStyles;
	/**
	 * Per-spec lists of Color, filled lazily from the renderer's paints the first time a colour
	 * slot is used.
	 */
	private List		seriesColors;
	private String		startDate;
	private String		endDate;
	private BollingerBand	bollinger = new BollingerBand();
	private CombinedDomainXYPlot	plot;
	private boolean		hasAverage;
	private boolean		seasonalOption;
	private boolean		adjustFlag;
	private int		seasonPeriod;
	private int		trendOrder;
	private int		baseSeriesCount;
	/**
	 * Cursor into the datasets of the first subplot: run() moves it one step per spec, and
	 * refreshAnalysis() continues from where run() left it, taking one step for each MAVG or BB
	 * spec.
	 */
	private int		datasetIndex=0;
	/**
	 * When true, run() starts a fetch for a spec even if its formula names none of the listed
	 * data-source calls.
	 */
	private boolean		forceFetch;
	private DashBoard	dashBoard;
	/**
	 * Keyed by a stroke's miter limit: the dot and dash templates in resolveStroke use miter
	 * limits 2 and 5, which map back to their style names.
	 */
	public Map		styleMap = new HashMap();
	private String		fromDate;

	/**
	 * The three parameters marked unused are not stored. forceFetch is set to true, so run()
	 * starts a SeriesThread for every spec whatever its formula text.
	 */
	RefreshThread
	(
		DashBoard		dashBoard,
		CombinedDomainXYPlot	plot,
		List			seriesSpecs,
		List			unusedList, //unused
		List			analysisSpecs,
		List			strokeWidths,
		List			strokeStyles,
		List			seriesColors,
		List			spareList, //unused
		String			startDate,
		String			endDate,
		boolean			hasAverage,
		boolean			seasonalOption,
		int			seasonPeriod,
		int			trendOrder,
		int			baseSeriesCount,
		boolean			unusedFlag, //unused
		String			fromDate
	)
	{
		// The keys are boxed Floats, so a lookup only matches another Float of the same value,
		// such as an autoboxed getMiterLimit() result.
		styleMap.put(null, "line");
		styleMap.put(new Float(2), "dot");
		styleMap.put(new Float(5), "dash");
		this.dashBoard		= dashBoard;
		this.plot		= plot;
		this.seriesSpecs	= seriesSpecs;
		this.analysisSpecs	= analysisSpecs;
		this.strokeWidths	= strokeWidths;
		this.strokeStyles	= strokeStyles;
		this.seriesColors	= seriesColors;
		this.startDate		= startDate;
		this.endDate		= endDate;
		this.hasAverage		= hasAverage;
		this.seasonalOption	= seasonalOption;
		this.seasonPeriod	= seasonPeriod;
		this.trendOrder		= trendOrder;
		this.baseSeriesCount	= baseSeriesCount;
		this.forceFetch		= true;
		this.fromDate		= fromDate;
	}

	// for refreshAnalysis() alone: one analysis spec list per base dataset, which come first in the plot
	RefreshThread(CombinedDomainXYPlot plot, List analysisSpecs)
	{
		this.plot		= plot;
		// With seriesSpecs pointing at the analysis list, refreshAnalysis() loops once per
		// analysis entry and reads base dataset i for entry i. The stroke lists stay null, which
		// is fine only because refreshAnalysis never calls resolveStroke.
		this.seriesSpecs	= analysisSpecs;
		this.analysisSpecs	= analysisSpecs;
		// Base datasets come first, one per analysis list, so MAVG and BB datasets start right
		// after them; for example, 3 lists put the first MAVG or BB dataset at index 3.
		this.datasetIndex	= analysisSpecs.size();
	}
	
	/**
	 * Each spec is handled in turn and its fetch thread is joined before the next spec starts, so
	 * the fetches never overlap. In the hasAverage branch, the styling and averaging steps that
	 * follow the join read the completed series.
	 */
	@Override
	public void run()
	{
		if (!hasAverage) 
		{
			for (int subIndex1 = 0; subIndex1 <= this.seriesSpecs.size()-1; subIndex1 ++) 
			{
				// The spec at position subIndex1 owns the first-subplot dataset at datasetIndex;
				// the two only stay in step because datasetIndex grows by exactly one per pass.
				TimeSeriesCollection	dataset = (TimeSeriesCollection) ((XYPlot) this.plot.getSubplots().get(0)).getDataset(this.datasetIndex);
				dataset.getSeries(0);
				// Holds at most one thread per spec; the list exists so the join loop below can
				// wait on whatever was started.
				List		seqThreads	= Collections.synchronizedList(new ArrayList());
				String		tempStr		= (String) ((ArrayList) this.seriesSpecs.get(subIndex1)).get(0);
				
				if
				(
					(tempStr.contains("bdh(")     ||
					tempStr.contains("qseries(")  ||
					tempStr.contains("rhistory(") ||
					tempStr.contains("limsr(")    ||
					tempStr.contains("wss(")      ||
					tempStr.contains("hisquote(") ||
					tempStr.contains("plattsgetdata(") ||
					this.forceFetch)
				) 
				{
					// For the listed data-source calls, fromDate is recomputed as
					// CommonMethods.DateAdd(endDate, -90). For other formulas it keeps its value
					// from the constructor or from an earlier spec, because fromDate is a field.
					if
					(
						tempStr.contains("bdh(")		||
						tempStr.contains("qseries(")		||
						tempStr.contains("rhistory(")		||
						tempStr.contains("limsr(")		||
						tempStr.contains("wss(")		||
						tempStr.contains("hisquote(")		||
						tempStr.contains("plattsgetdata(")
					) 
					{
						fromDate = CommonMethods.DateAdd(this.endDate, (-90));
					}
					// Raises fromDate to startDate when both parse as dd-MMM-yyyy and fromDate is
					// the earlier one. If either string fails to parse, fromDate is passed on
					// unchanged.
					if
					(
						CommonMethods.isDate(fromDate,  "dd-MMM-yyyy")	&&
						CommonMethods.isDate(startDate, "dd-MMM-yyyy")	&&
						(CommonMethods.convertDate(fromDate, "dd-MMM-yyyy")).before(CommonMethods.convertDate(startDate, "dd-MMM-yyyy"))
					) 
					{
						fromDate = startDate;
					}
					// The target TimeSeries comes from dashBoard.seriesList at the same index as
					// the plot dataset, so that list must be ordered like the first subplot's
					// datasets.
					SeriesThread	thread1	= new SeriesThread((TimeSeries) this.dashBoard.seriesList.get(this.datasetIndex), (ArrayList) this.seriesSpecs.get(subIndex1), this.startDate, this.endDate, true, this.forceFetch, fromDate);
					seqThreads.add(thread1);
					thread1.start();
				}
				
				for (Thread thr : (List<Thread>) seqThreads) 
				{
					try
					{
						// An interrupt is only printed, and the loop still moves on to the next
						// spec, whose dataset may then be read before its data is complete.
						thr.join();
					} 
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
				}
				
				this.datasetIndex	+=	1;
			}
			
			// Runs only after every base fetch has been joined, so the analysis values are
			// computed from the refreshed base series. It picks up datasetIndex already past all
			// base datasets.
			refreshAnalysis();
		}
		else 
		{
			for (int subIndex1 = 0; subIndex1 <= this.seriesSpecs.size()-1; subIndex1 ++) 
			{
				TimeSeriesCollection	dataset = (TimeSeriesCollection) ((XYPlot) this.plot.getSubplots().get(0)).getDataset(this.datasetIndex);
				// Unlike the branch above, the fetch fills a new series named after spec element 1
				// rather than the dashboard's series; createSeasonal then turns it into the
				// dataset that is styled below.
				TimeSeries series1	= new TimeSeries((Comparable) ((ArrayList) this.seriesSpecs.get(subIndex1)).get(1), "", "");
				List seqThreads 	= Collections.synchronizedList(new ArrayList());
				String tempStr		= (String) ((ArrayList) this.seriesSpecs.get(subIndex1)).get(0);
				if (tempStr.contains("bdh(") || tempStr.contains("qseries(") || tempStr.contains("rhistory(") || this.forceFetch) 
				{
					// Here the recomputed fromDate also applies to clipper( formulas. That only
					// takes effect when the outer test passes, which is always the case while
					// forceFetch is true.
					if (tempStr.contains("bdh(") || tempStr.contains("qseries(") || tempStr.contains("rhistory(") || tempStr.contains("clipper(")) 
					{
						fromDate = CommonMethods.DateAdd(this.endDate, (-90));
					}
					if (CommonMethods.isDate(fromDate,"dd-MMM-yyyy") && CommonMethods.isDate(startDate,"dd-MMM-yyyy") && (CommonMethods.convertDate(fromDate, "dd-MMM-yyyy")).before(CommonMethods.convertDate(startDate, "dd-MMM-yyyy"))) 
					{
						fromDate = startDate;
					}
					SeriesThread thread1 = new SeriesThread
					(
						series1,
						(ArrayList) this.seriesSpecs.get(subIndex1),
						this.startDate,
						this.endDate, true,
						this.forceFetch,
						fromDate
					);
					seqThreads.add(thread1);
					thread1.start();
				}
				
				for (Thread thr : (List<Thread>) seqThreads) 
				{
					try 
					{
						thr.join();
					} 
					catch (InterruptedException e) 
					{
						e.printStackTrace();
					}
				}
				
				boolean label = false;
				if (!((String) ((ArrayList) this.seriesSpecs.get(subIndex1)).get(3)).equals("")) 
				{
					label = true;
				}
				// The local dataset is replaced by what createSeasonal returns, and the styling
				// loop below works on that collection.
				dataset = bollinger.createSeasonal
				(
					dataset,
					series1,
					this.seasonalOption,
					this.seasonPeriod,
					this.trendOrder,
					this.baseSeriesCount,
					label,
					(String) ((ArrayList) this.seriesSpecs.get(subIndex1)).get(1),
					this.adjustFlag
				);
				// countIndex picks the stroke slot and grows only for base series. subIndex4 picks
				// the colour slot and grows the same way. Both restart at zero for each spec.
				int				countIndex	= 0;
				int				subIndex4	= 0;
				BasicStroke		stroke		= null;
				Color			color		= null;
				for (int subIndex3 = 0; subIndex3 <= dataset.getSeriesCount()-1; subIndex3++) 
				{
					// When baseSeriesCount is non-zero, series at that position and beyond are
					// drawn as a shaded band. For example, with baseSeriesCount 2, series 0 and 1
					// are plain lines and series 2 onward take this branch.
					if (this.baseSeriesCount != 0 && subIndex3 > (this.baseSeriesCount-1)) 
					{
						if (dataset.getSeries(subIndex3).getKey().equals("Avg")) 
						{
							// A series keyed Avg asks for the avgline token, which resolveStroke
							// builds from the dotted template.
							stroke = resolveStroke("avgline", subIndex1, countIndex);
						} 
						else 
						{
							stroke = resolveStroke("line",    subIndex1, countIndex);
						}
						dataset.getSeries(subIndex3).setThicknessIndex(countIndex);
						dataset.getSeries(subIndex3).setDsetIndex(datasetIndex);
						dataset.getSeries(subIndex3).setDsetGroup(subIndex1);
						// Only band series get the MINMAX tag, which includes the spec index, so
						// series of different specs are told apart by tag.
						dataset.getSeries(subIndex3).setTag("MINMAX" + subIndex1);
						dataset.getSeries(subIndex3).setDsetGroupMain(true);
						// The renderer is chosen by spec position (subIndex1), not by
						// datasetIndex.
						XYDifferenceRenderer renderer = (XYDifferenceRenderer) ((XYPlot) this.plot.getSubplots().get(0)).getRenderer(subIndex1);
						renderer.setSeriesStroke(subIndex3,stroke);
						if (this.seriesColors.size()>subIndex1) 
						{
							// Band series record the renderer's paint for position
							// baseSeriesCount, and only when the spec's colour list is shorter
							// than subIndex4+1. The else branch appends a new list, which lands at
							// subIndex1 only if seriesColors has exactly subIndex1 lists at that
							// point.
							if (((ArrayList) this.seriesColors.get(subIndex1)).size() <= subIndex4) 
							{
								((ArrayList) this.seriesColors.get(subIndex1)).add((Color) renderer.lookupSeriesPaint(this.baseSeriesCount));
							}
						} 
						else 
						{
							this.seriesColors.add(new ArrayList());
							((ArrayList) this.seriesColors.get(subIndex1)).add((Color) renderer.lookupSeriesPaint(this.baseSeriesCount));
						}
						if (dataset.getSeries(subIndex3).getKey().equals("Avg")) 
						{
							color = CColor.colorFG;
						} 
						else 
						{
							// Every non-Avg band series takes the colour at position
							// baseSeriesCount, so that spec's list needs at least
							// baseSeriesCount+1 entries.
							color = (Color) ((ArrayList) this.seriesColors.get(subIndex1)).get(this.baseSeriesCount);
						}
						dataset.getSeries(subIndex3).setGroupIndex(-1);
						dataset.getSeries(subIndex3).setColorIndex(subIndex4);
						// The shaded band lies between the last two series of the dataset; with 5
						// series, firstIndex is 3 and secondIndex is 4.
						renderer.firstIndex  = dataset.getSeriesCount() - 2;
						renderer.secondIndex = dataset.getSeriesCount() - 1;
						// The fill reuses the line colour with alpha 50 out of 255, so the band is
						// a faint tint of the line.
						renderer.setPositivePaint(new Color(color.getRed(), color.getGreen(), color.getBlue(), 50));
						renderer.shade		 = true;
						renderer.setSeriesPaint(subIndex3, color);
					} 
					else 
					{
						if (dataset.getSeries(subIndex3).getKey().equals("Avg")) 
						{
							stroke = resolveStroke("avgline", subIndex1, countIndex);
						} 
						else 
						{
							stroke = resolveStroke("line",    subIndex1, countIndex);
						}
						dataset.getSeries(subIndex3).setThicknessIndex(countIndex);
						dataset.getSeries(subIndex3).setDsetIndex(datasetIndex);
						dataset.getSeries(subIndex3).setDsetGroup(subIndex1);
						dataset.getSeries(subIndex3).setDsetGroupMain(true);
						XYDifferenceRenderer renderer = (XYDifferenceRenderer) ((XYPlot) this.plot.getSubplots().get(0)).getRenderer(subIndex1);
						renderer.setSeriesStroke(subIndex3, stroke);
						// Thickness slots advance only for base series, so band series all share
						// the slot reached after the last base series.
						countIndex = countIndex + 1;
						if (this.seriesColors.size() > subIndex1) 
						{
							if (((ArrayList) this.seriesColors.get(subIndex1)).size() <= subIndex4) 
							{
								((ArrayList) this.seriesColors.get(subIndex1)).add((Color) renderer.lookupSeriesPaint(subIndex3));
							}
						} 
						else 
						{
							this.seriesColors.add(new ArrayList());
							((ArrayList) this.seriesColors.get(subIndex1)).add((Color) renderer.lookupSeriesPaint(subIndex3));
						}
						if (dataset.getSeries(subIndex3).getKey().equals("Avg")) 
						{
							color = CColor.colorFG;
						} 
						else 
						{
							// In this branch subIndex4 equals subIndex3, because base series come
							// before band series. The list entry just added therefore lines up
							// with this series.
							color = (Color) ((ArrayList) this.seriesColors.get(subIndex1)).get(subIndex3);
						}
						dataset.getSeries(subIndex3).setGroupIndex(-1);
						dataset.getSeries(subIndex3).setColorIndex(subIndex4);
						renderer.setSeriesPaint(subIndex3, color);
						subIndex4 = subIndex4 + 1;
					}
				}
				// hasAverage is always true inside this branch, so the test depends on
				// baseSeriesCount alone. The sums and counts restart from empty on each spec pass
				// and cover every dataset in the first subplot as it stands at that point.
				if (this.baseSeriesCount == 0 && this.hasAverage) 
				{
					TimeSeries series3 = new TimeSeries("Avg");
					TimeSeries series4 = new TimeSeries("");
					XYPlot plot3 = (XYPlot) this.plot.getSubplots().get(0);
					for (int subIndex5 = 0; subIndex5 <= plot3.getDatasetCount()-1; subIndex5++) 
					{
						// Starting at 1 leaves series 0 of each dataset out of the average.
						for (int subIndex6 = 1; subIndex6 <= plot3.getDataset(subIndex5).getSeriesCount()-1; subIndex6++) 
						{
							series1 = ((TimeSeriesCollection) plot3.getDataset(subIndex5)).getSeries(subIndex6);
							// A series painted fully transparent counts as hidden and adds
							// nothing. The Avg series itself is skipped here and filled in the
							// branch below.
							if (!series1.getKey().equals("Avg") && !plot3.getRenderer(subIndex5).getSeriesPaint(subIndex6).equals(new Color(0,0,0,0))) 
							{
								for (int subIndex7 = 0; subIndex7 <= series1.getItemCount()-1; subIndex7++) 
								{
									RegularTimePeriod tperiod = series1.getTimePeriod(subIndex7);
									long millis = tperiod.getMillisecond(TimePeriodAnchor.START, Calendar.getInstance());
									Date date1 = new Date(millis);
									double value2 = series1.getValue(tperiod).doubleValue();
									int total1 = 0;
									double value1 = 0;
									try 
									{
										// TimeSeries.getValue returns null for a period with no
										// entry, so the call throws and is caught, leaving the
										// count at 0 for a first contribution. The value lookup
										// below works the same way, with the sum starting at 0.
										total1 = series4.getValue(tperiod).intValue();
									} 
									catch (Exception e) 
									{
									}
									// series4 holds, per period, how many series contributed, and
									// series3 holds their running sum.
									series4.addOrUpdate(tperiod, total1+1);
									try 
									{
										value1 = series3.getValue(tperiod).doubleValue();
									} 
									catch (Exception e) 
									{
									}
									try 
									{
										value2 = series1.getValue(tperiod).doubleValue();
									} 
									catch (Exception e) 
									{
									}
									series3.addOrUpdate(tperiod, value1+value2);
									if (subIndex7>0) 
									{
										RegularTimePeriod prev_tperiod = series1.getTimePeriod(subIndex7-1);
										long millis1 = prev_tperiod.getMillisecond(TimePeriodAnchor.START, Calendar.getInstance());
										Date date2 = new Date(millis1);
										double value3 = series1.getValue(subIndex7-1).doubleValue();
										long diff = Math.abs(date1.getTime() - date2.getTime());
										// The gap in whole days uses integer division, so points
										// less than a full day apart get no filled-in values.
										long diffDays = diff / (24 * 60 * 60 * 1000);
										// fill the days between two points by linear interpolation
										if (diffDays>1) 
										{
											// Fills the diffDays-1 days before the current point
											// along a straight line back to the previous value.
											// For example, a previous value of 10 and a current
											// value of 16, three days apart, give valdiff 2 and
											// fill 14 one day back and 12 two days back.
											for (int subIndex8 = 1; subIndex8 <= diffDays-1; subIndex8++) 
											{
												double valdiff =  (value2 - value3)/diffDays;
												date2 = new Date(millis-24L*60*60*1000*subIndex8);
												// Filled days are keyed as Millisecond periods at
												// the current point's start time minus whole days.
												Millisecond msec = new Millisecond(date2);
												double interpolated = value2 - valdiff*subIndex8;
												total1 = 0;
												value1 = 0;
												try 
												{
													total1 = series4.getValue(msec).intValue();
												} 
												catch (Exception e) 
												{
												}
												series4.addOrUpdate(msec, total1+1);
												try 
												{
													value1 = series3.getValue(msec).doubleValue();
												} 
												catch (Exception e) 
												{
												}
												series3.addOrUpdate(msec, value1+interpolated);
											}
										}
									}
								}
							} 
							else if (series1.getKey().equals("Avg")) 
							{
								// Each existing Avg point becomes sum divided by count at its
								// period; filled-in days that have no Avg point are not added. A
								// period with no sum makes the lookups throw, leaving 0 over 0,
								// which in double arithmetic is NaN and is stored.
								for (int subIndex7 = 0; subIndex7 <= series1.getItemCount()-1; subIndex7++) 
								{
									RegularTimePeriod tperiod = series1.getTimePeriod(subIndex7);
									double totalValue = 0;
									int total = 0;
									try 
									{
										totalValue = series3.getValue(tperiod).doubleValue();
										total = series4.getValue(tperiod).intValue();
									} 
									catch (Exception e) 
									{
									}
									try 
									{
										series1.addOrUpdate(tperiod, totalValue / total);
									} 
									catch (Exception e) 
									{
									}
								}
							}
						}
					}
				}
				datasetIndex=datasetIndex+1;
			}
		}
	}
	
	// the analysis datasets (MAVG, BB, MSTD, VMOVE, PMOVE, MACD, RSI, STO) recomputed from the base series;
	// also run alone by RefreshAnalysisThread
	void refreshAnalysis()
	{
		// For entry i, base dataset i of the first subplot supplies series 0 as the input to every
		// indicator listed for it.
		for (int subIndex1 = 0; subIndex1<=this.seriesSpecs.size()-1; subIndex1 ++) 
		{
			TimeSeriesCollection	dataset = (TimeSeriesCollection) ((XYPlot) this.plot.getSubplots().get(0)).getDataset(subIndex1);
			TimeSeries		series1 = dataset.getSeries(0);
			
			// An empty analysis list or a null entry skips the spec; a non-empty list must hold at
			// least as many entries as there are specs.
			if (this.analysisSpecs.size()>0 && this.analysisSpecs.get(subIndex1) != null) 
			{
				for (int subIndex2 = 0; subIndex2<=((ArrayList) this.analysisSpecs.get(subIndex1)).size()-1; subIndex2++) 
				{
					// The limit of -1 keeps trailing empty fields, so token positions stay fixed.
					// For example, "RSI,14,70,30" yields the period from tokens[1] and the two
					// bounds from tokens[2] and tokens[3].
					String[] tokens = ((String) ((ArrayList) this.analysisSpecs.get(subIndex1)).get(subIndex2)).toString().split("\\,", -1);
					if (tokens[0].equals("MAVG")) 
					{
						// MAVG and BB datasets are taken in order from the first subplot at
						// datasetIndex, so they must appear there in the same order as their
						// specs; each such spec consumes one dataset.
						dataset = (TimeSeriesCollection) ((XYPlot) this.plot.getSubplots().get(0)).getDataset(this.datasetIndex);
						TimeSeries		series2[]	= new TimeSeries[1];
						series2[0]				= dataset.getSeries(0);
						AnalysisThread	backThread			= new AnalysisThread(series2, series1, tokens);
						backThread.start();
						
						try
						{
							backThread.join();
						} 
						catch (InterruptedException e) 
						{
							e.printStackTrace();
						}
						
						this.datasetIndex+=1;
					}
					else if (tokens[0].equals("BB")) 
					{
						dataset = (TimeSeriesCollection) ((XYPlot) this.plot.getSubplots().get(0)).getDataset(this.datasetIndex);
						// A BB dataset must hold at least three series, all of which the analysis
						// thread refills.
						TimeSeries	series2[] = new TimeSeries[3];
						series2[0] = dataset.getSeries(0);
						series2[1] = dataset.getSeries(1);
						series2[2] = dataset.getSeries(2);
						AnalysisThread backThread = new AnalysisThread(series2, series1, tokens);
						backThread.start();
						try 
						{
							backThread.join();
						} 
						catch (InterruptedException e) 
						{
							e.printStackTrace();
						}
						this.datasetIndex=this.datasetIndex + 1;
					} 
					else if (tokens[0].equals("MSTD")) 
					{
						// MSTD, VMOVE, PMOVE, MACD, RSI and STO do not move datasetIndex. They
						// search dataset 0 of every subplot for a first series whose key was built
						// from the same tokens. For example, tokens MSTD, Ab, 20 match the key
						// MSTD(A,20).
						int subplotCount = this.plot.getSubplots().size();
						for (int subIndex3 = 0; subIndex3 <= subplotCount - 1; subIndex3 ++) 
						{
							this.plot.getSubplots().get(subIndex3);
							dataset = (TimeSeriesCollection) ((XYPlot) this.plot.getSubplots().get(subIndex3)).getDataset(0);
							TimeSeries	series2[] = new TimeSeries[1];
							series2[0] = dataset.getSeries(0);
							if (series2[0].getKey().equals("MSTD("+tokens[1].substring(0,1)+","+tokens[2]+")")) 
							{
								BollingerBand	backBand = new BollingerBand();
								TimeSeries[] series3	 = backBand.createMSTD(series2, series1, tokens[1], Integer.parseInt(tokens[2]));
								// Display metadata is copied from the old series so the new one
								// keeps its look; the dataset group is set from the old group
								// index.
								series3[0].setGroupIndex(dataset.getSeries(0).getGroupIndex());
								series3[0].setTag(dataset.getSeries(0).getTag());
								series3[0].setThicknessIndex(dataset.getSeries(0).getThicknessIndex());
								series3[0].setColorIndex(dataset.getSeries(0).getColorIndex());
								series3[0].setDsetGroup(dataset.getSeries(0).getGroupIndex());
								// The whole dataset is emptied and refilled, so the new series
								// replace the old ones at the same positions.
								dataset.removeAllSeries();
								for (int subIndex4 = 0; subIndex4<=series3.length-1; subIndex4++) 
								{
									dataset.addSeries(series3[subIndex4]);
								}
							}
						}
					} 
					else if (tokens[0].equals("VMOVE")) 
					{
						int subplotCount = this.plot.getSubplots().size();
						for (int subIndex3 = 0; subIndex3 <= subplotCount - 1; subIndex3 ++) 
						{
							this.plot.getSubplots().get(subIndex3);
							dataset = (TimeSeriesCollection) ((XYPlot) this.plot.getSubplots().get(subIndex3)).getDataset(0);
							TimeSeries	series2[] = new TimeSeries[1];
							series2[0] = dataset.getSeries(0);
							if (series2[0].getKey().equals("VMOVE(" + tokens[1] + ")")) 
							{
								BollingerBand	backBand = new BollingerBand();
								TimeSeries[] series3	 = backBand.createValueMove(series2, series1, Integer.parseInt(tokens[1]));
								series3[0].setGroupIndex(dataset.getSeries(0).getGroupIndex());
								series3[0].setTag(dataset.getSeries(0).getTag());
								series3[0].setThicknessIndex(dataset.getSeries(0).getThicknessIndex());
								series3[0].setColorIndex(dataset.getSeries(0).getColorIndex());
								series3[0].setDsetGroup(dataset.getSeries(0).getGroupIndex());
								dataset.removeAllSeries();
								for (int subIndex4 = 0; subIndex4<=series3.length-1; subIndex4 ++) 
								{
									dataset.addSeries(series3[subIndex4]);
								}
							}
						}
					} 
					else if (tokens[0].equals("PMOVE")) 
					{
						int subplotCount = this.plot.getSubplots().size();
						for (int subIndex3 = 0; subIndex3 <= subplotCount-1; subIndex3 ++) 
						{
							this.plot.getSubplots().get(subIndex3);
							dataset = (TimeSeriesCollection) ((XYPlot) this.plot.getSubplots().get(subIndex3)).getDataset(0);
							TimeSeries	series2[] = new TimeSeries[1];
							series2[0] = dataset.getSeries(0);
							if (series2[0].getKey().equals("PMOVE(" + tokens[1] + ")")) 
							{
								BollingerBand	backBand = new BollingerBand();
								TimeSeries[] series3	 = backBand.createPercentMove(series2, series1, Integer.parseInt(tokens[1]));
								series3[0].setGroupIndex(dataset.getSeries(0).getGroupIndex());
								series3[0].setTag(dataset.getSeries(0).getTag());
								series3[0].setThicknessIndex(dataset.getSeries(0).getThicknessIndex());
								series3[0].setColorIndex(dataset.getSeries(0).getColorIndex());
								series3[0].setDsetGroup(dataset.getSeries(0).getGroupIndex());
								dataset.removeAllSeries();
								for (int subIndex4 = 0; subIndex4 <= series3.length - 1; subIndex4 ++) 
								{
									dataset.addSeries(series3[subIndex4]);
								}
							}
						}
					} 
					else if (tokens[0].equals("MACD")) 
					{
						int subplotCount = this.plot.getSubplots().size();
						for (int subIndex3 = 0; subIndex3 <= subplotCount-1; subIndex3 ++) 
						{
							this.plot.getSubplots().get(subIndex3);
							dataset								= (TimeSeriesCollection) ((XYPlot) this.plot.getSubplots().get(subIndex3)).getDataset(0);
							// Only datasets with exactly four series are tried, and both the MACD
							// key and the SL key in series 1 must match.
							if (dataset.getSeriesCount()==4) 
							{
								TimeSeries	series2[] = new TimeSeries[4];
								series2[0] = dataset.getSeries(0);
								series2[1] = dataset.getSeries(1);
								if (series2[0].getKey().equals("MACD("+tokens[1].substring(0,1)+","+tokens[2]+","+tokens[3]+")") && series2[1].getKey().equals("SL" + tokens[4])) 
								{
									String	type = tokens[1];
									int 	fast = Integer.parseInt(tokens[2]);
									int 	slow = Integer.parseInt(tokens[3]);
									int 	sl	 = Integer.parseInt(tokens[4]);
									series2[0]	 = new	TimeSeries("MACD(" + type.substring(0,1) + "," + fast+ "," + slow+")");
									series2[1]	 = new	TimeSeries("SL" + sl);
									series2[2]	 = new TimeSeries("Zero");
									series2[3]	 = new TimeSeries("Hist");
									BollingerBand	backBand = new BollingerBand();
									TimeSeries[] series3 = backBand.createMACD
									(
										series2,
										series1,
										tokens[1],
										Integer.parseInt(tokens[2]),
										Integer.parseInt(tokens[3]),
										Integer.parseInt(tokens[4])
									);
									// Metadata is copied by position from the old series. The
									// thickness index is copied only for the first length-2
									// series, which means positions 0 and 1 when four series come
									// back.
									for (int subIndex4 = 0; subIndex4<=series3.length-1; subIndex4 ++) 
									{
										
										series3[subIndex4].setGroupIndex(dataset.getSeries(subIndex4).getGroupIndex());
										series3[subIndex4].setTag(dataset.getSeries(subIndex4).getTag());
										if (subIndex4 <= series3.length-3) 
										{
											series3[subIndex4].setThicknessIndex(dataset.getSeries(subIndex4).getThicknessIndex());
										}
										series3[subIndex4].setColorIndex(dataset.getSeries(subIndex4).getColorIndex());
										series3[subIndex4].setDsetGroup(dataset.getSeries(subIndex4).getGroupIndex());
									}
									dataset.removeAllSeries();
									for (int subIndex4 = 0; subIndex4 <= series3.length-1; subIndex4 ++) 
									{
										dataset.addSeries(series3[subIndex4]);
									}
								}
							}
						}
					} 
					else if (tokens[0].equals("RSI")) 
					{
						int subplotCount = this.plot.getSubplots().size();
						for (int subIndex3 = 0; subIndex3 <= subplotCount-1; subIndex3 ++) 
						{
							this.plot.getSubplots().get(subIndex3);
							dataset								= (TimeSeriesCollection) ((XYPlot) this.plot.getSubplots().get(subIndex3)).getDataset(0);
							TimeSeries	series2[] = new TimeSeries[3];
							series2[0] = dataset.getSeries(0);
							// Matching is on series 0 alone, and the metadata loop reads as many
							// old series as createRSI returns.
							if (series2[0].getKey().equals("RSI("+tokens[1]+")")) 
							{
								int	totperiod	= Integer.parseInt(tokens[1]);
								double	upperbound	= Double.parseDouble(tokens[2]);
								double	lowerbound	= Double.parseDouble(tokens[3]);
								series2[0]		= new TimeSeries("RSI("+totperiod+")");
								series2[1]		= new TimeSeries("Upper Bound");
								series2[2]		= new TimeSeries("Lower Bound");
								BollingerBand backBand = new BollingerBand();
								TimeSeries[] series3 = backBand.createRSI(series2, series1, totperiod, upperbound, lowerbound);
								for (int subIndex4 = 0; subIndex4 <= series3.length-1; subIndex4++) 
								{
									series3[subIndex4].setGroupIndex(dataset.getSeries(subIndex4).getGroupIndex());
									series3[subIndex4].setTag(dataset.getSeries(subIndex4).getTag());
									// With three series returned, thickness is copied only for
									// position 0 and colour for positions 0 and 1.
									if (subIndex4 <= series3.length-3) 
									{
										series3[subIndex4].setThicknessIndex(dataset.getSeries(subIndex4).getThicknessIndex());
									}
									if (subIndex4 <= series3.length-2) 
									{
										series3[subIndex4].setColorIndex(dataset.getSeries(subIndex4).getColorIndex());
									}
									series3[subIndex4].setDsetGroup(dataset.getSeries(subIndex4).getGroupIndex());
								}
								dataset.removeAllSeries();
								for (int subIndex4 =0; subIndex4 <= series3.length-1; subIndex4++) 
								{
									dataset.addSeries(series3[subIndex4]);
								}
							}
						}
					} 
					else if (tokens[0].equals("STO")) 
					{
						int subplotCount = this.plot.getSubplots().size();
						for (int subIndex3 = 0; subIndex3 <= subplotCount-1; subIndex3 ++) 
						{
							this.plot.getSubplots().get(subIndex3);
							dataset = (TimeSeriesCollection) ((XYPlot) this.plot.getSubplots().get(subIndex3)).getDataset(0);
							TimeSeries	series2[] = new TimeSeries[4];
							series2[0] = dataset.getSeries(0);
							// && binds tighter than ||, so this matches either a Fast spec with an
							// F-STO-K key or a Slow spec with an S-STO-K key, both built from
							// tokens[3] and tokens[5].
							if (tokens[1].equals("Fast") && series2[0].getKey().equals("F-STO-K("+tokens[3]+","+tokens[5]+")") || tokens[1].equals("Slow") && series2[0].getKey().equals("S-STO-K("+tokens[3]+","+tokens[5]+")")) 
							{
								// Token layout: type, moving-average text, kp, dp, s, upper bound,
								// lower bound, at positions 1 to 7.
								String	type	= tokens[1];
								String	mavg	= tokens[2];
								int		kp		= Integer.parseInt(tokens[3]);
								int		dp		= Integer.parseInt(tokens[4]);
								int		s		= Integer.parseInt(tokens[5]);
								double	upp		= Double.parseDouble(tokens[6]);
								double	down	= Double.parseDouble(tokens[7]);
								// Any type other than Fast produces the S-STO names.
								if (type.equals("Fast")) 
								{
									series2[0]	 = new TimeSeries("F-STO-K("+kp+","+s+")");
									series2[1]	 = new TimeSeries("F-STO-D("+kp+","+s+")");
								} 
								else 
								{
									series2[0]	 = new TimeSeries("S-STO-K("+kp+","+s+")");
									series2[1]	 = new TimeSeries("S-STO-D("+kp+","+s+")");
								}
								series2[2] = new TimeSeries("Upper Bound");
								series2[3] = new TimeSeries("Lower Bound");
								BollingerBand	backBand = new BollingerBand();
								TimeSeries[] series3 = backBand.createStochastic
								(
									series2,
									series1,
									type,
									mavg,
									kp,
									dp,
									s,
									upp,
									down
								);
								for (int subIndex4 = 0; subIndex4 <= series3.length-1; subIndex4++) 
								{
									series3[subIndex4].setGroupIndex(dataset.getSeries(subIndex4).getGroupIndex());
									series3[subIndex4].setTag(dataset.getSeries(subIndex4).getTag());
									// With four series returned, thickness is copied for positions
									// 0 and 1, and colour for positions 0 to 2.
									if (subIndex4 <= series3.length-3) 
									{
										series3[subIndex4].setThicknessIndex(dataset.getSeries(subIndex4).getThicknessIndex());
									}
									if (subIndex4 <= series3.length-2) 
									{
										series3[subIndex4].setColorIndex(dataset.getSeries(subIndex4).getColorIndex());
									}
									series3[subIndex4].setDsetGroup(dataset.getSeries(subIndex4).getGroupIndex());
								}
								dataset.removeAllSeries();
								for (int subIndex4 = 0; subIndex4 <= series3.length-1; subIndex4 ++) 
								{
									dataset.addSeries(series3[subIndex4]);
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Returns the stroke for slot index2 of spec index1. The token picks a template: line is
	 * solid, dash is dashed, and anything else, avgline included, is dotted. A new slot records
	 * the template's width and style, while an existing slot reuses the stored width and style.
	 * The stroke is finally rebuilt through toStrokeUsingStyle.
	 */
	private BasicStroke resolveStroke
	(
		String	tokenName,
		int		index1,
		int		index2
	)
	{
		BasicStroke stroke1	= null;
		if (tokenName.equals("line")) 
		{
			stroke1 = new BasicStroke(1.0f);
		} 
		else if (tokenName.equals("dash")) 
		{
			// A one-element dash array repeats, giving 5 units drawn and 5 skipped; the dot
			// template below uses 2 and 2.
			float[] dash1 = {5.0f};
			stroke1 = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 5.0f, dash1, 0.0f);
		} 
		else 
		{
			float[] dot = {2.0f};
			stroke1	= new BasicStroke(1.0f, BasicStroke.CAP_BUTT,	BasicStroke.JOIN_MITER, 2.0f, dot, 0.0f);
		}
		float	strokeWidth = 1.0f;
		if (this.strokeWidths.size()>index1) 
		{
			// When the slot is new, the width and the raw token are appended together. The style
			// check that follows then finds the token already stored at index2, provided both
			// lists were the same length beforehand.
			if (((ArrayList) this.strokeWidths.get(index1)).size() <= index2) 
			{
				strokeWidth = stroke1.getLineWidth();
				((ArrayList) this.strokeWidths.get(index1)).add(strokeWidth);
				((ArrayList) this.strokeStyles.get(index1)).add(tokenName);
			} 
			else 
			{
				// Stored widths are read back as Float, so anything added to this list must be a
				// Float; autoboxed 1.0f literals are.
				strokeWidth = (Float) ((ArrayList) this.strokeWidths.get(index1)).get(index2);
			}
		} 
		else 
		{
			// The new list lands at index1 only if strokeWidths had exactly index1 lists.
			this.strokeWidths.add(new ArrayList());
			((ArrayList) this.strokeWidths.get(index1)).add(1.0f);
		}
		String	strokeStyle = null;
		if (this.strokeStyles.size()>index1) 
		{
			if (((ArrayList) this.strokeStyles.get(index1)).size() <= index2) 
			{
				// Reached only when the width step did not add a style for this slot, for example
				// when the width list was already long enough but the style list was not.
				strokeStyle = (String) this.styleMap.get(stroke1.getMiterLimit());
				((ArrayList) this.strokeStyles.get(index1)).add(strokeStyle);
			} 
			else 
			{
				strokeStyle = (String) ((ArrayList) this.strokeStyles.get(index1)).get(index2);
			}
		} 
		else 
		{
			// In this path strokeStyle stays null, so the stroke returned for this call is null.
			this.strokeStyles.add(new ArrayList());
			((ArrayList) this.strokeStyles.get(index1)).add(tokenName);
		}
		// The template only supplies width and style for new slots; the stroke actually returned
		// comes from the stored width and style.
		stroke1 = toStrokeUsingStyle(strokeStyle, strokeWidth);
		return stroke1;
	}

	/**
	 * Style names match without regard to case; null or any name other than line, dash or dot
	 * returns null. Dash and dot use the same patterns and miter limits as the templates in
	 * resolveStroke.
	 */
	public BasicStroke toStrokeUsingStyle(String style, float width) 
	{
		BasicStroke stroke = null;
		if (style != null) 
		{
			float[] dash    = {5.0f};
			float[] dot = {2.0f};
			if (style.equalsIgnoreCase("line")) 
			{
				stroke = new BasicStroke(width);
			}
			else if (style.equalsIgnoreCase("dash")) 
			{
				stroke = new BasicStroke
				(
					width,
					BasicStroke.CAP_BUTT,
					BasicStroke.JOIN_MITER,
					5.0f,
					dash,
					0.0f
				);
			}
			else if (style.equalsIgnoreCase("dot")) 
			{
				stroke = new BasicStroke
				(
					width,
					BasicStroke.CAP_BUTT,
					BasicStroke.JOIN_MITER,
					2.0f,
					dot,
					0.0f
				);
			}
		}
		return stroke;
	}
}
