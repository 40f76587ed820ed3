/*
 * Serializable pair of a store id and a store code, both strings.
 */
package com.rendavio.jancartapi2.Model;

public class JCStore implements java.io.Serializable {
    public String store_id;
    public String store_code;
}
