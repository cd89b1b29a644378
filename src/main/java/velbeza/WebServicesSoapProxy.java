/*
 * Wraps the JAX-RPC client stub that WebServicesLocator produces behind the WebServicesSoap
 * interface, so callers can build it, pick an endpoint address, and call remote operations without
 * handling the locator themselves. Both constructors and every remote method go through
 * _initWebServicesSoapProxy, which creates the stub and lines up its endpoint property with the
 * _endpoint field. The two fields are the shared state: _endpoint holds the address the caller
 * chose, or the stub's default once read back, and webServicesSoap holds the stub. Each remote
 * method first retries initialization if the stub is missing, then forwards its arguments and
 * returns the stub's int result unchanged.
 */
package velbeza;

/**
 * Implementing WebServicesSoap lets this class be used wherever the stub interface is expected,
 * while adding endpoint handling and lazy creation of the stub.
 */
public class WebServicesSoapProxy implements WebServicesSoap {
  /**
   * Endpoint address, null until a caller supplies one or initialization reads the stub's default.
   * A non-null value here overrides the stub's default each time initialization runs.
   */
  private String _endpoint = null;
  /**
   * Stub that every call is forwarded to. It stays null if the locator throws ServiceException,
   * and the methods below take a null here as the cue to try initialization again.
   */
  private WebServicesSoap webServicesSoap = null;
  
  /**
   * With no endpoint given, initialization copies the stub's configured address into _endpoint.
   * For example, if the stub defaults to address D, getEndpoint returns D right after
   * construction.
   */
  public WebServicesSoapProxy() {
    _initWebServicesSoapProxy();
  }
  
  /**
   * The address is stored before initializing so that _initWebServicesSoapProxy finds _endpoint
   * non-null and writes it into the stub instead of reading the default. Passing null gives the
   * same result as the no-argument constructor.
   */
  public WebServicesSoapProxy(String endpoint) {
    _endpoint = endpoint;
    _initWebServicesSoapProxy();
  }
  
  /**
   * Builds a new locator and stub on each call. It runs from both constructors and again, lazily,
   * from any method that finds the stub still null.
   */
  private void _initWebServicesSoapProxy() {
    // A ServiceException from the locator is caught and dropped, which leaves webServicesSoap as
    // it was, so construction finishes without an exception and the next remote call retries.
    try {
      // The stub returned here is cast to javax.xml.rpc.Stub below, to read or write the standard
      // endpoint address property by name.
      webServicesSoap = (new WebServicesLocator()).getWebServicesSoap();
      // This null check keeps the property access below from running on a stub that was not
      // created.
      if (webServicesSoap != null) {
        // The direction of the sync depends on _endpoint. An address the caller chose, from the
        // String constructor or an earlier setEndpoint, is pushed into the stub. Otherwise the
        // stub's configured address is pulled into _endpoint.
        if (_endpoint != null)
          ((javax.xml.rpc.Stub)webServicesSoap)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
        else
          _endpoint = (String)((javax.xml.rpc.Stub)webServicesSoap)._getProperty("javax.xml.rpc.service.endpoint.address");
      }
      
    }
    catch (javax.xml.rpc.ServiceException serviceException) {}
  }
  
  /**
   * Returns the address the caller set, or the stub's default once initialization has read it. It
   * is null if neither has happened, for example when the locator failed and no address was given.
   */
  public String getEndpoint() {
    return _endpoint;
  }
  
  /**
   * The address is recorded even when no stub exists yet, and a later lazy initialization then
   * applies it because _endpoint is non-null.
   */
  public void setEndpoint(String endpoint) {
    _endpoint = endpoint;
    // When the stub exists, the new address is written straight into it, so calls after this go to
    // the new address. Example: construct with default D, call setEndpoint(E), and both
    // getEndpoint and the stub now use E.
    if (webServicesSoap != null)
      ((javax.xml.rpc.Stub)webServicesSoap)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
    
  }
  
