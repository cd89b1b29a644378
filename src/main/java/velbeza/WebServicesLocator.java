package velbeza;

/**
 * Hands out the client stub of the SMS gateway web service. WSDL2Java makes the stub from
 * src/main/wsdl/WebServices.wsdl, which names no service address: the address is the system
 * property velbeza.endpoint, by default the stand-in gateway of stubs/ on this machine.
 */
public class WebServicesLocator extends org.apache.axis.client.Service {
  private static final String DEFAULT_ENDPOINT = "http://127.0.0.1:8089/WebServices";

  public WebServicesSoap getWebServicesSoap() throws javax.xml.rpc.ServiceException {
    try {
      return new WebServicesSoapBindingStub(new java.net.URL(System.getProperty("velbeza.endpoint", DEFAULT_ENDPOINT)), this);
    }
    catch (java.net.MalformedURLException | org.apache.axis.AxisFault e) {
      throw new javax.xml.rpc.ServiceException(e);
    }
  }
}
