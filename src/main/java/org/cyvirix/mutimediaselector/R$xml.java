/*
 * Holds a single int id, file_paths, for an XML resource.
 */
package org.cyvirix.mutimediaselector;

public final class R$xml
{
  public static final int file_paths = 2131951616;

  private R$xml() {}
}
