/*
 * Wraps a single City fixed at construction and exposes it read-only.
 */
package com.calnenix.yeju.model.holder;

import com.calnenix.yeju.model.City;

public class CityHolder {

    private City city;
    public CityHolder(City city){
        this.city =city;
    }

    public City getCity() {
        return city;
    }
}