  /**
   * Gives direct access to the underlying stub and creates it on demand. It can still return null
   * if the locator throws again during the retry.
   */
  public WebServicesSoap getWebServicesSoap() {
    if (webServicesSoap == null)
      _initWebServicesSoapProxy();
    return webServicesSoap;
  }
  
  /**
   * Like every remote method here, this one passes its arguments through unchanged and returns the
   * int the stub returns. A RemoteException from the stub reaches the caller as is.
   */
  public int setListStatus(java.lang.String strUsername, java.lang.String strPassword, int intListId, boolean bolActive) throws java.rmi.RemoteException{
    // The lazy retry covers a locator failure during construction. Each call gets another chance
    // to build the stub, and to apply any stored endpoint, before forwarding.
    if (webServicesSoap == null)
      _initWebServicesSoapProxy();
    return webServicesSoap.setListStatus(strUsername, strPassword, intListId, bolActive);
  }
  
  /**
   * Members are sent as an array of velbeza.MemberData objects, even though the parameter is named
   * intMSISDN.
   */
  public int addListMember(java.lang.String strUsername, java.lang.String strPassword, int intListId, velbeza.MemberData[] intMSISDN) throws java.rmi.RemoteException{
    if (webServicesSoap == null)
      _initWebServicesSoapProxy();
    return webServicesSoap.addListMember(strUsername, strPassword, intListId, intMSISDN);
  }
  
  /**
   * Has the same list-and-id shape as addListMember but takes a plain int array.
   */
  public int addListMSISDN(java.lang.String strUsername, java.lang.String strPassword, int intListId, int[] intMSISDN) throws java.rmi.RemoteException{
    if (webServicesSoap == null)
      _initWebServicesSoapProxy();
    return webServicesSoap.addListMSISDN(strUsername, strPassword, intListId, intMSISDN);
  }
  
  /**
   * Only the campaign id goes with the credentials. The outcome is reported solely through the int
   * return.
   */
  public int cancelCampaign(java.lang.String strUsername, java.lang.String strPassword, int intCampaignId) throws java.rmi.RemoteException{
    if (webServicesSoap == null)
      _initWebServicesSoapProxy();
    return webServicesSoap.cancelCampaign(strUsername, strPassword, intCampaignId);
  }
  
  public int deleteCampaign(java.lang.String strUsername, java.lang.String strPassword, int intCampaignId) throws java.rmi.RemoteException{
    if (webServicesSoap == null)
      _initWebServicesSoapProxy();
    return webServicesSoap.deleteCampaign(strUsername, strPassword, intCampaignId);
  }
  
  /**
   * Results come back through JAX-RPC holder objects: the stub stores each returned value in the
   * holder's value field. Callers therefore pass holder instances and read their values after the
   * call returns.
   */
  public int getClientStatus(java.lang.String strUsername, java.lang.String strPassword, javax.xml.rpc.holders.StringHolder strAccountNumber, javax.xml.rpc.holders.IntHolder intMSISDN, javax.xml.rpc.holders.StringHolder strSubscriptionDate, javax.xml.rpc.holders.StringHolder strPlanName, javax.xml.rpc.holders.BooleanHolder bolOnNet, javax.xml.rpc.holders.BooleanHolder bolPeriod, javax.xml.rpc.holders.StringHolder strCurrentDate, javax.xml.rpc.holders.IntHolder intUsedSms, javax.xml.rpc.holders.IntHolder intPlannedSms, javax.xml.rpc.holders.IntHolder intContractedSms, javax.xml.rpc.holders.IntHolder intFreeSms, javax.xml.rpc.holders.IntHolder intRollOverSms, javax.xml.rpc.holders.IntHolder intAvailableSms, javax.xml.rpc.holders.StringHolder strNextDate, javax.xml.rpc.holders.IntHolder intNextPlanned, javax.xml.rpc.holders.IntHolder intNextContracted, javax.xml.rpc.holders.IntHolder intNextFree, javax.xml.rpc.holders.IntHolder intNextAvailable) throws java.rmi.RemoteException{
    if (webServicesSoap == null)
      _initWebServicesSoapProxy();
    return webServicesSoap.getClientStatus(strUsername, strPassword, strAccountNumber, intMSISDN, strSubscriptionDate, strPlanName, bolOnNet, bolPeriod, strCurrentDate, intUsedSms, intPlannedSms, intContractedSms, intFreeSms, intRollOverSms, intAvailableSms, strNextDate, intNextPlanned, intNextContracted, intNextFree, intNextAvailable);
  }
  
