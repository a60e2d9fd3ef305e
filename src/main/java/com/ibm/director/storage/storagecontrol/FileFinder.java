package com.ibm.director.storage.storagecontrol;

import com.ibm.sysmgmt.utils.Copyright;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * A class similar to File but with some limited use of wildcards. 
 * 
 * The general use of this class is to get a list of files matching a
 * pattern. Use the static listAll/listFiles/listDirs methods with the pattern,
 * like so: FileFinder.listFiles("/opt/*&#46;log"). This will return an array
 * of File objects.
 * 
 * The search expression is just a path (in / notation for windows) that may have
 * * in it as wildcards. Each * is turned into the regex ".*" and is greedy;
 * the rest of the expression is used as a regex, so "." matches any character.
 * /tmp/*.foo would be a legal file name match against babbobbfoo.foo.
 * 
 * There is a special case where no searchable directories prefix the wildcard,
 * like "*.txt": the search then starts at the file system root, which may
 * take a long time.
 * 
 * If an exclude expression is seen we check to see if there are matches
 * for both the exclude pattern and the include pattern. If the is a match
 * to the exclude pattern, we ignore the match to the include pattern.
 * 
 * This is case agnostic on Windows.
 */
@Copyright("\n\nLicensed Materials - Property of IBM\n\n(C) Copyright IBM Corp. 2011 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n\n")
public class FileFinder 
{
  /** Used to select which OBJECTS are returned by the finder */
  public enum OBJECTS{ALL, FILE_ONLY, DIR_ONLY}; 

  /**
   * Defaults to both files and directories. The static list helpers narrow this before listFiles
   * runs, because the filter is applied while the tree is walked.
   */
  private OBJECTS objects           = OBJECTS.ALL;
  
  private String  expression        = null;
  private String  excludeExpression = null;
  
  private enum OPSYS { UNKNOWN,WIN, NONWIN};
  /**
   * Worked out once from os.name and then shared by every instance in the JVM.
   */
  private static OPSYS thisOS       = OPSYS.UNKNOWN; // do we change file paths to /
  

  /**
   * Return all files and directories that match pattern.
   * Searchable directories (up to the first wildcard token) must exist or
   * and empty array will be returned
   * 
   * @param pattern - the file pattern (/ in the expression will be replaced with 
   * java.io.File.separator)
   * 
   * @return - A array of matching File. An empty array for no matches
   */
  static public File[] listAll(String pattern) {
    return new FileFinder(pattern).listFiles();
  }
  
  /**
   * Return all files and directories that match pattern.
   * 
   * Searchable directories (up to the first wildcard token) must exist or
   * and empty array will be returned
   * 
   * @param pattern - the file pattern (/ in the expression will be replaced with 
   * java.io.File.separator)
   * @param excludePattern pattern to exclude Files from the match
   * 
   * @return - A array of matching File. An empty array for no matches
   */
  static public File[] listAll(String pattern, String excludePattern) {
    return new FileFinder(pattern, excludePattern).listFiles();
  }
  
  /**
   * Return all Files that match pattern.
   * 
   * Searchable directories (up to the first wildcard token) must exist or
   * and empty array will be returned
   * 
   * @param pattern - the file pattern (/ in the expression will be replaced with 
   * java.io.File.separator)
   * 
   * @return - A array of matching File. An empty array for no matches
   */
  static public File[] listFiles(String pattern) {
    FileFinder ff = new FileFinder(pattern);
    ff.setObjects(OBJECTS.FILE_ONLY); 
    return ff.listFiles();
  }
  
  /**
   * Return all Files that match pattern.
   * 
   * Searchable directories (up to the first wildcard token) must exist or
   * and empty array will be returned
   * 
   * @param pattern - the file pattern (/ in the expression will be replaced with 
   * java.io.File.separator)
   * @param excludePattern pattern to exclude Files from the match
   * 
   * @return - A array of matching File. An empty array for no matches
   */
  static public File[] listFiles(String pattern, String excludePattern) {
    FileFinder ff = new FileFinder(pattern, excludePattern);
    ff.setObjects(OBJECTS.FILE_ONLY); 
    return ff.listFiles();
  }

