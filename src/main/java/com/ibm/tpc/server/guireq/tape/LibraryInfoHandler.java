/*
 * Dispatches tape-library GUI requests by action id to a shared entity factory, which lists all
 * libraries, sets one library's attributes or deletes a library. handle builds a status-0 response
 * and fetches the factory, and each helper then writes its result into responseData. Any exception
 * from a helper or a cast becomes an error response that carries the exception message and null
 * data.
 */
package com.ibm.tpc.server.guireq.tape;

import com.ibm.tpc.gui.common.model.GUIRequestData;
import com.ibm.tpc.gui.tape.common.model.GUIEntityFactory;
import com.ibm.tpc.gui.tape.common.model.GUIException;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.Transceiver;
import com.syrerio.itsrm.server.RequestHandler;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.server.ThrowAway;

import java.util.Hashtable;

public class LibraryInfoHandler
	implements RequestHandler, ThrowAway { 

    /**
     * Assigned at the start of every handle call before any helper runs, so the helpers can rely
     * on it only when called through handle.
     */
    GUIEntityFactory entityFactory = null;


    public Response handle(Request request, Transceiver transceiver) {

        GUIRequestData reqData = (GUIRequestData)request.requestData;
	    // Starts as success with no data, so action ids other than 1, 3 and 4 return this empty
	    // response unchanged.
	    Response response = Response.getResponse((short)0, null);
	    entityFactory = GUIEntityFactory.getInstance();
	    
	    try {
	        // action ids: 1 = get all libraries, 3 = set attributes, 4 = delete library
	        if (reqData.getActionId() == 1) {
	            this.getAllTapeLibraries(reqData, response);
	        } else if (reqData.getActionId() == 3) {
	            this.setLibraryAttributes(reqData, response);
	        } else if (reqData.getActionId() == 4) {
	            this.deleteTapeLibrary(reqData, response);
	        }
	    } catch (Exception ex) {
	        Server.setResponseError(response, ex);
	        response.errorMessage = ex.getMessage();
	        // The error reply carries only the status and message, never a payload.
	        response.responseData = null;
	    }

	    return response;
    }
    

    private void getAllTapeLibraries(GUIRequestData reqData, Response response) throws GUIException {
        response.responseData = entityFactory.getAllTapeLibraries();
    }

    private void setLibraryAttributes(GUIRequestData reqData, Response response) throws Exception {
        // Both parameter casts throw ClassCastException if the request holds other types, and
        // handle turns that into an error response.
        String libraryId =
            (String)reqData.getParameter("library.id");
        TraceLogger.traceMessage(
            1,
            LibraryInfoHandler.class.getName(),
            "setLibraryAttributes", "libraryId: " + libraryId);
        Hashtable attributes =
            (Hashtable)reqData.getParameter("library.attrs");
        // The int result from the factory is boxed as the reply payload. The delete helper does
        // the same.
        response.responseData =
            new Integer(entityFactory.setLibraryAttributes(libraryId, attributes));      
    }

    
    private void deleteTapeLibrary(GUIRequestData reqData, Response response) throws Exception {
        String libraryId =
            (String)reqData.getParameter("library.id");
        TraceLogger.traceMessage(
            1,
            LibraryInfoHandler.class.getName(),
            "deleteTapeLibrary", "libraryId: " + libraryId);
            
        response.responseData =
            new Integer(entityFactory.deleteTapeLibrary(libraryId));                  
    }
}
