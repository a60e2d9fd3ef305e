/*
 * Callers pass panel elements as Object, and each method pulls one text value out of such an
 * element.
 */
package com.ibm.tpc.gui.common;

/**
 * Reads what the element managers need from an element of a panel.
 */
public interface ElementManagerHelperInterface
{
    String extractGUID(Object element);

    String extractDefaultElementManager(Object element);

    String extractDisplayName(Object element);
}