  /**
   * strUsername and strPassword lead every operation in this class and are forwarded together with
   * the new account's details, with no checks here.
   */
  public int createUser(java.lang.String strUsername, java.lang.String strPassword, java.lang.String strNewUsername, java.lang.String strNewPassword, boolean bolActive) throws java.rmi.RemoteException{
    if (webServicesSoap == null)
      _initWebServicesSoapProxy();
    return webServicesSoap.createUser(strUsername, strPassword, strNewUsername, strNewPassword, bolActive);
  }
  
  /**
   * Only the credentials and intCampaignId are inputs. Every holder after them receives one part
   * of the campaign's reported state once the call returns.
   */
  public int getCampaignStatus(java.lang.String strUsername, java.lang.String strPassword, int intCampaignId, javax.xml.rpc.holders.StringHolder strName, javax.xml.rpc.holders.StringHolder strCode, javax.xml.rpc.holders.StringHolder strMessage, javax.xml.rpc.holders.StringHolder strScheduleDate, javax.xml.rpc.holders.StringHolder strScheduleTime, javax.xml.rpc.holders.BooleanHolder bolReply, javax.xml.rpc.holders.StringHolder strEndScheduleDate, javax.xml.rpc.holders.StringHolder strEndScheduleTime, javax.xml.rpc.holders.IntHolder intStatus, javax.xml.rpc.holders.BooleanHolder bolConfirmation, javax.xml.rpc.holders.StringHolder strConfirmationMessage, javax.xml.rpc.holders.BooleanHolder bolPays, javax.xml.rpc.holders.BooleanHolder bolOverCharged, javax.xml.rpc.holders.BooleanHolder bolAcceptsAll, javax.xml.rpc.holders.IntHolder intMessagesNumber, javax.xml.rpc.holders.IntHolder intListId, javax.xml.rpc.holders.StringHolder strListName, javax.xml.rpc.holders.IntHolder intListSize) throws java.rmi.RemoteException{
    if (webServicesSoap == null)
      _initWebServicesSoapProxy();
    return webServicesSoap.getCampaignStatus(strUsername, strPassword, intCampaignId, strName, strCode, strMessage, strScheduleDate, strScheduleTime, bolReply, strEndScheduleDate, strEndScheduleTime, intStatus, bolConfirmation, strConfirmationMessage, bolPays, bolOverCharged, bolAcceptsAll, intMessagesNumber, intListId, strListName, intListSize);
  }
  
  /**
   * Collections come back in holder types from velbeza.holders rather than as return values,
   * because the return slot already carries the int result.
   */
  public int getCampaigns(java.lang.String strUsername, java.lang.String strPassword, velbeza.holders.ArrayOfCampaignHolder campaigns) throws java.rmi.RemoteException{
    if (webServicesSoap == null)
      _initWebServicesSoapProxy();
    return webServicesSoap.getCampaigns(strUsername, strPassword, campaigns);
  }
  
  /**
   * The lists arrive in the ArrayOfListHolder passed in, not in the returned int.
   */
  public int getLists(java.lang.String strUsername, java.lang.String strPassword, velbeza.holders.ArrayOfListHolder lists) throws java.rmi.RemoteException{
    if (webServicesSoap == null)
      _initWebServicesSoapProxy();
    return webServicesSoap.getLists(strUsername, strPassword, lists);
  }
  
