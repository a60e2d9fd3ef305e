package com.ibm.autonomic.policy.expression.acpl;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.StringExpression;
import com.ibm.autonomic.policy.expression.SensorLookup;

import java.util.Vector;

/**
 * Returns the leading part of a string that holds the first N non-empty words, where words are
 * split by a separator string. evaluate first evaluates every child held by
 * MultipleArgumentExpression, in order. It then casts the first three results to the base string,
 * the separator and an Integer count, and passes them to the static word helper, which does the
 * scanning. A bad cast, fewer than three children or an IllegalArgumentException from word is
 * traced and turned into an EvaluationException.
 */
public class Word extends MultipleArgumentExpression implements StringExpression, CoreExpression
{
	static final String COPYRIGHT_NOTICE_Word = "(C) Copyright Example Corp. 2004, 2005";
    static final String CMVC_ID_Word = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/Word.java,v 1.2 2005/05/13 18:16:25 devuser Exp $";
    static final String VERSION_Word = "File version $Revision: 1.2 $" +
		", last changed $Date: 2005/05/13 18:16:25 $";
    private static IPolicyLogger logger = ExpressionLogger.getLogger();
	
	/**
	 * Constructor for Word.
	 */
	public Word(Vector children) throws ExpressionException
	{
		super(children);
	}

    public Object evaluate(SensorLookup sensors) throws EvaluationException
    {
        try
        {
            // Every child is evaluated before any cast. With fewer than three children, reading
            // results[1] or results[2] throws ArrayIndexOutOfBoundsException, which the generic
            // catch handles.
            Object results[] = new Object[subexpressions.length];
    		for(int i = 0; i < subexpressions.length; i++)
    			results[i] = subexpressions[i].evaluate(sensors);
    		return word((String)results[0], (String)results[1], ((Integer)results[2]).intValue());
        }
        catch(EvaluationException eval)
        {
            throw eval;
        }
        catch(Exception e)
        {
            
            logger.trace(Severity.TRACE_LEVEL1,this,"evaluate()","An error occurred during the evaluation of the expression.",e);
            
            // Unlike ToString, this does not attach the original exception, so the trace above is
            // the only record of it.
            throw new EvaluationException(-2,
                                          "com.ibm.autonomic.policy.expression.ciqex_msg",
                                          "ERROR_EVALUATING_POLICY");
           
        }

    }
    
    public String toString()
    {
        return "[ WORD " + super.toString() + " ]";
    }    
	
	 /**
	  * A separator closes a word only when there is text between it and the previous separator or
	  * the start of the string. The result ends just before the separator that closes the Nth
	  * word. Text after the last separator is not counted. For example, word("a,b,c", ",", 2)
	  * gives "a,b", word("a,,b,c", ",", 2) gives "a,,b", and word("a,b", ",", 5) gives "a".
	  */
	 public static String word(String baseString, String separatorString, int numberOfWords)
	 {
        String result = "";
        // A negative count is rejected. Called through evaluate, this surfaces as an
        // EvaluationException.
        if(numberOfWords < 0)
            throw new IllegalArgumentException("NumberOfWords must be non-negative.");
        if(numberOfWords == 0)
            return "";
        
        int pos = baseString.indexOf(separatorString);
        int foundWords = 0;
        int substringEnd=0;
        int separatorLength=separatorString.length();
        // Starting lastpos at -separatorLength makes the test below read 0 > 0 for a separator at
        // index 0. A leading separator therefore closes no word: ",a,b" with N=1 gives ",a".
        int lastpos = -separatorLength;
        // Avoid incrementing the counter for empty words, or if there is
        // only one separator at the beginning of a string
        while(foundWords<numberOfWords && pos>=0)
        {
           // True only when at least one character lies between this separator and the end of the
           // previous one. Adjacent separators therefore produce no empty words.
           if(pos>lastpos + separatorLength){
              foundWords++;
              substringEnd=pos;
           }
           lastpos=pos;
           // The search resumes after the whole current separator, so overlapping matches of a
           // multi-character separator are not counted.
           pos=baseString.indexOf(separatorString,pos+separatorLength);
        }

        // substringEnd stays 0 when no separator closed a word. For example, "abc" with separator
        // "," returns the empty string below.
        if(substringEnd>0)
           return baseString.substring(0, substringEnd);

        return "";
     }  
}
