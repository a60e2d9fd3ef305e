package com.ibm.storage.common.cli;

import com.ibm.storage.common.meta.client.MetaClass;
import com.ibm.storage.common.meta.client.MetaHelpElement;
import com.ibm.storage.common.meta.client.MetaInstance;
import com.ibm.storage.common.meta.client.MetaMessage;
import com.ibm.storage.common.meta.client.MetaMethod;
import com.ibm.storage.common.meta.client.MetaOutputFormat;
import com.ibm.storage.common.meta.client.MetaProperty;
import com.ibm.storage.common.meta.client.MetaRawElement;
import com.ibm.storage.common.meta.client.ValueArray;

import java.io.PrintStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * This class is used to "format" command
 * output. In other words, it will take the output at a very
 * high level and format into columns, xml, etc. 
 */
public class Formatter extends Observable {
	/**
	 * Specifies the standard format of each command (tabular format). 
	 */    
	public static final int OUTPUT_TYPE_DEFAULT		= 0;	 
	
	/**
	 * Specifies the delimited format. 
	 */
	public static final int OUTPUT_TYPE_DELIM		= 1;
	
	/**
	 * Specifies the XML format. 
	 */
	public static final int OUTPUT_TYPE_XML			= 2;
		
	/**
	 * Specifies the stanza format.
	 */
	public static final int OUTPUT_TYPE_STANZA		= 3;    
	
	/**
	 * Specifies the help format. 
	 */
	public static final int OUTPUT_TYPE_HELP		= 4;
	
	/**
	 * Specifies the unformatted format.
	 * This returns the string containing the result as received.
	 */
	public static final int OUTPUT_TYPE_UNFORMATTED	= 5;

	/**
	 * Stream that formatted output is printed to.
	 */
	public static PrintStream outputStream = new FormatStream();
	
	/**
	 * Specifies short view mode
	 */	
	public static final int VIEW_SHORT				= 1;
	
	/**
	 * Specifies default view mode
	 */	
	public static final int VIEW_DEFAULT			= 0;
	
	/**
	 * Specifies long view mode
	 */	
	public static final int VIEW_LONG				= 2;

	/**
	 * Specifies a special "internal" view.  Used for
	 * properties not generally viewable.
	 */
	public static final int VIEW_SYSTEM				= 3;
	
	/**
	 * Separator for headers
	 */
	public static final char HEADER_SEPERATOR		= '=';

	// Number of columns for help page
	private static final int NUMBER_HELP_COLUMNS	= 4;
	
	private static final int PROPERTY_NOT_FOUND		= -1;
	
	private static final String CIM_XML_PARENT_ELEMENT_OPEN 
		= "<IRETURNVALUE>";
	
	private static final String CIM_XML_PARENT_ELEMENT_CLOSE 
		= "</IRETURNVALUE>";
	
	/**
	* The constant value to represent null for table cells
	*/
	public static final String EMPTY_VALUE = "-";

	/**
	 * These are matched by exact class identity, so the Formattable entry never matches a concrete
	 * item. addItem therefore also tests instanceof.
	 */
	private static final Class[] m_validClasses = {MetaHelpElement.class,MetaInstance.class,String.class,MetaRawElement.class,Formattable.class};

	private Class m_formatterClassType;

	/**
	 * Locale object containing locale info
	 */
	private Locale m_locale = null;
	
	/**
	 * command's MetaClass
	 */
	private MetaClass m_mc;
	
	/**
	 *  command's MetaMethod
	 */
	private MetaMethod m_mm = null;
	
	/**
	 * MetaOutputFormat for formatting output
	 */
	private MetaOutputFormat m_mof = null;
	
	/**
	 * Observer for verbose
	 */
	private Observer m_verboseObserver;

	/**
	 * Resource bundle pertaining to formatter class
	 */
	private ResourceBundle m_messages;

	/**
	 * Delimiter for formatter instance
	 */
	private String m_delim;

	/**
	 * Quote string for delimiter string
	 */
	private String m_quote;

	/**
	 * String remaining to be paged
	 */
	private String m_pagingRemaining = null;

	/**
	 * Application locale
	 */
	private String m_appLocale = null;

	/**
	 * Holds formatter items
	 */
	private Vector m_items = null;

	/**
	 * Public properties of the MetaClass
	 */
	private Vector m_publicProperties;

	/**
	 * Viewed properties
	 */
	private Vector m_viewedProperties = null;

	/**
	 * Vital properties of the MetaClass
	 */
	private Vector m_vitalProperties;

	/**
	 * indicates if headers are displayed
	 */
	private boolean m_headersOn = true;

	/**
	 * indicates if more output remains to be paged
	 */
	private boolean m_pageMore = false;

	/**
	 * indicates if paging is on/off
	 */
	private boolean m_pagingOn = false;

	/**
	 * indicates if verbose is on/off
	 */
	private boolean m_verboseOn = false;

	/**
	 * current output type for formatter instance
	 */
	private int m_currentOutputType = OUTPUT_TYPE_DEFAULT;

	/**
	 * current view for formatter instance
	 */
	private int m_currentView = VIEW_DEFAULT;

	/**
	 * Default column width for formatter instance
	 */
	private int m_defaultColumnWidth = 0;

	/**
	 * Number of paged rows set by user
	 */
	private int m_pageRows;

	/**
	 * Number of paged lines printed
	 */
	private int m_pagedLines = 0;

	/**
	 * formatter's return code
	 */
	private int m_returnCode = 0;
	

	
	/**
	 * Creates a formatter from the CLI environment.
	 */
	public Formatter(MetaOutputFormat mof, CLIEnvironment env) {
		m_mof = mof;
		m_appLocale = env.getBaseMetaLocale();
		m_messages		 = env.getMessages();
		m_locale = env.getLocale();
		m_verboseObserver = env.getObserver();
		// The observer receives the MetaMessages sent by addItem. java.util.Observable rejects a
		// null observer with NullPointerException.
		addObserver(m_verboseObserver);
		m_items = new Vector();
		m_vitalProperties	= new Vector();
		m_publicProperties  = new Vector();
        // The delimiter starts from the resource bundle. The quote string stays null, which
        // quoteString treats as empty.
        m_delim = Util.getString(m_messages, "DEFAULT_DELIM");  
		m_currentView = VIEW_DEFAULT;
		m_viewedProperties  = new Vector();
	}

	
	/**
	 * Creates a formatter for the given MetaClass and column width.
	 */
	public Formatter(MetaOutputFormat mof, MetaClass mc, int columnWidth, Observer observer) {
		// These vectors must exist before setFormatter, which fills them through setMetaClass.
		m_items 			= new Vector();
		m_vitalProperties	= new Vector();
		m_publicProperties  = new Vector();
		m_viewedProperties  = new Vector();
		addObserver(observer);
		//initialize MetaClass and set formatter
		m_mc = mc;
		setFormatter(mof, mc, columnWidth);
	}
	