  /**
   * Numbers are returned as ints in an ArrayOfIntHolder. getListMSISDNSFrgn returns the same list
   * contents as Strings.
   */
  public int getListMSISDNS(java.lang.String strUsername, java.lang.String strPassword, int intListId, velbeza.holders.ArrayOfIntHolder MSISDN) throws java.rmi.RemoteException{
    if (webServicesSoap == null)
      _initWebServicesSoapProxy();
    return webServicesSoap.getListMSISDNS(strUsername, strPassword, intListId, MSISDN);
  }
  
  /**
   * getCampaignReplies fills an ArrayOfReplyHolder, while getCampaignUnreadReplies below uses the
   * different ArrayOfReplyStrHolder type.
   */
  public int getCampaignReplies(java.lang.String strUsername, java.lang.String strPassword, int intCampaignId, velbeza.holders.ArrayOfReplyHolder replies) throws java.rmi.RemoteException{
    if (webServicesSoap == null)
      _initWebServicesSoapProxy();
    return webServicesSoap.getCampaignReplies(strUsername, strPassword, intCampaignId, replies);
  }
  
  public int getCampaignUnreadReplies(java.lang.String strUsername, java.lang.String strPassword, int intCampaignId, velbeza.holders.ArrayOfReplyStrHolder replies) throws java.rmi.RemoteException{
    if (webServicesSoap == null)
      _initWebServicesSoapProxy();
    return webServicesSoap.getCampaignUnreadReplies(strUsername, strPassword, intCampaignId, replies);
  }
  
  /**
   * The users arrive in the ArrayOfUserHolder.
   */
  public int getUsers(java.lang.String strUsername, java.lang.String strPassword, velbeza.holders.ArrayOfUserHolder users) throws java.rmi.RemoteException{
    if (webServicesSoap == null)
      _initWebServicesSoapProxy();
    return webServicesSoap.getUsers(strUsername, strPassword, users);
  }
  
  /**
   * intListId is an out parameter, so the new list's id arrives in its holder rather than in the
   * int return.
   */
  public int createList(java.lang.String strUsername, java.lang.String strPassword, java.lang.String strName, boolean bolActive, javax.xml.rpc.holders.IntHolder intListId) throws java.rmi.RemoteException{
    if (webServicesSoap == null)
      _initWebServicesSoapProxy();
    return webServicesSoap.createList(strUsername, strPassword, strName, bolActive, intListId);
  }
  
  /**
   * Removes one int number from a list. removeListAllMSISDN takes no number and names only the
   * list.
   */
  public int removeListMSISDN(java.lang.String strUsername, java.lang.String strPassword, int intListId, int intMSISDN) throws java.rmi.RemoteException{
    if (webServicesSoap == null)
      _initWebServicesSoapProxy();
    return webServicesSoap.removeListMSISDN(strUsername, strPassword, intListId, intMSISDN);
  }
  
  public int removeListAllMSISDN(java.lang.String strUsername, java.lang.String strPassword, int intListId) throws java.rmi.RemoteException{
    if (webServicesSoap == null)
      _initWebServicesSoapProxy();
    return webServicesSoap.removeListAllMSISDN(strUsername, strPassword, intListId);
  }
  
