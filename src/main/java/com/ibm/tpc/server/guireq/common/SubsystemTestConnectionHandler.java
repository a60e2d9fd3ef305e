/*
 * Tests a storage subsystem's NAPI management connection, including an optional secondary NAPI,
 * and sends the result back through a device Response. dispatchNAPITestConnection builds a request
 * around the NAPI and runs it through the inherited deviceAPI path, which leads to processRequest.
 * processRequest first uploads any SSH private keys the NAPIs ask for and stops early if an upload
 * fails. It then runs one proxy test and copies the primary and secondary statuses onto the NAPI
 * objects. Keys uploaded in this call are removed again when their connection test does not
 * succeed.
 */
package com.ibm.tpc.server.guireq.common;

import com.ibm.tpc.common.api.TPCRemoteException;
import com.ibm.tpc.napi.migration.common.NAPI;
import com.ibm.tpc.napi.migration.common.SSConnectionInfoStatus;
import com.ibm.tpc.common.api.napi.SSHKey;
import com.ibm.tpc.napi.migration.common.UploadSshKeysInfo;
import com.ibm.tpc.disk.api.IDiskManagerService;
import com.syrerio.itsrm.TStorm.server.guireq.DeviceRequest;
import com.syrerio.itsrm.TStorm.server.svp.DeviceRequestHndlr;
import com.syrerio.itsrm.gui.GuiUtil;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.request.Response;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;

public class SubsystemTestConnectionHandler extends GuiDeviceRequestHndlr {

    static final String className = SubsystemTestConnectionHandler.class
            .getName();

    /**
     * Builds a handler and request, then reads the status from the NAPI left in
     * response.responseData; it returns UNKNOWN when responseData is not a NAPI, for example when
     * the request fails before processRequest sets it.
     */
    public static SSConnectionInfoStatus dispatchNAPITestConnection(NAPI napi) {

        SubsystemTestConnectionHandler testNAPIConnHndlr = new SubsystemTestConnectionHandler();
        DeviceRequest request = new NAPIMgmtTestConnectionRequest(napi);
        // Fills in the device server host and port on the request before deviceAPI runs.
        DeviceRequestHndlr.initDeviceServerComm(request);
        Response response = new Response((short) 12, null);
        testNAPIConnHndlr.deviceAPI(request, response);
        SSConnectionInfoStatus status = SSConnectionInfoStatus.UNKNOWN;
        if (response.responseData instanceof NAPI) {
            status = ((NAPI) response.responseData).getStatus();
        }

        return status;
    }

    @Override
    protected void processRequest(DeviceRequest request, Response response)
            throws TPCRemoteException {
        final String method = "processRequest";
        logEnter(method, request);
        logMessage(method, "Testing CLI ", request.requestData);
        // The request data must be a NAPI; any other type fails this cast with ClassCastException.
        NAPI napi2Test = (NAPI) request.requestData;
        
        SSConnectionInfoStatus ssConnectionInfo = SSConnectionInfoStatus.UNKNOWN; 
        if(napi2Test.getSecondaryNapi() != null){
        	ssConnectionInfo.setSecondaryStatus(SSConnectionInfoStatus.UNKNOWN);
        }
        UploadSshKeysInfo keysInfo = napi2Test.getSshKeysInfo();
        // These flags record whether this call placed a key on the server, so only keys uploaded
        // here are removed after a failed test.
        boolean isKeyUploaded = false;
        boolean isSecondaryKeyUploaded = false;
        
        // A null key info, or one that needs no upload, skips straight to the secondary NAPI
        // check.
        if (keysInfo != null && keysInfo.isNeedPrivateKeyUpload()) {
            String privateKeyPath = uploadSSHKey(keysInfo.getPrivateKey());
            // uploadSSHKey returns null for any upload failure, so the test is never run and the
            // NAPI goes back marked SSH_KEY_TRANSFER_FAILED.
            if (privateKeyPath == null) {
                ssConnectionInfo = SSConnectionInfoStatus.SSH_KEY_TRANSFER_FAILED;
                napi2Test.setStatus(ssConnectionInfo);
                response.responseData = napi2Test;
                response.errorMessage = GuiUtil
                        .getString("NAPI_MGT_CONNECTION_STATUS_SSH_KEY_TRANSFER_FAILED");
                response.status = 12;
                logExit(method);
                return;
            }

            // The same server path is stored as the trust store location and as the key's
            // location; the cleanup below reads it back from the trust store location.
            napi2Test.setTrustStoreLocation(privateKeyPath);
            napi2Test.getSshKeysInfo().setPrivateKeyLocation(privateKeyPath);
            isKeyUploaded = true;
        }
        
        if(napi2Test.getSecondaryNapi() != null){
        	UploadSshKeysInfo secondaryKeysInfo = napi2Test.getSecondaryNapi().getSshKeysInfo();
        	if (secondaryKeysInfo != null && secondaryKeysInfo.isNeedPrivateKeyUpload()) {
                String privateKeyPath = uploadSSHKey(secondaryKeysInfo.getPrivateKey());
                // On this early return only the secondary NAPI gets the failure status; the
                // primary status is left as it was.
                if (privateKeyPath == null) {
                	napi2Test.getSecondaryNapi().setStatus(SSConnectionInfoStatus.SSH_KEY_TRANSFER_FAILED);
                    response.responseData = napi2Test;
                    response.errorMessage = GuiUtil
                            .getString("NAPI_MGT_CONNECTION_STATUS_SSH_KEY_TRANSFER_FAILED");
                    response.status = 12;
                    logExit(method);
                    return;
                }

                napi2Test.getSecondaryNapi().setTrustStoreLocation(privateKeyPath);
                napi2Test.getSecondaryNapi().getSshKeysInfo().setPrivateKeyLocation(privateKeyPath);
                isSecondaryKeyUploaded = true;
            }
        }

        // The NAPI is wrapped in a one-element array and only the first returned status is used;
        // that status also holds the secondary result, which is read just below.
        ssConnectionInfo = NAPIMgmtRequestHandler.getNAPIProxy(request).testSSConnection(new NAPI[]{napi2Test})[0];

        napi2Test.setStatus(ssConnectionInfo);
        if(napi2Test.getSecondaryNapi() != null)
        	napi2Test.getSecondaryNapi().setStatus(ssConnectionInfo.getSecondaryStatus());
        // Removal depends on both a non-SUCCESS result and a key uploaded in this call, so keys
        // that were already on the server are never deleted here.
        if (ssConnectionInfo != SSConnectionInfoStatus.SUCCESS &&
            isKeyUploaded) {
            removeSSHKey(napi2Test.getTrustStoreLocation());
        }
        if (napi2Test.getSecondaryNapi() != null && ssConnectionInfo.getSecondaryStatus() != SSConnectionInfoStatus.SUCCESS &&
         isSecondaryKeyUploaded) {
             removeSSHKey(napi2Test.getSecondaryNapi().getTrustStoreLocation());
        }
        response.responseData = napi2Test;   
        logExit(method, response.responseData);
    }
    
