package jalbevik;

import com.jniwrapper.win32.automation.types.Variant;

import javax.json.JsonObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An RTD topic, or specific data request with a specified key.
 *
 */
class Topic {


	private static final Logger LOG = LoggerFactory
			.getLogger(Topic.class);
	/**
	 * The key for which this topic tracks data.
	 */
	private String name;

	/**
	 * The field that this topic pulls.
	 */
	private String field;

	/**
	 * The lower-case key used by this topic.
	 */
	private String value;

	/**
	 * The current data.
	 */
	private Variant variant = new Variant();

	/**
	 * Creates a new topic for a specified key. This key is what will be
	 * searched for in the master map of data.
	 * 
	 * @param ric
	 *            The key for which the data should be tracked.
	 * @param field
	 *            The field to query.
	 */
	Topic(String ric, String field) {

		LOG.info("Topic.<init>");
		this.name = ric;
		this.field = field;

		// Refresh the topic's data.
		refresh();
	}

	/**
	 * Refreshes the data for this topic.
	 */
	public final void refresh() {
	  
	  long systime;
     long runTime;

     systime = System.currentTimeMillis();

     runTime = systime - RTD_CS.startupTime;

     if (runTime > 1 * 1000) {

		value = name.toLowerCase();

		StringBuilder sb = new StringBuilder();

		JsonObject jo = null;

		try {
			
		  String jsonKey=value;
		  
		  // Rebuild next_curve, next_qtr and next_quarter keys into their lookup form.
          try {

          	if (jsonKey.contains("next_curve")) {
                 jsonKey = CommonMethods.reformCurveNext(value);
          	}
          	
          	if (jsonKey.contains("next_qtr")) {

                 jsonKey = CommonMethods.reformQuarterNext(value);
          	}
          	
          	if (jsonKey.contains("next_quarter")) {

               jsonKey = CommonMethods.reformQuarterNext(value);
          	}
		  
          }catch(Exception e) {
          }

			jo = null;

			synchronized (RTD_CS.rtdChartVectorMap) {
				if (!RTD_CS.rtdChartVectorMap.containsKey(jsonKey)) {
					jo = null;
				} else {
					jo = (JsonObject) RTD_CS.rtdChartVectorMap.get(jsonKey);
				}
			}

			if (jo == null) {

				sb.append("");

				LOG.info("New topic value = " + sb);
				variant = new Variant(sb.toString() );

			}else if(jo.size()==0) {


				sb.append("");

				LOG.info("New topic value = " + sb);
				variant = new Variant(sb.toString() );

	
			 }else {

            String strTestValue = jo.getString("last");
			
				if (strTestValue.toString().equals("")) {

					sb.append("");
				}else {

					// get newly arrived data point and convert into string
					if (field.toLowerCase().equals("time")) {

				    sb.append(
                         CommonMethods.convertDate(
                         CommonMethods.getUTCDate(jo.getString("time").toString(),"yyyy-MM-dd HH:mm:ss.SSS"), "d-MMM-yy HH:mm:ss"));
					}else if(field.toLowerCase().equals("broker")) {

						String strBrokerName="";

						if(WebServiceAPI.emptyKey.equals("jalbevik")){

							strBrokerName=jo.getString("broker").toString();
						}

						sb.append(strBrokerName);

					}else{

						sb.append(Double.parseDouble(jo.getString("last").toString()));

					 }
				}

                LOG.info("New topic value = " + sb);
				variant = new Variant(sb.toString() );
			}

			LOG.info("New topic value = " + sb);

		} catch (Exception e) {
		}
     }
	}

	/**
	 * Returns the current data for this topic.
	 * 
	 * @return The topic data.
	 */
	public final Variant getVariant() {
		return variant;
	}

	/**
	 * Returns the lower-case key that this topic is tracking.
	 * 
	 * @return The key.
	 */
	public final String getValue() {
		return value;
	}
}
