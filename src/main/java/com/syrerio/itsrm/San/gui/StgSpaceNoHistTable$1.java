/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.syrerio.itsrm.San.gui;

class StgSpaceNoHistTable$1
  {
  }
