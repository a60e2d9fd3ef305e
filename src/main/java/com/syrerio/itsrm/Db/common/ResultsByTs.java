/*
 * Keeps one tablespace's analysis results as a node in a singly linked list, and rebuilds that
 * node from entities read through ParserAPI. loadResultsByTs takes the entity's one value as the
 * ID. It then walks the entity's children, collecting tables, segments and users in lists and
 * appending further ResultsByTs and Tablespace nodes to the tail of their chains. At the end it
 * turns the lists into arrays. packUsers moves the transient user chain in rtUser into the
 * rtPackedUsers array.
 */
package com.syrerio.itsrm.Db.common;

import com.ibm.tpc.server.sra.parser.ParserAPI;
import com.syrerio.itsrm.TStorm.common.SSizeDist;
import com.syrerio.itsrm.TStorm.common.SUserOrGroup;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.logging.TraceLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

//
// Structure to keep the result informations for a tablespace
//
public class ResultsByTs implements Serializable {
    static final long serialVersionUID = 1320250052237695554L;
    public ResultsByTs rtNext;
    public Tablespace rtTablespace;
    public int rtID;
    public Table[] rtLargestTables;
    public Segment[] rtMostEmpty;
    public Segment[] rtMostExtents;
    public TsSummary rtSummary;
    public SSizeDist rtSizeDist;
    /**
     * Marked transient, so this chain is not serialized; only rtPackedUsers carries users across
     * serialization, which is why packUsers copies them there.
     */
    public transient SUserOrGroup rtUser;
    public SUserOrGroup[] rtPackedUsers;

    public void packUsers() {
        if (TraceLogger.enableTrace)
            TraceLogger.entry(ResultsByTs.class.getName(), "packUsers", "");

        // The first pass only counts the nodes so the array gets an exact size; a chain A->B->C
        // gives 3.
        int nUsers = 0;
        SUserOrGroup user = rtUser;
        while (user != null) {
            nUsers++;
            user = (SUserOrGroup) user.sugNext;
        }
        rtPackedUsers = new SUserOrGroup[nUsers];
        nUsers = 0;
        // The second pass keeps the next node before nulling sugNext, so each stored user stands
        // alone. rtUser ends as null, so a second call yields an empty array.
        while (rtUser != null) {
            user = (SUserOrGroup) rtUser.sugNext;
            rtUser.sugNext = null;
            rtPackedUsers[nUsers++] = rtUser;
            rtUser = user;
        }

        if (TraceLogger.enableTrace)
            TraceLogger.exit(ResultsByTs.class.getName(), "packUsers");
    }

