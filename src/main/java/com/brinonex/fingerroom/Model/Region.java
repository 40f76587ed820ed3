/*
 * Serializable region with its id, code, display name and cities, convertible to the library's
 * JCRegion.
 */
package com.brinonex.fingerroom.Model;

import com.rendavio.jancartapi2.Model.JCRegion;

import java.io.Serializable;
import java.util.ArrayList;

public class Region implements Serializable{
    public int id;
    public String code;
    public String name;
    public ArrayList<City> cityList;

    public Region(int id, String code, String name, ArrayList<City> cities){
        this.id = id;
        this.code = code;
        this.name = name;
        this.cityList = cities;
    }

    /**
     * Copies only id, code and name. The id becomes text, so 12 becomes "12", and cityList is not
     * carried over.
     */
    public JCRegion toJCRegion (){
        JCRegion jcRegion = new JCRegion();
        jcRegion.regionId = String.valueOf(this.id);
        jcRegion.code = this.code;
        jcRegion.name = this.name;
        return jcRegion;
    }
}
