/*
 * Holds the text of one table cell and splits it into display lines that fit a column width.
 * buildCell splits the text on newlines and, when wrapping is on, breaks each line with breakLine.
 * finalizeCellWidth then narrows m_width to the longest line, and the lines are cached in
 * m_brokenText and rebuilt by setWidth. getCell pads those lines to a requested height and width,
 * right-aligning number cells and left-aligning the rest, then appends padding spaces. m_width is
 * shared state: wrapping may widen it up to the maximum and finalizing may narrow it, so getWidth
 * reports the result of the last build.
 */
package com.ibm.storage.common.cli;

import java.util.Observable;
import java.util.Vector;

public class Cell extends Observable
{
    public static final int CELL_TYPE_HEADER = 0;
    public static final int CELL_TYPE_STRING = 9;
    public static final int CELL_TYPE_NUMBER = 10;

    /**
     * Relies on the field defaults: width 24, wrapping on and a maximum width of 0, so long lines
     * break at 24 columns without growing, and the width then shrinks to the longest line.
     */
    public Cell( String text )
    {
        m_text = text;
        m_brokenText = buildCell( m_text, m_width );
        m_height = m_brokenText.length;
    }

    public Cell(
        String text, int width, int maxWidth, int row, int col, int padding, int type )
    {
        m_text = text;
        m_width = width;
        m_maxWidth = maxWidth;
        // A maximum width of zero or less turns wrapping off and sizes the cell to the whole text,
        // so each newline-separated line stays unbroken.
        if( maxWidth <= 0 )
        {
            m_wrapOn = false;
            m_width = text.length();
        }
        m_row = row;
        m_column = col;
        m_padding = padding;
        m_type = type;
        // Provisional only; getHeight recounts the rows from the built lines.
        m_height = 1;
        m_brokenText = buildCell( m_text, m_width );
    }

    public String[] getCell( int height, int width )
    {
        // A cell that already has at least the requested rows is only padded sideways; otherwise
        // rows of a single space are added first, e.g. a 2-line cell asked for height 4 gets two
        // extra rows.
        if( getHeight() >= height || m_brokenText == null )
        {
            return addBufferSpace( m_brokenText, width );
        }
        else
        {
            String[] temp = new String[height];
            for( int i = 0; i < m_height; i++ )
                temp[i] = m_brokenText[i];

            for( int i = m_height; i < height; i++ )
                temp[i] = " ";

            return addBufferSpace( temp, width );
        }
    }

    public String[] getCell()
    {
        return getCell( m_height, m_width );
    }

    public int getColumn()
    {
        return m_column;
    }

    public int getHeight()
    {
        // Recounted on each call because setWidth may rebuild the lines into a different number of
        // rows.
        m_height = m_brokenText.length;
        return m_height;
    }

    public int getLongestStringLength()
    {
        int num = 0;

        for( int i = 0; i < m_brokenText.length; i++ )
        {
            if( num < m_brokenText[i].length() )
                num = m_brokenText[i].length();
        }

        return num;
    }

    public int getRow()
    {
        return m_row;
    }

    public void setWidth( int newWidth )
    {
        m_width = newWidth;
        m_brokenText = buildCell( m_text, m_width );
    }

    public int getWidth()
    {
        return m_width;
    }

    public String[] buildCell()
    {
        return buildCell( m_text, m_width );
    }

    private String[] addBufferSpace( String[] s, int width )
    {
        String[] strings = new String[s.length];
        System.arraycopy( s, 0, strings, 0, strings.length );

        for( int i = 0; i < strings.length; i++ )
        {
            String buffer = "";

            // Lines already as long as the width, or longer, get no buffer and are not cut.
            while( buffer.length() < ( width - strings[i].length() ) )
            {
                buffer += " ";
            }

            // Number cells are right-aligned ("42" at width 6 gives "    42") and all others
            // left-aligned ("ab    "); the padding spaces follow in both cases.
            if( m_type == CELL_TYPE_NUMBER )
            {
                strings[i] = buffer + strings[i];
            }
            else
            {
                strings[i] = strings[i] + buffer;
            }

            for( int j = 0; j < m_padding; j++ )
            {
                strings[i] = strings[i] + " ";
            }
        }

        return strings;
    }

