package com.ibm.storage.common.meta.client;

/**
 *  This class is for manipulating outputs from a MetaOutputFormat object.
 *  please see {@link MetaOutputFormat} for more details.
 */

public class OutputSwitcher
{

  /**
   * Mode codes passed to setdepth: short, long and normal views.
   */
  public static final String VIEW_SHORT = "s";
  public static final String VIEW_LONG = "l";
  public static final String VIEW_NORMAL = "n";

  /**
   * Sets default rows before paging
   * @param row Number of rows
   */
  public static void setDefaultRowCount(MetaOutputFormat mof, int row)
  {
     // These helpers keep no state of their own. Each one only forwards its setting to the given
     // MetaOutputFormat.
     mof.setPagerRows(row);
  }

  /**
   * Sets paging status
   * @param ison On flag
   */
  public static void setPaging (MetaOutputFormat mof, boolean ison)
  {
     mof.setPager(ison);
  }
  
  public static void setOutputMode(MetaOutputFormat mof, int outputType)
  {
    mof.setFormatType(outputType);
  }
  
  public static void setOutputDelimChar(MetaOutputFormat mof, String delim)
  {
    mof.setDelimChars(delim);
  }
  
  public static void setOutputQuoteChar(MetaOutputFormat mof, String quote)
  {
    mof.setQuoteChars(quote);
  }
  
  public static void setTableHeaderMode(MetaOutputFormat mof, boolean onoff)
  {
    mof.setHeader(onoff);
  }
  
  public static void setViewMode(MetaOutputFormat mof, String mode)
  {
    mof.setdepth(mode);
  }

}