    public boolean loadResultsByTs(ParserAPI parser,
                                   ParserAPI.Entity passedEntity) throws GeneralException {
        //
        // the ResultsByTs
        //
        ParserAPI.Entity entity;
        // With no entity passed in, the next one is fetched from the parser by passing the null
        // on.
        if (passedEntity == null)
            entity = parser.findNextEntity(passedEntity);
        else
            entity = passedEntity;

        String entityName = entity.entityName;
        parser.getEntityHeader(entityName);
        Vector<String[]> valuesVector = parser.getEntityData(entity);
        // Only the first row is used, and it must hold exactly one field, the ID; firstElement
        // throws NoSuchElementException on an empty vector, and parseInt throws
        // NumberFormatException on a non-numeric value.
        String[] values = (String[]) valuesVector.firstElement();

        if (values.length != 1)
            return false;
        rtID = Integer.parseInt(values[0]);

        Vector<ParserAPI.Entity> entities = parser.getEntityChildren(entity);
        ArrayList<Table> tables = new ArrayList<Table>();
        ArrayList<Segment> mostEmpty = new ArrayList<Segment>();
        ArrayList<Segment> mostExtents = new ArrayList<Segment>();
        ArrayList<SUserOrGroup> packedUsers = new ArrayList<SUserOrGroup>();

        // Each child must be one of the known kinds; any other name makes the whole load return
        // false, leaving the fields filled so far as they are.
        for (int i = 0; i < entities.size(); i++) {
            ParserAPI.Entity subEntity = (ParserAPI.Entity) entities.elementAt(i);

            String subEntityName = subEntity.entityName;
            // Each Table is packed right after loading, before it is kept.
            if (subEntityName.equals("Table")) {
                Table t = new Table();
                if (t.loadTable(parser, subEntity) == false)
                    return false;
                t.pack();
                tables.add(t);
            } else if ((subEntityName.equals("Segment"))
                    && (subEntity.varName.equals("rtMostEmpty"))) {
                Segment s = new Segment();
                if (s.loadSegment(parser, subEntity) == false)
                    return false;
                mostEmpty.add(s);
            } else if ((subEntityName.equals("Segment"))
                    && (subEntity.varName.equals("rtMostExtents"))) {
                Segment s = new Segment();
                if (s.loadSegment(parser, subEntity) == false)
                    return false;
                mostExtents.add(s);
            } else if (subEntityName.equals("ResultsByTs")) {
                // Nested ResultsByTs children go to the tail of the rtNext chain, keeping document
                // order; every append walks the whole chain from rtNext.
                if (rtNext == null) {
                    rtNext = new ResultsByTs();
                    if (rtNext.loadResultsByTs(parser, subEntity) == false)
                        return false;
                } else {
                    ResultsByTs nextPointer;
                    for (nextPointer = rtNext; nextPointer.rtNext != null; nextPointer = nextPointer.rtNext)
                        ;
                    ResultsByTs tmpResultsByTs = new ResultsByTs();
                    if (tmpResultsByTs.loadResultsByTs(parser, subEntity) == false)
                        return false;
                    nextPointer.rtNext = tmpResultsByTs;
                }
            } else if (subEntityName.equals("SUserOrGroup")) {
                SUserOrGroup s = new SUserOrGroup();
                if (s.loadSUserOrGroup(parser, subEntity) == false)
                    return false;
                packedUsers.add(s);
            } else if (subEntityName.equals("SSizeDist")) {
                rtSizeDist = new SSizeDist();
                if (rtSizeDist.loadSSizeDist(parser, subEntity) == false)
                    return false;
            } else if (subEntityName.equals("TsSummary")) {
                rtSummary = new TsSummary();
                if (rtSummary.loadTsSummary(parser, subEntity) == false)
                    return false;
            } else if (subEntityName.equals("Tablespace")) {
                // Tablespace children are chained through next in the same tail-append way.
                if (rtTablespace == null) {
                    rtTablespace = new Tablespace();
                    if (rtTablespace.loadTablespace(parser, subEntity) == false)
                        return false;
                } else {
                    Tablespace nextPointer;
                    for (nextPointer = rtTablespace; nextPointer.next != null; nextPointer = (Tablespace) nextPointer.next)
                        ;
                    Tablespace tmpTablespace = new Tablespace();
                    if (tmpTablespace.loadTablespace(parser, subEntity) == false)
                        return false;
                    nextPointer.next = tmpTablespace;
                }
            } else
                return false;
        }

        // toArray with a zero-length typed array returns a new array of the right size and type,
        // so an empty list gives an empty array, not null.
        rtLargestTables = new Table[0];
        rtLargestTables = (Table[]) tables.toArray(rtLargestTables);

        rtMostEmpty = new Segment[0];
        rtMostEmpty = (Segment[]) mostEmpty.toArray(rtMostEmpty);

        rtMostExtents = new Segment[0];
        rtMostExtents = (Segment[]) mostExtents.toArray(rtMostExtents);

        // This replaces rtPackedUsers with only the users loaded here; rtUser is not touched.
        rtPackedUsers = new SUserOrGroup[0];
        rtPackedUsers = (SUserOrGroup[]) packedUsers.toArray(rtPackedUsers);

        return true;
    }

}
