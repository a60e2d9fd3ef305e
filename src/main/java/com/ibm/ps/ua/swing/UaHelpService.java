package com.ibm.ps.ua.swing;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.net.URL;
import java.net.URLClassLoader;

import javax.help.BadIDException;
import javax.help.HelpSet;
import javax.help.InvalidHelpSetContextException;
import javax.help.Map;
import javax.help.TextHelpModel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
   A class that handles the display, detaching, docking, access of the help
   system based on JavaHelp.

   The UaHelpService class implements the PropertyChangeListener interface and
   passes <code>PropertyChangeEvent</code>s to the following
   <code>PropertyChangeListeners</code>:

   <p></p><table border="1" width="95%">
   <tr><td>detached</td><td>(Indicates that the help window is detached)</td></tr>
   <tr><td>displayed</td><td>(Indicates that the help window is displayed)</td></tr>
   </table>
*/
public class UaHelpService implements PropertyChangeListener, Serializable {
  private static final String COPYRIGHT =
    "Licensed Materials-Property of Example Corp\nExample Presentation Services\n(C)Copyright Example Corp 2000,2002\nAll rights reserved\nUS Govt Users Restricted Rights-Use,duplication,or disclosure restricted by GSA ADP Schedule Contract w/Example Corp";

  // private members
  private HelpSet helpSet_ = null;
  /**
   * Stays null until initPresentation runs, and setDisplayed(true) uses that null to build the
   * view lazily. cleanup sets it back to null.
   */
  private UaHelpView helpView_ = null;
  private JPanel helpArea_ = null;
  private UaEmbeddedFrame embeddedFrame_ = null;
  private AUaHelpWindow popupWindow_ = null;
  private boolean displayed_ = false;
  private boolean detached_  = false;
  private boolean detachable_ = false;
  /**
   * Read only in initPresentation, so a change takes effect only when the popup window is next
   * built.
   */
  private boolean showAsFrame_ = false;
  private boolean larger_ = false;
  private boolean expandout_ = false;
  private boolean resizable_ = false;
  private int attachHelpHeight_ = 0;


  private String currentID_ = null;
  /**
   * Shown in place of any id that the view rejects with BadIDException.
   */
  private String noHelpID_ = "fwp_cxf_dlg_nohelp";
  private String errorPageID_ = "fwp_cxf_dlg_error";
  /**
   * Restored into currentID_ when the help is hidden, and retried when a sibling HelpSet replaces
   * the current one.
   */
  private String savedID_ = null;
  private String currentNav_ = null;

  private PropertyChangeSupport displayChangeSupport_ = null;

  private int layout_ = 1;

  // listeners
  private ActionListener detachActionListener_ = null;
  private ActionListener closeActionListener_ = null;
  private ActionListener reattachActionListener_ = null;

  private ComponentOrientation compOrient_ = 
    ComponentOrientation.LEFT_TO_RIGHT;

  public static final String DISPLAY_TOC = "TOC";
  public static final String DISPLAY_INDEX = "Index";
  public static final String DISPLAY_MESSAGEINDEX = "MessageIndex";
  public static final String DISPLAY_SEARCH = "Search";
  public static final String DISPLAY_NONAV = "NO_NAVIGATOR";

  public static final String DETACH_PROPERTY = "detached";
  public static final String DISPLAY_PROPERTY = "displayed";

  private static final boolean debug = false;
  // static debug()
  private static void debug(String msg) {
    if(debug)
      System.out.println("HS: "+msg);
  }

  /**
   * The default panel uses BorderLayout because propertyChange adds the embedded frame at
   * BorderLayout.CENTER.
   */
  public UaHelpService() {
    super();
    displayChangeSupport_ = new PropertyChangeSupport(this);
    helpArea_ = new JPanel( new BorderLayout() );

  }


  public UaHelpService(HelpSet helpSet) {
    this();
    setHelpSet(helpSet);
  }

