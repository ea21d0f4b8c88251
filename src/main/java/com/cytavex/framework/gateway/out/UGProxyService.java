/*
 * Declares the gateway's remote entry points, exposed both as JAX-RS resources under "gateway" and
 * as a SOAP web service. Each takes the target service name from the path and its Arguments from
 * the "args" form field.
 */
package com.cytavex.framework.gateway.out;

import javax.jws.WebResult;
import javax.jws.WebService;
import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

@Consumes({"application/json", "application/x-www-form-urlencoded"})
@Produces({"application/json"})
@Path("gateway")
@WebService
public interface UGProxyService {
    // Narrows the accepted body to form-encoded data only, overriding the interface-level JSON
    // option.
    @POST
    @Path("invoke/{service}")
    @Consumes("application/x-www-form-urlencoded")
    @WebResult
    Result invoke(@PathParam("service") String service_name, @FormParam("args") Arguments args);

    // Returns nothing, so the caller gets no Result back.
    @POST
    @Path("call/{service}")
    void asynCall(@PathParam("service") String service_name, @FormParam("args") Arguments args);
}