  /**
   * Return all directories that match pattern.
   * Searchable directories (up to the first wildcard token) must exist or
   * and empty array will be returned
   * 
   * @param pattern - the file pattern (/ in the expression will be replaced with 
   * java.io.File.separator)
   * 
   * @return - A array of matching File. An empty array for no matches
   */
  static public File[] listDirs(String pattern) {
    FileFinder ff = new FileFinder(pattern);
    ff.setObjects(OBJECTS.DIR_ONLY); 
    return ff.listFiles();    
  }
  
  /**
   * Return all directories that match pattern.
   * Searchable directories (up to the first wildcard token) must exist or
   * and empty array will be returned
   * 
   * @param pattern - the file pattern (/ in the expression will be replaced with 
   * java.io.File.separator)
   * @param excludePattern pattern to exclude Files from the match
   * 
   * @return - A array of matching File. An empty array for no matches
   */
  static public File[] listDirs(String pattern, String excludePattern) {
    FileFinder ff = new FileFinder(pattern, excludePattern);
    ff.setObjects(OBJECTS.DIR_ONLY); 
    return ff.listFiles();    
  }
  
  /**
   * Construct a FileFinder object that matches on pattern.
   * @param pattern file name pattern
   */
  public FileFinder(String pattern) {
    this.expression = pattern;
  }
  
  /**
   * Construct a FileFinder object that matches on pattern, excluding
   * matches to excludePattern.
   * 
   * Searchable directories (up to the first wildcard token) must exist or
   * and empty array will be returned
   * 
   * @param pattern - pattern to include
   * @param excludePattern - pattern to exclude
   */
  public FileFinder(String pattern, String excludePattern) {
    this.expression = pattern;
    this.excludeExpression = excludePattern;
  }
  
  /**
   * Search for and return all File that match the wildcard pattern.
   * To find all files run FileFinder.setObjects(OBJECTS.FILE_ONLY);
   * to find only dirs use setObjects(OBJECTS.DIR_ONLY).
   * 
   * @return a list of File objects match the wildcard pattern.
   */
  private File[] listFiles() {
    // The whole tree under the base directory is collected before any filtering, so the cost grows
    // with the tree size, not with the number of matches. A pattern that starts with a wildcard
    // walks from the root.
    File toSearch = findBasedir();
    
    File[] allfiles = listAllFiles(toSearch);
    
    Vector<File> foundFiles=new Vector<File>();
    
    // Only * is translated to regex, so other regex characters keep their meaning. Backslashes
    // become / before compiling, so they cannot escape anything. The pattern is normalized the
    // same way as the paths it is tested against. For example, on Windows "C:\Dir\*.TXT" becomes
    // "/dir/.*.txt" and matches "c:\dir\a.txt", which normalizes to "/dir/a.txt". matches() must
    // cover the whole absolute path, so a pattern without a leading wildcard has to be written as
    // an absolute path.
    Pattern pattern = Pattern.compile(normalizeString(expression.replaceAll("\\*", ".*")), 
        Pattern.CANON_EQ);
    
    Pattern exclude = null;
    // The exclude pattern gets the same translation. It is tested only against paths that already
    // matched the include pattern.
    if(excludeExpression != null) {
      exclude = Pattern.compile(normalizeString(excludeExpression.replaceAll("\\*", ".*")), 
          Pattern.CANON_EQ);
    }
    
    /* We have all the files in the base very quickly anything that matches the
     * pattern can be added in linear time.*/
    for(File f : allfiles) {
      if(pattern.matcher(normalizeString(f.getAbsolutePath())).matches()) {
        /*If we have an exclude expression, we only add ones that don't match it */
        if(excludeExpression != null) {
          if(!exclude.matcher(normalizeString(f.getAbsolutePath())).matches()){
            foundFiles.add(f);
          }
        } else {
          foundFiles.add(f);
        }
      }
    }
    File[] returnarray = foundFiles.toArray(new File[foundFiles.size()]);
    // File's natural order is by path and is system dependent, so it is case-insensitive on
    // Windows.
    Arrays.sort(returnarray);
    return returnarray;
  }
  
  
  /**
   * Return the leading path elements that do not have wildcards in
   * them. This does not check for existence.
   * 
   * @return the leading path elements that do not have wildcards in
   */
  private File findBasedir() {
    String expTemp = expression;
    expTemp = expTemp.replace("\\", "/");
    
    // gives us the leading path elements without file system wildcards
    StringTokenizer st = new StringTokenizer(expTemp,"/", true);
    
    String basedir="";
    
    int foundWildcard = 0;
    
    while (st.hasMoreTokens() && foundWildcard == 0) {
      String next = (String)st.nextElement();
      if(next.contains("*")){
        foundWildcard = 1;
      } else {
        basedir +=next;
      }
    }
    
    // On Windows this root is the root of the current drive.
    if("".equals(basedir)) {
      // when we see "*.txt" or ""
      return new File(File.separator);
    }
    if(onWindows()) {
      return new File(basedir.replace("/", File.separator));
    } else {
      return new File(basedir);
    }
  }
  