	/**
	 * Obtain the current or default state of the formatter
	 * based on output type used to create this object.
	 *  
	 * Format of the string returned from this method is:
	 * <br>
	 * PROPERTY &nbsp; &nbsp; &nbsp; PROPERTY_VALUE
	 * <br>
	 * property &nbsp; &nbsp; &nbsp; property_value
	 * <br>
	 * ...
	 * <br>
	 * ...
	 * <br>
	 * <br>
	 * The following properties are returned with the string above:
	 * <br><blockquote><pre>
	 * Paging:
	 * Paging Rows:
	 * Format:
	 * Delimiter: (If output type format is delim)
	 * Headers:
	 * Verbose:
	 * Banner:
	 * </pre></blockquote>
	 * @return the string as described above
	 */
	public String getCurrentState(){
		String output = "";
		String[][] outputTable = null;
		//vector to hold String headers
		Vector headers = new Vector();
		//vector to hold String values
		Vector values = new Vector();
		
		String paging = getOnStatus(m_pagingOn);
		String numOfRowsToPage = "";
		// The row count is shown only while paging is on.
		if(m_pagingOn)
			numOfRowsToPage = "" + m_pageRows;
		else
			numOfRowsToPage = EMPTY_VALUE;
		String format = null;
		String delimiter = null;
		if(m_currentOutputType == OUTPUT_TYPE_DELIM){
			format = Util.getString(m_messages,"DELIMITED");	
			delimiter = getDelimiter();	
		} else if(m_currentOutputType == OUTPUT_TYPE_XML)
			format = Util.getString(m_messages,"XML");
		else if( m_currentOutputType == OUTPUT_TYPE_STANZA )
			format = Util.getString(m_messages,"STANZA");
		else
			format = Util.getString(m_messages,"DEFAULT");
		String header = getOnStatus(m_headersOn);
		String verbose= getOnStatus(m_verboseOn);
		String banner = getOnStatus(m_mof.showBanner());
		headers.add(Util.getString(m_messages, "PAGING"));
		values.add(paging);
		headers.add(Util.getString(m_messages, "PAGING_ROWS"));
		values.add(numOfRowsToPage);
		headers.add(Util.getString(m_messages, "FORMAT"));
		values.add(format);
		if(delimiter != null){
			headers.add(Util.getString(m_messages, "DELIMITER"));
			values.add(delimiter);
		}
		headers.add(Util.getString(m_messages,"HEADERS"));
		values.add(header);
		headers.add(Util.getString(m_messages,"VERBOSE"));
		values.add(verbose);
		headers.add(Util.getString(m_messages,"BANNER"));
		values.add(banner);

		//size of table same as num of rows in headers/values array
		outputTable = new String[2][values.size()];
		String[] headersArray = (String[])headers.toArray(new String[0]);
		String[] valuesArray  = (String[])values.toArray(new String[0]);
		// Row 0 holds the labels and row 1 the values, one column per setting. That gives six
		// columns, or seven when the delimiter is shown.
		for (int c = 0; c < headers.size(); c++){
			outputTable[0][c] = headersArray[c];
			outputTable[1][c] = valuesArray[c];
		}
		Table setoutputTable = new Table(outputTable, null, 1, m_defaultColumnWidth,
										 true);
		
		return setoutputTable.toString();
	}
	
	/**
	 * Returns the default column width
	 */     
	public int getDefaultColumnWidth(){
	   return m_defaultColumnWidth;
	}
	
	/**
	 * Sets delimiter for formatter instance
	 */
	public void setDelimiter(String delim) {
		m_delim = delim;
	}
	
	/**
	 * Returns delimiter for formatter instance
	 */
	public String getDelimiter() {
		return m_delim;
	}

	/**
	 * Sets quote string for formatter instance
	 */
	public void setQuote(String quote) {
		m_quote = quote;
	}

	/**
	 * Returns quote string
	 */
	public String getQuote() {
		return m_quote;
	}
	
	/**
	 * Initialize the formatter based on values from the
	 * MetaOutputFormat and the MetaClass.
	 */
	public void setFormatter(MetaOutputFormat mof, MetaClass mc, int columnWidth) {
		int vitalView = 0;
		int keyView = 0;
		int publicView = 0;
		int view;
		int outputType;
		
		m_mof = mof;
		m_defaultColumnWidth = columnWidth; 

		// Display properties for viewing.
		view = mof.getDepth();
		
		// Possible output types
		outputType = m_mof.getFormatType();
		setDelimiter( m_mof.getDelimiter());
		setQuote( m_mof.getQuote());
				
		/*
		 * Count the MetaClass properties per display scope
		 * (8 key, 1 public, 0 vital) so that a proper view can be set
		 * if desired property views are not found.
		 */
		if(mc != null){
			com.ibm.storage.common.meta.client.MetaProperty[] theProps = mc.getProperties();
		
			for(int x = 0; x < theProps.length; x++){
				if(theProps[x].getDisplayScope() == 8)
					keyView++;
				else if(theProps[x].getDisplayScope() == 1)
					publicView++;
				else if(theProps[x].getDisplayScope() == 0)
					vitalView++;
			}
		}			
		
		/*
		 * Map the MetaOutputFormat format type onto the formatter's output type
		 */
		if(outputType == 2)
			outputType = OUTPUT_TYPE_DELIM;
		else if(outputType == 1)
			outputType = OUTPUT_TYPE_XML;
		else if(outputType == 3)
			outputType = OUTPUT_TYPE_STANZA;
		else if(outputType == 5)
			outputType = OUTPUT_TYPE_HELP;
		else if(outputType == 4)
			outputType = OUTPUT_TYPE_UNFORMATTED;
		else
			outputType = OUTPUT_TYPE_DEFAULT;
			
		// The mapped value is always in range, so setOutputType never falls back here. The
		// MetaOutputFormat codes are ordered differently from the constants; for example, code 1
		// becomes OUTPUT_TYPE_XML (2).
		setOutputType(outputType);
		
		// Help output keeps the raw depth as its view, and toHelp reads it as 0, 1 or other.
		if(outputType != OUTPUT_TYPE_HELP)
		{
			// Depth 2 gives the long view. Depth 1 gives short when the class has key properties;
			// otherwise it gives default when there are no vital properties and long when there
			// are. Any other depth gives long when there are neither key nor vital properties, and
			// default otherwise. With a null MetaClass all counts are 0.
			if(view == 2)
				view = VIEW_LONG;
			else if(view == 1)
			{
				if(keyView == 0)
				{
					if(vitalView == 0)
						view = VIEW_DEFAULT;
					else
						view = VIEW_LONG;
				}
				else
					view = VIEW_SHORT;
			}
			else
			{
				if(keyView == 0 && vitalView == 0)
					view = VIEW_LONG;
				else
					view = VIEW_DEFAULT;
			}
		}

		setMetaClass(mc);
		setView(view);
		setPagingStatus(m_mof.isPaging());
		setPagingRows(m_mof.getPagerRows());
		setViewHeaders(m_mof.printHeader());

		setVerbose(m_mof.getVerbose());		
	}
	
