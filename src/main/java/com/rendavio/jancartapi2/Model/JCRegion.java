/*
 * Holds one region's id, name and code, with static helpers that search a list of regions to turn
 * a name into its id or an id into its name. Equality and hashing cover all three fields and allow
 * nulls, and clone copies the fields one by one.
 */
package com.rendavio.jancartapi2.Model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class JCRegion implements Serializable, Cloneable{
    public String regionId;
    public String name;
    public String code;

    /**
     * Scans the list in order and returns the id of the first region whose name matches. It
     * returns null when the list is null or nothing matches, so duplicate names resolve to the
     * earliest entry.
     */
    public static String nameToRegionId(String name, ArrayList<JCRegion> regions) {
        String regionId = null;
        if (regions != null) {
            Iterator<JCRegion> it = regions.iterator();
            while (it.hasNext()) {
                JCRegion region = it.next();
                if (region.name.equals(name)) {
                    regionId = region.regionId;
                    break;
                }
            }
        }
        return regionId;
    }

    /**
     * Works like nameToRegionId in the other direction: the first region whose regionId matches
     * supplies the name, and a null list or no match gives null.
     */
    public static String regionIdToName(String regionId, ArrayList<JCRegion> regions) {
        String regionName = null;
        if (regions != null) {
            Iterator<JCRegion> it = regions.iterator();
            while (it.hasNext()) {
                JCRegion region = it.next();
                if (region.regionId.equals(regionId)) {
                    regionName = region.name;
                    break;
                }
            }
        }
        return regionName;
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqual = false;
        if (obj != null && obj instanceof JCRegion) {
            JCRegion anotherRegion = (JCRegion)obj;
            // Compares fields while allowing nulls: if this id is null the other's id must be null
            // too, otherwise String.equals decides. The next two lines repeat the pattern for name
            // and code.
            isEqual = (this.regionId == null || this.regionId.equals(anotherRegion.regionId)) && (this.regionId != null || anotherRegion.regionId == null);
            isEqual = isEqual && ((this.name == null || this.name.equals(anotherRegion.name)) && (this.name != null || anotherRegion.name == null));
            isEqual = isEqual && ((this.code == null || this.code.equals(anotherRegion.code)) && (this.code != null || anotherRegion.code == null));
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, counting null as 0, so equal
        // regions hash alike; a region with all three fields null hashes to 0.
        int result = regionId != null ? regionId.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (code != null ? code.hashCode() : 0);
        return result;
    }

    @Override
    public JCRegion clone() {
        // Builds a new instance rather than calling super.clone. The copy points at the same
        // String objects, and because strings are immutable, reassigning a field on either object
        // leaves the other unchanged.
        JCRegion newRegion = new JCRegion();
        newRegion.regionId = this.regionId;
        newRegion.name = this.name;
        newRegion.code = this.code;

        return newRegion;
    }
}
