package com.ibm.autonomic.policy.expression.acpl;

import com.ibm.autonomic.policy.expression.ExpressionException;

/**
 * Represents the Time Constant expresion
 *
 */
public class TimeConstant extends DateTimeConstant {

    static final String COPYRIGHT_NOTICE_TimeConstant = "(C) Copyright Example Corp. 2004, 2005"; 

    static final String CMVC_ID_TimeConstant = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/TimeConstant.java,v 1.2.4.1 2005/10/19 14:00:59 developer2 Exp $"; 

    static final String VERSION_TimeConstant = "File version $Revision: 1.2.4.1 $, last changed $Date: 2005/10/19 14:00:59 $";  


  /**
   * 
   * Constructor for TimeConstant.
   * @param xsdtime the date/time representation
   * @param preferStandardTimeFlag prefer standard time flag
   * @param isLenientFlag lenient handling flag
   * @param tzExpression the TimeZoneExpression instance indicating explicit time zone
   * 
   * @throws ExpressionException
   */
  public TimeConstant( final DateTime xsdtime,
                       final boolean preferStandardTimeFlag,
                       final boolean isLenientFlag,
                       final TimeZoneExpression tzExpression
                      )
    throws ExpressionException {
    // All four settings go to DateTimeConstant as given; this class adds only the accessor and its
    // own string form.
    super(xsdtime, preferStandardTimeFlag, isLenientFlag, tzExpression);
  }

  /** 
   *  Returns the internal DateTime instance
   */
  public DateTime getDateTime() {
    return dateTime;
  }

  /**
   * @see com.ibm.autonomic.policy.expression.acpl.Expression#toString()
   */
  public String toString() {
    // Until a value exists the construction inputs are printed under "TC"; once set, only the
    // value is printed under "DTC".
    if (value == null) {
        return "TC=[lenient=" + isLenient + ",preferStandard=" + preferStandardTime + ",dateTime=" + dateTime + ",timeZone=" + timeZoneExpression+"]";
    } else {
        return "DTC=" + value;
    }
  }
}
