/* Stand-in for the JAX-RPC tool service-provider view: an indenting source writer. */
package com.sun.tools.jaxrpc.spi;

import java.io.IOException;

public interface IndentingWriterInf {
    public void p(String s) throws IOException;
    public void pln(String s) throws IOException;
    public void pln() throws IOException;
    public void plnI(String s) throws IOException;
    public void pOln(String s) throws IOException;
    public void pI();
    public void pO();
    public void write(String s) throws IOException;
    public void flush() throws IOException;
    public void close() throws IOException;
}