 /**
  * Return an array of all Files and directories recursively below base.
  * FileFinder.setObjects() valid.
  * 
  * @param base the start point to look for an files.
  * 
  * @return an array of all Files and directories recursively below base.
  */
  private File[] listAllFiles(File base) {
    Vector<File> list=new Vector<File>();
    recurseListAllFiles(base, list);
    File[] returnarray= new File[list.size()];
    list.toArray(returnarray);
    Arrays.sort(returnarray);
    return returnarray;
  }
  
  private void recurseListAllFiles(File base, Vector<File> list) {
    // A base that does not exist is not a directory, so it lands here. Its absolute path cannot
    // match a pattern that goes on past it, so the result is empty.
    if(base.isDirectory()) {
      // listFiles() gives null when the directory can't be read
      File[] subs = base.listFiles();
      if(subs != null) {
        for(File sub : subs){
          recurseListAllFiles(sub, list);
        }
      }
      // Directories are added after their contents.
      if(objects == OBJECTS.ALL || objects == OBJECTS.DIR_ONLY){
        list.add(base);
      }
    } else {
      if(objects == OBJECTS.ALL || objects == OBJECTS.FILE_ONLY){
        list.add(base);
      }
    }
  }
  
  /** Normalizes a path or pattern for matching: \ becomes /, and on
   * Windows the drive prefix is dropped and the string is lowercased.
   * 
   * @param string path or pattern to normalize
   * @return the normalized string
   */
  private String normalizeString(String string) {
    // Everything up to and including the first ':' is dropped, so the drive letter takes no part
    // in matching. Lowercasing only on Windows makes matching case-insensitive there and
    // case-sensitive elsewhere.
    string =string.replace("\\", "/");
    if(onWindows()) {
      if(string.contains(":")) {
        string = string.substring(string.indexOf(':')+1);
      }
      return string.toLowerCase();
    }
    return string;
  }


  private boolean onWindows() {
    if(thisOS == OPSYS.UNKNOWN) {
      // Locale.ENGLISH keeps the uppercasing independent of the default locale.
      if(System.getProperty("os.name").toUpperCase(Locale.ENGLISH).contains("WINDOWS")) {
        thisOS = OPSYS.WIN;
      } else {
        thisOS = OPSYS.NONWIN;
      }
    }
    return thisOS == OPSYS.WIN;
  }


  /**
   * Called to add a bit of filtering to the return set. FILE_ONLY
   * will return just files and DIR_ONLY just directories.
   * 
   * @param objects set the objects type for the finder
   */
  public void setObjects(OBJECTS objects) {
    this.objects = objects;
  }


  /**
   * Call to add an exclude expression to the finder.
   * 
   * Calling this will replace a previous value.
   * 
   * @param excludeExpression - Set the exclude expression for the finder.
   */
  public void setExcludeExpression(String excludeExpression) {
    this.excludeExpression = excludeExpression;
  }

  public static void main(String[] args) {
    System.out.println("Running");
    for(File t: listFiles("e:\\Program Files\\ibm\\director\\ActiveEnergyManager\\*.txt", 
        "e:\\Program Files\\ibm\\director\\ActiveEnergymanager\\notThere\\*.txt")) {
      System.out.println(t.getAbsolutePath());
    }
  }

}
