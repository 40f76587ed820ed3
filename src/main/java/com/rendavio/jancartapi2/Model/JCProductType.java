/*
 * Exposes one shared instance of each product type class as a public static field, so callers can
 * refer to a type without creating their own instance. Each instance is created once, when
 * JCProductType is first initialised, and the class has no other members.
 */
package com.rendavio.jancartapi2.Model;

import com.rendavio.jancartapi2.Model.ProductType.BundleType;
import com.rendavio.jancartapi2.Model.ProductType.ConfigurableType;
import com.rendavio.jancartapi2.Model.ProductType.DownloadableType;
import com.rendavio.jancartapi2.Model.ProductType.GroupedType;
import com.rendavio.jancartapi2.Model.ProductType.SimpleType;
import com.rendavio.jancartapi2.Model.ProductType.UnknownType;
import com.rendavio.jancartapi2.Model.ProductType.VirtualType;

import java.io.Serializable;

/**
 * 商品的类型
 */
public class JCProductType implements Serializable {

  public static UnknownType Unknown = new UnknownType();
  public static SimpleType Simple = new SimpleType();
  public static ConfigurableType Configurable = new ConfigurableType();
  public static GroupedType Grouped = new GroupedType();
  public static BundleType Bundle = new BundleType();
  public static VirtualType Virtual = new VirtualType();
  public static DownloadableType Downloadable = new DownloadableType();

}