  /**
   * The caller's panel replaces the default one. It receives the frame with a BorderLayout.CENTER
   * constraint, so it is expected to use BorderLayout.
   */
  public UaHelpService(HelpSet helpSet, JPanel helpArea) {
    this(helpSet);
    UaHelpService.debug("help service created");
    helpArea_ = helpArea;
  }

  /**
   * Builds the view, embedded frame and popup window from the stored settings. A second call
   * replaces all three with new instances.
   */
  public synchronized void initPresentation() {
    debug("start initPresentation");
    helpView_ = new UaHelpView();
    helpView_.setViewLayout(layout_);

    helpView_.setExpandout(expandout_);
    helpView_.setResizable(resizable_);
    // A viewWidth change reaches propertyChange, which relays out the window holding the view.
    helpView_.addPropertyChangeListener("viewWidth",this);
    helpView_.setHelpComponentOrientation(compOrient_);
    embeddedFrame_ = new UaEmbeddedFrame();
    // Visibility changes add the frame to helpArea_ or remove it; see propertyChange.
    embeddedFrame_.addPropertyChangeListener("visible",this);
    embeddedFrame_.setHelpView(helpView_);

    // add the close ActionListener
    closeActionListener_ = new ActionListener() {
      public void actionPerformed(ActionEvent event) {
	setDisplayed(false);
      }
    };
    embeddedFrame_.addActionListener(
      "close",closeActionListener_);
    embeddedFrame_.setHelpComponentOrientation(compOrient_);

    // now for the popup standalone window

    if(showAsFrame_)
        popupWindow_ = new UaStandaloneFrame();
    else
        popupWindow_ = new UaHelpDialog();

    // Closing the popup reattaches the help instead of hiding it.
    popupWindow_.addWindowListener( new WindowAdapter()
    {
	public void windowClosing(WindowEvent event){
	    setDetached(false);
	}

	public void windowClosed(WindowEvent event){
	    setDetached(false);  
	}
    } );

    // VK_ESCAPE and the Escape key character share the value 27, so comparing getKeyChar with it
    // works.
    popupWindow_.addKeyListener( new KeyAdapter() {
	public void keyTyped(KeyEvent event){
	    if(event.getKeyChar() == KeyEvent.VK_ESCAPE){
		setDetached(false);
	    }
	}
    } );

    popupWindow_.setHelpView(helpView_);
    popupWindow_.setHelpComponentOrientation(compOrient_);

    // add a detach listener to the view
    detachActionListener_ = new ActionListener() {
      public void actionPerformed(ActionEvent event) {
	setDetached(true);
      }
    };
    reattachActionListener_ = new ActionListener() {
      public void actionPerformed(ActionEvent event) {
	setDetached(false);
      }
    };

    // Detach wiring is added only if detachable_ is already set here. Later changes go through
    // setDetachable.
    if(detachable_){
      embeddedFrame_.addActionListener(
	"detach",detachActionListener_);
      helpView_.addReattachActionListener(reattachActionListener_);
    }

    if(helpSet_ != null) {
      helpView_.setHelpSet(helpSet_);
      helpSet_.getTitle();

    }
    debug("end initPresentation");
  }

