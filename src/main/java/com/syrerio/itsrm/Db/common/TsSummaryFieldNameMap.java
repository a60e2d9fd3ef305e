/*
 * Maps each TsSummary.FieldNameValue constant to a fixed case number from 1 to 15 through a static
 * array indexed by ordinal. The array is filled once at class initialization, so the numbers stay
 * stable if the enum's constants are reordered.
 */
package com.syrerio.itsrm.Db.common;

class TsSummaryFieldNameMap
{
   // Case number of each TsSummary field, indexed by the field's ordinal
   static final int[] switchMap = new int[TsSummary.FieldNameValue.values().length];

   /**
    * The array has one slot per constant. Any constant not assigned here keeps the default 0,
    * which lies outside the 1 to 15 range.
    */
   static
   {
      switchMap[TsSummary.FieldNameValue.f_tsuTablespaceID.ordinal()] = 1;
      switchMap[TsSummary.FieldNameValue.f_tsuStatisticID.ordinal()] = 2;
      switchMap[TsSummary.FieldNameValue.f_tsuTotalSize.ordinal()] = 3;
      switchMap[TsSummary.FieldNameValue.f_tsuUnusedSpace.ordinal()] = 4;
      switchMap[TsSummary.FieldNameValue.f_tsuFreelistBlocks.ordinal()] = 5;
      switchMap[TsSummary.FieldNameValue.f_tsuTableCount.ordinal()] = 6;
      switchMap[TsSummary.FieldNameValue.f_tsuIndexCount.ordinal()] = 7;
      switchMap[TsSummary.FieldNameValue.f_tsuOtherCount.ordinal()] = 8;
      switchMap[TsSummary.FieldNameValue.f_tsuTbSize.ordinal()] = 9;
      switchMap[TsSummary.FieldNameValue.f_tsuTbUsed.ordinal()] = 10;
      switchMap[TsSummary.FieldNameValue.f_tsuIxSize.ordinal()] = 11;
      switchMap[TsSummary.FieldNameValue.f_tsuIxUsed.ordinal()] = 12;
      switchMap[TsSummary.FieldNameValue.f_tsuLogUsed.ordinal()] = 13;
      // The two f_hs fields come after the f_tsu fields and take numbers 14 and 15.
      switchMap[TsSummary.FieldNameValue.f_hsStatisticTime.ordinal()] = 14;
      switchMap[TsSummary.FieldNameValue.f_hsAccumCount.ordinal()] = 15;
   }
}
