/*
 * Package-private holder of one shared Logger, created once when the class loads.
 */
package com.ibm.lwi.security.crypto;

import java.util.logging.Logger;

/**
 * Logger of the password encoding classes.
 */
class Log
{
    static final Logger logger = Logger.getLogger("com.ibm.lwi.security.crypto");
}