    private void breakLine( Vector strings, String string, int curColWidth )
    {
        string = string.trim();
        if( string.length() <= curColWidth )
        {
            strings.add( string );
        }
        else
        {
            // Let the cell grow up to the maximum width
            while( ( curColWidth < m_maxWidth ) && ( string.length() > curColWidth ) )
            {
                // Growth stops at m_maxWidth or at the string's length and is stored in m_width,
                // which buildCell passes in for the cell's following lines.
                curColWidth++;
                m_width = curColWidth;
            }
            // A space within the first curColWidth characters allows a word break, and the
            // backward scan from curColWidth-1 is sure to reach one; e.g. width 10 and "hello big
            // world" give "hello big" and then "world".
            if( ( string.indexOf( " " ) >= 0 ) && ( string.indexOf( " " ) < curColWidth ) )
            {
                int curPosition = curColWidth - 1;
                for(; string.charAt( curPosition ) != ' '; curPosition-- );
                strings.add( string.substring( 0, curPosition ) );
                breakLine( strings, string.substring( curPosition + 1 ), curColWidth );
            }
            else
            {
                // With no usable space, the line is cut at curColWidth-1 and a hyphen is added so
                // it is exactly curColWidth long, e.g. width 5 and "abcdefgh" give "abcd-" and
                // "efgh".
                String beg = string.substring( 0, curColWidth - 1 );
                String end = string.substring( curColWidth - 1 );
                beg += "-";
                strings.add( beg );
                breakLine( strings, end, curColWidth );
            }
        }
    }

    private String[] buildCell( String instr, int nLength )
    {
        String strRet[] = null;
        String trimmedString = new String( instr );

        // Remove trailing return char
        if( trimmedString.endsWith( "\n" ) )
            trimmedString = trimmedString.substring( 0, trimmedString.length() - 1 );

        // Remove preceeding return char
        if( trimmedString.startsWith( "\n" ) )
            trimmedString = trimmedString.substring( 1 );

        Vector vString = new Vector();
        int nCurrentPtr = 0;
        int nIndexPtr = 0;
        // Only one leading and one trailing newline were removed above, so inner newlines split
        // lines here and empty lines between consecutive newlines are kept.
        if( trimmedString.indexOf( '\n' ) == -1 )
        {
            vString.add( trimmedString );
        }
        else
        {
            nIndexPtr = trimmedString.indexOf( '\n' );
            while( nIndexPtr != -1 )
            {
                String strBreak = trimmedString.substring( nCurrentPtr, nIndexPtr );
                vString.add( strBreak );
                nCurrentPtr = nIndexPtr + 1;
                nIndexPtr = trimmedString.indexOf( '\n', nCurrentPtr );
            }
            // Keeps the text after the last newline, if any.
            if( nCurrentPtr < trimmedString.length() )
            {
                String strBreak = trimmedString.substring( nCurrentPtr );
                vString.add( strBreak );
            }
        }
        Vector vec = new Vector();
        for( int i = 0; i < vString.size(); i++ )
        {
            if( m_wrapOn )
                breakLine( vec, (String)vString.get( i ), m_width );
            else
                vec.add( vString.get( i ) );
        }

        return finalizeCellWidth( (String[])vec.toArray( new String[0] ) );
    }

    private String[] finalizeCellWidth( String[] strings )
    {
        // Capture longest string in cell to set column width
        int longestWidth = 0;
        for( int i = 0; i < strings.length; i++ )
        {
            if( strings[i].length() > longestWidth )
                longestWidth = strings[i].length();
        }
        // Only narrows: "ab" built at width 24 leaves m_width at 2, while a longer unwrapped line
        // does not raise it.
        if( longestWidth < m_width )
        {
            m_width = longestWidth;
        }
        return strings;
    }

    private String m_text = "";
    private Table  m_table;
    private String[] m_brokenText = null;
    private boolean m_wrapOn = true;
    private int m_column = 0;
    private int m_height = 0;
    private int m_maxWidth = 0;
    private int m_padding = 0;
    private int m_row = 0;
    private int m_type = CELL_TYPE_STRING;
    private int m_width = 24;
}