	/**
	 * Returns the Class type for formatter items
	 */
    public Object getFormatterClassType() {
        return m_formatterClassType;
    }
    
	public boolean isHeadersOn() {
		return m_headersOn;
	}	
	
	/**
	 * Returns formatter item
	 */
	public Object getItem(int num) {
		return m_items.get(num);
	}
	
    /**
     * Returns vector containing formatter objects
     */
    public Vector getItems() {
        return m_items;
    }
    
    /**
     * Returns length of the longest property display name
     */
    public static int getLongestPropertyName(Vector properties){
    	// This needs a non-empty vector. It returns -1 unless the first element is a MetaProperty,
    	// and in that case every element must be one.
    	int length = -1;
    	if(properties.get(0) instanceof MetaProperty){
    		MetaProperty cmp = null;
    		for(int i = 0; i < properties.size(); i++){
    			cmp = ((MetaProperty)properties.get(i));
    			if( cmp.getDisplayName().length() > length )
    				length = ((MetaProperty)properties.get(i)).getDisplayName().length();
    		}
    	}
    	return length;
    }

	/**
	 * Sets MetaClass for formatter instance and gets
	 * public and vital properties.
	 */
	public void setMetaClass(MetaClass mc) {
		m_mc = mc;
		if(m_mc != null)
			setProperties();
	}

	/**
	 * Returns MetaClass for instance of formatter
	 */
	public MetaClass getMetaClass() {
		return m_mc;
	}
	
	/**
	 * Sets MetaOutputFormat for formatter instance
	 */
	public void setMetaOutputFormat(MetaOutputFormat mof) {
		m_mof = mof;
	}
	
	/**
	 * Sets the output type for formatter.
	 * See OUTPUT_TYPE_ constants for specifics on
	 * different types.
	 */
	public void setOutputType( int outputType ) {
		if( outputType < OUTPUT_TYPE_DEFAULT 
		 || outputType > OUTPUT_TYPE_UNFORMATTED ) {
			// An out-of-range type is reported on standard error and replaced by the default type.
			System.err.println(
				outputType 
				+ " is an invalid output type");
			m_currentOutputType = OUTPUT_TYPE_DEFAULT;
		}
		else {
			m_currentOutputType = outputType;
		}
	}
	
	/**
	 * Returns paging status
	 * true means paging is on
	 * false means paging is off
	 */
	public boolean isPaging() {
		return m_pagingOn;
	}

	/**
	 * Sets the number of rows that will be paged.
	 */
	public void setPagingRows( int rows ){
		m_pageRows = rows;
	}
	
	public int getPagingRows(){
		return m_pageRows;
	}

	/**
	 * Sets status of paging (true is on, false is off)
	 */
	public void setPagingStatus(boolean status) {
		m_pagingOn = status;
	}

	/**
	 * Returns string that is remaining after paging.
	 */
	public String getRemaingPageString(){
		return m_pagingRemaining;
	}

	/**
	 * Sets string to be paged.
	 */
	public void setStringToPage(String string){
		m_pagingRemaining = string;
		m_pagedLines = 0;
	}

	/**
	 * Sets verbose
	 */
	public void setVerbose(boolean state){
		m_verboseOn = state;
		// Only a CLIListener observer learns the new state, but the flag itself is always stored.
		if(m_verboseObserver instanceof CLIListener){
			((CLIListener)m_verboseObserver).setVerbose(state);
		}
	}

	/**
	 * Returns verbose status
	 * true means verbose is on
	 * false means verbose is off
	 */
	public boolean isVerbose(){
		return m_verboseOn;
	}

	/**
	 * Sets view -  long short default
	 * Default is 0
	 * Short is 1
	 * Long is 2
	 */
	public void setView(int view) {
		m_currentView = view;
	}
	
	/**
	 * Sets whether headers are shown.
	 */
	public void setViewHeaders( boolean view ) {
		m_headersOn = view;
	}

    /**
     * Adds specified object to back of formatter items.
     */
    public void addItem(Object item) {
        addItem(item, -1);
    }

	/**
	 * Adds specified object to specified index
	 * of formatter items.

	 * Default is to add to end of list.
	 */
	public void addItem(Object item, int position){	
        //This is the initial add to the formatter
		if(m_items.size() < 1)
            initClassType(item.getClass());
		
		// The item class is fixed by the first item added to an empty list, even if that item is
		// then rejected. After clearItems or resetFormatter, the next add fixes it again. The item
		// must not be null. Any position outside 0..size, including the default -1, appends.
		if(position < 0 || position > m_items.size())
			position = m_items.size();
        
		//First check that this class is valid for the formatter        
        if (validateClass(item.getClass()) || item instanceof Formattable || item instanceof MetaInstance){			
			//Check that it is the right type  
        	if( (item.getClass() == getFormatterClassType()) || item instanceof Formattable )			
			    m_items.add(position, item);	
			else {
				// Only items of exactly the first item's class, or any Formattable, are stored. A
				// MetaInstance subclass passes the class check but is dropped unless its class
				// matches exactly. Rejections reach observers as high-priority MetaMessages, and
				// nothing is thrown.
				setChanged();
                notifyObservers( new MetaMessage(
						"classNotAllowed",
						new Object[]{ item.getClass().getName() },
						MetaMessage.PRIORITY_HIGH));
			}
        	} else{
        		// Classes not listed in m_validClasses that are neither Formattable nor
        		// MetaInstance end up here and are dropped.
        		setChanged();
    			notifyObservers( new MetaMessage(
    					"classNotSupported",
    					new Object[]{ item.getClass().getName() },
    					MetaMessage.PRIORITY_HIGH));
    		}
	}

	/**
	 * Used to store data types of MetaProperty objects
	 * within MetaInstance so they can be used to create
	 * a Table object.
	 */
	public static int[] buildDataTypesArray(Vector items, int view){
		MetaInstance cme = null;
		MetaProperty cmp = null;
		Object o = null;
		int[] dataTypes = null; 
		ValueArray va = null;
		Vector properties = null;
		// Types come from the first item's properties only. The result is null for a null vector
		// or a first item that is not a MetaInstance, and entries that are not MetaProperty stay
		// 0.
		if(items != null) {
			o = items.get(0);
			if(o instanceof MetaInstance){
				cme = (MetaInstance)o;
				properties = cme.getProperties(view);
				dataTypes = new int[properties.size()];
				cmp = null;
				for(int i = 0; i < properties.size(); i++){
					o = properties.get(i);
					if(o instanceof MetaProperty){
						cmp = (MetaProperty)o;
						// A value array's data type takes precedence over the property's own type.
						if(cmp.hasValueArray()){
							va = cmp.getValueArray();
							dataTypes[i]=va.getDataType();
						} else{
							dataTypes[i]=cmp.getDataType();
						}
					}
				}
			}
		}
		return dataTypes;
	}

