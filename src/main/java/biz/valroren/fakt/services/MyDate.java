/*
 * Keeps a date as day, month and year fields, plus a zero-padded dd-MM-yyyy string and a sortable
 * integer. Every setter ends in calculate, which rebuilds all of them from the Date in orig. The
 * inherited Date value is set when the object is created, and no method here changes it.
 */
package biz.valroren.fakt.services;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MyDate extends Date {

	public int DAY;

	public int MONTH;

	public int YEAR;

	public String mydate = new String(" ");

	public int datevalue;

	public Date orig;

	public MyDate(Date d) {
		calculate(d);
	}

	public MyDate() {
		generate();
	}

	public MyDate(int d, int m, int y) {
		set(d, m, y);
	}

	public void generate() {
		Calendar cal = Calendar.getInstance();
		Date d = cal.getTime();
		orig = d;
		calculate(d);
	}

	/**
	 * A null date means today. For day 5 of month 3, mydate becomes "05-03-" followed by the
	 * four-digit year.
	 */
	void calculate(Date d) {
		if (d == null) {
			generate();
			d = orig;
		}
		orig = d;
		DAY = d.getDate() + 0;
		MONTH = d.getMonth() + 1;
		YEAR = d.getYear() + 1900;
		if (DAY < 10)
			mydate = "0";
		else
			mydate = "";
		mydate += DAY;
		mydate += "-";
		if (MONTH < 10)
			mydate += "0";
		mydate += MONTH;
		mydate += "-";
		mydate += YEAR;
		datevalue = datevalue();
	}

	/**
	 * Integer order matches date order: for month 3 and day 5, the result is YEAR*10000 plus 305.
	 */
	public int datevalue() {
		return YEAR * 10000 + MONTH * 100 + DAY;
	}

	public void set(int d, int m, int y) {
		DAY = d;
		MONTH = m;
		YEAR = y;
		// The Date constructor is lenient, so out-of-range values roll over, and calculate
		// rewrites the fields from the result.
		orig = new Date((y - 1900), (m - 1), d);
		calculate(orig);
	}

	/**
	 * Expects day, month and year separated by "-", "." or "/". Any other shape leaves the date
	 * unchanged, and a non-numeric part throws NumberFormatException.
	 */
	public void set(String val) {
		String s[] = val.split("-");
		if (s.length == 1)
			s = val.split("\\.");
		if (s.length == 1)
			s = val.split("/");
		if (s.length == 3) {
			orig = new Date((new Integer(s[2]).intValue() - 1900),
					(new Integer(s[1]).intValue() - 1), new Integer(s[0])
							.intValue());
			calculate(orig);
		}
	}

	public String d() {
		return "" + YEAR + "-" + MONTH + "-" + DAY;
	}

	public String deur() {
		return "" + DAY + "-" + MONTH + "-" + YEAR;
	}

	public String dam() {
		return "" + MONTH + "-" + DAY + "-" + YEAR;
	}

	public String deng() {
		return dateToString(orig, new Locale("en", "US"));
	}

	String dama() {
		return "'" + dam() + "'";
	}

	/**
	 * Each month rule is tried once, in order. For example, day 30 of month 4 plus 5 gives day 5
	 * of month 5. Whatever remains out of range, including the result of a negative step, is
	 * rolled over by the lenient Date constructor below.
	 */
	public void add(int d) {
		DAY += d;
		if ((DAY > 31)
				&& (MONTH == 1 || MONTH == 3 || MONTH == 5 || MONTH == 7
						|| MONTH == 8 || MONTH == 10 || MONTH == 12)) {
			DAY -= 31;

			MONTH++;
		}

		if ((DAY > 30) && (MONTH == 4 || MONTH == 6 || MONTH == 9 || MONTH == 11)) {
			DAY -= 30;

			MONTH++;
		}

		if ((DAY > 29) && MONTH == 2 && YEAR % 4 == 0) {
			DAY -= 29;

			MONTH++;
		}
		if ((DAY > 28) && MONTH == 2 && YEAR % 4 != 0) {
			DAY -= 28;

			MONTH++;
		}
		if (MONTH > 12) {
			MONTH -= 12;
			YEAR++;
		}
		orig = new Date(YEAR - 1900, MONTH - 1, DAY);
		calculate(orig);

	}

	public String dateToString(Object o, Locale local) {
		DateFormat dateFormatter = DateFormat.getDateInstance(DateFormat.MEDIUM,
				local);

		if (o instanceof java.sql.Date) {
			java.sql.Date d = (java.sql.Date) o;
			return dateFormatter.format(d);
		} else if (o instanceof Date) {
			Date d = (Date) o;
			return dateFormatter.format(d);
		} else if (o instanceof Calendar) {
			Date d = ((Calendar) o).getTime();
			return dateFormatter.format(d);
		} else {
			return null;
		}
	}

}
