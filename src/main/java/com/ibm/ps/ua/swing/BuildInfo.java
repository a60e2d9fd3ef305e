package com.ibm.ps.ua.swing;

/**
   Used to get the version and build information about build. <br>
 */
public class BuildInfo {

  /**
   * Returned unchanged by getCopyright and printed last by main.
   */
  static final String COPYRIGHT =
    "Licensed Materials-Property of Example Corp\nExample Presentation Services\n(C)Copyright Example Corp 2000,2002\nAll rights reserved\nUS Govt Users Restricted Rights-Use,duplication,or disclosure restricted by GSA ADP Schedule Contract w/Example Corp";

  /**
     Java main.
  */
  public static void main( String[] args ) {
    System.out.println();
    System.out.println("Product:         "+getProduct()+' '+
		       getV()+'.'+getR()+'.'+getM()+'.'+getPatch()+
		       " ["+getBeta()+"]");
    System.out.println("Build Date:      "+getBuildDate());
    System.out.println("CMVC Release:    "+getBuildRelease());
    System.out.println("CMVC Level:      "+getBuildLevel());
    System.out.println("Build Platform:  "+getBuildPlatform());
    System.out.println("Build Info:      "+BuildInfo.class.getName());
    System.out.println("Copyright:\n\n"+getCopyright());
  }

  /**
   * Only static accessors exist, so the class is never instantiated.
   */
  private BuildInfo() {}

  /**
     Returns the product name.
  */
  public static final String getProduct() {
    return "Example Presentation Services";
  }

  /**
     Returns the major version.
  */
  public static final int getV() {
    return 3;
  }

  /**
     Returns the release version.
  */
  public static final int getR() {
    return 3;
  }

  /**
     Returns the modification version.
  */
  public static final int getM() {
    return 0;
  }

  /**
     Returns the patch number.
  */
  public static final int getPatch() {
    return 0;
  }

  /**
     Returns the beta number.
  */
  public static final String getBeta() {
    return "";
  }

  /**
     Returns the date and time the build was created.
  */
  public static final String getBuildDate() {
    return "20020927_1708";
  }

  /**
     Returns the level used for the build.
  */
  public static final String getBuildLevel() {
    return "200209271654";
  }

  /**
     Returns the platform that the build was created on.
  */
  public static final String getBuildPlatform() {
    return "WIN";
  }

  /**
     Returns the release used for the build.
  */
  public static final String getBuildRelease() {
    return "ps_3.3.0";
  }

  /**
     Returns the copyright information for this release.
  */
  public static final String getCopyright() {
    return COPYRIGHT;
  }
}
