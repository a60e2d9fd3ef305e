/*
 * Converts between comma-separated CLI names and an integer bit mask, using the value items in the
 * inherited m_valueArray, whose names are numeric bit values. getValue checks every name, rejects
 * "all" or "none" mixed with other names, rejects duplicate names, and then sums the numeric names
 * of the matching items. bitvalueCollection does the reverse and reports each item as on or off
 * for a given mask.
 */
package com.ibm.storage.common.meta.client;

import com.ibm.storage.common.meta.tools.MetaUtils;
import com.ibm.storage.common.meta.tools.ValidationException;

import java.util.Vector;

public class BitValueArray extends ValueArray
{
	public final static int BV_OFF = 0x00;
	public final static int BV_ON = 0x01;

	public BitValueArray(MetaElement parent)
	{
		super(parent);
	}

	public BitValue[] getBitMap(int mapvalue)
	{
		return (new bitvalueCollection(mapvalue)).getMap();
	}

	public int getValue(String strVal, MetaMethod mm) throws MetaProcessException
	{
		String vals[] = MetaElement.breakString(strVal, ",");
		int nRet = -1;
		int x = 0;
		for (x = 0; x < vals.length; x++)
		{
			if (!inValueArray(vals[x]))
			{
				if (null != mm)
				{
					MetaElement mpBad = mm.getParamByName(getParent().getName());
					if (null == mpBad)
						mpBad = getParent();
					// When there is a method to report against, an unknown name becomes a syntax
					// error that names the parent's CLI option; without one it becomes a
					// RuntimeException.
					throw new MetaProcessException(mm, "syntax.parameterincorrecttype", new Object[]{"-" + getParent().getCLIName(), vals[x]});
				}
				else
					throw new RuntimeException("BitValueArray.getValue. Illegal value passed:" + vals[x]);
			}
		}
		String[] exclusiveSettings = new String[] {"all", "none"};
		// "all" and "none" are rejected only alongside other names and only when mm is given; on
		// their own they pass.
		if (vals.length > 1)
			for (x = 0; x < exclusiveSettings.length; x++)
			{
				if (MetaUtils.isValueDefined(exclusiveSettings[x], vals))
				{
					if (null != mm)
						throw new MetaProcessException(mm, "syntax.exclusivebitmapvalue", new Object[]{exclusiveSettings[x], getParent().getCLIName()});
				}

			}
		if (vals.length > 1)
			try
			{
				MetaUtils.isDuplicate(vals);
			}
			catch (ValidationException vde)
			{
				// ValidationExceptions of any other type are swallowed, and processing continues.
				if (vde.getType() == ValidationException.VE_DUP)
					throw new MetaProcessException(mm, "syntax.duplicatevalue", new Object[]{vde.getMessage(), getParent().getCLIName()});
			}
		int value = 0;
		nRet = 0;
		for (x = 0; x < vals.length; x++)
		{
			// Values are added rather than OR-ed, so items named 1 and 4 give 5.
			nRet += Integer.parseInt(MetaElement.getElementByCLIName(vals[x], m_valueArray).getName());
		}

		return nRet;
	}

	class bitvalueCollection
	{
		Vector vBitList;

		bitvalueCollection(int value)
		{
			vBitList = new Vector();
			ValueArrayItem[] vItems = (ValueArrayItem[]) m_valueArray.toArray(new ValueArrayItem[m_valueArray.size()]);
			// The first and last items are skipped. Each middle item's numeric name is ANDed with
			// the mask: mask 5 against item 4 gives 4, which is ON, and against item 2 gives 0,
			// which is OFF.
			for (int x = 1; x < vItems.length - 1; x++)
			{
				int bitVal = Integer.parseInt(vItems[x].getName());
				int state = value & bitVal;
				state = (0 == state) ? BV_OFF : BV_ON;
				vBitList.add(new BitValue(vItems[x].getDisplayName(), state));
			}
		}

		BitValue[] getMap()
		{
			return (BitValue[]) vBitList.toArray(new BitValue[vBitList.size()]);
		}
	}
}