  // setDisplayed(boolean displayed)
  /**
     Sets whether the Help Hypertext View is displayed.
     @param display If the Help Hypertext View should be displayed.
  */
  public void setDisplayed(boolean display) {
    debug("setDisplayed "+display);
    // The first request to display builds the presentation.
    if(display && helpView_ == null)
      initPresentation();

    // When already displayed, only a detached popup is re-shown, and no property event fires.
    if(displayed_ && display){
      if (detached_){
        popupWindow_.setVisible( true );
	debug("show detached");
      }
    }
    else if(displayed_ != display) {
      if(displayed_==false && display == true) {
	try {
	  // not initially set; has been told to display;
	  // set the current ID first
	  // means that JavaHelp can do it's thing;
	  debug("display current ID : "+currentID_);
	  // The id is applied before any window shows. If the fallback noHelpID_ is also rejected,
	  // that exception propagates.
	  helpView_.setCurrentID(currentID_);
	} catch (BadIDException ie) {
	  debug("trouble displaying - "+currentID_ +"; display "+
		noHelpID_+" instead");
	  if( helpView_ != null ) {
	    helpView_.setCurrentID( noHelpID_ );
	  }
	}

	if(detached_){
	  // A detached view always expands out. The attached view uses the configured expandout_.
	  helpView_.setExpandout(true);
          popupWindow_.setHelpDisplayed(true);
        }
        else {
	  // if the popupWindow is not currently shown, set the embedded
          // frame's help Displayed to be true
	  helpView_.setExpandout(expandout_);
          embeddedFrame_.setHelpDisplayed(true);
        }
      }
      else if(displayed_==true && display == false) {
	// when removing the help view from the frame or dialog's content
	// pane, toggle the display property by calling setHelpDisplayed()
	if(detached_){
          popupWindow_.setHelpDisplayed(false);
        }
        else {
	  embeddedFrame_.setHelpDisplayed(false);
        }
	// reset the helpView
	helpView_.reset();

	// The next display shows the remembered topic, or none if no id was saved.
	currentID_ = savedID_;
      }


      // The event fires only when the displayed state actually changed.
      boolean oldDisplayed = displayed_;
      displayed_ = display;
      displayChangeSupport_.firePropertyChange(DISPLAY_PROPERTY,
	 oldDisplayed,displayed_);
    }
  }	// setDisplayed

  /**
     Returns whether the help is displayed.
  */
  public boolean isDisplayed() {
    return displayed_;
  }

  /**
     Sets the HelpSet used in this service.
  */
  public void setHelpSet(HelpSet helpSet) {
    if(helpSet == null) {
	throw new IllegalArgumentException("HelpSet is null");
    }

    UaHelpService.debug(" === set new HelpSet : "+helpSet.getHelpSetURL());
    // Passing the instance already in use changes nothing.
    if(helpSet_ != helpSet) {
      // if the views exist, change the helpset there also
      if(helpView_ != null){
	helpView_.setHelpSet(helpSet);
	helpSet.getTitle();
      }

      // set the current ID to null unless the helpSets are siblings.
      // If they are siblings, try to restore the saved help ID.
      if ( helpSet_ == null ||
	   (!helpSet_.getTitle().equals(helpSet.getTitle()) &&
	    !helpSet.contains(helpSet_) ) ){
	setCurrentID( (String) null );
      }
      else if( helpView_ != null && savedID_ != null ) {
	// the helpSets are siblings in another extension helpset
	// try to get the savedID_
       try {
	  debug("Set the saved ID: "+savedID_);
	  setCurrentID(savedID_);
	}
	catch ( BadIDException bie ) {
	  debug("CurrentID "+currentID_+" no longer valid. ");
	  bie.getHelpSet();
	}
      }
      // keep a copy
      helpSet_ = helpSet;
    }

  }

  /**
     Returns the HelpSet used in this service.
  */
  public HelpSet getHelpSet() {
    return helpSet_;
  }

  /**
     Returns the HelpModel or TextHelpModel used in the view.
  */
  public TextHelpModel getHelpModel() {
    if(helpView_ != null)
      return helpView_.getHelpModel();
    else
      return null;
  }

  /**
     Sets the current help id.
  */
  public void setCurrentID(String id) {
    setCurrentID(id,false);
  }

  /**
     Sets the current help id and if necessary remembers the id.
     @param id The id to use.
     @param saveID Whether to remember the id.
  */
  public void setCurrentID(String id,boolean saveID) {
    // A saved id is restored on hide and on a sibling HelpSet switch.
    if(saveID){
      savedID_ = id;
      debug("Remember the id "+savedID_);    
    }

    currentID_ = id;
    debug("Set currentId : "+currentID_);

    // Without a built, displayed view the id is only stored; setDisplayed(true) applies it later.
    if(helpView_ != null && displayed_ ){
      try{
	helpView_.setCurrentID(id);
      }
      catch (BadIDException ie){
        debug("Unable to display saved id - "+id+
	            "; display "+noHelpID_+" instead ");
	ie.getHelpSet();
	// After a rejected id, currentID_ holds noHelpID_ and not the requested id.
	helpView_.setCurrentID(noHelpID_);
 	currentID_ = noHelpID_;
      }
    }

  }

