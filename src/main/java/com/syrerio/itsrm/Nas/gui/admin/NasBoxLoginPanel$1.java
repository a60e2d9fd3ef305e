/*
 * Declares an empty package-private class; it holds no state or behavior.
 */
package com.syrerio.itsrm.Nas.gui.admin;

class NasBoxLoginPanel$1
{
}