  /**
   * Both a list id and an int array of numbers are forwarded, along with bolHasList. The proxy
   * always passes all of them and leaves any choice between them to the service. The new
   * campaign's id comes back in the intCampaignId holder.
   */
  public int sendCampaign(java.lang.String strUsername, java.lang.String strPassword, boolean bolHasList, java.lang.String strName, java.lang.String strCode, int intListId, int[] intMSISDN, boolean bolNow, java.lang.String strScheduleDate, java.lang.String strScheduleTime, java.lang.String strMessage, boolean bolReply, java.lang.String strEndScheduleDate, java.lang.String strEndScheduleTime, boolean bolConfirmation, java.lang.String strConfirmationMessage, boolean bolPays, boolean bolOverCharged, boolean bolAcceptsAll, javax.xml.rpc.holders.IntHolder intCampaignId) throws java.rmi.RemoteException{
    if (webServicesSoap == null)
      _initWebServicesSoapProxy();
    return webServicesSoap.sendCampaign(strUsername, strPassword, bolHasList, strName, strCode, intListId, intMSISDN, bolNow, strScheduleDate, strScheduleTime, strMessage, bolReply, strEndScheduleDate, strEndScheduleTime, bolConfirmation, strConfirmationMessage, bolPays, bolOverCharged, bolAcceptsAll, intCampaignId);
  }
  
  /**
   * The boolean flags are forwarded as given, next to the values they pair with (bolSetState with
   * bolActive, bolSetPassword with strNewPassword).
   */
  public int setUserData(java.lang.String strUsername, java.lang.String strPassword, java.lang.String strUser, boolean bolSetState, boolean bolActive, boolean bolSetPassword, java.lang.String strNewPassword) throws java.rmi.RemoteException{
    if (webServicesSoap == null)
      _initWebServicesSoapProxy();
    return webServicesSoap.setUserData(strUsername, strPassword, strUser, bolSetState, bolActive, bolSetPassword, strNewPassword);
  }
  
  public int updateListMember(java.lang.String strUsername, java.lang.String strPassword, int intListId, java.lang.String strMSISDN, java.lang.String strName, java.lang.String strSendVariable) throws java.rmi.RemoteException{
    if (webServicesSoap == null)
      _initWebServicesSoapProxy();
    return webServicesSoap.updateListMember(strUsername, strPassword, intListId, strMSISDN, strName, strSendVariable);
  }
  
  /**
   * Replaces intMSISDN with intNewMSISDN in the given list. The Frgn variant below does the same
   * with String numbers.
   */
  public int updateListMSISDN(java.lang.String strUsername, java.lang.String strPassword, int intListId, int intMSISDN, int intNewMSISDN) throws java.rmi.RemoteException{
    if (webServicesSoap == null)
      _initWebServicesSoapProxy();
    return webServicesSoap.updateListMSISDN(strUsername, strPassword, intListId, intMSISDN, intNewMSISDN);
  }
  
  /**
   * Each change flag is forwarded beside its new value, exactly as given.
   */
  public int updateUserData(java.lang.String strUsername, java.lang.String strPassword, boolean bolChangePassword, java.lang.String strNewPassword, boolean bolChangeMSISDN, int intNewMSISDN) throws java.rmi.RemoteException{
    if (webServicesSoap == null)
      _initWebServicesSoapProxy();
    return webServicesSoap.updateUserData(strUsername, strPassword, bolChangePassword, strNewPassword, bolChangeMSISDN, intNewMSISDN);
  }
  
  /**
   * intTimeLeft is an out holder that the call fills, so only the credentials are inputs.
   */
  public int calculateNextRun(java.lang.String strUsername, java.lang.String strPassword, javax.xml.rpc.holders.IntHolder intTimeLeft) throws java.rmi.RemoteException{
    if (webServicesSoap == null)
      _initWebServicesSoapProxy();
    return webServicesSoap.calculateNextRun(strUsername, strPassword, intTimeLeft);
  }
  
  /**
   * The log entries arrive in the ArrayOfLogMessageHolder.
   */
  public int getLogMessages(java.lang.String strUsername, java.lang.String strPassword, velbeza.holders.ArrayOfLogMessageHolder logMessages) throws java.rmi.RemoteException{
    if (webServicesSoap == null)
      _initWebServicesSoapProxy();
    return webServicesSoap.getLogMessages(strUsername, strPassword, logMessages);
  }
  