	/**
	 * Builds horizontal Table object 
	 */
	public static Table buildHorizontalTable(Vector properties){
		
		properties.trimToSize();
		
		// There is one extra row: row 0 is a blank header, and each property then fills one
		// name-and-value row.
		int rows = properties.size() + 1;
		int columms = 2;
		String[][] stringTable = new String[rows][columms];
		int[] types = new int[columms];
		MetaProperty cmp = null;
		String value = null;
		
		for( int r = 0; r < rows; r++){
			for(int c = 0; c < columms; c++){
				if ( r == 0){
					stringTable[r][c] = "";
				}else {
					// Every element must be a non-null MetaProperty.
					cmp = (MetaProperty)properties.get(r-1);
					if(c==0)
						stringTable[r][c] = cmp.getDisplayName();
					if(c==1) {
                        value = cmp.getValue();
                        if(null != value){
                            stringTable[r][c] = (value.compareTo("") == 0)?EMPTY_VALUE:value;
    						if(cmp.hasUnits()){
    						}
                            stringTable[r][c] += " " + cmp.getUnits();
                        }
                        else
                            stringTable[r][c] = EMPTY_VALUE;
					}
				}
			}
		}

		types[0] = 9;
		types[1] = 9;
		
		return new Table(stringTable, types, 1, 0, false);
        
        
	}
    
    /**
     * Builds horizontal Table object 
     */
    public static Table buildHorizontalTable(MetaInstance mI){
        
        //collect the vital, public and key properties
        //in the order of the class template
        MetaProperty[] template = 
            mI.getMetaClass().getProperties();
        Vector props = new Vector();
        Hashtable hash = mI.getProperties();

        // The class template sets the row order. Scopes other than 0, 1 and 8 are left out, and
        // values are looked up by CLI name.
        for( int n = 0; n < template.length; n++) {
            if( template[n].getDisplayScope() == 0
             || template[n].getDisplayScope() == 1
             || template[n].getDisplayScope() == 8 )
                props.add((MetaProperty)hash.get(template[n].getCLIName()));
        }    
        
        return buildHorizontalTable(props);
        
    }

	/**
	 * Used to build a table from first MetaInstance in
	 * formatter items. 
	 */
	public static String[][] buildStringTable(MetaClass mc, Vector items, int view){
		// This needs a non-empty vector whose items are all MetaInstances.
		Vector properties = ((MetaInstance)items.get(0)).getProperties(view);

		String[] headers = toHeaders(mc,view);
		int numOfCols = headers.length;
		int numOfRows = items.size()+1; //+1 since headers will 
									    //also be on top row
		
		String[][] table = new String[numOfRows][numOfCols];
		MetaInstance cmi = null;
		String value = null;
		
		// Headers and columns apply the same scope filter to mc, so their counts match. For
		// VIEW_SYSTEM both are empty.
		Vector viewedProperties = getViewedProperites(mc, view);

		int r = 0; 
		for(int c = 0; c < numOfCols; c++)
			table[r][c] = headers[c];
		for(r = 1; r < numOfRows; r++){
			cmi = (MetaInstance)items.get(r-1);
			properties = cmi.getProperties(view);
			//Create array of all the items stored for this property
			MetaProperty[] mpArr = (MetaProperty[]) properties.toArray(
					new MetaProperty[properties.size()]);
			int columnIterator = 0; // nth MetaProperty in viewedProperties
		    for (Enumeration e = viewedProperties.elements() ; e.hasMoreElements() ;) {
		    	MetaProperty viewedProp = (MetaProperty)e.nextElement();
		    	// Values are matched by property name, not position, so an instance lacking a
		    	// property shows EMPTY_VALUE in that column.
		    	int valLocation = getValuePosition(mpArr,  viewedProp.getName());
		    	if (valLocation == PROPERTY_NOT_FOUND)
		    	  table[r][columnIterator] = EMPTY_VALUE;
		    	else{
		    	MetaProperty mpObj =  (MetaProperty)properties.get(valLocation);
		    	value = (mpObj.getValue() == null || mpObj.getValue().length()==0)?EMPTY_VALUE:mpObj.getValue();
		    	table[r][columnIterator] = value;
		    	}
		    	columnIterator++;
		  }
		}
		return table;
	}

    /**
     * Returns current view
     */
    public int getCurrentView() {
        return m_currentView;
    }

    /**
     * Returns scope of property for formatter
     */
	public static int getFormatterDisplayScope(int displayScope) {
		// Key properties are always displayed.
		if( displayScope == 8 )
			return VIEW_SHORT;
		// Vital properties are shown in the default view
		else if( displayScope == 0 )
			return VIEW_DEFAULT;
		// Public properties are shown in the long view
		else if( displayScope == 1 )
			return VIEW_LONG;
		// Hidden.  This property scope is not meant to be
		// displayed in VIEW_DEFAULT, VIEW_LONG, or VIEW_SHORT mode
		else if( displayScope == 3 )
			return VIEW_SYSTEM;
			
		// Unknown scopes are treated like public properties and shown in the long view.
		return VIEW_LONG;
	}
	
	/**
	 * Clears formatter items
	 */
	public void clearItems() {
		// The stored item class is kept, and the next addItem to the empty list replaces it.
		if( m_items != null )
			m_items.clear();
	}

	/**
	 * Checks for formatter items
	 * return true if there are items, false if not.
	 */
	public boolean hasItems() {
		return m_items.size() != 0;
	}
	
	/**
	* Returns the number of lines of output that would be printed
	* by the formatter.
	*/
	public int numberOfLinesOfOutput() {
		int num = 0, position = 0;
		// This counts line breaks in the current rendering; for example, a\nb\n gives 2.
		String output = toString();
		// Count line breaks, searching past each one found
		while ((position = output.indexOf("\n", position)) > 0) {
			num++;
			position++;
		}
		return num;
	}
	/**
	 * This method will print the items in the
	 * formatter in the format specified represented
	 * by the formatter instance.
	 */
	public void print() {
		print(m_currentOutputType);
	}
	
	/**
	 * This method will print the items in the
	 * formatter in the format found below.
	 * Formats are:
	 * 0 : Default
	 * 1 : Delim
	 * 2 : XML
	 * 3 : STANZA
	 * 4 : HELP
	 * 5 : UNFORMATTED
	 */
	public void print(int outputType) {
		String output = null;
		// Unlike toString(int), printing leaves m_currentOutputType unchanged.
		if (outputType == OUTPUT_TYPE_DEFAULT ) {
			output = toDefault();
		} else if (outputType == OUTPUT_TYPE_DELIM) {
			output = toDelimited();
		} else if (outputType == OUTPUT_TYPE_XML) {
			output = toXML();
		} else if (outputType == OUTPUT_TYPE_STANZA) {
			output = toStanza();
		} else if (outputType == OUTPUT_TYPE_HELP) {
			output = toHelp();
		} else if (outputType == OUTPUT_TYPE_UNFORMATTED) {
			output = toUnformatted();
		} else{
			System.err.println(outputType + "is not a valid output type.");
		}
		outputStream.print(output);
	}
	
