/*
 * Translates each Tablespace.FieldNameValue constant into a fixed case number from 1 to 39 by
 * storing that number at the constant's ordinal in a shared static array. The array is filled
 * once, in the static initializer, before any code can read it, so lookups need no setup call. A
 * caller reads switchMap[field.ordinal()] and branches on the result.
 */
package com.syrerio.itsrm.Db.common;

class TablespaceFieldNameMap
{
   // Case number of each Tablespace field, indexed by the field's ordinal
   static final int[] switchMap = new int[Tablespace.FieldNameValue.values().length];

   /**
    * Runs once when the class is initialized. The numbers follow the order of these lines, not the
    * enum's declaration order, so reordering the enum constants leaves every case number
    * unchanged.
    */
   static
   {
      // The array was sized from values().length, so every ordinal is a valid index. For example,
      // if f_tsDatabaseID had ordinal 5, then switchMap[5] becomes 1. A constant left out here
      // reads 0, because int arrays start zeroed and no field is given 0.
      switchMap[Tablespace.FieldNameValue.f_tsDatabaseID.ordinal()] = 1;
      switchMap[Tablespace.FieldNameValue.f_tsOwnerID.ordinal()] = 2;
      switchMap[Tablespace.FieldNameValue.f_tsGroupID.ordinal()] = 3;
      switchMap[Tablespace.FieldNameValue.f_tsOID.ordinal()] = 4;
      switchMap[Tablespace.FieldNameValue.f_tsDataFiles.ordinal()] = 5;
      switchMap[Tablespace.FieldNameValue.f_tsName.ordinal()] = 6;
      switchMap[Tablespace.FieldNameValue.f_tsOwner.ordinal()] = 7;
      switchMap[Tablespace.FieldNameValue.f_tsStatus.ordinal()] = 8;
      switchMap[Tablespace.FieldNameValue.f_tsTemporary.ordinal()] = 9;
      switchMap[Tablespace.FieldNameValue.f_tsTableCount.ordinal()] = 10;
      switchMap[Tablespace.FieldNameValue.f_tsIndexCount.ordinal()] = 11;
      switchMap[Tablespace.FieldNameValue.f_tsOtherCount.ordinal()] = 12;
      switchMap[Tablespace.FieldNameValue.f_tsUnusedSpace.ordinal()] = 13;
      switchMap[Tablespace.FieldNameValue.f_tsMinExtentSize.ordinal()] = 14;
      switchMap[Tablespace.FieldNameValue.f_tsInitialExtent.ordinal()] = 15;
      switchMap[Tablespace.FieldNameValue.f_tsNextExtent.ordinal()] = 16;
      switchMap[Tablespace.FieldNameValue.f_tsMinExtents.ordinal()] = 17;
      switchMap[Tablespace.FieldNameValue.f_tsMaxExtents.ordinal()] = 18;
      switchMap[Tablespace.FieldNameValue.f_tsPctIncrease.ordinal()] = 19;
      switchMap[Tablespace.FieldNameValue.f_tsLogging.ordinal()] = 20;
      switchMap[Tablespace.FieldNameValue.f_tsTotalSize.ordinal()] = 21;
      switchMap[Tablespace.FieldNameValue.f_tsFreespace.ordinal()] = 22;
      switchMap[Tablespace.FieldNameValue.f_tsFreeExtents.ordinal()] = 23;
      switchMap[Tablespace.FieldNameValue.f_tsCoalescedExt.ordinal()] = 24;
      switchMap[Tablespace.FieldNameValue.f_tsMinFreeExtent.ordinal()] = 25;
      switchMap[Tablespace.FieldNameValue.f_tsMaxFreeExtent.ordinal()] = 26;
      switchMap[Tablespace.FieldNameValue.f_tsScanTime.ordinal()] = 27;
      switchMap[Tablespace.FieldNameValue.f_tsDiscoveredTime.ordinal()] = 28;
      switchMap[Tablespace.FieldNameValue.f_tsRemovedTime.ordinal()] = 29;
      switchMap[Tablespace.FieldNameValue.f_tsDumpTime.ordinal()] = 30;
      switchMap[Tablespace.FieldNameValue.f_tsBlockSize.ordinal()] = 31;
      switchMap[Tablespace.FieldNameValue.f_tsLogFreespace.ordinal()] = 32;
      switchMap[Tablespace.FieldNameValue.f_tsLogSize.ordinal()] = 33;
      switchMap[Tablespace.FieldNameValue.f_tsLogOnlySize.ordinal()] = 34;
      switchMap[Tablespace.FieldNameValue.f_tsDbmsType.ordinal()] = 35;
      switchMap[Tablespace.FieldNameValue.f_tsMirrorSize.ordinal()] = 36;
      switchMap[Tablespace.FieldNameValue.f_tsNodeGroup.ordinal()] = 37;
      switchMap[Tablespace.FieldNameValue.f_tsNoSpaceUsage.ordinal()] = 38;
      // f_ID takes the last number, 39. A new field needs the next unused number appended here, so
      // each constant keeps a distinct, nonzero case number.
      switchMap[Tablespace.FieldNameValue.f_ID.ordinal()] = 39;
   }
}
