/*
 * Attaches to a running Excel workbook through com4j, subscribes a workbook event handler, and
 * keeps a wait loop alive until the listen flag is cleared. selectionListen and
 * selectionListenNoLock store the workbook name and URL, then start a task thread that is handed
 * this instance. The locked path freezes selection to the current block and can reselect
 * initialselect. It also starts a SelectionCheckThread every half second. lastselect and
 * lastsheetname hold the current selection and are shared by changeSelection, moveSelectionDown
 * and moveSelectionUp. Each of those writes the selection into refedit's text field as 'Sheet'!B3,
 * without dollar signs.
 */
package jalbevik;

import com4j.EventCookie;

import excel.ClassFactory;
import excel.Range;
import excel.XlEnableSelection;
import excel.XlReferenceStyle;
import excel._Application;
import excel._Workbook;
import excel._Worksheet;
import excel.events.WorkbookEvents;

import java.util.ArrayList;
import java.util.List;

public class ExcelEventCom4j {
	
/**
 * Keeps the wait loops in both ExcelWithInvocationProxy methods running; once it is false the loop
 * ends and the event subscription is closed.
 */
protected boolean listen;
protected boolean refeditmode=false;
_Application application;
_Workbook workbook;
boolean selectionBusy=false;
/**
 * initialSheetAddress stores this with a quoted sheet prefix, while the other methods store the
 * bare absolute address such as $B$3; the move methods resolve it against lastsheetname.
 */
public String lastselect="";
public String initialselect="";
public String lastsheetname="";
public static String activeworkbook="'";
/**
 * Must be assigned before changeSelection or either move method runs, since they all write to
 * refedit.textFieldRef.
 */
public RefEdit refedit;
public FrmUpload ful;
public List initialaddresses=new ArrayList();
/**
 * Set by both selectionListen methods; the URL is only used when lookup by name fails and the name
 * contains http.
 */
private String workbookName="";
private String workbookUrl="";
boolean selectionLocked=false;

/**
 * Returns at once; the attach and the listen loop run on the new thread, with selectinitial passed
 * through to the task.
 */
public void selectionListen(String name,String url,boolean selectinitial){
	workbookName=name;
	workbookUrl=url;
	Thread t=null;
	t=new Thread(new ExcelListenTask(this, name, selectinitial));
	t.setPriority(Thread.NORM_PRIORITY);
	t.start();
}

public void selectionListenNoLock(String name,String url){
	workbookName=name;
	workbookUrl=url;
	Thread t2=null;
	t2=new Thread(new ExcelListenNoLockTask(this));
	t2.setPriority(Thread.NORM_PRIORITY);
	t2.start();
}

/**
 * Variant that leaves selection and scroll area untouched; it blocks the calling thread in 500 ms
 * sleeps until listen is false.
 */
public void ExcelWithInvocationProxyNoLock(){
	listen=true;
	try{
		// On failure with an http name, the workbook is reached through the URL object's
		// application and its active workbook; otherwise the process exits.
		workbook = ClassFactory.getActiveObject(workbookName);
	}
	catch(Exception e){
		if (workbookName.contains("http"))
			workbook=ClassFactory.getActiveObject(workbookUrl).getApplication().getActiveWorkbook().queryInterface(_Workbook.class);
		else
			System.exit(0);
	}	
	application=workbook.getApplication();
	EventCookie ec=null;
	// The handler receives this instance so its callbacks can reach the shared state; the cookie
	// is kept so the subscription can be closed.
	ec = workbook.advise(WorkbookEvents.class, new WorkbookEventsNoLockHandler(this));
	try{
	    while(listen){
			Thread.sleep(500);
	    }
	}catch(Exception e){
		e.printStackTrace();
	}
	// Reached when the loop ends or after an exception such as an interruption, so the handler is
	// unsubscribed in both cases.
	ec.close();
}

public void ExcelWithInvocationProxy(boolean selectinitial){
	listen=true;
	System.out.println(workbookName);
	try{
		workbook = ClassFactory.getActiveObject(workbookName);
	}
	catch(Exception e){
		if (workbookName.contains("http"))
			workbook=ClassFactory.getActiveObject(workbookUrl).getApplication().getActiveWorkbook().queryInterface(_Workbook.class);
		else
			System.exit(0);
	}
	application=workbook.getApplication();
	// Selection is restricted and the initial range is selected before the handler is subscribed.
	selectionBusy=false;
	enableSelection(false);
	if (selectinitial)initialselect();
	EventCookie ec=null;
	ec = workbook.advise(WorkbookEvents.class, new WorkbookEventsHandler(this));
	try{
		System.out.println("listen="+listen);
	    while(listen){
			Thread.sleep(500);
			// A fresh SelectionCheckThread is started on every 500 ms pass for as long as listen
			// stays true.
			SelectionCheckThread ssc=new SelectionCheckThread(this);
	        ssc.start();
	    } 
	}catch(Exception e){
		e.printStackTrace();
	}
	System.out.println("close");
	ec.close();
}

/**
 * With false, pins the active sheet's scroll area to the current selection's absolute address, for
 * example $B$2:$C$4, and forbids selecting cells. With true, it clears the scroll area and lifts
 * the restriction. It acts on whichever sheet is active at call time.
 */
public void enableSelection(boolean enable){
	_Worksheet wsheet = workbook.getActiveSheet().queryInterface(_Worksheet.class);
	if (!enable) {
		Range initranges=application.getSelection(0);
		String initaddress=initranges.getAddress(true, true, XlReferenceStyle.xlA1, false, "");
		wsheet.setScrollArea(initaddress);
		wsheet.setEnableSelection(XlEnableSelection.xlNoSelection);
	}
	else {
		wsheet.setScrollArea(null);
		wsheet.setEnableSelection(XlEnableSelection.xlNoRestrictions);
	}
}

/**
 * Does nothing when initialselect is empty. The book path is just the name when getPath returns
 * empty, otherwise the path, a backslash and the name.
 */
public void initialselect(){
	if (!(initialselect.equals(""))) {
		String path=workbook.getPath(0);
		String wbookpath="";
		if (path.equals("")) wbookpath=workbook.getName();
		else wbookpath=path+"\\"+workbook.getName();
		Range initranges=ExcelAPI.getStrToRange(wbookpath, initialselect, null);
		initranges.select();
	}
}

/**
 * Turns off alerts, in-cell editing and drag-and-drop. It records the current selection as
 * 'Sheet'!address in lastselect and initialselect. If saddress is given, it activates that sheet
 * and selects the address. Returns the worksheet that is active after these steps.
 */
public _Worksheet initialSheetAddress(String book,String saddress){
	application.setDisplayAlerts(0, false);
	application.setEditDirectlyInCell(0, false);
	application.setCellDragAndDrop(0, false);
    _Worksheet wsheet = workbook.getActiveSheet().queryInterface(_Worksheet.class);
    String shname=wsheet.getName();
    Range initranges=application.getSelection(0);
    String initaddress=initranges.getAddress(true, true, XlReferenceStyle.xlA1, false, "");
    lastsheetname=shname;
    lastselect="'"+shname+"'!"+initaddress;
    initialselect="'"+shname+"'!"+initaddress;
	if (!(saddress.equals(""))) {
		String address=saddress;
		String sheet ="";
		if (address.indexOf("!")==-1) {
		    wsheet = workbook.getActiveSheet().queryInterface(_Worksheet.class);
		    sheet=wsheet.getName();
		}
		else {
			// A limit of -1 keeps empty parts; "'Data'!$A$1" splits into "'Data'" and "$A$1",
			// giving sheet Data.
			String[] sheetarray = address.split("\\!", -1);
			sheet = sheetarray[0].replace("'", "");
			String refaddress=sheetarray[1].replace("$","");
			System.out.println("sheet="+sheet);
		    wsheet = workbook.getSheets(sheet).queryInterface(_Worksheet.class);
		    wsheet.activate(0);
		}
		// Read after activation but before the address is selected, so newaddress is the existing
		// selection on the target sheet.
		Range newranges=application.getSelection(0);
		String newaddress=newranges.getAddress(true, true, XlReferenceStyle.xlA1, false, "");
        // lastsheetname keeps the original sheet's name. lastselect is the bare address when sheet
        // equals the active sheet's name; otherwise it gets the original sheet's prefix.
        lastsheetname=shname;
        if (sheet.equals(wsheet.getName())) lastselect=newaddress;
        else lastselect="'"+shname+"'!"+newaddress;
		String path=workbook.getPath(0);
		String wbookpath="";
		if (path.equals("")) wbookpath=workbook.getName();
		else wbookpath=path+"\\"+workbook.getName();
		Range initranges2=ExcelAPI.getStrToRange(wbookpath, address, null);
		initranges2.select();
	}
	// Keys are disabled last, after the selection is in place.
	disableExcelKeys("");
	return wsheet;
}

// Assigns the given procedure to the key combinations; an empty one disables them in Excel
public void disableExcelKeys(String hwnd){
	// Char codes 97-122 are a-z and 65-90 are A-Z; each key gets plain, ^, % and + forms, so i=97
	// registers a, ^a, %a and +a. Digits 0-9 and the braced codes {96} to {111} follow the same
	// pattern. After that come {F1} to {F15} and the named keys in each prefix form. Last is
	// braced punctuation from char ranges 36-47, 58-64, 91-96 and 123-126.
	for (int i=97;i<123;i=i+1) {
		char ca=(char) i;
		String key = String.valueOf(ca);
		application.onKey(key, hwnd, 0);
		application.onKey("^"+key, hwnd, 0);
		application.onKey("%"+key, hwnd, 0);
		application.onKey("+"+key, hwnd, 0);
	}
	for (int i=65;i<91;i=i+1) {
		char ca=(char) i;
		String key = String.valueOf(ca);
		application.onKey(key, hwnd, 0);
		application.onKey("^"+key, hwnd, 0);
		application.onKey("%"+key, hwnd, 0);
		application.onKey("+"+key, hwnd, 0);
	}
	for (int i=0;i<10;i=i+1) {
		String key = String.valueOf(i);
		application.onKey(key, hwnd, 0);
		application.onKey("^"+key, hwnd, 0);
		application.onKey("%"+key, hwnd, 0);
		application.onKey("+"+key, hwnd, 0);
	}
	for (int i=96;i<112;i=i+1) {
		String key="{"+String.valueOf(i)+"}";
		application.onKey(key, hwnd, 0);
		application.onKey("^"+key, hwnd, 0);
		application.onKey("%"+key, hwnd, 0);
		application.onKey("+"+key, hwnd, 0);
	}
	for (int i=1;i<16;i=i+1) {
		String key="{"+"F"+String.valueOf(i)+"}";
		application.onKey(key, hwnd, 0);
	}
	application.onKey("{"+"CLEAR"+"}", hwnd, 0);
	application.onKey("{"+"NUMLOCK"+"}", hwnd, 0);
	application.onKey("{"+"SCROLLLOCK"+"}", hwnd, 0);
	application.onKey("{"+"BREAK"+"}", hwnd, 0);
	application.onKey("{"+"INSERT"+"}", hwnd, 0);
	application.onKey("{"+"DELETE"+"}", hwnd, 0);
	application.onKey("{"+"BACKSPACE"+"}", hwnd, 0);
	application.onKey("^{"+"CLEAR"+"}", hwnd, 0);
	application.onKey("^{"+"BREAK"+"}", hwnd, 0);
	application.onKey("^{"+"INSERT"+"}", hwnd, 0);
	application.onKey("^{"+"DELETE"+"}", hwnd, 0);
	application.onKey("^{"+"BACKSPACE"+"}", hwnd, 0);
	application.onKey("%{"+"CLEAR"+"}", hwnd, 0);
	application.onKey("%{"+"BREAK"+"}", hwnd, 0);
	application.onKey("%{"+"INSERT"+"}", hwnd, 0);
	application.onKey("%{"+"DELETE"+"}", hwnd, 0);
	application.onKey("%{"+"BACKSPACE"+"}", hwnd, 0);
	application.onKey("+{"+"CLEAR"+"}", hwnd, 0);
	application.onKey("+{"+"BREAK"+"}", hwnd, 0);
	application.onKey("+{"+"INSERT"+"}", hwnd, 0);
	application.onKey("+{"+"DELETE"+"}", hwnd, 0);
	application.onKey("+{"+"BACKSPACE"+"}", hwnd, 0);
	application.onKey(" ", hwnd, 0);
	application.onKey("{"+"!"+"}", hwnd, 0);
	application.onKey("{"+"\""+"}", hwnd, 0);
	application.onKey("^"+" ", hwnd, 0);
	application.onKey("^{"+"!"+"}", hwnd, 0);
	application.onKey("^{"+"\""+"}", hwnd, 0);
	application.onKey("%"+" ", hwnd, 0);
	application.onKey("%{"+"!"+"}", hwnd, 0);
	application.onKey("%{"+"\""+"}", hwnd, 0);
	application.onKey("^{"+";"+"}", hwnd, 0);
	application.onKey("^+{"+";"+"}", hwnd, 0);
	application.onKey("^{"+"+"+"}", hwnd, 0);
	application.onKey("^{"+"-"+"}", hwnd, 0);
	application.onKey("^{"+"~"+"}", hwnd, 0);
	for (int i=36;i<48;i=i+1) {
		char ca=(char) i;
		String key = "{"+String.valueOf(ca)+"}";
		application.onKey(key, hwnd, 0);
	}
	for (int i=58;i<65;i=i+1) {
		char ca=(char) i;
		String key = "{"+String.valueOf(ca)+"}";
		application.onKey(key, hwnd, 0);
	}
	for (int i=91;i<97;i=i+1) {
		char ca=(char) i;
		String key = "{"+String.valueOf(ca)+"}";
		application.onKey(key, hwnd, 0);
	}
	for (int i=123;i<127;i=i+1) {
		char ca=(char) i;
		String key = "{"+String.valueOf(ca)+"}";
		application.onKey(key, hwnd, 0);
	}
}

/**
 * Copies the active sheet and its selection into lastsheetname and lastselect. The field shows
 * them with $ removed, so $B$3 on Data becomes 'Data'!B3.
 */
public void changeSelection() {
	_Worksheet wsheet = workbook.getActiveSheet().queryInterface(_Worksheet.class);
	String currsheetname=wsheet.getName();
	Range currranges=application.getSelection(0);
	String curraddress=currranges.getAddress(true, true, XlReferenceStyle.xlA1, false, "");
	lastselect=curraddress;
    lastsheetname=currsheetname;
    System.out.println(refedit.textFieldRef.getText());
    refedit.textFieldRef.setText("'"+currsheetname+"'!"+curraddress.replace("$",""));
}

public void moveSelectionDown(){
	// The flag is reset before moving, so a single request moves the selection one row.
	FrmUpload.down=false;
	_Worksheet wsheet = workbook.getWorksheets().getItem(lastsheetname).queryInterface(_Worksheet.class);
	Range lastr =wsheet.getRange(lastselect, null);
	int currentrow = lastr.getRow();
	// offset is the row just below the block: a block starting at row 5 with 3 rows gives 8. No
	// move happens when offset equals 1048576.
	int offset=currentrow+lastr.getRows().getCount();
	if (offset != 1048576){
		// Offset keeps the block's size, so a three-row block shifts down one row and stays three
		// rows high.
		Range rangezoff = lastr.getOffset(1,0);
		String currsheetname=wsheet.getName();
		String curraddress=rangezoff.getAddress(true, true, XlReferenceStyle.xlA1, false, "");
		lastselect=curraddress;
		lastsheetname=currsheetname;
		rangezoff.select();
		refedit.textFieldRef.setText("'"+currsheetname+"'!"+curraddress.replace("$",""));
	}
}

/**
 * Works like moveSelectionDown but shifts one row up, and does nothing when the block already
 * starts in row 1.
 */
void moveSelectionUp(){
	FrmUpload.up=false;
	_Worksheet wsheet = workbook.getWorksheets().getItem(lastsheetname).queryInterface(_Worksheet.class);
	Range lastr =wsheet.getRange(lastselect, null);
	int currentrow = lastr.getRow();
	if (currentrow != 1){
		Range rangezoff = lastr.getOffset(-1,0);
		String currsheetname=wsheet.getName();
		String curraddress=rangezoff.getAddress(true, true, XlReferenceStyle.xlA1, false, "");
		lastselect=curraddress;
		lastsheetname=currsheetname;
		rangezoff.select();
		refedit.textFieldRef.setText("'"+currsheetname+"'!"+curraddress.replace("$",""));
	}
}

}
