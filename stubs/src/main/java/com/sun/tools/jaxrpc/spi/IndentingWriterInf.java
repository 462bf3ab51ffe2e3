/* Stand-in for the JAX-RPC tool service-provider view: an indenting source writer (text arguments may be any object: their toString is written). */
package com.sun.tools.jaxrpc.spi;

import java.io.IOException;

public interface IndentingWriterInf {
    public void p(Object s) throws IOException;
    public void pln(Object s) throws IOException;
    public void pln() throws IOException;
    public void plnI(Object s) throws IOException;
    public void pOln(Object s) throws IOException;
    public void pI();
    public void pO();
    public void write(String s) throws IOException;
    public void flush() throws IOException;
    public void close() throws IOException;
}