  /**
     Sets the current help id (using a Map.ID).
  */
  public void setCurrentID(Map.ID mapID) throws InvalidHelpSetContextException {
    // A null mapID is ignored, and savedID_ is never changed here.
    if(mapID != null) {
      currentID_ = mapID.id;
      UaHelpService.debug("Set current map Id : "+currentID_);
      if(helpView_ != null && displayed_ )
	helpView_.setCurrentID(mapID);
    }
  }

  /**
     Gets the current help id.
  */
  public String getCurrentID() {
     // Requires initPresentation to have run. The value comes from the view, not from currentID_.
     return helpView_.getCurrentID();
  }

  /**
     Displays a particular navigator.
  */
  public void setCurrentNavView(String navName) {
    currentNav_ = navName;
    // The name is stored even when no view exists yet.
    if (navName != null && helpView_ != null){
      helpView_.displayNavigator(navName);
      debug("Display Navigator : "+navName);
    }
  }

  /**
     Gets the current navigator displayed.
  */
  public String getCurrentNavView() {
      // Requires initPresentation to have run; currentNav_ is refreshed from the view.
      currentNav_ = helpView_.getCurrentNavigator();
      return currentNav_;
  }

  /**
     Sets the help string to display when no help ID is selected.
  */
  public void setNoHelpID(String nohelp) {
    noHelpID_ = nohelp;
  }

  /**
     Sets the help ID for the error URL page to use.
  */
  public void setErrorPageID(String errorPage) {
    if(helpSet_ != null) {
      try {
        URL errorURL = helpSet_.getCombinedMap().getURLFromID(Map.ID.
		  		create(errorPage,helpSet_));
        setErrorURL(errorURL);
        errorPageID_ = errorPage;
      }
      catch (Exception ex) {
	throw new BadIDException("Can't find URL for ID",
	 helpSet_.getCombinedMap(),errorPage,helpSet_);
      }
    }
  }


  /**
     Sets the URL to display on help page fetch or lookup error.
  */
  public void setErrorURL(URL url) {
    // Ignored and not stored when url is null or no view exists.
    if(url != null && helpView_ != null)
      helpView_.setErrorURL(url.toExternalForm());
  }

  /**
     Returns the helpView_ instance.
  */
  public UaHelpView getHelpView() {
    return helpView_;
  }

  /**
     Returns the JPanel to attach the help Panel to.
  */
  public JPanel getHelpArea() {
    return helpArea_;
  }

  /**
     Sets the JPanel to attach the help Panel to.
  */
  public void setHelpArea(JPanel helpArea) {
    helpArea_ = helpArea;
  }

  /**
     Adds a PropertyChangeListener.
  */
  public void addPropertyChangeListener(String property, PropertyChangeListener listener) {
    displayChangeSupport_.addPropertyChangeListener(property,listener);
  }

  /**
     Removes a PropertyChangeListener.
  */
  public void removePropertyChangeListener(String property, PropertyChangeListener listener) {
    displayChangeSupport_.removePropertyChangeListener(property,listener);
  }



  /**
     Sets to display the help embeddedFrame_ larger in width.
  */
  public void setLarger(boolean larger) {
    // if the view is currently displayed, check to see if it is turning on
    // if it is turning off, the view is hidden so the mode is set but
    // not immediately used
    if(displayed_){
      // the view is on now :turn on or off
      if(!larger_ || (larger_ && !larger)){
	// The condition is false only when larger_ is already true and larger is true again. For
	// example, larger_=false and larger=false still calls setViewLarger(false).
	helpView_.setViewLarger(larger);
      }
    }

    larger_ = larger;
  }

  /**
     Returns whether the view is set and displayed larger.
  */
  public boolean isLarger() {
    return larger_;
  }

  /**
     Sets whether the dialog view's expandout mode.
  */
  public void setExpandout(boolean expandout) {
    // The view is updated only if it exists. Otherwise initPresentation applies the stored value;
    // setResizable and setHelpViewLayout follow the same rule.
    if(expandout != expandout_) {
      if(helpView_ != null)
        helpView_.setExpandout(expandout);
      expandout_ = expandout;
    }
  }

