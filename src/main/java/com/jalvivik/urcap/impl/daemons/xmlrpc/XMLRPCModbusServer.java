package com.jalvivik.urcap.impl.daemons.xmlrpc;

import java.io.IOException;
import java.net.InetAddress;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.server.PropertyHandlerMapping;
import org.apache.xmlrpc.server.XmlRpcServerConfigImpl;
import org.apache.xmlrpc.webserver.WebServer;

/**
 * The local XML-RPC server that XMLRPCClient and the URScript rpc_factory talk to: it serves the
 * methods of BridgeModbusClient as "ModbusHandler.*" on 127.0.0.1. Extensions are enabled, because
 * the Java client receives serialized objects and nil from void methods.
 */
public class XMLRPCModbusServer {

    private final WebServer webServer;

    public XMLRPCModbusServer(int port) throws XmlRpcException {
        webServer = new WebServer(port, InetAddress.getLoopbackAddress());
        PropertyHandlerMapping handlerMapping = new PropertyHandlerMapping();
        handlerMapping.setVoidMethodEnabled(true);
        handlerMapping.addHandler("ModbusHandler", BridgeModbusClient.class);
        webServer.getXmlRpcServer().setHandlerMapping(handlerMapping);
        ((XmlRpcServerConfigImpl) webServer.getXmlRpcServer().getConfig()).setEnabledForExtensions(true);
    }

    public void start() throws IOException {
        webServer.start();
    }
}
