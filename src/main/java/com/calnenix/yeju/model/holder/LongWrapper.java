/*
 * Boxes one long set at construction and returned unchanged by getValue.
 */
package com.calnenix.yeju.model.holder;

public class LongWrapper {

    private long value;
    public LongWrapper(long value){
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
