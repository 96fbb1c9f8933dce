/*
 * Static client for a remote "datalink" HTTP service, driven by small settings files kept in a
 * files folder under the directory from CommonMethods.getCurr(). The ssl file chooses http or
 * https for most requests, and the cn file chooses between a server address looked up over the
 * network and a fixed address. Startup code fills hosts and hosts2 through serverips or
 * wsocketips, then sets primaryUrl, secondaryUrl and baseUrl through getFirstURL, getFastestURL or
 * setbaseURLMain. The op* methods build endpoint URLs from those bases plus an hourly token from
 * loginToken, then send through sendGet, sendPost or their HTTPS twins. The transport helpers
 * swallow most errors and return the text read so far, usually empty, so callers see failure as
 * empty or null text rather than as an exception.
 */
package jalbevik;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.json.Json;
import javax.json.JsonObject;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Every member is static, so the URL bases, the user name, the host lists and the one-shot
 * temptable switch are shared by the whole process; each method reads whatever the last setter
 * left in them.
 */
public class WebServiceAPI {
	/**
	 * Placed between the password hash and the hour stamp in both loginToken overloads, so
	 * changing it changes every token either overload produces.
	 */
	static String tokenSalt	=	"XetgbcccX";	
	
	/**
	 * Serves as both the key and the display name of the root node that updateTreeModel and
	 * updateShareExcelTreeModel create.
	 */
	static String emptyKey = "";

	/**
	 * userName is filled, lower-cased, by the no-argument loginToken from the stored credentials;
	 * the dashboard and chart messages send it as their "from" field.
	 */
	static String userName = "", userType="";	
	/**
	 * Holds the second comma-separated field of the decoded log file: URL-encoded Base64 that
	 * loginToken decodes to raw bytes before hashing.
	 */
	private static String encodedPassword = "=";	
	
	/**
	 * Each path is read whole by CommonMethods.readFile on every use; the ssl and ws values are
	 * compared after carriage returns are stripped, the cn value is compared exactly as read.
	 */
	static String filesDir = CommonMethods.getCurr()+"/files/",
			logFile = filesDir+"log", 
			sslFile = filesDir+"ssl",
			connectionFile = filesDir+"Connection",
			proxyFile	= filesDir+"proxy", 
			cnFile = filesDir+"cn";
	/**
	 * frameSizeFile is the fallback for getframesize when the server sends nothing, and
	 * versionFile holds the installed version string that getCurrentVersion returns and
	 * getNetworkID appends.
	 */
	private static String frameSizeFile = filesDir+"framesize", 
			wsFile = filesDir+"ws",
			versionFile = filesDir+"version", 
			timeoutFile	= filesDir+"tout";
 
	/**
	 * One-shot switch: when true, opJsp1 and opJsp2 post to baseUrl instead of their usual base
	 * and then set it back to false, so it has to be set immediately before each call that needs
	 * it.
	 */
	public static boolean temptable = false;	
	private static String logUrl = "www.service.example/datalink/log2.html",
			frameSizeUrl = "www.service.example/datalink/framesize.html",
			maxCpuUrl = "www.service.example/datalink/maxcpu.html";

	/**
	 * Full bases ending in "/datalink/". getFirstURL and getFirstURL2 set them directly when their
	 * host list has a single entry, and pingHost rewrites both to https when the ssl value is "1".
	 * primaryUrl serves getCPU, opJsp0 and opJsp2; secondaryUrl serves opJsp1 and the login calls
	 * when cn is not "0".
	 */
	static String primaryUrl = "", secondaryUrl = "";
	
	/**
	 * One zero is appended per returned address each time serverips or wsocketips succeeds, so the
	 * list keeps growing across repeated lookups.
	 */
	private static List pingResults = new ArrayList<>();	
	
	/**
	 * Host names without a scheme. hosts feeds getFastestURL, getFirstURL and getBaseURL, and
	 * hosts2 feeds the "2" variants; each must be assigned before those methods run, because they
	 * call size() on it.
	 */
	static List hosts, hosts2;
	
	/**
	 * Index of the quickest responder picked by getFastestURL or getFastestURL2; both write this
	 * one field, so it reflects whichever list was raced last.
	 */
	public static int currentIPIndexHL;
	
	/**
	 * Base for most op* endpoints, set by setbaseURLMain or setbaseURLMainForExcel. pingHost calls
	 * replace on it in https mode, so with it still null that call ends in the caught exception
	 * and reports false.
	 */
	static String baseUrl; 