	/**
	 * Returns string of formatter items in stanza format
	 */
	public String toStanza(){
		StringBuffer output = new StringBuffer("");
		Table table = null;
		for(int x = 0; x < m_items.size(); x++){
			output.append(buildHorizontalTable(getOutputViewProps(((MetaInstance)m_items.get(x)))));
			// Instances are separated by one line break, with none after the last.
			if( x != m_items.size()-1 )
				output.append("\n");
		}
		return output.toString();
	}

	/**
	 *  Easy method for returning properties sized for current view
	 */
	private Vector getOutputViewProps(MetaInstance theInstance){
		// Possible issue where not all instances have all properties
		Hashtable instanceProps = theInstance.getProperties();
		
		// Create viewedProps from first instance
		Vector viewProps = Formatter.getViewedProperites(((MetaInstance)m_items.get(0)).getMetaClass(), getCurrentView());
		// The property list comes from the first item's class and is applied to every instance. A
		// property this instance lacks is left out.
		MetaProperty[] theViewedProps = (MetaProperty[]) viewProps.toArray(
				new MetaProperty[viewProps.size()]);
		Vector theProps = new Vector();
		for(int y = 0; y < theViewedProps.length;y++)
			if(instanceProps.get(theViewedProps[y].getName()) != null)
				theProps.add(instanceProps.get(theViewedProps[y].getName()));
		return theProps;
	}
	
	/**
	 * This method will print the items in the
	 * formatter in default format
	 */
	public void printDefault() {
		print( OUTPUT_TYPE_DEFAULT );
	}
	
	/**
	 * This method will print the items in the
	 * formatter in delimiter format
	 */
	public void printDelimiter() {
		print( OUTPUT_TYPE_DELIM );
	}
	
	/**
	 * This method will print the items in the
	 * formatter in help format
	 */
	public void printHelp() {
		print( OUTPUT_TYPE_HELP );
	}
	
	/**
	 * true of there are more to print and
	 * the desired number of paged items have been
	 * printed.  Otherwise it returns false.
	 */
	public boolean printMore(){
		return m_pageMore;
	}
	
	/**
	 * This method will print the items in the
	 * formatter in the paged format specified
	 * by this formatter.
	 */
	public void printNext() {
		// The text to page is taken from toString() on the first call. setStringToPage supplies it
		// instead and restarts the printed-line count.
		if (m_pagingRemaining == null) {
			m_pagingRemaining = toString();
			m_pagedLines = 0;
		}
		
		 /*
		  * paging should only page the number of
		  * rows requested
		  */
		for(int i = 0; i < m_pageRows  && m_pagingRemaining != null;i++){
			// At most m_pageRows lines go out per call, and a zero or negative count prints
			// nothing. m_pageMore is set after the loop while text remains, so callers alternate
			// printMore() and printNext().
			int indexOfReturn = m_pagingRemaining.indexOf("\n");
			String line;
			if(indexOfReturn >= 0){
				line = m_pagingRemaining.substring(0, indexOfReturn);
			}
			else{
				line= m_pagingRemaining;
			}
			// A line is consumed only when text follows its line break. Once nothing follows the
			// current line, paging ends and m_pagingRemaining becomes null. Text with no break at
			// all prints as one line.
			if (((indexOfReturn >= 0) && (indexOfReturn + 1 < m_pagingRemaining.length()) )) {
				m_pagingRemaining = m_pagingRemaining.substring(indexOfReturn + 1);
			}
			else{
				m_pagingRemaining = null;
				m_pageMore = false;
			}
			outputStream.println(line);
			m_pagedLines++;		
		}
		//if there is more data to print, notify the user
		if(m_pagingRemaining != null)
			m_pageMore = true;
	}
	
	/**
	 * This method will print the items in the
	 * formatter in the unformatted format specified
	 * by this formatter.
	 */
	public void printUnformatted() {
		print(OUTPUT_TYPE_UNFORMATTED);
	}
	
	/**
	 * This method will print the items in the
	 * formatter in the XML format specified
	 * by this formatter.
	 */
	public void printXML() {
		print( OUTPUT_TYPE_XML );
	}
    
	/**
	 * Number of lines yet to be paged to User
	 */
	public int getNumberOfPageRowsLeft() {
		int currentIndex = 0;
		int count = 0;
		int value = 0;
		// Text must still be waiting to be paged. m_pagingRemaining is null before the first
		// printNext or setStringToPage call and after the last page.
		while ((value = m_pagingRemaining.indexOf("\n", currentIndex)) > 0) {
				currentIndex = value + 1;
				count++;
		}
		return count;
	}
	
	/**
	 * Works with the paged string.  It returns the
	 * number of lines, from the paged string, that have 
	 * been printed.
	 */
	public int getNumberOfPagedLines() {
		return m_pagedLines;
	}
	
	/**
	 * This method will return the return code of
	 * the Formatter.
	 */
	public int getPrintReturnCode() {
		return m_returnCode;
	}
	
	/**
	 * Will clear the content of the formatter.
	 */
	public void resetFormatter() {
		m_items.removeAllElements();
	}
	
	/**
	 * Returns formatter items in default format
	 */
	public String toDefault(){
		String output = "";
		Table table = null;

        Object formatterClass = getFormatterClassType();
        // Class.toString() reads "class " plus the full name, so only a class whose name ends in
        // MetaInstance takes the table path. At least one item must have been added, because the
        // class type and the first item are read.
        if( formatterClass.toString().endsWith("MetaInstance") ){    			
			
			// Columns follow m_mc, so the MetaClass must be set and must match the items. The
			// first constructor does not set it.
			table = new Table(buildStringTable(m_mc,m_items,m_currentView), buildDataTypesArray(m_items,m_currentView),1, m_defaultColumnWidth, m_headersOn);
			output = table.toString();
		} else if(m_items.get(0) instanceof Formattable) {
			String line = "";
			for(int i = 0; i < m_items.size(); i++) {
				Formattable command = (Formattable)m_items.get(i);
				output += command.toDefault(m_currentView, 1, m_defaultColumnWidth, m_headersOn);
			}
		}

		return output;
	}
	