  /**
     Returns whether the view is expandout.
  */
  public boolean isExpandout() {
    return expandout_;
  }

  /**
     Sets the resizable mode of the help view horizontally.
  */
  public void setResizable(boolean mode) {

    if( resizable_ != mode ){
      if(helpView_ != null)
	helpView_.setResizable(mode);
      resizable_ = mode;
    }
  }

  /**
     Returns the if the view is horizontally resizable.
  */
  public boolean isResizable() {
    return resizable_;
  }

  /**
     Sets whether the embeddedFrame can be detached.
  */
  public void setDetachable( boolean mode ){
    if( detachable_ != mode ){
      detachable_ = mode;
      // The listeners exist only after initPresentation. Before that only the flag changes, and
      // initPresentation wires them from it.
      if(embeddedFrame_ != null && detachActionListener_ != null) {
        if(detachable_ ){
	  debug("add detach listener");
          embeddedFrame_.addActionListener(
             "detach",detachActionListener_);
          helpView_.addReattachActionListener(reattachActionListener_);
        }
        else {
          embeddedFrame_.removeActionListener(
             "detach",detachActionListener_);
          helpView_.removeReattachActionListener(reattachActionListener_);
        }
      }
    }
  }

  /**
     Returns whether the view can be detached.
  */
  public boolean isDetachable() {
    return detachable_;
  }

  /**
     Sets whether the View window is shown as a dialog or frame.
     This is the decorated version.
  */
  public void setShowAsFrame( boolean mode ){
      // The new mode applies only to a popup built by a later initPresentation.
      if( showAsFrame_ != mode ){
	  showAsFrame_ = mode;
      }
  }

  /**
     Returns if the view window is shown as a dialog or window.
  */
  public boolean isShowAsFrame() {
    return showAsFrame_;
  }

  /**
     Sets whether the help is to be detached to a new window.
  */
  public void setDetached(boolean mode) {
    // detached_ changes even when the view is not detachable or not built. In that case no window
    // changes and no event fires, but a later setDisplayed(true) still shows the popup.
    if( detached_ != mode) {
      detached_ = mode;
      if(helpView_ != null && detachable_){
	helpView_.setDetached(detached_);

	// don't use the embeddedFrame if detaching
	if(detached_){
	  // The embedded frame gives up the view first. The same helpView_ is given to both
	  // containers, and a Swing component can have only one parent.
	  embeddedFrame_.setHelpDisplayed(false);

	  if(displayed_){
	    helpView_.setExpandout(true);
            popupWindow_.setHelpDisplayed(true);
          }

	}
	else {

	  popupWindow_.setHelpDisplayed( false );
	  if(displayed_){
	    helpView_.setExpandout(expandout_);
	    embeddedFrame_.setHelpDisplayed(true);
	  }
	}

	if(displayed_){

	}

	// notify any listeners to show or hide appropriate components and to
	// handle window re-attaches.
	displayChangeSupport_.firePropertyChange(DETACH_PROPERTY,!detached_,
						detached_);
      }
    }	// if detach_ != mode
  }

  /**
     Returns whether the view is detached from the embeddedFrame window.
  */
  public boolean isDetached() {
    return detached_;
  }


