/*
 * Reads values from a JavaBean by property name, using bean introspection done once in the
 * constructor. getLeafAttributeValue looks up the property's read method in the cached BeanInfo
 * and calls it on the wrapped instance. When no readable property has that name, it defers to the
 * superclass. Reflection failures are logged and turned into WrapperException codes. Nested values
 * are wrapped in new JavaBeanWrapper instances, each of which introspects its own class.
 */
package com.ibm.autonomic.policy.designpatterns.wrappers;

import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.common.logging.Situation;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class JavaBeanWrapper extends JavaObjectWrapper {

  static final String COPYRIGHT_NOTICE_JavaBeanWrapper = "(C) Copyright IBM Corp. 2004, 2005";
    
  static final String CMVC_ID_JavaBeanWrapper = "$Header: /cvsroot/pmac/design-patterns/src/com/ibm/autonomic/policy/designpatterns/wrappers/JavaBeanWrapper.java,v 1.2.4.1 2005/07/28 12:57:52 rroe Exp $";
    
  static final String VERSION_JavaBeanWrapper = "File version $Revision: 1.2.4.1 $, last changed $Date: 2005/07/28 12:57:52 $";

  private final BeanInfo beanInfo;
    
  /**
   * Wraps the given Java bean and introspects its class
   * to find the property accessors.
   *
   * @param dataBean The bean we should use.
   * @throws WrapperException
   */
  public JavaBeanWrapper(final Object dataBean) throws WrapperException {
    // The superclass gets the bean first. An IntrospectionException from getBeanInfo becomes
    // WrapperException -3 with the NULL_ARGUMENT key.
    super(dataBean);
    final String methodName = "JavaBeanWrapper(Object)";

    try {
      this.beanInfo = Introspector.getBeanInfo(dataBean.getClass());
    } catch (IntrospectionException e) {
      throw new WrapperException(-3,
				 "NULL_ARGUMENT",
				 new Object[]{this.getClass().getName()});
    }
  }

  
  /* (non-Javadoc)
   * @see com.ibm.autonomic.policy.designpatterns.wrappers.JavaObjectWrapper#getLeafAttributeValue(java.lang.String)
   */
  protected Object getLeafAttributeValue(String attribute)
  throws WrapperException {
    final String methodName = "getLeafAttributeValue(String)";
    logger.entry(this, methodName, new Object[] { attribute });

    Object value = null;
    // Trimmed so that " total " matches the property "total". A null attribute throws
    // NullPointerException here.
    attribute = attribute.trim();

    {
      Method getter = getPropertyAccessor(attribute);

      if (getter != null) {
	// Read methods take no arguments, and Method.invoke treats a null argument array as empty.
	// Attribute "class" calls getClass() and returns the bean's Class.
	value = invokeMethod(getter, null, null);
      } else {
	// Unknown or write-only properties fall back to the superclass lookup.
	value = super.getLeafAttributeValue(attribute);
      }
    }

    return value;
  }

  

  /**
   * Calls m on the wrapped instance. Each reflection failure is logged and thrown as a
   * WrapperException: -6 parameter mismatch, -5 security, -10 illegal access, -12 an exception
   * thrown by m itself, -7 anything else. argumentClasses appears only in the messages.
   */
  private Object invokeMethod(final Method m, final Object[] arguments,
			      final Class[] argumentClasses)
  throws WrapperException {
    final String thisMethodName = "invokeMethod(Object, String, Object[], Class[])";
    try {
      final Object answer = m.invoke(instance, arguments);
      return answer;
    } catch (IllegalArgumentException e) {
      logger.error(this,
		   thisMethodName,
		   "PARAMETER_MISMATCH",
		   Situation.REPORT,
		   new Object[] { m, instance, argumentClasses });
      logger.trace(Severity.TRACE_LEVEL2, this,
		   thisMethodName,
		   "Specified parameters did not match the method signature "
		   + "while executing method " + m
		   + " on data instance " + instance
		   + "  with arguments of type " + argumentClasses,
		   e);
      throw new WrapperException(-6,
				 "PARAMETER_MISMATCH",
				 new Object[] { m, instance, argumentClasses },
				 e);
    } catch (SecurityException e) {
      logger.error(this, thisMethodName,
		   "ACCESS_DENIED",
		   Situation.REPORT,
		   new Object[] { m, thisclass });
      logger.trace(Severity.TRACE_LEVEL2, this,
		   thisMethodName,
		   "Security exception was thrown while trying to get the method "
		   + m + "from class " + thisclass,
		   e);
      throw new WrapperException(-5,
				 "ACCESS_DENIED",
				 new Object[] { m, thisclass },
				 e);
    } catch (IllegalAccessException e) {
      logger.error(this, thisMethodName,
		   "ILLEGAL_ACCESS",
		   Situation.REPORT,
		   new Object[] { m, instance });
      logger.trace(Severity.TRACE_LEVEL2, this,
		   thisMethodName,
		   "Access was declared illegal while trying to get the value "
		   + "of the method " + m + "from " + instance,
		   e);
      throw new WrapperException(-10,
				 "ILLEGAL_ACCESS",
				 new Object[] { m, instance },
				 e);
    } catch (InvocationTargetException e) {
      logger.error(this, thisMethodName,
		   "INVOCATION_ERROR",
		   Situation.REPORT,
		   new Object[] { m, instance });
      logger.trace(Severity.TRACE_LEVEL2, this,
		   thisMethodName,
		   "Underlying method threw an exception while trying to "
		   + "execute the method " + m
		   + "on the data instance " + instance,
		   e);
      throw new WrapperException(-12,
				 "INVOCATION_ERROR",
				 new Object[] { m, instance },
				 e);
    } catch (Exception e) {
      // Caught last so that the specific handlers above take their cases first.
      logger.error(this, thisMethodName,
		   "INTERNAL_ERROR",
		   Situation.REPORT,
		   new Object[] { m, instance, arguments, argumentClasses });
      logger.trace(Severity.TRACE_LEVEL2, this,
		   thisMethodName,
		   "Caught an exception while trying to execute the method "
		   + m + "on the data instance " + instance
		   + "with arguments " + arguments 
		   + " of type " + argumentClasses,
		   e);
      throw new WrapperException(-7,
				 "INTERNAL_ERROR",
				 new Object[] { m, instance, arguments, argumentClasses },
				 e);
    }
  }

 

  /**
   * Returns the read method of the first descriptor whose name equals propertyName exactly. It
   * returns null if no name matches or the property has no getter. Introspector decapitalizes
   * names, so getFooBar() is found as "fooBar".
   */
  private Method getPropertyAccessor(final String propertyName)
	throws WrapperException {

		final PropertyDescriptor[] allProperties = this.beanInfo.getPropertyDescriptors();
		Method getter = null;

		// Linear scan for the property with the given name.
		for (int i=0; i<allProperties.length; i++) {
			final PropertyDescriptor descriptor = allProperties[i];
			final String name = descriptor.getName();

			if (!name.equals(propertyName))
				continue;

			getter = descriptor.getReadMethod();
			break;
		}

		return getter;
	}

  /* (non-Javadoc)
   * @see com.ibm.autonomic.policy.designpatterns.wrappers.JavaObjectWrapper#toString()
   */
  public String toString() {
    // Prints only the wrapped instance.
    return new StringBuffer().append("[JBW( ").append(instance).append(" )]")
	.toString();
  }

  /* (non-Javadoc)
   * @see com.ibm.autonomic.policy.designpatterns.wrappers.JavaObjectWrapper#isEmpty()
   */
  public boolean isEmpty() {
    // Introspector.getBeanInfo without a stop class also reports the read-only "class" property
    // from Object.getClass(). The array is therefore not empty for an ordinary bean, and this
    // returns false.
    if (beanInfo.getPropertyDescriptors().length != 0) return false;
    else return true;
  }

  /**
   * Wraps the value found under the given prefix in a new JavaBeanWrapper.
   * @param prefix The attribute whose value is to be wrapped.
   * @return A JavaBeanWrapper around the value of the prefix.
   */
  
   protected JavaObjectWrapper getWrappedObjectByPrefix(final String prefix)
	throws WrapperException {
		// The value get returns for the prefix is introspected as a new bean, so failures there
		// surface as a WrapperException from the constructor.
		return new JavaBeanWrapper(this.get(prefix));
	}


}
