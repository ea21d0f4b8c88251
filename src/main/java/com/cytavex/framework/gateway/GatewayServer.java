/*
 * Starts one proxy service that forwards calls to a backend base URL, and publishes that same
 * instance twice: as a REST endpoint under /rest with fastjson bodies, and as a SOAP endpoint
 * under /soap.
 */
package com.cytavex.framework.gateway;

import com.alibaba.fastjson.support.jaxrs.FastJsonProvider;
import com.cytavex.framework.gateway.out.UGProxyService;
import com.cytavex.framework.gateway.out.UGProxyServiceImpl;

import org.apache.cxf.jaxrs.JAXRSServerFactoryBean;
import org.apache.cxf.jaxws.JaxWsServerFactoryBean;

public class GatewayServer {
    public static void main(String[] args) {
        String address = System.getProperty("gateway.address", "http://localhost:8080");
        UGProxyService service = new UGProxyServiceImpl(System.getProperty("gateway.backend", "http://localhost:8081/"));
        JAXRSServerFactoryBean rest = new JAXRSServerFactoryBean();
        rest.setAddress(address + "/rest");
        rest.setServiceBean(service);
        rest.setProvider(new FastJsonProvider());
        rest.create();
        JaxWsServerFactoryBean soap = new JaxWsServerFactoryBean();
        soap.setAddress(address + "/soap");
        soap.setServiceClass(UGProxyService.class);
        soap.setServiceBean(service);
        soap.create();
    }
}
