/*
 * Collects the parameters of one MetaMethod, each wrapped in a ParamHelpTableItem, and builds that
 * method's command-line syntax string from them. Parameters enter through add(MetaParameter),
 * which drops a repeated CLI name. getParamHelpObj finds an entry by CLI name. getSyntax sorts the
 * entries into the method's own and inherited ones, then appends exclusive sets and parameters in
 * a fixed order.
 */
package com.ibm.storage.common.meta.client;

import java.util.Enumeration;
import java.util.Vector;

public class ParamHelpTable extends Vector
{
    /**
     * Method whose syntax is built; its CLI name is compared with each parameter's parent to tell
     * local parameters from inherited ones.
     */
    private MetaMethod m_metaMethod;
  public ParamHelpTable(MetaMethod mm) {
    if (mm == null)
        throw new RuntimeException("ParamHelpTable.constructor: Nice try, but you need to supply a valid MetaMethod object here");
    m_metaMethod = mm;
  }
  /**
   * Only parameters whose isInSet() is false become entries, each through add(MetaParameter) with
   * its duplicate check.
   */
  public ParamHelpTable(MetaMethod mm,Enumeration eParams) {
    if (mm == null)
        throw new RuntimeException("ParamHelpTable.constructor: Nice try, but you need to supply a valid MetaMethod object here");
    m_metaMethod = mm;
    while (eParams.hasMoreElements()) {
      MetaParameter mP = (MetaParameter)eParams.nextElement();
      if (mP.isInSet() == false)
        add(mP);
    }
  }

  /**
   * Scans every entry without stopping early, so if two entries shared a CLI name the later one
   * would be returned; returns null when nothing matches or the table is empty.
   */
  public ParamHelpTableItem getParamHelpObj(String paramName) {
    ParamHelpTableItem retHlpObj = null;
    for (Enumeration e = super.elements();e.hasMoreElements();) {
      ParamHelpTableItem mho = (ParamHelpTableItem)e.nextElement();
      if (mho.getParameter().getCLIName().compareTo(paramName) == 0) {
        retHlpObj = mho;
      }
    }
    return retHlpObj;
  }

  /**
   * Output order is the method's CLI name, inherited exclusive sets, inherited parameters, local
   * exclusive sets, then local parameters, each piece preceded by one space. For a method "mkvol"
   * with one inherited and one local parameter and no exclusive sets, the result is "mkvol", a
   * space, the inherited parameter's syntax, a space, then the local parameter's syntax.
   */
  public String getSyntax() {
    final int INHERITED_PARAMS = 0;
    final int LOCAL_PARAMS = 1;
    Vector[] params = new Vector[2];
    params[INHERITED_PARAMS] = new Vector();
    params[LOCAL_PARAMS] = new Vector();
    for (int x=0;x<size();x++) {
        // A parameter counts as local when its parent's CLI name equals the method's CLI name;
        // anything else is treated as inherited.
        if ( ((ParamHelpTableItem)elementAt(x)).getParameter().getParent().getCLIName().equals(m_metaMethod.getCLIName())) {
            params[LOCAL_PARAMS].add(((ParamHelpTableItem)elementAt(x)).getParameter());
        }
        else {
            params[INHERITED_PARAMS].add(((ParamHelpTableItem)elementAt(x)).getParameter());
        }
    }
    StringBuffer strBuff = new StringBuffer(m_metaMethod.getCLIName());
    MetaParameter[] inheritedParams = (MetaParameter[])params[INHERITED_PARAMS].toArray
    (
        new MetaParameter[params[INHERITED_PARAMS].size()]
    );
    MetaParameter[] localParams = (MetaParameter[])params[LOCAL_PARAMS].toArray
    (
        new MetaParameter[params[LOCAL_PARAMS].size()]
    );
    ExclusiveParamSet[] localExclusiveSets = null;
    ExclusiveParamSet[] inheritedExclusiveSets = null;
    // Either list may be null even when sets exist; a null list leaves its array null and the
    // matching loop below is skipped.
    if ( m_metaMethod.hasExclusiveParamSets() )
    {
        if ( m_metaMethod.getLocalExclusiveParamSets() != null )
        {
            localExclusiveSets = (ExclusiveParamSet[])m_metaMethod.getLocalExclusiveParamSets().toArray(new ExclusiveParamSet[m_metaMethod.getLocalExclusiveParamSets().size()]);
        }
        if ( m_metaMethod.getGlobalExclusiveParamSets() != null )
        {
            inheritedExclusiveSets = (ExclusiveParamSet[])m_metaMethod.getGlobalExclusiveParamSets().toArray(new ExclusiveParamSet[m_metaMethod.getGlobalExclusiveParamSets().size()]);
        }
    }
    if (inheritedExclusiveSets != null)
    {
        for (int y=0;y<inheritedExclusiveSets.length;y++) strBuff.append(" " + inheritedExclusiveSets[y].getSyntax());
    }
    if (inheritedParams.length != 0)
    {
        for (int y=0;y<inheritedParams.length;y++) strBuff.append(" " + inheritedParams[y].getSyntax());
    }
    if (localExclusiveSets != null)
    {
        for (int y=0;y<localExclusiveSets.length;y++) strBuff.append(" " + localExclusiveSets[y].getSyntax());
    }
    if (localParams.length != 0)
    {
        for (int y=0;y<localParams.length;y++) strBuff.append(" " + localParams[y].getSyntax());
    }
    return strBuff.toString();
  }


  /**
   * A repeated CLI name is reported on standard error and the parameter is not added.
   */
  public void add(MetaParameter metaparam)
  {
    if (getParamHelpObj(metaparam.getCLIName()) == null)
      super.add(new ParamHelpTableItem(metaparam));
    else
      System.err.println("ParamHelpTable.add(): " + metaparam.getCLIName() + " already defined");
  }
}
