/*
 * Keeps only DS8K, SVC-family and XIV entries from a NAPI list and narrows each plain SVC entry to
 * a generation taken from its code level. The entries are changed in place, so the returned list
 * shares its objects with the caller's list.
 */
package com.ibm.tpc.server.guireq.napi.migration;

import com.ibm.tpc.napi.migration.common.StorageSubsystemType;
import com.ibm.tpc.napi.migration.common.NAPI;
import com.ibm.tpc.common.api.napi.NapiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter that accepts only DS8K, SVC and XIV subsystems. It
 * also sets the svc subtypes from code level.
 */
public class SubsystemTypeFilter implements NapiFilter
  {
  public List<NAPI> filter(List<NAPI> napis) throws Exception
    {
    List<NAPI> acceptedNapis = new ArrayList<NAPI>(napis.size());
    for (NAPI napi : napis)
      {
      StorageSubsystemType type = napi.getDeviceType();
      if (type == StorageSubsystemType.DS8K ||
              NapiUtil.isSvc(napi) ||
              type == StorageSubsystemType.XIV)
        acceptedNapis.add(napi);
      // Runs for each SVC entry after it has been added, so the accepted object carries the
      // refined type.
      if(NapiUtil.isSvc(napi))
        {
        deriveSvcTypeFromCodeLevel(napi);
        }
      }
    return acceptedNapis;
    }

  private static void deriveSvcTypeFromCodeLevel(NAPI napi)
    {
    StorageSubsystemType deviceType = napi.getDeviceType();
    String codeLevel = napi.getCodeLevel();
    
    // Only plain SVC is refined. A code level parsed as 4.3 gives SVC4, 5.1 gives SVC5 and 7.0
    // gives SVC6; a null or NaN parse leaves SVC.
    if(deviceType == StorageSubsystemType.SVC)
      {
      Double xDoty= NapiUtil.getCodeLevel(codeLevel);
      if(xDoty != null)
        {
        double d = xDoty;
        if(d<5)
          deviceType = StorageSubsystemType.SVC4;
        else if(d>=5 && d<6)
          deviceType = StorageSubsystemType.SVC5;
        else if (d >= 6)
          deviceType = StorageSubsystemType.SVC6;
        }
      }
    napi.setDeviceType(deviceType);
    }
  }