	/**
	 * Returns formatter items in delimited format
	 */
	public String toDelimited(){
		String output = "";
		// Only the first item chooses the path. For a Formattable, only that first item is
		// rendered.
		Object o = (m_items.get(0));

		if( o instanceof Formattable) {
			
			if( !((Formattable)o).isDelimSupported() ) {
				
				// A Formattable without delimited support falls back to the tabular form.
				return toDefault();
			}
			return ((Formattable)o).toDelimited(m_delim);
		}
		else if(o instanceof MetaInstance){
			MetaInstance cme = (MetaInstance)o;
			if(m_headersOn){
				m_viewedProperties.clear();
				
				//Get headers from metaclass
				String[] headers = toHeaders(cme.getMetaClass(), m_currentView);
				for(int i = 0; i < headers.length; i++){
					if(i != 0)
						output += m_delim;
					output += headers[i];
				}
				// The underline is sized from the length of the header line, since output holds
				// only the headers at this point.
				output += "\n" + Util.createBuffer("=", output.length())+"\n";
			}
			for(int i = 0; i < m_items.size(); i++){
				o = m_items.get(i);
				if(o instanceof MetaInstance){
					output += buildDelimLine((MetaInstance)m_items.get(i)) + "\n";
				}
			}
		}
		
		return output;
	}
	
	/**
	 * Returns formatter items in help format
	 */
	public String toHelp(){
		String output = "";
		Table table = null;		
		String[][] helpTable = null;
		MetaHelpElement mhe = null;
			
		Vector items = m_items;
		// items aliases m_items, so this sorts the stored items in place and they stay sorted
		// afterward. The items must be mutually comparable.
		Collections.sort(items);
			
		int[] types = new int[items.size()];
		for(int x=0; x < items.size(); x++)
			types[x] = 9;
		
		// The grid is used only for several items in view 0. A single item in view 0 falls through
		// to the man page below.
		if(items.size() > 1 && m_currentView == 0)
		{
			// This is ceiling division plus a blank header row. 10 items give 10/4 = 2, plus 1 for
			// the remainder, plus 1 for the header, so 4 rows.
			int rows = (items.size()/NUMBER_HELP_COLUMNS) + (items.size() % NUMBER_HELP_COLUMNS > 0 ? 1 : 0);
            rows++;
			helpTable = new String[rows][NUMBER_HELP_COLUMNS];
			
			// Start to fill in the rows from underneath the header row
			for(int c=0, index=0; c<NUMBER_HELP_COLUMNS; c++)
			{
				for(int r=0; r<rows; r++)
				{
					// The grid is filled column by column below the header row. With 10 items,
					// column 0 holds items 0..2, column 1 items 3..5, column 2 items 6..8 and
					// column 3 item 9, and the remaining cells stay blank.
					if(r == 0 || index >= items.size())
						helpTable[r][c] = "";
					else{
							if(items.get(index) instanceof MetaHelpElement){
								mhe = (MetaHelpElement)items.get(index);
								helpTable[r][c] = mhe.getCommandName();
								index++;
							} else {		
								helpTable[r][c] = (String)items.get(index);
								index++;
							}
					}
				}
			}
			table = new Table(helpTable, types, 3, m_defaultColumnWidth, false);
			return table.toString();
		}
		else if(m_currentView == 1)
		{
			// View 1 lists the command name and short listing, one item per row, under a blank
			// header row.
			helpTable = new String[items.size() + 1][2];
			helpTable[0][0] = "";
			helpTable[0][1] = "";
		
			for(int i=0; i<items.size(); i++)
			{
				mhe = (MetaHelpElement)items.get(i);
				helpTable[i + 1][0] = mhe.getCommandName();
				helpTable[i + 1][1] = mhe.getShortListing();
			}
		
			table = new Table(helpTable, types, 5, m_defaultColumnWidth, false);
			return table.toString();
		}
		else
		{
			for(int i=0; i<items.size(); i++)
			{
				mhe = (MetaHelpElement)items.get(i);
				// Any view other than 0 and 1 prints one usage line per item.
				if(m_currentView == 0)
					output += mhe.getManPage();
				else
					output += mhe.getUsage() + System.getProperty("line.separator");
			}
		}
		return output;
	}
	
	/**
	 * Calls toString( int outputType )
	 * Default string returned
	 */
	@Override
	public String toString(){
		return toString( m_currentOutputType );
	}
	
	/**
	 * Returns formatter items in the outputType
	 * specified by OUTPUT_TYPE_ above.
	 */
	public String toString(int outputType){
		// Rendering to a string also makes this the current output type, so a later print() or
		// printNext() uses it. An unknown type is still stored, and the result is null.
		m_currentOutputType = outputType;
		String sRet = null;
		if ( outputType == OUTPUT_TYPE_DEFAULT ) {
			sRet = toDefault();
		} else if ( outputType == OUTPUT_TYPE_DELIM ) {
			sRet = toDelimited();
		} else if ( outputType == OUTPUT_TYPE_XML ) {
			sRet = toXML();
		} else if ( outputType == OUTPUT_TYPE_HELP ) {
			sRet = toHelp();
		}else if (outputType == OUTPUT_TYPE_UNFORMATTED) {
			sRet = toUnformatted();
		}else if ( outputType == OUTPUT_TYPE_STANZA ) {
			sRet = toStanza();
		}else {
			System.err.println("Output type not found");
		}
		return sRet;
	}
		
	/**
	 * Returns all formatter items in unformatted format.
	 * This prints out all String or MetaRawElement data.
	 */
	public String toUnformatted(){
		String output = "";
		// Only String and MetaRawElement lists produce text; any other item class gives an empty
		// string.
		if(getFormatterClassType() == String.class){
			for(int i = 0; i < m_items.size(); i++){
				output += (String)m_items.get(i) + "\n";
			}
		}
		else if(getFormatterClassType() == MetaRawElement.class ){
			for(int i = 0; i < m_items.size(); i++){
				MetaRawElement cmre = (MetaRawElement)m_items.get(i);
				output +=  cmre.getName() + ": \n" + cmre.getValue() + "\n";
				// Raw elements are separated by a blank line.
				if( i < m_items.size() - 1 )
					output += "\n";
			}
		}
		
		// a lone line break is treated as blank output
		if( output.compareTo("\n") == 0 )
			output = "";
		
		return output;
	}
	
	/**
	 * Returns formatter items in XML format.
	 */
	public String toXML(){
        String output = null;
        String[] propertyNames = null;
        Vector instances = null;
        // This needs a non-empty list whose first item is a MetaInstance. The first item's
        // property names select the elements written for every instance.
        Object obj = m_items.get(0);
        if(obj instanceof MetaInstance) {
            instances = m_items;
            propertyNames = ((MetaInstance)obj).getPropertyNames(m_currentView);
        }
            
        if (null == output) {
        	output = CIM_XML_PARENT_ELEMENT_OPEN + "\n";

            for(int i = 0; i < instances.size(); i++){
                MetaInstance cme = (MetaInstance)instances.get(i);
				output += cme.toXML(propertyNames);
			}

		} else {
            output = CIM_XML_PARENT_ELEMENT_OPEN + "\n" + output;
        }
        output += CIM_XML_PARENT_ELEMENT_CLOSE + "\n";

		return output;
		
	}

		
	/**
	 * Looks in an array of valueProps (MetaProperties) for the name specified by
	 * propName.  If none is found, the method will return PROPERTY_NOT_FOUND.  If
	 * a property with the same name is found, the location of that property is 
	 * returned.
	 */
	private static int getValuePosition(com.ibm.storage.common.meta.client.MetaProperty[] valueProps, String propName){
		int nRet = PROPERTY_NOT_FOUND;
		for(int x = 0; x < valueProps.length; x++){
			// The first exact, case-sensitive match wins.
			if(valueProps[x].getName().compareTo(propName) == 0){
				nRet = x;
				break;
			}
		}
		return nRet;
	}
	
