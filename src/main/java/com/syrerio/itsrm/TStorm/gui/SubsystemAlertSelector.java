package com.syrerio.itsrm.TStorm.gui;

import com.syrerio.itsrm.San.gui.SubsystemAlertEditor;
import com.syrerio.itsrm.TStorm.common.AlertHeader;
import com.syrerio.itsrm.TStorm.server.guireq.GuiListReq;

/**
 * The Storage Subsystem Alert group selector provides special support
 * for building subsystem specific group lists.
 */

public class SubsystemAlertSelector extends GroupSelector
{
  private AlertHeader          alertHeader = null;
  private SubsystemAlertEditor alertEditor = null;

  /**
   * Constructor.
   * 
   * @param  memberType  The member object type.
   * @param  alertHeader  The alert header object.
   */
  public SubsystemAlertSelector(short memberType, AlertHeader alertHeader)
  {
    // alertHeader must be non-null, since it is dereferenced here. Devices already in the alert
    // definition are preselected when present.
    super(memberType, alertHeader.alertElements, alertHeader.alertGroups, null, alertHeader.allObjects,
      false, false, false, false, false);
    if (alertHeader.paDevicesInAlertDef != null)
      setMemberSelction(alertHeader.paDevicesInAlertDef);
    this.alertHeader = alertHeader;
  }

  /**
   * Set reference to the alert editor.
   * 
   * @param  alertEditor The parent editor.
   */
  public void setAlertEditor(SubsystemAlertEditor alertEditor)
  {
    // Must be set before makeListRequestData is called with resource type 77 or 78, because that
    // path reads the condition from this editor.
    this.alertEditor = alertEditor;
  }
  
  /**
   * Create the list request data object for this selector.
   * For some resource types the request depends on the alert
   * condition selected in the editor.
   * 
   * @param  resourceType  The type of resource being requested.
   * @param  groupID  The optional group constraint for the request.
   * @return  Returns the list request data object.
   */
  protected GuiListReq makeListRequestData(short resourceType, int groupID)
  {
    GuiListReq requestData = new GuiListReq();
    short condition = 0;
    
    // Only types 77 and 78 depend on the condition. Other types keep the GuiListReq fields as
    // constructed, apart from groupID.
    if ((resourceType == 78) || (resourceType == 77))
    {
      condition  = alertEditor.getConditionValue();
      switch (condition)
      {
        case 5:
        case 6:
        case 65:
        case 67:
        case 68:
        case 111:
        case 112:
        case 123:
        case 135:
        case 136:
        case 137:
        case 138:
        case 140:
        case 141:
        case 142:
        case 143:
        case 144:
        case 145:
        case 146:
        case 147:
        case 148:
        case 149:
        case 150:
        case 151:
        case 152:
        case 153:
        case 154:
        case 155:
        case 156:
        case 185:
        case 186:
          requestData.resourceType  = resourceType;
          // Unfiltered list for the type, e.g. 78 gives 10078.
          requestData.listRequested = 10000 + resourceType;
          break;
        default:
        {
          // filtered list qualified by the alert condition and alert ID
          requestData.listRequested = 153;
          requestData.qualifier     = condition;
          requestData.resourceType  = 117;
          // An ID of 0 is sent as -1.
          if (alertHeader.ID == 0) 
            requestData.qualifierID = -1;
          else
            requestData.qualifierID = alertHeader.ID;
        }
      }
    }
    
    // Applied for every resource type, filtered or not.
    requestData.groupID = groupID;

    return requestData;
  }
}