	/**
	 * Issues one GET with the fixed 60 s timeouts of sendGet0, strips carriage returns and passes
	 * the body through CommonMethods.decode; any exception leaves the empty string as the result.
	 */
	public static String wsocketip(String data){
		String ip = "";
		try {
			String response = "";
			if(WebServiceAPI.checkSSL().equals("0")){			
				response = sendGet0("http://"+data);
			}else{
				response = sendGet0("https://"+data);
			}
			ip = CommonMethods.decode(response.replaceAll("\r", ""));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ip;
	}


	    /**
	     * Writes a VBScript to a temp file that echoes the serial number of the named drive, runs
	     * it through cscript and joins every output line, trimmed. The drive text, for example
	     * "C:", is pasted into the script as is. Where cscript cannot be started, exec throws, the
	     * exception is printed and "" is returned.
	     */
	    public static String getSerialNumber(String drive) {
	    	String result = "";
	    	try {
	    		File file = File.createTempFile("realhowto",".vbs");
				// The script file is removed only when the JVM exits, so every call leaves one
				// more temp file until then.
				file.deleteOnExit();
				FileWriter fw = new java.io.FileWriter(file);
				String vbs =
				         "Set objFSO = CreateObject(\"Scripting.FileSystemObject\")\n"
				          +"Set colDrives = objFSO.Drives\n"
				          +"Set objDrive = colDrives.item(\"" + drive + "\")\n"
				          +"Wscript.Echo objDrive.SerialNumber";
				fw.write(vbs);fw.close();
				// No waitFor is needed: the read loop below ends when the script closes its
				// output, which happens as it finishes.
				Process p = Runtime.getRuntime().exec("cscript //NoLogo " + file.getPath());
				BufferedReader input =   new BufferedReader(new InputStreamReader(p.getInputStream()));
				String line;
				while ((line = input.readLine()) != null) {
				    result += line;
				}
				input.close();
	    	} catch (Exception e) {
				e.printStackTrace();
			} 
	        return result.trim();
			
	    }
	
	/**
	 * Same lookup as wsocketip but with 30 s timeouts and a list result, one entry per line of the
	 * decoded reply. Returns null when any step throws.
	 */
	public static List wsocketips(String data){
		List intIp = null;
		try {
			String response = "";
			if(WebServiceAPI.checkSSL().equals("0")){			
				response = sendGet("http://"+data, 30000);
			}else{
				response = sendSSLGet("https://"+data, 30000);
			}
			String newresponse = CommonMethods.decode(response.replaceAll("\r", ""));
			// The regex is an escaped newline, and limit -1 keeps trailing empty parts, so a
			// decoded reply "a\nb\n" gives three entries, the last one "".
			String[] results = newresponse.split("\\\n", -1);
			// Arrays.asList gives a fixed-size list backed by the array; callers can replace
			// entries but adding or removing throws UnsupportedOperationException.
			intIp = Arrays.asList(results); 
			for(int i=0; i<=intIp.size()-1; i++){
				pingResults.add(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return intIp;
	}
	
	/**
	 * Takes the frame size from the server first and from the frameSizeFile only when the reply is
	 * empty. The parse sits outside the try, so a non-numeric reply or file value throws
	 * NumberFormatException to the caller.
	 */
	public static int getframesize(){
		String data = "";
		try {
			
			if(WebServiceAPI.checkSSL().equals("0")){			
				data = sendGet("http://"+frameSizeUrl, 30000).replaceAll("\r", "");
			}else{
				data = sendSSLGet("https://"+frameSizeUrl, 30000).replaceAll("\r", "");
			}
			if(data.length() <= 0){
				data = CommonMethods.readFile(frameSizeFile);
			}
		} catch (Exception e) {
				e.printStackTrace();
		}
		return Integer.parseInt(data);
	}
	
	/**
	 * Asks the server for a maximum CPU value and falls back to 30. An empty reply first tries a
	 * local read, and any text that does not parse as an int, including an empty one, also ends as
	 * 30.
	 */
	public static int getMaxActivity(){
		String data = "";
		try {
			if(WebServiceAPI.checkSSL().equals("0")){			
				data = sendGet("http://"+maxCpuUrl, 30000).replaceAll("\r", "");
			}else{
				data = sendSSLGet("https://"+maxCpuUrl, 30000).replaceAll("\r", "");
			}
			if(data.length() <= 0){
				try{
					data = CommonMethods.readFile(maxCpuUrl);
				} catch(Exception e){
					data = "30";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		int cpu = 30;
		try{
			cpu = Integer.parseInt(data);
		} catch(Exception e){
			
		}
		return cpu;
	}
	
	/**
	 * Reads the server CPU figure from primaryUrl. sendGet answers "Error" when the server replies
	 * with an HTTP error status, and that maps to 100; an empty or non-numeric reply maps to 0;
	 * "42.5" gives 42.5. sendSSLGet never produces "Error", so in https mode an error status gives
	 * 0.
	 */
	public static double getCPU(){
		String cpu = "0";
		double percent = 0;
		String isq = "isq.jsp?mode=getCPU&token=aaa&isq=dummy";
		String url = primaryUrl+isq;
		
		try {
			if(WebServiceAPI.checkSSL().equals("0")){			
				cpu = sendGet(url, 30000);
			}else{
				cpu = sendSSLGet(url, 30000);
			}			
		} catch (Exception e) {
			;
		}
		try{
			if(cpu.equals("Error")){
				percent = 100;
			}else{
				percent = Double.parseDouble(cpu);
			}
		} catch (Exception e){
			percent = 0;
		}
		
		return percent;
	}
	
	public static String serverip(String data){
		String ip = null;
		try {
			String cn = CommonMethods.readFile(cnFile);
			if(cn.equals("0")){

				try {
					if(WebServiceAPI.checkSSL().equals("0")){			
						ip = "http://"+CommonMethods.decode(sendGet0("http://"+data).replaceAll("\r", ""));
					}else{
						ip = "https://"+CommonMethods.decode(sendSSLGet0("https://"+data).replaceAll("\r", ""));
					}	
				} catch(Exception e){
					ip = "https://"+CommonMethods.decode(sendSSLGet0("https://"+data).replaceAll("\r", ""));
				}

			}else{
				if(WebServiceAPI.checkSSL().equals("0")){			
					ip = "http://203.0.113.10/datalink/";
				}else{
					ip = "https://203.0.113.10/datalink/";
				}
			}
			
			if(ip.length() < 10){
				if(WebServiceAPI.checkSSL().equals("0")){			
					ip = "http://www.service.example";
				}else{
					ip = "https://www.service.example";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ip;
	}
	
	/**
	 * Returns the ssl setting without carriage returns. Callers treat "0" as plain http and any
	 * other value as https, except pingHost, which tests for "1" exactly; the file is read again
	 * on each call, so an edit takes effect at the next request.
	 */
	public static String checkSSL(){
		boolean autoproxy = Jalbevik.autoProxyFlag;
		return CommonMethods.readFile(sslFile).replaceAll("\r", "");
	}	

	public static String checkWS(){
		return CommonMethods.readFile(wsFile).replaceAll("\r", "");
	}
	
	/**
	 * Same decode-and-split result as wsocketips, but the text comes from the lookup address only
	 * when cn is "0"; otherwise a built-in value is used. The reply passes through
	 * CommonMethods.decode and is split on newlines, one list entry per address.
	 */
	public static List serverips(String data){
		List intIp;
		String ip = null;
		try {
			String cn = CommonMethods.readFile(cnFile);
			if(cn.equals("0")){

				try {
					if(WebServiceAPI.checkSSL().equals("0")){			
						ip = sendGet0("http://"+data);
					}else{
						ip = sendSSLGet0("https://"+data);
					}	
				} catch(Exception e){
			
				}

			}else{
				// Built-in value kept in the encoded form CommonMethods.decode expects, so it
				// follows the same decode and split path as a fetched reply.
				ip = "NDcuMTAxLjIxOC4xMTY=";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		ip = CommonMethods.decode(ip.replaceAll("\r", ""));
		String[] results = ip.split("\\\n", -1);
		intIp = Arrays.asList(results); 
		for(int i=0; i<=intIp.size()-1; i++){
			pingResults.add(0);
		}
		return intIp;
	}
	

	
	
	/**
	 * Builds the hourly login token from stored credentials: the log file, with line breaks
	 * removed, decodes to "user,password". The user is lower-cased into userName, the password
	 * field is URL-decoded then Base64-decoded, and its MD5 hex is joined as user + hex +
	 * tokenSalt + UTC hour. The MD5 hex of that string, 32 lowercase characters, is returned. An
	 * empty decoded file returns "", and text without a comma throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String loginToken(){
		String encryptKey = CommonMethods.decode(CommonMethods.readFile(logFile).replace("\r", "").replace("\n", ""));
		
		if(encryptKey.equals("")){
			return "";
		}
		String[] loginCredentials = encryptKey.split(",", -1);
		
		userName = loginCredentials[0].toLowerCase();
		encodedPassword = loginCredentials[1];
		
		byte []	basicKey = null;	  
		
		try {
			basicKey = Base64.getDecoder().decode(URLDecoder.decode(encodedPassword, "UTF-8"));
		} catch (UnsupportedEncodingException e){
			e.printStackTrace();
		}
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// MessageDigest.digest resets the instance after hashing, which is what lets the same
		// object be reused for the second hash below.
		byte[] messageDigest = md.digest(basicKey);
        StringBuffer hexString = new StringBuffer();	       
		// Masking with 0xff stops negative bytes from sign-extending, so a byte of -1 prints as
		// "ff" and each of the 16 MD5 bytes gives exactly two digits.
		for (byte md0 : messageDigest)
            hexString.append(String.format("%02x", 0xff & md0));

        // The ten-digit year-month-day-hour stamp in UTC makes the token change once an hour;
        // tokens built on either side of an hour boundary differ even for the same user.
        DateFormat df = new SimpleDateFormat("yyyyMMddHH");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        String currentHour = df.format(new Date());
        
        String token = userName+hexString.toString()+tokenSalt+currentHour;
        byte[] messageDigestToken = md.digest(token.getBytes());
		StringBuffer hexStringToken = new StringBuffer();
		
		for (byte t : messageDigestToken)
			hexStringToken.append(String.format("%02x", 0xff & t));
		
		return hexStringToken.toString();
	}
	
	/**
	 * Same two-step MD5 scheme, but the password comes through CommonMethods.decode and is hashed
	 * as its text bytes in the platform default charset. The username is used as given, not
	 * lower-cased, so a differently cased name yields a different token than the no-argument form.
	 */
	public static String loginToken(String username, String password){		
		byte []	basicKey = CommonMethods.decode(password).getBytes();
		    
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		byte[] messageDigest = md.digest(basicKey);
        StringBuffer hexString = new StringBuffer();	       
		for (byte md0 : messageDigest)
            hexString.append(String.format("%02x", 0xff & md0));

        DateFormat df = new SimpleDateFormat("yyyyMMddHH");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        String currentHour = df.format(new Date());
        
        String token = username+hexString.toString()+tokenSalt+currentHour;
        byte[] messageDigestToken = md.digest(token.getBytes());
		StringBuffer hexStringToken = new StringBuffer();
		
		for (byte t : messageDigestToken)
			hexStringToken.append(String.format("%02x", 0xff & t));
		
		return hexStringToken.toString();
	}

	/**
	 * Sets baseUrl. With cn "0", a null cn or an exception while reading the cn file (treated as
	 * "0"), the address comes from serverip on logUrl plus "/datalink/"; otherwise the fixed
	 * address is chosen by the ssl setting. A null from serverip becomes the text
	 * "null/datalink/".
	 */
	public static void setbaseURLMain() {
    	 String cn;
		try{
			cn = CommonMethods.readFile(cnFile);
		} catch(Exception e){
			cn = "0";
		}

		 if(cn == null){
			    baseUrl = serverip(logUrl)+"/datalink/";
		 }else{
			 if(cn.equals("0")){
				 baseUrl = serverip(logUrl)+"/datalink/";
			 }else{
				 if(WebServiceAPI.checkSSL().equals("0")){			
					 baseUrl = "http://203.0.113.10/datalink/";
				 }else{
					 baseUrl = "https://203.0.113.10/datalink/";
				 }
			 }
		 }
	 }
	
    /**
     * Same logic and result as setbaseURLMain.
     */
    public static void setbaseURLMainForExcel() {
   	 String cn;
		try{
			cn = CommonMethods.readFile(cnFile);
		} catch(Exception e){
			cn = "0";
		}
		 if(cn == null){
			    baseUrl = serverip(logUrl)+"/datalink/";
		 }else{
			 if(cn.equals("0")){
				 baseUrl = serverip(logUrl)+"/datalink/";
			 }else{
				 if(WebServiceAPI.checkSSL().equals("0")){			
					 baseUrl = "http://203.0.113.10/datalink/";
				 }else{
					 baseUrl = "https://203.0.113.10/datalink/";
				 }
			 }
		 }
	 }
	
	/**
	 * Kept between getBaseURL calls, so each search resumes at the host that answered last time.
	 */
	private static int hostIndex = 0;
	/**
	 * With an empty ip, races every host in hosts in parallel through PingThread and keeps the one
	 * whose result is lowest, recording its index; a single host is used without pinging. A
	 * non-empty ip is only given a scheme. Either way "/datalink/" is appended. An empty host list
	 * throws, since a pool of size zero cannot be created.
	 */
	public static String getFastestURL(String ip){
		String fastest_url = "";
		String sslProtocoal;
		if(ip.equals("")){		
			boolean pingSSL;
			if(WebServiceAPI.checkSSL().equals("0")){			
				sslProtocoal = "http://";
				pingSSL=false;
			}else{
				sslProtocoal = "https://";
				pingSSL=true;
			}
			int size = hosts.size();

			if(size != 1){
				List<String> hh = new ArrayList();
				// Upper bound for the comparison: a result at or above this value is never chosen,
				// and if no result is lower, fastest_url stays empty and the method returns just
				// the scheme plus "/datalink/".
				long timeout=1000000000;
				ExecutorService pool = Executors.newFixedThreadPool(size);
				List<Future<Long>> futures = new ArrayList<Future<Long>>(size);
				for (int i = 0; i <= size-1; i++) {
					String host = (String) hosts.get(i);
					hh.add(host);
					futures.add(pool.submit(new PingThread(host, pingSSL)));
				}
				int i = 0;
				// Futures are read in submission order, so the counter lines each result up with
				// its host in hh.
				for (Future<Long> future : futures) {
					try {
						long res = future.get();
						if(res < timeout){
							timeout = res;
							fastest_url = hh.get(i);
							currentIPIndexHL=i;
						}
						i = i+1;
					} catch (InterruptedException e) {
						e.printStackTrace();
					} catch (ExecutionException e) {
						e.printStackTrace();
					}
				} 
				// Called after every get has returned, so no ping is still running when the pool
				// is shut down.
				pool.shutdown();

			}else{
				fastest_url = (String) hosts.get(0);
			}

			fastest_url = sslProtocoal+fastest_url;
			
		}else{
			if(WebServiceAPI.checkSSL().equals("0")){			
				sslProtocoal = "http://";
			}else{
				sslProtocoal = "https://";
			}
			fastest_url = sslProtocoal+ip;
		}
		
		return fastest_url+"/datalink/";
	}
	
	
	/**
	 * Same race and fallback as getFastestURL, but over hosts2; it writes the same
	 * currentIPIndexHL.
	 */
	public static String getFastestURL2(String ip){
		String fastest_url = "";
		String sslProtocoal;
		if(ip.equals("")){		
			boolean pingSSL;
			if(WebServiceAPI.checkSSL().equals("0")){			
				sslProtocoal = "http://";
				pingSSL=false;
			}else{
				sslProtocoal = "https://";
				pingSSL=true;
			}
			int size = hosts2.size();

			if(size != 1){
				List<String> hh = new ArrayList();
				long timeout=1000000000;
				ExecutorService pool = Executors.newFixedThreadPool(size);
				List<Future<Long>> futures = new ArrayList<Future<Long>>(size);
				for (int i = 0; i <= size-1; i++) {
					String host = (String) hosts2.get(i);
					hh.add(host);
					futures.add(pool.submit(new PingThread(host, pingSSL)));
				}
				int i = 0;
				for (Future<Long> future : futures) {
					try {
						long res = future.get();
						if(res < timeout){
							timeout = res;
							fastest_url = hh.get(i);
							currentIPIndexHL=i;
						}
						i = i+1;
					} catch (InterruptedException e) {
						e.printStackTrace();
					} catch (ExecutionException e) {
						e.printStackTrace();
					}
				} 
				pool.shutdown();

			}else{
				fastest_url = (String) hosts2.get(0);
			}

			fastest_url = sslProtocoal+fastest_url;
			
		}else{
			if(WebServiceAPI.checkSSL().equals("0")){			
				sslProtocoal = "http://";
			}else{
				sslProtocoal = "https://";
			}
			fastest_url = sslProtocoal+ip;
		}
		
		return fastest_url+"/datalink/";
	}
	
	/**
	 * Sets primaryUrl straight away only when hosts holds one entry. With several, it starts one
	 * PingFirstThread per host, passing the host, the ssl flag and the tag 1, and returns without
	 * waiting, so primaryUrl is not changed by this method in that case.
	 */
	public static void getFirstURL(){
		

		int size = hosts.size();
		boolean pingSSL;
		String sslProtocol;
		if(WebServiceAPI.checkSSL().equals("0")){			
			sslProtocol = "http://";
			pingSSL = false;
		}else{
			sslProtocol = "https://";
			pingSSL = true;
		}
		if(size == 1){
			String host = (String) hosts.get(0);
			primaryUrl = sslProtocol + host + "/datalink/";
		}else{
			List<String> hh = new ArrayList();
			for (int i = 0; i <= size-1; i++) {
				String host = (String) hosts.get(i);
				hh.add(host);		
				new PingFirstThread(host, pingSSL, 1).start();				
			}	
		}
	}
	
	/**
	 * Counterpart of getFirstURL for hosts2 and secondaryUrl, passing the tag 2 to each
	 * PingFirstThread.
	 */
	public static void getFirstURL2(){
		int size = hosts2.size();
		boolean pingSSL;
		String sslProtocol;
		if(WebServiceAPI.checkSSL().equals("0")){			
			sslProtocol = "http://";
			pingSSL = false;
		}else{
			sslProtocol = "https://";
			pingSSL = true;
		}
		if(size == 1){
			String host = (String) hosts2.get(0);
			secondaryUrl = sslProtocol + host + "/datalink/";
		}else{
			List<String> hh = new ArrayList();
			for (int i = 0; i <= size-1; i++) {
				String host = (String) hosts2.get(i);
				hh.add(host);		
				new PingFirstThread(host, pingSSL, 2).start();				
			}	
		}
	}
	
	
	/**
	 * Walks hosts from hostIndex until pingHost succeeds, wrapping to 0 after the last entry and
	 * sleeping one second before each retry. With three hosts and hostIndex 2 failing, the next
	 * try is index 0. The call blocks until some host answers 200.
	 */
	public static String getBaseURL(){
		String sslProtocol;
		if(WebServiceAPI.checkSSL().equals("0")){			
			sslProtocol = "http://";
		}else{
			sslProtocol = "https://";
		}		
		int size = hosts.size();

		String host = (String) hosts.get(hostIndex);
		
		while(! WebServiceAPI.pingHost(host)){
			hostIndex = hostIndex+ 1;
			if(hostIndex >= size){
				hostIndex = 0;
			}			
			host = (String) hosts.get(hostIndex);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		host = sslProtocol + host;
		
		return host+"/datalink/";
	}
	
	
	/**
	 * Sends one GET with 3 s connect and read timeouts, routed through AutoProxy.pac when set, and
	 * returns true only for status 200; every exception gives false.
	 */
	public static boolean pingHost(String host) {
	    try (Socket socket = new Socket()) {
	    	
	    	// In https mode the host URL is forced to https and, as a side effect, primaryUrl,
	    	// secondaryUrl and baseUrl are rewritten from http: to https:. Here the host must
	    	// already include a scheme, because a bare name makes new URL throw and the method
	    	// return false.
	    	if(WebServiceAPI.checkSSL().equals("1")){
	    		URL url = new URL(host.replace("http:", "https:"));
	    		primaryUrl =  primaryUrl.replace("http:", "https:");	    		
	    		secondaryUrl =  secondaryUrl.replace("http:", "https:");  
	    		baseUrl =  baseUrl.replace("http:", "https:");
				HttpsURLConnection con;
				if(AutoProxy.pac == null){
					con = (HttpsURLConnection) url.openConnection();
				}else{
					con = (HttpsURLConnection) url.openConnection(AutoProxy.pac );					
				}
				con.setConnectTimeout(3000);
				con.setReadTimeout(3000);
		        con.setRequestMethod("GET");
		        con.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.95 Safari/537.11");              
		        int responseCode = con.getResponseCode();
		        con.disconnect();
		        if(responseCode == 200){
					return true;
		        }
	    	}else{
	    		URL url;
	 	        if(host.indexOf("http") != -1){
	 	        	url = new URL(host);
	 	        }else{
	 	        	url = new URL("http://"+host);
	 	        }
		        HttpURLConnection con = null;
				if(AutoProxy.pac == null){
					con = (HttpURLConnection) url.openConnection();
				}else{
					con = (HttpURLConnection) url.openConnection(AutoProxy.pac );					
				}
				con.setConnectTimeout(3000);
				con.setReadTimeout(3000);
		        con.setRequestMethod("GET");
		        con.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.95 Safari/537.11");              
		        int responseCode = con.getResponseCode();
		        con.disconnect();
		        if(responseCode == 200){
					return true;
		        }
	    	}
	        return false;
	    } catch (Exception ex) {
	        return false;
	    }
	}
	
	/**
	 * Formats the hardware address of the interface bound to the local host address as upper-case
	 * hex pairs joined by '-', for example six bytes become "00-1A-2B-3C-4D-5E". Any failure,
	 * including a missing interface or address, sets the login status label and returns null.
	 */
	public static String getMACAddress(){
		StringBuilder sb = new StringBuilder();
		try {
			 NetworkInterface network = NetworkInterface.getByInetAddress(InetAddress.getLocalHost());
	         byte[] mac = network.getHardwareAddress();

	         for (int i = 0; i < mac.length; i++) {
	        	 sb.append(String.format("%02X%s", mac[i], (i < mac.length - 1) ? "-" : ""));		
	         }
	         return sb.toString();	        	 
	 	} catch (Exception e) {
			FrmLogin.lblStatus.setText("Network Error: Unknown Host");;
	 		e.printStackTrace();
	 	}
		return null;
	}


	/**
	 * Builds the device description "MAC|address|Desktop|" followed directly by the home
	 * directory, the C: serial number and the installed version, with no separators between those
	 * three. If getLocalHost fails, ip stays null and the later getHostAddress call throws, which
	 * is why the login methods wrap this call and send an empty value instead.
	 */
	public static String getNetworkID() {
	    InetAddress ip = null;
		StringBuilder sb = new StringBuilder();
		try {
			 ip = InetAddress.getLocalHost();
			 NetworkInterface network = NetworkInterface.getByInetAddress(ip);
             byte[] mac = network.getHardwareAddress();

             for (int i = 0; i < mac.length; i++) {
                 sb.append(String.format("%02X%s", mac[i], (i < mac.length - 1) ? "-" : ""));               
             }        	 
		} catch (UnknownHostException e) {
			FrmLogin.lblStatus.setText("Network Error: Unknown Host");;
			e.printStackTrace();
		} catch (SocketException e) {
			FrmLogin.lblStatus.setText("Network Error: Socket");;
			e.printStackTrace();
		}
		String userip = ip.getHostAddress();
		try {
			// getPublicIp returns the reply text, empty when the request fails, so the local
			// address is only kept if getPublicIp itself throws.
			userip = WebServiceAPI.getPublicIp();
		} catch (Exception e) {
			FrmLogin.lblStatus.setText("Network Error: IP Address");;
			e.printStackTrace();
		}
		return sb.toString()+"|"+userip+"|Desktop|"+WebServiceAPI.getUserDirectory()+
				WebServiceAPI.getSerialNumber("C:").toString()
				+ WebServiceAPI.getCurrentVersion();
	}
	
	
	
	/**
	 * Asks a public address echo service with a 30 s timeout, over http or https per the ssl
	 * setting; the reply is returned as is, "" on a failed request.
	 */
	private static String getPublicIp() {
		String resp = "undefined";
		try {
			if(WebServiceAPI.checkSSL().equals("0")){			
				resp = sendGet("http://checkip.amazonaws.com", 30000);
			}else{
				resp = sendSSLGet("https://checkip.amazonaws.com", 30000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resp;
	}

	public static String getUserDirectory(){
		 return System.getProperty("user.home");
	}
	
	public static void disableSslVerification() {
	    try
	    {
	        // Create a trust manager that does not validate certificate chains
	        TrustManager[] trustAllCerts = new TrustManager[] {new SystemTrustManager()
	        };

	        // Install the all-trusting trust manager
	        SSLContext sc = SSLContext.getInstance("SSL");
	        sc.init(null, trustAllCerts, new SecureRandom());
	        HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());

	        // Create all-trusting host name verifier
	        HostnameVerifier allHostsValid = new SystemHostnameVerifier();

	        // Install the all-trusting host verifier
	        HttpsURLConnection.setDefaultHostnameVerifier(allHostsValid);
	    } catch (NoSuchAlgorithmException e)
	    {
	        e.printStackTrace();
	    } catch (KeyManagementException e)
	    {
	        e.printStackTrace();
	    }
	}

	
	/**
	 * Sends a GET with the same connect and read timeout, via AutoProxy.pac when set, and joins
	 * body lines without separators. When opening the body fails with a message containing "Server
	 * returned HTTP response code:", the result is "Error", which getCPU relies on; any other
	 * failure returns whatever was read, usually "". Only a malformed URL is thrown.
	 */
	public static String sendGet(String url, int timeout) throws MalformedURLException {
		StringBuffer response = new StringBuffer();
		URL obj = new URL(url);
		try {
			HttpURLConnection con;
			if(AutoProxy.pac == null){
				con = (HttpURLConnection) obj.openConnection();
			}else{
				con = (HttpURLConnection) obj.openConnection(AutoProxy.pac );					
			}
			con.setConnectTimeout(timeout);
			con.setReadTimeout(timeout);
	        con.setRequestMethod("GET");
	        con.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.95 Safari/537.11");
	        BufferedReader in = null;
	        try{
		        in = new BufferedReader(new InputStreamReader(con.getInputStream()));	        	
	        }catch(Exception ee){
				ee.printStackTrace();
				if (ee.getMessage().contains("Server returned HTTP response code:")) {
					response.append("Error");
				}
	        }
	        String inputLine;
	 
	        if (in != null) {
	        	// readLine drops line endings, so a multi-line body arrives as one line; the
	        	// lookup callers split only after CommonMethods.decode, where their newlines come
	        	// from.
	        	while ((inputLine = in.readLine()) != null) {
			        response.append(inputLine);
			    }
			    in.close();	        	
	        }
	        con.disconnect();
		} catch (Exception e) {
		}
    	 
		return response.toString();
	}

	
	
	
	/**
	 * Plain GET that ignores AutoProxy.pac and sets both timeouts to 0, which HttpURLConnection
	 * treats as waiting indefinitely; every failure yields the text read so far.
	 */
	public static String sendGetByPassProxy(String url) throws MalformedURLException {
		StringBuffer response = new StringBuffer();
		URL obj = new URL(url);
		try {
			HttpURLConnection con;
			con = (HttpURLConnection) obj.openConnection();
			con.setConnectTimeout(0);
			con.setReadTimeout(0);
	        con.setRequestMethod("GET");
	        con.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.95 Safari/537.11");
	        BufferedReader in = null;
	        try{
		        in = new BufferedReader(new InputStreamReader(con.getInputStream()));	        	
	        }catch(Exception ee){
	        }
	        String inputLine;
	 
	        if (in != null) {
	        	while ((inputLine = in.readLine()) != null) {
			        response.append(inputLine);
			    }
			    in.close();	        	
	        }
	        con.disconnect();
		} catch (Exception e) {
		}
    	 
		return response.toString();
	}

	/**
	 * Fixed 60 s timeouts. getResponseCode runs first, so an HTTP error status just makes the body
	 * read fail quietly and the result is "", never "Error".
	 */
	public static String sendGet0(String url0) throws MalformedURLException {
		StringBuffer response = new StringBuffer();
		URL obj = new URL(url0);
		try {
			HttpURLConnection con;
			if(AutoProxy.pac == null){
				con = (HttpURLConnection) obj.openConnection();
			}else{
				con = (HttpURLConnection) obj.openConnection(AutoProxy.pac );					
			}
			con.setConnectTimeout(60000);
			con.setReadTimeout(60000);
	        con.setRequestMethod("GET");
	        con.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.95 Safari/537.11");
	        
	        int responseCode = con.getResponseCode();
	        BufferedReader in = null;
	        try{
		        in = new BufferedReader(new InputStreamReader(con.getInputStream()));	        	
	        }catch(Exception ee){
	        }
	        String inputLine;
	 
	        if (in != null) {
	        	while ((inputLine = in.readLine()) != null) {
			        response.append(inputLine);
			    }
			    in.close();	        	
	        }

	        con.disconnect();
		} catch (Exception e) {
		}
    	 
		return response.toString();
	}
	
	public static String sendSSLGet0(String url0) throws MalformedURLException {
		StringBuffer response = new StringBuffer();
		URL obj = new URL(url0);
		try {
			HttpsURLConnection con;
			if(AutoProxy.pac == null){
				con = (HttpsURLConnection) obj.openConnection();
			}else{
				con = (HttpsURLConnection) obj.openConnection(AutoProxy.pac );					
			}
			con.setConnectTimeout(60000);
			con.setReadTimeout(60000);
	        con.setRequestMethod("GET");
	        con.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.95 Safari/537.11");
	        
	        int responseCode = con.getResponseCode();
	        BufferedReader in = null;
	        try{
		        in = new BufferedReader(new InputStreamReader(con.getInputStream()));	        	
	        }catch(Exception ee){
	        }
	        String inputLine;
	 
	        if (in != null) {
	        	while ((inputLine = in.readLine()) != null) {
			        response.append(inputLine);
			    }
			    in.close();	        	
	        }
	        con.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
    	 
		return response.toString();
	}

	/**
	 * Authenticated GET without proxy or timeouts that sends an empty User-Agent and "Basic "
	 * followed by the caller's ready-encoded key. While the server answers 429 it waits one second
	 * and repeats on a fresh connection, with no retry limit.
	 */
	public static String sendSSLGetMS(String url, String basicKey) throws MalformedURLException {
		StringBuilder response = new StringBuilder();
		URL obj = new URL(url);
		try {
			HttpsURLConnection con  = (HttpsURLConnection) obj.openConnection();
			con.setConnectTimeout(0);
			con.setReadTimeout(0);
	        con.setRequestMethod("GET");
	        con.setRequestProperty("User-Agent", "");
	        con.setRequestProperty("Authorization", "Basic "+basicKey);

	        int responseCode = con.getResponseCode();
	        // retry while the server answers "too many requests"
	        while(responseCode==429) {
	        	Thread.sleep(1000);
	        	con  = (HttpsURLConnection) obj.openConnection();
	        	con.setConnectTimeout(0);
	        	con.setReadTimeout(0);
	        	con.setRequestMethod("GET");
	        	con.setRequestProperty("User-Agent", "");
	        	con.setRequestProperty("Authorization", "Basic "+basicKey);
	        	responseCode = con.getResponseCode();
	        }
	        BufferedReader in = null;
	        try{
		        in = new BufferedReader(new InputStreamReader(con.getInputStream()));	        	
	        }catch(Exception ee){
	        }
	        String inputLine;
	 
	        if (in != null) {
	        	while ((inputLine = in.readLine()) != null) {
	        		// Unlike the other readers, lines are joined with "\n" and no trailing
	        		// newline: lines "a" and "b" give "a\nb". Because the test is on the length so
	        		// far, leading empty lines are dropped: "", "b" gives "b".
	        		if (response.length()>0) response.append("\n");
			        response.append(inputLine);
			    }
			    in.close();	        	
	        }        
	        con.disconnect();
		} catch (Exception e) {
		}
    	 
		return response.toString();
	}

	public static String sendSSLGet(String url, int timeout) throws MalformedURLException {
		StringBuffer response = new StringBuffer();
		URL obj = new URL(url);
		try {
			HttpsURLConnection con;
			if(AutoProxy.pac == null){
				con = (HttpsURLConnection) obj.openConnection();
			}else{
				con = (HttpsURLConnection) obj.openConnection(AutoProxy.pac );					
			}
			con.setConnectTimeout(timeout);
			con.setReadTimeout(timeout);
	        con.setRequestMethod("GET");
	        con.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.95 Safari/537.11");
	        
	        BufferedReader in = null;
	        try{
		        in = new BufferedReader(new InputStreamReader(con.getInputStream()));	        	
	        }catch(Exception ee){
	        }
	        String inputLine;
	 
	        if (in != null) {
	        	while ((inputLine = in.readLine()) != null) {
			        response.append(inputLine);
			    }
			    in.close();	        	
	        }  
	        con.disconnect();
		} catch (Exception e) {
		}
    	 
		return response.toString();
	}

	/**
	 * Reports true when a GET to the server root (cn "0") or to the fixed address opens a response
	 * body, which HttpURLConnection refuses for error statuses; timeouts are 0, so an unresponsive
	 * server makes the call wait indefinitely.
	 */
	public static boolean testInternet() throws MalformedURLException {
		StringBuffer response = new StringBuffer();
		URL obj;
		String ip = CommonMethods.readFile(cnFile);
		if(ip.equals("0")){
			obj = new URL("http://www.service.example/");
		}else{
			obj = new URL("http://203.0.113.10/");
		}
		try {
			HttpURLConnection con;
			if(AutoProxy.pac == null){
				con = (HttpURLConnection) obj.openConnection();
			}else{
				con = (HttpURLConnection) obj.openConnection(AutoProxy.pac );					
			}
			con.setConnectTimeout(0);
			con.setReadTimeout(0);
	        con.setRequestMethod("GET");
	        con.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.95 Safari/537.11");
	        BufferedReader in = null;
	        try{
		        in = new BufferedReader(new InputStreamReader(con.getInputStream()));	        	
	        }catch(Exception ee){
	        }
	        boolean test = false;
	        if (in != null) {
	        	test = true;
			    in.close();	        	
	        }
	        con.disconnect();
	        return test;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Same check as testInternet over https.
	 */
	public static boolean testInternetSSL() throws MalformedURLException {
		StringBuffer response = new StringBuffer();
		URL obj;
		String ip = CommonMethods.readFile(cnFile);
		if(ip.equals("0")){
			obj = new URL("https://www.service.example/");
		}else{
			obj = new URL("https://203.0.113.10/");
		}
		try {
			HttpsURLConnection con;
			if(AutoProxy.pac == null){
				con = (HttpsURLConnection) obj.openConnection();
			}else{
				con = (HttpsURLConnection) obj.openConnection(AutoProxy.pac );					
			}
			con.setConnectTimeout(0);
			con.setReadTimeout(0);
	        con.setRequestMethod("GET");
	        con.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.95 Safari/537.11");
	        BufferedReader in = null;
	        try{
		        in = new BufferedReader(new InputStreamReader(con.getInputStream()));	        	
	        }catch(Exception ee){
	        }
	        boolean test = false;
	        if (in != null) {
	        	test = true;
			    in.close();	        	
	        }
	        con.disconnect();
	        return test;
		} catch (Exception e) {
			return false;
		}
	}

	
	
	/**
	 * POSTs urlParameters and returns the body joined without separators. The timeout applies only
	 * when background is false and timedout is true: (true, false, 15000) waits 15 s, (false,
	 * false, 15000) or background true wait without limit. In background mode the reply status is
	 * awaited but the body is not read, so "" is returned. Every failure, including an HTTP error
	 * status, returns what was read so far.
	 */
	public static String sendSSLPost(String url, String urlParameters, boolean timedout, boolean background, int timeout) throws MalformedURLException {		
		StringBuffer response = new StringBuffer();
		URL obj = new URL(url);
		try {
			HttpsURLConnection con;
			if(AutoProxy.pac == null){
				con = (HttpsURLConnection) obj.openConnection();
			}else{
				con = (HttpsURLConnection) obj.openConnection(AutoProxy.pac );					
			}
			if(background == true){
				timeout = 0;
			}else{
				if(timedout == false){
					timeout = 0;
				}
			}
			con.setConnectTimeout(timeout);
			con.setReadTimeout(timeout);
	        con.setRequestMethod("POST");
	        con.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.95 Safari/537.11");
	        con.setRequestProperty("Accept-Language", "en-US,en;q=0.5");
	 
	        // Send post request
	        con.setDoOutput(true);
	        DataOutputStream wr = new DataOutputStream(con.getOutputStream());
	        // writeBytes keeps only the low eight bits of each char, so the parameters must
	        // already be ASCII, which is why several callers URL-encode their payload first.
	        wr.writeBytes(urlParameters);
	        wr.flush();
	        wr.close();
	        
	        
	        // getInputStream waits for the server's response, so even in background mode the
	        // request has been delivered before the connection is dropped.
	        BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
	        String inputLine;
	 
	        if(background){
	            con.disconnect();	        	
	        }else{
	        	while ((inputLine = in.readLine()) != null) {
			        response.append(inputLine);
			    }
			    in.close();
		        con.disconnect();
	        }
		} catch (Exception e) {
		}
		return response.toString();
	}


	/**
	 * Plain-HTTP twin of sendSSLPost with the same timeout and background rules.
	 */
	public static String sendPost(String url, String urlParameters, boolean timedout, boolean background, int timeout) throws MalformedURLException {		
		StringBuffer response = new StringBuffer();
		URL obj = new URL(url);
		try {
			HttpURLConnection con;
			if(AutoProxy.pac == null){
				con = (HttpURLConnection) obj.openConnection();
			}else{
				con = (HttpURLConnection) obj.openConnection(AutoProxy.pac );					
			}
			if(background == true){
				timeout = 0;
			}else{
				if(timedout == false){
					timeout = 0;
				}
			}
			con.setConnectTimeout(timeout);
			con.setReadTimeout(timeout);
	        con.setRequestMethod("POST");
	        con.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.95 Safari/537.11");
	        con.setRequestProperty("Accept-Language", "en-US,en;q=0.5");
	 
	        // Send post request
	        con.setDoOutput(true);
	        DataOutputStream wr = new DataOutputStream(con.getOutputStream());
	        wr.writeBytes(urlParameters);
	        wr.flush();
	        wr.close();
	        
	        
	        BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
	        String inputLine;
	 
	        if(background){
	            con.disconnect();	        	
	        }else{
	        	while ((inputLine = in.readLine()) != null) {
			        response.append(inputLine);
			    }
			    in.close();
		        con.disconnect();
	        }
		} catch (Exception e) {
		}
		return response.toString();
	}
	
    /**
     * Returns the index of the n-th occurrence of substr, counting from 1, or -1 when there are
     * fewer. ("a|b|c", "|", 2) finds 1, then searches from 2 and returns 3. Any n of 1 or less
     * returns the first occurrence, and since each search restarts one past the last hit, overlaps
     * count: ("aaa", "aa", 2) returns 1.
     */
    public static int ordinalIndexOf(String str, String substr, int n) {
        int pos = str.indexOf(substr);
        while (--n > 0 && pos != -1)
            pos = str.indexOf(substr, pos + 1);
        return pos;
    }
	
	/**
	 * Posts a query as the csq field to csq1.jsp on secondaryUrl, or on baseUrl when temptable is
	 * set. The text goes through CommonMethods.encode and then URL encoding, so the body stays
	 * ASCII for writeBytes. The timeout always applies because timedout is passed as true; null
	 * comes back only when the URL is malformed.
	 */
	public static String opJsp1(String tsq, String mode, String token, int timeout) {	
		try {
			Integer.parseInt(CommonMethods.readFile(timeoutFile));
		} catch (Exception e) {
			
		}
		String encodeTSQ  = null;
		try {
			encodeTSQ = URLEncoder.encode(CommonMethods.encode(tsq), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String url_response = null;
		String url = "";
		if(temptable){
			url = baseUrl+"csq1.jsp?&mymode="+ mode+"&token="+token;
			
		}else{
			url = secondaryUrl+"csq1.jsp?&mymode="+ mode+"&token="+token;

		}
		try {
			if(WebServiceAPI.checkSSL().equals("0")){			
				url_response = sendPost(url, "csq="+encodeTSQ,true, false, timeout);
			}else{
				url_response = sendSSLPost(url, "csq="+encodeTSQ, true, false, timeout);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Cleared whether or not the request succeeded, so a failed call still uses up the switch.
		temptable = false;
		return url_response;
	}
	
	/**
	 * Same request as opJsp1 but always to primaryUrl, leaving temptable untouched.
	 */
	public static String opJsp0(String tsq, String mode, String token, int timeout) {	
		String encodeTSQ  = null;
		try {
			encodeTSQ = URLEncoder.encode(CommonMethods.encode(tsq), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String url_response = null;
		String url = primaryUrl+"csq1.jsp?&mymode="+ mode+"&token="+token;

		try {
			if(WebServiceAPI.checkSSL().equals("0")){			
				url_response = sendPost(url, "csq="+encodeTSQ,true, false, timeout);
			}else{
				url_response = sendSSLPost(url, "csq="+encodeTSQ, true, false, timeout);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url_response;
	}	
	
	
	/**
	 * Same request with the caller choosing whether the timeout applies; the base is baseUrl when
	 * temptable is set, otherwise primaryUrl, and the switch is cleared afterwards.
	 */
	public static String opJsp2(String tsq, String mode, String token, boolean timedout, int timeout) {	
		String encodeTSQ  = null;
		try {
			encodeTSQ = URLEncoder.encode(CommonMethods.encode(tsq), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String url_response = null;
		String url = "";
		if(temptable){
			url = baseUrl+"csq1.jsp?&mymode="+ mode+"&token="+token;
		}else{
			url = primaryUrl+"csq1.jsp?&mymode="+ mode+"&token="+token;
		}
		try {
			if(WebServiceAPI.checkSSL().equals("0")){			
				url_response = sendPost(url, "csq="+encodeTSQ,timedout, false, timeout);
			}else{
				url_response = sendSSLPost(url, "csq="+encodeTSQ , timedout, false, timeout);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		temptable = false;
		return url_response;
	}

	/**
	 * Fetches Version.html from baseUrl and returns the text between "[version]" and "[/version]";
	 * if either marker is missing or out of order, the installed version is returned. For
	 * "x[version]2.1[/version]", start is 1, the value begins at 10, nine being the length of the
	 * opening marker, and the result is "2.1".
	 */
	public static String getLatestVersion() {		
		String data = null;
		String url = baseUrl+"Version.html";
		try {
			try {
				if(WebServiceAPI.checkSSL().equals("0")){			
					data = sendGet0((url.replace("\n", "").replace("\r", "")));
				}else{
					data = sendSSLGet0((url.replace("http:", "https:").replace("\n", "").replace("\r", "")));
				}				
			} catch (Exception e) {
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		int start = data.indexOf("[version]"), end = data.indexOf("[/version]");
		if(start < 0 || end < start + 9){
			return getCurrentVersion();
		}
		String version = data.substring(start+9, end);
		return version;
	}
	
	/**
	 * Returns the version file content exactly as read, with any line ending it holds.
	 */
	public static String getCurrentVersion() {
		String version = CommonMethods.readFile(versionFile);
		return version;
	}
	
	/**
	 * Asks login.jsp for the "price" step, on baseUrl when cn is "0", otherwise on secondaryUrl,
	 * with the encoded device description as net. If getNetworkID throws, net is sent empty and
	 * the status label shows the URL.
	 */
	public static String opFirstLogin(String token) {		
		String data = "";
		String url0, url;
		String ip = CommonMethods.readFile(cnFile);
		if(ip.equals("0")){
			url0 = baseUrl;
		}else{
			url0 = secondaryUrl;
		}		
		try {
			url = url0+"login.jsp?m=price&token="+token+"&net="+  CommonMethods.encode(getNetworkID());
		} catch (Exception e) {
			url = url0+"login.jsp?m=price&token="+token+"&net=";
			FrmLogin.lblStatus.setText("Network Error: "+url);;
		}

		try {
			if(WebServiceAPI.checkSSL().equals("0")){			
				// CR and LF are removed from the URL before sending because parts read from files
				// can end with line breaks. The https branch uses a 6 s timeout, the http branch
				// 60 s.
				data = sendGet((url.replace("\n", "").replace("\r", "")), 60000);
			}else{
				data = sendSSLGet((url.replace("\n", "").replace("\r", "")), 6000);
			}
		} catch (Exception e) {
			FrmLogin.lblStatus.setText("Network Error: "+e.getMessage());;
			e.printStackTrace();
		}
		return data;
	}	

	/**
	 * Picks the base the same way as opFirstLogin, but first checks it with pingHost; when that
	 * fails, getBaseURL blocks until some entry in hosts answers. The request carries type=Desktop
	 * and no device description.
	 */
	public static String opLogin(String token) {		
		String data = null;
		String url = "";

		String ip = CommonMethods.readFile(cnFile);
		String url0;
		if(ip.equals("0")){
			url0 = baseUrl;
		}else{
			url0 = secondaryUrl;
		}		
		if(WebServiceAPI.pingHost(url0)){
			url = url0 + "login.jsp?m=price&token="+token+"&type=Desktop";
		}else{
			url = getBaseURL()+"login.jsp?m=price&token="+token+"&type=Desktop";
		}	
		
		try {
			if(WebServiceAPI.checkSSL().equals("0")){			
				data = sendGet((url.replace("\n", "").replace("\r", "")), 60000);
			}else{
				data = sendSSLGet((url.replace("\n", "").replace("\r", "")), 60000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * Returns true only when the current MAC and the C: serial both differ from the last recorded,
	 * non-empty values and Desktop.logout is "t". A changed MAC with the same serial gives false,
	 * and a null MAC, meaning it could not be read, also gives false.
	 */
	public static boolean multipleDevices(){
		boolean dup = false;
		boolean macChanged = false;
		boolean hddChanged = false;

		String currentMac = getMACAddress();
		String currentHDD = getSerialNumber("C:");
		if(currentMac != null){
			if(!Desktop.lastmac.equals(currentMac) && !Desktop.lastmac.equals("")){
				macChanged = true;
			}
			if(!Desktop.lasthdd.equals(currentHDD) && !Desktop.lasthdd.equals("")){
				hddChanged = true;
			}
			if(macChanged && hddChanged){
				if(Desktop.logout.equals("t")){
					dup = true;
				}
			}
		}
		return dup;
	}
	
	/**
	 * Returns true when the MAC differs from a non-empty last MAC, fewer than 60 whole minutes
	 * separate now and Desktop.lasttime in either direction, and Desktop.logout is "t". The
	 * division truncates, so 59 min 59 s counts as 59 and still qualifies.
	 */
	public static boolean multipleDevicesTooSoon(){
		boolean dup = false;

		String currentMac = getMACAddress();
		if(currentMac != null){
			Date d2 = new Date();
		    long diff = Math.abs(d2.getTime() - Desktop.lasttime.getTime());
		    long diffMinutes = diff / (60 * 1000);
			if(!Desktop.lastmac.equals(currentMac) && diffMinutes < 60 && !Desktop.lastmac.equals("")){
				if(Desktop.logout.equals("t")){
					dup = true;
				}
			}
		}
		return dup;
	}

	
	/**
	 * Posts the encoded text to isq.jsp in informinternal mode with a fresh token and a 15 s
	 * timeout; the reply is ignored.
	 */
	public static void opInformInternal(String isq) {		
		String isq0  = CommonMethods.encode(isq);
		String token = loginToken();
		String url = baseUrl+"isq.jsp?mode=informinternal&token="+token;
		try {
			if(WebServiceAPI.checkSSL().equals("0")){			
				sendPost(url, "isq="+isq0,true, false, 15000);
			}else{
				sendSSLPost(url, "isq="+isq0, true, false, 15000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same request pattern as opFirstLogin but with m=priceC and a 60 s timeout on both protocols.
	 */
	public static String opCheckLogin(String token) {		
		String data = "";
		String url0, url;
		String ip = CommonMethods.readFile(cnFile);
		if(ip.equals("0")){
			url0 = baseUrl;
		}else{
			url0 = secondaryUrl;
		}		
		try {
			url = url0+"login.jsp?m=priceC&token="+token+"&net="+ CommonMethods.encode(getNetworkID());
		} catch (Exception e) {
			url = url0+"login.jsp?m=priceC&token="+token+"&net=";
			FrmLogin.lblStatus.setText("Network Error: "+url);;
		}
		try {
			if(WebServiceAPI.checkSSL().equals("0")){			
				data = sendGet((url.replace("\n", "").replace("\r", "")), 60000);
			}else{
				data = sendSSLGet((url.replace("\n", "").replace("\r", "")), 60000);
			}
		} catch (Exception e) {
			FrmLogin.lblStatus.setText("Network Error: "+e.getMessage());;
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * Same pattern with m=login; the server reply is returned unchanged.
	 */
	public static String opGetOTP(String token) {		
		String data = "";
		String url0, url;
		String ip = CommonMethods.readFile(cnFile);
		if(ip.equals("0")){
			url0 = baseUrl;
		}else{
			url0 = secondaryUrl;
		}		
		try {
			url = url0+"login.jsp?m=login&token="+token+"&net="+  CommonMethods.encode(getNetworkID());
		} catch (Exception e) {
			url = url0+"login.jsp?m=login&token="+token+"&net=";
			FrmLogin.lblStatus.setText("Network Error: "+url);;
		}
		try {
			if(WebServiceAPI.checkSSL().equals("0")){			
				data = sendGet((url.replace("\n", "").replace("\r", "")), 60000);
			}else{
				data = sendSSLGet((url.replace("\n", "").replace("\r", "")), 60000);
			}
		} catch (Exception e) {
			FrmLogin.lblStatus.setText("Network Error: "+e.getMessage());;
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Sends the encoded OTP in the net parameter and the encoded net argument in the type
	 * parameter, on the base chosen by the cn file.
	 */
	public static String opCheckOTP(String token, String otp, String net) {		
		String data = "";
		String url0;
		String ip = CommonMethods.readFile(cnFile);
		if(ip.equals("0")){
			url0 = baseUrl;
		}else{
			url0 = secondaryUrl;
		}
		String url = url0+"login.jsp?m=otp&token="+token+"&net="+  CommonMethods.encode(otp)+"&type="+ CommonMethods.encode(net);
		try {
			if(WebServiceAPI.checkSSL().equals("0")){			
				data = sendGet((url.replace("\n", "").replace("\r", "")), 60000);
			}else{
				data = sendSSLGet((url.replace("\n", "").replace("\r", "")), 60000);
			}
		} catch (Exception e) {
			FrmLogin.lblStatus.setText("Network Error: "+e.getMessage());;
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * Posts the encoded password to changepw.jsp on baseUrl with the caller's token and a 15 s
	 * timeout.
	 */
	public static String opChangePassword(String token, String password) {		
		String data = null;
		String url = baseUrl+"changepw.jsp?token="+token;
		try {
			if(WebServiceAPI.checkSSL().equals("0")){			
				data = sendPost(url, "pw="+CommonMethods.encode(password),true, false, 15000);
			}else{
				data = sendSSLPost(url, "pw="+CommonMethods.encode(password), true, false, 15000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Posts a JSON message to msg.jsp. The "from" field is read before loginToken runs in this
	 * call, so it carries the userName left by an earlier loginToken call, empty if none ran.
	 */
	public static void opSendDashboard(String username, String dashboard, String SQL) {	
		JsonObject builder;
		builder = Json.createObjectBuilder()
		     .add("command", "incoming dashboard")
		     .add("from", userName)
		     .add("username", username)
		     .add("dashboardtitle", dashboard)
		     .add("dashboard", SQL)
		     .build();
		String msg = builder.toString();
		String token = loginToken();
		String url = baseUrl+"msg.jsp?token="+token;
		try {
			if(WebServiceAPI.checkSSL().equals("0")){			
				sendPost(url, "msg="+msg,true, false, 60000);
			}else{
				sendSSLPost(url, "msg="+msg, true, false, 60000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same message path as opSendDashboard, carrying a chart title and its equation instead.
	 */
	public static void opSendChart(String username, String chart, String SQL) {	
		JsonObject builder;
		builder = Json.createObjectBuilder()
		     .add("command", "incoming chart")
		     .add("from", userName)
		     .add("username", username)
		     .add("charttitle", chart)
		     .add("equation", SQL)
		     .build();
		String msg = builder.toString();
		String token = loginToken();
		String url = baseUrl+"msg.jsp?token="+token;
		try {
			if(WebServiceAPI.checkSSL().equals("0")){			
				sendPost(url, "msg="+msg,true, false, 60000);
			}else{
				sendSSLPost(url, "msg="+msg, true, false, 60000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    /**
     * Requests a reset for the given user through a GET without any token, with the user name
     * placed in the URL as is.
     */
    public static String opResetPassword(String user) {		
		String data = null;
		String url = baseUrl+"reset.jsp?user="+ user+"&reset=reset";
		try {
			if(WebServiceAPI.checkSSL().equals("0")){			
				data = sendGet((url.replace("\n", "").replace("\r", "")), 15000);
			}else{
				data = sendSSLGet((url.replace("\n", "").replace("\r", "")), 15000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Posts an encoded query to isq.jsp. The listed modes are sent in the foreground and return
	 * the reply; every other mode is sent in background, so the reply body is skipped and "" comes
	 * back. Both paths pass timedout false, so neither has a timeout.
	 */
	public static String opISQ(String mode, String isq, String token) {	
		String isq0  = CommonMethods.encode(isq);
		String data = null;
		boolean secondary = true;
		String url = baseUrl+"isq.jsp?mode="+ mode+"&token="+token;
		if(mode.equals("rsymbol") 
				|| mode.equals("rcurve") 
				|| mode.equals("dpath") 
				|| mode.equals("dsymbol") 
				|| mode.equals("dcurve") 
				|| mode.equals("rpath") 
				|| mode.equals("formula")
				|| mode.equals("deleteformula")){
			secondary = false;
		}
		try {
			if(WebServiceAPI.checkSSL().equals("0")){			
				data = sendPost(url, "isq="+isq0,false, secondary, 0);
			}else{
				data = sendSSLPost(url, "isq="+isq0, false, secondary,0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * Posts the encoded text as the psq field to psq.jsp with the given op, a fresh token and a 15
	 * s timeout.
	 */
	public static String opAddPermissionGroup(String psq, String op) {		
		String psq0  = CommonMethods.encode(psq);
		String data = null;
		String token = loginToken();
		String url = baseUrl+"psq.jsp?&op="+ op+"&token="+token;
		try {
			if(WebServiceAPI.checkSSL().equals("0")){			
				data = sendPost(url, "psq="+psq0,true, false, 15000);
			}else{
				data = sendSSLPost(url, "psq="+psq0, true, false, 15000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * Identical request to opAddPermissionGroup; only the op value passed by the caller selects
	 * the action.
	 */
	public static String opEditPermissionGroup(String psq, String op) {		
		String psq0  = CommonMethods.encode(psq);
		String data = null;
		String token = loginToken();
		String url = baseUrl+"psq.jsp?&op="+ op+"&token="+token;
		try {
			if(WebServiceAPI.checkSSL().equals("0")){			
				data = sendPost(url, "psq="+psq0,true, false, 15000);
			}else{
				data = sendSSLPost(url, "psq="+psq0, true, false, 15000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Identical request to opAddPermissionGroup, again selected by op alone.
	 */
	public static String opAddUserToPermissionGroup(String psq, String op) {		
		String psq0  = CommonMethods.encode(psq);
		String data = null;
		String token = loginToken();
		String url = baseUrl+"psq.jsp?&op="+ op+"&token="+token;
		try {
			if(WebServiceAPI.checkSSL().equals("0")){			
				data = sendPost(url, "psq="+psq0,true, false, 15000);
			}else{
				data = sendSSLPost(url, "psq="+psq0, true, false, 15000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Posts the encoded user description as the userq field to user.jsp in mode user.
	 */
	public static String opAddUser(String userq) {		
		String userq0  = CommonMethods.encode(userq);
		String data = null;
		String token = loginToken();
		String url = baseUrl+"user.jsp?mode=user&token="+token;
		try {
			if(WebServiceAPI.checkSSL().equals("0")){			
				data = sendPost(url, "userq="+userq0,true, false, 15000);
			}else{
				data = sendSSLPost(url, "userq="+userq0, true, false, 15000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * Posts the encoded text to isq.jsp in inslocaldb mode with a 15 s timeout.
	 */
	public static String opInsLocalDB(String isq) {		
		String isq0  = CommonMethods.encode(isq);
		String data = null;
		String token = loginToken();
		String url = baseUrl+"isq.jsp?mode=inslocaldb&token="+token;
		try {
			if(WebServiceAPI.checkSSL().equals("0")){			
				data = sendPost(url, "isq="+isq0,true, false, 15000);
			}else{
				data = sendSSLPost(url, "isq="+isq0, true, false, 15000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Same request as opInsLocalDB with mode releasecache.
	 */
	public static String opReleaseCache(String isq) {		
		String isq0  = CommonMethods.encode(isq);
		String data = null;
		String token = loginToken();
		String url = baseUrl+"isq.jsp?mode=releasecache&token="+token;
		try {
			if(WebServiceAPI.checkSSL().equals("0")){			
				data = sendPost(url, "isq="+isq0,true, false, 15000);
			}else{
				data = sendSSLPost(url, "isq="+isq0, true, false, 15000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * The dashboard group calls that follow all post the encoded text as the dashboardq field to
	 * dashboardgroup.jsp and differ only in mode; here it is dashboard.
	 */
	public static String opAddDashboardGroup(String dashboardq) {		
		String dashboardq0  = CommonMethods.encode(dashboardq);
		String data = null;
		String token = loginToken();
		String url = baseUrl+"dashboardgroup.jsp?mode=dashboard&token="+token;
		try {
			if(WebServiceAPI.checkSSL().equals("0")){			
				data = sendPost(url, "dashboardq="+dashboardq0,true, false, 15000);
			}else{
				data = sendSSLPost(url, "dashboardq="+dashboardq0, true, false, 15000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * Mode deldashboard.
	 */
	public static String opDeleteDashboardGroup(String dashboardq) {		
		String dashboardq0  = CommonMethods.encode(dashboardq);
		String data = null;
		String token = loginToken();
		String url = baseUrl+"dashboardgroup.jsp?mode=deldashboard&token="+token;
		try {
			if(WebServiceAPI.checkSSL().equals("0")){			
				data = sendPost(url, "dashboardq="+dashboardq0,true, false, 15000);
			}else{
				data = sendSSLPost(url, "dashboardq="+dashboardq0, true, false, 15000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
 }
	
	/**
	 * Mode deldashboardingroup.
	 */
	public static String opDeleteUserDashboardInGroup(String dashboardq) {		
		String dashboardq0  = CommonMethods.encode(dashboardq);
		String data = null;
		String token = loginToken();
		String url = baseUrl+"dashboardgroup.jsp?mode=deldashboardingroup&token="+token;
		try {
			if(WebServiceAPI.checkSSL().equals("0")){			
				data = sendPost(url, "dashboardq="+dashboardq0,true, false, 15000);
			}else{
				data = sendSSLPost(url, "dashboardq="+dashboardq0, true, false, 15000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
 }
	
	/**
	 * Mode deluserdashboards.
	 */
	public static String opDeleteUserDashboard(String dashboardq) {		
		String dashboardq0  = CommonMethods.encode(dashboardq);
		String data = null;
		String token = loginToken();
		String url = baseUrl+"dashboardgroup.jsp?mode=deluserdashboards&token="+token;
		try {
			if(WebServiceAPI.checkSSL().equals("0")){			
				data = sendPost(url, "dashboardq="+dashboardq0,true, false, 15000);
			}else{
				data = sendSSLPost(url, "dashboardq="+dashboardq0, true, false, 15000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
 }

	/**
	 * Mode activeuserdashboards.
	 */
	public static String opMakeActiveUserDashboard(String dashboardq) {		
		String dashboardq0  = CommonMethods.encode(dashboardq);
		String data = null;
		String token = loginToken();
		String url = baseUrl+"dashboardgroup.jsp?mode=activeuserdashboards&token="+token;
		try {
			if(WebServiceAPI.checkSSL().equals("0")){			
				data = sendPost(url, "dashboardq="+dashboardq0,true, false, 15000);
			}else{
				data = sendSSLPost(url, "dashboardq="+dashboardq0, true, false, 15000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
 }

	/**
	 * Mode rendashboard.
	 */
	public static String opRenameDashboardGroup(String dashboardq) {		
		String dashboardq0  = CommonMethods.encode(dashboardq);
		String data = null;
		String token = loginToken();
		String url = baseUrl+"dashboardgroup.jsp?mode=rendashboard&token="+token;
		try {
			if(WebServiceAPI.checkSSL().equals("0")){			
				data = sendPost(url, "dashboardq="+dashboardq0,true, false, 15000);
			}else{
				data = sendSSLPost(url, "dashboardq="+dashboardq0, true, false, 15000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * Mode userdashboard.
	 */
	public static String opAddUserDashboardGroup(String dashboardq) {		
		String dashboardq0  = CommonMethods.encode(dashboardq);
		String data = null;
		String token = loginToken();
		String url = baseUrl+"dashboardgroup.jsp?mode=userdashboard&token="+token;
		try {
			if(WebServiceAPI.checkSSL().equals("0")){			
				data = sendPost(url, "dashboardq="+dashboardq0,true, false, 15000);
			}else{
				data = sendSSLPost(url, "dashboardq="+dashboardq0, true, false, 15000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Posts to isq.jsp in meta mode with a 15 s timeout.
	 */
	public static String opAddSymbolMeta(String isq) {		
		String isq0  = CommonMethods.encode(isq);
		String data = null;
		String token = loginToken();
		String url = baseUrl+"isq.jsp?mode=meta&token="+token;
		try {
			if(WebServiceAPI.checkSSL().equals("0")){			
				data = sendPost(url, "isq="+isq0,true, false, 15000);
			}else{
				data = sendSSLPost(url, "isq="+isq0, true, false, 15000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * Same as opAddSymbolMeta with mode deletemeta.
	 */
	public static String opDeleteSymbolMeta(String isq) {		
		String isq0  = CommonMethods.encode(isq);
		String data = null;
		String token = loginToken();
		String url = baseUrl+"isq.jsp?mode=deletemeta&token="+token;
		try {
			if(WebServiceAPI.checkSSL().equals("0")){			
				data = sendPost(url, "isq="+isq0,true, false, 15000);
			}else{
				data = sendSSLPost(url, "isq="+isq0, true, false, 15000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Posts to user.jsp in mode userdashboards, sending the dashboard text under the userq field
	 * name.
	 */
	public static String opAddUserDashBoard(String dashboardq) {		
		String dashboardq0  = CommonMethods.encode(dashboardq);
		String data = null;
		String token = loginToken();
		String url = baseUrl+"user.jsp?mode=userdashboards&token="+token;
		try {
			if(WebServiceAPI.checkSSL().equals("0")){			
				data = sendPost(url, "userq="+dashboardq0,true, false, 15000);
			}else{
				data = sendSSLPost(url, "userq="+dashboardq0, true, false, 15000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Same as opAddUserDashBoard with mode rearrangeuserdashboardgroup.
	 */
	public static String opRearrangeUserDashBoardGroup(String dashboardq) {		
		String dashboardq0  = CommonMethods.encode(dashboardq);
		String data = null;
		String token = loginToken();
		String url = baseUrl+"user.jsp?mode=rearrangeuserdashboardgroup&token="+token;
		try {
			if(WebServiceAPI.checkSSL().equals("0")){			
				data = sendPost(url, "userq="+dashboardq0,true, false, 15000);
			}else{
				data = sendSSLPost(url, "userq="+dashboardq0, true, false, 15000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * Posts company data to user.jsp in mode company, also under the userq field name.
	 */
	public static String opAddCompany(String companyq) {		
		String dashboardq0  = CommonMethods.encode(companyq);
		String data = null;
		String token = loginToken();
		String url = baseUrl+"user.jsp?mode=company&token="+token;
		try {
			if(WebServiceAPI.checkSSL().equals("0")){			
				data = sendPost(url, "userq="+dashboardq0,true, false, 15000);
			}else{
				data = sendSSLPost(url, "userq="+dashboardq0, true, false, 15000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Posts the encoded text as dir to itsq.jsp; timedout is false, so there is no timeout, and
	 * the reply is ignored.
	 */
	public static void opInsertShareExcelTS(String data) {		
		String data0  = CommonMethods.encode(data);
		String token = loginToken();
		String url = baseUrl+"itsq.jsp?mode=insshareexcelts&token="+token;
		try {
			if(WebServiceAPI.checkSSL().equals("0")){			
				sendPost(url, "dir="+data0,false, false, 15000);
			}else{
				sendSSLPost(url, "dir="+data0, false, false, 15000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts a URL-encoded query as the tsq field to tsq.jsp with the given mode. timedout is
	 * false, so the 15000 is ignored and the call waits without limit. The reply is returned still
	 * encoded; the opGet-style wrappers decode it.
	 */
	public static String opTSQ(String tsq, String mymode, String token) {	
		String encodeTSQ  = null;
		try {
			encodeTSQ = URLEncoder.encode(CommonMethods.encode(tsq), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String url_response = null;
		String url = baseUrl+"tsq.jsp?&mymode="+mymode+"&token="+token;
		try {
			if(WebServiceAPI.checkSSL().equals("0")){			
				url_response = sendPost(url, "tsq="+encodeTSQ,false, false, 15000);
			}else{
				url_response = sendSSLPost(url, "tsq="+encodeTSQ, false, false, 15000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return url_response;
	}
	
	/**
	 * Thin wrapper over sendSSLGetMS; basicKey must already be the encoded credential that follows
	 * "Basic ".
	 */
	public static String opMsp(String url, String basicKey) {		
		String data = "";
		try {
			data = sendSSLGetMS(url, basicKey);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return data;
	}
    
    /**
     * Runs opTSQ in getDimension mode with a fresh token and decodes the reply.
     */
    public static String opGetDimension(String tsq) {	
    	String url_response = opTSQ(tsq, "getDimension", loginToken());
		return  CommonMethods.decode(url_response);
	}
	
    /**
     * Same pattern with mode get.
     */
    public static String opGet(String tsq) {	

    	String url_response = opTSQ(tsq, "get", loginToken());
		return  CommonMethods.decode(url_response);
	}
    
    /**
     * Same pattern with mode owner.
     */
    public static String opOwner(String tsq) {	

    	String url_response = opTSQ(tsq, "owner", loginToken());
		return  CommonMethods.decode(url_response);
	}
    
	
	/**
	 * Posts an addLiveVector JSON message to msg.jsp with a 15 s timeout.
	 */
	public static void opConnectLive(String liveVector) {		
		JsonObject builder;
		builder = Json.createObjectBuilder()
		     .add("command", "addLiveVector")
		     .add("LiveVector", liveVector)
		     .build();
		String msg = builder.toString();
		String token = loginToken();
		String url = baseUrl+"msg.jsp?token="+token;
		try {
			if(WebServiceAPI.checkSSL().equals("0")){			
				sendPost(url, "msg="+msg,true, false, 15000);
			}else{
				sendSSLPost(url, "msg="+msg, true, false, 15000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Same decode pattern as opGet with mode version.
     */
    public static String opVersion(String tsq) {	
    	String url_response = opTSQ(tsq, "version", loginToken());
		return  CommonMethods.decode(url_response);
	}
	
	/**
	 * Posts an invalidate JSON message carrying the pattern text unchanged to msg.jsp.
	 */
	public static void invalidate(String regex) {		
		JsonObject builder;
		builder = Json.createObjectBuilder()
		     .add("command", "invalidate")
		     .add("regex", regex)
		     .build();
		String msg = builder.toString();
		String token = loginToken();
		String url = baseUrl+"msg.jsp?token="+token;
		try {
			if(WebServiceAPI.checkSSL().equals("0")){			
				sendPost(url, "msg="+msg,true, false, 15000);
			}else{
				sendSSLPost(url, "msg="+msg, true, false, 15000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Builds a tree under a root whose FileStore has an empty key and name. The server reply to
	 * mode tree is decoded, split into paths and merged in order by addTreePath. On any exception
	 * the model is returned with whatever paths were added before the failure.
	 */
	public static DefaultTreeModel updateTreeModel(String param){
		String userObject = emptyKey;
		String userNodeName = emptyKey;
		KeyValuePair kvpUserObject = new KeyValuePair(userObject, userNodeName);		
		FileStore userFileStore = new FileStore(null, kvpUserObject);		
		DefaultMutableTreeNode top = new DefaultMutableTreeNode(userFileStore);
		DefaultTreeModel model = new DefaultTreeModel(top);
		String token = loginToken();
		// The escaped regex matches the three-character delimiter "%|!"; limit -1 keeps empty
		// parts, and addTreePath adds nothing for an empty path.
		String separator = new String("\\%\\|\\!");
		try {		
			String btree0 = opTSQ(param, "tree", token);
			String decodebtree = CommonMethods.decode(btree0);
			String[] btree = decodebtree.split(separator , -1);
			for(int i=0; i<=btree.length-1; i++){					
				addTreePath(model, btree[i]);
			}
			return model;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return model;
	}
	
	/**
	 * Same tree building as updateTreeModel, using mode setree, with local SQLite trees merged
	 * after the server paths. When local_db is empty the share-excel part adds nothing; when name
	 * is "permission" the personal tree is left out. Duplicate paths collapse because addTreePath
	 * reuses nodes with matching keys.
	 */
	public static DefaultTreeModel updateShareExcelTreeModel(String param){
		String userObject = emptyKey;
		String userNodeName = emptyKey;
		KeyValuePair kvpUserObject = new KeyValuePair(userObject, userNodeName);		
		FileStore userFileStore = new FileStore(null, kvpUserObject);		
		DefaultMutableTreeNode top = new DefaultMutableTreeNode(userFileStore);
		DefaultTreeModel model = new DefaultTreeModel(top);
		String token = loginToken();
		String separator = new String("\\!\\|\\%");
		separator = new String("\\%\\|\\!");
		// The "@|+" delimiter splits param into owner, folder and name; fewer than three parts
		// throw ArrayIndexOutOfBoundsException here, before the try, so it reaches the caller.
		String secondaryseparator = new String("\\@\\|\\+");
		String[] dir = param.split(secondaryseparator , -1);
		String owner0 = dir[0];
		String folder = dir[1];
		String name = dir[2];
		try {		
			String btree0 = opTSQ(param, "setree", token);
			// repair a UTF-8 em dash that was decoded with the wrong charset
			String decodebtree = CommonMethods.decode(btree0).replaceAll("\u00e2\u20ac\u201d", "\u2014");
			String[] btree = decodebtree.split(separator , -1);
			if(FrmUsersAndPermissions.local_db.equals("")){
				String[] btree2 = new String[]{};	
				SQLiteAPI.getSQLiteShareExcelTree(owner0, folder, name);
				if(name.equals("permission")){
					String[] newbtree = CommonMethods.mergeArray(btree, btree2, new String[]{});
					for(int i=0; i<=newbtree.length-1; i++){					
						addTreePath(model, newbtree[i]);
					}
					return model;
				}else{
					String btree3Str = SQLiteAPI.getSQLitePersonalTree(owner0, folder, name);
					String[] btree3 = btree3Str.split(separator , -1);
					String[] newbtree = CommonMethods.mergeArray(btree, btree2, btree3);
					for(int i=0; i<=newbtree.length-1; i++){					
						addTreePath(model, newbtree[i]);
					}
					return model;
				}
			}else{
				String btree2Str = SQLiteAPI.getSQLiteShareExcelTree(owner0, folder, name);
				String[] btree2 = btree2Str.split(separator , -1);
				
				if(name.equals("permission")){
					String[] newbtree = CommonMethods.mergeArray(btree, btree2, new String[]{});
					for(int i=0; i<=newbtree.length-1; i++){					
						addTreePath(model, newbtree[i]);
					}
					return model;
				}else{
					String btree3Str = SQLiteAPI.getSQLitePersonalTree(owner0, folder, name);
					String[] btree3 = btree3Str.split(separator , -1);
					String[] newbtree = CommonMethods.mergeArray(btree, btree2, btree3);

					for(int i=0; i<=newbtree.length-1; i++){					
						addTreePath(model, newbtree[i]);
					}
					return model;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return model;
	}
	
	/**
	 * Splits a path on '|' and walks down from the root, each level keyed by the cumulative path
	 * and named by its segment; the last segment's key gets "::TABLE". An existing child with the
	 * same key is reused, otherwise a node is appended. "a|b|c" yields keys "a", "a|b",
	 * "a|b|c::TABLE". Adding "a|b" and then "a|b|c" leaves two "b" children under "a", one keyed
	 * "a|b::TABLE", one keyed "a|b".
	 */
	private static void addTreePath(DefaultTreeModel model, String path){
		DefaultMutableTreeNode top = (DefaultMutableTreeNode)model.getRoot();
		String separator = new String("\\|");
		String[] list=path.split(separator, -1);
		String key="";
		DefaultMutableTreeNode current=top;
		int count=0;
		String userObject;
		String userNodeName;
		FileStore userFileStore;
		KeyValuePair kvpUserObject;
		for(String filename:list){
			count=count+1;
			if(key.equals("")){
				key=filename;
			}else{
				key=key+"|"+filename;
			}
			userObject= key;
			userNodeName = filename;
			if(count==list.length){
				userObject=userObject+"::TABLE";
			}
			kvpUserObject=new KeyValuePair(userObject, userNodeName);
			// Empty segments add no node but still extend the key: "a||c" puts a node keyed
			// "a||c::TABLE" directly under "a".
			if(!kvpUserObject.value.equals("")){
				int index=findChildIndex(current, kvpUserObject);
				if(index<0){
					userFileStore = new FileStore(null, kvpUserObject);
					DefaultMutableTreeNode newChild=new DefaultMutableTreeNode(userFileStore);
					current.insert(newChild,current.getChildCount());
					current=newChild;
				} else {
					DefaultMutableTreeNode newParent=(DefaultMutableTreeNode)current.getChildAt(index);
					current=newParent;
				}
			}
		}
	}
	
	/**
	 * Scans the children in order and returns the index of the first whose FileStore pair key
	 * equals the given key, or -1 when none matches. Children without a user object are skipped,
	 * and any other user object must be a FileStore or the cast throws.
	 */
	private static int findChildIndex(DefaultMutableTreeNode parent, KeyValuePair kvpUserObject){
		Enumeration emu=parent.children();
		FileStore userFileStore;
		DefaultMutableTreeNode kid;
		int index=-1;
		while(emu.hasMoreElements() && index<0){
			kid=(DefaultMutableTreeNode)emu.nextElement();
			if(kid.getUserObject()==null){
				continue;
			}else{	
				userFileStore = (FileStore)kid.getUserObject();
				if(kvpUserObject.key.equals(userFileStore.pair.key)){
					index=parent.getIndex(kid);
				}
			}
		}
		return index;
	}	
}
