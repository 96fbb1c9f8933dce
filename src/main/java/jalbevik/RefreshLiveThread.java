/*
 * Applies one live tick (topic, timestamp, value) to a DashBoard. For each series, it takes the
 * first element of that series' entry, applies the next_* rewrites, and compares the result with
 * the topic, ignoring case. On a match it updates the displayed value, the range axis and the
 * domain maximum, then adds the point to that TimeSeries.
 */
package jalbevik;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jfree.chart.axis.DateAxis;
import org.jfree.data.time.Millisecond;
import org.jfree.data.time.TimeSeries;

public class RefreshLiveThread extends Thread{
	private DashBoard mc;
	private String t;
	private String d;
	private String v;
	
	RefreshLiveThread(DashBoard m, String topic, String date, String value){
		mc = m;
		t = topic;
		d = date;
		v = value;
	}
	@Override
	public void run(){
		for (int i=0; i<=mc.seriesData.size()-1; i++){
			String syReform = ((String)((ArrayList)mc.seriesData.get(i)).get(0)).toLowerCase();
			if (syReform.contains("next_curve")){
				syReform = CommonMethods.reformCurveNext(syReform);
			}
			if (syReform.contains("next_qtr")){
				syReform = CommonMethods.reformQuarterNext(syReform);
			}
			if (syReform.contains("next_quarter")){
				syReform = CommonMethods.reformQuarterNext(syReform);
			}
			
			if (syReform.toLowerCase().equals(t.toLowerCase())){
				TimeSeries s = (TimeSeries)mc.seriesList.get(i);
				// The timestamp must match yyyy-MM-dd HH:mm:ss.SSS and is read as UTC.
				Date lineTime = CommonMethods.getUTCDate(d, "yyyy-MM-dd HH:mm:ss.SSS");
				Millisecond time = new Millisecond(lineTime);
				double value = Double.NaN;
				try{
					// If v is not numeric, this throws, the axis updates are skipped, and NaN is
					// still added at time below.
					value = Double.parseDouble(v);
					DecimalFormat df = new DecimalFormat("###.###");
					((ArrayList<String>)mc.value.get(0)).set(i,df.format(value));
					RangeValueAxis y2 = (RangeValueAxis) mc.xyPlot2.getRangeAxisForDataset(i);
					y2.currentValues = (List)mc.value.get(0);
					
					DateAxis x = (DateAxis)mc.xyPlot2.getDomainAxis();
					Date min = x.getMinimumDate();
					Date max = x.getMaximumDate();
					long diffMill = max.getTime() - min.getTime();
					// Divides the span in milliseconds by 1,440,000; for example, a one-day span
					// of 86,400,000 ms gives 60.
					long diffDays = diffMill /24L/ 60L/ 1000L;
					Date maxDate = CommonMethods.addMinutes(diffDays); 
					x.setMaximumDate(maxDate);
					mc.adjustRange();
				} catch (Exception ex){
					
				}
				s.addOrUpdate(time, value);
			}
		}
	}
}