  /**
   * msisdnList is a single String, unlike the array-based operations. It is forwarded unparsed, so
   * its format is up to the service.
   */
  public int sendSMS(java.lang.String strUsername, java.lang.String strPassword, java.lang.String msisdnList, java.lang.String strMessage) throws java.rmi.RemoteException{
    if (webServicesSoap == null)
      _initWebServicesSoapProxy();
    return webServicesSoap.sendSMS(strUsername, strPassword, msisdnList, strMessage);
  }
  
  /**
   * Extends the sendCampaign arguments with strIdentifier and bolInSender, and takes numbers as a
   * String array instead of ints. The campaign id again comes back through its holder.
   */
  public int sendCampaignSelId(java.lang.String strUsername, java.lang.String strPassword, boolean bolHasList, java.lang.String strName, java.lang.String strCode, int intListId, java.lang.String[] stringMSISDN, boolean bolNow, java.lang.String strScheduleDate, java.lang.String strScheduleTime, java.lang.String strMessage, boolean bolReply, java.lang.String strEndScheduleDate, java.lang.String strEndScheduleTime, boolean bolConfirmation, java.lang.String strConfirmationMessage, boolean bolPays, boolean bolOverCharged, boolean bolAcceptsAll, java.lang.String strIdentifier, boolean bolInSender, javax.xml.rpc.holders.IntHolder intCampaignId) throws java.rmi.RemoteException{
    if (webServicesSoap == null)
      _initWebServicesSoapProxy();
    return webServicesSoap.sendCampaignSelId(strUsername, strPassword, bolHasList, strName, strCode, intListId, stringMSISDN, bolNow, strScheduleDate, strScheduleTime, strMessage, bolReply, strEndScheduleDate, strEndScheduleTime, bolConfirmation, strConfirmationMessage, bolPays, bolOverCharged, bolAcceptsAll, strIdentifier, bolInSender, intCampaignId);
  }
  
  /**
   * Like sendSMS, with strIdentifier and bolInSender added after the message.
   */
  public int sendSMSSelId(java.lang.String strUsername, java.lang.String strPassword, java.lang.String msisdnList, java.lang.String strMessage, java.lang.String strIdentifier, boolean bolInSender) throws java.rmi.RemoteException{
    if (webServicesSoap == null)
      _initWebServicesSoapProxy();
    return webServicesSoap.sendSMSSelId(strUsername, strPassword, msisdnList, strMessage, strIdentifier, bolInSender);
  }
  
  /**
   * The identifiers arrive as Strings in an ArrayOfStringHolder.
   */
  public int getIdentifiers(java.lang.String strUsername, java.lang.String strPassword, velbeza.holders.ArrayOfStringHolder identifier) throws java.rmi.RemoteException{
    if (webServicesSoap == null)
      _initWebServicesSoapProxy();
    return webServicesSoap.getIdentifiers(strUsername, strPassword, identifier);
  }
  
  /**
   * String-array counterpart of addListMSISDN, using the same list id and credentials.
   */
  public int addListAllMSISDN(java.lang.String strUsername, java.lang.String strPassword, int intListId, java.lang.String[] strMSISDN) throws java.rmi.RemoteException{
    if (webServicesSoap == null)
      _initWebServicesSoapProxy();
    return webServicesSoap.addListAllMSISDN(strUsername, strPassword, intListId, strMSISDN);
  }
  
  /**
   * Returns the list's numbers as Strings in an ArrayOfStringHolder, where getListMSISDNS uses an
   * int array.
   */
  public int getListMSISDNSFrgn(java.lang.String strUsername, java.lang.String strPassword, int intListId, velbeza.holders.ArrayOfStringHolder MSISDN) throws java.rmi.RemoteException{
    if (webServicesSoap == null)
      _initWebServicesSoapProxy();
    return webServicesSoap.getListMSISDNSFrgn(strUsername, strPassword, intListId, MSISDN);
  }
  
