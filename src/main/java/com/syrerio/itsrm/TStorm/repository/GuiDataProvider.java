/*
 * Declares the single method every report data class implements: it takes a GUI report request and
 * returns the rows as one serializable value, or fails with GeneralException.
 */
package com.syrerio.itsrm.TStorm.repository;

import java.io.Serializable;

import com.syrerio.itsrm.TStorm.server.guireq.GuiReportReq;
import com.syrerio.itsrm.common.GeneralException;

/**
 * A report's data source: answers a GUI report request with the report rows. The class is named
 * for its report type in GuiReportReq.guiClasses and built with the repository connection.
 */
public interface GuiDataProvider {

    Serializable getReportData(GuiReportReq grr) throws GeneralException;
}
