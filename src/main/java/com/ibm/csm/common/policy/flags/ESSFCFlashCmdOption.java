/*
 * Constants named after their fields. There is no factory here, so callers build CmdFlags arrays
 * from these directly.
 */
package com.ibm.csm.common.policy.flags;

/**
 * Options of the FlashCopy commands.
 */
public class ESSFCFlashCmdOption extends CmdFlagOption {

	private static final long serialVersionUID = 1L;

	public static final ESSFCFlashCmdOption INCREMENTAL = new ESSFCFlashCmdOption("INCREMENTAL");
	public static final ESSFCFlashCmdOption NO_COPY = new ESSFCFlashCmdOption("NO_COPY");
	public static final ESSFCFlashCmdOption FLASH_ALWAYS_SET_ISCONSISTENT_FALSE = new ESSFCFlashCmdOption("FLASH_ALWAYS_SET_ISCONSISTENT_FALSE");
	public static final ESSFCFlashCmdOption FLASH_CONSISTENT_PAIRS_ONLY = new ESSFCFlashCmdOption("FLASH_CONSISTENT_PAIRS_ONLY");
	public static final ESSFCFlashCmdOption ENABLE_SEFC = new ESSFCFlashCmdOption("ENABLE_SEFC");
	public static final ESSFCFlashCmdOption FAIL_FC_SEFC_OUT_OF_SPACE = new ESSFCFlashCmdOption("FAIL_FC_SEFC_OUT_OF_SPACE");

	/**
	 * CmdFlagOption equality checks the runtime class, so these never equal a ContinuousCmdOption
	 * of the same name. Subclasses can extend the set.
	 */
	protected ESSFCFlashCmdOption(String name) {
		super(name);
	}
}
