package br.gov.branotor.comum.webservice;

import gov.branotor.mobile.lib.db.facade.BaseFacade;

import java.lang.reflect.Type;
import java.net.URL;

/**
 * One request of a Sync run: where and how to call, the body (null for none), the type of the
 * answer and the facade that stores what comes back.
 */
public class SyncRequestObject {

    private final URL url;
    private final String requestMethod;
    private final Object data;
    private final Type type;
    private final BaseFacade facade;

    public SyncRequestObject(URL url, String requestMethod, Object data, Type type, BaseFacade facade) {
        this.url = url;
        this.requestMethod = requestMethod;
        this.data = data;
        this.type = type;
        this.facade = facade;
    }

    public URL getUrl() {
        return url;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public Object getData() {
        return data;
    }

    public Type getType() {
        return type;
    }

    public BaseFacade getFacade() {
        return facade;
    }
}
