/* Stand-in for the JAX-RPC tool's web-service model: the response message of an operation. */
package com.sun.xml.rpc.processor.model;

public class Response extends Message {
}
