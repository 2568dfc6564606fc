/*
 * Holds one long value fixed at construction, readable through getValue.
 */
package com.calnenix.yeju.model.holder;

public class IdWrapper {

    private long value;
    public IdWrapper(long value){
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
