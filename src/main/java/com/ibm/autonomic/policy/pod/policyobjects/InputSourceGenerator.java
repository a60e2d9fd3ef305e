/*
 * Keeps an XML document's content in memory (raw bytes or characters) or, failing that, reads it
 * from the file named by the system id, so that fresh SAX InputSource objects can be built from it
 * repeatedly. Each constructor stores the content and then calls fetchNamespace, which scans bytes
 * first, then chars, then the file, for the first targetNamespace value. The char[] and byte[]
 * constructors use that namespace as both public and system id. The InputSource constructor drains
 * the given streams into memory and keeps the source's own ids. generateInputSource then serves
 * the stored content with the namespace as its ids.
 */
package com.ibm.autonomic.policy.pod.policyobjects;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.CharArrayReader;
import java.io.CharArrayWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.HashMap;
import java.util.StringTokenizer;

import org.xml.sax.InputSource;

/**
 *  This class is used to generate an input source from an array of characters or an array of bytes
 *
 */
public class InputSourceGenerator {
    static final String	COPYRIGHT_NOTICE_InputSourceGenerator = "(C) Copyright Sample Vendor 2004, 2005";
    static final String	CMVC_ID_InputSourceGenerator = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/InputSourceGenerator.java,v 1.4 2005/07/15 06:34:34 devuser1 Exp $";
    static final String	VERSION_InputSourceGenerator = "File version $Revision: 1.4 $, last changed $Date: 2005/07/15 06:34:34 $";

	private static final IPolicyLogger	logger = PODLogger.getLogger();
	private static final String className = InputSourceGenerator.class.getName();
	static final String CLASSNAME = "InputSourceGenerator";

	private String encoding;

	private String publicID;
	private String systemID;
	/**
	 * When both arrays are set (possible only through the InputSource constructor), bytes take
	 * priority in both fetchNamespace and generateInputSource.
	 */
	private char[] chars; 
	private byte[] bytes; 
	String test;
	/**
	 * Created by the byte[] and InputSource constructors but not by the char[] constructor, where
	 * it stays null until setLocations is called; nothing shown reads it.
	 */
	private HashMap locations;
	private String namespace;
 	/**
	 * This constructor is used to generate an input source from an array of characters
	 * @param inputSource an array of characters
	 * @exception IOException
	 * @exception IllegalArgumentException
	 * @exception PolicyException
	 */ 
	public InputSourceGenerator ( char[] inputSource )throws IOException,IllegalArgumentException,PolicyException {
	
		String methodName = "InputSourceGenerator(char[])";
        logger.entry(className, methodName);
			
		if ( inputSource == null ) {
			logger.error(this, methodName, "POLICY_DOC_METHOD_CALLED_WITH_NULL_ARGUMENT", 
					Situation.CREATE);
			throw new IllegalArgumentException ( "POLICY_DOC_METHOD_CALLED_WITH_NULL_ARGUMENT" );
		}
		
		// The caller's array is kept by reference, so later edits to it show up in every
		// InputSource generated afterwards.
		chars = inputSource;
		encoding = null;
		namespace = fetchNamespace ( );
		// Both ids take the namespace, so they are null when the document declares none.
		publicID = namespace;
		systemID = namespace;
        
        logger.trace(Severity.TRACE_LEVEL1, className, methodName,
         		"The " + publicID + " InputSource was successfully created with namespace: " + namespace);
	}	
													
	/**
	 * This constructor is used to generate an input source from an array of bytes
	 * @param inputSource an array of bytes
	 * @exception IOException
	 * @exception IllegalArgumentException
	 * @exception PolicyException
	 */
	public InputSourceGenerator( byte[] inputSource) throws IOException, IllegalArgumentException, PolicyException {

		String methodName = "InputSourceGenerator(byte[])";
        logger.entry(className, methodName);

		locations = new HashMap();
		if (inputSource == null ) {
			logger.error(this, methodName, "POLICY_DOC_METHOD_CALLED_WITH_NULL_ARGUMENT", 
						Situation.CREATE);
			throw new IllegalArgumentException ( "POLICY_DOC_METHOD_CALLED_WITH_NULL_ARGUMENT" );
		}
		bytes = inputSource;
		encoding = null;
		namespace = fetchNamespace ( );
		publicID = namespace;
		systemID = namespace;
        logger.trace(Severity.TRACE_LEVEL1, className, methodName,
          		"The " + publicID + " InputSource was successfully created with namespace: " + namespace);
      
	}

