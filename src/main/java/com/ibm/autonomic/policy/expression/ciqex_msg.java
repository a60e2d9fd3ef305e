package com.ibm.autonomic.policy.expression;

import java.util.ListResourceBundle;

/**
 * Messages of the expression engine and the PMAC extension expressions. PMACExtensionException
 * loads this bundle by class name, so it is a class rather than a properties file.
 */
public class ciqex_msg extends ListResourceBundle {

    /**
     * Key and pattern pairs. Keys must stay unique and unchanged, because callers refer to them as
     * literal strings, and looking up an absent key through ResourceBundle.getString throws
     * MissingResourceException. The number of arguments a caller passes must match the
     * placeholders. For example, ArgumentListParser passes ARGUMENT_LIST and the unexpected
     * child's local name for OBJECTEXPRESSION_ERROR_UNEXPECTED_ELEMENT, which fills both slots of
     * "{0}: unexpected element {1}".
     */
    private static final Object[][] contents = {
        {"DUPLICATE_EXTENDED_EXP", "CIQEX001W More than one expression factory is configured for namespace {0}; the first one is used."},
        {"ERROR_EVALUATING_ELEMENT_GENERAL", "CIQEX002E An error occurred while evaluating the expression element {0}."},
        {"ERROR_EVALUATING_POLICY", "CIQEX003E An error occurred during the evaluation of the expression."},
        {"ERROR_EVALUATION_SENSOR_OPERATION_EMPTY", "CIQEX004E The sensor operation {0} returned no value."},
        {"ERROR_EVALUATION_SENSOR_PROPERTY_EMPTY", "CIQEX005E The sensor property {0} has no value."},
        {"ERROR_EVALUATION_WRONG_OPERAND_TYPE", "CIQEX006E The expression {0} received an operand of the wrong type."},
        {"ERROR_EVAL_SUBEXPRESSION", "CIQEX007E A subexpression of {0} evaluated to null."},
        {"ERROR_EVAL_UNEXPECTED", "CIQEX008E An unexpected error occurred while evaluating {0}."},
        {"ERROR_EXPRESSION_CREATION_ELEMENT_AND_HANDLER", "CIQEX009E The expression for element {0} could not be created with the handler {1}."},
        {"ERROR_EXPRESSION_CREATION_GENERAL", "CIQEX010E The expression {0} could not be created."},
        {"ERROR_EXPRESSION_CREATION_TOO_MANY_SUBEXPRESSIONS", "CIQEX011W The expression {0} has more subexpressions than it uses; the extra ones are ignored."},
        {"ERROR_EXTENDED_EXPRESSION_VALUE", "CIQEX012E The extended expression setting {0} is not valid."},
        {"ERROR_FACTORY_ACCESS", "CIQEX013E The expression factory {1} for element {0} cannot be accessed."},
        {"ERROR_FACTORY_CLASSCAST", "CIQEX014E The class {1} configured for element {0} is not an expression factory."},
        {"ERROR_FACTORY_CONFIGURING_ARGS_NULL", "CIQEX015E The type name {0} or the handler class {1} is null."},
        {"ERROR_FACTORY_INSTANTIATION", "CIQEX016E The expression factory {1} for element {0} could not be instantiated."},
        {"ERROR_FACTORY_NOT_FOUND_CLASSPATH", "CIQEX017E No expression factory {2} was found for element {0} in namespace {1}."},
        {"ERROR_FACTORY_WRONG_NAMESPACE", "CIQEX018E The element {0} is in namespace {1}, but the factory supports only {2}."},
        {"ERROR_HANDLER_ACCESS", "CIQEX019E The handler {1} for element {0} cannot be accessed."},
        {"ERROR_HANDLER_ILLEGAL_ARG", "CIQEX020E The handler {1} for element {0} was called with an illegal argument."},
        {"ERROR_HANDLER_INVOCATION", "CIQEX021E The handler {1} for element {0} failed."},
        {"ERROR_HANDLER_NOT_FOUND_CLASSPATH", "CIQEX022E No expression handler was found on the class path for element {0}."},
        {"ERROR_HANDLER_NO_SUCH_METHOD", "CIQEX023E The handler {1} for element {0} has no getInstance method."},
        {"ERROR_HANDLER_SECURITY", "CIQEX024E Access to the handler {1} for element {0} was denied."},
        {"ERROR_HANDLER_UNKNOWN_FOR_FACTORY", "CIQEX025E The handler {1} for element {0} is not known to this factory."},
        {"EXTENDED_EXPRESSIONS", "CIQEX026I Extended expressions: {0}"},
        {"ILLEGAL_TIME_PERIOD_FORMAT", "CIQEX027E The time value {0} is not in a valid format."},
        {"INTERNAL_ERROR_CONFIGURING", "CIQEX028E An internal error occurred while configuring the expression handlers."},
        {"INVALID_EVAL_VALUE", "CIQEX029E The expression {0} evaluated to a value that cannot be used."},
        {"MISSING_SUBEXPRESSION", "CIQEX030E A required subexpression of {0} is missing."},
        {"OBJECTEXPRESSION_CANNOT_INSTANTIATE", "CIQEX031E {0}: the class {1} could not be instantiated."},
        {"OBJECTEXPRESSION_CLASS_NOT_IN_CLASS_PATH", "CIQEX032E {0}: the class {1} is not on the class path."},
        {"OBJECTEXPRESSION_ERROR_METHODNAME_MISSING", "CIQEX033E {0}: the method name is missing; found element {1}."},
        {"OBJECTEXPRESSION_ERROR_UNEXPECTED_ELEMENT", "CIQEX034E {0}: unexpected element {1}."},
        {"OBJECTEXPRESSION_INVOCATION_TARGET_ERROR", "CIQEX035E The method {0} of {1} threw an exception."},
        {"OBJECTEXPRESSION_METHOD_NOT_PUBLIC", "CIQEX036E The method {0} of {1} is not public."},
        {"OBJECTEXPRESSION_NO_SUCH_METHOD", "CIQEX037E The method {0} was not found on {1}."},
        {"OBJECTEXPRESSION_PARAMETER_MISMATCH", "CIQEX038E The arguments {0} do not match the method {1} of {2}."},
        {"OBJECTEXPRESSION_SECURITY_DENIED_ACCESS", "CIQEX039E Access to the method {0} of {1} was denied."},
        {"OBJECTEXPRESSION_UNKNOWN_INVOCATION_ERROR", "CIQEX040E An unknown error occurred invoking the method {0} of {1}."},
    };

    /**
     * Returns the shared static array rather than a copy; ListResourceBundle reads its key and
     * value pairs from here when the bundle is first used.
     */
    protected Object[][] getContents() {
        return contents;
    }
}
