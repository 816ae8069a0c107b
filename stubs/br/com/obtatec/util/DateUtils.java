/*
 * Stand-in for the maker's shared DateUtils, which no registry serves: only the members megazord
 * calls. Dates are written and read in Brazilian Portuguese.
 */
package br.com.obtatec.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final Locale PT_BR = new Locale("pt", "BR");

    public static String format(Date date, String formato) {
        return new SimpleDateFormat(formato, PT_BR).format(date);
    }

    public static Date toDate(String data, String formato) throws ParseException {
        return new SimpleDateFormat(formato, PT_BR).parse(data);
    }
}