  /**
     Handles property changes from the view and the embedded frame.
  */
  public void propertyChange(PropertyChangeEvent event) {
    debug("Property Change : "+event.getPropertyName());

    // check to see if the view is being displayed by a visible property change
    if(event.getPropertyName().equals("visible")){
      // The cast holds because "visible" is registered only on embeddedFrame_.
      UaEmbeddedFrame helpFrame = (UaEmbeddedFrame) event.getSource();
      if(helpFrame.isVisible())
	helpArea_.add(helpFrame,BorderLayout.CENTER);
      else
	helpArea_.remove(helpFrame);

    }

    // Every event received here, including viewWidth, relays out the current container.
    if(detached_)
      popupWindow_.pack();
    else if ( expandout_ ) {
      // get the dialog window
      Window window = (Window)SwingUtilities.getAncestorOfClass(
	Window.class, 
	helpArea_);
      // get the current screen bounds
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

      if(window != null){
	window.pack();
	// find the current left X coord of the dialog
	Point locationOnScreen = window.getLocation();
	int x = locationOnScreen.x;
	int y = locationOnScreen.y;
	// check to see if the dialog width will take it off the screen
	if(screenSize.width - x < window.getSize().width)
	  locationOnScreen.x = screenSize.width - window.getSize().width;
	UaHelpService.debug("final X = "+locationOnScreen.x);
        window.setLocation(locationOnScreen);
      }
    }
    else {
      UaHelpService.debug("repaint");
      helpArea_.revalidate();
      helpArea_.repaint();
    }

  }

  /**
     Sets the type of layout the view should use.
     @see UaHelpView#setViewLayout
  */
  public void setHelpViewLayout(int layout) {
    if(layout != layout_){
      if(helpView_ != null)
	helpView_.setViewLayout(layout);
      layout_ = layout;
    }
  }

  /**
     Clear the history in the backward and forward queues.
  */
  public void clearHistory() {
    if(helpView_ != null)
      helpView_.clearHistory();
  }

  /**
     Cleanup the data and generated GUI from the help viewer.
  */
  public void cleanup() {
     // Only the view reference is dropped. The next setDisplayed(true) runs initPresentation and
     // builds a new view, frame and popup.
     helpView_ = null;
  }

  /**
     Finds the HelpSet file, and if found
     creates an instance of HelpSet class and a window for displaying online
     help. The HelpSet is created from URL that allow the user to read a
     helpset served directly from a web server where there is not local
     HelpSet.
     @return the HelpSet defined by the hsname.
  */
  public HelpSet findHelpSet(String hsname, URL webLocation) {

    // Without a web location, only this class's loader is searched.
    ClassLoader loader = this.getClass().getClassLoader();

    java.net.URL[] hsURLs = new java.net.URL[1];
    if( webLocation != null){
      try {
	hsURLs[0] = webLocation;
      }
      catch (Exception e){
	e.printStackTrace();
      }

      debug("Also checking web server "+ hsURLs[0].toString() );
      // The web URL is searched through a URLClassLoader whose parent is the local loader. Parent
      // delegation means a local HelpSet is found first.
      ClassLoader netloader = new URLClassLoader(hsURLs,loader);
      loader = netloader;
    }


    try {
      // Returns null both when the set is not found and when loading throws.
      URL url = HelpSet.findHelpSet(loader, hsname);
      debug("findHelpSet url="+url);

      if ( url != null){
	HelpSet hs = new HelpSet(loader, url);
	return hs;
      }
      else {
        debug("trouble finding url");
	return null;
      }

    } catch (Exception ee){
      debug("Trouble in createHelpSet;");
      ee.printStackTrace();
      return null;
    }

  }

  public void updateUI() {
      debug("update the popup_");
      // Only a detached popup is refreshed here; the embedded frame lives in the caller's
      // component tree.
      if(detached_ && popupWindow_ != null)
	  SwingUtilities.updateComponentTreeUI(popupWindow_.getWindow());
  }


  public void setHelpComponentOrientation(ComponentOrientation compOrient) {
    // The orientation is stored so that components built later by initPresentation receive it.
    compOrient_ = compOrient;
    if (popupWindow_ != null) {
	popupWindow_.setHelpComponentOrientation(compOrient);
    }
    if(helpView_ != null) {
      helpView_.setHelpComponentOrientation(compOrient);
    }
    if(embeddedFrame_ != null) {
      embeddedFrame_.setHelpComponentOrientation(compOrient);
    }
  }

  public String toString() {

    return ( "UaHelpService[helpView=["+helpView_+"], "+
      "helpArea=["+helpArea_+"], "+
      "helpDisplayed=["+displayed_+"], "+
      "currentID=["+currentID_+"] ]" );
  }
}	// end of class
