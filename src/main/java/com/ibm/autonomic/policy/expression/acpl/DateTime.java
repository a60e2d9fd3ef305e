package com.ibm.autonomic.policy.expression.acpl;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * The DateTime class parses a date and time string of an ISO 8601 like
 * form into its year, month, day, hour, minute, second, millisecond and
 * time zone offset parts.
 */
public class DateTime {

	/**
	 * 
	 */
	static final String COPYRIGHT_NOTICE_DateTime = 
		"(C) Copyright IBM Corp. 2004, 2005";
	
	/**
	 * 
	 */
	static final String CMVC_ID_DateTime = 
		"$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/DateTime.java,v 1.2 2005/05/13 18:16:24 devuser Exp $";

	/**
	 * 
	 */
	static final String VERSION_DateTime =
		"File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:24 $";
	
	/**
	 * The logger used by this class
	 */
	private static IPolicyLogger logger = ExpressionLogger.getLogger();
	
	/**
	 * The class used to log
	 */
	private final static String className = "com.ibm.autonomic.policy.am.ptk.model.parser.DateTime";
	/**
	 * The timeZone minute offset. 
	 * Default :  0.
	 */
	private int timeZoneMinuteOffset = 0;

	/**
	 * The timeZone hour offset. 
	 * Default :  0.
	 */
	private int timeZoneHourOffset = 0;
	
	/**
	 * The milliseconds value.
	 */
	private int millis = -1;
	
	/**
	 * The seconds value.
	 */
	private int second = -1;
	
	/**
	 * The minutes value.
	 */
	private int minute = -1;
	
	/**
	 * The hours value.
	 */
	private int hour = -1;
	
	/**
	 * The day of the month.
	 */
	private int day = -1;

	/**
	 * The month, starting with 0 for January.
	 */
	private int month = -1;

	/**
	 * The year.
	 */
	private int year = -1;
	
	/**
	 * False if the date string starts with "-" (before Christ),
	 * true otherwise.
	 */
	private boolean eraAD = true;

