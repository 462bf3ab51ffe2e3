/* Stand-in for the host IDE's extendable transferable: a transferable to which more flavors can be put. */
package org.openide.util.datatransfer;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.LinkedHashMap;

public class ExTransferable implements Transferable {

    public static final Transferable EMPTY = new Transferable() {
        public DataFlavor[] getTransferDataFlavors() {
            return new DataFlavor[0];
        }

        public boolean isDataFlavorSupported(DataFlavor flavor) {
            return false;
        }

        public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
            throw new UnsupportedFlavorException(flavor);
        }
    };

    private final LinkedHashMap map = new LinkedHashMap();

    private ExTransferable() {
    }

    public static ExTransferable create(Transferable t) {
        if (t instanceof ExTransferable) return (ExTransferable) t;
        ExTransferable ex = new ExTransferable();
        if (t != null) {
            DataFlavor[] f = t.getTransferDataFlavors();
            for (int i = 0; i < f.length; i++) ex.map.put(f[i], t);
        }
        return ex;
    }

    public void put(Single s) {
        DataFlavor[] f = s.getTransferDataFlavors();
        for (int i = 0; i < f.length; i++) map.put(f[i], s);
    }

    public void remove(DataFlavor flavor) {
        map.remove(flavor);
    }

    public DataFlavor[] getTransferDataFlavors() {
        return (DataFlavor[]) map.keySet().toArray(new DataFlavor[map.size()]);
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return map.containsKey(flavor);
    }

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        Transferable t = (Transferable) map.get(flavor);
        if (t == null) throw new UnsupportedFlavorException(flavor);
        return t.getTransferData(flavor);
    }

    /** A transferable of one flavor whose data is made on demand. */
    public abstract static class Single implements Transferable {
        private final DataFlavor flavor;

        public Single(DataFlavor flavor) {
            this.flavor = flavor;
        }

        public DataFlavor[] getTransferDataFlavors() {
            return new DataFlavor[] { flavor };
        }

        public boolean isDataFlavorSupported(DataFlavor f) {
            return flavor.equals(f);
        }

        public Object getTransferData(DataFlavor f) throws UnsupportedFlavorException, IOException {
            if (!flavor.equals(f)) throw new UnsupportedFlavorException(f);
            return getData();
        }

        protected abstract Object getData() throws IOException, UnsupportedFlavorException;
    }
}
