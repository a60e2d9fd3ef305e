package com.syrerio.itsrm.TStorm.server.svp;

import com.ibm.tpc.sra.client.RXAAdapter;
import com.syrerio.itsrm.TStorm.common.NativeComputer;
import com.syrerio.itsrm.backend.RequestChecker;
import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.repository.TAgent;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.Transceiver;
import com.syrerio.itsrm.server.AgentManager;
import com.syrerio.itsrm.server.RequestHandler;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.server.ThrowAway;
import com.syrerio.itsrm.xmsg.MessageLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Used as handler class for Native agent to Update.
 */
public class NativeAgentUpdateHndlr implements RequestHandler, ThrowAway
{
    private Response response;
    // Request Data, ArrayList - 0 -> NativeComputer List, 1 -> bad Native Agent List
    private ArrayList                        requestData;

    /*
     * Here is pesudo code:
     * 0, Get request data, ArrayList list = ArrayList[(NativeComputer list, bad agent list)]
     *    Log bad list
     * 1, Get native agent
     * 2, Get selected host name & installation location which match to native agent list
     * 3, Update agent in database through TAgent
     * 4, Return response
     */

    public Response handle(Request request, Transceiver transceiver)
    {
        if (TraceLogger.enableTrace)
            TraceLogger.entry(NativeAgentUpdateHndlr.class.getName(),
              "handle",
              "request, transceiver");

        // The initial default response is a successful response with no response
        // data since almost all request handler are not expected to return response
        // data
        response = Response.getResponse((short) 0, null);

        if (!RequestChecker.isDesiredType(java.util.ArrayList.class, request, response))
        {
            if (TraceLogger.enableTrace)
                TraceLogger.exit(NativeAgentUpdateHndlr.class.getName(),
                  "handle", response);

            return response;
        }

        requestData = (ArrayList)request.requestData;
        // Element 0 must be a NameList whose obj is an ArrayList of NativeComputer. Element 1 must
        // be a StringBuffer of unknown agents, which may be null or empty.
        ArrayList mNCList = ((NameList) requestData.get(0)).obj;
        StringBuffer mBadNABuffer = (StringBuffer) requestData.get(1);
        //Do message log for non-exist agent
        if(mBadNABuffer != null && mBadNABuffer.length() > 0)
            MessageLog.logMessage("NAD0083W", mBadNABuffer);

        //Collect all the native agent from cache map.
        //"RXA agent host address|install location", upper-cased
        ArrayList mRXAHostLocList = new ArrayList(); // Collect the host and installation of all RXA type native agent
        Iterator mAgentIterator = Server.agentMgr.listAgents();
        HashMap mNC2CId = new HashMap();
        HashMap mHostLoc2CId = new HashMap();
        StringBuffer mRXAAgent = new StringBuffer();
        HashMap mHostLoc2Pwd = new HashMap();
        HashMap mHostLoc2PassPhase = new HashMap();
        // Only RXA-based agents are indexed. Keys are "host|installLoc" upper-cased so matching
        // ignores case, e.g. "hostA|C:\tpc" becomes "HOSTA|C:\TPC".
        while (mAgentIterator.hasNext())
        {
            AgentManager.AgentAddress mAgentAddr = (AgentManager.AgentAddress) mAgentIterator.next();
            if(RXAAdapter.isRXABasedNativeAgent(mAgentAddr.getsCommType()))
            {
                String mHostLocStr = mAgentAddr.getHostAddress()+ "|" +  mAgentAddr.getStrInstallLoc();
                mRXAHostLocList.add(mHostLocStr.toUpperCase());
                mHostLoc2CId.put(mHostLocStr.toUpperCase(), mAgentAddr.computerID + "");
                // Appending "" stores a null password or passphrase as the text "null", so lookups
                // for a cached agent never return null.
                mHostLoc2Pwd.put(mHostLocStr.toUpperCase(), mAgentAddr.getStrPassword() + "");
                mHostLoc2PassPhase.put(mHostLocStr.toUpperCase(), mAgentAddr.getStrPassphrase() + "");
                // Keeps the original case for the NAD0085I message.
                mRXAAgent.append(mHostLocStr + "\n");
            }
        }
        //Get selected agent which is RXA based
        ArrayList mNCList4Update = new ArrayList();
        Iterator mInputNCIt = mNCList.iterator();
        while(mInputNCIt.hasNext())
        {
            NativeComputer mNC = (NativeComputer) mInputNCIt.next();
            String mHostLoc = mNC.getHostName()+ "|" +  mNC.getInstallLocation();
            // Computers with no matching RXA agent are logged and left out of the update.
            if(mRXAHostLocList.contains(mHostLoc.toUpperCase()))
            {
                // A masked password or passphrase means it is unchanged; take the real one from the cache.
                if(mNC.getPassword() != null && mNC.getPassword().equals("********"))
                {
                    Object pwd = mHostLoc2Pwd.get(mHostLoc.toUpperCase());
                    mNC.setPassword(pwd == null ? null : (String) pwd);
                }
                if(mNC.getPassphrase() != null && mNC.getPassphrase().equals("********"))
                {
                    Object passphase = mHostLoc2PassPhase.get(mHostLoc.toUpperCase());
                    mNC.setPassphrase(passphase == null ? null : (String) passphase);
                }
                mNCList4Update.add(mNC);
                // The computer ID is stored as a string.
                mNC2CId.put(mNC,"" + mHostLoc2CId.get(mHostLoc.toUpperCase()));
            }
            else
                MessageLog.logMessage("NAD0084W", mHostLoc);
        }
        boolean hasNonRXAAgent = false;
        // Any filtered-out computer sets the flag and logs the list of known RXA agents.
        if(mNCList4Update == null || (mNCList4Update != null && mNCList4Update.size() != mNCList.size()))
        {
            //some NC has filtered out.
            hasNonRXAAgent = true;
            MessageLog.logMessage("NAD0085I", mRXAAgent + "");
        }


        //call the static method.
        if(mNCList4Update != null && mNCList4Update.size() > 0)
            response = TAgent.updateNatvieAgentInDb(mNCList4Update, mNC2CId);
        // Overwrites whatever data the update returned; the client receives only the filtered-out
        // flag.
        response.responseData = new Boolean(hasNonRXAAgent);
        if (TraceLogger.enableTrace)
            TraceLogger.exit(NativeAgentUpdateHndlr.class.getName(),
              "handle",
              response);
        return response;
    }
}