	/**
	 * This method accepts a string that is of the following form:
	 * [-]yyyy-mm-ddThh:mm:ss.Ss[TZD]
	 * 
	 * - where "y" represents a year; digits beyond the fourth are
	 * taken as the start of the month.
	 * - where "m" represents a month.
	 * - where "d" represents a day of the month.
	 * - where "T" immediately precedes the time part.
	 * - where "h" represents an hour of a day.
	 * - where "m" represents the minutes past the hour.
	 * - where "s" represents the seconds past the minute.
	 * - where "Ss" are the fractional seconds, of which only the
	 * first three digits are kept as milliseconds.
	 * - where TZD is "Z", or "+" or "-" followed by hh[:mm].
	 * 
	 * A leading "-" marks a date before Christ; see isEraAD.
	 */
	public DateTime(String isodate) throws ExpressionException {
             String methodName = "DateTime(String)";
             logger.entry(className, methodName, new Object[]{isodate});
		// A null string leaves every field at its default: date and time parts at -1, both zone
		// offsets at 0 and eraAD true.
		if (isodate ==null) return;

		// Only the era comes from the leading "-"; the date tokenizer treats "-" as a separator
		// and skips it, so "-0044-03-15T12:00Z" yields year 44.
		if(isodate.startsWith("-"))
			eraAD = false;
		
		// The "T" separators come back as tokens: text before the first is the date part, text
		// after it the time and zone part, and a second "T" is rejected.
		StringTokenizer datetime = new StringTokenizer (isodate.trim(), "T", true);
		String datepart = null;
		String timeTZpart = null;
		
		boolean inTime = false; 
		while (datetime.hasMoreTokens()) {
			String token  = datetime.nextToken();
                   if ( token.equalsIgnoreCase("T")) {
			    	if (inTime)
			    	{ 
                           logger.error(className, methodName,"ILLEGAL_TIME_PERIOD_FORMAT", Situation.CREATE);
                           logger.trace(Severity.TRACE_LEVEL2, className, methodName, "Invalid date: " + isodate);
                           throw new ExpressionException(-3, 
						"com.ibm.autonomic.policy.expression.ciqex_msg","ILLEGAL_TIME_PERIOD_FORMAT");
			    	}
			    	inTime = true;
			    	continue;
			    }	
			    if(inTime)
			        timeTZpart = token;
			    else 	
				    datepart = token;
		}	
		

		try {
		if (datepart !=null) 
			{
			String overflow = null;
			StringTokenizer dateToken = new StringTokenizer(datepart, "-", false);
			if (!dateToken.hasMoreElements()) return; //nothing to parse
			String yearStr = (String) dateToken.nextElement(); 

			//truncating extra year digits if any
			if (yearStr.length()>4)
			{
				// Digits past the fourth flow into the next field, so "20050513" gives year 2005,
				// then month 05 and day 13 from the overflow.
				overflow = yearStr.substring(4, yearStr.length());
				yearStr  = yearStr.substring(0,4);
			}	
			int yearVal = (Integer.parseInt(yearStr) );
			this.year =  yearVal;

			//make sure there is more
			if (overflow == null && !dateToken.hasMoreElements()) return;

			String monthStr = ""; 
			if (overflow !=null) 
				{
				monthStr = overflow;
				overflow = null;
				}
			else if (dateToken.hasMoreElements())
				monthStr = (String) dateToken.nextElement();

			if (monthStr.length()>2)
			{
				overflow = monthStr.substring(2, monthStr.length());
				monthStr = monthStr.substring(0,2);
			}	
			// The month is stored 0-based, so "05" becomes 4.
			monthStr = (Integer.parseInt(monthStr)-1)+""; //Decrement because January is 0
			this.month =  (Integer.parseInt(monthStr));

			//make sure there is more
			if (overflow == null && !dateToken.hasMoreElements()) return;
			
			String dayStr = ""; 
			if (overflow !=null) 
				{
				dayStr = overflow;
				overflow = null;
				}
			else if (dateToken.hasMoreElements())
				dayStr = (String) dateToken.nextElement();

			
			if (dayStr.length()>2)
			{
				overflow = dayStr.substring(2, dayStr.length());
				dayStr   = dayStr.substring(0,2);
			}	

			// Day digits past the second go into an overflow variable that ends with this block,
			// so they are dropped.
			this.day = (Integer.parseInt(dayStr));
		}	
		
		//The time portion processing
			StringTokenizer timezoneToken = new StringTokenizer(timeTZpart, "Z+-", true);
			String timepart = ""; 
			if (timezoneToken.hasMoreElements()) timepart = timezoneToken.nextToken();		

			String overflow = null;
			StringTokenizer timeToken = new StringTokenizer(timepart, ":", true);

			if (timeToken.hasMoreElements()) 
				{
				String hourStr = (String) timeToken.nextElement();
				if (hourStr.length()>2)
					{
					overflow = hourStr.substring(2, hourStr.length());
					hourStr  = hourStr.substring(0,2);
					}	
	            this.hour = (Integer.parseInt(hourStr));
				}
			else
				this.hour = 0;
	
			// Minutes come either from hour overflow ("1030") or after a ":"; hasToken consumes
			// the separator, so the next token is the value.
			if ((overflow != null) || 
				(hasToken(timeToken, ":") && timeToken.hasMoreElements()))
			{ 
				String minuteStr = ""; 
				if (overflow != null) 
					{
					minuteStr = overflow;
					overflow = null;
					}
				else if (timeToken.hasMoreElements())
					minuteStr = (String) timeToken.nextElement();
	
				if (minuteStr.length()>2)
				{
					overflow  = minuteStr.substring(2, minuteStr.length());
					minuteStr = minuteStr.substring(0,2);
				}	
	
				this.minute = (Integer.parseInt(minuteStr)); 
			}	
			else 
				this.minute =0;
			
			String secondStr = ""; 
			String wholeSecond = ""; 
			String fractionSecond = "";

			if ((overflow != null) || 
					(hasToken(timeToken, ":") && timeToken.hasMoreElements()))//Seconds
			{ 
				if (overflow != null) 
					{
					secondStr = overflow;
					overflow = null;
					}
				else if (timeToken.hasMoreElements())
					secondStr = (String) timeToken.nextElement();
	
				// Any token left after the seconds, as in "10:30:15:00", is rejected.
				if (timeToken.hasMoreElements())
					{
                                      logger.error(className, methodName,"ILLEGAL_TIME_PERIOD_FORMAT", Situation.CREATE);
                                      logger.trace(Severity.TRACE_LEVEL2, className, methodName, "RFC3060 TimePeriodCondition requires the time part " +
								"be of the form HH:MM:SS.SSSS, but the given time does not meet this requirement: " + 
								isodate + ".");
					throw new ExpressionException(-3, 
							"com.ibm.autonomic.policy.expression.ciqex_msg","ILLEGAL_TIME_PERIOD_FORMAT");
					}
				
				// "103015.5" reaches here as "15.5" through the overflow, giving hour 10, minute
				// 30, second 15 and, below, 500 millis.
				StringTokenizer secondToken = new StringTokenizer (secondStr, ".", false);
				
				if(secondToken.hasMoreElements())
					 wholeSecond = secondToken.nextToken();
				//make sure there is more
				if(secondToken.hasMoreElements())
					{
					 fractionSecond = secondToken.nextToken();
					}
				if (secondToken.hasMoreElements())
				{
                                      logger.error(className, methodName,"ILLEGAL_TIME_PERIOD_FORMAT", Situation.CREATE);
                                      logger.trace(Severity.TRACE_LEVEL2, className, methodName, "RFC3060 TimePeriodCondition requires the time part " +
								"be of the form HH:MM:SS.SSSS, but the given time does not meet this requirement: " + 
								isodate + ".");
					throw new ExpressionException(-3, 
							"com.ibm.autonomic.policy.expression.ciqex_msg","ILLEGAL_TIME_PERIOD_FORMAT");
				}
			}	
			// The seconds are the first two characters of the whole token, fraction included, so
			// "15.250" gives 15; a one-digit second with a fraction such as "5.2" keeps "5." and
			// fails to parse.
			if (secondStr.length()>2) 
				{
					overflow  = secondStr.substring(2, secondStr.length());
					secondStr = secondStr.substring(0,2);
				}
			if (secondStr.length()>0)		
				this.second  = (Integer.parseInt(secondStr));
			else 
				this.second = 0;

			if (fractionSecond.length()>0) //Millis
			{ 
				// Right-pad to milliseconds: "5" becomes "500" and "25" becomes "250"; digits past
				// the third are cut off below, so "1239" gives 123.
				while (fractionSecond.length() < 3) 
					fractionSecond = fractionSecond + "0";
				
				for (int i = 0; i < fractionSecond.length(); i++)
				    {
				    // Checked before the cut to three digits, so a non-digit anywhere in the
				    // fraction is rejected.
				    if (!Character.isDigit(fractionSecond.charAt(i)))
				        {
				        logger.error(className, methodName, "ILLEGAL_TIME_PERIOD_FORMAT", Situation.CREATE);
				        logger.trace(Severity.TRACE_LEVEL2, className, methodName, "Format of fractional seconds in RFC 3060 time is invalid: "
				                        + isodate);
				        throw new ExpressionException(-3, 
				        			      "com.ibm.autonomic.policy.expression.ciqex_msg",
				        			      "ILLEGAL_TIME_PERIOD_FORMAT");				        
				        }
				    }
				//Truncate whatever follows the thousandths .
				fractionSecond = fractionSecond.substring(0,3);
				this.millis    = (Integer.parseInt(fractionSecond));
			} 	
			else
				this.millis = 0;
			
	
			//TimeZone
			String oper; 
			if (timezoneToken.hasMoreElements())
				{ 
				oper = timezoneToken.nextToken(); 
				// With "Z" both offsets stay 0 and nothing after it is read.
				if (oper.equals("Z")) 
					{
					logger.exit(className, methodName);
					return; 
					}
				if (!(oper.equals("+") || oper.equals("-")))
				{
                                      logger.error(className, methodName,"ILLEGAL_TIME_PERIOD_FORMAT", Situation.CREATE);
                                      logger.trace(Severity.TRACE_LEVEL2, className, methodName, "Z, +. - required to specify a TZ in a RFC3060 TimePeriodCondition.");
					throw new ExpressionException(-3, 
							"com.ibm.autonomic.policy.expression.ciqex_msg","ILLEGAL_TIME_PERIOD_FORMAT");
				}
				// The sign applies to hours and minutes alike: "-05:30" gives -5 and -30.
				int factor = (oper.equals("-")) ? -1: 1; // there are no other options...
				
				//make sure there is more
				overflow = null; 
				if (!timezoneToken.hasMoreElements())
				{
                                      logger.error(className, methodName,"ILLEGAL_TIME_PERIOD_FORMAT", Situation.CREATE);
                                      logger.trace(Severity.TRACE_LEVEL2, className, methodName, "TZ without hour specified in a RFC3060 TimePeriodCondition.");
					throw new ExpressionException(-3, 
							"com.ibm.autonomic.policy.expression.ciqex_msg","ILLEGAL_TIME_PERIOD_FORMAT");
				}	
				
				String timezonediff = timezoneToken.nextToken();
					

				StringTokenizer tzdToken = new StringTokenizer (timezonediff, ":", true);

				//make sure there is more
				if (!tzdToken.hasMoreElements())
				{
                                      logger.error(className, methodName,"ILLEGAL_TIME_PERIOD_FORMAT", Situation.CREATE);
                                      logger.trace(Severity.TRACE_LEVEL2, className, methodName, "TZ without hour specified in a RFC3060 TimePeriodCondition.");
					throw new ExpressionException(-3, 
							"com.ibm.autonomic.policy.expression.ciqex_msg","ILLEGAL_TIME_PERIOD_FORMAT");
				}
				String hourStr = (String) tzdToken.nextElement(); 
				// As in the clock time, "0530" splits into hour 05 and minute 30 through the
				// overflow; minute digits past the second are ignored.
				if (hourStr.length()>2)
					{
						overflow = hourStr.substring(2, hourStr.length());
						hourStr  = hourStr.substring(0,2);
					}	
				int hourValue = (Integer.parseInt(hourStr) );
				this.timeZoneHourOffset   = factor * hourValue;

				//make sure there is more
				if (overflow != null || (hasToken(tzdToken, ":") && tzdToken.hasMoreElements()))
				{
					String minuteStr = ""; 
					if (overflow !=null) 
						{
							minuteStr = overflow;
							overflow = null;
						}
					else if (tzdToken.hasMoreElements())
						minuteStr = (String) tzdToken.nextElement();
					
					if (minuteStr.length()>2)
					{
						overflow  = minuteStr.substring(2, minuteStr.length());
						minuteStr = minuteStr.substring(0,2);
					}	
					
					int minuteValue = (Integer.parseInt(minuteStr) );
					this.timeZoneMinuteOffset = factor * minuteValue;
				}
			}
                   logger.exit(className, methodName);
	    }
        catch (Exception ex)
        { 
                   // ExpressionExceptions thrown inside the try above also land here and are
                   // rethrown wrapped under the same message key, as do NumberFormatException and
                   // the NullPointerException from a null time part.
                   logger.error(className,methodName, "ILLEGAL_TIME_PERIOD_FORMAT", Situation.CREATE);
                   logger.trace(Severity.TRACE_LEVEL2, className, methodName, "Error converting to a Number ",ex);
                   throw new ExpressionException(-3, 
                		            "com.ibm.autonomic.policy.expression.ciqex_msg",
		                            "ILLEGAL_TIME_PERIOD_FORMAT", ex);
	}
      }
	
