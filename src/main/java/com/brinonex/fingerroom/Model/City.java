/*
 * Serializable holder for one city's id, the id of its region and its display name.
 */
package com.brinonex.fingerroom.Model;

import java.io.Serializable;

public class City implements Serializable {
    public int id;
    public int region_id;
    public String name;

    public City(int id, int region_id, String name){
        this.id = id;
        this.region_id = region_id;
        this.name = name;
    }
}
