package com.ibm.tpc.napi.migration.ui.swing;

import com.ibm.tpc.napi.migration.common.LogHelper;
import com.ibm.tpc.napi.migration.common.MigrationToolThreadFactory;
import com.ibm.tpc.napi.migration.common.Request;
import com.ibm.tpc.napi.migration.common.RequestHandler;
import com.ibm.tpc.napi.migration.common.Response;
import com.ibm.tpc.napi.migration.common.ResponseHandler;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Request handler.
 */
public class GuiRequestor implements RequestHandler
{
    static final Logger logger = LogHelper.getLogger();

    /**
     * Request handler.
     */
    private final RequestHandler requestHandler;
    
    /**
     * Response handler.
     */
    private final ResponseHandler responseHandler;
    
    /**
     * Constructor.
     * 
     * @param requestHandler  request handler.
     * @param responseHandler response handler.
     */
    public GuiRequestor(final RequestHandler requestHandler, 
        final ResponseHandler responseHandler)
    {
        // Only requestHandler is checked; a null responseHandler is accepted here.
        if (requestHandler == null) 
        {
            throw new IllegalArgumentException("requestHandler is null.");
        }
        this.requestHandler = requestHandler;
        this.responseHandler = responseHandler;
    }

    /**
     * Handle GUI requests. 
     * 
     * @param request Request to handle.
     * @return Always return {@code null}. If a {@code ResponseHandler} was 
     * set, it will handle the responses asynchronously. 
     */
    public Response handle(final Request request)
    {
        // Each call starts a new thread and returns at once. Results reach the UI later through
        // GuiRunnable.
        final Thread serverThread = MigrationToolThreadFactory.createThread(
            new ServerRunnable(request));
        serverThread.start();
        return null;
    }

    /**
     * Delegates the request to a background thread.
     */
    private final class ServerRunnable implements Runnable
    {
        /**
         * Request
         */
        private final Request request;
        
        /**
         * Constructor.
         * 
         * @param request the request to handle.
         */
        private ServerRunnable(final Request request)
        {
            this.request = request;
        }

        /**
         * Handle the request.
         */
        public void run()
        {
            // Shows the glass pane, which blocks the window's controls except Finish until
            // GuiRunnable restores the normal cursor.
            GuiUtil.showWaitCursor(GuiMain.theInstance);
            
            // execute request on the background thread...
            Response response = null;
            Throwable error = null;

            try
            {
                response = requestHandler.handle(request);
            }
            catch (final Exception e)
            {
                logger.log(Level.WARNING, e.getLocalizedMessage(), e);
                error = e;
            }

            // only execute response handler if current thread is not interrupted...
            if (!Thread.interrupted())
            {
                SwingUtilities.invokeLater(new GuiRunnable(response, error));
            }
        }
    }

    /**
     * Delegates the response to the UI thread.
     */
    private final class GuiRunnable implements Runnable
    {
        /**
         * A Response.
         */
        final Response response;
        
        /**
         * An error.
         */
        final Throwable error;
        
        /**
         * Constructor.
         * 
         * @param response  a Response.
         * @param error     an error.
         */
        private GuiRunnable(final Response response, final Throwable error)
        {
            this.response = response;
            this.error = error;
        }
  
        /**
         * Handle the response.
         */
        public void run()
        {
            // Runs on the event dispatch thread. The normal cursor is restored first so the error
            // dialog below can be used.
            GuiUtil.showNormalCursor(GuiMain.theInstance);
            
            try
            {
                if (error != null)
                {
                    // The message dialog is modal, so handleError runs only after the user
                    // dismisses it.
                    GuiUtil.displayMessage(GuiMain.theInstance, error.getLocalizedMessage(),
                        null, JOptionPane.OK_OPTION, false);
                    responseHandler.handleError(error);
                }
                else
                {
                    responseHandler.handle(response);
                }
            }
            catch (final Exception e)
            {
                // Exceptions from the response handler are logged only, so the event dispatch
                // thread keeps running.
                logger.log(Level.WARNING, e.getLocalizedMessage(), e);
            }
        }
    }
}