	/**
	 * true
	 * returns "ON" value from resource bundle
	 * 
	 * false
	 * returns "OFF" value from resource bundle
	 */
	private String getOnStatus(boolean state){
		return state?Util.getString(m_messages, "ON"):Util.getString(m_messages,"OFF");
	}

	/*
	 * Finds public and vitals and stores them according to their status.
	 */
	private void setProperties(){
		// This appends to the existing lists without clearing them, so every setMetaClass call
		// with a non-null class adds entries again.
		MetaProperty[] mp= m_mc.getProperties();
		for(int x = 0; x < mp.length; x++){
			if(mp[x].getDisplayScope() == 0)
				m_vitalProperties.add(mp[x]);
			else if(mp[x].getDisplayScope() == 1)
				m_publicProperties.add(mp[x]);
		}
	}
	
	private String getUnits(MetaProperty mp){
		String units = mp.getUnits();
		if(units.compareTo("")== 0)
			return null;
		else
			return units;
	}

    private static Vector getViewedProperites(MetaClass mc, int viewmode){
    	MetaProperty[] props = mc.getProperties();
    	Vector vRet = new Vector();
        
    	// VIEW_SYSTEM and unknown modes give an empty list.
    	switch(viewmode){
    		case VIEW_DEFAULT:
    			vRet = addDefaultProperties(props);
    			break;
    		case VIEW_SHORT:
    			vRet = addShortProperties(props);
    			break;
    		case VIEW_LONG:
    			vRet = addLongProperties(props);
    			break;
			default:
				break;
    	}
    	return vRet;
    }
    
    private static Vector addDefaultProperties(MetaProperty[] props){
    	Vector vRet = new Vector();
    	//add key and vital for default view
		for(int i = 0; i < props.length; i++){
			if(props[i].getDisplayScope() == 8 ||
			   props[i].getDisplayScope() == 0){
	    		vRet.add(props[i]);
	    	}
	    }
		return vRet;
    }
    
    private static Vector addShortProperties(MetaProperty[] props){
    	Vector vRet = new Vector();
    	//add key for this view
		for(int i = 0; i < props.length; i++){
			if(props[i].getDisplayScope() == 8){
	    		vRet.add(props[i]);
	    	}
	    }
		return vRet;    	
	}
    
    private static Vector addLongProperties(MetaProperty[] props){
    	Vector vRet = new Vector();
    	//add key, vital and public for long view
		for(int i = 0; i < props.length; i++){
			if(props[i].getDisplayScope() == 8 ||
			   props[i].getDisplayScope() == 0 ||
			   props[i].getDisplayScope() == 1){
				vRet.add(props[i]);
			}
		}
		return vRet;
	}

	private String buildDelimLine(MetaInstance me){
		Vector properties = me.getProperties(m_currentView);
		String output = "";
		Vector viewedProperties = getViewedProperites(me.getMetaClass(), m_currentView);
		MetaProperty[] mpArr = (MetaProperty[]) properties.toArray(
				new MetaProperty[properties.size()]);
		int columnIterator = 0; // nth MetaProperty in viewedProperties
		for (Enumeration e = viewedProperties.elements() ; e.hasMoreElements() ;) {
		    	MetaProperty viewedProp = (MetaProperty)e.nextElement();
		    	int valLocation = getValuePosition(mpArr,  viewedProp.getName());
		    	String value = "";
		    	// A missing property yields EMPTY_VALUE unquoted. Found values, with their units
		    	// appended, pass through quoteString.
		    	if (valLocation == PROPERTY_NOT_FOUND)
		         value = EMPTY_VALUE;
		    	else{
		    	MetaProperty mpObj =  (MetaProperty)properties.get(valLocation);
				value = (mpObj.getValue() == null|| mpObj.getValue().length()==0)?EMPTY_VALUE:
					mpObj.getValue()+(mpObj.hasUnits()?" " + mpObj.getUnits():"");
				value = quoteString(value, m_quote, m_delim);
		    	}
		  // The delimiter goes between columns only, so n columns give n-1 delimiters.
		  if(columnIterator != 0)
		    output += m_delim;
		  output += value;
		  columnIterator++;		
		}
				
		return output;
	}

    /**
     * Stores the class type of the formatter items
     */
    private void initClassType(Class c) {
        m_formatterClassType = c;
    }

	/*
	 * Converts values from Vector into into array of headers.
	 * This is used for default/delim output formatting. 
	 */
	private static String[] toHeaders(Vector properties){
		String[] items = new String[properties.size()];
		MetaProperty mp = null;
		for(int i = 0; i < items.length; i++){
			Object o = (properties.get(i));
			if(o instanceof MetaProperty){
				mp = (MetaProperty)properties.get(i);
				items[i] = mp.getDisplayName() +
						  (mp.hasUnits()? " (" + mp.getUnits() + ")" :"");
			}
		}
		return items;
	}
	
	/*
	 * Converts values from a MetaClass into a Vector
	 * into headers for the paticular view specified.
	 * This is used for default/delim output formatting. 
	 */
	private static String[] toHeaders(MetaClass mc, int viewmode){
		MetaProperty[] props = mc.getProperties();
		Vector vRet = new Vector();
		switch(viewmode){
			case VIEW_DEFAULT:
				vRet = addDefaultHeaders(props);
				break;
			case VIEW_SHORT:
				vRet = addShortHeaders(props);
				break;
			case VIEW_LONG:
				vRet = addLongHeaders(props);
				break;
			default:
				break;
		}
		return (String[])vRet.toArray(new String[vRet.size()]);
	}
	
	private static Vector addDefaultHeaders(MetaProperty[] props){
		Vector vRet = new Vector();
		//add key and vital for default view
		for(int i = 0; i < props.length; i++){
			if(props[i].getDisplayScope() == 8 ||
			   props[i].getDisplayScope() == 0){
				// A property with units gets them in parentheses; for example, Capacity with units
				// GB becomes Capacity (GB).
				vRet.add(props[i].getDisplayName() +
						 (props[i].hasUnits()?" (" + props[i].getUnits() + ")" : ""));
			}
		}
		return vRet;
	}