	/**
	 * Consumes the next token whether or not it equals the given one, so a non-matching token is
	 * lost to the caller.
	 */
	private static boolean hasToken(StringTokenizer st, String token)
	{	
		try {
			if (st.hasMoreElements() && st.nextToken().equals(token))
				return true; 
			else 
				return false;
			} 
			catch(NoSuchElementException ex) { ex.getMessage(); return false;}
	}
	/**
	 * @return int  Get the return value of the day property.
	 */
	public int getDay() {
		return day;
	}

	/**
	 * @return int  Get the return value of the hour property.
	 */
	public int getHour() {
		return hour;
	}

	/**
	 * @return int  Get the return value of the millis property.
	 */
	public int getMillis() {
		return millis;
	}

	/**
	 * @return int  Get the return value of the minute property.
	 */
	public int getMinute() {
		return minute;
	}

	/**
	 * @return int  Get the return value of the month property.
	 */
	public int getMonth() {
		// 0-based; -1 when no month was parsed.
		return month;
	}

	/**
	 * @return int  Get the return value of the second property.
	 */
	public int getSecond() {
		return second;
	}

	/**
	 * @return int  Get the return value of the timeZone hour offset.
	 */
	public int getTimeZoneHourOffset() {
		return timeZoneHourOffset;
	}
	
	/**
	 * @return int  Get the return value of the timeZone minute offset.
	 */
    public int getTimeZoneMinuteOffset() {
        return timeZoneMinuteOffset;
    }

	/**
	 * @return int  Get the return value of the year property.
	 */
	public int getYear() {
		// -1 when not parsed; otherwise never negative, since the sign goes to isEraAD.
		return year;
	}

	/**
	 * @return boolean  false if the date string started with "-" (BC),
	 * true otherwise.
	 */
	public boolean isEraAD() {
		return eraAD;
	}
}
