/*
 * Wraps a package-private Type enum in shared constants. getOptionType maps option type text to
 * those constants and returns UNKNOWN for anything it does not list. Equality and hashing use only
 * the enum's ordinal, so a new instance built with the same Type equals the shared constant.
 */
package com.rendavio.jancartapi2.Model;

import java.io.Serializable;

public class JCProductOptionType implements Serializable {

  public static JCProductOptionType RADIO = new JCProductOptionType(Type.kType_Radio);
  public static JCProductOptionType SELECT = new JCProductOptionType(Type.kType_Select);
  public static JCProductOptionType MULTI = new JCProductOptionType(Type.kType_Multi);
  public static JCProductOptionType CHECKBOX = new JCProductOptionType(Type.kType_Checkbox);
  public static JCProductOptionType DROP_DOWN = new JCProductOptionType(Type.kType_DropDown);
  public static JCProductOptionType DATE = new JCProductOptionType(Type.kType_Date);
  public static JCProductOptionType DATE_TIME = new JCProductOptionType(Type.kType_DateTime);
  public static JCProductOptionType FIELD = new JCProductOptionType(Type.kType_Field);
  public static JCProductOptionType UNKNOWN = new JCProductOptionType(Type.kType_Unknown);
  /**
   * Package-private, so code outside this package reads it through getType.
   */
  Type type;

  public JCProductOptionType(Type type) {
    this.type = type;
  }

  enum Type {
    kType_Unknown,
    kType_Radio,
    kType_Select,
    kType_Multi,
    kType_Checkbox,
    kType_DropDown,
    kType_Date,
    kType_DateTime,
    kType_Field
  }

  /**
   * Matching is exact and case-sensitive. For example, "drop_down" gives DROP_DOWN, while "Radio"
   * or null gives UNKNOWN.
   */
  public static JCProductOptionType getOptionType(String typeId) {
    if ("radio".equals(typeId)) {
      return RADIO;
    } else if ("select".equals(typeId)) {
      return SELECT;
    } else if ("multi".equals(typeId)) {
      return MULTI;
    } else if ("checkbox".equals(typeId)) {
      return CHECKBOX;
    } else if ("drop_down".equals(typeId)) {
      return DROP_DOWN;
    } else if ("date".equals(typeId)) {
      return DATE;
    } else if ("date_time".equals(typeId)) {
      return DATE_TIME;
    } else if ("field".equals(typeId)) {
      return FIELD;
    }
    return UNKNOWN;
  }

  /**
   * Compares the ordinals of the wrapped enums. An instance that wraps a null type throws
   * NullPointerException here.
   */
  @Override public boolean equals(Object o) {
    return o != null && o instanceof JCProductOptionType
        && ((JCProductOptionType) o).getType().ordinal() == this.type.ordinal();
  }

  /**
   * Uses the same ordinal as equals, so equal instances always share a hash code.
   */
  @Override public int hashCode() {
    return type.ordinal();
  }

  public Type getType() {
    return type;
  }

  /**
   * Only checkbox and multi count as multiple selection; radio, select and drop-down are single
   * choice.
   */
  public boolean isMultipleSelect() {
    return this.type == Type.kType_Checkbox || this.type == Type.kType_Multi;
  }
}