  /**
   * Removes one number, given as a String, from the list.
   */
  public int removeListMSISDNFrgn(java.lang.String strUsername, java.lang.String strPassword, int intListId, java.lang.String strMSISDN) throws java.rmi.RemoteException{
    if (webServicesSoap == null)
      _initWebServicesSoapProxy();
    return webServicesSoap.removeListMSISDNFrgn(strUsername, strPassword, intListId, strMSISDN);
  }
  
  /**
   * Replaces strMSISDN with strNewMSISDN. Both are Strings, matching the other Frgn operations.
   */
  public int updateListMSISDNFrgn(java.lang.String strUsername, java.lang.String strPassword, int intListId, java.lang.String strMSISDN, java.lang.String strNewMSISDN) throws java.rmi.RemoteException{
    if (webServicesSoap == null)
      _initWebServicesSoapProxy();
    return webServicesSoap.updateListMSISDNFrgn(strUsername, strPassword, intListId, strMSISDN, strNewMSISDN);
  }
  
  /**
   * The created campaign's id is returned through the intCampaignId holder, not the int result.
   */
  public int adAeternumCreateCampaign(java.lang.String strUsername, java.lang.String strPassword, java.lang.String strName, boolean bolConfirmation, java.lang.String strConfirmationMessage, int intListId, boolean bolRestrictToList, javax.xml.rpc.holders.IntHolder intCampaignId) throws java.rmi.RemoteException{
    if (webServicesSoap == null)
      _initWebServicesSoapProxy();
    return webServicesSoap.adAeternumCreateCampaign(strUsername, strPassword, strName, bolConfirmation, strConfirmationMessage, intListId, bolRestrictToList, intCampaignId);
  }
  
  /**
   * Changes only the confirmation settings of an existing campaign, identified by intCampaignId.
   */
  public int adAeternumUpdateCampaign(java.lang.String strUsername, java.lang.String strPassword, int intCampaignId, boolean bolConfirmation, java.lang.String strConfirmationMessage) throws java.rmi.RemoteException{
    if (webServicesSoap == null)
      _initWebServicesSoapProxy();
    return webServicesSoap.adAeternumUpdateCampaign(strUsername, strPassword, intCampaignId, bolConfirmation, strConfirmationMessage);
  }
  
  /**
   * Activation and deactivation share a signature. strType is forwarded unchanged in both.
   */
  public int adAeternumActivateCampaign(java.lang.String strUsername, java.lang.String strPassword, int intCampaignId, java.lang.String strType) throws java.rmi.RemoteException{
    if (webServicesSoap == null)
      _initWebServicesSoapProxy();
    return webServicesSoap.adAeternumActivateCampaign(strUsername, strPassword, intCampaignId, strType);
  }
  
  public int adAeternumDeactivateCampaign(java.lang.String strUsername, java.lang.String strPassword, int intCampaignId, java.lang.String strType) throws java.rmi.RemoteException{
    if (webServicesSoap == null)
      _initWebServicesSoapProxy();
    return webServicesSoap.adAeternumDeactivateCampaign(strUsername, strPassword, intCampaignId, strType);
  }
  
  /**
   * Adding and removing a code take the same arguments, and the code string is passed through as
   * given.
   */
  public int adAeternumAddCodeToCampaign(java.lang.String strUsername, java.lang.String strPassword, int intCampaignId, java.lang.String strCode) throws java.rmi.RemoteException{
    if (webServicesSoap == null)
      _initWebServicesSoapProxy();
    return webServicesSoap.adAeternumAddCodeToCampaign(strUsername, strPassword, intCampaignId, strCode);
  }
  
  public int adAeternumRemoveCodeOfCampaign(java.lang.String strUsername, java.lang.String strPassword, int intCampaignId, java.lang.String strCode) throws java.rmi.RemoteException{
    if (webServicesSoap == null)
      _initWebServicesSoapProxy();
    return webServicesSoap.adAeternumRemoveCodeOfCampaign(strUsername, strPassword, intCampaignId, strCode);
  }
  
