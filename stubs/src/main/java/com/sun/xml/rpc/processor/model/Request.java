/* Stand-in for the JAX-RPC tool's web-service model: the request message of an operation. */
package com.sun.xml.rpc.processor.model;

public class Request extends Message {
}
