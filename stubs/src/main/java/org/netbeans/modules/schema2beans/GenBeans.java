/* Stand-in for the host's schema2beans bean generator: its version stamp, its settings and the
 * generator itself, which makes plain BaseBean classes from a DTD. */
package org.netbeans.modules.schema2beans;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GenBeans {

    /** The version of the generator that made a bean class. */
    public static class Version extends org.netbeans.modules.schema2beans.Version {
        public Version(int major, int minor, int patch) {
            super(major, minor, patch);
        }
    }

    /** Gives the generator the stream to write one generated file to. */
    public interface OutputStreamProvider {
        public OutputStream getStream(String dir, String name, String extension) throws IOException;
    }

    /** The settings of one generator run. */
    public static class Config {
        /**
         * This stub's generator never reads auto, standalone, throwErrors or outputType; the real
         * generator acts on them.
         */
        boolean auto;
        boolean standalone;
        boolean throwErrors = true;
        int outputType;
        InputStream dtdIn;
        InputStream mddIn;
        String packagePath;
        OutputStreamProvider outputStreamProvider;

        public Config() {
        }

        public void setAuto(boolean auto) {
            this.auto = auto;
        }

        public void setStandalone(boolean standalone) {
            this.standalone = standalone;
        }

        public void setThrowErrors(boolean throwErrors) {
            this.throwErrors = throwErrors;
        }

        public void setOutputType(int outputType) {
            this.outputType = outputType;
        }

        public void setDTDIn(InputStream in) {
            this.dtdIn = in;
        }

        public void setMDDIn(InputStream in) {
            this.mddIn = in;
        }

        public void setPackagePath(String packagePath) {
            this.packagePath = packagePath;
        }

        public void setOutputStreamProvider(OutputStreamProvider provider) {
            this.outputStreamProvider = provider;
        }
    }

    private GenBeans() {
    }

    /** Reads the DTD of the config and writes one bean class per element that has child elements. */
    public static void doIt(Config config) throws IOException, Schema2BeansException {
        DtdBeanWriter.generate(config);
    }
}
