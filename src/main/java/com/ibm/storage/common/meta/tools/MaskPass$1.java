/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ibm.storage.common.meta.tools;

class MaskPass$1
{
}
