/*
 * Fixed values shared by the speed test: a size, a write count and the test file name.
 */
package com.cynovia.sdcardspeedtester.Utils;

public class Constants {
    public static final double filesize =295.64;
    public static final int int_write_times =10000000;
    public static final String filename ="iospeedtest.txt" ;
}
