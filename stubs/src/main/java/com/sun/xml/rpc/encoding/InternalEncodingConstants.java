/* Stand-in for the JAX-RPC runtime's encoding constants: qualified names of the collection types. */
package com.sun.xml.rpc.encoding;

import javax.xml.namespace.QName;

public class InternalEncodingConstants {
    public static final String JAXRPC_URI = "http://java.sun.com/jax-rpc-ri/internal"; // NOI18N
    public static final QName QNAME_TYPE_COLLECTION = new QName(JAXRPC_URI, "collection"); // NOI18N
    public static final QName QNAME_TYPE_LIST = new QName(JAXRPC_URI, "list"); // NOI18N
    public static final QName QNAME_TYPE_SET = new QName(JAXRPC_URI, "set"); // NOI18N
    public static final QName QNAME_TYPE_ARRAY_LIST = new QName(JAXRPC_URI, "arrayList"); // NOI18N
    public static final QName QNAME_TYPE_VECTOR = new QName(JAXRPC_URI, "vector"); // NOI18N
    public static final QName QNAME_TYPE_STACK = new QName(JAXRPC_URI, "stack"); // NOI18N
    public static final QName QNAME_TYPE_LINKED_LIST = new QName(JAXRPC_URI, "linkedList"); // NOI18N
    public static final QName QNAME_TYPE_HASH_SET = new QName(JAXRPC_URI, "hashSet"); // NOI18N
    public static final QName QNAME_TYPE_TREE_SET = new QName(JAXRPC_URI, "treeSet"); // NOI18N
}
