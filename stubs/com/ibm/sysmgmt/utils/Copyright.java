package com.ibm.sysmgmt.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for the Systems Director copyright annotation: holds a class's copyright text.
 */
@Retention(RetentionPolicy.CLASS)
public @interface Copyright
{
  String value();
}
