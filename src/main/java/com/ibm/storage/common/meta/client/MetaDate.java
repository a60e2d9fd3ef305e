package com.ibm.storage.common.meta.client;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Class that corresponds to the DATE primitive type supported by
 * the MetaProparty class. This class does some input validation on
 * MetaProperty.setValue() invocations.
 */
public class MetaDate {
	private static final int YEAR_FIELD = 0;
	private static final int MONTH_FIELD = 1;
	private static final int DAY_FIELD = 2;
	private static final String DATE_FORMAT = "yyyy-MM-dd";
	private int m_year;
	private int m_month;
	private int m_day;
	private String m_dateString;

	/**
	 * The constuctor for class MetaDate.
	 *
	 * @param dateString a String that has the following format:
	 * <b>yyyy-mm-dd</b>
	 */
	public MetaDate(String dateString) throws Exception {
		// The string is kept as given so that getSimpleDate can parse it again against
		// DATE_FORMAT.
		m_dateString = dateString;
		String[] stringParts = MetaElement.breakString(dateString, "-");
		// Exactly three parts are required. "1234-12-20" gives year 1234, month 12 and day 20,
		// while "12-12-12" fails later in setYear because its year has only two characters.
		if (stringParts.length == 3) {
			setYear(stringParts[YEAR_FIELD]);
			setMonth(stringParts[MONTH_FIELD]);
			setDay(stringParts[DAY_FIELD]);
		}
		else {
			// bad date input
			throw new Exception("bad date format");
		}
	}

	/**
	 * Retrieves the year portion of the Date
	 * @return year as a 4 digit int value.
	 */
	public int getYear() {
		return m_year;
	}

	/**
	 * Retrieves the month portion of the Date
	 * @return month as an int value
	 */
	public int getMonth() {
		return m_month;
	}

	/**
	 * Tells if any fields of the MetaDate Object have been set.
	 * @return true if at least one field of the date has been set.
	 */
	public boolean isSet() {
		// A date counts as unset only when all three fields are zero, and "0000-00-00" parses to
		// exactly that.
		boolean bRet = true;
		if (m_year == 0 && m_month == 0 && m_day == 0) {
			bRet = false;
		}
		return bRet;
	}

	/**
	 * Retrieves the Day portion of the Date.
	 * @return Day as an int value of at most two digits
	 */
	public int getDay() {
		return m_day;
	}

	// verifies month is a number in the range 0-12
	private void setMonth(String month) throws Exception {
		try {
			// Non-digits make parseInt throw NumberFormatException, which passes out unchanged.
			// Zero is accepted, so "1234-0-05" gives month 0.
			m_month = Integer.parseInt(month);
			if (m_month < 0 || m_month > 12) {
				throw new Exception("bad date format");
			}
		}
		catch (Exception e) {
			throw e;
		}
	}

	// verifies day is a number of one or two digits
	// note, no date chekcing based on month (e.g. September only has 30 days)
	// is done at this level.
	private void setDay(String day) throws Exception {
		try {
			// Only the length is checked here, so "99" passes and "1234-0-99" constructs with day
			// 99.
			if (day.length() > 2 || day.length() == 0) {
				throw new Exception("bad date format");
			}
			m_day = Integer.parseInt(day);
		}
		catch (Exception e) {
			throw e;
		}
	}

	// verifies the year is 4 digits long and a valid number.
	private void setYear(String year) throws Exception {
		try {
			// The length check runs before parsing, so "12345" and "foobar" both fail on length
			// alone.
			if (year.length() != 4) {
				throw new Exception("bad date format");
			}
			m_year = Integer.parseInt(year);
		}
		catch (Exception e) {
			throw e;
		}
	}
	/**
	 * Retrieves a new SimpleDateFormat object, after checking that the
	 * date string of this MetaDate parses with it.
	 * Required for correctly formatting the String output value
	 * of a MetaDate. (e.g. for display and XML purposes)
	 * @return the SimpleDateFormat Object
	 * @see #getFormat
	 */
	public SimpleDateFormat getSimpleDate() throws ParseException {
		// Each call builds a new formatter, so callers never share one. parse throws
		// ParseException when m_dateString does not fit DATE_FORMAT.
		SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT);
		formatter.parse(m_dateString);
		return formatter;
	}

	/**
	 * This is the offical date format for this class' <code>SimpleDateFormat</code>
	 * @return the date format
	 */
	public String getFormat() {
		return DATE_FORMAT;
	}

	/**
	 * Prints passed or failed for each sample, then the getters for tests[6] ("1234-12-20"), which
	 * is expected to construct.
	 */
	public static void main(String[] args) {
		MetaDate metaDate = null;
		boolean testResult = true;

		// quick test to make sure correct values are bieng set
		String[] tests = {
	    "12345-12-12",
	    "1234-13-03",
		"1234--12",
		"-12-12",
		"",
		"12-12-12",
		"1234-12-20",
		"foobar-12-12",
		"1234-0-99"
		};
		for (int x = 0; x < tests.length; x++) {
			try {
				// The result is reset for every sample so that one failure does not mark the
				// following samples as failed.
				testResult = true;
				new MetaDate(tests[x]);
			}
			catch (Exception e) {
				testResult = false;
			}
			finally {
				System.out.println("Date setting: " + tests[x] + (testResult ? " passed." : " failed."));
			}
		}

		// now we need to verify the constructor set the fields correctly
		try {
			metaDate = new MetaDate(tests[6]);
			StringBuilder sb = new StringBuilder();
			sb.append("Getters on date entry: " + tests[6] + "\n");
			sb.append("Year: " + metaDate.getYear() +"\n");
			sb.append("Month: " + metaDate.getMonth() + "\n");
			sb.append("Day: " + metaDate.getDay());
			System.out.println(sb.toString());
		}
		catch (Exception ex) {
			System.out.println("This shouldn't have happened.");
			ex.printStackTrace();
		}
	}
	
}