	/**
	 * This constructor is used to generate the InputSource object
	 * @param inputSource is the element used to generate the InputSource
	 * @exception IOException
	 * @exception IllegalArgumentException
	 * @exception PolicyException
	 */
	public InputSourceGenerator ( InputSource inputSource ) throws IOException, IllegalArgumentException, PolicyException {
	
		String methodName = "InputSourceGenerator(InputSource)";
		logger.entry(className, methodName);

		locations = new HashMap();
		InputStream byteStream = null;
		Reader reader = null;
		BufferedReader buffReader = null;
		CharArrayWriter charArrayWriter = null;  
		String charString = null;
		namespace = null;

		if ( inputSource == null ) {
			logger.error(this, methodName, "POLICY_DOC_METHOD_CALLED_WITH_NULL_ARGUMENT", 
					Situation.CREATE);
			throw new IllegalArgumentException ( "POLICY_DOC_METHOD_CALLED_WITH_NULL_ARGUMENT" );
		}

		// This changes the caller's InputSource itself, before any of its streams are read.
		inputSource.setEncoding("UTF-8");
		
		try {
			// The whole byte stream is copied into memory one byte at a time, so the content can
			// be served again later after the caller's stream is closed below.
			byteStream = inputSource.getByteStream();
			if (byteStream != null) {  
				int nextbyte = 0;
				ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream();
		     	while ((nextbyte = byteStream.read()) >= 0) {
		          byteOutStream.write(nextbyte);
		       	}
		       	bytes = byteOutStream.toByteArray();
			}
			else bytes = null;
			
			// The character stream is drained as well; if the source had both streams, both arrays
			// are filled but the bytes win later.
			reader = inputSource.getCharacterStream();
			
			if (reader != null) {  
				int nextChar = 0; 
				buffReader = new BufferedReader ( reader );
				charArrayWriter = new CharArrayWriter();
		       	while ((nextChar = buffReader.read()) >= 0) {
		         	charArrayWriter.write(nextChar);
		       	}

		       	chars = charArrayWriter.toCharArray();
		       	charString = charArrayWriter.toString();
			}
			else chars = null;
		
			encoding = "UTF-8";
			publicID = inputSource.getPublicId();
			// systemID must be set before fetchNamespace, because with neither stream present it
			// is the only way to reach the content: it is opened as a file path.
			systemID = inputSource.getSystemId();
			
			namespace = fetchNamespace ( );
			logger.trace(Severity.TRACE_LEVEL1, className, methodName,
					"The " + publicID + " InputSource was successfully created with namespace: " + namespace);
	
   		}catch ( IOException e ) {
			logger.exception ( className, methodName,e);
			// I/O failures while draining are reported to callers as PolicyException, not
			// IOException.
			throw new PolicyException ("JAVA_XML_PARSECONFIG", e);
		}finally {
			// The caller's streams are closed here even on success, so the passed InputSource
			// cannot be read again afterwards.
			if  ( byteStream != null  ) {
	               byteStream.close();
	        }
	        if ( reader != null ) {
	               reader.close();
	        }
	        if ( buffReader != null ) {
	               buffReader.close();
	        }
	        if  ( charArrayWriter != null ) {
	               charArrayWriter.close() ;
			}
		}
	}