	private static Vector addShortHeaders(MetaProperty[] props){
		Vector vRet = new Vector();
		//add key for this view
		for(int i = 0; i < props.length; i++){
			if(props[i].getDisplayScope() == 8){
				vRet.add(props[i].getDisplayName() +
						 (props[i].hasUnits()?" (" + props[i].getUnits() + ")" : ""));
			}
		}
		return vRet;    	
	}
	
	private static Vector addLongHeaders(MetaProperty[] props){
		Vector vRet = new Vector();
		//add key, vital and public for long view
		for(int i = 0; i < props.length; i++){
			if(props[i].getDisplayScope() == 8 ||
			   props[i].getDisplayScope() == 0 ||
			   props[i].getDisplayScope() == 1){
				vRet.add(props[i].getDisplayName() +
						 (props[i].hasUnits()?" (" + props[i].getUnits() + ")" : ""));
			}
		}
		return vRet;
	}
	
	/*
	 * Creates array of properties for easier processing for
	 * individual commands.  This is used so not every method 
	 * will need to individually populate their values. 
	 */
	private static MetaProperty[] toMetaProperties(MetaClass mc, int viewmode){
		MetaProperty[] props = mc.getProperties();
		Vector vRet = new Vector();
		for(int i = 0; i < props.length; i++){
			if(getFormatterDisplayScope(props[i].getDisplayScope()) <=viewmode)
				vRet.add(props[i]);
		}
	
		return (MetaProperty[])vRet.toArray(new MetaProperty[vRet.size()]);
	}

	/**
	 * Check to see that which class is being added to the formatter. 
	 * If the class is not valid false is returned otherwise
	 * true
	 */
	private boolean validateClass(Class c){
		// Subclasses of listed classes and implementations of listed interfaces return false.
		boolean sRet = false;
		for(int i = 0; i < m_validClasses.length; i++){
			if(c == m_validClasses[i]){
				sRet = true;
				break;
			}
		}
		return sRet;
	}

	/**
	 * Replace all occurrences of a substring in a string with another.
	 *
	 * This method performs global replacement of the first substring
	 * occurring in the original string with the second substring.
	 *
	 * The start and end positions restrict the scope
	 * of the replacement.
	 *
	 * @param source A string containing zero, one or more instances of the first substring.
	 * @param str1 The first string; if null or empty, the source is returned unchanged.
	 * @param str2 The second string; if set to null, considered as zero-length
	 * @param start Start position; negative values are treated as 0.
	 * @param end End position; values out of the string range are treated as the string length.
	 * @return The resulting string with substitution of all the first strings.
	 */
	protected static String globalReplace(
			String source, 
			String str1, 
			String str2,
			int start,
			int end )
	{
		// No sanity
		if ( source == null )
			return null;
		// A negative start becomes 0, and an end outside 0..length becomes the length. A null
		// source, an empty range or an empty search string returns the source as it is.
		int n = source.length(); 
		if ( start < 0 )
			start = 0;
		if ( end < 0 || end > n )
			end = n;
		// Invalid arguments
		if ( start >= end || str1 == null || str1.length() == 0 )
			return source;
		if ( str2 == null )
			str2 = "";
		int l1 = str1.length();
		int l2 = str2.length();
		int p = start;
		StringBuffer sb = new StringBuffer(source);
		// The search resumes past the inserted text, so a replacement is never matched again, and
		// end moves by the length change so it still covers the same original span. Doubling
		// quotes in a"b over 0..3 gives a""b: the match at 1 is replaced, end becomes 4, the
		// search resumes at 3 and finds nothing more.
		while ( true ) {
			// Shift position from the previous replacement
			p = sb.indexOf(str1, p);
			// Not found; done
			if ( p < 0 || p + l1 > end )
				break;
			// Perform replacement
			sb.replace(p, p + l1, str2);
			// Adjust the end position by the length difference
			end += l2 - l1;
			// Set search position for the next replacement at the end of replaced 2nd string
			p += l2;
			// Search range is exhausted
			if ( p >= end )
				break;
		}
		return sb.toString();
	}
	
	/**
	 * Quotes a string for delimited output, if necessary.
	 *
	 * The string is wrapped with quotes when it contains the delimiter
	 * (if the delimiter is not blank) or the quote string, unless it is
	 * already wrapped with quotes. If no quote string is given, a double
	 * quote is used for wrapping.
	 *
	 * Then every quote inside the string is duplicated, EXCEPT the ones that
	 * mark the beginning and the end of the string.
	 *
	 * @param src Function argument, the string to quote.
	 * @param quoteStr The quote string.
	 * @param delimStr The delimiter string.
	 * @return The resulting string.
	 */
	protected static String quoteString( String src, String quoteStr, String delimStr )
	{
		// No sanity
		if ( src == null )
			return src;
		if ( quoteStr == null )
			quoteStr = "";
		// A quote string of only whitespace counts as none, and a delimiter of only whitespace
		// never triggers wrapping. The double quote is used as the fallback only when some trigger
		// fired.
		quoteStr = quoteStr.trim();
		if ( delimStr == null )
			delimStr = "";
		// Request for prep
		if ( delimStr.trim().length() > 0 && src.indexOf(delimStr) >= 0
		  || quoteStr.length() > 0 && src.indexOf(quoteStr) >= 0
		) {
			// Default override
			if ( quoteStr.length() == 0 )
				quoteStr = "\"";
			// Check whether the string is already quoted
			String str = src.trim();
			int qcl = quoteStr.length();
			// A value that already starts and ends with the quote after trimming is not wrapped
			// again. A lone quote character is too short to count as wrapped.
			if ( str.length() < qcl + qcl || !str.startsWith(quoteStr) || !str.endsWith(quoteStr) )
				// Quote the string
				src = quoteStr + src + quoteStr;
		}
		// Duplicate the inner quotes
		if ( quoteStr.length() > 0 ) {
			// At or from position
			int p1 = src.indexOf(quoteStr);
			// Nothing to do
			if ( p1 >= 0 ) {
				// At or from position
				int p2 = src.lastIndexOf(quoteStr);
				// Check for beginning-ending quotes
				int qcl = quoteStr.length();
				int stl = src.length();
				boolean ok = p2 >= 0 && p2 >= p1 + qcl
						  && (p1 == 0 || src.substring(0, p1).trim().length() == 0)
						  && (p2 + qcl == stl || src.substring(p2 + qcl).trim().length() == 0);
				// Inner quotes are doubled only between an outer pair that has nothing but
				// whitespace outside it. Without such a pair, every quote in the string is
				// doubled. With quote " and delimiter ",", a"b is first wrapped to "a"b", and then
				// the inner range 1..4 turns it into "a""b".
				if ( !ok ) { p1 = 0; p2 = stl;
				} else { p1 += qcl; }
				src = globalReplace(src, quoteStr, quoteStr + quoteStr, p1, p2);
			}
		}
		return src;
	}
}
