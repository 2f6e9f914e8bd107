package com.lemon.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Checks a resident ID number by the national standard: 18 characters, a province code, a real
 * birth date and the check character.
 */
public class IDCardUtils {
    public static final int OK = 0;
    public static final int BAD_FORMAT = 1;
    public static final int BAD_REGION = 2;
    public static final int BAD_BIRTHDAY = 3;
    public static final int BAD_CHECK_CODE = 4;

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";
    private static final String PROVINCES =
            "11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82";

    private final String idNumber;

    public IDCardUtils(String idNumber) {
        this.idNumber = idNumber == null ? "" : idNumber.toUpperCase();
    }

    /** 0 for a valid number, otherwise the first rule it breaks. */
    public int isCorrect() {
        if (!idNumber.matches("\\d{17}[\\dX]")) {
            return BAD_FORMAT;
        }
        if (!PROVINCES.contains(idNumber.substring(0, 2))) {
            return BAD_REGION;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            Date birthday = format.parse(idNumber.substring(6, 14));
            if (birthday.after(new Date()) || idNumber.substring(6, 10).compareTo("1900") < 0) {
                return BAD_BIRTHDAY;
            }
        } catch (ParseException e) {
            return BAD_BIRTHDAY;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNumber.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES.charAt(sum % 11) == idNumber.charAt(17) ? OK : BAD_CHECK_CODE;
    }
}