    /**
     * Binds the DiskManagerService on the device server taken from a fresh DeviceRequest and
     * returns the path it reports for the stored key. Every exception is caught and traced only
     * when tracing is on, so the caller sees null.
     */
    private String uploadSSHKey(SSHKey key) {
        final String methodName = "uploadSSHKey";
        if (TraceLogger.enableTrace) {
            TraceLogger.entry(className, methodName);
        }
        String serverPath = null;
        try {
            IDiskManagerService dskMgrService = null;
            DeviceRequest dr = new DeviceRequest();
            DeviceRequestHndlr.initDeviceServerComm(dr);

            dskMgrService = (IDiskManagerService) ServiceRegistry.bind(
                    dr.deviceServerHost, dr.deviceServerPort,
                    "DiskManagerService", IDiskManagerService.class);
            serverPath = dskMgrService.uploadSSHKey(key);
        } catch (RuntimeException e_RuntimeException) {
            if (TraceLogger.enableTrace) {
                TraceLogger.exception("DiskManagerService", "uploadSSHKey",
                        e_RuntimeException);
            }
        } catch (Throwable e) {
            if (TraceLogger.enableTrace) {
                TraceLogger.exception(className, methodName, e);
            }
            if (TraceLogger.enableTrace) {
                TraceLogger.traceMessage(3,
                        this.getClass().getName(), methodName, e.getMessage());
            }
        }
        if (TraceLogger.enableTrace) {
            TraceLogger.exit(className, methodName);
        }
        return serverPath;
    }

    /**
     * Uses the same binding as uploadSSHKey. Failures are swallowed and only traced, so a leftover
     * key produces no error for the caller.
     */
    private void removeSSHKey(String keyPath) {
        final String methodName = "removeSSHKey";
        if (TraceLogger.enableTrace) {
            TraceLogger.entry(className, methodName);
        }
        try {
            IDiskManagerService dskMgrService = null;
            DeviceRequest dr = new DeviceRequest();
            DeviceRequestHndlr.initDeviceServerComm(dr);

            dskMgrService = (IDiskManagerService) ServiceRegistry.bind(
                    dr.deviceServerHost, dr.deviceServerPort,
                    "DiskManagerService", IDiskManagerService.class);
            dskMgrService.removeSSHKey(keyPath);
        } catch (RuntimeException e_RuntimeException) {
            if (TraceLogger.enableTrace) {
                TraceLogger.exception("DiskManagerService", "removeSSHKey",
                        e_RuntimeException);
            }
        } catch (Throwable e) {
            if (TraceLogger.enableTrace) {
                TraceLogger.exception(className, methodName, e);
            }
            if (TraceLogger.enableTrace) {
                TraceLogger.traceMessage(3,
                        this.getClass().getName(), methodName, e.getMessage());
            }
        }
        if (TraceLogger.enableTrace) {
            TraceLogger.exit(className, methodName);
        }
    }
}