	/**
	 * Reads the targetNamespace value from the bytes, the chars or the file named by the system id.
	 */
	private String fetchNamespace ( ) throws IOException {
		String methodName = "fetchNamespace()";
		Reader reader = null;
		BufferedReader br = null;
		String namespace = null;
		
		String schema = null;
		try {
			// Source order is bytes, then chars, then the file at systemID; with none of these set
			// the method returns null.
			if ( bytes != null ) 	
				schema = new String (bytes, "UTF-8");
			else if ( chars != null )
			{  
				schema = new String (chars);
			}
			else{
				if ( systemID != null ) {
					try {
						// systemID is treated as a plain file-system path; a missing file is only
						// traced, leaving schema null so null is returned.
						BufferedInputStream bis = new BufferedInputStream( new FileInputStream(systemID) );
						try {
						int nextByte = 0; 
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						BufferedOutputStream bos = new BufferedOutputStream( baos );
		
				     	while( (nextByte = bis.read()) >= 0) {
				          bos.write(nextByte);
			       		}
					bos.flush();
					// ByteArrayOutputStream.toString() decodes with the platform default charset,
					// not UTF-8 as for the bytes branch.
					schema = new String (baos.toString());
						} finally {
							bis.close();
						}
					}catch ( FileNotFoundException e ) {
						logger.trace(Severity.TRACE_LEVEL3, className, methodName, e.getMessage());
				
					}
			
				}else 
					return null;
			}
			if ( schema == null ) {
				return null;
			}
			// Splitting on whitespace, '=' and '"' makes targetNamespace="urn:a" yield the tokens
			// targetNamespace and urn:a, so the token after the first targetNamespace is the
			// value. Single quotes are not delimiters and stay in the returned value.
			StringTokenizer tokenizer = new StringTokenizer ( schema," \t\n\r\f=\"");
			while ( tokenizer.hasMoreElements() ) {
				String token = (String)tokenizer.nextElement();
			 	 // Any occurrence of the word matches, including one inside a comment or text, and
			 	 // only the first counts.
			 	 if (token.equals ("targetNamespace") && tokenizer.hasMoreElements() ) {
			 		 namespace = (String)tokenizer.nextElement();
			 		 return namespace;
			 	 }
			}
		}finally {
			try {
			    if ( reader != null ) {
					reader.close();
				}
				if ( br != null ) {
					br.close();
				}
			}catch ( IOException e ) {
				logger.trace(Severity.TRACE_LEVEL3, className, methodName, e.getMessage());
			}
		}
		return  null;
	}
	
	/**
	 * Builds a new stream over the stored content on each call, so every returned InputSource can
	 * be read independently; the byte and char branches share the stored arrays.
	 */
	public InputSource generateInputSource() {
		String methodName = "getnerateInputSource()";

		InputSource result = new InputSource();
		CharArrayReader charArrayReader = null;
		if ( bytes != null ) {
			ByteArrayInputStream byteInStream = new ByteArrayInputStream(bytes);
			result.setByteStream(byteInStream);
		}
		else if ( chars != null ) {
			// the reader is handed to the caller, so it stays open
			charArrayReader = new CharArrayReader( chars );
			result.setCharacterStream(charArrayReader);
		}
		else {
			try {
				// Reached only when no content is in memory; if the file is missing the result
				// carries no stream at all and only a trace is logged.
				result.setCharacterStream( new FileReader (systemID) );
			}catch ( FileNotFoundException e ) {
				logger.trace(Severity.TRACE_LEVEL3, className, methodName, e.getMessage());
			}
		}
		
			
		// The UTF-8 label applies to a byte stream only; SAX parsers ignore the encoding when a
		// character stream is set.
		result.setEncoding("UTF-8");
		// Ids come from namespace, not from publicID or systemID, so ids kept by the InputSource
		// constructor or set through the setters do not reach generated sources.
		result.setPublicId ( namespace );
		result.setSystemId ( namespace );
		
		return result;
	}

	public HashMap getLocations() {
		return locations;
	}

	public String getPublicID() {
		return publicID;
	}


	public String getSystemID() {
		return systemID;
	}


	public void setLocations(HashMap map) {
		locations = map;
	}

	public void setPublicID(String string) {
		publicID = string;
	}

	/**
	 * Changes which file fetchNamespace and generateInputSource open when no content is in memory;
	 * namespace is not recomputed.
	 */
	public void setSystemID(String string) {
		systemID = string;
	}

	public String getNamespace() {
		return namespace;
	}

}