  /**
   * Mixes scalar holders with an ArrayOfStringHolder for the code list. Every argument after
   * intCampaignId is filled by the call.
   */
  public int adAeternumGetCampaign(java.lang.String strUsername, java.lang.String strPassword, int intCampaignId, javax.xml.rpc.holders.StringHolder strName, javax.xml.rpc.holders.IntHolder intListId, javax.xml.rpc.holders.StringHolder strListName, javax.xml.rpc.holders.IntHolder intListSize, javax.xml.rpc.holders.BooleanHolder bolActive, javax.xml.rpc.holders.BooleanHolder bolConfirmation, javax.xml.rpc.holders.StringHolder strConfirmationMessage, javax.xml.rpc.holders.StringHolder strType, javax.xml.rpc.holders.IntHolder intMessagesNumber, velbeza.holders.ArrayOfStringHolder strCodeList) throws java.rmi.RemoteException{
    if (webServicesSoap == null)
      _initWebServicesSoapProxy();
    return webServicesSoap.adAeternumGetCampaign(strUsername, strPassword, intCampaignId, strName, intListId, strListName, intListSize, bolActive, bolConfirmation, strConfirmationMessage, strType, intMessagesNumber, strCodeList);
  }
  
  /**
   * Uses the same ArrayOfCampaignHolder type as getCampaigns.
   */
  public int adAeternumGetCampaigns(java.lang.String strUsername, java.lang.String strPassword, velbeza.holders.ArrayOfCampaignHolder campaigns) throws java.rmi.RemoteException{
    if (webServicesSoap == null)
      _initWebServicesSoapProxy();
    return webServicesSoap.adAeternumGetCampaigns(strUsername, strPassword, campaigns);
  }
  
  /**
   * Takes the sendCampaignSelId arguments plus bolReportDelivered and bolReportNotDelivered,
   * placed just before the intCampaignId holder. All arguments are positional, so their order has
   * to match the WebServicesSoap declaration exactly.
   */
  public int sendCampaignDelivery(java.lang.String strUsername, java.lang.String strPassword, boolean bolHasList, java.lang.String strName, java.lang.String strCode, int intListId, java.lang.String[] stringMSISDN, boolean bolNow, java.lang.String strScheduleDate, java.lang.String strScheduleTime, java.lang.String strMessage, boolean bolReply, java.lang.String strEndScheduleDate, java.lang.String strEndScheduleTime, boolean bolConfirmation, java.lang.String strConfirmationMessage, boolean bolPays, boolean bolOverCharged, boolean bolAcceptsAll, java.lang.String strIdentifier, boolean bolInSender, boolean bolReportDelivered, boolean bolReportNotDelivered, javax.xml.rpc.holders.IntHolder intCampaignId) throws java.rmi.RemoteException{
    if (webServicesSoap == null)
      _initWebServicesSoapProxy();
    return webServicesSoap.sendCampaignDelivery(strUsername, strPassword, bolHasList, strName, strCode, intListId, stringMSISDN, bolNow, strScheduleDate, strScheduleTime, strMessage, bolReply, strEndScheduleDate, strEndScheduleTime, bolConfirmation, strConfirmationMessage, bolPays, bolOverCharged, bolAcceptsAll, strIdentifier, bolInSender, bolReportDelivered, bolReportNotDelivered, intCampaignId);
  }
  
  /**
   * The reports for one campaign arrive in the deliveryReports holder. As everywhere here, the
   * retry above runs only while the stub is null, so once it is built the same stub and endpoint
   * serve all later calls.
   */
  public int getDeliveryReports(java.lang.String strUsername, java.lang.String strPassword, int intCampaignId, velbeza.holders.ArrayOfDeliveryReportHolder deliveryReports) throws java.rmi.RemoteException{
    if (webServicesSoap == null)
      _initWebServicesSoapProxy();
    return webServicesSoap.getDeliveryReports(strUsername, strPassword, intCampaignId, deliveryReports);
  }
  
  
}
