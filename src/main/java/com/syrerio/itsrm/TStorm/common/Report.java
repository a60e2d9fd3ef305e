/*
 * A saved batch report: the report type given at construction, the computer it runs on and its
 * batch settings.
 */
package com.syrerio.itsrm.TStorm.common;

import com.syrerio.itsrm.common.CreateHeader;

/**
 * A saved batch report of the given type (36 agent reports, 37 share reports); it runs on the
 * computer computerID (-300: the server).
 */
public class Report extends CreateHeader
{
    private static final long serialVersionUID = 1L;

    public short reportType;
    public int computerID = -300;
    /**
     * Created together with the report, so batchReport is not null unless a caller replaces it.
     */
    public BatchReport batchReport = new BatchReport();

    public Report(short reportType)
    {
        this.reportType = reportType;
    }

    public void setName(String name)
    {
        this.name = name;
    }
}
