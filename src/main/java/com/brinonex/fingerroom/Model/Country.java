/*
 * Builds a Country from one element of the countries reply, including its regions and each
 * region's cities. parseJson reads the scalar fields, then hands four parallel arrays to
 * parseRegion, which joins them by id. Regions take their names from available_regions_name by
 * region_id. Cities are picked by region_id and named from available_cities_name by city_id. All
 * lookups are linear scans, and malformed region or city entries are skipped rather than failing
 * the whole country.
 */
package com.brinonex.fingerroom.Model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Country implements Serializable{
    public String id;
    public String two_letter_abbreviation;
    public String three_letter_abbreviation;
    public String name;
    public String full_name_english;
    public ArrayList<Region> regions;

    /**
     * Every key read here is required: a missing string field or any of the four arrays makes the
     * get call throw JSONException, which the caller receives. The name field takes the locale
     * name, while the English name goes to full_name_english.
     */
    public static Country parseJson (JSONObject json) throws JSONException {
        Country country = new Country();
        country.id = json.getString("id");
        country.two_letter_abbreviation = json.getString("two_letter_abbreviation");
        country.three_letter_abbreviation = json.getString("three_letter_abbreviation");
        country.name = json.getString("full_name_locale");
        country.full_name_english = json.getString("full_name_english");

        JSONArray regions = json.getJSONArray("available_regions");
        JSONArray regionsName = json.getJSONArray("available_regions_name");
        JSONArray cities = json.getJSONArray("available_cities");
        JSONArray citiesName = json.getJSONArray("available_cities_name");

        country.regions = parseRegion(regions,regionsName,cities,citiesName);
        return country;
    }

    /**
     * Returns a non-null list, empty when there are no regions. Each region needs an id, a code
     * and a matching name entry; when no name is found the lookup returns null, reading the name
     * throws, and the catch drops that region. Example: {id:7, code:"A"} with name entry
     * {region_id:7, name:"North"} becomes Region(7, "A", "North", cities of region 7).
     */
    private static ArrayList<Region> parseRegion(JSONArray regions,JSONArray regionsName,JSONArray cities, JSONArray citiesName){
        ArrayList<Region> resultList = null;
        if (regions.length() > 0 ){

            resultList = new ArrayList<Region>();
            for(int i = 0; i < regions.length(); i++){
                try{
                    JSONObject regionJson = regions.getJSONObject(i);
                    int regionId = regionJson.getInt("id");

                    JSONObject regionNameJson = findRegionName(regionsName, regionId);

                    String code = regionJson.getString("code");
                    String name = regionNameJson.getString("name");

                    ArrayList<City> cityList = filterCitiesByRegion(cities, citiesName, regionId);
                    Region region = new Region(regionId, code, name, cityList);
                    resultList.add(region);

                }catch (Exception e){

                }
            }
        }else{
            resultList = new ArrayList<Region>();
        }
        return resultList;
    }


    /**
     * Returns the first entry whose region_id equals the target, or null when none matches or the
     * array is empty. The found flag ends the loop early, and entries that are not objects or lack
     * region_id are skipped.
     */
    private static JSONObject findRegionName(JSONArray regionsName,int targetRegionId){
        JSONObject object = null;
        if(regionsName.length() > 0){
            boolean found = false;
            for(int i = 0; i < regionsName.length() && !found; i++){
                try{
                    JSONObject regionNameJson = regionsName.getJSONObject(i);
                    int regionId = regionNameJson.getInt("region_id");
                    if(regionId == targetRegionId){
                        found = true;
                        object = regionNameJson;
                    }
                }catch(Exception e){
                }
            }
        }
        return object;
    }

    /**
     * Collects one region's cities in array order. A city whose id has no entry in the names array
     * is left out, so the result can be shorter than the count of matching cities. Returns an
     * empty list, not null, when the array is null or empty.
     */
    private static ArrayList<City> filterCitiesByRegion(JSONArray cities, JSONArray citiesName, int targetRegionId){
        ArrayList<City> resultList;
        if(cities != null && cities.length() > 0){
            resultList = new ArrayList<City>();
            for(int i = 0;i < cities.length(); i++){
                // A malformed city entry is skipped without aborting the rest of the region.
                try {
                    JSONObject cityJson = cities.getJSONObject(i);
                    int regionId = cityJson.getInt("region_id");
                    if(regionId == targetRegionId){
                        int cityId = cityJson.getInt("id");
                        JSONObject cityNameJson = findCityName(citiesName, cityId);

                        if(cityNameJson != null) {
                            String name = cityNameJson.getString("name");
                            City city = new City(cityId, regionId,name);
                            resultList.add(city);
                        }
                    }
                }catch (Exception e){}
            }
        }else{
            resultList = new ArrayList<City>();
        }
        return resultList;
    }

    /**
     * Same first-match search as findRegionName, keyed on city_id; returns null when no entry
     * matches.
     */
    private static JSONObject findCityName (JSONArray citiesName, int targetCityId){
        JSONObject object = null;
        if(citiesName.length() > 0) {
            boolean found = false;
            for (int i = 0; i < citiesName.length() && !found; i++) {
                try {
                    JSONObject cityNameJson = citiesName.getJSONObject(i);
                    int cityId = cityNameJson.getInt("city_id");
                    if (cityId == targetCityId) {
                        found = true;
                        object = cityNameJson;
                    }
                } catch (Exception e) {
                }
            }
        }
        return object;
    }



}
