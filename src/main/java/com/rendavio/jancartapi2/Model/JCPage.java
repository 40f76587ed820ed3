/*
 * Plain data holder for a content page with its id, title and body.
 */
package com.rendavio.jancartapi2.Model;

public class JCPage {
  public int pageId;
  public String title;
  public String content;
}
