/*
 * Turns a byte count into text with up to two decimals. With the unit flag set, it appends KB, MB
 * or GB and picks the precision from the magnitude.
 */
package com.zenrarix.adapter;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class FileSizeFormatter {
    private static Map<String,DecimalFormat> decimalFormatCache = new HashMap<>();
    /**
     * 格式化只能到GB
     * @param unit 单位
     */
    public static String formatSize(float size, boolean unit){
        // Zero short-circuits to "0 byte", even when unit is false.
        if(size==0){
            return "0 byte";
        }
        DecimalFormat df =  new DecimalFormat("0.0");
        DecimalFormat format =  new DecimalFormat("0.00");
        // The loop divides at least once, so nonzero sizes come out in KB or larger. For example,
        // 1,572,864 bytes becomes 1536, then 1.5 with i=2, giving "1.50 MB".
        int i = 0;
        do{
            i++;
            size = size/1024;
        }while (size>1024);
        // Without a unit the value is always two decimals, for example "1.50".
        if(!unit){
            return format.format(size);
        }
        // Precision shrinks as magnitude grows: below 10 uses two decimals, below 100 uses one,
        // and from 100 up the value is truncated to an integer, so 512.9 shows as "512".
        if(size>0&&size<10){
            return format.format(size)+" "+ getUnitName(i);
        }else if(size>=10&&size<100){
            return df.format(size)+" "+getUnitName(i);
        }else if(size>=100){
            return (int)size+" "+getUnitName(i);
        }else{
            return format.format(size);
        }
    }

    /**
     * Maps the number of divisions to a unit name: 1 gives KB, 2 gives MB, 3 gives GB, and any
     * other count gives "byte".
     */
    public static String getUnitName(int i){
        if(i == 1){
            return "KB";
        }else if(i == 2){
            return "MB";
        }else if(i==3){
            return "GB";
        }else{
            return "byte";
        }
    }
}
