/*
 * Integer division rounded up, e.g. divideCeil(7, 2): 7 % 2 is 1, so 7 / 2 = 3 plus 1 gives 4,
 * while divideCeil(6, 2) gives 3.
 */
package com.calnenix.yeju.util;

public class MathUtils {

    /**
     * 除法向上取整，除数为0时返回0
     */
    public static int divideCeil(int a, int b) {
        if(b == 0) {
            return 0;
        }
        if (a % b == 0) {
            return a / b;
        } else {
            return (a / b) + 1;
        }
    }
}
