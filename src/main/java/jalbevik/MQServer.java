/*
 * Runs a ZeroMQ reply worker that loops forever on an in-process socket, reading one text request
 * and sending one reply each time. Keywords return server URLs or dashboard info. getData and
 * getCurve split their arguments on the "@|+" delimiter and load data through SQLite temporary
 * tables or the web service. Any other message is decoded as a serialized Vector that describes a
 * chart to place on a dashboard.
 */
package jalbevik;

import java.util.List;
import java.util.Vector;

import org.zeromq.ZContext;
import org.zeromq.ZMQ;

public class MQServer extends Thread implements Runnable {
	/* 
	  <p>
	  Title: MQServer
	  </p>

	  <p>
	  Description: This class is responsible for server response for ZeroMQ request
	  The supported request are:
	  <ul>
	        <li>getServers:   get server info;
	        </li><li>getDashboards:   get chart info on dashboards;
	        </li><li>getData: get chart data for one chart;
	        </li><li>setBaseURL: set system base url;
	        </li><li>getCurve: get curve data for user;
	  </ul>
	  </p>
	 */
	
	private ZContext zContext = new ZContext();
	public static String baseURLMain;
	
	private ZMQ.Socket socket;
	
	MQServer(ZContext zContext) {
		this.zContext = zContext;
	}
	
	public void run() {
		// split takes a regular expression, so | and + are escaped here, while delimiter is the
		// literal used when joining; "getCurve@|+c@|+r@|+s@|+e" splits into getCurve, c, r, s and
		// e.
		String delimiterStr = "@\\|\\+";
		String delimiter = "@|+";
		// one socket for the worker's life: a socket closed after each answer loses requests sent to it meanwhile
		socket = zContext.createSocket(ZMQ.REP);
		socket.setLinger(10000);
		socket.connect("inproc://workers");
		while (true) {
			String msg = socket.recvStr();
			// Stays empty for setBaseURL, for the chart branch and on failure, so the send after
			// the branches still answers every request and keeps the REP receive/send alternation
			// intact.
			String ret = "";
			
			if (msg.equals("ping")) {
				ret = "pong";
			} else if (msg.equals("getServers")) {
				ret = WebServiceAPI.baseUrl + delimiter + WebServiceAPI.primaryUrl + delimiter + WebServiceAPI.secondaryUrl;
			} else if (msg.equals("getDashboards")) {
				ret = Desktop.getAllDashboard();
			} else if (msg.equals("setBaseURL")) {
				baseURLMain = WebServiceAPI.baseUrl;
			} else if (msg.contains("getData")) {
				// contains matches anywhere, so text before "getData" is dropped and args[0] is
				// the keyword; the -1 limit keeps empty trailing fields, so an empty end date
				// still fills args[4].
				String datasRequested = msg.substring(msg.indexOf("getData"));
				String[] args = datasRequested.split(delimiterStr,-1);
				String cmd = args[1];
				String runCode = args[2];
				String sDate = args[3];
				String eDate = args[4];
				
				String ansFunc = WebServiceOps.parseFormulaToEquation(cmd);
				boolean useInternal = ExcelAPI.checkInternalRequired(ansFunc);
				
				String data = ExcelAPI.insertTempSeries(cmd, sDate, eDate, useInternal);
				//wait until data inserted into SQLite table
				try {Thread.sleep(3000);} catch (InterruptedException e) {e.printStackTrace();}
				
				if (useInternal) {
					String[] tempTable = new String[1];
					tempTable[0] = data;
					// The one temporary table from insertTempSeries is nested into a select
					// bounded by the requested dates and ordered by price_date, so rows reach the
					// client in date order.
					String selectSQL = SQLiteAPI.complexNest(tempTable, sDate, eDate, "");
					selectSQL = selectSQL + " order by price_date";
					ret = SQLiteAPI.selectSQLiteForCS(selectSQL, true);
				} else {
					ret = WebServiceOps.getOpSeriesTable(cmd + delimiter + runCode + delimiter + sDate + delimiter + eDate + delimiter + "TRUE", true, true);
				}
			} else if (msg.contains("getCurve")) {
				//expected receiving: getCurve@|+(cmd)@|+(runCode)@|+(sDate)@|+(eDate)
				String[] args = msg.split(delimiterStr,-1);
				String cmd = args[1];
				String runCode = args[2];
				String sDate = args[3];
				String eDate = args[4];
					
				boolean useInternal = ExcelAPI.checkInternalRequired(cmd);
				if (useInternal) {
					String tempTable = ExcelAPI.insertTempCurves(cmd, sDate, eDate, useInternal);
					String[] tempArr = new String[1];
					tempArr[0] = tempTable;
					String[] arr = new String[1];
					arr[0] = runCode;
						
					String curveFormula = SQLiteAPI.arrangeCurveFormulaNest(tempArr, arr);

					ret = SQLiteAPI.selectSQLiteForCS(curveFormula, false);
				} else {
					ret = WebServiceOps.getOpCurveTable(cmd + delimiter + runCode + delimiter + sDate + delimiter + eDate, true, true);
				}
			}else {
				// Any other message is read as a serialized Vector of sixteen slots. A wrong
				// element type or a short vector throws, which is only printed, and the reply
				// stays empty.
				try {
					//change msg to .vec
					Vector msgVec = (Vector)CommonMethods.fromString(msg);
					//parse Vector
					List finalData = (List)msgVec.elementAt(0);
					List columnName = (List)msgVec.elementAt(1);					
					List columnOption = (List)msgVec.elementAt(2);
					List columnCheckbox = (List)msgVec.elementAt(3);			
					List chartType = (List)msgVec.elementAt(4);
					List selectedChartType = (List)msgVec.elementAt(5);
					List linetypecol = (List)msgVec.elementAt(6);
					String dashboard = (String)msgVec.elementAt(7);
					int dbNumber = Desktop.getDbNumber(dashboard);
					String graphName = (String)msgVec.elementAt(8);
					String xLabel = (String)msgVec.elementAt(9);
					String yLabel = (String)msgVec.elementAt(10);
					boolean zeroLine = (boolean)msgVec.elementAt(11);
					int gui_x = (int)msgVec.elementAt(12);
					int gui_y = (int)msgVec.elementAt(13);
					int plotindex = (int)msgVec.elementAt(14);
					boolean interpolate = (boolean)msgVec.elementAt(15);
					
					//creating the table values.
					Vector tableValues = new Vector();
					
					// tableValues is positional and ordered differently from the message: slot 1
					// is null, and selectedChartType and linetypecol come before columnOption,
					// columnCheckbox and chartType.
					tableValues.add(finalData);
					tableValues.add(null);
					tableValues.add(columnName);
					tableValues.add(selectedChartType);
					tableValues.add(linetypecol);
					tableValues.add(columnOption);
					tableValues.add(columnCheckbox);
					tableValues.add(chartType);
					
					String tableName = "Series";
					
					//setting a chart now.
					Desktop.setChart(dbNumber, -1, tableName, tableValues, xLabel, yLabel, graphName, zeroLine, interpolate, gui_x, gui_y, plotindex, true);
					Desktop.selectDashboard(dashboard);
					Desktop.bringFramesToFront(dbNumber);
				} catch (Exception e) {
					e.printStackTrace();
				}				
			}
			socket.send(ret);
		}
	}
}
