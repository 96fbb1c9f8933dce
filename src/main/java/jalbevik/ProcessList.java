/*
 * Finds processes whose tasklist line contains EXCEL and force-kills those whose process id is not
 * among the ids that the collector gathers while walking the top-level windows for a given process
 * name. tasklist is run through Runtime.exec and its output is scanned line by line. The window
 * side uses JNA's User32 EnumWindows. run() cleans up and then ends the JVM, and main only prints
 * whether any matching process is listed.
 */
package jalbevik;

import com.sun.jna.platform.win32.User32;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProcessList implements Runnable {
	private String processName;
	@Override
	public void run() {
		cleanProcess(processName); 
		// This ends the whole JVM, so running this task is the program's final step.
		System.exit(0);	
	}
	public static void main(String[] args) {
		System.out.println(ExcelIsOpen());
	}
	
	public ProcessList(){}
	
	public ProcessList(String myProcessName){
		processName = myProcessName;
	}
	
	public static void  cleanProcess(String ProcessName){
		Object[] arr,arr1;
		
		arr= getPidMemory();
		arr1= getPidVisible(ProcessName);
		
		for(int i=0;i<=arr.length-1;i++) {
			// Ids are compared with equals, so a process is kept only if the same id object value
			// came from the window walk.
			if(Arrays.asList(arr1).indexOf(arr[i])==-1) {
				try {
					kill(arr[i]);
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}
	}
	
	public static void  checkProcess(String ProcessName){
		Object[] arr,arr1;
		
		arr= getPidMemory();
		arr1= getPidVisible(ProcessName);
		
		for(int i=0;i<=arr.length-1;i++) {
			if(Arrays.asList(arr1).indexOf(arr[i])==-1) {
				try {
					kill(arr[i]);
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}
	}
	
	public static boolean ExcelIsOpen(){
	    Process p;
	    List<String> task_info = new ArrayList<String>();
	    boolean isOpen = false;
	    try {
	        // If windir is unset, the path begins with null, the command fails, the error is
	        // printed and false is returned.
	        p = Runtime.getRuntime().exec(System.getenv("windir") +"\\system32\\"+"tasklist.exe");

	        BufferedReader br = new BufferedReader(
	                                            new InputStreamReader(
	                                            p.getInputStream()));
	        String line;
	        while ((line = br.readLine()) != null) {
	            if(line.indexOf("EXCEL")!=-1)
	            	isOpen=true;
	        }
	        br.close();
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    return isOpen;
	}
	
	public static Object[] getPidMemory(){
	    Process p;
	    List<String> PID = new ArrayList<String>();
	    
	    try {
	        p = Runtime.getRuntime().exec(System.getenv("windir") +"\\system32\\"+"tasklist.exe");

	        BufferedReader br = new BufferedReader(
	                                            new InputStreamReader(
	                                            p.getInputStream()));
	        String line;
	        while ((line = br.readLine()) != null) {
	            if(line.indexOf("EXCEL")!=-1) {
	            	String arr[];
	            		
	            	// Each pass turns a run of n spaces into about n/2, so eight passes collapse
	            	// runs of up to 256 spaces, e.g. "EXCEL.EXE    1234 Console" splits into the
	            	// name, then 1234 at index 1.
	            	arr=line.replaceAll("  ", " ").replaceAll("  ", " ").replaceAll("  ", " ").replaceAll("  ", " ").replaceAll("  ", " ").replaceAll("  ", " ").replaceAll("  ", " ").replaceAll("  ", " ").split(" ",-1);
	            	PID.add(arr[1]);
	            	System.out.println(arr[1]);
	            }	
	        }
	        br.close();
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    return PID.toArray();
	}
	
	public static Object[] getPidVisible(String ProcessName){
		User32 user32 = User32.INSTANCE;
		List<Object> PID = new ArrayList<Object>();
		// EnumWindows calls the collector once for each top-level window, and the collector adds
		// ids to PID.
		user32.EnumWindows(new ProcessWindowCollector(user32, ProcessName, PID), null);	
		return PID.toArray();
	}

	public static void kill(Object pid) throws IOException {
	    String cmd = "taskkill /F /PID " + pid;
	    // The command is started but not waited for, so the process may still be running when this
	    // returns.
	    Runtime.getRuntime().exec(cmd);
	}
}
